/*
 * Static holder of the source label "exit".
 */
package com.leyou.channel.sdk;

public class UmengUtils {
    //返回键插屏的来源
    public static String exit = "exit";
}

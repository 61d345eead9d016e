/*
 * Static name-to-package map of high-value apps, filled by MainActivity.loadConfig.
 */
package com.sg.brironor.statistics;

import java.util.HashMap;
import java.util.Map;

public class NativeHcManager {
    //高价应用：应用名 -> 包名，启动时从配置填入
    public static Map<String, String> appNameMap = new HashMap<>();
}

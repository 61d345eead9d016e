/*
 * Holds the parsed "switch" section and answers whether a numbered switch is on.
 */
package com.android.common.sdk;

import org.json.JSONObject;

//广告开关，来自配置的 "switch"
public class CommonUitls {
    public static JSONObject switches;

    public static boolean getValue(int id) {
        // The id is looked up as a string key, so getValue(5) reads "5"; the result is false while
        // switches is still null or the key is absent.
        return switches != null && switches.optBoolean(String.valueOf(id));
    }
}

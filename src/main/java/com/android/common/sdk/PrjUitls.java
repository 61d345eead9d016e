/*
 * Null-tolerant helpers for reading JSON config values and testing strings.
 */
package com.android.common.sdk;

import org.json.JSONObject;

import java.util.Arrays;

public class PrjUitls {
    //没有这个值时返回 null
    public static Integer getValueInt(JSONObject js, String key) {
        // has() is checked first because optInt gives 0 for a missing key, which would look the
        // same as a configured 0.
        return js != null && js.has(key) ? js.optInt(key) : null;
    }

    public static String getValueStr(JSONObject js, String key) {
        return js != null && js.has(key) ? js.optString(key) : null;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    //list 是逗号分隔的值，item 是否在其中
    public static boolean isHasStr(String list, String item) {
        // Splits on commas without trimming, so "1, 2" does not contain "2"; a null or empty list
        // contains nothing.
        return isNotEmpty(list) && Arrays.asList(list.split(",")).contains(item);
    }
}

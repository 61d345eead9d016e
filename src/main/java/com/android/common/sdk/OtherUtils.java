/*
 * Static slots for each config section, filled by MainActivity.loadConfig before the managers
 * start, plus the PageUtils built from the native_hc apps.
 */
package com.android.common.sdk;

import org.json.JSONObject;

//广告配置，启动时从配置读取
public class OtherUtils {
    public static JSONObject at_next;
    public static JSONObject native_insert;
    public static JSONObject native_hc;
    public static JSONObject game_back;
    public static JSONObject temp_page;
    public static JSONObject at_rf_more;
    public static PageUtils page;
}

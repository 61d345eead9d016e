/*
 * Immutable pair of a high-value app's display name and package name; MainActivity builds one for
 * each entry of the native_hc apps array and passes the list to PageUtils.
 */
package com.android.common.sdk;

//高价应用：应用名和包名
public class CommonInfo {
    private final String appName;
    private final String packageName;

    public CommonInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}

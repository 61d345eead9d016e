// Stand-in for the HMS ads SDK's AppInfo (the ad service is not rebuilt): the app that an ad promotes.
package com.huawei.hms.ads;

public class AppInfo {
    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}

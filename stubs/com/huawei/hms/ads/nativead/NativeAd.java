// Stand-in for the HMS ads SDK's NativeAd (the ad service is not rebuilt): it serves, in turn,
// the ads handed to serve() by the start example or a test, and none when it has none.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AppInfo;

import java.util.ArrayDeque;
import java.util.Queue;

public class NativeAd {
    private static final Queue<NativeAd> served = new ArrayDeque<>();
    private final AppInfo appInfo;
    private final String callToAction;
    private final int creativeType;

    public NativeAd(AppInfo appInfo, String callToAction, int creativeType) {
        this.appInfo = appInfo;
        this.callToAction = callToAction;
        this.creativeType = creativeType;
    }

    public static void serve(NativeAd ad) {
        served.add(ad);
    }

    public static NativeAd load() {
        return served.poll();
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public int getCreativeType() {
        return creativeType;
    }

    /**
     * Does nothing here, unlike HMS, where destroy releases the ad's resources.
     */
    public void destroy() {
    }
}

package com.sg.brironor.statistics;

import com.huawei.hms.ads.nativead.NativeAd;
import com.sg.brironor.pay.AdCallback;

public class NativeAdLoader {
    /**
     * Incremented only for loaded ads, so ids run 1, 2, 3 and skip failed loads.
     */
    private static int loadCount = 0;

    /**
     * Loads one native ad and hands it to NextAdManager's "next" checks before calling back with
     * it; calls back with null when no ad could be had.
     */
    public static void loadAd(String posId, Object extra, AdCallback callback) {
        NativeAdWrapper ad = null;
        NativeAd nativeAd = NativeAd.load();
        if (nativeAd != null) {
            ad = new NativeAdWrapper(nativeAd, String.valueOf(++loadCount), posId);
            NextAdManager.addNext(ad);
            NextAdManager.addHcNext(ad);
        }
        // The callback runs at once, on the caller's thread.
        callback.onAdLoaded(ad);
    }
}

/*
 * Bundles a loaded native ad with the sequence number NativeAdLoader gives it as adId and the slot
 * it was requested for.
 */
package com.sg.brironor.statistics;

import com.huawei.hms.ads.nativead.NativeAd;

//加载到的原生广告，带广告编号和广告位
public class NativeAdWrapper {
    public NativeAd nativeAd;
    public String adId;
    public String posId;

    public NativeAdWrapper(NativeAd nativeAd, String adId, String posId) {
        this.nativeAd = nativeAd;
        this.adId = adId;
        this.posId = posId;
    }
}

/*
 * Requests one ad with type as its slot. If an ad arrives, it is shown as a NativeInsertAd on
 * SgTempPage.activity with type as its source; otherwise the miss is logged.
 */
package com.sg.brironor.statistics.sgad;

import com.sg.brironor.pay.PayAdHelper;
import com.sg.brironor.statistics.NativeAdLoader;
import com.sg.brironor.statistics.NativeAdWrapper;
import com.sg.brironor.statistics.SgTempPage;

//加载一个广告，并按 type 作为插屏显示
public class SgInsertAd {
    public SgInsertAd(String type, PayAdHelper.AdListener listener) {
        // loadAd calls the callback directly, so the dialog is shown before this constructor
        // returns.
        NativeAdLoader.loadAd(type, null, o -> {
            if (o != null) {
                new NativeInsertAd(SgTempPage.activity, (NativeAdWrapper) o, null, null, type, null, null);
            } else {
                SgTempPage.log("SgInsertAd type:" + type + " ad is null");
            }
        });
    }
}

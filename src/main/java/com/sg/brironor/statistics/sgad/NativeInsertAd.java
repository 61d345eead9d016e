/*
 * Shows a loaded native ad as an AlertDialog, titled with the promoted app's name and with a
 * button labelled with the ad's call to action. While the dialog is up,
 * MainHandlerHolder.showingAd points to it. When the source is "next", the ad is reported to
 * NextAdManager right after the dialog is shown.
 */
package com.sg.brironor.statistics.sgad;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.common.sdk.PageUtils;
import com.huawei.hms.ads.AppInfo;
import com.sg.brironor.statistics.MainHandlerHolder;
import com.sg.brironor.statistics.NativeAdWrapper;
import com.sg.brironor.statistics.NextAdManager;

//原生广告插屏：盖在页面上显示应用名和按钮，直到用户关闭
public class NativeInsertAd {
    /**
     * Every caller passes null for the Object arguments.
     */
    public NativeInsertAd(Activity activity, NativeAdWrapper ad, Object extra1, Object extra2, String from,
                          Object extra3, Object extra4) {
        // AppInfo may be null, which leaves the dialog without a title.
        AppInfo appInfo = ad.nativeAd.getAppInfo();
        PageUtils.log("NativeInsertAd", "show from:" + from + " adId:" + ad.adId + " posId:" + ad.posId);
        // Set before show so that showingAd already points here while the dialog is up.
        MainHandlerHolder.showingAd = this;
        // The positive button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(appInfo == null ? null : appInfo.getAppName())
                .setPositiveButton(ad.nativeAd.getCallToAction(), null)
                .setOnDismissListener(dialog -> {
                    // Identity check, so that closing an older dialog does not clear a newer
                    // insert that replaced showingAd.
                    if (MainHandlerHolder.showingAd == this) {
                        MainHandlerHolder.showingAd = null;
                    }
                })
                .show();
        if ("next".equals(from)) {
            NextAdManager.markNextInserted(ad);
        }
    }
}

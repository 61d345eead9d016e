/*
 * Checks the back key. With no ad served it shows nothing. Once the gap since the last back press
 * has passed, it shows one insert with the ad's name and button. A press straight after that shows
 * no further dialog.
 */
package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.sg.brironor.statistics.NextAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackInsertTest {
    @Test
    public void backShowsOneInsertPerInsertDiffAndNoneWithoutAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // NativeAd.load returns null while its queue is empty, so this press loads nothing and no
        // dialog appears.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // insert_diff (30 s) has passed since that back
        NextAdManager.lastBackTime -= 30000;
        NativeAd.serve(new NativeAd(new AppInfo("Demo Puzzle"), "打开", 1));
        activity.onBackPressed();
        AlertDialog insert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Demo Puzzle", shadowOf(insert).getTitle());
        // The button text comes from the ad's call to action.
        assertEquals("打开", insert.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        NativeAd.serve(new NativeAd(new AppInfo("Demo Maze"), "打开", 1));
        activity.onBackPressed();
        // The count stays at 1 because this press falls within the gap after the previous one,
        // even though an ad was served for it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Checks the temp-page timer. Inserts come at their configured times, and nothing shows while the
 * activity is stopped. After loop is set to 0, 60 s more yields exactly three more inserts.
 */
package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common.sdk.OtherUtils;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.sg.brironor.statistics.SgTempPage;

import java.time.Duration;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TempPageTest {
    // temp_page: taskTime 10000, jkms 4000, nz 6000, srdh 8000; the first tick counts 1000 at once
    @Test
    public void insertsAtTheirTimesEachCycleUntilLoopEnds() throws JSONException {
        // Nine ads, more than the six inserts expected.
        for (int i = 0; i < 9; i++) {
            NativeAd.serve(new NativeAd(new AppInfo("Demo Puzzle " + i), "打开", 1));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(2900);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        idleFor(200);
        // jkms at 4000 minus the 1000 counted at once gives 3000, so there is none at 2900 and one
        // by 3100.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        idleFor(4000);
        // By 7100, nz at 5000 and srdh at 7000 have also shown.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        idleFor(2000);
        // At 9100 ms the cycle time lies between 9000 and 10000, so the cycle has not yet wrapped.
        assertTrue(SgTempPage.taskAllTime >= 9000 && SgTempPage.taskAllTime <= 10000);
        controller.pause().stop();
        idleFor(10000);
        // Stopping sets isAppBackground, and 10 s in the background adds no dialogs.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        controller.start().resume();
        // put can throw JSONException, hence the throws clause on the test.
        OtherUtils.temp_page.put("loop", 0);
        idleFor(60000);
        // Exactly three more inserts over the 60 s after resuming.
        assertEquals(6, ShadowDialog.getShownDialogs().size());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

/*
 * Checks that showJs shows one insert exactly js_time after the call and that a second call in the
 * same temp-page cycle adds nothing. After the cycle resets, a new call shows an insert again.
 */
package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.sg.brironor.statistics.SgTempPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowJsTest {
    // js_time 1000; the temp page's jkms, nz and srdh show at 3 s, 5 s and 7 s, its cycle ends at 9 s
    @Test
    public void showJsShowsOnceAfterJsTimeUntilTheCycleResets() {
        // Six ads cover the five inserts the test expects.
        for (int i = 0; i < 6; i++) {
            NativeAd.serve(new NativeAd(new AppInfo("Demo Puzzle " + i), "打开", 1));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        SgTempPage.showJs();
        idleFor(999);
        // Nothing at 999 ms and one dialog at 1000 ms, so the insert is due exactly at js_time.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        idleFor(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        SgTempPage.showJs();
        idleFor(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        idleFor(8000);
        // At 10 s in total, the temp-page inserts at 3, 5 and 7 s have raised the count from 1 to
        // 4, and the cycle ended at 9 s.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        SgTempPage.showJs();
        idleFor(1000);
        // The call made after the reset shows again, one js_time later.
        assertEquals(5, ShadowDialog.getShownDialogs().size());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

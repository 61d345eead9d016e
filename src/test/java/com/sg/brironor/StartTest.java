/*
 * Starts and recreates MainActivity, then checks that the config was read and that, after 3 s,
 * each timer reports its expected interval.
 */
package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common.sdk.OtherUtils;
import com.sg.brironor.statistics.NextAdManager;
import com.sg.brironor.statistics.SgTempPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReadsConfigAndRunsBothTimersOnce() {
        // recreating the activity runs onCreate again, but each timer keeps one chain
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // Config values are read as strings here, so "open" is compared as "1".
        assertEquals("1", OtherUtils.temp_page.optString("open"));
        // Two entries from the config's native_hc apps array.
        assertEquals(2, OtherUtils.page.g_a().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2100, NextAdManager.taskIntervalTime);
        // These intervals hold even after the recreate, which ran both init calls a second time.
        assertEquals(4000, SgTempPage.taskIntervalTime);
    }
}

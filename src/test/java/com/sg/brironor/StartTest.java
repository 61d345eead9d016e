package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    public void startReadsConfigAndRunsBothTimers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", OtherUtils.temp_page.optString("open"));
        assertEquals(2, OtherUtils.page.g_a().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(NextAdManager.taskIntervalTime > 0);
        assertTrue(SgTempPage.taskIntervalTime > 0);
    }
}

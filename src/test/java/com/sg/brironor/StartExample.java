package com.sg.brironor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of a try of the app: hands the stand-in ad network a few ads, starts
 * MainActivity under Robolectric, runs its looper for 30 s and prints the log.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Sends Log output, including PageUtils.log lines, to stdout.
        ShadowLog.stream = System.out;
        // Ads go out in this order, one per load; later loads get none.
        NativeAd.serve(new NativeAd(new AppInfo("Demo Farm"), "立即下载", 3));
        NativeAd.serve(new NativeAd(new AppInfo("Demo Chess"), "打开", 6));
        NativeAd.serve(new NativeAd(new AppInfo("Demo Puzzle"), "查看", 1));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only looper time passes, so the 30 s take no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }
}

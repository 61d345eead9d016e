/*
 * Walks the next-insert path. Three ads are served and used by the back insert and two temp-page
 * inserts, and two entries are left in needShowList. After both promoted packages are installed,
 * only one ad is shown again, and only once wall-clock time has passed; later time adds nothing.
 */
package com.sg.brironor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.sg.brironor.statistics.NextAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NextInsertTest {
    @Test
    public void installedHighValueAppShowsItsAdOnceAfterAinsDelayTime() throws InterruptedException {
        NativeAd.serve(new NativeAd(new AppInfo("Demo Chess"), "安装", 1));
        NativeAd.serve(new NativeAd(new AppInfo("Demo Farm"), "立即获取", 6));
        NativeAd.serve(new NativeAd(new AppInfo("Demo Puzzle"), "打开", 3));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the back insert loads Demo Chess; the temp page's jkms and nz, at 3 s and 5 s, the others
        activity.onBackPressed();
        // 5.5 s covers the temp-page inserts at 3 s and 5 s.
        idleFor(5.5);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(2, NextAdManager.needShowList.size());
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);

        // both get installed; Demo Chess's creative type is not in hc_type, so only Demo Farm shows
        for (String packageName : new String[] {"com.example.chess", "com.example.farm"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = packageName;
            // Robolectric's package manager now lists these packages, so PageUtils.a_ins reports
            // them as installed.
            shadowOf(activity.getPackageManager()).installPackage(app);
        }
        idleFor(14);
        // Still 3: 14 s of looper time alone, with no wall-clock time passing, brings no new
        // insert.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        Thread.sleep(1000); // ainsDelayTime, which runs on real time
        idleFor(8);
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        // The fourth dialog is the ad whose app was installed and whose creative type qualifies.
        assertEquals("Demo Farm", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ShadowDialog.getLatestDialog().dismiss();
        idleFor(16);
        // After it is dismissed, 16 s more shows nothing, so the installed app's ad appears only
        // once.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Advances the paused main looper by fractional seconds, truncated to whole milliseconds, so
     * 5.5 becomes 5500 ms.
     */
    private static void idleFor(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}

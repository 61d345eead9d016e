/*
 * Queues native ads whose button text suggests an install or download, keeps one high-value ad per
 * app name, and shows that stored ad as an interstitial once the app is found installed and a
 * configured delay has passed since it was first seen. addNext fills needShowList and
 * nextCheckMap, and addHcNext fills hcAdMap. tryShowNextAd walks the queue, matches each app name
 * against OtherUtils.page.g_a(), records firstSeenTime and shows through NativeInsertAd.
 * markNextInserted marks the shown app in insertedMap so all three methods skip it afterwards.
 * init starts a self-rescheduling checkFull loop that calls doReset at the end of each cycle, and
 * showBackInsert is a throttled entry point for the back action.
 */
package com.sg.brironor.statistics;

import android.app.Activity;
import android.text.TextUtils;

import com.android.common.sdk.CommonInfo;
import com.android.common.sdk.CommonUitls;
import com.android.common.sdk.OtherUtils;
import com.android.common.sdk.PrjConstants;
import com.android.common.sdk.PrjUitls;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.leyou.channel.sdk.GameRandom;
import com.leyou.channel.sdk.UmengUtils;
import com.sg.brironor.pay.AdCallback;
import com.sg.brironor.statistics.sgad.NativeInsertAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

//高价广告（应用已安装后）的插屏投放管理
public class NextAdManager {
    //普通的广告列表，只是里面有需要安装的广告
    public static List<NativeAdWrapper> needShowList = new ArrayList<>();
    //按应用名保存的高价广告
    public static Map<String, NativeAdWrapper> hcAdMap = new HashMap<>();
    //应用首次被检测到已安装的时间
    public static Map<String, Long> firstSeenTime = new HashMap<>();
    /**
     * App names set to "1" by markNextInserted after display; any non-empty value makes
     * tryShowNextAd, addHcNext and addNext skip that app.
     */
    public static Map<String, String> insertedMap = new HashMap<>();
    /**
     * App names already queued by addNext, so each app is queued at most once.
     */
    public static Map<String, String> nextCheckMap = new HashMap<>();
    //总共的时间,总的间隔时间，在后台时暂停
    public static int taskIntervalTime = 0;
    //总共多久
    public static int taskAllTime = 0;
    public static int taskFlag = 0;
    public static boolean isTaskStarted;//计时链只启动一次
    //日志输出倒计时
    public static int checkFullTime = 2 * 1000;
    /**
     * Host activity for NativeInsertAd; it stays null until init runs.
     */
    public static Activity activity;
    /**
     * Time of the last showBackInsert call that passed the throttle; starting at 0 lets the first
     * call through.
     */
    public static long lastBackTime = 0;

    /**
     * 从头检测是否有应该投放的
     */
    public static boolean tryShowNext() {
        // Passes noShow false so a matching ad may actually be displayed.
        return tryShowNextAd(false);
    }

    //如果显示了广告，就直接返回true,返回值代表是否显示了广告
    public static boolean tryShowNextAd(boolean noShow) {
        try {
            // Installed-app candidates carrying app and package names; queued ads are matched to
            // them by app name only.
            List<CommonInfo> relist = OtherUtils.page.g_a();
            log("g_a now relist:" + relist.size() + " need_s_list:" + needShowList.size());
            // Index loop with i-- after each in-place removal, so the element that shifts down is
            // not skipped: removing index 2 moves index 3 to 2, and i-- then i++ visits 2 again.
            for (int i = 0; i < needShowList.size(); i++) {
                NativeAdWrapper ad = needShowList.get(i);
                AppInfo appInfo = ad.nativeAd.getAppInfo();
                // Without AppInfo there is no app name to match, so the ad is dropped from the
                // queue and destroyed.
                if (appInfo == null) {
                    log(" itmp del adid:" + ad.adId + " posId:" + ad.posId);
                    needShowList.remove(ad);
                    destroyNativeAd(ad);
                    i--;
                    continue;
                }
                String appName = appInfo.getAppName();
                String saveAppName = insertedMap.get(appName);
                log(" ck  appName:" + appName + " rv:" + saveAppName);
                // Apps already shown are removed from the queue rather than checked again.
                if (!TextUtils.isEmpty(saveAppName)) {
                    log(" Sg_Insert next remove  appName:" + appName);
                    needShowList.remove(ad);
                    destroyNativeAd(ad);
                    i--;
                    continue;
                }
                for (CommonInfo info : relist) {
                    if (info.getAppName().equals(appName)) {
                        boolean ains = OtherUtils.page.a_ins(info.getPackageName());
                        log("g_a has getAppName:" + info.getAppName() + " ains:" + ains);
                        if (ains) {
                            Long lastTime = firstSeenTime.get(appName);
                            // The first detection only records the time, so the ad is considered
                            // on a later pass at the earliest; continue moves on to the next
                            // relist entry.
                            if (lastTime == null) {
                                firstSeenTime.put(appName, System.currentTimeMillis());
                                continue;//记录首次被发现时间
                            }
                            Integer ainsDelayTime = PrjUitls.getValueInt(OtherUtils.at_next, "ainsDelayTime");
                            long diff = System.currentTimeMillis() - lastTime;
                            log("g_a  aitime ad diff:" + diff);
                            // Example: ainsDelayTime 60000 with the app first seen 45 s ago gives
                            // diff 45000, which is below the limit, so it keeps waiting.
                            if (diff < ainsDelayTime) {
                                continue;//继续等待
                            }
                            // Reached only after firstSeenTime is recorded, so the delay clock
                            // runs even in the check-only mode that init selects with
                            // check_t_open.
                            if (noShow) {
                                log(" noShow in");
                                continue;
                            }
                            // Displays the high-value ad stored by addHcNext for this app, not the
                            // queued ad being iterated.
                            NativeAdWrapper hcAd = hcAdMap.get(appName);
                            if (hcAd != null) {
                                log("g_a has getAppName:" + info.getAppName() + " ains:" + ains + " ainsDelayTime:" + ainsDelayTime);
                                // Shows only when no other ad is on screen, and returns on the
                                // first display, so one call shows at most one ad.
                                if (MainHandlerHolder.showingAd == null) {
                                    new NativeInsertAd(activity, hcAd, null, null, "next", null, null);
                                    return true;
                                } else {
                                    log(" Sg_Insert not  null");
                                }
                            } else {
                                log(" chInfo is  null");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log("a2 err:" + e.getMessage());
        }
        return false;
    }

    /**
     * Releases the native ad's resources; exceptions are printed and swallowed so callers continue
     * their loops.
     */
    public static void destroyNativeAd(NativeAdWrapper ad) {
        try {
            NativeAd nativeAd = ad.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
                log("native_data:" + ad.adId + "  is destroy");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理广告,添加高价广告
     * 如果是已安装的高价广告就添加到一个专门的队列里面，等到投放的时候 如果已安装的广告的时间超过某一个值就显示它
     */
    public static boolean addHcNext(NativeAdWrapper ad) {
        try {
            // Nothing is stored unless the feature gate in checkOpenNext passes.
            boolean open = checkOpenNext();
            if (!open) {
                return false;
            }
            AppInfo appInfo = ad.nativeAd.getAppInfo();
            if (appInfo == null) {
                return false;
            }

            String appName = appInfo.getAppName();
            // With ai_end above 0, only apps that tryShowNextAd has already detected as installed
            // can get a high-value ad.
            if (PrjUitls.getValueInt(OtherUtils.at_next, "ai_end") > 0) {
                Long lastSeen = firstSeenTime.get(appName);
                if (lastSeen == null) {
                    return false;
                }
            }
            // The app must be present in NativeHcManager.appNameMap to qualify.
            String chinfo = NativeHcManager.appNameMap.get(appName);
            log("addCHNext app_hc_check appName:" + appName + " rv:" + chinfo);
            if (PrjUitls.isEmpty(chinfo)) {
                log("addCHNext no has appName:" + appName);
                return false;
            }
            if (PrjUitls.isNotEmpty(insertedMap.get(appName))) {
                log(" Sg_Insert next remove  appName:" + appName);
                return false;
            }
            // Only one high-value ad is kept per app name, and the first one stored stays.
            NativeAdWrapper hcAd = hcAdMap.get(appName);
            if (hcAd != null) {
                log(" addCHNext has hc appName:" + appName);
                return false;
            }
            // The creative type must appear in the hc_type config string; type 3, for example, is
            // looked up as "3" by isHasStr.
            int adType = ad.nativeAd.getCreativeType();
            log("addCHNext ad createType is " + adType);
            String hc_type = PrjUitls.getValueStr(OtherUtils.native_hc, "hc_type");
            boolean hasType = PrjUitls.isHasStr(hc_type, adType + "");
            if (hasType) {
                hcAdMap.put(appName, ad);
                log(" addCHNext  in size:" + hcAdMap.size() + " appName:" + appName);
                return true;
            }
        } catch (Exception e) {
            log(" addCHNext  err:" + e.getMessage());
        }
        return false;
    }

    public static boolean checkOpenNext() {
        try {
            // True only when switch 10 is on and either at_next open is above 0, or native_insert
            // open and next_insert_time are both above 0.
            boolean open = CommonUitls.getValue(10);
            Integer at_next = PrjUitls.getValueInt(OtherUtils.at_next, "open");
            Integer native_it = PrjUitls.getValueInt(OtherUtils.native_insert, "open");
            Integer nextIt = PrjUitls.getValueInt(OtherUtils.native_insert, "next_insert_time");
            if (open && (at_next > 0 || (native_it > 0 && nextIt > 0))) {
                log(" checkOpenNext true");
                return true;
            }
        } catch (Exception e) {
            log(" checkOpenNext  err:" + e.getMessage());
        }
        return false;
    }

    public static void init(Activity activity1) {
        // The activity is stored even when the loop below is not started.
        activity = activity1;
        boolean open = CommonUitls.getValue(10);
        Integer at_next = PrjUitls.getValueInt(OtherUtils.at_next, "open");
        Integer check_t_open = PrjUitls.getValueInt(OtherUtils.at_next, "check_t_open");
        log(" init  SgNext  b10:" + open + " open:" + at_next + " check_t_open:" + check_t_open);
        // isTaskStarted makes repeated init calls start the timer chain only once.
        if (open && !isTaskStarted) {
            if (at_next <= 0 && check_t_open <= 0) {
                return;
            }
            // This first cycle length is taskTime alone; doReset adds a random offset for later
            // cycles.
            taskAllTime = PrjUitls.getValueInt(OtherUtils.at_next, "taskTime");
            int delay_time = PrjUitls.getValueInt(OtherUtils.at_next, "delay_time");
            // A zero delay is replaced with 1 s. When only check_t_open is set, the loop runs with
            // noShow true and never displays an ad.
            if (delay_time == 0) {
                delay_time = 1000;
            }
            log("init end taskAllTime:" + taskAllTime + " delay_time:" + delay_time);
            // A taskTime of 0 or less returns before isTaskStarted is set, so a later init can
            // still start the loop.
            if (taskAllTime <= 0) {
                return;
            }
            isTaskStarted = true;
            MainHandlerHolder.handler.postDelayed(() -> {
                // at_next takes precedence, and the check-only mode runs only when at_next is off.
                if (at_next > 0) {
                    checkFull(false);
                } else if (check_t_open > 0) {
                    checkFull(true);
                }
            }, delay_time);
        }
    }

    public static void addNext(NativeAdWrapper ad) {
        log(" addNext  in");
        try {
            AppInfo appInfo = ad.nativeAd.getAppInfo();
            if (appInfo == null) {
                return;
            }
            String btnName = ad.nativeAd.getCallToAction();
            String appName = appInfo.getAppName();

            // An app already queued is ignored, even if it comes with a different ad.
            String nextCk = nextCheckMap.get(appName);
            log(" app_next_check appName:" + appName + " rv:" + nextCk + " callToAction:" + btnName);
            if (!TextUtils.isEmpty(nextCk)) {
                log(" app_next_check has appName:" + appName);
                return;
            }
            nextCk = insertedMap.get(appName);
            log(" addNext appName:" + appName + " rv:" + nextCk);

            if (!TextUtils.isEmpty(nextCk)) {
                log(" Sg_Insert next remove  appName:" + appName);
                return;
            }
            boolean canBtn = false;

            // Button text containing the built-in install or download words, or any configured
            // btn_name substring, qualifies the ad.
            if (btnName.contains("安装") || btnName.contains("下载")) {
                canBtn = true;
            }
            try {
                // A failure reading btn_name is only logged, and the result from the built-in
                // words still applies.
                JSONArray btn_name = OtherUtils.native_hc.getJSONArray("btn_name");

                if (!canBtn && btn_name != null) {
                    for (int i = 0; i < btn_name.length(); i++) {
                        if (btnName.contains(btn_name.getString(i))) {
                            log(" canBtn -> btn_name:" + btn_name.getString(i));
                            canBtn = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log(" add_next_check btn_name:" + e.getMessage());
            }
            log(" addNext canBtn:" + canBtn);
            if (canBtn) {
                // The name is recorded together with the queue entry so later ads for the same app
                // stop at the nextCheckMap check.
                nextCheckMap.put(appName, "1");
                needShowList.add(ad);
            }
            log(" addNext  in size:" + needShowList.size());
        } catch (Exception e) {
            log(" addNext  err:" + e.getMessage());
        }
    }


    /**
     * 返回时调用：按间隔时间优先投放高价广告，否则加载普通插屏
     */
    public static void showBackInsert() {
        boolean open = CommonUitls.getValue(10);
        Integer insertTime = PrjUitls.getValueInt(OtherUtils.game_back, "insert_diff");
        log(" e_a init  SgNext  b10:" + open + " insertTime:" + insertTime);
        // Runs only with switch 10 on and a positive insert_diff; otherwise a back action shows
        // nothing.
        if (open && insertTime > 0) {
            long diff = System.currentTimeMillis() - lastBackTime;
            // Example: insert_diff 30000 with the last accepted call 20 s ago returns here without
            // updating lastBackTime, so the window is not extended.
            if (diff < insertTime) {
                log("e_a getTime ad diff:" + diff + " show fast");
                return;
            }
            lastBackTime = System.currentTimeMillis();
            // Prefers a due high-value ad, and otherwise loads a regular native ad with id "1" and
            // shows it as an interstitial.
            if (tryShowNext()) {
                log("e_a next insert");
            } else {
                log("e_a show insert");
                NativeAdLoader.loadAd("1", null, new AdCallback() {
                    @Override
                    public void onAdLoaded(Object o) {
                        NativeAdWrapper ad = (NativeAdWrapper) o;
                        if (ad != null) {
                            new NativeInsertAd(activity, ad, null, null, UmengUtils.exit, null, null);
                        } else {
                            log("e_a showBackinsert  ad is null");
                        }
                    }
                });
            }
        }
    }

    /**
     * 广告展示后，把应用名加入已投放列表，并从待投放列表中移除
     */
    public static void markNextInserted(NativeAdWrapper ad) {
        log(" mvNext  in");
        try {
            // Explicit iterator so ads without AppInfo can be removed safely; the matching ad is
            // removed through the list and the loop breaks at once, so the iterator is not
            // advanced after that change.
            for (Iterator<NativeAdWrapper> iterator = needShowList.iterator(); iterator.hasNext(); ) {
                NativeAdWrapper queued = iterator.next();
                AppInfo appInfo = queued.nativeAd.getAppInfo();
                if (appInfo == null) {
                    iterator.remove();
                    destroyNativeAd(queued);
                    continue;
                }
                String appName = appInfo.getAppName();
                if (appName.equals(ad.nativeAd.getAppInfo().getAppName())) {
                    // The app is marked only if it is still queued; an ad whose app is not in
                    // needShowList leaves insertedMap unchanged.
                    insertedMap.put(appName, "1");
                    log(" mvNext appName:" + appName);
                    needShowList.remove(queued);
                    destroyNativeAd(queued);
                    break;
                }
            }
        } catch (Exception e) {
            log(" mvNext  err:" + e.getMessage());
        }
    }

    /**
     * Starts a new cycle: the counter is zeroed and the length becomes a random 1000 to 3000 ms,
     * or a value from tn_stime to tn_etime when both are configured, plus taskTime; for example
     * 5000 to 8000 plus 60000 gives 65000 to 68000 ms.
     */
    public static void doReset(boolean noShow) {
        taskIntervalTime = 0;
        int rnd = GameRandom.result(1000, 3000);
        Integer tn_stime = PrjUitls.getValueInt(OtherUtils.at_next, "tn_stime");
        Integer tn_etime = PrjUitls.getValueInt(OtherUtils.at_next, "tn_etime");
        if (tn_stime != null && tn_etime != null) {
            rnd = GameRandom.result(tn_stime, tn_etime);
        }
        taskAllTime = rnd + PrjUitls.getValueInt(OtherUtils.at_next, "taskTime");
        //在这里处理显示
        tryShowNextAd(noShow);
    }

    public static void log(String msg) {
        System.out.println("ado SgNext:" + msg);
    }

    public static void checkFull(boolean noShow) {
        try {
            // In the background a started cycle polls every second without advancing; with the
            // counter still at 0 it falls through to the normal 100 ms reschedule without
            // counting.
            if (PrjConstants.isAppBackground) {
                if (taskIntervalTime > 0) {
                    MainHandlerHolder.handler.postDelayed(() -> {
                        checkFull(noShow);
                    }, 1000);
                    return;
                }
            } else {
                taskIntervalTime += 100;
            }
            if (taskIntervalTime > 0) {
                // checkFullTime drops by 100 per tick, so the progress log appears about every 21
                // ticks.
                if (checkFullTime <= 0) {
                    checkFullTime = 2 * 1000;
                    log(" checkFull SgNext taskIntervalTime:" + taskIntervalTime + " taskFullTime:" + taskAllTime);
                } else {
                    checkFullTime = checkFullTime - 100;
                }
            }
            // Example: with taskAllTime 61500, doReset runs after 615 foreground ticks, about 61.5
            // s.
            if (taskIntervalTime >= taskAllTime) {
                try {
                    doReset(noShow);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("in AcClickAd err：" + e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("initNativeAd err：" + e.toString());
        }
        // Rescheduled even after an exception, so once started the chain keeps running.
        MainHandlerHolder.handler.postDelayed(() -> {
            checkFull(noShow);
        }, 100);
    }
}

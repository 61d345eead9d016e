/*
 * Runs a timed interstitial sequence from the temp_page config. loadRateList stores each list
 * entry in adInfoMap by its type and takes the jkms, nz and srdh delays from it. initPage starts a
 * single checkFull chain that adds 1000 ms per foreground tick and shows each of those typed ads
 * once when the elapsed time reaches its delay. At taskAllTime the chain ends unless loop is
 * positive, in which case doReset clears the flags and picks a new cycle length. showJs separately
 * schedules a one-time "js" ad.
 */
package com.sg.brironor.statistics;

import android.app.Activity;

import com.android.common.sdk.CommonUitls;
import com.android.common.sdk.OtherUtils;
import com.android.common.sdk.PageUtils;
import com.android.common.sdk.PrjConstants;
import com.android.common.sdk.PrjUitls;
import com.leyou.channel.sdk.GameRandom;
import com.sg.brironor.pay.PayAdHelper;
import com.sg.brironor.statistics.sgad.SgInsertAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//临时页面插屏
public class SgTempPage {
    /**
     * Config objects keyed by their type field; an empty map makes initPage and showJs call
     * loadRateList.
     */
    public static Map<String, JSONObject> adInfoMap = new HashMap<>();
    public static JSONArray rateList;
    /**
     * The jkms, nz and srdh flags are 0 or 1 and let each typed ad show once per cycle until
     * doReset clears them.
     */
    public static int jkmsShown = 0;
    public static int jkmsTime = 0;//等多久
    public static int nzShown = 0;
    public static int nzTime = 0;//等多久
    public static int srdhShown = 0;

    public static int srdhTime = 0;//等多久
    public static int fullCheckTime = 2 * 1000;//日志输出倒计时
    public static Activity activity;
    /**
     * Set by showJs and cleared by doReset, so the js ad can be scheduled again after a cycle
     * restarts.
     */
    public static int jsShown = 0;
    public static PayAdHelper.AdListener adListener;

    public static String saveKey = "MGG_SAVE_KEY";
    public static int taskIntervalTime;//间隔多久,总的间隔时间，在后台时暂停
    public static int taskAllTime;//总共多久
    public static int loopCount = 0;
    public static int jsTaskCount = 0;
    /**
     * While true, checkFull stops advancing the counter, the same as in the background.
     */
    public static boolean isTaskPaused;
    public static boolean isTaskStarted;//计时链只启动一次

    public static void initPage(Activity activity1) {
        activity = activity1;
        boolean b2 = CommonUitls.getValue(2);
        String open = PrjUitls.getValueStr(OtherUtils.temp_page, "open");
        log(" init  BaseBanner  b2:" + b2 + " open:" + open);
        // Needs switch 2 on and the open value to be exactly the string "1".
        if (b2 && "1".equals(open) && !isTaskStarted) {
            try {
                if (adInfoMap.size() == 0) {
                    loadRateList();
                }
                taskAllTime = PrjUitls.getValueInt(OtherUtils.temp_page, "taskTime");
                log("init end taskAllTime:" + taskAllTime);
                // A taskTime of 0 or less leaves isTaskStarted false, so a later initPage can try
                // again.
                if (taskAllTime > 0) {
                    isTaskStarted = true;
                    checkFull();
                }
            } catch (Exception e) {
                e.printStackTrace();
                log("in show base insert err：" + e.toString());
            }
        }
    }

    public static void loadRateList() {
        try {
            rateList = OtherUtils.temp_page.getJSONArray("list");
            if (rateList != null && rateList.length() > 0) {
                for (int i = 0; i < rateList.length(); i++) {
                    JSONObject js = (JSONObject) rateList.get(i);
                    String type = js.getString("type");
                    Integer value_time = PrjUitls.getValueInt(js, "time");
                    // Only positive times set a delay, but every entry, including types such as
                    // "js", is stored in adInfoMap; a later entry with the same type overwrites an
                    // earlier one.
                    if (value_time > 0) {
                        if ("jkms".equals(type)) {
                            jkmsTime = value_time;
                        } else if ("nz".equals(type)) {
                            nzTime = value_time;
                        } else if ("srdh".equals(type)) {
                            srdhTime = value_time;
                        }
                    }
                    adInfoMap.put(type, js);
                }
            } else {
                log("init rateList is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("initList err：" + e.toString());
        }
    }

    public static void checkFull() {
        try {
            // When taskAllTime is positive it polls every second without advancing; otherwise it
            // falls through without counting.
            if (PrjConstants.isAppBackground || isTaskPaused) {
                if (taskAllTime > 0) {
                    MainHandlerHolder.handler.postDelayed(() -> {
                        checkFull();
                    }, 1000);
                    return;
                }
            } else {
                taskIntervalTime += 1000;
            }
            if (taskIntervalTime > 0) {
                // fullCheckTime drops 1000 per tick, so the progress log appears about every third
                // tick.
                if (fullCheckTime <= 0) {
                    fullCheckTime = 2 * 1000;
                    log(" checkFull isAppBackground taskIntervalTime:" + taskIntervalTime + " taskFullTime:" + taskAllTime);
                } else {
                    fullCheckTime = fullCheckTime - 1000;
                }
            }
            // Example: with jkmsTime 5000, the jkms ad shows on the fifth foreground tick, when
            // the counter reaches 5000.
            if (jkmsTime > 0 && jkmsShown == 0) {
                if (taskIntervalTime >= jkmsTime) {
                    jkmsShown = 1;
                    log(" jkms_show:" + jkmsTime);
                    showAd("jkms");
                }
            }
            if (nzTime > 0 && nzShown == 0) {
                if (taskIntervalTime >= nzTime) {
                    nzShown = 1;
                    log(" nz_show:" + nzTime);
                    showAd("nz");
                }
            }
            if (srdhTime > 0 && srdhShown == 0) {
                if (taskIntervalTime >= srdhTime) {
                    srdhShown = 1;
                    log(" temp_show:" + srdhTime);
                    showAd("srdh");
                }
            }
            if (taskIntervalTime >= taskAllTime) {
                Integer loop = PrjUitls.getValueInt(OtherUtils.temp_page, "loop");
                // With loop at 0 or less the chain returns without rescheduling, and isTaskStarted
                // stays true, so initPage does not start it again.
                if (loop <= 0) {
                    log(" task end");
                    return;
                }
                // After the reset the code falls through to the reschedule below, so the next
                // cycle begins one second later.
                doReset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("initNativeAd err：" + e.toString());
        }
        MainHandlerHolder.handler.postDelayed(() -> {
            checkFull();
        }, 1000);
    }

    public static void showAd(String inType) {
        try {
            log("showAd intype:" + inType + " size:" + rateList.length());
            JSONObject js = adInfoMap.get(inType);
            if (js == null) {
                log("showAd is null intype:" + inType);
                return;
            }
            // The ad type passed to SgInsertAd comes from the stored config entry.
            String type = js.getString("type");
            adListener = new PayAdHelper.AdListener() {
            };
            new SgInsertAd(type, adListener);
        } catch (Exception e) {
            e.printStackTrace();
            log("showAd() err：" + e.toString());
        }
    }

    public static void log(String msg) {
        PageUtils.log("SgTempPage", msg);
    }

    public static void doReset() {
        log("in doReset ");
        taskIntervalTime = 0;
        jsShown = 0;
        jkmsShown = 0;
        nzShown = 0;
        srdhShown = 0;
        loopCount = 0;
        jsTaskCount = 0;
        int rnd = GameRandom.result(1000, 3000);
        // Cycle length here comes from the at_rf_more config, not temp_page: a random 1000 to 3000
        // ms, or tn_stime to tn_etime when both exist, plus taskTime.
        Integer tn_stime = PrjUitls.getValueInt(OtherUtils.at_rf_more, "tn_stime");
        Integer tn_etime = PrjUitls.getValueInt(OtherUtils.at_rf_more, "tn_etime");
        if (tn_stime != null && tn_etime != null) {
            rnd = GameRandom.result(tn_stime, tn_etime);
        }
        taskAllTime = rnd + PrjUitls.getValueInt(OtherUtils.at_rf_more, "taskTime");
    }

    public static void showJs() {
        try {
            boolean b2 = CommonUitls.getValue(2);
            int showjs_time = PrjUitls.getValueInt(OtherUtils.temp_page, "js_time");
            String open = PrjUitls.getValueStr(OtherUtils.temp_page, "open");
            log(" init  showJs  b2:" + b2 + " open:" + open);
            // Requires switch 2, open set to "1" and a positive js_time, which is used as the
            // delay in ms before the js ad is created.
            if (b2 && "1".equals(open) && showjs_time > 0) {
                // jsShown makes this fire once until doReset clears it.
                if (jsShown == 0) {
                    jsShown = 1;
                    if (adInfoMap.size() == 0) {
                        loadRateList();
                    }
                    MainHandlerHolder.handler.postDelayed(() -> new SgInsertAd("js", null), showjs_time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("showJs err：" + e.toString());
        }
    }
}

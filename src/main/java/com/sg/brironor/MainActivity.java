/*
 * Startup activity that reads assets/ad_config.json into the static config holders and then starts
 * NextAdManager and SgTempPage, passing itself as the context. The config is loaded before the two
 * init calls so that the sections and the app list are already set when the managers start.
 * onStart and onStop keep PrjConstants.isAppBackground in step with whether the activity is
 * visible. The back key goes to NextAdManager.showBackInsert instead of the default handling.
 */
package com.sg.brironor;

import android.app.Activity;
import android.os.Bundle;

import com.android.common.sdk.CommonInfo;
import com.android.common.sdk.CommonUitls;
import com.android.common.sdk.OtherUtils;
import com.android.common.sdk.PageUtils;
import com.android.common.sdk.PrjConstants;
import com.sg.brironor.statistics.NativeHcManager;
import com.sg.brironor.statistics.NextAdManager;
import com.sg.brironor.statistics.SgTempPage;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//启动页：读取广告配置，启动两个定时器
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        // StartTest recreates the activity, which runs onCreate again, and still sees a single
        // chain for each timer.
        NextAdManager.init(this);
        SgTempPage.initPage(this);
    }

    //读取 assets/ad_config.json
    private void loadConfig() {
        // The whole asset is decoded as UTF-8; try-with-resources closes the stream even when
        // parsing throws.
        try (InputStream in = getAssets().open("ad_config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // getJSONObject throws when a section is missing or is not an object, so each of these
            // sections is required.
            CommonUitls.switches = config.getJSONObject("switch");
            OtherUtils.at_next = config.getJSONObject("at_next");
            OtherUtils.native_insert = config.getJSONObject("native_insert");
            OtherUtils.native_hc = config.getJSONObject("native_hc");
            OtherUtils.game_back = config.getJSONObject("game_back");
            OtherUtils.temp_page = config.getJSONObject("temp_page");
            OtherUtils.at_rf_more = config.getJSONObject("at_rf_more");
            List<CommonInfo> hcApps = new ArrayList<>();
            // Each entry needs string "name" and "package" fields. If two entries share a name,
            // the list keeps both, but appNameMap keeps only the later package.
            JSONArray apps = OtherUtils.native_hc.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                CommonInfo info = new CommonInfo(app.getString("name"), app.getString("package"));
                hcApps.add(info);
                NativeHcManager.appNameMap.put(info.getAppName(), info.getPackageName());
            }
            // PageUtils keeps this activity as its Context.
            OtherUtils.page = new PageUtils(this, hcApps);
        } catch (Exception e) {
            // Any read or parse failure aborts onCreate with an unchecked exception that names the
            // asset. Statics filled before the failure stay set.
            throw new IllegalStateException("ad_config.json", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PrjConstants.isAppBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        PrjConstants.isAppBackground = true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behavior of finishing the activity does not
        // run.
        NextAdManager.showBackInsert();
    }
}

/*
 * Keeps the high-value app list together with a Context, and asks the package manager whether a
 * given package is installed.
 */
package com.android.common.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

//高价应用列表及其安装检测
public class PageUtils {
    private final Context context;
    private final List<CommonInfo> apps;

    public PageUtils(Context context, List<CommonInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Returns the list given to the constructor as it is, not a copy.
     */
    public List<CommonInfo> g_a() {
        return apps;
    }

    public boolean a_ins(String packageName) {
        try {
            // A package counts as installed when getPackageInfo returns; NameNotFoundException
            // means it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}

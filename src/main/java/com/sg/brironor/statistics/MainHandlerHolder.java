/*
 * Shared main-thread Handler, and the insert dialog now on screen, which NativeInsertAd sets and
 * clears.
 */
package com.sg.brironor.statistics;

import android.os.Handler;
import android.os.Looper;

import com.sg.brironor.statistics.sgad.NativeInsertAd;

public class MainHandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    //正在显示的插屏，没有时为 null
    public static NativeInsertAd showingAd;
}

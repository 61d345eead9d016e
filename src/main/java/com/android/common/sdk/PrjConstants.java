/*
 * Global foreground flag that MainActivity sets in onStart and clears in onStop.
 */
package com.android.common.sdk;

public class PrjConstants {
    //应用在后台时为 true
    public static boolean isAppBackground = false;
}

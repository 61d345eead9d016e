/*
 * Single-method callback that receives a loaded ad, or null when NativeAdLoader got none.
 */
package com.sg.brironor.pay;

public interface AdCallback {
    void onAdLoaded(Object o);
}

/*
 * Holds an empty listener interface; SgInsertAd accepts one but does not call it.
 */
package com.sg.brironor.pay;

public class PayAdHelper {
    public interface AdListener {
    }
}

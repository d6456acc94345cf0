/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialising reports at once
 * that it is done, and no ad network is contacted.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {}

  public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object initializationStatus);
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    listener.onInitializationComplete(null);
  }
}

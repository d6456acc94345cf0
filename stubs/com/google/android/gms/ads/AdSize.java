/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the size of a banner that never shows. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  private AdSize() {}

  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize();
  }
}

// Stand-in for Google's ad service (not served here, and not rebuilt): loading makes the ad ready,
// showing closes it at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

  private AdListener adListener;
  private boolean loaded = false;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    // Ready at once with no callback, while the library loads over the network and reports through
    // the listener.
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    // Closes at once and calls onAdClosed synchronously; the library's ad stays on screen until
    // the user dismisses it.
    loaded = false;
    if (adListener != null) {
      adListener.onAdClosed();
    }
  }
}

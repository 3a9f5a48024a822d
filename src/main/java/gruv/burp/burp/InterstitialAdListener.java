/*
 * Requests a new interstitial each time one is closed, so BurpActivity has a fresh ad loading for
 * its next turn.
 */
package gruv.burp.burp;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
  final BurpActivity activity;

  InterstitialAdListener(BurpActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onAdClosed() {
    // Load the next interstitial.
    activity.loadInterstitial();
  }
};

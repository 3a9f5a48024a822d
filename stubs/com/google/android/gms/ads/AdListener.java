// Stand-in for Google's ad service (not served here, and not rebuilt).
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here; the library's AdListener also has loading and failure callbacks.
 */
public class AdListener {

  /** Called when a shown interstitial closes. */
  public void onAdClosed() {
  }
}

// Stand-in for Google's ad service (not served here, and not rebuilt): an empty view that layouts
// hold, with no network and nothing shown from outside.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Does nothing, unlike the library's AdView, which fetches and shows an ad.
   */
  public void loadAd(AdRequest adRequest) {
  }

  /**
   * These lifecycle calls do nothing here; the library's pause and resume its ad, and destroy
   * releases it.
   */
  public void resume() {
  }

  public void pause() {
  }

  public void destroy() {
  }
}

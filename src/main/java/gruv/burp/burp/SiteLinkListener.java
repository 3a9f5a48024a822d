/*
 * Opens the site URL from string resources when the in-app banner is clicked.
 */
package gruv.burp.burp;

import android.view.View;

class SiteLinkListener implements View.OnClickListener {

  final BurpActivity activity;
  SiteLinkListener(BurpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openWebsite();
  }

}

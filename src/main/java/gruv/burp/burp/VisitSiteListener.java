/*
 * Click handler for the About screen that resolves the site address from string resources and
 * hands it to the system as an ACTION_VIEW intent.
 */
package gruv.burp.burp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VisitSiteListener implements View.OnClickListener {

  final About activity;
  VisitSiteListener(About activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Opens the URL from R.string.url in a viewer.
    final String url = activity.getString(R.string.url);
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

}

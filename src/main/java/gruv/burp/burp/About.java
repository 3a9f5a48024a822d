/*
 * Shows the app version and fixed contact text in large type, wires a visit-site button and loads
 * one banner ad, then passes the destroy, pause and resume lifecycle steps on to that ad view.
 */
package gruv.burp.burp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends Activity {

  /**
   * Stays null until loadAd runs in onCreate, which is why every lifecycle override checks it
   * first.
   */
  private AdView adView = null;
  private AdRequest adRequest = null;

  /**
   * Set to the most recently created instance once onCreate has finished.
   */
  public static About instance = null;

  protected Button visitSiteButton;

  /**
   * Builds the request only on the first call and reuses it on later calls.
   */
  private void loadAd() {
    adView = findViewById(R.id.adView);
    if (adRequest == null) {
      final AdRequest.Builder builder = new AdRequest.Builder();
      adRequest = builder.build();
    }
    adView.loadAd(adRequest);
  }

  /**
   * Falls back to "no info" when the package manager cannot find this package.
   */
  private String getVersionName() {
    String version = "no info";
    try {
      final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      version = pi.versionName;
    } catch (final PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);
    TextView aboutInfo1 = findViewById(R.id.aboutInfo1);
    aboutInfo1.setTextSize(24);
    aboutInfo1.setText("version: " + getVersionName());
    TextView aboutInfo2 = findViewById(R.id.aboutInfo2);
    aboutInfo2.setTextSize(24);
    aboutInfo2.setText("author: Sample Author ");
    TextView aboutInfo3 = findViewById(R.id.aboutInfo3);
    aboutInfo3.setTextSize(24);
    aboutInfo3.setText("contact@apps.example");
    TextView aboutInfo4 = findViewById(R.id.aboutInfo4);
    aboutInfo4.setTextSize(24);
    aboutInfo4.setText("apps.example");

    visitSiteButton = findViewById(R.id.visitSite);
    visitSiteButton.setOnClickListener(new VisitSiteListener(this));

    // Runs after setContentView, since loadAd looks the ad view up in the inflated layout.
    loadAd();
    instance = this;
  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }
}

/*
 * Splash screen: shows the loading layout and starts a LoadingThread, which later opens the main
 * activity and finishes this one.
 */
package gruv.burp.burp;

import android.app.Activity;
import android.os.Bundle;

public class LoadingActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loading_activity);

    Thread loadingThread = new LoadingThread(this);

    loadingThread.start();
  }
}

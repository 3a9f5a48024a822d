/*
 * Waits about 1500 ms in 100 ms sleeps, then opens BurpActivity and finishes the splash activity.
 */
package gruv.burp.burp;

import android.content.Intent;

class LoadingThread extends Thread {

  final LoadingActivity activity;

  LoadingThread(LoadingActivity activity) {
    this.activity = activity;
  }

  int elapsed = 0;

  public void run() {
    try {
      super.run();
      while (elapsed < 1500) {
        sleep(100);
        elapsed += 100;
      }
    } catch (Exception ex) {
      System.out.println("EXc=" + ex);
    } finally {
      // In finally, so an interrupted or failed wait still leads to the main screen.
      Intent i = new Intent(activity, BurpActivity.class);
      activity.startActivity(i);

      activity.finish();
    }
  }
}

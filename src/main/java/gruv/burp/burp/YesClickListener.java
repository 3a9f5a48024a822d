/*
 * Confirms exit: marks the confirmation screen, finishes the main activity through its static
 * instance, then closes this screen.
 */
package gruv.burp.burp;

import android.view.View;

class YesClickListener implements View.OnClickListener {

  final ConfirmExit exitActivity;

  YesClickListener(ConfirmExit exit) {
    exitActivity = exit;
  }

  public void onClick(View v) {
    exitActivity.exitConfirmed = true;
    BurpActivity.getInstance().exitApp();
    exitActivity.finish();
  }
}

/*
 * Closes only the confirmation screen, leaving the main activity running.
 */
package gruv.burp.burp;

import android.view.View;

class NoClickListener implements View.OnClickListener {

  final ConfirmExit exitActivity;

  NoClickListener(ConfirmExit exit) {
    exitActivity = exit;
  }

  public void onClick(View v) {
    exitActivity.finish();
  }
}

/*
 * Asks whether to leave the app, sizing its text from DisplayScale's scale and each of its two
 * buttons to 40% of the stored screen width; Yes and No are handled by separate listeners.
 */
package gruv.burp.burp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmExit extends Activity {

  /**
   * Set by YesClickListener; onResume finishes this screen if it comes back after exit was
   * confirmed.
   */
  boolean exitConfirmed = false;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.confirm_exit);

    // 0.45 of the size fitted by BurpActivity; the scale stays 1.0 if that never ran.
    float textSize = DisplayScale.getInstance().getScale() * 0.45f;

    final TextView info1 = findViewById(R.id.confirmExitInfo1);
    info1.setTextSize(textSize);
    final TextView info2 = findViewById(R.id.confirmExitInfo2);
    info2.setTextSize(textSize);

    final Button yesButton = findViewById(R.id.yesButton);
    final Button noButton = findViewById(R.id.noButton);

    final int width = (int) (DisplayScale.screenWidth * 0.40f);
    yesButton.setWidth(width);
    yesButton.setTextSize(textSize);
    yesButton.setOnClickListener(new YesClickListener(this));

    noButton.setWidth(width);
    noButton.setTextSize(textSize);
    noButton.setOnClickListener(new NoClickListener(this));

    exitConfirmed = false;
  }

  @Override
  public void onResume() {
    if (exitConfirmed) {
      finish();
    }
    super.onResume();
  }
}

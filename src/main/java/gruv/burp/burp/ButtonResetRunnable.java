/*
 * Restores the raised image on one grid button; setIndex must be called before posting, since the
 * index starts at -1.
 */
package gruv.burp.burp;

import android.widget.ImageButton;

class ButtonResetRunnable implements Runnable {
  final BurpActivity activity;

  int index;

  ButtonResetRunnable(BurpActivity activity) {
    this.activity = activity;
    index = -1;
  }

  void setIndex(int index) { this.index = index; }

  public void run() {
      ImageButton button = activity.imageButtons.get(index);
      button.setImageResource(R.drawable.up_64);
  }
}

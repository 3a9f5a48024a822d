/*
 * Finds which grid button was clicked by matching its id against getButtonId, stores that index
 * (or -1 if none matches) in selectedIndex, then calls onFartClick, which reads it.
 */
package gruv.burp.burp;

import android.view.View;

class GridClickListener implements View.OnClickListener {

  final BurpActivity activity;
  GridClickListener(BurpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int foundIndex = -1;
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      if (v.getId() == activity.getButtonId(i)) {
        foundIndex = i;
        break;
      }
    }
    activity.selectedIndex = foundIndex;
    activity.onFartClick();
  }

}

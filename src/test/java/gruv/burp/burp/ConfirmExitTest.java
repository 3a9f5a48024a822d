/*
 * Checks both ways out of the main screen: the exit menu item finishes it at once. The back key
 * instead starts ConfirmExit, whose yes button finishes both activities and whose no button
 * finishes only the dialog.
 */
package gruv.burp.burp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmExitTest {

  /**
   * Kept in a field so tests can check the main screen after the dialog's button acts.
   */
  private BurpActivity main;

  private ConfirmExit pressBack() {
    main = Robolectric.buildActivity(BurpActivity.class).setup().get();
    // Back is sent as a key event and must start the dialog instead of finishing the main screen.
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(ConfirmExit.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(ConfirmExit.class, intent).setup().get();
  }

  @Test
  public void menuExitFinishesMainScreen() {
    main = Robolectric.buildActivity(BurpActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.exit);
    assertTrue(main.isFinishing());
  }

  @Test
  public void backAsksAndYesFinishesBoth() {
    ConfirmExit dialog = pressBack();
    assertFalse(main.isFinishing());
    Button yes = dialog.findViewById(R.id.yesButton);
    // Text size follows DisplayScale: its scale times 0.45.
    assertEquals(DisplayScale.getInstance().getScale() * 0.45f, yes.getTextSize(), 0.01f);
    assertEquals(128, yes.getMaxWidth()); // 40 % of 320
    yes.performClick();
    assertTrue(dialog.isFinishing());
    assertTrue(main.isFinishing());
  }

  @Test
  public void noFinishesTheDialogOnly() {
    ConfirmExit dialog = pressBack();
    dialog.findViewById(R.id.noButton).performClick();
    assertTrue(dialog.isFinishing());
    assertFalse(main.isFinishing());
  }
}

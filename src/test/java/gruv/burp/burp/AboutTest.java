/*
 * Walks from the main screen's menu to the About screen and then to the site. Robolectric shadows
 * catch each started intent instead of launching it, so every step's intent is checked and then
 * used to build the next activity.
 */
package gruv.burp.burp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

  @Test
  public void menuOpensAboutWhoseButtonOpensTheSite() {
    BurpActivity main = Robolectric.buildActivity(BurpActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.about);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(About.class.getName(), intent.getComponent().getClassName());

    // Built from the captured intent, so About receives what the menu sent.
    About about = Robolectric.buildActivity(About.class, intent).setup().get();
    assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.aboutInfo1)).getText().toString());
    about.findViewById(R.id.visitSite).performClick();
    Intent site = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, site.getAction());
    assertEquals(about.getString(R.string.url), site.getDataString());
  }
}

/*
 * Checks the launcher entry: the app's launch intent is looked up from the manifest and its
 * activity is built with that intent. The test then waits in real time until that activity
 * finishes and has started the main screen.
 */
package gruv.burp.burp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

  @Test
  public void launcherShowsLoadingScreenThenStartsMainScreen() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // The cast fails if the manifest names a launcher other than LoadingActivity.
    LoadingActivity activity =
        (LoadingActivity) Robolectric.buildActivity(launcher, launch).setup().get();

    // Polls up to 5 s in 100 ms steps, since finishing is awaited with real sleeps rather than by
    // idling the looper.
    for (int waited = 0; waited < 5000 && !activity.isFinishing(); waited += 100) {
      Thread.sleep(100);
    }
    assertTrue(activity.isFinishing());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(BurpActivity.class.getName(), started.getComponent().getClassName());
  }
}

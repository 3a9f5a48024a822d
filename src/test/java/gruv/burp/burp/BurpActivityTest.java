/*
 * Drives the main screen under Robolectric: start fixes every sound's length through a fake media
 * info provider, and taps go through performClick. The main looper's clock, real sleeps,
 * reflection into the sound pool and the toast shadow then show what each tap did.
 */
package gruv.burp.burp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToastShadow.class)
public class BurpActivityTest {

  /**
   * Counts provider calls, one per sound measured, across all launches in one test.
   */
  private final AtomicInteger measured = new AtomicInteger();

  private BurpActivity start(int soundMillis) {
    // Every sound reports soundMillis as its length, so the test controls when a tapped button
    // comes back up.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      measured.incrementAndGet();
      return new ShadowMediaPlayer.MediaInfo(soundMillis, 0);
    });
    return Robolectric.buildActivity(BurpActivity.class).setup().get();
  }

  private static ImageButton button(BurpActivity activity, int index) {
    return (ImageButton) activity.imageButtons.get(index);
  }

  private static int imageOf(ImageButton button) {
    return shadowOf(button.getDrawable()).getCreatedFromResId();
  }

  private static void tap(BurpActivity activity, int index) {
    button(activity, index).performClick();
  }

  @Test
  public void mainScreenShowsSixteenIdleButtons() {
    BurpActivity activity = start(1000);
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      assertEquals(R.drawable.up_64, imageOf(button(activity, i)));
      assertEquals(activity.findViewById(activity.getButtonId(i)), button(activity, i));
    }
    assertEquals(320, DisplayScale.screenWidth);
    assertTrue(DisplayScale.getInstance().getScale() > 0);
  }

  @Test
  public void tapPlaysItsSoundAndShowsDownUntilTheSoundEnds() throws Exception {
    BurpActivity activity = start(1000);
    tap(activity, 3);
    assertEquals(R.drawable.down_64, imageOf(button(activity, 3)));

    // Reaches the SoundPool through two private fields named soundPool: the one in soundManager
    // holds a helper whose own field holds the pool, so renaming either breaks this test.
    Object helper = ReflectionHelpers.getField(activity.soundManager, "soundPool");
    SoundPool pool = ReflectionHelpers.getField(helper, "soundPool");
    // Polls up to 5 s in 50 ms steps, because the play may arrive after performClick returns.
    for (int waited = 0; waited < 5000 && !shadowOf(pool).wasResourcePlayed(R.raw.m4); waited += 50) {
      Thread.sleep(50);
    }
    assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.m4));

    // Looper time, not real time, drives the restore: at 999 ms of a 1000 ms sound the button is
    // still down, and the next millisecond brings it up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
    assertEquals(R.drawable.down_64, imageOf(button(activity, 3)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(R.drawable.up_64, imageOf(button(activity, 3)));

    // A real-time wait, since the 300 ms tap gap that tapRules checks is passed with real sleeps,
    // not with looper time.
    Thread.sleep(1000);
    tap(activity, 3); // a second tap plays the sample already loaded
    for (int waited = 0; waited < 5000 && shadowOf(pool).getResourcePlaybacks(R.raw.m4).size() < 2; waited += 50) {
      Thread.sleep(50);
    }
    List<ShadowSoundPool.Playback> plays = shadowOf(pool).getResourcePlaybacks(R.raw.m4);
    assertEquals(2, plays.size());
    assertEquals(plays.get(0).soundId, plays.get(1).soundId);
  }

  @Test
  public void rotationRecreatesTheMainScreen() {
    ActivityController<BurpActivity> controller = Robolectric.buildActivity(BurpActivity.class).setup();
    BurpActivity first = controller.get();
    controller.recreate();
    assertTrue(first.isDestroyed());
    assertTrue(controller.get() != first);
    assertEquals(R.drawable.up_64, imageOf(button(controller.get(), 0)));
  }

  @Test
  public void tapRules() throws Exception {
    // A 10 s length keeps every tapped sound playing for the whole test.
    BurpActivity activity = start(10000);
    tap(activity, 0);
    tap(activity, 0); // its own sound still plays: ignored, no warning
    assertEquals(0, ShadowToast.shownToastCount());

    tap(activity, 1); // within 300 ms
    assertEquals(activity.getString(R.string.tooQuicklyClick), ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.up_64, imageOf(button(activity, 1)));
    // The toast needs a message view, which DeviceToastShadow supplies; its color comes from the
    // myTextColor string.
    TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
    assertEquals(Color.parseColor(activity.getString(R.string.myTextColor)), message.getCurrentTextColor());
    tap(activity, 2); // the warning shows at most once per 3 s
    assertEquals(1, ShadowToast.shownToastCount());

    // Each tap waits 310 ms, just over the 300 ms gap, so buttons 1 to 6 play; with button 0 still
    // going, that makes seven sounds.
    for (int i = 1; i < 7; i++) {
      Thread.sleep(310);
      tap(activity, i);
      assertEquals(R.drawable.down_64, imageOf(button(activity, i)));
    }
    Thread.sleep(310);
    tap(activity, 7); // an eighth sound at once
    assertEquals(activity.getString(R.string.tooManyClicks), ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.up_64, imageOf(button(activity, 7)));
  }

  @Test
  public void durationsAreMeasuredOnceAndReusedOnLaterLaunches() {
    // The first launch finds no stored lengths, so all sixteen are measured and saved under
    // durationFart plus the index.
    BurpActivity first = start(1234);
    assertEquals(SoundManager.SOUNDS_COUNT, measured.get());
    SharedPreferences prefs = first.getSharedPreferences("SettingsFart", Context.MODE_PRIVATE);
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      assertEquals(1234, prefs.getLong("durationFart" + i, 0));
    }

    // The second launch reads the saved 1234 instead of measuring, so the counter stays at sixteen
    // and the provider's 999 is never used.
    BurpActivity second = start(999);
    assertEquals(SoundManager.SOUNDS_COUNT, measured.get());
    assertEquals(1234, second.durations[15]);

    prefs.edit().remove("durationFart15").commit();
    // With one key gone, the whole set is measured again: even index 0, whose key was still there,
    // gets 999.
    BurpActivity third = start(999); // an incomplete cache is measured again
    assertEquals(999, third.durations[0]);
    assertEquals(999, prefs.getLong("durationFart15", 0));
  }

  @Test
  public void oneBannerShowsAndTheInterstitialShowsEveryFifthTap() {
    BurpActivity activity = start(1000);
    View adView = activity.findViewById(R.id.adView);
    View myAd = activity.findViewById(R.id.myAd);
    assertTrue((adView.getVisibility() == View.VISIBLE) != (myAd.getVisibility() == View.VISIBLE));

    BitmapDrawable banner = (BitmapDrawable) myAd.getBackground();
    assertEquals(224, banner.getBitmap().getWidth()); // 70 % of 320
    // Height keeps the 320 by 50 ratio: 224 × 50 / 320 = 35.
    assertEquals(35, banner.getBitmap().getHeight()); // 320 x 50 kept
    myAd.performClick();
    Intent site = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, site.getAction());
    assertEquals(activity.getString(R.string.url), site.getDataString());

    // clickCount is static, so it is zeroed to make the interstitial schedule start from the first
    // tap here.
    ReflectionHelpers.setStaticField(BurpActivity.class, "clickCount", 0);
    InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
    AtomicInteger closed = new AtomicInteger();
    // The stub InterstitialAd calls onAdClosed inside show, so the count changes before tap
    // returns; super keeps the app's own close handling.
    interstitial.setAdListener(new InterstitialAdListener(activity) {
      @Override
      public void onAdClosed() {
        closed.incrementAndGet();
        super.onAdClosed();
      }
    });
    // With the count at zero, the ad closes on tap 1 and again on tap 6, five taps later.
    int[] closedAfterTap = {1, 1, 1, 1, 1, 2};
    for (int expected : closedAfterTap) {
      tap(activity, 5);
      assertEquals(expected, closed.get());
    }
  }
}

/*
 * Runs the main sound board of sixteen image buttons. GridClickListener sets selectedIndex and
 * calls onFartClick, which applies a per-button lock, a 300 ms gap and a cap on sounds playing at
 * once. It then plays the sound on a new thread and shows a pressed image, which a delayed handler
 * post restores after the sound's length. Sound lengths are measured once and cached in shared
 * preferences. Either an ad banner or an in-app site banner is shown at random, and clicks are
 * counted to show an interstitial.
 */
package gruv.burp.burp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class BurpActivity extends Activity {

  /**
   * GridClickListener sets this right before calling onFartClick, and SoundRunnable reads it on
   * its own thread.
   */
  int selectedIndex = 0;
  ArrayList<ImageButton> imageButtons;
  SoundManager soundManager;
  private ArrayList<Handler> handlers;
  /**
   * Sound length in ms per index, loaded from preferences or measured in setupLayout; it sets both
   * the click lock and the delay before a button is reset.
   */
  public long[] durations;
  /**
   * Time of the last accepted click per index; 0 means never clicked, so the first click on each
   * button is never locked.
   */
  private long[] lastClickTimes;
  private long lastClickTime;
  private long lastWarningTime;
  private AdView adView = null;
  private AdRequest adRequest = null;
  private boolean finishOnResume = false;

  private InterstitialAd interstitialAd;
  private SharedPreferences prefs;
  private Random random = new Random();

  /**
   * Binary-searches a size between 2 and 200 at which the string stays just narrower than
   * maxWidth, measuring through the TextView's paint after each setTextSize. The loop stops once
   * the range is 0.5 or less, which takes 9 halvings from 198, and returns the lower bound. A
   * maxWidth of 0 or less returns 0.
   */
  private float computeTextSize(String s, int maxWidth) {
    float result = 0.0f;
    if (maxWidth > 0) {
      Paint paint = new Paint();
      Rect bounds = new Rect();
      TextView tv = new TextView(this);
      tv.setText(s);
      Paint textPaint = tv.getPaint();
      // simple binary search by font size to fill the width
      float lo = 2.0f;
      float hi = 200.0f;
      while (hi - lo > 0.5f) {
        float mid = (hi + lo) / 2.0f;
        paint.setTextSize(mid);
        tv.setTextSize(mid);
        textPaint.getTextBounds(s, 0, s.length(), bounds);
        if (bounds.width() >= maxWidth) {
          hi = mid;
        } else {
          lo = mid;
        }
      }
      result = lo;
    }
    return result;
  }

  private void showToast(String toastText) {
    final Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
    final View view = toast.getView();
    final TextView text = view.findViewById(android.R.id.message);
    text.setBackgroundResource(R.drawable.hbutton_normal);
    text.setTextColor(Color.parseColor(getString(R.string.myTextColor)));
    toast.show();
  }

  /**
   * Counts sounds whose last click plus length still lies ahead of now and allows the click only
   * while fewer than 16 − 9 = 7 are running, so with 7 still playing an eighth is refused.
   */
  private boolean isClickAllowed(long currentClickTime) {
    final int other_free_timers = 9;
    final int max_concurrent_timers = SoundManager.SOUNDS_COUNT - other_free_timers;
    int concurrentTimersCount = 0;
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      if (currentClickTime < lastClickTimes[i] + durations[i]) concurrentTimersCount++;
    }
    return concurrentTimersCount < max_concurrent_timers;
  }

  public static BurpActivity getInstance() {
    return instance;
  }

  private void scheduleReset(int index) {
    ButtonResetRunnable r = new ButtonResetRunnable(this);
    r.setIndex(index);
    // Each index has its own handler, created on the UI thread in setupLayout, so the reset runs
    // there once the sound's length has passed.
    handlers.get(index).postDelayed(r, durations[index]);
  }

  /**
   * The static count is checked before it is incremented, so the interstitial is tried on the 1st,
   * 6th, 11th call and so on, and is skipped silently if no ad has loaded yet.
   */
  private void maybeShowInterstitial() {
    if (clickCount % 5 == 0 && interstitialAd != null) {
      if (interstitialAd.isLoaded()) {
        interstitialAd.show();
      }
    }
    clickCount++;
  }

  final void loadInterstitial() {
    final AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest adRequest = builder.build();
    interstitialAd.loadAd(adRequest);
  }

  private void setupInterstitial() {
    final String admobId = getString(R.string.admob_interstitial_publisher_id);
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(admobId);
    loadInterstitial();
    interstitialAd.setAdListener(new InterstitialAdListener(this));
  }

  private void setupAdView() {
    adView = findViewById(R.id.adView);
    if (adRequest == null) {
      final AdRequest.Builder builder = new AdRequest.Builder();
      adRequest = builder.build();
    }
    adView.loadAd(adRequest);
  }

  public static BurpActivity instance = null;

  private static int clickCount = 0;

  /**
   * Maps indices 0 to 15 to the layout's button ids; GridClickListener uses it in reverse to find
   * which button was clicked. Any other index gives 0.
   */
  int getButtonId(int i) {
    return i == 0 ? R.id.ImageButton01 :
            i == 1 ? R.id.ImageButton02
                    : i == 2 ? R.id.ImageButton03 : i == 3 ? R.id.ImageButton04 : i == 4 ? R.id.ImageButton05 : i == 5
                    ? R.id.ImageButton06 : i == 6 ? R.id.ImageButton07 : i == 7 ? R.id.ImageButton08 : i == 8 ? R.id.ImageButton09 : i == 9
                    ? R.id.ImageButton10 : i == 10 ? R.id.ImageButton11 : i == 11 ? R.id.ImageButton12 : i == 12 ? R.id.ImageButton13 :
                    i == 13 ? R.id.ImageButton14 : i == 14 ? R.id.ImageButton15 : i == 15 ? R.id.ImageButton16 : 0;
  }

  private void setupLayout() {
    setContentView(R.layout.main);
    final DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    DisplayScale.screenHeight = dm.heightPixels;
    DisplayScale.screenWidth = dm.widthPixels;

    // Ten digits fitted to the screen width give a device-dependent base text size; ConfirmExit
    // uses 0.45 of it.
    float textSize = computeTextSize("0123456789", DisplayScale.screenWidth);
    DisplayScale.getInstance().setScale(textSize);

    durations = new long[SoundManager.SOUNDS_COUNT];
    lastClickTimes = new long[SoundManager.SOUNDS_COUNT];
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      lastClickTimes[i] = 0;
    }

    prefs = this.getSharedPreferences("SettingsFart", Context.MODE_PRIVATE);
    lastClickTime = 0;
    lastWarningTime = 0;
    soundManager = new SoundManager(getBaseContext());
    // Needs prefs and soundManager already set. If any index is missing from preferences, all
    // sixteen lengths are measured again with MediaPlayer and stored, so later starts skip the
    // measuring.
    if (!loadDurations()) {
      for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
        durations[i] = soundManager.loadDuration(getBaseContext(), i);
      }
      saveDurations();
    }

    imageButtons = new ArrayList<>();
    imageButtons.clear();

    handlers = new ArrayList<>();
    handlers.clear();

    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      // List position i must hold the button of getButtonId(i), since onFartClick and
      // ButtonResetRunnable look buttons up by index.
      imageButtons.add(i, findViewById(getButtonId(i)));
      imageButtons.get(i).setOnClickListener(new GridClickListener(this));

      handlers.add(i, new Handler());
    }

    // setup my ads link sprite - dynamically set image
    int adWidth = (int) (dm.widthPixels * 0.7f);

    Button adButton = findViewById(R.id.myAd);
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.baner);
    // original aspect ratio
    float aspectRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
    // Keeps the image's aspect ratio at 70% of screen width: on a 1080 px screen the width is 756,
    // and a 600 × 100 image becomes 756 × 126.
    int adHeight = (int) (aspectRatio * adWidth);
    bitmap = Bitmap.createScaledBitmap(bitmap, adWidth, adHeight, true);

    adButton.setWidth(adWidth);
    adButton.setHeight(adHeight);
    adButton.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    adButton.setOnClickListener(new SiteLinkListener(this));

    setupAdView();

    // Exactly one of the two banners stays visible, each with even odds; this must follow
    // setupAdView, which assigns adView.
    if (random.nextInt(2) == 0) {
      adView.setVisibility(View.INVISIBLE);
    } else {
      adButton.setVisibility(View.INVISIBLE);
    }

    finishOnResume = false;
    setupInterstitial();
  }

  final void openWebsite() {
    final String url = getString(R.string.url);
    Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(urlIntent);
  }

  /**
   * Stops at the first missing key, zeroes that slot and returns false; lengths read before it
   * stay in the array, but the caller then overwrites them all.
   */
  private boolean loadDurations() {
    boolean result = true;
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      if (!prefs.contains("durationFart" + i)) {
        result = false;
        durations[i] = 0;
        break;
      } else {
        durations[i] = prefs.getLong("durationFart" + i, 0);
      }
    }
    return result;
  }

  private void saveDurations() {
    final SharedPreferences.Editor editor = prefs.edit();
    for (int i = 0; i < SoundManager.SOUNDS_COUNT; i++) {
      editor.putLong("durationFart" + i, durations[i]);
    }
    editor.commit();
  }

  private void confirmExit() {
    final Intent intent = new Intent(this, ConfirmExit.class);
    startActivity(intent);
  }

  public void exitApp() {
    finish();
  }

  public void onFartClick() {
    // Runs before any check, so clicks that are later refused still count toward the interstitial.
    maybeShowInterstitial();

    long currentClickTime = System.currentTimeMillis();
    // The selected button is still showing its sound; the click is dropped without a warning and
    // without moving lastClickTime.
    if (currentClickTime < lastClickTimes[selectedIndex] + durations[selectedIndex]) {
      return;
    }
    // lastClickTime is updated at the end even for refused clicks, so clicks on different buttons
    // at 0, 200 and 400 ms accept only the first.
    boolean clickForTime = currentClickTime > lastClickTime + 300;
    if (clickForTime) {
      boolean clickAllowed = isClickAllowed(currentClickTime);
      if (clickAllowed) {
        lastClickTimes[selectedIndex] = currentClickTime;
        final int image_index = selectedIndex;
        ImageButton button = imageButtons.get(image_index);
        button.setImageResource(R.drawable.down_64);

        // Played off the UI thread because SoundPoolHelper sleeps at least 100 ms per play
        // attempt.
        new Thread(new SoundRunnable(this)).start();
        scheduleReset(image_index);
      } else {
        String toastText = getString(R.string.tooManyClicks);
        showToast(toastText);
      }
    } else {
      boolean warningTick = currentClickTime > lastWarningTime + 3000;
      if (warningTick) {
        String toastText = getString(R.string.tooQuicklyClick);
        showToast(toastText);
        lastWarningTime = currentClickTime;
      }
    }
    lastClickTime = currentClickTime;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupLayout();
    // Set only after setupLayout, so getInstance returns the previous instance or null while setup
    // runs.
    instance = this;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.my_menu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    // Release sounds before super.onDestroy. When the activity is finishing, the process is then
    // ended outright; a configuration change only recreates it.
    if (soundManager != null) {
      soundManager.release();
      soundManager = null;
    }
    if (adView != null) {
      adView.destroy();
    }

    super.onDestroy();

    // force exit existing
    if (isFinishing()) {
      System.runFinalizersOnExit(true);
      System.exit(0);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back opens the confirmation screen instead of going to the default back handling in
      // super.onKeyDown.
      confirmExit();
      result = false;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case R.id.exit:
        exitApp();
        break;
      case R.id.about:
        Intent intent1 = new Intent(this, About.class);
        startActivity(intent1);
        break;
      default:
        Toast.makeText(this, "lalala nothing", Toast.LENGTH_SHORT).show();
        result = false;
    }
    return result;
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    if (finishOnResume) {
      finish();
    }
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}

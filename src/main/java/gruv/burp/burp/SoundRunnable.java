/*
 * Plays the sound for whatever selectedIndex holds at the moment this runs, on the thread
 * BurpActivity starts for it.
 */
package gruv.burp.burp;

class SoundRunnable implements Runnable {

  final BurpActivity activity;
  SoundRunnable(BurpActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.soundManager.play(activity.selectedIndex);
  }
}

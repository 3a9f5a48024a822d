/*
 * Wraps a SoundPool keyed by the caller's own ids. init must run first to create the pool, the id
 * map and the audio manager. load maps an id to the pool's sound id, and play looks it up,
 * retrying while the sound is still loading. currentStreamId keeps the last started stream for
 * stopCurrent.
 */
package gruv.burp.burp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Vector;

public class SoundPoolHelper {
  private int currentStreamId;
  private AudioManager audioManager;
  private Context context;
  private Vector<Integer> loadedIds = new Vector<>();
  private SoundPool soundPool;
  private HashMap<Integer, Integer> soundIds;

  public SoundPoolHelper() {
    currentStreamId = -1;
  }

  // retries while the sound is not yet loaded, up to 50 times with a 100 ms pause
  private int playWithRetry(int soundId, float leftVolume, float rightVolume, int priority, int loop,
                            float rate) {
    int streamId = 0;
    int count = 50;
    while ((streamId == 0) && (count > 0)) {
      // play returns 0 while the sample is not ready; the sleep follows every attempt, even a
      // successful one, so each call blocks from 100 ms up to 5 s.
      streamId = soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
      sleepMillis(100);
      count--;
    }
    return streamId;
  }

  private void sleepMillis(int millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int load(int id, int resourceId) {
    loadedIds.add(id);
    // Loading is asynchronous, which is why play may need retries.
    final int soundId = soundPool.load(context, resourceId, 1);
    soundIds.put(id, soundId);
    return soundId;
  }

  public void clear() {
    if (loadedIds != null) {
      loadedIds.clear();
    }
    if (soundIds != null) {
      soundIds.clear();
    }
  }

  public void play(int id) {
    if (!loadedIds.contains(id)) return;

    // Scales playback to the music stream's current level, so at 10 of 15 both channels play at
    // about 0.67.
    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // With ids 0 to 15 loaded the map size is 16, so every loaded id passes.
    if ((id >= 0) && (id < soundIds.size())) {
      try {
        currentStreamId = playWithRetry(soundIds.get(id), volume, volume,
                1, 0, 1.0f);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  @SuppressLint("UseSparseArrays")
  public void init(Context context) {
    this.context = context;
    // At most 20 streams play at once, on the music stream.
    this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    this.soundIds = new HashMap<>();
    this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void release() {
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
  }

  public void stopCurrent() {
    if ((currentStreamId != -1) && (soundPool != null)) {
      soundPool.stop(currentStreamId);
    }
  }
}

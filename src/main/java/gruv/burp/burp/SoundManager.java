/*
 * Owns the sixteen sounds: the constructor loads each raw resource into a SoundPoolHelper slot of
 * the same index, and play forwards an index there. loadDuration measures a resource's length with
 * a MediaPlayer. release stops the current stream and frees both the pool and the player.
 */
package gruv.burp.burp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class SoundManager {

  /**
   * Size of every per-sound array and list in BurpActivity and the number of grid buttons.
   */
  public final static int SOUNDS_COUNT = 16;


  private SoundPoolHelper soundPool;
  private ArrayList sounds = new ArrayList();

  public SoundManager(Context context) {
    sounds.clear();
    soundPool = new SoundPoolHelper();
    soundPool.init(context);
    for (int i = 0; i < SOUNDS_COUNT; i++) {
      soundPool.load(i, getRawResourceId(i));
    }
  }

  private MediaPlayer mediaPlayer = null;

  /**
   * Returns the length in ms, or 0 for an unknown index or on any error; a 0 length means the
   * button is never locked and is reset at once.
   */
  public long loadDuration(Context context, int index) {
    long result = 0;
    int resId = getRawResourceId(index);
    if (resId == 0) {
      result = 0;
    } else {
      try {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);

        // Only one player is kept; the previous one is released before the next resource is
        // measured.
        if (mediaPlayer != null) {
          mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        // prepare is synchronous, so getDuration is valid right after it.
        mediaPlayer.prepare();

        result = mediaPlayer.getDuration();
      } catch (Exception ex) {
        ex.printStackTrace();
        result = 0;
      }
    }
    return result;
  }

  public void release() {
    soundPool.stopCurrent();
    soundPool.release();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public void play(int index) {
    // Every sound was loaded once, into the slot of its own index, when the manager was made.
    soundPool.play(index);
  }

  /**
   * Maps indices 0 to 15 to raw resources m1 to m16; any other index gives 0.
   */
  public int getRawResourceId(int index) {
    return index == 0 ? R.raw.m1 :
        index == 1 ? R.raw.m2 :
            index == 2 ? R.raw.m3 :
                index == 3 ? R.raw.m4 :
                    index == 4 ? R.raw.m5 :
                        index == 5 ? R.raw.m6 :
                            index == 6 ? R.raw.m7 :
                                index == 7 ? R.raw.m8 :
                                    index == 8 ? R.raw.m9 :
                                        index == 9 ? R.raw.m10 :
                                            index == 10 ? R.raw.m11 :
                                                index == 11 ? R.raw.m12 :
                                                    index == 12 ? R.raw.m13 :
                                                        index == 13 ? R.raw.m14 :
                                                            index == 14 ? R.raw.m15 :
                                                                index == 15 ? R.raw.m16 :
                                                                    0;
  }
}

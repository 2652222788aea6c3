/*
 * Frees the double-beep player when it finishes by resetting and then releasing it.
 */
package tk.evlano.surahhashr;

import android.media.MediaPlayer;

public final class LongBeepCompletion implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {

        mp.reset();
        mp.release();
    }
}

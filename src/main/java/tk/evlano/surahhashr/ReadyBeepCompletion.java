/*
 * Frees the completion-sound player when playback ends by resetting and then releasing it.
 */
package tk.evlano.surahhashr;

import android.media.MediaPlayer;

public final class ReadyBeepCompletion implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {

        mp.reset();
        mp.release();
    }
}

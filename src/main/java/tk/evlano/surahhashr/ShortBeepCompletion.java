package tk.evlano.surahhashr;

import android.media.MediaPlayer;

/**
 * Frees a one-shot beep player once its sound ends.
 */
public final class ShortBeepCompletion implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {

        // Reset before release, since each beep player is used only once.
        mp.reset();
        mp.release();
    }
}

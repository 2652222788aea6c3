package tk.evlano.surahhashr;

import android.util.Log;

import model.ScrollRange;

import util.AppSettings;

import app.theme.Ayat;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

/**
 * Every 500 ms while audio plays, finds the ayat whose time span contains the playback position,
 * scrolls it into view and posts the range.
 */
public final class AyatAutoScrollTask implements Runnable {

    public final ArrayList<Ayat> ayats;
    public final ScrollRange scrollRange;
    public final FastSmoothScroller fastScroller;
    public final SlowSmoothScroller slowScroller;
    public AyatAutoScrollTask(ArrayList<Ayat> ayats, ScrollRange scrollRange, FastSmoothScroller fastScroller, SlowSmoothScroller slowScroller){
        this.ayats = ayats;
        this.scrollRange = scrollRange;
        this.fastScroller = fastScroller;
        this.slowScroller = slowScroller;
    }

    @Override
    public final void run() {
            if (AppSettings.getInstance().audioPlayer.isPlaying()) {

                Integer pos = AppSettings.getInstance().audioPlayer.getCurrentPosition();

                Ayat ayat;
                Ayat nextAyat;

                //loops through all ayats
                for (int in = 0, ayatsSize = this.ayats.size(); in < ayatsSize; in++) {
                    // Pairs each ayat with the next one; the last ayat has none and runs to the
                    // end of the audio.
                    ayat = this.ayats.get(in);
                    nextAyat = in + 1 < ayatsSize ? this.ayats.get(in + 1) : null;

                    if (nextAyat == null || pos < nextAyat.startTime) {
                        if (pos >= ayat.startTime) {
                            // An ayat that is already current is skipped, so each ayat triggers
                            // one scroll. At an exact boundary only the ayat that starts there
                            // matches.
                            if (ayat.startTime != AppSettings.getInstance().scrollRange.time && ayat.index != AppSettings.getInstance().scrollRange.position) {

                                this.scrollRange.time = ayat.startTime;
                                this.scrollRange.position = ayat.index;
                                // The audio is already here: a range left active by next or
                                // previous must not seek it back to the ayat's start.
                                this.scrollRange.active = false;

                                int firstIndex = AppSettings.getInstance().ayatsLayoutManager.findFirstVisibleItemPosition();
                                // The distance from the first visible row, for example target 25
                                // and first visible 3 give 22, which uses the fast scroller.
                                int diff = ayat.index - firstIndex;

                                // far jumps use the fast scroller, nearby ones the slow one
                                if ((diff > 15 && diff > 0) || (diff < -15 && diff < 0)) {
                                    Log.d("TAG", "run: FAST Scroll diff: " + diff);
                                    this.fastScroller.setTargetPosition(ayat.index);
                                    AppSettings.getInstance().ayatsLayoutManager.startSmoothScroll(this.fastScroller);
                                } else {
                                    Log.d("TAG", "run: SLOW Scroll diff: " + diff);

                                    this.slowScroller.setTargetPosition(ayat.index);
                                    AppSettings.getInstance().ayatsLayoutManager.startSmoothScroll(this.slowScroller);
                                }
                                EventBus.getDefault().post(this.scrollRange);

                                Log.d("TAG", "run: " + ayat.arabic);
                            }
                        }
                    }
                }
                // Rescheduled only while playing. A pause stops the loop until togglePlayback runs
                // it again.
                AppSettings.getInstance().handler.postDelayed(this, 500);
            }
    }
}

/*
 * Moves one ayat forward. The shared ScrollRange takes the next ayat's index and start time and is
 * marked active, so MainActivity seeks the audio there. The medium scroller then brings that row
 * into view.
 */
package tk.evlano.surahhashr;

import android.view.View;

import model.ScrollRange;

import util.AppSettings;

import app.theme.Ayat;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class NextAyatClick implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        ScrollRange scrollRange = AppSettings.getInstance().scrollRange;

        ArrayList<Ayat> ayats = AppSettings.getInstance().ayats;

        // Needs a current ayat, with position 0 or above, and does nothing on the last ayat, where
        // position + 1 reaches the list size.
        if(scrollRange != null && scrollRange.position > -1 && scrollRange.position + 1 < ayats.size()){
            Ayat ayat = ayats.get(scrollRange.position +1);
            scrollRange.position = ayat.index;
            scrollRange.time = ayat.startTime;

            scrollRange.active = true;
            EventBus.getDefault().post(scrollRange);

            AppSettings.getInstance().mediumScroller.setTargetPosition(ayat.index);

            AppSettings.getInstance().ayatsLayoutManager.startSmoothScroll(AppSettings.getInstance().mediumScroller);
            EventBus.getDefault().post(scrollRange);
        }
    }
}

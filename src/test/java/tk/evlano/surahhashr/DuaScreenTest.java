/*
 * Exercises the dua screen: the ayat rows, the recitation that moves the shared
 * AppSettings.scrollRange as the audio plays, forward and rewind seeking, the alignment toggle,
 * scroll-driven controls and the drag handle, and navigation to home and settings. Tests move
 * Robolectric's clock with idle to let the scheduled scroll ticks and the audio run. The static
 * helpers iconOf, rowText and keepsScreenOn are also used by the other test classes.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import util.AppSettings;

/**
 * The dua screen: ayat list, recitation with auto-scroll, next/previous, align, scroll and
 * navigation.
 */
public class DuaScreenTest extends AppTestBase {

    /**
     * Returns the resource id the view's drawable was created from, so icons can be compared by
     * R.drawable id.
     */
    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Only rows the RecyclerView has laid out have a view holder. A row off screen must be
     * scrolled in and laid out first, as is done for row 2.
     */
    static TextView rowText(MainActivity main, int row, int id) {
        RecyclerView list = main.findViewById(R.id.ayatsRecView);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Tests the FLAG_KEEP_SCREEN_ON bit in the window attributes.
     */
    static boolean keepsScreenOn(MainActivity main) {
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void listShowsEachAyatWithTheLinesThatAreOn() {
        MainActivity main = openMain();
        assertTrue(rowText(main, 0, R.id.ayatEngTranslation).getText().toString().startsWith("He is Allah; there is no god"));
        assertTrue(rowText(main, 1, R.id.ayatArabicTxt).getText().toString().contains("ٱلْمَلِكُ"));
        assertEquals(View.VISIBLE, rowText(main, 1, R.id.ayatEngTransliteration).getVisibility());
        assertEquals(View.GONE, rowText(main, 1, R.id.ayatUrduTranslation).getVisibility());
        RecyclerView list = main.findViewById(R.id.ayatsRecView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is scrolled into view and given time to lay out before its holder is read.
        list.scrollToPosition(2);
        idle(100);
        assertTrue(rowText(main, 2, R.id.ayatEngTranslation).getText().toString().contains("the Creator"));
        // The default dua theme is a solid colour: no background image.
        assertEquals(View.GONE, main.findViewById(R.id.duaBackgroundImage).getVisibility());
    }

    @Test
    public void playScrollsWithTheAudioAndPauseStopsIt() {
        MainActivity main = openMain();
        ImageView icon = main.findViewById(R.id.playOrPauseIcon);
        click(main, R.id.playOrPauseBtn);
        assertTrue(AppSettings.audioPlayer.isPlaying());
        assertEquals(R.drawable.ic_baseline_pause_circle_filled_24, iconOf(icon));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ayatForwardBtn).getVisibility());
        assertTrue(keepsScreenOn(main));

        // The auto-scroll task moves the one shared range to the ayat that starts at 5 s.
        idle(5600);
        assertEquals(1, AppSettings.scrollRange.position);
        assertEquals(5000, AppSettings.scrollRange.time);

        // Pausing also shows an interstitial, hides the step buttons and clears keep-screen-on.
        // The range then stays at 1 while paused.
        main.findViewById(R.id.playOrPauseBtn).performClick();
        assertFalse("the interstitial was shown", HomeActivity.interstitialAd.isReady());
        assertFalse(AppSettings.audioPlayer.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_circle_filled_24, iconOf(icon));
        assertEquals(View.GONE, main.findViewById(R.id.ayatRewindBtn).getVisibility());
        assertFalse(keepsScreenOn(main));
        idle(1000);
        assertEquals(1, AppSettings.scrollRange.position);

        // Resumed, it reaches the last ayat too, then plays to the end: the play icon returns and
        // the buttons hide.
        click(main, R.id.playOrPauseBtn);
        // Another 5000 ms reaches ayat 2, which starts at 10 s. A further AUDIO_MS runs the audio
        // to its end.
        idle(5000);
        assertEquals(2, AppSettings.scrollRange.position);
        idle(AUDIO_MS);
        assertEquals(R.drawable.ic_baseline_play_circle_filled_24, iconOf(icon));
        assertEquals(View.GONE, main.findViewById(R.id.ayatForwardBtn).getVisibility());
        assertFalse(keepsScreenOn(main));
    }

    // The smooth scroll moves Robolectric's clock on, and the audio with it.
    static void assertAudioAt(int ms) {
        // Accepts a 1000 ms window, because the clock moves on during the smooth scroll.
        int at = AppSettings.audioPlayer.getCurrentPosition();
        assertTrue("audio at " + at, at >= ms && at < ms + 1000);
    }

    /**
     * Rewind at the first ayat does nothing. Forward seeks the audio to the next ayat's start:
     * 5000 ms for ayat 1 and 10000 ms for ayat 2. Extra forwards stop at the last ayat.
     */
    @Test
    public void forwardAndRewindStepThroughTheAyatAndSeekTheAudio() {
        MainActivity main = openMain();
        click(main, R.id.playOrPauseBtn);
        click(main, R.id.ayatRewindBtn);
        assertEquals("nothing before the first ayat", 0, AppSettings.scrollRange.position);

        click(main, R.id.ayatForwardBtn);
        assertEquals(1, AppSettings.scrollRange.position);
        assertAudioAt(5000);
        assertTrue("the list scrolled", ((RecyclerView) main.findViewById(R.id.ayatsRecView)).computeVerticalScrollOffset() > 0);
        click(main, R.id.ayatForwardBtn);
        click(main, R.id.ayatForwardBtn);
        assertEquals("nothing after the last ayat", 2, AppSettings.scrollRange.position);
        assertAudioAt(10000);

        // A tick that reads the position before the host's seek ends follows the audio without
        // seeking it back; the next tick brings the list to the ayat chosen.
        click(main, R.id.ayatRewindBtn);
        assertAudioAt(5000);
        // One scroll tick later the list has followed the audio back to ayat 1.
        idle(500);
        assertEquals(1, AppSettings.scrollRange.position);
    }

    /**
     * Alignment switches between "center" and "normal". The button shows the other choice: the
     * align-right icon while centred and the align-center icon while normal.
     */
    @Test
    public void alignButtonFlipsTheAyatAlignment() {
        MainActivity main = openMain();
        ImageView align = main.findViewById(R.id.duaAlignBtn);
        click(main, R.id.duaAlignBtn);
        idle(100);
        assertEquals("center", AppSettings.duaAlign);
        assertEquals(R.drawable.ic_baseline_format_align_right_24, iconOf(align));
        assertEquals(Gravity.CENTER_HORIZONTAL, rowText(main, 0, R.id.ayatArabicTxt).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        click(main, R.id.duaAlignBtn);
        idle(100);
        assertEquals("normal", AppSettings.duaAlign);
        assertEquals(R.drawable.ic_baseline_format_align_center_24, iconOf(align));
        assertEquals(Gravity.END, rowText(main, 0, R.id.ayatArabicTxt).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void scrollingMovesProgressAndThemeButtonPulsesAndHandleFollowsDrag() {
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.ayatsRecView);
        ProgressBar progress = main.findViewById(R.id.scrollProgressBar);
        View themeBtn = main.findViewById(R.id.duaBackgroundThemeBtn);
        // Progress is set to 0 first, so the 100 read after a 40 px scroll must come from the
        // scroll listener.
        progress.setProgress(0);
        list.scrollBy(0, 40);
        assertEquals(100, progress.getProgress());
        list.scrollBy(0, -40);
        // During the first 20 s a free user's controls stay shown, even when scrolling back up.
        assertEquals("a free user waits 20 s", "show", main.duaControlsState);

        // The pulse every 2 s shrinks the button (Robolectric runs each animation at once).
        float[] smallest = {1f};
        // The update listener records the smallest scaleX seen, so the pulse's low point can be
        // checked.
        themeBtn.animate().setUpdateListener(animation -> smallest[0] = Math.min(smallest[0], themeBtn.getScaleX()));
        idle(2100);
        assertEquals(0.4f, smallest[0], 0.01f);

        // Once 20 s have passed, scrolling back up hides the controls and attaches an animation to
        // the theme button. Scrolling down shows them again.
        idle(20000);
        list.scrollBy(0, 200);
        list.scrollBy(0, -40);
        assertEquals("hide", main.duaControlsState);
        assertNotNull(themeBtn.getAnimation());
        list.scrollBy(0, 40);
        assertEquals("show", main.duaControlsState);

        View handle = main.findViewById(R.id.draggableIcon);
        int screen = main.getResources().getDisplayMetrics().heightPixels;
        // The limit is 56 dp converted to pixels plus 150. Dragging to mid-screen centres the
        // handle on the touch point (topMargin is y minus half the height). Dragging to one pixel
        // above the limit leaves the margin unchanged.
        int limit = (int) (56 * main.getResources().getDisplayMetrics().density) + 150;
        drag(handle, screen / 2f);
        assertEquals(screen / 2 - handle.getHeight() / 2, ((RelativeLayout.LayoutParams) handle.getLayoutParams()).topMargin);
        drag(handle, limit - 1);
        assertEquals(screen / 2 - handle.getHeight() / 2, ((RelativeLayout.LayoutParams) handle.getLayoutParams()).topMargin);
    }

    /**
     * Sends a single ACTION_MOVE at x 5 and the given y, with the same down and event time.
     */
    static void drag(View view, float rawY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, rawY, 0));
    }

    @Test
    public void homeAndSettingsButtonsOpenTheirScreensWithSlides() {
        MainActivity main = openMain();
        // Home opens with the slide-in-left enter transition.
        next(main, R.id.goToHomeBtnId, HomeActivity.class);
        assertEquals(R.transition.slide_in_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        main.findViewById(R.id.settingBtn).performClick();
        // The settings button first shows the interstitial, then starts exactly one
        // SettingActivity with the slide-in-right transition. The final null check proves no
        // second start.
        assertFalse("the interstitial was shown", HomeActivity.interstitialAd.isReady());
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.transition.slide_in_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

/*
 * Drives the dua screen's two counters, the small sliding panel and the full-screen three-loop
 * dialog, by clicking them and then checks their text, progress, icons, sounds and vibration. Each
 * test opens the main screen and acts through click or performClick on the activity's public view
 * fields. beeps counts played sounds by raw resource, so feedback is judged as the difference
 * before and after a click. The same vibration and sound toggle buttons are used with both
 * counters here. Every reset goes through a confirmation dialog that confirmReset accepts.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import util.AppSettings;

/**
 * The small counter, the full-screen three-loop counter, its toggles, colour themes and digits.
 */
public class CountersTest extends AppTestBase {

    /**
     * Looks the vibrator shadow up again on each call, so isVibrating reflects the most recent
     * click.
     */
    ShadowVibrator vibrator() {
        return shadowOf((Vibrator) context.getSystemService(Vibrator.class));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, then idles so the reset it triggers has
     * run before the caller reads the counter.
     */
    static void confirmReset() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Counts how many entries in sounds equal the given raw resource. Earlier clicks in the same
     * test already add entries, so callers compare a count taken before a click with one taken
     * after it.
     */
    int beeps(int raw) {
        return (int) sounds.stream().filter(id -> id == raw).count();
    }

    @Test
    public void smallCounterCountsWithFeedbackAndResetsOnConfirm() {
        MainActivity main = openMain();
        // While hidden, the small panel sits 500 px down. Showing it moves it to 0.
        assertEquals(500f, main.counterBodySm.getTranslationY(), 0f);
        click(main, R.id.showCounterBtn);
        assertEquals(0f, main.counterBodySm.getTranslationY(), 0f);
        // Decrementing at zero leaves "0", so the count never goes below zero.
        click(main, R.id.decCounterBtnSm);
        assertEquals("0", text(main.counterTextSm));

        int shortBeeps = beeps(R.raw.counterbeep);
        click(main, R.id.incCounterBtnSm);
        assertTrue(vibrator().isVibrating());
        click(main, R.id.incCounterBtnSm);
        assertEquals("2", text(main.counterTextSm));
        assertEquals(shortBeeps + 2, beeps(R.raw.counterbeep));
        click(main, R.id.decCounterBtnSm);
        assertEquals("1", text(main.counterTextSm));

        // The pause lets the vibration from the earlier clicks end, so the isVibrating false check
        // after the toggles depends only on the new click.
        idle(100);
        main.vibrationToggleBtn.performClick();
        main.soundToggleBtn.performClick();
        shortBeeps = beeps(R.raw.counterbeep);
        click(main, R.id.incCounterBtnSm);
        assertFalse(vibrator().isVibrating());
        assertEquals(shortBeeps, beeps(R.raw.counterbeep));

        // Reset asks first, and the count stays until the positive button is pressed.
        click(main, R.id.resetCounterBtnSm);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        confirmReset();
        assertEquals("0", text(main.counterTextSm));
        click(main, R.id.hideCounterBodyBtnSm);
        assertEquals(500f, main.counterBodySm.getTranslationY(), 0f);
    }

    /**
     * With every loop limit set to 2 the total is 6. The loop label changes on the click that
     * fills a loop: click 2 moves to Second Loop and click 4 to Third Loop.
     */
    @Test
    public void fullScreenCounterRunsThroughItsThreeLoops() {
        MainActivity main = openMain();
        click(main, R.id.fullScreenCounterBtn);
        assertTrue(main.fullScreenCounterDialog.isShowing());
        assertEquals("0/100", text(main.totCounterTxt));
        main.decCounterBtnLg.performClick();
        assertEquals("0/100", text(main.totCounterTxt));

        main.counterLimitFirstInput.setText("2");
        main.counterLimitSecondInput.setText("2");
        main.counterLimitThirdInput.setText("2");
        String[] loops = {"First Loop", "Second Loop", "Second Loop", "Third Loop", "Third Loop"};
        for (int i = 1; i <= 5; i++) {
            main.incCounterBtnLg.performClick();
            assertEquals(i + "/6", text(main.totCounterTxt));
            assertEquals(loops[i - 1], text(main.currentLoopTxt));
        }
        // After click 5 the third loop holds 1 of its 2, so the large text shows 1 and the
        // progress bar reads 50.
        assertEquals("1", text(main.counterTextLg));
        assertEquals(50, main.counterProgressBar.getProgress());
        assertEquals(R.drawable.ic_check_box, DuaScreenTest.iconOf(main.secondLoopIcon));
        assertEquals(R.drawable.ic_check_box_outline_blank, DuaScreenTest.iconOf(main.thirdLoopIcon));
        // The double beep plays at clicks 2 and 4. The third loop's end plays the complete sound
        // instead, which is checked after click 6.
        assertEquals("long feedback at each loop's end", 2, beeps(R.raw.doublebeep));

        main.incCounterBtnLg.performClick();
        assertEquals("Counter Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_check_box, DuaScreenTest.iconOf(main.thirdLoopIcon));
        assertEquals(1, beeps(R.raw.complete));
        // A click after completion wraps to 0/6 and clears the loop checkboxes.
        main.incCounterBtnLg.performClick();
        assertEquals("0/6", text(main.totCounterTxt));
        assertEquals(R.drawable.ic_check_box_outline_blank, DuaScreenTest.iconOf(main.firstLoopIcon));

        // Two increments and one decrement leave 1/6, so decrement also works partway through a
        // run.
        main.incCounterBtnLg.performClick();
        main.incCounterBtnLg.performClick();
        main.decCounterBtnLg.performClick();
        assertEquals("1/6", text(main.totCounterTxt));
        main.resetCounterBtnLg.performClick();
        confirmReset();
        assertEquals("0/6", text(main.totCounterTxt));

        // A cleared or zeroed limit is an empty loop.
        main.counterLimitFirstInput.setText("");
        main.counterLimitSecondInput.setText("0");
        main.counterLimitThirdInput.setText("0");
        // Limits of "", 0 and 0 give a total of 0, and a click leaves 0/0 rather than counting
        // past the limit.
        main.incCounterBtnLg.performClick();
        assertEquals("0/0", text(main.totCounterTxt));
        main.hideCounterBodyBtnLg.performClick();
        assertFalse(main.fullScreenCounterDialog.isShowing());
    }

    /**
     * Locking disables minus, reset and the limit inputs and dims them to 0.5 alpha. Plus still
     * counts, here to 1 of the default total of 100.
     */
    @Test
    public void lockLeavesOnlyPlusAndTogglesChangeTheirIcons() {
        MainActivity main = openMain();
        click(main, R.id.fullScreenCounterBtn);
        main.lockToggleBtn.performClick();
        assertEquals(R.drawable.ic_baseline_lock_24, DuaScreenTest.iconOf(main.lockIcon));
        assertFalse(main.decCounterBtnLg.isEnabled());
        assertFalse(main.resetCounterBtnLg.isEnabled());
        assertFalse(main.counterLimitFirstInput.isEnabled());
        assertEquals(0.5f, main.counterLimitThirdInput.getAlpha(), 0f);
        main.incCounterBtnLg.performClick();
        assertEquals("1/100", text(main.totCounterTxt));
        main.lockToggleBtn.performClick();
        assertEquals(R.drawable.ic_lock_open, DuaScreenTest.iconOf(main.lockIcon));
        assertTrue(main.decCounterBtnLg.isEnabled());

        main.vibrationToggleBtn.performClick();
        main.soundToggleBtn.performClick();
        assertEquals(R.drawable.ic_vibration_disabled, DuaScreenTest.iconOf(main.vibrationIcon));
        assertEquals(R.drawable.ic_volume_off, DuaScreenTest.iconOf(main.soundIcon));
        // Waits out the vibration from earlier clicks so the next check reflects only the muted
        // click.
        idle(100);
        int shortBeeps = beeps(R.raw.counterbeep);
        main.incCounterBtnLg.performClick();
        assertFalse(vibrator().isVibrating());
        assertEquals(shortBeeps, beeps(R.raw.counterbeep));
        // Turning both toggles back on restores their icons, and one click then gives one short
        // beep and a vibration.
        main.vibrationToggleBtn.performClick();
        main.soundToggleBtn.performClick();
        assertEquals(R.drawable.ic_vibration, DuaScreenTest.iconOf(main.vibrationIcon));
        assertEquals(R.drawable.ic_volume, DuaScreenTest.iconOf(main.soundIcon));
        main.incCounterBtnLg.performClick();
        assertTrue(vibrator().isVibrating());
        assertEquals(shortBeeps + 1, beeps(R.raw.counterbeep));
    }

    /**
     * Of the 11 themes, item 3 is locked for a free user. Clicking it opens the premium dialog,
     * and choosing Persian digits also leaves numberStyle at "arabic". After a reward the same
     * theme applies.
     */
    @Test
    public void colourThemesAndPersianDigitsArePremium() {
        MainActivity main = openMain();
        click(main, R.id.fullScreenCounterBtn);
        main.paletteToggleBtn.performClick();
        idle(0);
        assertTrue(main.counterThemeBottomSheet.isShowing());
        RecyclerView themes = main.counterThemesRecyclerView;
        assertEquals(11, themes.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_baseline_lock_24,
                DuaScreenTest.iconOf((android.widget.ImageView) ThemesAndPremiumTest.card(themes, 3, R.id.counterThemeIcon)));
        ThemesAndPremiumTest.card(themes, 3, R.id.counterThemeCard).performClick();
        idle(0);
        assertTrue(ThemesAndPremiumTest.premiumDialogShowing());
        main.persianNumbersCard.performClick();
        idle(0);
        assertEquals("arabic", AppSettings.numberStyle);
        androidx.activity.PremiumPopup.premiumDialog.dialog.dismiss();

        ThemesAndPremiumTest.reward();
        ThemesAndPremiumTest.card(themes, 3, R.id.counterThemeCard).performClick();
        idle(0);
        // The chosen theme's single colour is used for the plus button background, the loop icon
        // filter (SRC_IN) and the progress bar tint.
        int red = Color.parseColor("#e62739");
        assertEquals(red, ((GradientDrawable) main.incCounterBtnLg.getBackground()).getColor().getDefaultColor());
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_IN), main.secondLoopIcon.getColorFilter());
        assertEquals(red, main.counterProgressBar.getBackgroundTintList().getDefaultColor());
        // The check icon shows on the chosen card 3 and is hidden on card 0.
        assertEquals(View.VISIBLE, ThemesAndPremiumTest.card(themes, 3, R.id.counterThemeIcon).getVisibility());
        assertEquals(View.GONE, ThemesAndPremiumTest.card(themes, 0, R.id.counterThemeIcon).getVisibility());

        // After one click, choosing Persian digits re-renders the existing 1/100 in that digit
        // set. The selected card gets stroke 7 and the other card stroke 1.
        main.incCounterBtnLg.performClick();
        main.persianNumbersCard.performClick();
        assertEquals("١/١٠٠", text(main.totCounterTxt));
        assertEquals(7, main.persianNumbersCard.getStrokeWidth());
        assertEquals(1, main.arabicNumbersCard.getStrokeWidth());
        assertEquals(R.drawable.ic_baseline_check_24, DuaScreenTest.iconOf(main.persianNumbersIcon));
    }
}

/*
 * Walks through the settings screen, opened from the dua screen's settings button, and checks each
 * choice both in the screen itself and back on a new dua screen or settings screen. Tests read
 * dialogs and widgets through SettingActivity's public fields. The font-size, translation and
 * Arabic-font choices carry over to later screens. Menu items are fired through the popup's click
 * listener, and starting the resulting activities is checked both when something handles them and
 * when nothing does.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import util.AppSettings;

/**
 * The settings screen, reached from the dua screen: font size, translations, Arabic font, menu.
 */
public class SettingsScreenTest extends AppTestBase {

    /**
     * Reaches settings the way a user does: the dua screen first, then its settings button.
     */
    SettingActivity openSetting() {
        return next(openMain(), R.id.settingBtn, SettingActivity.class);
    }

    /**
     * Converts sp to pixels with scaledDensity, the unit that getTextSize returns.
     */
    float sp(int size) {
        return size * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The slider starts at progress 4. At progress 8 the preview is 28 sp, and after Done the dua
     * rows use 28 sp too.
     */
    @Test
    public void fontSizeDialogChangesPreviewAndAyatRows() {
        SettingActivity setting = openSetting();
        click(setting, R.id.changeFontSizeBtn);
        assertTrue(setting.fontSizeDialog.isShowing());
        SeekBar bar = setting.fontSizeDialog.findViewById(R.id.adjustFontSizeSeekBarId);
        assertEquals(4, bar.getProgress());
        bar.setProgress(8);
        TextView preview = setting.fontSizeDialog.findViewById(R.id.fontSizePreview);
        assertEquals(sp(28), preview.getTextSize(), 0.01f);
        setting.fontSizeDoneBtn.performClick();
        assertFalse(setting.fontSizeDialog.isShowing());

        MainActivity main = next(setting, R.id.goToDuaBtnId, MainActivity.class);
        assertEquals(sp(28), DuaScreenTest.rowText(main, 0, R.id.ayatArabicTxt).getTextSize(), 0.01f);
    }

    @Test
    public void translationChecksShowAndHideTheirLines() {
        SettingActivity setting = openSetting();
        click(setting, R.id.changeTranslationBtn);
        assertTrue(setting.translationDialog.isShowing());
        assertTrue(setting.engTranslationCheckBox.isChecked());
        assertFalse(setting.urduTranslationCheckBox.isChecked());
        assertEquals(View.GONE, setting.urduTranslationPreviewTxt.getVisibility());
        assertEquals(View.VISIBLE, setting.engTranslationPreviewTxt.getVisibility());

        // Turning Urdu on and English off swaps the two preview lines at once, before the dialog
        // closes.
        setting.urduTranslationCheckBox.performClick();
        setting.engTranslationCheckBox.performClick();
        assertEquals(View.VISIBLE, setting.urduTranslationPreviewTxt.getVisibility());
        assertEquals(View.GONE, setting.engTranslationPreviewTxt.getVisibility());
        setting.translationCloseBtn.performClick();
        assertFalse(setting.translationDialog.isShowing());

        MainActivity main = next(setting, R.id.goToDuaBtnId, MainActivity.class);
        assertEquals(View.VISIBLE, DuaScreenTest.rowText(main, 1, R.id.ayatUrduTranslation).getVisibility());
        assertEquals(View.GONE, DuaScreenTest.rowText(main, 1, R.id.ayatEngTranslation).getVisibility());

        // A new settings screen reads the saved choice back, with Urdu still checked and its
        // preview shown.
        SettingActivity again = next(main, R.id.settingBtn, SettingActivity.class);
        click(again, R.id.changeTranslationBtn);
        CheckBox urdu = again.urduTranslationCheckBox;
        assertTrue(urdu.isChecked());
        assertEquals(View.VISIBLE, again.urduTranslationPreviewTxt.getVisibility());
        again.translationDoneBtn.performClick();
        assertFalse(again.translationDialog.isShowing());
    }

    @Test
    public void arabicFontRowMovesTheCheckAndRedrawsTheAyat() {
        SettingActivity setting = openSetting();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.changeFontFamilyQuranMajeedIcon).getVisibility());
        // Picking Amiri moves the check icon from the default font and stores "amiri" as
        // selectedFont.
        click(setting, R.id.changeFontFamily_amiri);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.changeFontFamily_amiriIcon).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.changeFontFamilyQuranMajeedIcon).getVisibility());
        assertEquals("amiri", AppSettings.selectedFont.fontName);

        MainActivity main = next(setting, R.id.goToDuaBtnId, MainActivity.class);
        // assertSame requires the ayat to use the very Typeface held in AppSettings, not merely an
        // equal one.
        assertSame(AppSettings.selectedFont.typeface, DuaScreenTest.rowText(main, 0, R.id.ayatArabicTxt).getTypeface());
        SettingActivity again = next(main, R.id.settingBtn, SettingActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.changeFontFamily_amiriIcon).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.changeFontFamilyQuranMajeedIcon).getVisibility());
    }

    @Test
    public void menuOpensStoreShareAndFeedbackLinksOrSaysWhyNot() {
        SettingActivity setting = openSetting();
        click(setting, R.id.threeDotMenuBtn);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        String storeLink = "https://play.google.com/store/apps/details?id=tk.evlano.surahhashr";

        // Rate opens a view intent on the store page. Share wraps the same link as text in a
        // chooser. Feedback opens the feedback_link string.
        pick(menu, R.id.rateBtn);
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storeLink, rate.getDataString());
        pick(menu, R.id.shareBtn);
        Intent share = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(storeLink, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        pick(menu, R.id.feedbackBtn);
        assertEquals(context.getString(R.string.feedback_link), shadowOf(setting).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an activity that nothing resolves fails. Each item
        // must then show a toast containing its own name.
        shadowOf(setting.getApplication()).checkActivities(true);
        String[] names = {"Rate", "Share", "feedback"};
        int[] items = {R.id.rateBtn, R.id.shareBtn, R.id.feedbackBtn};
        for (int i = 0; i < items.length; i++) {
            pick(menu, items[i]);
            assertTrue(ShadowToast.getTextOfLatestToast().contains(names[i]));
        }
    }

    /**
     * Calls the popup's click listener directly with the real menu item, without touching the
     * popup's views.
     */
    static void pick(PopupMenu menu, int itemId) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }
}

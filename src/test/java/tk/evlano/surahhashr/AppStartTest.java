/*
 * Checks that the launcher's button opens the dua screen with three ayat, the expected Arabic
 * opening word and the app title, and that its settings button then opens the settings screen with
 * the font-size button visible and the theme list filled.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The app's start: the launcher, then the dua screen, then the settings screen, by their buttons.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesDuaAndSettingScreens() {
        MainActivity main = openMain();
        RecyclerView ayats = main.findViewById(R.id.ayatsRecView);
        assertEquals(3, ayats.getAdapter().getItemCount());
        TextView firstArabic = ayats.getChildAt(0).findViewById(R.id.ayatArabicTxt);
        // Tests the opening of the first row's Arabic text rather than the whole string.
        assertTrue(firstArabic.getText().toString().startsWith("هُوَ"));
        assertEquals("Surah Hashr", ((TextView) main.findViewById(R.id.appName)).getText().toString());

        SettingActivity setting = next(main, R.id.settingBtn, SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.changeFontSizeBtn).getVisibility());
        RecyclerView themes = setting.findViewById(R.id.themesRecyclerView);
        assertNotNull(themes.getChildAt(0));
        // Prints a one-line summary of the screens reached.
        System.out.println("Started: " + main.getClass().getSimpleName() + " showing "
                + ayats.getAdapter().getItemCount() + " ayat, then " + setting.getClass().getSimpleName());
    }
}

/*
 * Answers which app theme and which dua and counter themes are in force. The dua theme list is
 * built lazily, once per process. Active positions come from APP_SETTING_PREFS only while
 * isPremium holds; otherwise they come from the in-memory field, falling back to position 0 when
 * nothing was chosen.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import model.CounterTheme;
import model.DuaTheme;
import tk.evlano.surahhashr.R;

/**
 * The light/dark theme, the theme lists and the active theme positions. A premium user's choice is
 * saved in APP_SETTING_PREFS; a free user's lives only in memory.
 */
public final class ThemeStore {
    public static final int DEFAULT_DUA_POSITION = 0;
    public static final int DEFAULT_COUNTER_POSITION = 0;

    public static ArrayList<DuaTheme> duaThemes;
    public static ArrayList<CounterTheme> counterThemes;
    public static Integer activeDuaPosition;
    public static Integer activeCounterPosition;

    /**
     * Every key here lives in the same APP_SETTING_PREFS file that CounterThemeAdapter.select
     * writes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
    }

    public static String getTheme(Context context) {
        // Defaults to "white"; HomeActivity treats any other value as dark.
        return prefs(context).getString("theme", "white");
    }

    public static void setTheme(Context context, String theme) {
        prefs(context).edit().putString("theme", theme).apply();
    }

    public static ArrayList<DuaTheme> getDuaThemes() {
        // Built on the first call and then reused, so edits to the returned list last for the life
        // of the process.
        if (duaThemes == null) {
            duaThemes = new ArrayList<>();
            // A colour-only entry, with imageResId 0 for no image.
            duaThemes.add(new DuaTheme("Plain", "#FFFFFF", 0, false));
            duaThemes.add(new DuaTheme("Meadow", null, R.drawable.dua_theme_meadow, false));
            duaThemes.add(new DuaTheme("Desert", null, R.drawable.dua_theme_desert, true));
            duaThemes.add(new DuaTheme("Night", null, R.drawable.dua_theme_night, true));
        }
        return duaThemes;
    }

    public static int getActiveDuaPosition(Context context) {
        return activePosition(context, "activeDuaThemePosition", activeDuaPosition, DEFAULT_DUA_POSITION);
    }

    public static int getActiveCounterPosition(Context context) {
        return activePosition(context, "activeCounterThemePosition", activeCounterPosition, DEFAULT_COUNTER_POSITION);
    }

    /**
     * A premium user with a saved 2 gets 2 even when memory holds 1; a free user who never chose
     * gets the fallback 0.
     */
    private static int activePosition(Context context, String key, Integer inMemory, int fallback) {
        if (PremiumUtils.isPremium(context)) {
            return prefs(context).getInt(key, fallback);
        }
        return inMemory != null ? inMemory : fallback;
    }
}

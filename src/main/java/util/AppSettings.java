/*
 * Static, process-wide store shared by screens and adapters. It holds the players, the ayat list
 * and its scrolling helpers, the counter state and the display preferences. Callers read and write
 * the fields directly, and AyatAdapter's event handlers update the text settings before they
 * redraw. loadAyatsJson returns the raw ayat data as one string.
 */
package util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import app.theme.Ayat;
import app.theme.AyatAdapter;
import model.FontFamilyItem;
import model.ScrollRange;
import tk.evlano.surahhashr.AyatAutoScrollTask;
import tk.evlano.surahhashr.MediumSmoothScroller;
import tk.evlano.surahhashr.R;

/**
 * App-wide state shared by the screens. Every field is static, so it outlives an activity that is
 * recreated; getInstance() is kept for the callers that read the fields through an instance.
 */
public final class AppSettings {
    /**
     * Created eagerly and returned by getInstance; it carries no state of its own.
     */
    private static final AppSettings INSTANCE = new AppSettings();

    public static MediaPlayer audioPlayer;
    public static MediaPlayer counterBeep;
    public static Handler handler;

    public static ArrayList<Ayat> ayats = new ArrayList<>();
    public static RecyclerView ayatsRecyclerView;
    public static AyatAdapter ayatAdapter;
    public static LinearLayoutManager ayatsLayoutManager;
    public static MediumSmoothScroller mediumScroller;
    public static AyatAutoScrollTask autoScrollTask;
    /**
     * Starts at the first ayat, at time 100 ms, inactive.
     */
    public static ScrollRange scrollRange = new ScrollRange(0, 100);

    // Large counter position and small counter count.
    public static Integer position = 0;
    public static Integer count = 0;
    public static Boolean countLocked = false;
    public static Boolean vibrationEnabled = true;
    public static Boolean soundEnabled = true;
    public static String numberStyle = "arabic";
    /**
     * AyatAdapter centres the Arabic text only for "center"; "normal" aligns it to the end.
     */
    public static String duaAlign = "normal";
    public static Boolean counterVisible = false;
    /**
     * HomeActivity sets this to true while its loading screen is up.
     */
    public static Boolean loading = false;

    // Arabic text size in sp, 20 to 28.
    public static int fontSize = 24;
    public static boolean engTranslation = true;
    public static boolean engTransliteration = true;
    public static boolean urduTranslation = false;
    public static boolean hindiTranslation = false;
    public static boolean hindiTransliteration = false;
    public static boolean urduHindiRoman = false;
    // null means the default Quran Majeed font.
    public static FontFamilyItem selectedFont;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the ayat data file shipped as res/raw/ayats.json.
     */
    public static String loadAyatsJson(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ayats);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // file as one token; an empty file makes next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // Scanner keeps read errors to itself, so the checked IOException can only come from
            // closing the stream; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

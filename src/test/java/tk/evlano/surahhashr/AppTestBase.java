/*
 * Base for the app's Robolectric tests. Before each test it drops the default EventBus, resets the
 * static fields of AppSettings, ThemeStore and HomeActivity, and gives fake durations to media.
 * Helpers then walk the app from its launcher: launch starts HomeActivity and idles past the ad
 * load, next clicks a view and starts whatever activity the click requested, and idle advances the
 * main looper's clock.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import model.ScrollRange;
import util.AppSettings;
import util.ThemeStore;

/**
 * Starts each test from a known state (the app keeps its state in statics, which Robolectric does
 * not reset) and drives the app from its launcher, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Fake length of the recitation audio, 15 s; every other sound gets 100 ms.
     */
    public static final int AUDIO_MS = 15000;
    /**
     * Static so the media info lambda can add to it; cleared before each test.
     */
    protected static final List<Integer> sounds = new ArrayList<>();
    protected final Context context = RuntimeEnvironment.getApplication();
    /** The controller of the activity that next() started last; it holds the activity after a recreate. */
    protected ActivityController<?> controller;

    @Before
    public void resetState() throws Exception {
        // Nulling EventBus's private defaultInstance makes the next getDefault() build a fresh
        // bus, which drops subscribers left by earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The values below match the initialisers in AppSettings, so each test starts as a fresh
        // process would.
        AppSettings.audioPlayer = null;
        AppSettings.counterBeep = null;
        AppSettings.handler = null;
        AppSettings.ayats = new ArrayList<>();
        AppSettings.ayatAdapter = null;
        AppSettings.mediumScroller = null;
        AppSettings.autoScrollTask = null;
        AppSettings.scrollRange = new ScrollRange(0, 100);
        AppSettings.position = 0;
        AppSettings.count = 0;
        AppSettings.countLocked = false;
        AppSettings.vibrationEnabled = true;
        AppSettings.soundEnabled = true;
        AppSettings.numberStyle = "arabic";
        AppSettings.duaAlign = "normal";
        AppSettings.counterVisible = false;
        AppSettings.fontSize = 24;
        AppSettings.engTranslation = AppSettings.engTransliteration = true;
        AppSettings.urduTranslation = AppSettings.hindiTranslation = false;
        AppSettings.hindiTransliteration = AppSettings.urduHindiRoman = false;
        AppSettings.selectedFont = null;
        // null means no in-memory choice, so a free user falls back to position 0.
        ThemeStore.activeDuaPosition = null;
        ThemeStore.activeCounterPosition = null;
        HomeActivity.adRetryCount = HomeActivity.rewardRetryCount = 0;
        HomeActivity.interstitialAd = null;
        HomeActivity.rewardedAd = null;
        // Host setup: Robolectric decodes no audio, so each raw sound is given a duration.
        // Each sound that is opened is noted in sounds.
        sounds.clear();
        // The provider runs for each data source a MediaPlayer opens and compares it with the URIs
        // of the four raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (int raw : new int[] {R.raw.hashraudio, R.raw.counterbeep, R.raw.doublebeep, R.raw.complete}) {
                if (source.equals(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw))) {
                    sounds.add(raw);
                }
            }
            // The duration follows the most recently matched sound: AUDIO_MS for the recitation,
            // 100 ms for any other.
            return new ShadowMediaPlayer.MediaInfo(sounds.get(sounds.size() - 1) == R.raw.hashraudio ? AUDIO_MS : 100, 0);
        });
    }

    /** Starts the app from the manifest's launcher intent and lets the ads finish loading. */
    protected HomeActivity launch() {
        HomeActivity home = start();
        // 600 ms runs past the 500 ms delay after which InterstitialAdListener hides the loading
        // screen.
        idle(600);
        return home;
    }

    protected HomeActivity start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails the test if the manifest's launcher is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** From the launcher, the home button opens the dua screen. */
    protected MainActivity openMain() {
        return next(launch(), R.id.openDuaBtn, MainActivity.class);
    }

    /** Clicks the view and starts the activity that the click asked for. */
    protected <T extends Activity> T next(Activity from, int viewId, Class<T> expected) {
        click(from, viewId);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // target activity itself from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Kept in controller so a test can recreate or destroy this activity later.
        controller = Robolectric.buildActivity(expected, intent).setup();
        // idle(0) runs the tasks already due, such as those posted during create.
        idle(0);
        return expected.cast(controller.get());
    }

    protected static void click(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        view.performClick();
        idle(0);
    }

    protected static void idle(long ms) {
        // Advances the fake clock by ms and runs every task that falls due; with 0 it runs only
        // the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a task posted to the main looper still holds the given activity. */
    protected static boolean hasPendingTaskOf(Activity activity) throws Exception {
        // The pending messages are walked through the queue's private linked list by reflection,
        // since no public API lists them.
        Field first = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        first.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) first.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Checks each field declared on a message's Runnable, so a lambda or inner class
            // holding the activity is found; fields of nested objects are not searched.
            for (Field field : m.getCallback() == null ? new Field[0] : m.getCallback().getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Compares by identity, since the question is whether this exact instance is still
                // held.
                if (field.get(m.getCallback()) == activity) {
                    return true;
                }
            }
        }
        return false;
    }
}

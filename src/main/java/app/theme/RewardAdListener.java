/*
 * Handles rewarded-ad callbacks from AppLovin MAX for the rewarded ad held statically by
 * HomeActivity. A successful load resets the static retry count. A failed load schedules a
 * RewardRetryTask on the main looper with a growing delay. Closing an ad, or failing to show it,
 * starts the next load at once. When the user earns the reward, it stores a timed free-premium
 * grant, compares saved theme choices with the values ThemeStore reports and posts a change event
 * for each one that differs, then posts list-refresh and free-premium events and shows a toast.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import model.CounterTheme;
import model.DuaTheme;
import events.CounterThemeChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.DuaThemeChangedEvent;
import events.FreePremiumEnabledEvent;
import events.ThemeChangeEvent;
import util.PremiumUtils;
import util.ThemeStore;
import data.ThemeChangeData;

import tk.evlano.surahhashr.HomeActivity;

/**
 * Only the user reward needs the activity, as the source of the preferences context and as the
 * toast's parent.
 */
public final class RewardAdListener implements MaxRewardedAdListener {
    public final Activity activity;

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("TAGHellow_world", "Reward Ad Loaded");
        // Resetting here means that after any success the next failure in a row waits only 2
        // seconds again.
        HomeActivity.rewardRetryCount = 0;

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Once the shown ad closes, a fresh load starts so another ad can be ready for the next
        // request.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        FirebaseCrashlytics.getInstance().log("Failed To Load Reward Ad trying Again...");
        HomeActivity.rewardRetryCount++;// Exponential backoff: double the delay per retry, capped at 2^6 seconds
        // Worked numbers: the first failure in a row waits 2,000 ms, the third 8,000 ms, and the
        // sixth and every later one 64,000 ms; a load starts the count again.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.rewardRetryCount))); // Retry after 'delay' milliseconds
        // Each failure posts its own retry to the main thread's queue, and none is cancelled, so
        // overlapping failures each schedule a load.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new RewardRetryTask(), delay);
    }

    public RewardAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure reloads at once, without backoff and without touching the retry count.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

        // Saved choices and ThemeStore's values are both read before the premium preferences below
        // are written.
        Context context = activity.getBaseContext();
        Boolean premium = PremiumUtils.premium;

        SharedPreferences sharedPref = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);

        // String concatenation turns each result into a String, and a null becomes the text
        // "null", so Objects.equals always compares two strings.
        String currentTheme = sharedPref.getString("theme", "white") + "";
        String activeTheme = ThemeStore.getTheme(context) + "";

        // With nothing saved, the ThemeStore default position is used, so an unsaved choice that
        // matches ThemeStore's value posts no event.
        Integer currentActiveDuaTheme = sharedPref.getInt("activeDuaThemePosition", ThemeStore.DEFAULT_DUA_POSITION);
        Integer activeDuaTheme = ThemeStore.getActiveDuaPosition(context);

        Integer currentActiveCounterTheme = sharedPref.getInt("activeCounterThemePosition", ThemeStore.DEFAULT_COUNTER_POSITION);
        Integer activeCounterTheme = ThemeStore.getActiveCounterPosition(context);

        // The grant goes to a separate "Premium" file, with "premium" stored as the string
        // "false", the free flag set and the current epoch milliseconds as its start; apply writes
        // it asynchronously.
        sharedPref = context.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("premium", "false");
        editor.putBoolean("freePremiumEnabled", true);
        editor.putLong("freePremiumTime", System.currentTimeMillis());
        editor.apply();

        // The event carries the saved theme name, so listeners switch to what was stored.
        if (currentTheme != null && !Objects.equals(currentTheme, activeTheme)) {
            ThemeChangeEvent changeEvent = new ThemeChangeEvent();
            changeEvent.themeName = currentTheme;
            EventBus.getDefault().post(changeEvent);
        }

        // The event carries the saved position, but the theme object is looked up at ThemeStore's
        // active position.
        if (currentActiveDuaTheme != null && !currentActiveDuaTheme.equals(activeDuaTheme)) {
            DuaTheme duaTheme = ThemeStore.duaThemes.get(ThemeStore.getActiveDuaPosition(context));
            DuaThemeChangedEvent changeEvent = new DuaThemeChangedEvent ();
            changeEvent.change = new ThemeChangeData(currentActiveDuaTheme, duaTheme);

            EventBus.getDefault().post(changeEvent);
        }

        if (currentActiveCounterTheme != null && !currentActiveCounterTheme.equals(activeCounterTheme)) {
            CounterTheme counterTheme = ThemeStore.counterThemes.get(ThemeStore.getActiveCounterPosition(context));
            // Only the saved counter position goes into this event.
            CounterThemeChangedEvent changeEvent = new CounterThemeChangedEvent(currentActiveCounterTheme);

            EventBus.getDefault().post(changeEvent);
        }

        // These two are posted on every reward; ThemeListAdapter subscribes to the list event and
        // redraws all its cards.
        CounterThemeListUpdatedEvent counterThemeListUpdatedEvent = new CounterThemeListUpdatedEvent();
        EventBus.getDefault().post(counterThemeListUpdatedEvent);

        FreePremiumEnabledEvent freePremiumEnabledEvent = new FreePremiumEnabledEvent();
        EventBus.getDefault().post(freePremiumEnabledEvent);

        Toast.makeText(activity,"Premium Mode Enabled",Toast.LENGTH_SHORT).show();
    }
}

/*
 * Checks the launcher screen's loading overlay and progress dialog until the ads load, then the ad
 * listeners' retry, reload and failure handling. Ads and their listeners live in static fields of
 * HomeActivity, so a test can swap in fresh ads and call listener methods directly. The retry
 * counts are static too and are checked to stay separate for the two ad kinds. Timing is checked
 * by moving Robolectric's clock with idle.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.theme.InterstitialAdListener;
import app.theme.RewardAdListener;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import events.ShowedAdsListEvent;
import util.AppSettings;

/**
 * The launcher's loading state and the ad life cycle, and the showed-ads list.
 */
public class HomeAndAdsTest extends AppTestBase {

    @Test
    public void loadingEndsAfterTheInterstitialLoads() {
        // Only create is run here, so the loading state can be seen before any ad has loaded.
        ActivityController<HomeActivity> starting = Robolectric.buildActivity(HomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).create();
        assertEquals(View.VISIBLE, HomeActivity.overlay.getVisibility());
        assertTrue(HomeActivity.progressDialog.isShowing());
        assertTrue(AppSettings.loading);
        assertNull("nothing loaded yet", HomeActivity.rewardedAd);

        // Robolectric runs the progress animations at once, moving its clock on with them.
        HomeActivity home = starting.start().resume().visible().get();
        // After start, resume and visible, 500 ms lets the ads load. The progress bar is then
        // full, the overlay goes invisible and the loading flag clears.
        idle(500);
        assertTrue(HomeActivity.rewardedAd.isReady());
        assertEquals(HomeActivity.progressBar.getMax(), HomeActivity.progressBar.getProgress());
        assertEquals(View.INVISIBLE, HomeActivity.overlay.getVisibility());
        assertFalse(HomeActivity.progressDialog.isShowing());
        assertFalse(AppSettings.loading);
        next(home, R.id.openDuaBtn, MainActivity.class);
    }

    /** A load is retried after 2 s, 4 s, ... up to 64 s, each ad with its own count; a load starts it again. */
    @Test
    public void failedLoadsAreRetriedWithGrowingDelays() {
        HomeActivity home = launch();
        HomeActivity.interstitialAd = new MaxInterstitialAd("interstitial", home);
        HomeActivity.interstitialAd.setListener(new InterstitialAdListener(home));
        // The first failure, at count 0, waits 2000 ms before reloading.
        HomeActivity.interstitialAd.listener.onAdLoadFailed("interstitial", null);
        assertReadyAfter(HomeActivity.interstitialAd, 2000);
        HomeActivity.interstitialAd = new MaxInterstitialAd("interstitial", home);
        HomeActivity.interstitialAd.setListener(new InterstitialAdListener(home));
        HomeActivity.interstitialAd.listener.onAdLoadFailed("interstitial", null);
        assertReadyAfter(HomeActivity.interstitialAd, 2000);
        assertEquals(0, HomeActivity.adRetryCount);
        assertEquals(0, HomeActivity.rewardRetryCount);

        // With the rewarded count at 9, the delay is the 64 s cap, and the interstitial count is
        // not touched.
        HomeActivity.rewardRetryCount = 9;
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance("reward", home);
        HomeActivity.rewardedAd.setListener(new RewardAdListener(home));
        HomeActivity.rewardedAd.listener.onAdLoadFailed("reward", null);
        assertReadyAfter(HomeActivity.rewardedAd, 64000);
        assertEquals(0, HomeActivity.adRetryCount);
    }

    /**
     * Checks the ad is not ready 1 ms early and is ready exactly at ms, which pins the delay
     * exactly.
     */
    static void assertReadyAfter(MaxInterstitialAd ad, long ms) {
        idle(ms - 1);
        assertFalse(ad.isReady());
        idle(1);
        assertTrue(ad.isReady());
    }

    @Test
    public void shownAdsAreReloadedAndAnUnreadyRewardAdIsSaid() {
        HomeActivity home = launch();
        // The first show uses up the ad. A second call while it is unready leaves it hidden, and
        // idle(0) then runs the reload.
        HomeActivity.showInterstitialAd();
        assertFalse(HomeActivity.interstitialAd.isReady());
        HomeActivity.showInterstitialAd();
        idle(0);
        assertTrue("reloaded once hidden", HomeActivity.interstitialAd.isReady());

        MaxRewardedAd rewarded = HomeActivity.rewardedAd;
        HomeActivity.showRewardAd(home);
        assertFalse(rewarded.isReady());
        // Showing the rewarded ad while it is unready gives the reward_ad_not_ready toast instead.
        HomeActivity.showRewardAd(home);
        assertEquals(context.getString(R.string.reward_ad_not_ready), ShadowToast.getTextOfLatestToast());
        idle(0);
        assertTrue("reloaded once hidden", rewarded.isReady());

        // A display failure loads the next rewarded ad.
        rewarded = MaxRewardedAd.getInstance("reward", home);
        rewarded.setListener(new RewardAdListener(home));
        HomeActivity.rewardedAd = rewarded;
        rewarded.listener.onAdDisplayFailed(null, null);
        idle(0);
        assertTrue(rewarded.isReady());
    }

    @Test
    public void showedAdsListIsSavedAsAStringSet() {
        openMain();
        ShowedAdsListEvent event = new ShowedAdsListEvent();
        // The duplicate 3 collapses, and the ids are saved as strings under "key" in "MyPref".
        event.adIds = new java.util.ArrayList<>(Arrays.asList(3L, 5L, 3L));
        EventBus.getDefault().post(event);
        assertEquals(new HashSet<>(Arrays.asList("3", "5")),
                context.getSharedPreferences("MyPref", 0).getStringSet("key", null));
    }
}

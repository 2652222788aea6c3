/*
 * Drives the interstitial ad's lifecycle through HomeActivity's shared static ad state. A
 * successful load resets the retry count, creates and loads the rewarded ad, runs the loading bar
 * to its end and schedules the loading screen to be hidden. A failed load retries after a growing
 * delay, and hiding a shown ad loads the next one.
 */
package app.theme;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import tk.evlano.surahhashr.HomeActivity;
import tk.evlano.surahhashr.R;

/**
 * Listener for the interstitial ad. Its first successful load also sets up the rewarded ad and
 * ends the loading screen.
 */
public final class InterstitialAdListener implements MaxAdListener {
    /**
     * The activity that owns the ad; it supplies resources and serves as the rewarded ad's
     * activity.
     */
    public final Activity activity;

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        HomeActivity.adRetryCount = 0;
        // The rewarded ad is created and loaded here, after the interstitial has loaded.
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance(activity.getResources().getString(R.string.reward_id), activity);
        HomeActivity.rewardedAd.setListener(new RewardAdListener(activity));
        HomeActivity.rewardedAd.loadAd();

        Handler handler = new Handler(Looper.getMainLooper());
        // Hides the overlay and dialog 500 ms later on the main thread.
        handler.postDelayed(new HideProgressTask(), 500);

        // Animates from wherever the bar is now to its maximum over 500 ms, the same span as the
        // hide delay above.
        HomeActivity.updateProgress(500, HomeActivity.progressBar.getProgress(), HomeActivity.progressBar.getMax());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Loading again at once keeps an ad ready for the next showInterstitialAd call.
        HomeActivity.interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Uses adRetryCount, which is kept apart from the rewarded ad's rewardRetryCount, so each
        // ad backs off on its own.
        HomeActivity.adRetryCount++;// Exponential backoff: double the delay per retry, capped at 2^6 seconds
        // For example, the first failure waits 2 s, the fifth waits 32 s, and the sixth and every
        // later one wait 64 s.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.adRetryCount))); // Retry after 'delay' milliseconds
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ReloadAdTask(), delay);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    public InterstitialAdListener(HomeActivity context)
    {
        activity = context;
    }
}

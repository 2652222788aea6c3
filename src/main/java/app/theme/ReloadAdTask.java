package app.theme;

import tk.evlano.surahhashr.HomeActivity;

/**
 * Delayed retry for InterstitialAdListener's interstitial load-failure backoff.
 */
public final class ReloadAdTask implements Runnable {

    @Override
    public void run() {
        HomeActivity.interstitialAd.loadAd();
    }
}

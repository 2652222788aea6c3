/*
 * Runnable that starts a new load of HomeActivity's shared rewarded ad.
 */
package app.theme;

import tk.evlano.surahhashr.HomeActivity;

public final class RewardRetryTask implements Runnable {

    @Override
    public void run() {
        HomeActivity.rewardedAd.loadAd();
    }
}

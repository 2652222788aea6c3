/*
 * Starts the app. It applies the saved light or dark theme, then shows the loading overlay, a
 * non-cancellable progress dialog and a bar animating to three quarters, and then starts loading
 * the interstitial ad. InterstitialAdListener completes the bar when the ad loads. The static
 * fields hold the views and ads that other classes reach directly, so they belong to the most
 * recently created HomeActivity.
 */
package tk.evlano.surahhashr;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Objects;

import app.theme.InterstitialAdListener;
import util.AppSettings;
import util.ThemeStore;

/**
 * The launcher: the app name and the button to the dua screen. It shows a loading state while
 * the interstitial ad loads; InterstitialAdListener and HideProgressTask end it. The ads are kept
 * here for the other screens.
 */
public class HomeActivity extends AppCompatActivity {
    public static View overlay;
    public static ProgressDialog progressDialog;
    public static ProgressBar progressBar;
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;
    public static int adRetryCount;
    public static int rewardRetryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView so the views inflate with the
        // chosen theme; any saved value other than "white" gives the dark theme.
        setTheme(Objects.equals(ThemeStore.getTheme(getBaseContext()), "white")
                ? R.style.Theme_MyApplication_light : R.style.Theme_MyApplication_dark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        overlay = findViewById(R.id.loadingOverlay);
        progressBar = findViewById(R.id.loadingProgressBar);
        findViewById(R.id.openDuaBtn).setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, MainActivity.class));
            overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
        });

        overlay.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        AppSettings.loading = true;
        // Animates from 0 to three quarters of the maximum over 3 s; with a maximum of 100, the
        // integer maths stops it at 75, and the listener animates the rest.
        updateProgress(3000, 0, progressBar.getMax() * 3 / 4);

        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_id), this);
        // The listener is set before loadAd so that it receives the result of this load.
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Moves the loading bar from one value to another over duration ms, in place of any earlier move.
     */
    public static void updateProgress(long duration, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to).setDuration(duration);
        // setAutoCancel makes a new animator cancel any running one on the same bar and property.
        animator.setAutoCancel(true);
        animator.start();
    }

    /**
     * Shows the rewarded ad only once it exists and has loaded; otherwise a short toast says it is
     * not ready yet.
     */
    public static void showRewardAd(Activity activity) {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            Toast.makeText(activity, R.string.reward_ad_not_ready, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the interstitial ad is missing or not yet loaded.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}

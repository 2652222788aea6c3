/*
 * Decides whether the user has premium, either paid or earned for a limited time.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Premium state, kept in the "Premium" preferences. Free premium, earned by a rewarded ad, lasts
 * FREE_PREMIUM_PERIOD_MS from "freePremiumTime".
 */
public final class PremiumUtils {
    public static final long FREE_PREMIUM_PERIOD_MS = TimeUnit.HOURS.toMillis(24);

    // The result of the last isPremium call.
    public static Boolean premium = false;

    /**
     * Reads the prefs on every call and stores the answer in premium.
     */
    public static Boolean isPremium(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        // A missing freePremiumTime reads as 0, which makes since the full epoch time and far past
        // the period.
        long since = System.currentTimeMillis() - prefs.getLong("freePremiumTime", 0);
        // If freePremiumTime was 23 hours ago, since is under 24 hours and free premium counts; at
        // 25 hours it has lapsed, and only the "true" string still gives premium.
        premium = "true".equals(prefs.getString("premium", "false"))
                || (prefs.getBoolean("freePremiumEnabled", false) && since < FREE_PREMIUM_PERIOD_MS);
        return premium;
    }
}

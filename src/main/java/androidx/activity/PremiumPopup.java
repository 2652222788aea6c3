/*
 * Holds, in static fields, the premium dialog and the watch-ad button of whichever screen last
 * built them.
 */
package androidx.activity;

import android.view.View;

import core.PremiumDialogHolder;

/**
 * The shared premium dialog and its watch-ad button, replaced by each screen that builds them.
 */
public final class PremiumPopup {
    public static PremiumDialogHolder premiumDialog;
    public static View watchRewardAdBtn;
}

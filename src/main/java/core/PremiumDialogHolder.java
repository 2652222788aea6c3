/*
 * Immutable pair of a premium Dialog and the name of the app theme it was built in.
 */
package core;

import android.app.Dialog;

/**
 * The premium dialog of the screen that created it last, with the app theme it was built in.
 */
public final class PremiumDialogHolder {
    public final Dialog dialog;
    public final String theme;

    public PremiumDialogHolder(Dialog dialog, String theme) {
        this.dialog = dialog;
        this.theme = theme;
    }
}

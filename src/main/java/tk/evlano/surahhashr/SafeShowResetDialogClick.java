/*
 * Opens the reset dialog from the small counter panel. Each tap builds a new dialog from the
 * stored builder, and any exception thrown while showing it is swallowed.
 */
package tk.evlano.surahhashr;

import android.app.AlertDialog;
import android.view.View;

public final class SafeShowResetDialogClick implements View.OnClickListener {
    public final AlertDialog.Builder resetDialog;
    public SafeShowResetDialogClick(AlertDialog.Builder resetDialog){
        this.resetDialog = resetDialog;
    }
    @Override
    public final void onClick(View v) {
        try {
            this.resetDialog.show();
        }catch(Exception e){

        }
    }
}

/*
 * Opens the reset dialog from the full-screen counter. Each tap builds and shows a new dialog from
 * the stored builder.
 */
package tk.evlano.surahhashr;

import android.app.AlertDialog;
import android.view.View;

public final class ShowResetDialogClick implements View.OnClickListener  {
    public final AlertDialog.Builder resetDialog;
    public ShowResetDialogClick(AlertDialog.Builder resetDialog){
        this.resetDialog = resetDialog;
    }
    @Override
    public final void onClick(View v) {
        this.resetDialog.show();
    }
}

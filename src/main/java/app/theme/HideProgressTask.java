/*
 * Runnable that hides the home screen's overlay, clears the shared loading flag, then dismisses
 * the progress dialog.
 */
package app.theme;

import android.view.View;

import util.AppSettings;

import tk.evlano.surahhashr.HomeActivity;

public final class HideProgressTask implements Runnable {

    @Override
    public void run() {
        HomeActivity.overlay.setVisibility(View.INVISIBLE);

        AppSettings.getInstance().loading = Boolean.FALSE;
        HomeActivity.progressDialog.dismiss();
    }
}

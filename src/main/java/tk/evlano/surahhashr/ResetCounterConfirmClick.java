/*
 * Confirm action of the dialog opened by the small counter's reset button. It posts a
 * CounterSetEvent with count 0, which MainActivity stores and displays.
 */
package tk.evlano.surahhashr;

import android.content.DialogInterface;

import events.CounterSetEvent;

import util.AppSettings;

import org.greenrobot.eventbus.EventBus;

public final class ResetCounterConfirmClick implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Skipped when the small count is already 0.
        if(AppSettings.count > 0){
            CounterSetEvent counterSetEvent =  new CounterSetEvent();
            counterSetEvent.count = 0;
            EventBus.getDefault().post(counterSetEvent);
        }
    }
}

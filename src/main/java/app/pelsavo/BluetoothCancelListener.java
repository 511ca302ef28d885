/*
 * Handles Cancel in a Bluetooth dialog. It logs the action through the detector's reporter and
 * cancels the dialog without reopening port selection, which is the difference from the Back
 * listener.
 */
package app.pelsavo;

import android.app.Dialog;
import android.view.View;

import app.logging.TextAppender;

import talvorix.posters.R;

public class BluetoothCancelListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Dialog dialog;

    public BluetoothCancelListener(PelsaVo pelsaVo, Dialog dialog)
    {
        detector = pelsaVo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The action label is the Bluetooth port string, the separator and the Cancel string; the
        // location label starts from two empty values and adds the class-name resource.
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralCancel, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortBluetooth)).append(detector.separator)), null, detector.emptyValue);

        dialog.cancel();
    }
}

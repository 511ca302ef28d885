/*
 * Handles Back in a USB dialog. It logs the action with the USB port string, reopens the port
 * selection dialog and then cancels the USB dialog, mirroring the Bluetooth Back listener.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.logging.TextAppender;

import talvorix.posters.R;

public class UsbBackListener  implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;
    public final Dialog dialog;

    public UsbBackListener(PelsaVo pelsaVo, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The label is the USB port string, the separator and the Back string; the location label
        // starts from two empty values and adds the class name.
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralBack, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortUSB)).append(detector.separator)), null, detector.emptyValue);

        // The port dialog is opened first and this dialog cancelled after, so the user goes
        // straight back to choosing a port.
        detector.showPortDialog(activity);

        dialog.cancel();
    }
}

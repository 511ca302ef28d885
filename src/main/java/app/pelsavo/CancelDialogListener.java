/*
 * Handles Cancel in the network printer search dialog: it logs the action and cancels the dialog,
 * leaving the four address fields as they were.
 */
package app.pelsavo;

import android.app.Dialog;
import android.view.View;

import app.logging.TextAppender;

import talvorix.posters.R;

public class CancelDialogListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Dialog dialog;

    public CancelDialogListener(PelsaVo pelsaVo, Dialog dialog)
    {
        detector = pelsaVo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Unlike the Bluetooth and USB cancel labels, this one includes the search string between
        // the Ethernet port string and Cancel, separated by the separator.
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralCancel, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortEthernet)).append(detector.separator).append(detector.context.getString(R.string.GeneralSearch)).append(detector.separator)), null, detector.emptyValue);

        dialog.cancel();
    }
}

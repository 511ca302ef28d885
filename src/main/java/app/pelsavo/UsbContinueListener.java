/*
 * Handles Continue in a USB dialog. It logs the action, opens the brand selection dialog on the
 * same activity and then cancels the USB dialog. Unlike the Bluetooth select path, no device value
 * is stored in the settings and no model detection runs here.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.logging.TextAppender;

import talvorix.posters.R;

public class UsbContinueListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;
    public final Dialog dialog;

    public UsbContinueListener(PelsaVo pelsaVo, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The label joins the USB port string, the separator and the Continue string.
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralContinue, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortUSB)).append(detector.separator)), null, detector.emptyValue);

        // The brand dialog is opened before this one is cancelled, so one dialog stays on screen
        // throughout the step.
        PelsaVo.showBrandDialog(detector, activity);

        dialog.cancel();
    }
}

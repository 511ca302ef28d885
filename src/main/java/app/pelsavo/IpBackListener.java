package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.logging.TextAppender;
import talvorix.posters.R;

/**
 * Back button of the IP address dialog. It returns the user to the port choice.
 */
public class IpBackListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;
    public final Dialog dialog;

    public IpBackListener(PelsaVo pelsaVo, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralBack, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortEthernet)).append(detector.separator)), null, detector.emptyValue);
        detector.showPortDialog(activity);
        dialog.cancel();
    }
}

package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.logging.TextAppender;
import talvorix.posters.R;

/**
 * Continue button of the IP address dialog. It stores the address typed in the four octet fields
 * and moves on to the brand choice.
 */
public class IpContinueListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final EditText ipOctet1;
    public final EditText ipOctet2;
    public final EditText ipOctet3;
    public final EditText ipOctet4;
    public final Activity activity;
    public final Dialog dialog;

    public IpContinueListener(PelsaVo pelsaVo, EditText ip1, EditText ip2, EditText ip3, EditText ip4, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        ipOctet1 = ip1;
        ipOctet2 = ip2;
        ipOctet3 = ip3;
        ipOctet4 = ip4;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The four octets joined with the GeneralPoint string, e.g. "192.168.0.21".
     */
    public static String address(PelsaVo detector, EditText ip1, EditText ip2, EditText ip3, EditText ip4)
    {
        String point = detector.context.getString(R.string.GeneralPoint);
        return ip1.getText().toString() + point + ip2.getText().toString() + point + ip3.getText().toString()
                + point + ip4.getText().toString();
    }

    @Override
    public void onClick(View view)
    {
        String address = address(detector, ipOctet1, ipOctet2, ipOctet3, ipOctet4);
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralContinue, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortEthernet)).append(detector.separator)), null, detector.emptyValue);
        detector.settings.port = detector.context.getString(R.string.LIST_Values_PrinterPortEthernet);
        detector.settings.ipAddress = address;
        // isValidSettings answers true for settings that must be rejected.
        if (detector.isValidSettings(detector.settings))
        {
            PelsaVo.showInfoDialog(detector, activity, detector.context.getString(R.string.APP_IPRequired));
            return;
        }
        PelsaVo.showBrandDialog(detector, activity);
        dialog.cancel();
    }
}

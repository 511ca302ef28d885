package app.pelsavo;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.net.InetAddress;

import app.logging.TextAppender;
import talvorix.posters.R;

/**
 * Check button of the IP address dialog. It asks whether the typed address answers and tells the
 * user the result.
 */
public class IpCheckListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final EditText ipOctet1;
    public final EditText ipOctet2;
    public final EditText ipOctet3;
    public final EditText ipOctet4;
    public final Activity activity;

    public IpCheckListener(PelsaVo pelsaVo, EditText ip1, EditText ip2, EditText ip3, EditText ip4, Activity activity)
    {
        detector = pelsaVo;
        ipOctet1 = ip1;
        ipOctet2 = ip2;
        ipOctet3 = ip3;
        ipOctet4 = ip4;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        final String address = IpContinueListener.address(detector, ipOctet1, ipOctet2, ipOctet3, ipOctet4);
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.PelsaVo_CheckIP, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortEthernet)).append(detector.separator)), null, detector.emptyValue);
        // The network may not be used on the main thread; the answer comes back on it.
        new Thread(new Runnable() {
            public void run() {
                boolean reachable;
                try {
                    reachable = InetAddress.getByName(address).isReachable(2000);
                } catch (Exception e) {
                    reachable = false;
                }
                final String message = detector.context.getString(reachable ? R.string.APPPingSuccess : R.string.APPPingFail);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        PelsaVo.showInfoDialog(detector, activity, message);
                    }
                });
            }
        }).start();
    }
}

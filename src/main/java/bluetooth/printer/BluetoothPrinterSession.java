/*
 * Holds the state that PrinterProbeThread reads and writes while it identifies a printer. address
 * is the query text that gets written, receivedData receives the printer's answer, and settings is
 * where the probe stores the detected brand and model. The constructor doesn't set adapter, yet
 * the probe calls isEnabled, enable and cancelDiscovery on it, so adapter must be assigned before
 * a probe runs. The constructor also builds a main-looper Handler that shows a String message as a
 * toast or a dialog.
 */
package bluetooth.printer;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

public class BluetoothPrinterSession extends Thread
{
    /**
     * receivedData starts empty; the probe overwrites it with the helper's response and checks it
     * to decide whether a model was reported.
     */
    public String address, lineEnd, receivedData;
    public PrinterSettings settings;
    public boolean secure;
    public Context context;

    public BluetoothAdapter adapter;

    public BluetoothHelper helper;

    /**
     * emitablePdf is stored as address, the query text. useInsecureMethod is stored as secure,
     * which the probe combines with the ConfigS2 setting to decide whether it queries the printer
     * at all.
     */
    public BluetoothPrinterSession(Context appContext, PrinterSettings printerSettings, String emitablePdf,
                                   boolean useInsecureMethod,
                                   final Activity parentActivity)
    {
        receivedData = "";
        lineEnd="\r\n";
        secure = false;

        context = appContext;
        settings = printerSettings;
        address = emitablePdf;
        secure = useInsecureMethod;

        // The probe resets, connects, writes to and disconnects this helper, and reads its
        // response field.
        helper = new BluetoothHelper(context);

        new Handler(Looper.getMainLooper())
        {
            @Override public void handleMessage(Message mensaxe)
            {
                // Messages must carry a String in obj; without a parent activity the message
                // appears as a toast.
                if (parentActivity == null) showToast((String)mensaxe.obj);
                else showDialog((String)mensaxe.obj, parentActivity);
            }

            protected void showDialog(String message, final Activity parentActivity)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(parentActivity);
                alert.setTitle(context.getResources().getString(R.string.GeneralWarning));
                TextView msg = new TextView(parentActivity);
                msg.setText(message);
                alert.setView(msg);

                alert.setPositiveButton(R.string.GeneralOK, new
                DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });
                alert.show();
            }

            protected void showToast(String message)
            {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        };

    }

}

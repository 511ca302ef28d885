/*
 * Finds a bonded Bluetooth device whose name equals the printer settings' ipAddress field and
 * starts an RfcommConnectThread for it, which connects and sends the data kept in this object. The
 * constructor fills the public fields that the connect thread later reads, and builds a helper, an
 * error reporter and a main-looper Handler that shows a String message as a toast or a dialog.
 * Setup failures are reported through the PrintTaskTracker's fail, and the available flag is set
 * to false. findPairedPrinter must be called after construction, because it reads callback,
 * settings and context.
 */
package bluetooth.printer;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.logging.ErrorReporter;
import app.print.PrintTaskTracker;
import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

import java.util.Iterator;
import java.util.Set;

public class BluetoothPrinterConnector extends Thread
{
    public String address, separator, lineEnd;
    public PrinterSettings settings;
    public Context context;
    public PrintTaskTracker callback;
    public BluetoothAdapter adapter;
    public ErrorReporter logger;
    public Handler uiHandler;

    public BluetoothDevice device;
    public boolean connected, secure, available;
    public String pin;
    public String targetName;
    public BluetoothHelper helper;

    /**
     * Runs on the caller's thread and only starts connection threads. Each bonded device with a
     * matching name gets its own thread, so two devices with the same name start two threads, and
     * device keeps the last one.
     */
    public void findPairedPrinter()
    {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
        {
            // The failure text is the no-adapter message, a blank line, then the printer label
            // followed by the configured name.
            callback.fail(context.getString(R.string.PrintErrorBluetoothNoAdapter)+"\r\n\r\n"+
                          context.getString(R.string.PrintErrorBluetoothPrinter) + settings.ipAddress );
            available = false;
        }
        else
        {
            Set pairedDevices = adapter.getBondedDevices();
            // An empty bonded set leaves device null, so the failure branch below reports it.
            if (pairedDevices.size() > 0)
            {
                for(Iterator i = pairedDevices.iterator(); i.hasNext();)
                {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice)i.next();
                    // Devices whose name is null are skipped, so getName() is never dereferenced
                    // on null.
                    if(bluetoothDevice.getName() != null && bluetoothDevice.getName().equals(settings.ipAddress))
                    {
                        device = bluetoothDevice;
                        new RfcommConnectThread(this, device).start();                       
                    }
                }
            }
            
            if (device == null)
            {
                available = false;
                callback.fail(context.getString(R.string.PrintErrorBluetoothNoAdapter));
            }
        }
    }    
    

    /**
     * Parameter names don't match the fields they fill: emitablePdf becomes address, the data that
     * is sent. useInsecureMethod becomes secure, which the connect thread uses as
     * BluetoothSender.useCharset. charset becomes pin, the encoding name used for that send.
     */
    public BluetoothPrinterConnector(Context appContext, PrinterSettings printerSettings, String emitablePdf,
                                     boolean isConnected, final Activity parentActivity, boolean useInsecureMethod, 
                                     String charset, boolean capabilityInquiry, PrintTaskTracker taskTracker)
    {
        separator = "";
        lineEnd="\r\n";
        device = null;
        connected = false;
        available = true;
        targetName = "";

        context = appContext;
        settings = printerSettings;
        address = emitablePdf;
        // Overwrites the default above. In RfcommConnectThread, connected together with the
        // ConfigS2 setting selects the helper UUID and the path that closes without sending.
        connected = isConnected;
        secure = useInsecureMethod;
        pin = charset;
        callback = taskTracker;

        helper = new BluetoothHelper(context);
        // Presentación de erros.
        logger = new ErrorReporter(context);
        // Interfaz con usuario.
        uiHandler = new Handler(Looper.getMainLooper())
        {
            @Override public void handleMessage(Message mensaxe)
            {
                // With no activity there is no window to attach a dialog to, so the application
                // context shows a toast instead.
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
                        // OK only dismisses the dialog; no other action is tied to it.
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

/*
 * Connects to the device that BluetoothPrinterConnector selected and sends the connector's stored
 * data. run picks a UUID, creates an insecure RFCOMM socket and connects, retrying once after 500
 * ms. It then takes one of two paths. When parent.connected and the ConfigS2 setting are both
 * true, it cancels discovery, marks targetName "OFFLINE", reports the printer unavailable and
 * closes the socket. Otherwise it sends through a BluetoothSender, waits 1 s, logs a recovery if
 * the retry succeeded, and closes the socket. Errors go to parent.callback.fail and parent.logger,
 * and setup failures also set parent.available to false.
 */
package bluetooth.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;
import app.logging.TextAppender;

import talvorix.posters.R;

import app.listeners.ExceptionReporter;
import app.listeners.ResourceStringComparator;

import java.io.IOException;
import java.util.UUID;

public class RfcommConnectThread extends Thread
{
    /**
     * Every value the thread needs is read from the parent connector: its context, settings,
     * flags, data, callback and logger.
     */
    public final BluetoothPrinterConnector parent;
    public final BluetoothDevice device;

    @Override public void run()
    {
        BluetoothSocket socket;
        boolean secure, retry;
        retry = false;
        UUID uuid = null;

        ConfigDbHelper configDb = new ConfigDbHelper(parent.context);
        String userWantsDirect = configDb.getConfigValue("ConfigS2");
        // The flag is true when the stored ConfigS2 value matches the GeneralYES resource, as
        // judged by ResourceStringComparator.
        secure = ResourceStringComparator.matches(parent.context, R.string.GeneralYES, userWantsDirect);

        // The same condition decides below whether the data is sent, so on this path the helper
        // UUID is used only for a connection that is then closed unsent.
        if ( parent.connected  && secure )
        {
            uuid =  BluetoothHelper.uuid;
        }
        else
        {
            try
            {
                // getUuids() returns null or an empty list when the device's services are not
                // known. Either is treated as an unavailable printer, and run() ends.
                uuid = device.getUuids()[0].getUuid();                            
            }
            catch (NullPointerException | ArrayIndexOutOfBoundsException npe)
            {
                parent.available = false;
                parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothNoAdapter) + "\r\n\r\n" +
                                     parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress );
                parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), parent.context.getString(R.string.GeneralB), 
                                           parent.context.getString(R.string.PrintErrorBluetoothNoAdapter) + parent.context.getString(R.string.GeneralDefault) + npe.getMessage() );
                return;
            }
        }

        try
        {
            // The insecure variant is used whichever UUID was chosen.
            socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
        }
        catch (IOException ioException)
        {
            parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), parent.context.getString(R.string.GeneralC), 
                                       parent.context.getString(R.string.PrintErrorBluetoothNoAdapter) + parent.context.getString(R.string.GeneralDefault) + ioException.getMessage() );            
            parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothNoAdapter) + "\r\n\r\n" +
                                 parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress);
            parent.available = false;
            return;
        }        

        if (socket != null)
        {
            try
            {
                socket.connect();                                
            }
            catch (IOException ioException)
            {
                // The first failure is reported before the retry, so the callback sees a fail even
                // when the retry then succeeds.
                parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothSocketClosed) + "\r\n\r\n" +
                                     parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress);
                try
                {
                    // Reconexión.
                    retry = true;
                    try
                    {
                        Thread.sleep(500);
                    }
                    catch (InterruptedException interruptedException)
                    {
                        parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothSocketClosed) + "\r\n\r\n" +
                                     parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress);
                        String errorMessage = (parent.context.getString(R.string.GeneralE));
                        parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), InterruptedSleepMarker.class.getSimpleName(), 
                                                   errorMessage + parent.context.getString(R.string.GeneralDefault) + interruptedException.getMessage() );
                    }

                    // Clears the callback's hasError flag before the second attempt; a second
                    // failure calls fail again.
                    parent.callback.hasError = false;
                    socket.connect();
                }
                catch (IOException ioException1)
                {
                    parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothSocketClosed) + "\r\n\r\n" +
                                         parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress);
                    parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), ReconnectFailureMarker.class.getSimpleName(), 
                                               parent.settings.model + parent.context.getString(R.string.GeneralDefault) + ioException1.getMessage() );                    
                }
            }
        }

        // On this path nothing is sent and BluetoothSender.finish is never reached; the only
        // outcome is the unavailable report.
        if  ( parent.connected && secure)
        {            
            parent.adapter.cancelDiscovery();
            parent.targetName = "OFFLINE";
            parent.callback.fail(parent.context.getString(R.string.PrintErrorBluetoothPrinterUnavailable) + "\r\n\r\n" +
                                 parent.context.getString(R.string.PrintErrorBluetoothPrinter) + parent.settings.ipAddress);
            try
            {
                if (socket != null) socket.close();
            }
            catch (IOException ioException2)
            {
                parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), RfcommConnectThread.class.getSimpleName(), ioException2.getMessage() );
            }
        }
        else
        {
            // The sender is configured from the parent. parent.secure decides whether the charset
            // is used, parent.pin names the charset, and the data goes out in 512-byte chunks with
            // a 1 ms pause after each.
            BluetoothSender bluetoothSender = new BluetoothSender();
            bluetoothSender.listener = parent.callback;
            bluetoothSender.socket = socket;
            bluetoothSender.data = parent.address;
            bluetoothSender.useCharset = parent.secure;
            bluetoothSender.charset = parent.pin;
            bluetoothSender.chunkSize = 512;
            bluetoothSender.delayMs = 1;

            bluetoothSender.logger = new ErrorReporter(parent.context);

            try
            {
                // Runs on this thread, so the pause and close below wait until every chunk has
                // been written.
                bluetoothSender.sendData();
            }
            catch (IOException e)
            {
                String errorTitle = parent.context.getString(R.string.PrintErrorBluetoothPrinterUnavailable);
                String errorDescription = (parent.context.getString(R.string.PrintErrorBluetoothPrinter));
                errorDescription += parent.settings.ipAddress;
                parent.callback.fail(errorTitle + "\r\n\r\n" + errorDescription);
                try
                {
                    socket.close();
                }
                catch (IOException ioException2)
                {
                    bluetoothSender.logger.reportError(BluetoothSender.class.getSimpleName(), BillingRestoreTask.class.getSimpleName(), ioException2.getMessage());
                }                
            }

            try
            {
                // Gives the printer 1 s after the last write before the socket is closed.
                Thread.sleep(1000);
            }
            catch (Exception exception1)
            {
                parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), SleepFailureMarker.class.getSimpleName(), 
                                           parent.context.getString(R.string.GeneralH) + parent.context.getString(R.string.GeneralDefault) + parent.settings.model + parent.context.getString(R.string.GeneralDefault) + exception1.getMessage() );
            }

            // A impresora recuperouse do erro
            if ( socket != null && socket.isConnected() && retry)
            {
                // The message is the zErrorRecuperated resource text with the model and the
                // GeneralDefault separator appended.
                parent.logger.reportError( parent.context.getString(R.string.zClassBluetoothCommunicator), RfcommConnectThread.RecoveredStatusMarker.class.getSimpleName(), 
                                           TextAppender.appendResource(parent.context, R.string.zErrorRecuperated,
                                                   new StringBuilder().append(parent.settings.model).append(parent.context.getString(R.string.GeneralDefault))) );                
            }

            try
            {
                // Reached after a send failure too, so the socket may already have been closed in
                // the catch above.
                bluetoothSender.socket.close();
            }
            catch (IOException ioException2)
            {
                ExceptionReporter.report(ioException2, bluetoothSender.logger, BluetoothSender.class.getSimpleName(), Renderer.class.getSimpleName());
            }
        }
    }

    /**
     * Only stores its arguments; all work happens in run.
     */
    public RfcommConnectThread(BluetoothPrinterConnector parent, BluetoothDevice dispositivo)
    {
        super();
        this.parent = parent;
        device = dispositivo;
    }

    /**
     * These empty classes exist only so their simple names can serve as tags in error reports.
     */
    private class RecoveredStatusMarker{}
    private class InterruptedSleepMarker{}
    private class ReconnectFailureMarker{}
    private class SleepFailureMarker{}
    private class BillingRestoreTask{}
    private class Renderer{}
 
}

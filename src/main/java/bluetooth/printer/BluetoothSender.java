/*
 * Writes the data string to a connected BluetoothSocket's output stream and then calls the
 * listener's finish. Without useCharset the string is encoded with the platform default charset
 * and sent in one write. With it, the string is encoded using the named charset and written in
 * chunks of chunkSize bytes, each flushed and followed by a pause of delayMs. socket, data,
 * listener and logger (plus charset when useCharset is set) must be assigned before sendData is
 * called.
 */
package bluetooth.printer;

import android.bluetooth.BluetoothSocket;

import app.logging.ErrorReporter;
import app.print.PrintTaskTracker;

import app.listeners.ErrorLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class BluetoothSender extends Thread
{
    public String data, charset;
    public boolean useCharset;
    /**
     * The defaults are 70 bytes and no pause; RfcommConnectThread replaces them with 512 and 1.
     */
    public int chunkSize, delayMs;
    public BluetoothSocket socket;
    public ErrorReporter logger;
    public PrintTaskTracker listener;
    
    /**
     * These empty classes exist only so their simple names can serve as tags in error reports.
     */
    private class EncodingFailureMarker{}
    private class WriteDelayMarker{}
    
    public BluetoothSender()
    {
        socket = null;            
        useCharset = false;
        chunkSize = 70;
        delayMs = 0;
    }

    /**
     * Runs on the caller's thread. Any IOException propagates, and finish is then not called.
     */
    public final void sendData() throws IOException
    {
        OutputStream os;
        os = null;
        int i = 0;

        os = socket.getOutputStream();
        byte[] matrix = null;
        
        if (!useCharset)
        {
            os.write(data.getBytes());
            os.flush();
        }
        else
        {
            try
            {
                // UnsupportedEncodingException is an IOException, so it is logged here and then
                // rethrown to the caller of sendData.
                matrix = data.getBytes(charset);
            }
            catch (UnsupportedEncodingException ex)
            {
                logger.reportError( BluetoothSender.class.getSimpleName(), EncodingFailureMarker.class.getSimpleName(), ex.getMessage() );
                ex.printStackTrace();
                throw ex;
            }

            // Send in chunks, pausing after each one
            while (i < matrix.length)
            {
                // For 1100 bytes with chunkSize 512: writes 512 bytes at offset 0, then 512 at
                // 512. At i=1024, 1024+512 >= 1100, so the remaining 76 bytes go out and i becomes
                // 1536, which ends the loop. Empty data writes nothing.
                if ((i + chunkSize) >= matrix.length)
                {
                    os.write(matrix, i, matrix.length - i);
                    os.flush();
                    i += chunkSize;
                }
                else
                {
                    os.write(matrix, i, chunkSize);
                    os.flush();
                    i += chunkSize;
                }
                try
                {
                    // An interrupted pause is only logged; sending continues with the next chunk.
                    if (delayMs > 0)
                    {
                        Thread.sleep(delayMs);
                    }
                }
                catch (Exception ex)
                {
                    ErrorLogger.logError(ex, logger, BluetoothSender.class.getSimpleName(), WriteDelayMarker.class.getSimpleName());
                }
            }
        }

        listener.finish();
    }
    
}

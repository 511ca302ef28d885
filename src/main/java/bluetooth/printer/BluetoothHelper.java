package bluetooth.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One serial-port (RFCOMM) connection to a Bluetooth printer. The state goes from 0 (nothing) to
 * 1 (ready) on reset, to 2 while connecting and to 3 once connected; what the printer answers is
 * gathered in response.
 */
public class BluetoothHelper {

    /** The serial port profile. */
    public static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public final Context context;
    public volatile String response = "";
    public volatile int state = STATE_NONE;
    public BluetoothSocket socket;
    public OutputStream output;
    public Thread reader;

    public BluetoothHelper(Context context) {
        this.context = context;
    }

    public int getState() {
        return state;
    }

    /**
     * Closes any connection and makes the helper ready for a new one.
     */
    public synchronized void reset() {
        disconnect();
        response = "";
        state = STATE_READY;
    }

    /**
     * Connects to the device and starts gathering its answers. On failure the helper is ready
     * again.
     */
    public synchronized void connect(BluetoothDevice device) {
        state = STATE_CONNECTING;
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
            socket.connect();
            output = socket.getOutputStream();
            final InputStream input = socket.getInputStream();
            reader = new Thread(new Runnable() {
                public void run() {
                    byte[] buffer = new byte[1024];
                    try {
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            response = response + new String(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        // the connection was closed
                    }
                }
            });
            reader.start();
            state = STATE_CONNECTED;
        } catch (IOException | SecurityException e) {
            disconnect();
            state = STATE_READY;
        }
    }

    public void write(byte[] data) {
        try {
            OutputStream out = output;
            if (out != null) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            state = STATE_READY;
        }
    }

    public synchronized void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        output = null;
        state = STATE_NONE;
    }
}

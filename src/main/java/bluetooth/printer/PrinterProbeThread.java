/*
 * Identifies the printer model behind a Bluetooth device. It turns the adapter on if needed, picks
 * an RFCOMM UUID, then opens and closes a test socket. Only when both session.secure and the
 * ConfigS2 setting are true does it go on. It then connects through the session helper, writes the
 * query text, polls up to 1 s for an answer, and maps the answer to a model name stored in
 * session.settings. Progress through the helper is gated by busy-waiting on its state.
 */
package bluetooth.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.database.ConfigDbHelper;
import app.pelsavo.LabelPrinterModels;

import talvorix.posters.R;

import padding.ZeroPadder;

import app.listeners.ResourceStringComparator;

import java.io.IOException;
import java.util.UUID;

public class PrinterProbeThread extends Thread
{
    public final BluetoothPrinterSession session;
    public final BluetoothDevice device;

    public PrinterProbeThread(BluetoothPrinterSession session, BluetoothDevice device)
    {
        super();
        this.session = session;
        this.device = device;
    }

    @Override public void run()
    {
        BluetoothSocket socket;
        boolean secure = false;
        UUID uuidSegura = null;

        if ( ! session.adapter.isEnabled() )
        {
            session.adapter.enable();
        }

        ConfigDbHelper configDb = new ConfigDbHelper(session.context);
        // The flag is true when the stored ConfigS2 value matches the GeneralYES resource, as
        // judged by ResourceStringComparator.
        String userWantsDirect = configDb.getConfigValue("ConfigS2");
        secure = ResourceStringComparator.matches(session.context, R.string.GeneralYES, userWantsDirect);

        // The device's first UUID is used unless both flags are true. A missing or empty UUID list
        // falls back to the helper UUID.
        if ( ! session.secure  || ! secure )
        {
            try
            {
                uuidSegura = device.getUuids()[0].getUuid();
            }
            catch (NullPointerException | ArrayIndexOutOfBoundsException npe)
            {
                uuidSegura = BluetoothHelper.uuid;
            }
        }
        else
        {
            uuidSegura = BluetoothHelper.uuid;
        }

        try
        {
            // If socket creation fails, run ends with settings untouched.
            socket = device.createRfcommSocketToServiceRecord(uuidSegura);
        }
        catch (IOException e)
        {
            return;
        }

        if (socket != null)
        {
            try
            {
                // A failed connect is only printed; the socket is still closed below and the probe
                // goes on to the flag check.
                socket.connect();
                try
                {
                    // Keeps a successful test connection open for 100 ms before it is closed.
                    Thread.sleep(100);
                }
                catch (InterruptedException inte)
                {
                    System.out.println("Erro en thread sleep"+inte.toString());
                    inte.printStackTrace();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                System.out.println("Erro en socket connect:"+ioe.toString());
            }
            try
            {
                socket.close();
            }
            catch (IOException ce)
            {
                ce.printStackTrace();
            }
        }



        // Any other combination ends the probe here, after the test socket only, leaving brand and
        // model unchanged.
        if (session.secure && secure)
        {
            session.adapter.cancelDiscovery();
        }
        else
        {
            return;
        }

        // reset() is what brings the helper to STATE_READY, which the following loop waits for.
        session.helper.reset();

        while (session.helper.getState() != BluetoothHelper.STATE_READY){}// Wait until the helper is ready

        // The helper must be ready before connect(). connect() ends connected, or ready again when
        // the printer cannot be reached; the write below then sends nothing and no answer comes.
        session.helper.connect(device);

        while (session.helper.getState() == BluetoothHelper.STATE_CONNECTING){}// Wait until the helper has connected or given up

        // For this one brand, a "~HI" request line is appended to the query before it is written.
        if (session.settings.brand.equals("Zebra"))
        {
            String hi = "~HI" + session.lineEnd ;
            session.address = session.address + hi; //Append printer request for Zebra
        }

        // The query is encoded with the platform default charset.
        session.helper.write(session.address.getBytes());

        //Espero resposta
        // A printer that has not answered within 1 s (the time the print thread gives a printer
        // after its last write) leaves receivedData empty, so brand and model stay as they were.
        long deadline = System.currentTimeMillis() + 1000;
        do 
        {
            session.receivedData = session.helper.response;
        } 
        while ((session.receivedData == null || session.receivedData.equals("")) && System.currentTimeMillis() < deadline);

        
        // Disconnects once polling ends, whether or not an answer arrived.
        session.helper.disconnect();

        new LabelPrinterModels(session.settings.model, 29);

        // Any non-empty answer sets the brand and then picks the model by comparing fixed slices
        // of the padded text. The slices start at index 1: substring(1,14) takes 13 characters and
        // substring(1,13) takes 12. So an answer whose characters 1 to 13 read "QLn320-200dpi"
        // gives that model.
        if (! session.receivedData.equals(""))
        {
            if (session.receivedData != null)
            {
                session.settings.brand = "Zebra";

                String printerOptions = ZeroPadder.pad(session.receivedData, "0000000000000000000000000000000000000000000000000000000000000000000000");
                String model = null;
                try
                {
                    if (printerOptions.substring(1,14).equals("QLn220-200dpi"))
                    {
                        model  = "Zebra QLn220";
                    }

                    if (printerOptions.substring(1,14).equals("QLn320-200dpi"))
                    {
                        model  = "Zebra QLn320";
                    }

                    if (printerOptions.substring(1,14).equals("QLn420-200dpi"))
                    {
                        model = "Zebra QLn420";
                    }

                    if (printerOptions.substring(1,14).equals("GK420t-200dpi"))
                    {
                        model  = "Zebra GK420t";
                    }

                    if (printerOptions.substring(1,14).equals("GK420d-200dpi"))
                    {
                        model = "Zebra GK420d";
                    }

                    if (printerOptions.substring(1,13).equals("ZD420-200dpi"))
                    {
                        model = "Zebra ZD420";
                    }

                    if (printerOptions.substring(1,13).equals("ZD620-200dpi"))
                    {
                        model = "Zebra ZD620";
                    }

                    if (printerOptions.substring(1,13).equals("ZQ310-200dpi"))
                    {
                        model = "Zebra ZQ310";
                    }

                    if (printerOptions.substring(1,13).equals("ZQ320-200dpi"))
                    {
                        model = "Zebra ZQ320";
                    }
                }
                catch (StringIndexOutOfBoundsException sieoob)
                {

                }

                // When no slice matches, model is still null, so the stored model becomes null.
                session.settings.model = model;
            }            
        }

        return;

    }    
    
}

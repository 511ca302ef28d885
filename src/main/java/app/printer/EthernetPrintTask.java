/*
 * Sends a payload to a TCP host and port on a background thread, as raw bytes in a chosen encoding
 * or as a text line, and can collect a text reply. When awaitReply is set, it first checks that
 * the host is reachable. Any lookup, reachability or socket failure goes to callback.fail with a
 * message built from resources, this device's first IPv4 address and the host. These failures are
 * also sent to the ErrorReporter, and the task returns the GeneralEmpty string. On success
 * callback.finish runs and the collected reply is returned.
 */
package app.printer;

import android.content.Context;
import android.os.AsyncTask;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.print.PrintTaskTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.listeners.ExceptionReporter;

public class EthernetPrintTask extends AsyncTask {

    public PrintTaskTracker callback;
    public String host;
    public int port;
    public String payload = "";
    public String reply = "";
    public boolean sendBytes = false;
    public String encoding = "Windows-1252";
    public Context context;
    public ErrorReporter logger;
    public boolean awaitReply = false;

    @Override
    public Object doInBackground(Object[] params) {

        Socket server = null;

        try {

            // The reachability probe waits up to 10 seconds, and it runs only when a reply is
            // expected, in either send mode.
            if (awaitReply && !InetAddress.getByName(host).isReachable(10000)) { //si no se puede llegar a la impresora, no debe ser posible realizar la operación.
                callback.fail(context.getString(R.string.PrintErrorEthernetUnreachable) +
                        "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetDevice) + new NetworkUtils(0).getLocalIpAddress(true) +
                        "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetPrinter) + host);

                // Returning here skips callback.finish, so the caller gets only fail for this
                // attempt.
                return context.getString(R.string.GeneralEmpty);
            }

            server = new Socket(host, port);
            server.setSoTimeout(500); //evitar espera si por alguna razon no hay respuesta del servidor TCP

            if (sendBytes) {
                // Byte mode writes the payload encoded with the encoding field and never reads a
                // reply, even when awaitReply is true.
                server.getOutputStream().write(payload.getBytes(encoding));
            } else {
                OutputStreamWriter osw = new OutputStreamWriter(server.getOutputStream());
                // Autoflush is on, so println pushes the payload plus a line separator out at
                // once; this writer uses the platform default charset, not the encoding field.
                PrintWriter out = new PrintWriter(osw, true);
                    out.println(payload);

                if (awaitReply) {
                    // Reset so a reused task does not append to an earlier reply.
                    reply = "";
                    BufferedReader input = new BufferedReader(new InputStreamReader(server.getInputStream()));
                    // Collects lines until the peer closes the connection or stays silent for
                    // 500 ms. If no line arrives at all, the SocketTimeoutException is rethrown
                    // and the IOException branch reports it as a failure.
                    String s;
                    try {
                        while((s=input.readLine())!=null)   reply+=s;
                    } catch (SocketTimeoutException e) {
                        // A partial reply is kept: if "OK" arrived before the pause, reply stays
                        // "OK". Because readLine drops line endings, "OK\r\nREADY\r\n" becomes
                        // "OKREADY".
                        if (reply.isEmpty()) throw e;
                    }
                }
                // Closing the writer closes the socket's output stream, and with it the socket.
                out.close();
            }
            // Closing an already closed socket has no further effect, so this is harmless after
            // out.close().
            server.close();

        } catch (UnknownHostException e) {
            callback.fail(context.getString(R.string.PrintErrorEthernetUnreachable) +
                    "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetDevice) + new NetworkUtils(0).getLocalIpAddress(true) +
                    "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetPrinter) + host);
            logger.reportError(context.getString(R.string.zClassNameEthernetClient), context.getString(R.string.GeneralA), e.getMessage());
            e.printStackTrace();
            // The string is built and discarded.
            e.toString();
            return context.getString(R.string.GeneralEmpty);

        } catch (IOException e) {
            callback.fail(context.getString(R.string.PrintErrorEthernetUnreachable) +
                    "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetDevice) + new NetworkUtils(0).getLocalIpAddress(true) +
                    "\r\n\r\n" + context.getString(R.string.PrintErrorEthernetPrinter) + host);
            logger.reportError(context.getString(R.string.zClassNameEthernetClient), context.getString(R.string.GeneralB), e.getMessage());
            e.printStackTrace();
            e.toString();
            return context.getString(R.string.GeneralEmpty);

        } finally {

            // The socket is closed here on every exit path, including the early returns from the
            // catch blocks.
            if (server != null)
                try {
                    server.close();
                } catch (IOException e) {
                    // A failure to close reports fail; if the send itself succeeded, execution
                    // still reaches finish below.
                    callback.fail(context.getString(R.string.PrintErrorEthernetUnreachable) + context.getString(R.string.GeneralDefault) + host);
                    ExceptionReporter.report(e, logger, context.getString(R.string.zClassNameEthernetClient), context.getString(R.string.GeneralC));
                }
        }
        // Reached only when no catch block returned first.
        callback.finish();
        return reply;
    }

    @Override
    public void onPostExecute(Object result) {
        // Every path of doInBackground returns a String, so this cast holds.
        super.onPostExecute((String) result);
    }

    public EthernetPrintTask(String host, int port, String payload, boolean sendBytes, String encoding, boolean awaitReply, Context context, PrintTaskTracker callback) {
        this.host = host;
        this.port = port;
        this.payload = payload;
        this.sendBytes = sendBytes;
        this.encoding = encoding;
        this.awaitReply = awaitReply;
        this.context = context;
        this.callback = callback;

        // The logger uses the same context that supplies the message resources.
        logger = new ErrorReporter(context);

    }

}

/*
 * Posts an email, made of sender, subject and message, to a web service from a background task and
 * shows a toast with the outcome. EmailSender stores these inputs along with the Context and an
 * ErrorReporter. send() starts an EmailSendTask, which builds a URL-encoded form body with an API
 * key, posts it, reads the reply and prints it. The task sets the shared failed flag on any
 * failing step. onPostExecute then reads failed and notify on the main thread to choose between an
 * error toast, a success toast and no toast.
 */
package app.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.listeners.ToastUtils;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;
import app.listeners.ExceptionReporter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class EmailSender {

    /**
     * Inner non-static task: doInBackground writes the outer failed flag, and onPostExecute reads
     * it once the background work is done.
     */
    public class EmailSendTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... params) {

            String ParameterName;
            String ParameterValue;

            // Reset at the start of each run so a failure from an earlier run on the same
            // EmailSender does not carry over.
            failed = false;

            ParameterName  = context.getString(R.string.zFunctWebserviceApiKeyString);
            ParameterValue = context.getString(R.string.zFunctWebserviceEmailApiKey);

            // The API key is added as is, while the three user values below go through encode so
            // characters such as '&' or '=' cannot split the body; for example, a subject "A&B" is
            // sent as "A%26B".
            String urlParameters = ParameterName + ParameterValue + "&";

            ParameterName  = context.getString(R.string.zFunctWebserviceEmailApiSender);
            ParameterValue = encode(sender);

            urlParameters = urlParameters + ParameterName + ParameterValue + "&";

            ParameterName  = context.getString(R.string.zFunctWebserviceEmailApiSubject);
            ParameterValue = encode(subject);

            urlParameters = urlParameters + ParameterName + ParameterValue + "&";

            ParameterName  = context.getString(R.string.zFunctWebserviceEmailApiMessage);
            ParameterValue = encode(message);

            // The last pair gets no trailing '&'.
            urlParameters = urlParameters + ParameterName + ParameterValue ;

            //
            //  Sends parameters to the WebService
            //
            byte[] postData;
            int    postDataLength;
            try
            {
                postData = urlParameters.getBytes( context.getString( R.string.zFunctEncodingUTF8) );
                postDataLength = postData.length;
            } catch (UnsupportedEncodingException e) {
                // Every failure path sets failed before returning, so onPostExecute shows the
                // error toast.
                failed = true;
                logger.reportError(
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName(),
                        e.getMessage());
                e.printStackTrace();
                return null;
            }

            URL wsURL;
            try {
                wsURL = new URL( context.getString(R.string.zFunctWebserviceEmailPoint)  );
            } catch (MalformedURLException e) {
                failed = true;
                logger.reportError(
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName(),
                        e.getMessage());
                e.printStackTrace();
                return null;
            }

            HttpURLConnection cnn;
            try {
                cnn = (HttpURLConnection) wsURL.openConnection();
            } catch (IOException e) {
                failed = true;
                // Some paths report through ExceptionReporter and others through
                // logger.reportError with printStackTrace; either way the task only logs and
                // returns null.
                ExceptionReporter.report(
                        e,
                        logger,
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName());
                return null;
            }

            cnn.setDoOutput( true );
            cnn.setInstanceFollowRedirects( false );

            try {
                cnn.setRequestMethod( context.getString(R.string.zFunctWSRequestMethod  ) );
            } catch (ProtocolException e) {
                failed = true;
                logger.reportError(
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName(),
                        e.getMessage());
                e.printStackTrace();
                return null;
            }

            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef01 ),  context.getString( R.string.zFunctWSParVal01 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef02 ),  context.getString( R.string.zFunctWSParVal02 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef03 ),  context.getString( R.string.zFunctWSParVal03 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef04 ),  context.getString( R.string.zFunctWSParVal04 ) );

            // The helper receives the byte length of postData, the exact array written below, and
            // the fifth header name from resources.
            ConnectionConfigurer.configureConnection(
                    postDataLength, cnn, context.getString( R.string.zFunctWSParDef05 ), false);

            //
            //  Send request to the WebService
            //
            DataOutputStream wr;
            try {
                wr = new DataOutputStream( cnn.getOutputStream() );
            } catch (IOException e) {
                failed = true;
                ExceptionReporter.report(
                        e,
                        logger,
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName());
                return null;
            }
            try {
                wr.write( postData );
                wr.close();
            } catch (IOException e) {
                failed = true;
                // After a failed write, close is tried again and any second exception is ignored,
                // so the original error is the one reported.
                try { wr.close(); } catch (IOException ignored) { }
                ExceptionReporter.report(
                        e,
                        logger,
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName());
                return null;
            }

            //
            //  Receives response from the WebService
            //
            BufferedInputStream rd;
            try {
                // A failure here is reported twice, once through the logger and once through
                // ExceptionReporter.
                rd = new BufferedInputStream( cnn.getInputStream() );
            } catch (IOException e) {
                failed = true;
                logger.reportError(
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName(),
                        e.getMessage());
                ExceptionReporter.report(
                        e,
                        logger,
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName());
                return null;
            }

            BufferedReader reader    = new BufferedReader(new InputStreamReader(rd));
            StringBuilder responseStringBuilder = new StringBuilder();

            String WSresponse;
            try {
                while ((WSresponse = reader.readLine()) != null) {
                    responseStringBuilder.append(WSresponse).append('\n');
                }
            } catch (IOException e) {
                failed = true;
                ExceptionReporter.report(
                        e,
                        logger,
                        EmailSendTask.class.getSimpleName(),
                        new Object(){}.getClass().getEnclosingMethod().getName());
                return null;
            } finally {
                // Runs on both the normal and the failed read path, closing the reader and
                // disconnecting; a failure while closing is ignored.
                try { reader.close(); } catch (IOException ignored) { }
                cnn.disconnect();
            }

            String response = responseStringBuilder.toString();

            // The reply is only printed to standard output; its content does not affect failed, so
            // any reply read without an exception counts as success.
            System.out.println(response);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // With failed false and notify false no toast is shown; the error toast is shown
            // whatever notify holds.
            if(failed == false) {
                if(notify == false) return;
                ToastUtils.showToast(
                        context, R.string.NOTICE_EmailSent, context, Toast.LENGTH_LONG);
            }
            else{
                ToastUtils.showToast(
                        context, R.string.GeneralError, context, Toast.LENGTH_LONG);
            }
        }

    }

    public Context context;
    /**
     * Written on the background thread by the task and read afterwards in onPostExecute.
     */
    public boolean failed;

    public String sender;
    public String message;
    public String subject;
    /**
     * Controls only the success toast.
     */
    public boolean notify;

    public ErrorReporter logger;

    public EmailSender(
            Context ctx,
            String sender,
            String subject,
            String message,
            boolean notify){

        this.context = ctx;
        this.sender  = sender;
        this.message = message;
        this.subject = subject;
        this.notify  = notify;
        this.logger  = new ErrorReporter(this.context);

    }

    /**
     * The standard charsets require every Java platform to support UTF-8, so the checked exception
     * is rethrown unchecked and is not expected to occur.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call creates and starts a new task. Exceptions thrown while starting it are logged
     * rather than propagated, and failures of the send itself show up later only through failed
     * and the toast.
     */
    public void send(){
        try {
            new EmailSendTask().execute();
        }
        catch (Exception e){
            ErrorLogger.logError(
                    e, logger, EmailSender.class.getSimpleName(),
                    new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

}

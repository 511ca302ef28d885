/*
 * Fetches configuration for one app name from a web service on a background thread and stores it
 * locally. ConfigLoader holds the Context and ErrorReporter that its inner ConfigLoadTask reads; a
 * caller builds a ConfigLoader, then creates a ConfigLoadTask through it with the login value and
 * executes it. The task builds a form body from an API key and the login, posts it, and reads the
 * whole reply as text. When the reply contains the success marker, the task cuts the config out
 * and writes it to two local stores. A failing network step reports through the logger, prints the
 * stack trace and ends the task without writing anything.
 */
package app.service;

import android.content.Context;
import android.os.AsyncTask;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.listeners.ConnectionConfigurer;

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

public class ConfigLoader {

    /**
     * Non-static inner class, so it must be created through a ConfigLoader instance and reads that
     * instance's context and logger. Its only outcome is the database write; nothing is returned
     * to the caller.
     */
    public class ConfigLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... params) {

            String amp = context.getString(R.string.GeneralAmpersand);

            String ParameterName  = context.getString(R.string.zFunctWebserviceApiKeyString);
            String ParameterValue = context.getString(R.string.zFunctWebserviceApiKey);

            // No separator is inserted between a name and its value, so any '=' must come from the
            // name resource, and the login is appended without URL encoding.
            String urlParameters = ParameterName + ParameterValue + amp;

            ParameterName  = context.getString(R.string.zConfigAppProperty);
            ParameterValue = login;

            urlParameters = urlParameters + ParameterName + ParameterValue ;

            //
            //  Sends parameters to the WebService
            //
            byte[] postData       = null;
            int    postDataLength;
            try
            {
                // The charset name comes from resources; an unknown name throws
                // UnsupportedEncodingException, which ends the task before any connection is
                // opened.
                postData       = urlParameters.getBytes( context.getString( R.string.zFunctEncodingUTF8) );
                postDataLength = postData.length;
            } catch (UnsupportedEncodingException e) {
                // Each failure below passes its own GeneralX resource as the second argument;
                // GeneralH is used for both the read failure and the database failure.
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralA),
                        e.getMessage()
                );
                e.printStackTrace();
                return null;
            }

            URL wsURL = null;
            try {
                wsURL = new URL( context.getString(R.string.zAPIAPPConfig)  );
            } catch (MalformedURLException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralB),
                        e.getMessage()
                );
                e.printStackTrace();
                return null;
            }

            HttpURLConnection cnn;
            try {
                cnn = (HttpURLConnection) wsURL.openConnection();
            } catch (IOException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralC),
                        e.getMessage()
                );
                e.printStackTrace();
                return null;
            }

            // Output must be enabled before getOutputStream is called, and redirects are not
            // followed, so a redirect status reaches getInputStream as is.
            cnn.setDoOutput( true );
            cnn.setInstanceFollowRedirects( false );

            try {
                cnn.setRequestMethod( context.getString(R.string.zFunctWSRequestMethod  ) );
            } catch (ProtocolException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralD),
                        e.getMessage()
                );
                e.printStackTrace();
                cnn.disconnect();
                return null;
            }

            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef01 ),  context.getString( R.string.zFunctWSParVal01 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef02 ),  context.getString( R.string.zFunctWSParVal02 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef03 ),  context.getString( R.string.zFunctWSParVal03 ) );
            cnn.setRequestProperty( context.getString( R.string.zFunctWSParDef04 ),  context.getString( R.string.zFunctWSParVal04 ) );

            // The helper receives the byte length of postData, the same array written below,
            // together with the fifth header name from resources.
            ConnectionConfigurer.configureConnection(
                    postDataLength, cnn, context.getString( R.string.zFunctWSParDef05), false);

            //
            //  Send request to the WebService
            //
            DataOutputStream wr = null;
            try {
                wr = new DataOutputStream( cnn.getOutputStream() );
            } catch (IOException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralE),
                        e.getMessage()
                );
                e.printStackTrace();
                cnn.disconnect();
                return null;
            }
            try {
                wr.write( postData );
                // Closing the stream finishes the request body; the reply is only requested after
                // this step.
                wr.close();
            } catch (IOException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralF),
                        e.getMessage()
                );
                e.printStackTrace();
                cnn.disconnect();
                return null;
            }

            //
            //  Receives and analyses response from the WebService
            //
            BufferedInputStream rd;
            try {
                // HttpURLConnection reports an error status as an IOException from getInputStream,
                // so a rejected request ends the task here.
                rd = new BufferedInputStream( cnn.getInputStream() );
            } catch (IOException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralG),
                        e.getMessage()
                );
                e.printStackTrace();
                cnn.disconnect();
                return null;
            }

            BufferedReader reader    = null;
            // InputStreamReader uses the platform default charset here, while the request body
            // uses the charset named in resources.
            reader = new BufferedReader(new InputStreamReader(rd));
            StringBuilder responseStringBuilder = new StringBuilder();

            String WSresponse;
            try {
                // A '\n' is re-appended after every line, so a non-empty reply always ends with a
                // newline; the extraction below trims trailing characters on that basis.
                while ((WSresponse = reader.readLine()) != null) {
                    responseStringBuilder.append(WSresponse).append('\n');
                }
                reader.close();
            } catch (IOException e) {
                logger.reportError(
                        context.getString(R.string.zClassNameExternalConfigChecker),
                        context.getString(R.string.GeneralH),
                        e.getMessage()
                );
                e.printStackTrace();
                cnn.disconnect();
                return null;
            }

            String response = responseStringBuilder.toString();
            // The connection is dropped only after the whole body has been read and the reader
            // closed.
            cnn.disconnect();
            String keyword = context.getString(R.string.zFunctKeywordDelimiter);

            // Both a length above 13 and the success marker are required; otherwise the task
            // returns without touching either store. The length check also keeps length() - 2 at
            // 12 or more for the substring below.
            if(response.length() > 13 )
              if(response.contains(context.getString(R.string.zFunctKeywordLoginCorrect)) )
              {
                  //
                  //  Extracts the received config
                  //
                  Context ctx = context;
                  // This local ErrorReporter shadows the outer logger field and is used only for
                  // the database error report.
                  ErrorReporter logger = new ErrorReporter(ctx);
                  // The config starts 5 characters past the first occurrence of the delimiter
                  // keyword and stops before the last two characters, one of which is the '\n'
                  // added by the read loop. Example: keyword at index 20 in a 100-character reply
                  // gives substring(25, 98). If the keyword is absent, indexOf returns -1 and the
                  // start becomes 4.
                  String configText    = response.substring(response.indexOf( keyword ) + 5, response.length() - 2);
                  String configAppName = login;
                  String configKey     = context.getString(R.string.zConfigOldS9);

                  //
                  //     Persists received config
                  //
                  try {
                      //  Persists the received config on both DB
                      //
                      ConfigDbHelper OldDb = new ConfigDbHelper(ctx);
                      // An exception while building or writing either store is caught below and
                      // passed to ConfigErrorReporter with an ErrorContext of code 0, so the task
                      // still returns normally.
                      AppConfigDatabase NewDb = new AppConfigDatabase(ctx);

                      // The old store is written under a fixed key only when its isConfigValid
                      // check passes; the new store is always written, keyed by the login given to
                      // the task.
                      if (OldDb.isConfigValid()) OldDb.updateConfigValue( configKey, configText);
                      NewDb.setValue( configAppName, configText );
                  }
                  catch (Exception e){
                      //
                      //  Reports possible error that can occurs on local Db access
                      //
                      ConfigErrorReporter.reportError(
                              e,
                              new ErrorContext(ctx, 0),
                              logger,
                              ctx.getString(R.string.zClassDBConfigHelper),
                              ctx.getString(R.string.GeneralH));
                  }
              }

            // Always null: success and failure are only logged, never reported back.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Set only by the constructor; it is both the value sent in the request and the key used
         * in the new config store.
         */
        public String login;
        public ConfigLoadTask(String config){
            login = config;
        }
    }

    /**
     * Shared with the inner task, which reads every resource through it, so it must be set before
     * the task runs.
     */
    public Context context;
    public ErrorReporter logger;
    public String configText;


    /**
     * The ErrorReporter is built from the same Context, so this one call prepares everything the
     * task needs.
     */
    public ConfigLoader(Context ctx){
        this.context  = ctx;
        this.logger   = new ErrorReporter(this.context);
    }

}

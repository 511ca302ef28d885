/*
 * Reports this device to the distributor activation web service and applies the answer. The
 * constructor gathers the account email, country, device id and OS version once. ActivationTask
 * posts them on a background thread, reads the whole reply and sets the shared abused flag, and
 * onPostExecute reads that flag on the UI thread. A reply containing the correct-login keyword
 * clears distributor state, deletes the cached icon and banner files, resets two config values and
 * shows a toast. Any other reply marks the distributor abused. LicenseCheck starts this task when
 * a license is unblocked but the distributor is neither activated nor marked licensed.
 */
package distributor.activation;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.listeners.ToastUtils;
import app.legacy.LegacyConfig;
import app.logging.DeviceIdProvider;
import app.logging.ErrorReporter;
import app.logging.TextJoiner;
import app.service.VersionChecker;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;
import app.listeners.ExceptionReporter;

import talvorix.posters.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class DistributorActivation {

  public Context context;

  public ErrorReporter logger;
  /**
   * Written by doInBackground and read by onPostExecute. Each early return on an error leaves it
   * at its current value, which for a fresh instance is false.
   */
  public boolean abused = false;

  public Distributor distributor;

  public String
    accountEmail,
    deviceId,
    osVersion,
    country;

  /**
   * Collects every request value up front, so the background task only reads fields. The email is
   * looked up by the literal key accountEmail rather than a string resource, and country is the
   * current locale's country code, which is empty if the locale has none.
   */
  public DistributorActivation (Context c) {

    context = c;
    logger = new ErrorReporter(c);

    LegacyConfig config = new LegacyConfig(c);
    accountEmail = config.getValue("accountEmail");

    country = c.getResources().getConfiguration().locale.getCountry();

    deviceId = new DeviceIdProvider(0).getDeviceId();

    new VersionChecker(c);
    osVersion = Build.VERSION.RELEASE;

    distributor = new Distributor(c);
  }

  /**
   * The result type is Void, so the outcome travels only through the enclosing object's abused
   * field; a second task on the same object would write the same flag.
   */
  public class ActivationTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... params) {

      String webServiceResponse;

      String
        postParameters;

      int postParamsLength;
      byte[] postParametersByteArray;

      /*<P>
        Posts the account email, OS version, device id and country
        to the web-service (zFunctWebserviceDistCustActivations).
      */

      final String
        Amp = context.getString(R.string.GeneralAmpersand);

      // Builds the API key parameter through TextJoiner with the ampersand, then appends each
      // parameter name from resources followed by its raw value. For example, an email a, OS 13
      // and country US give the email name plus a, an ampersand, the OS name plus 13, and so on,
      // ending with the country name plus US.
      postParameters =
              new StringBuilder(TextJoiner.joinResource(context, R.string.zFunctWebserviceApiKey, new StringBuilder(context.getString(R.string.zFunctWebserviceApiKeyString)), Amp))
                .append (context.getString(R.string.zFunctWebserviceRegisterEmail))
                .append (accountEmail)
                .append (Amp).append (context.getString(R.string.zFunctErrOs))
                .append (osVersion)
                .append (Amp).append (context.getString(R.string.zFunctBhActorDevice))
                .append (deviceId)
                .append (Amp).append (context.getString(R.string.zFunctBhActorCountry))
                .append (country)
                .toString();

      try {
        // The charset name comes from a resource; if the platform rejects it, the task reports the
        // error and stops before any connection is opened.
        postParametersByteArray =
                postParameters.getBytes (context.getString(R.string.zFunctEncodingUTF8));
      }

      catch (UnsupportedEncodingException e) {
        logger.reportError(ActivationTask.class.getSimpleName(), LayoutBuilder.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      // This is the byte length of the encoded body, not its character count, so multi-byte
      // characters count in full.
      postParamsLength = postParametersByteArray.length;

      // This is getting the url from the string we stored in our strings.xml
      URL url;

      try {
        url = new URL(context.getString(R.string.zFunctWebserviceDistCustActivations));
      }

      catch (MalformedURLException e) {
        logger.reportError(ActivationTask.class.getSimpleName(), TextStyler.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      HttpURLConnection urlConnection;
      DataOutputStream outStream;
      BufferedInputStream inStream;
      BufferedReader
        bufferedReader;

      StringBuilder responseStringBuilder;

      try {
        urlConnection = (HttpURLConnection) url.openConnection();
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, ActivationTask.class.getSimpleName(), ActivationConnectMarker.class.getSimpleName());
        return null;
      }

      // Output must be enabled before getOutputStream. Redirects are not followed, so a redirect
      // reply is itself what gets read and matched below.
      urlConnection.setDoOutput (true);
      urlConnection.setInstanceFollowRedirects(false);

      try {
        urlConnection.setRequestMethod(context.getString(R.string.zFunctWSRequestMethod));
      }

      catch (ProtocolException e) {
        logger.reportError(ActivationTask.class.getSimpleName(), ErrorTraceMarkerW.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      // Every request property and the configureConnection call must come before getOutputStream,
      // because HttpURLConnection rejects header changes once it is connected.
      urlConnection.setRequestProperty (context.getString(R.string.zFunctWSParDef01), context.getString(R.string.zFunctWSParVal01));
      urlConnection.setRequestProperty (context.getString(R.string.zFunctWSParDef02), context.getString(R.string.zFunctWSParVal02));
      urlConnection.setRequestProperty (context.getString(R.string.zFunctWSParDef03), context.getString(R.string.zFunctWSParVal03));
      urlConnection.setRequestProperty (context.getString(R.string.zFunctWSParDef04), context.getString(R.string.zFunctWSParVal04));

      ConnectionConfigurer.configureConnection (postParamsLength, urlConnection,
              context.getString(R.string.zFunctWSParDef05), false);

      try {
        outStream = new DataOutputStream(urlConnection.getOutputStream());
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, ActivationTask.class.getSimpleName(), ActivationOutputMarker.class.getSimpleName());
        return null;
      }

      try {
        outStream.write(postParametersByteArray);
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, ActivationTask.class.getSimpleName(), ActivationWriteMarker.class.getSimpleName());
        return null;
      }

      try {
        // An HTTP error status makes getInputStream throw, which is reported and ends the task
        // like any other I/O failure.
        inStream = new BufferedInputStream (urlConnection.getInputStream());
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, ActivationTask.class.getSimpleName(), ActivationInputMarker.class.getSimpleName());
        return null;
      }

      bufferedReader = new BufferedReader (new InputStreamReader(inStream));
      responseStringBuilder = new StringBuilder();

      String
        nextLine;

      try {
        // Each line gets a trailing newline, so a one-line reply of 20 characters becomes 21
        // characters long.
        while ((nextLine = bufferedReader.readLine()) != null) {
          responseStringBuilder.append(nextLine);
          responseStringBuilder.append('\n');
        }
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, ActivationTask.class.getSimpleName(), ActivationReadMarker.class.getSimpleName());
        return null;
      }

      webServiceResponse = responseStringBuilder.toString();

      // Replies of 13 characters or fewer skip keyword matching and fall through to abused being
      // true. Because of the appended newline, a single reply line needs at least 13 characters to
      // pass.
      int responseLength = 13;

      if (webServiceResponse.length() > responseLength) {

        // The correct-login keyword is tested first, so a reply containing both keywords counts as
        // not abused.
        if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginCorrect))) {
          abused = false;
          return null;
        }

        else if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginError3))) {
          abused = true;
          return null;
        }
      }

      // Any response other than a correct login marks the distributor as abused
      abused = true;

      return null;
    }

    @Override
    public void onPostExecute (Void result) {
      super.onPostExecute (result);

      // Runs on the UI thread after doInBackground, including after an early error return.
      if (!abused) {

        // State is cleared first. Each file deletion has its own try, so a failure on the icon
        // still lets the banner be deleted.
        distributor.clear();

        Context c = distributor.context;
        ErrorReporter l = new ErrorReporter(c);

        try {

          try {

            String file = c.getString(R.string.zDistributorIcon);

            // The file sits directly in the app's private files directory under a name taken from
            // resources; a missing file is skipped.
            File f = new File(c.getFilesDir(), file);
            if (f.exists()) f.delete();

          }

          catch (Exception e) {
            l.reportError(c.getString(R.string.zClassNameDistributorCustomizer), ErrorTraceMarkerD.class.getSimpleName(), e.getMessage());
          }

          try {

            String file = c.getString(R.string.zDistributorBanner);

            File f = new File(c.getFilesDir(), file);
            if (f.exists()) f.delete();

          }

          catch (Exception e) {
            l.reportError(c.getString(R.string.zClassNameDistributorCustomizer), ErrorTraceMarkerC.class.getSimpleName(), e.getMessage());
          }

          ErrorReporter logger = new ErrorReporter(c);
          String
            logoDownloadFlag = c.getString(R.string.zConfigDistributorLogoDownloaded),
            sFalse = c.getString(R.string.GeneralDefault),
            notifyToActivate = c.getString(R.string.zConfigS9);

          try {
            ConfigDbHelper db = new ConfigDbHelper(c);
            AppConfigDatabase sql = new AppConfigDatabase(c);

            // The notify-to-activate value changes only when the helper reports a valid config,
            // while the logo-downloaded flag is set regardless of that check. Both receive the
            // GeneralDefault string.
            if (db.isConfigValid()) db.updateConfigValue(notifyToActivate, sFalse);
            sql.setValue(logoDownloadFlag, sFalse);
          }

          catch (Exception e) {
            logger.reportError(c.getString(R.string.zClassDBConfigHelper), c.getString(R.string.GeneralH), new ErrorContext(c, 0).formatMessage(e.getMessage()));
          }
        }

        catch (Exception e) {
          l.reportError(c.getString(R.string.zClassNameDistributorCustomizer), ErrorTraceMarkerE.class.getSimpleName(), e.getMessage());
        }

        try {
          LegacyConfig config = new LegacyConfig(context);
          String sDistributorLicense = context.getString(R.string.zConfigDistributorLicensed);

          // The license state is read here but not acted on
          if (config.getValue(sDistributorLicense).equals(context.getString(R.string.GeneralTrue))) {
          }

          else if (config.getValue(sDistributorLicense).equals(context.getString(R.string.GeneralMaybe))) {
          }
        }

        catch (Exception e) {
          // logger here is the outer field; the local logger declared inside the earlier try block
          // is out of scope.
          ErrorLogger.logError(e, logger, DistributorActivation.class.getSimpleName(), ErrorMessageBuilder.class.getSimpleName());
        }

        ToastUtils.showToast(context, R.string.WARNING_DistributionActive, context, 1);
      }

      else {
        // Reached for any reply that did not match the correct-login keyword, including replies of
        // 13 characters or fewer.
        distributor.markAbused();
        ToastUtils.showToast(context, R.string.WARNING_DistributorAbused, context, 1);
      }
    }

  }

}

/*
 * Checks with the distributor license web service whether the stored distributor email still holds
 * a license, then either blocks it or moves activation forward. LicenseCheckTask posts the API key
 * and email, reads the full reply and sets the shared licenseBlocked field, which onPostExecute
 * reads on the UI thread. If the license is unblocked and the distributor is neither activated nor
 * marked licensed in config, DistributorActivation's task starts instead of the state being
 * cleared. ExpiryCheck starts this task after a successful expiry check.
 */
package distributor.activation;

import android.content.Context;
import android.os.AsyncTask;

import app.listeners.ToastUtils;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.logging.TextJoiner;
import app.listeners.ConnectionConfigurer;
import app.listeners.ExceptionReporter;

import talvorix.posters.R;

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

public class LicenseCheck {

  public Context context;
  public ErrorReporter logger;
  /**
   * Set only inside doInBackground. An early error return keeps the initial false, so
   * onPostExecute treats the license as not blocked.
   */
  public boolean licenseBlocked = false;

  public String accountEmail;

  public Distributor distributor;

  public LicenseCheck (Context c) {
    super();

    context = c;
    logger = new ErrorReporter(c);

    LegacyConfig config = new LegacyConfig(c);
    // Read under the same config key ExpiryCheck uses, while DistributorActivation reads its email
    // under the literal key accountEmail.
    accountEmail = config.getValue(c.getString(R.string.zConfigDistributorEmail));

    distributor = new Distributor(c);
  }

  public class LicenseCheckTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... params) {

      String webServiceResponse;

      String
        postParameters;

      int postParamsLength;
      byte[] postParametersByteArray;

      /*<P>
        Posts the distributor email to the web-service (zFunctWebserviceDistActivations).
      */

      final String
        Amp = context.getString(R.string.GeneralAmpersand);

      // The same two-part body as the expiry request: the API key parameter, then the email
      // parameter name and the raw email. Only the target URL differs.
      postParameters =
              new StringBuilder(TextJoiner.joinResource(context, R.string.zFunctWebserviceApiKey, new StringBuilder(context.getString(R.string.zFunctWebserviceApiKeyString)), Amp))
                .append (context.getString(R.string.zFunctWebserviceRegisterEmail))
                .append(accountEmail)
                .toString();

      try {
        postParametersByteArray = postParameters.getBytes (context.getString(R.string.zFunctEncodingUTF8));
      }

      catch (UnsupportedEncodingException e) {
        logger.reportError(LicenseCheckTask.class.getSimpleName(), BillingRestoreTask.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      postParamsLength = postParametersByteArray.length;

      // This is getting the url from the string we stored in our strings.xml
      URL url;

      try {
        url = new URL(context.getString(R.string.zFunctWebserviceDistActivations));
      }

      catch (MalformedURLException e) {
        logger.reportError(LicenseCheckTask.class.getSimpleName(), Renderer.class.getSimpleName(), e.getMessage());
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
        ExceptionReporter.report (e, logger, LicenseCheckTask.class.getSimpleName(), LicenseConnectMarker.class.getSimpleName());
        return null;
      }

      urlConnection.setDoOutput (true);
      // Redirects are not followed, so a redirect reply is what gets matched. Headers and
      // configureConnection have to be set before getOutputStream opens the connection.
      urlConnection.setInstanceFollowRedirects(false);

      try {
        urlConnection.setRequestMethod(context.getString(R.string.zFunctWSRequestMethod));
      }

      catch (ProtocolException e) {
        logger.reportError(LicenseCheckTask.class.getSimpleName(), ProtocolEncoder.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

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
        ExceptionReporter.report (e, logger, LicenseCheckTask.class.getSimpleName(), LicenseOutputMarker.class.getSimpleName());
        return null;
      }

      try {
        outStream.write(postParametersByteArray);
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, LicenseCheckTask.class.getSimpleName(), LicenseWriteMarker.class.getSimpleName());
        return null;
      }

      try {
        // An HTTP error status throws here, and the task ends through the report path with
        // licenseBlocked unchanged.
        inStream = new BufferedInputStream (urlConnection.getInputStream());
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, LicenseCheckTask.class.getSimpleName(), LicenseInputMarker.class.getSimpleName());
        return null;
      }

      bufferedReader = new BufferedReader (new InputStreamReader(inStream));
      responseStringBuilder = new StringBuilder();

      String
        nextLine;

      try {
        // Every line gains a newline, so a 13-character single-line reply becomes 14 characters
        // and passes the length test below.
        while ((nextLine = bufferedReader.readLine()) != null) {
          responseStringBuilder.append(nextLine);
          responseStringBuilder.append('\n');
        }
      }

      catch (IOException e) {
        ExceptionReporter.report (e, logger, LicenseCheckTask.class.getSimpleName(), LicenseReadMarker.class.getSimpleName());
        return null;
      }

      webServiceResponse = responseStringBuilder.toString();

      int responseLength = 13;

      // Replies of at most 13 characters, and any longer reply without the correct-login keyword,
      // end with licenseBlocked true. The error-3 branch gives the same value as the fall-through.
      if (webServiceResponse.length() > responseLength) {

        // Tested first, so a reply containing both keywords leaves the license unblocked.
        if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginCorrect))) {
          licenseBlocked = false;
          return null;
        }

        else if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginError3))) {
          licenseBlocked = true;
          return null;
        }
      }

      // Any response other than a correct login blocks the license
      licenseBlocked = true;

      return null;
    }

    @Override
    public void onPostExecute (Void result) {
      super.onPostExecute (result);

      if (!licenseBlocked) {

        // Activation is attempted only when the distributor is not activated and its licensed
        // config value is not exactly the GeneralTrue string.
        if (!distributor.isActivated()) {

          if (!distributor.config.getValue(
                  distributor.context.getString(R.string.zConfigDistributorLicensed)
                        ).equals(distributor.context.getString(R.string.GeneralTrue))) {

            // Starts a separate DistributorActivation task. The return skips the clear below,
            // leaving state changes to that task's outcome.
            DistributorActivation activation = new DistributorActivation(context);
            activation.new ActivationTask().execute();
            return;
          }

        }

        // Reached when the distributor is already activated or already marked licensed in config.
        distributor.clear();
      }

      else {
        distributor.blockLicense();
        // A blocked license gets the same warning toast that ExpiryCheck shows when the expiry
        // check is not active.
        ToastUtils.showToast(context, R.string.WARNING_DistributorLicense, context, 1);
      }
    }

  }
}

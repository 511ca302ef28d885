/*
 * Asks the expiry web service for the distributor's expiry date and starts the license chain.
 * checkLicense does nothing when the stored distributor email equals the GeneralDefault string.
 * Otherwise it runs ExpiryCheckTask, which posts the API key and email, cuts a date out of the
 * reply, and sets the shared active and expiryDate fields. onPostExecute saves expiryDate on both
 * branches. When the check is active it goes on to LicenseCheck; otherwise it blocks the license
 * and shows a warning.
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

public class ExpiryCheck {

  public Context context;

  public ErrorReporter logger;
  /**
   * Stays false unless the reply contains the correct-login keyword. An early error return on a
   * fresh instance leaves it false, so onPostExecute then blocks the license.
   */
  public boolean active = false;
  /**
   * Null until a reply longer than 13 characters is parsed; onPostExecute saves it as is on both
   * branches.
   */
  public String expiryDate;

  public String accountEmail;

  public Distributor distributor;

  public ExpiryCheck (Context c) {
    super();

    context = c;
    logger = new ErrorReporter(c);

    LegacyConfig config = new LegacyConfig(c);
    accountEmail = config.getValue(c.getString(R.string.zConfigDistributorEmail));

    distributor = new Distributor(c);
  }

  public void checkLicense () {

    // An email equal to the GeneralDefault string stops here with no task started, so neither the
    // fields nor any stored value change.
    if (accountEmail.equals(context.getString(R.string.GeneralDefault))) return;

    ExpiryCheckTask task = new ExpiryCheckTask();
    task.execute();
  }

  public class ExpiryCheckTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... params) {

      String webServiceResponse;

      String
        postParameters;

      int postParamsLength;
      byte[] postParametersByteArray;

      /*<P>
        Posts the distributor email to the web-service (zAPIDistributorExpiringDate).
      */

      final String
        Amp = context.getString(R.string.GeneralAmpersand);

      // The body is only the API key parameter, followed by the email parameter name and the raw
      // email.
      postParameters =
              new StringBuilder(TextJoiner.joinResource(context, R.string.zFunctWebserviceApiKey, new StringBuilder(context.getString(R.string.zFunctWebserviceApiKeyString)), Amp))
                .append(context.getString(R.string.zFunctWebserviceRegisterEmail))
                .append(accountEmail)
                .toString();

      try {
        postParametersByteArray =
                postParameters.getBytes(context.getString(R.string.zFunctEncodingUTF8));
      }

      catch (UnsupportedEncodingException e) {
        logger.reportError(ExpiryCheckTask.class.getSimpleName(), ErrorTraceMarkerF.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      postParamsLength = postParametersByteArray.length;

      // This is getting the url from the string we stored in our strings.xml
      URL url;

      try {
        url = new URL(context.getString(R.string.zAPIDistributorExpiringDate));
      }

      catch (MalformedURLException e) {
        logger.reportError(ExpiryCheckTask.class.getSimpleName(), ErrorTraceMarkerG.class.getSimpleName(), e.getMessage());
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
        ExceptionReporter.report(e, logger, ExpiryCheckTask.class.getSimpleName(), ExpiryConnectMarker.class.getSimpleName());
        return null;
      }

      urlConnection.setDoOutput(true);
      // Redirects are not followed. Every header and the configureConnection call come before
      // getOutputStream, because the connection rejects header changes once connected.
      urlConnection.setInstanceFollowRedirects(false);

      try {
        urlConnection.setRequestMethod(context.getString(R.string.zFunctWSRequestMethod));
      }

      catch (ProtocolException e) {
        logger.reportError(ExpiryCheckTask.class.getSimpleName(), ErrorTraceMarkerI.class.getSimpleName(), e.getMessage());
        e.printStackTrace();
        return null;
      }

      urlConnection.setRequestProperty(context.getString(R.string.zFunctWSParDef01), context.getString(R.string.zFunctWSParVal01));
      urlConnection.setRequestProperty(context.getString(R.string.zFunctWSParDef02), context.getString(R.string.zFunctWSParVal02));
      urlConnection.setRequestProperty(context.getString(R.string.zFunctWSParDef03), context.getString(R.string.zFunctWSParVal03));
      urlConnection.setRequestProperty(context.getString(R.string.zFunctWSParDef04), context.getString(R.string.zFunctWSParVal04));

      ConnectionConfigurer.configureConnection(postParamsLength, urlConnection,
              context.getString(R.string.zFunctWSParDef05), false);

      try {
        outStream = new DataOutputStream(urlConnection.getOutputStream());
      }

      catch (IOException e) {
        ExceptionReporter.report(e, logger, ExpiryCheckTask.class.getSimpleName(), ExpiryOutputMarker.class.getSimpleName());
        return null;
      }

      try {
        outStream.write(postParametersByteArray);
      }

      catch (IOException e) {
        ExceptionReporter.report(e, logger, ExpiryCheckTask.class.getSimpleName(), ErrorTraceMarkerK.class.getSimpleName());
        return null;
      }

      try {
        inStream = new BufferedInputStream(urlConnection.getInputStream());
      }

      catch (IOException e) {
        ExceptionReporter.report(e, logger, ExpiryCheckTask.class.getSimpleName(), ExpiryInputMarker.class.getSimpleName());
        return null;
      }

      bufferedReader = new BufferedReader(new InputStreamReader(inStream));
      responseStringBuilder = new StringBuilder();

      String
        nextLine;

      try {
        // Each line is followed by a newline, which is the last of the two characters the date cut
        // below drops.
        while ((nextLine = bufferedReader.readLine()) != null) {
          responseStringBuilder.append(nextLine);
          responseStringBuilder.append('\n');
        }
      }

      catch (IOException e) {
        ExceptionReporter.report(e, logger, ExpiryCheckTask.class.getSimpleName(), ErrorTraceMarkerM.class.getSimpleName());
        return null;
      }

      webServiceResponse = responseStringBuilder.toString();

      int responseLength = 13;
      String delimiter = context.getString(R.string.zFunctKeywordDelimiter);

      // Date extraction and keyword tests happen only for replies longer than 13 characters;
      // shorter ones leave expiryDate unchanged and active false.
      if (webServiceResponse.length() > responseLength) {

        int indexOfDelimiter = webServiceResponse.indexOf(delimiter);
        // The date starts five characters past the start of the delimiter and stops two characters
        // before the end. For example, with the delimiter at index 10 in a 40-character reply, the
        // date is characters 15 through 37. If the delimiter is absent, indexOf gives -1 and the
        // cut starts at index 4.
        String sDate = webServiceResponse.substring(indexOfDelimiter+5, webServiceResponse.length()-2);

        // The date is cut before either keyword is tested, so it is recorded the same way for the
        // correct-login and error-3 outcomes.
        if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginCorrect))) {

          expiryDate = sDate;
          active = true;
          return null;
        }

        else if (webServiceResponse.contains(context.getString(R.string.zFunctKeywordLoginError3))) {
          // Records the date but then falls through to active being false.
          expiryDate = sDate;
        }

      }

      active = false;
      return null;
    }

    @Override
    public void onPostExecute (Void result) {
      super.onPostExecute(result);

      if (active) {

        // The license check starts only on the active path, after the date is saved.
        distributor.saveExpiryDate(expiryDate);

        LicenseCheck checkLicense = new LicenseCheck(context);
        checkLicense.new LicenseCheckTask().execute();
      }

      else {
        // The date saved here may still be null if the reply was too short or an earlier step
        // returned early.
        distributor.saveExpiryDate(expiryDate);
        distributor.blockLicense();
        ToastUtils.showToast(context, R.string.WARNING_DistributorLicense, context, 1);
      }

    }

  }

}

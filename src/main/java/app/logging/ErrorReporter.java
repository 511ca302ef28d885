/*
 * Collects details about an error and sends them to a web service in the background. reportError
 * fills the public fields (app label, version, OS release, device id, country code and the
 * caller's class, method and message) and then starts SendReportTask. The task is an inner class,
 * so it reads those same fields from the outer instance later, on a background thread. It builds a
 * request body from resource-string labels joined with an ampersand, sends it to the zAPIErrors
 * URL with the method and headers from string resources, and discards the reply. A second
 * reportError on the same instance before the task runs can replace the values the first task
 * sends.
 */
package app.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import talvorix.posters.R;

import app.sample.CommandFinisher;
import app.service.VersionChecker;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;

public class ErrorReporter implements Serializable {

	/**
	 * Every field below stays null until reportError sets it, and SendReportTask reads the fields
	 * when it runs, not when it is created.
	 */
	public Context mContext;
	public String AppName;
    public String className;
    public String methodName;
    public String message;
    public String AppVersion;
    public String OsVersion;
    public String countryIso;
    public String DeviceID;

    public ErrorReporter(Context context) {
        mContext = context;
    }
    public void reportError(String classNameIn, String methodNameIn, String messageIn) {
	    
		// With labelRes 0 the app label is literal text in nonLocalizedLabel; otherwise labelRes
		// is a string resource id that has to be resolved through the context.
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		AppName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : mContext.getString(stringId);

		className = classNameIn;
        methodName = methodNameIn;
        message = messageIn;
        //get app build version
        VersionChecker VersionChecker = new VersionChecker(mContext);
        AppVersion = VersionChecker.versionName;
        //get android version
        OsVersion = android.os.Build.VERSION.RELEASE;
        //get device ID
        DeviceIdProvider DeviceIdProvider = new DeviceIdProvider(0);
        DeviceID = DeviceIdProvider.getDeviceId();
        //get country Iso
        ErrorReporter countryErrorReporter = new ErrorReporter(mContext);
        String country;
        // countryErrorReporter is used only as the log target if this lookup throws; any exception
        // here leaves country null, and the locale fallback below then applies.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryIso = telephonyManager.getSimCountryIso();
            // Only a two-letter code is accepted: "US" becomes "us", while null, empty or longer
            // values move on to the next source.
            if (simCountryIso != null && simCountryIso.length() == 2) {
                country = simCountryIso.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                //fall back to the network country, except on CDMA phones
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    country = networkCountryIso.toLowerCase(Locale.US);
                } else {
                    country = null;
                }
            } else {
                country = null;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, countryErrorReporter, CountryProvider.class.getSimpleName(), CountryLookupMarker.class.getSimpleName());
            country = null;
        }
        countryIso = country;
        //use the locale country when the phone gives none
        if (country == null) {
            // Locale.getCountry() returns upper-case codes such as "DE" and may return an empty
            // string, so countryIso is not always lower case or non-empty.
            countryIso = mContext.getResources().getConfiguration().locale.getCountry();
        }
        // The task starts only after every field is set; execute returns at once and the upload
        // runs on a background thread, so this method does not wait for the report to be sent.
        SendReportTask sendReportTask = new SendReportTask();
        sendReportTask.execute();
        //for debug
        System.out.println(mContext.getString(R.string.zErrorConsole) + classNameIn + mContext.getString(R.string.GeneralDefault) + methodNameIn + mContext.getString(R.string.GeneralDefault) + messageIn);
    }

    /**
     * Non-static inner task: doInBackground reads the outer ErrorReporter's fields and mContext,
     * and each failure path prints the stack trace and returns null, so no error reaches the
     * caller.
     */
    public class SendReportTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
	        byte[] postDataBytes;
	        //generate ampersand
	        final String amp = mContext.getString(R.string.GeneralAmpersand);
	        try {
		        //add all parameters
		        String postData = TextJoiner.joinResource(mContext, R.string.zFunctWebserviceApiKey, new StringBuilder().append(mContext.getString(R.string.zFunctWebserviceApiKeyString)), amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrAppName)), AppName, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrAppVersion)), AppVersion, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrClass)), className, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrMethod)), methodName, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrMessage)), message, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctErrOs)), OsVersion, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctBhActorDevice)), DeviceID, amp);
		        postData = CommandFinisher.finish(new StringBuilder().append(postData).append(mContext.getString(R.string.zFunctBhActorCountry)), countryIso, amp);
		        //convert to byte array
		        postDataBytes = postData.getBytes(mContext.getString(R.string.zFunctEncodingUTF8));
	        } catch (UnsupportedEncodingException e) {
		        // A charset name from zFunctEncodingUTF8 that the platform does not know ends the
		        // task before any connection is opened.
		        e.printStackTrace();
		        return null;
	        }
	        //define lenght
	        int postDataLength = postDataBytes.length;
	        //set URL
	        URL url;
	        try {
		        url = new URL(mContext.getString(R.string.zAPIErrors));
	        } catch (MalformedURLException e) {
		        e.printStackTrace();
		        return null;
	        }
	        //open connection
	        HttpURLConnection conn;
	        try {
		        conn = (HttpURLConnection) url.openConnection();
	        } catch (IOException e) {
		        e.printStackTrace();
		        return null;
	        }
	        //configuration
	        conn.setDoOutput(true);
	        // Redirects are not followed, so a redirect response is treated as the final reply and
	        // is read and discarded below.
	        conn.setInstanceFollowRedirects(false);
	        try {
		        conn.setRequestMethod(mContext.getString(R.string.zFunctWSRequestMethod));
	        } catch (ProtocolException e) {
		        e.printStackTrace();
		        return null;
	        }
	        //all parameters
	        conn.setRequestProperty(mContext.getString(R.string.zFunctWSParDef01), mContext.getString(R.string.zFunctWSParVal01));
	        conn.setRequestProperty(mContext.getString(R.string.zFunctWSParDef02), mContext.getString(R.string.zFunctWSParVal02));
	        conn.setRequestProperty(mContext.getString(R.string.zFunctWSParDef03), mContext.getString(R.string.zFunctWSParVal03));
	        conn.setRequestProperty(mContext.getString(R.string.zFunctWSParDef04), mContext.getString(R.string.zFunctWSParVal04));
	        // The length passed here is the byte count of the encoded body, which is larger than
	        // its char count when the text holds characters that take several bytes, e.g. "é" is
	        // two bytes in UTF-8.
	        ConnectionConfigurer.configureConnection(postDataLength, conn, mContext.getString(R.string.zFunctWSParDef05), false);
	        //write out
	        BufferedInputStream in;
	        // Writing the body and then asking for the input stream sends the request;
	        // HttpURLConnection throws from getInputStream on an error status of 400 or above,
	        // which lands in the catch below.
	        try {
		        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
		        wr.write(postDataBytes);
		        wr.close();
		        //read in
		        in = new BufferedInputStream(conn.getInputStream());
	        } catch (IOException e) {
		        e.printStackTrace();
		        // The connection is closed here because the finally block further down is not
		        // reached on this path.
		        conn.disconnect();
		        return null;
	        }
	        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	        try {
		        // Response lines are read only to consume the reply; their content is never
		        // checked.
		        while (reader.readLine() != null) {
		        }
	        } catch (IOException e) {
		        e.printStackTrace();
	        } finally {
		        try {
			        reader.close();
		        } catch (IOException e) {
			        e.printStackTrace();
		        }
		        // Runs whether or not reading failed, after the reader has been closed.
		        conn.disconnect();
	        }
	        return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}

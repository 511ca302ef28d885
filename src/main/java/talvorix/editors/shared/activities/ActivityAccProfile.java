/*
 * Shows and edits the account profile and keeps it in step with a web service. onCreate fills the
 * name, email and decrypted password from the local config, then starts ProfileSyncTask in query
 * mode, which fetches the remaining fields as JSON so onPostExecute can copy them into the inputs.
 * Later runs of the same task post the whole form to a check or save endpoint and react to
 * keywords in the reply. Those runs are steered by the flags queryMode, loginCheckMode, loginValid
 * and redirectOnSuccess, which the activity and the task share. The app's label decides which
 * logo, main screen and about screen are used, and menu, back and success navigation all go
 * through navigateTo, which finishes this activity.
 */
package talvorix.editors.shared.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;
import listeners.InterfaceLookupFailure;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;
import app.logging.AccountStore;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import logging.PasswordDecryptFailure;
import app.service.CryptoHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in public fields that ProfileSyncTask reads on its worker thread and writes back
 * before onPostExecute runs on the UI thread.
 */
public class ActivityAccProfile extends AppCompatActivity {

	// graphic interface
	public Button saveButton;
	/**
	 * Only nameInput and passwordInput are filled from local config; the other inputs stay empty
	 * until a query run succeeds and onPostExecute copies the reply into them.
	 */
	public EditText nameInput, surnameInput, addressInput, postalCodeInput, cityInput, countryInput, phoneInput, passwordInput, companyNameInput, companyVatInput;
	/**
	 * The email sits in a TextView rather than an EditText, so this screen shows it but offers no
	 * field to edit it.
	 */
	public TextView emailView;
	
	// contact fields
	public String nameValue, surnameValue, addressValue, postalCodeValue, cityValue, countryValue, phoneValue, emailValue, passwordValue, companyValue, companyVatValue, messageValue;
	
	// processing
	public ErrorReporter errorLogger;
	/**
	 * errorOccurred is reset at the start of each task run and set by any failed step; queryMode
	 * picks the query endpoint and JSON parsing; loginCheckMode picks the check endpoint;
	 * loginValid is set only by a check reply; redirectOnSuccess is set only by a save reply and
	 * is never cleared here.
	 */
	public boolean errorOccurred, queryMode, redirectOnSuccess, loginValid, loginCheckMode;
	
	// navigational intents
	public Intent mainIntent,labelIntent,toolsIntent,aboutIntent,settingsIntent;
	
	// listeners
	public View.OnClickListener saveListener;
	
	// ads
	public AdManager adManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 	
        super.onCreate(savedInstanceState); 
        
        // error reporter
        errorLogger = new ErrorReporter(getApplicationContext());
        
        /*
    	 * Setting Content View
    	 */
        setContentView(R.layout.activity_acc_profile);
        
        // managing ActionBar elements
        final ActionBar actionBar = getSupportActionBar();
	    // The custom view replaces the default title, so the title and logo are set on the
	    // inflated layout below.
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setDisplayShowTitleEnabled(false);
	 		  	   
	    // enabling custom view
	    actionBar.setCustomView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
	    ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.General_MyProfile));
	    ImageView imgIcon = ((ImageView) findViewById(R.id.action_bar_imgIcon));
	    // A labelRes of 0 means the app label is a literal held in nonLocalizedLabel, so it is
	    // compared directly; otherwise the label resource is resolved first. A label matching the
	    // labels app name gets the labels logo, one matching the posters name gets the posters
	    // logo, and any other label gets the full logo.
	    if (getApplicationContext().getApplicationInfo().labelRes == 0) {
	    	if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_labels)))
	    		imgIcon.setImageResource(R.drawable.labels_logo);
	    	else {
	    		if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_posters)))
	    			imgIcon.setImageResource(R.drawable.posters_logo);
	    		else
	    			imgIcon.setImageResource(R.drawable.logo_full_rvs);
	    	}
	    }
	    else {
	        if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_labels)))
	    		imgIcon.setImageResource(R.drawable.labels_logo);
	    	else {
	    		if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_posters)))
	    			imgIcon.setImageResource(R.drawable.posters_logo);
	    		else
	    			imgIcon.setImageResource(R.drawable.logo_full_rvs);
	    	}
	    }

	 	// setting the background color
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        
	    // setting action bar home arrow color
	    Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
	    // MULTIPLY tints the back arrow with the configured colour while keeping its shape.
	    upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
	    actionBar.setHomeAsUpIndicator(upArrow);
	    
        // intents creation      
        if (getApplicationContext().getApplicationInfo().labelRes == 0) {
        	if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_labels)))
        		mainIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
        	if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_posters)))
        		mainIntent = new Intent(getApplicationContext(), PostersActivityMain.class);
        }
        else {	
        	if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_labels)))
        		mainIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
        	if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_posters)))
        		mainIntent = new Intent(getApplicationContext(), PostersActivityMain.class);
        }
        	
        // These three targets do not depend on the label and are built with the activity as
        // context, while the main and about targets use the application context.
        toolsIntent = new Intent(ActivityAccProfile.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(ActivityAccProfile.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(ActivityAccProfile.this, LabelSelectorActivity.class);
        if (getApplicationContext().getApplicationInfo().labelRes == 0) {
       	   	if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_labels)))
	        	aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
	        if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_posters)))
	        	aboutIntent = new Intent(getApplicationContext(), PostersActivityAbout.class);
        }
		else {	
       		if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_labels)))
       			aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
       		if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_posters)))
       			aboutIntent = new Intent(getApplicationContext(), PostersActivityAbout.class);
       	}

        // managing elements in the current interface
	    saveButton = (Button) findViewById(R.id.aaccProfBTNSave);
	    nameInput = (EditText) findViewById(R.id.aaccProfTXTName);
	    surnameInput = (EditText) findViewById(R.id.aaccProfTXTSurname);
	    addressInput = (EditText) findViewById(R.id.aaccProfTXTAddress);
	    postalCodeInput = (EditText) findViewById(R.id.aaccProfTXTPostalCode);
	    cityInput = (EditText) findViewById(R.id.aaccProfTXTCity);
	    countryInput = (EditText) findViewById(R.id.aaccProfTXTCountry);
	    phoneInput = (EditText) findViewById(R.id.aaccProfTXTPhone);
	    emailView = (TextView) findViewById(R.id.aaccProfTXTEmail);
	    passwordInput = (EditText) findViewById(R.id.aaccProfTXTPassword);
	    companyNameInput = (EditText) findViewById(R.id.aaccProfTXTCompanyName);
	    companyVatInput = (EditText) findViewById(R.id.aaccProfTXTCompanyVAT);
	    
	    // Name, email and the stored password are read from the same legacy config used elsewhere
	    // for account data.
	    Context localContext = getApplicationContext();
	    ErrorReporter localErrorLogger = new ErrorReporter(localContext);
		LegacyConfig srvLegacyConfig = new LegacyConfig(localContext);
			
		nameInput.setText(srvLegacyConfig.getValue("accountName"));
		emailView.setText(srvLegacyConfig.getValue("accountEmail"));
				
		String pwdValue;
		// If reading or decrypting the stored password throws, the error is reported and a default
		// string is shown instead, so the screen still opens.
		try {
			String encryptedPassword = srvLegacyConfig.getValue("accountPassword");
			CryptoHelper srvCryptoHelper = new CryptoHelper(localContext);
			pwdValue = srvCryptoHelper.decrypt(encryptedPassword);
		} catch (Exception e) {
			localErrorLogger.reportError(AccountStore.class.getSimpleName(),  PasswordDecryptFailure.class.getSimpleName(), e.getMessage());
			pwdValue = localContext.getString(R.string.GeneralDefault);
		}
			
		passwordInput.setText(pwdValue);
		
		// The task builds its post body from these value fields, not from the views, so they must
		// be copied before the task is started below.
		nameValue = nameInput.getText().toString();
		emailValue = emailView.getText().toString();
		passwordValue = passwordInput.getText().toString();
              
		// setting the big application icon
        ImageView imgIcon2 = ((ImageView) findViewById(R.id.acpIMGLogoBig));
        // The large logo follows the same three-way choice as the action bar icon.
        if (getApplicationContext().getApplicationInfo().labelRes == 0) {
	    	if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_labels)))
	    		imgIcon2.setImageResource(R.drawable.labels_logo);
	    	else {
	    		if (getApplicationContext().getApplicationInfo().nonLocalizedLabel.toString().equals(getApplicationContext().getString(R.string.app_name_posters)))
	    			imgIcon2.setImageResource(R.drawable.posters_logo);
	    		else
	    			imgIcon2.setImageResource(R.drawable.logo_full_rvs);
	    	}
	    }
	    else {
	        if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_labels)))
	    		imgIcon2.setImageResource(R.drawable.labels_logo);
	    	else {
	    		if (getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes).equals(getApplicationContext().getString(R.string.app_name_posters)))
	    			imgIcon2.setImageResource(R.drawable.posters_logo);
	    		else
	    			imgIcon2.setImageResource(R.drawable.logo_full_rvs);
	    	}
	    }

		// Setting queryMode before execute makes the first run use the query endpoint and parse
		// the reply as JSON instead of looking for keywords.
		queryMode = true;		
        ProfileSyncTask runner = new ProfileSyncTask();
        runner.execute();
        
		// reporting
		new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
			
		// adding listeners to the interface elements
		saveListener = new SaveProfileClickListener(ActivityAccProfile.this);
		// The save button's behaviour lives in SaveProfileClickListener, which receives this
		// activity.
		saveButton.setOnClickListener(saveListener);
		
		// checking the distributor licence state
	    try {
	        Context localContext2 = getApplicationContext();
		    LegacyConfig srvLegacyConfig2 = new LegacyConfig(localContext2);
		    @SuppressWarnings("unused")
			boolean proDistributor = srvLegacyConfig2.getValue(localContext2.getString(R.string.zConfigDistributorLicensed)).equals(localContext2.getString(R.string.GeneralTrue));
		    if (!proDistributor)
		    	proDistributor = srvLegacyConfig2.getValue(localContext2.getString(R.string.zConfigDistributorLicensed)).equals(localContext2.getString(R.string.GeneralMaybe));
	    } catch (Exception e) {
			ErrorLogger.logError(e, errorLogger, getClass().getSimpleName(), InterfaceLookupFailure.class.getSimpleName());
	    }
		
		// launching the banner
		BannerAdView banner = new BannerAdView(getApplicationContext());
		// The banner is added to the main layout.
		banner.showBanner((LinearLayout) findViewById(R.id.lytMain), null);	
		
		// initialising the ads
		adManager = new AdManager(this, getApplicationContext());
		adManager.initAdsNow();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every entry except quit goes through navigateTo, so this activity is finished after
        // starting the target; the home arrow behaves like the main menu entry, and unknown ids
        // fall through to the superclass.
        int id = item.getItemId();
        
        if (id == R.id.mnuMain) { 
        	navigateTo(mainIntent);
        	
        	return true;
        }
        
        if (id == R.id.mnuLabel) { 
        	navigateTo(labelIntent);
        	
        	return true;
        }
        
        if (id == R.id.mnuTools) { 
        	navigateTo(toolsIntent);
        	
        	return true;
        }
        
        if (id == R.id.mnuAbout) { 
        	navigateTo(aboutIntent);
        	
        	return true;
        }
        
        if (id == R.id.mnuSettings) { 
        	navigateTo(settingsIntent);
        	
        	return true;
        }
        
        if (id == R.id.mnuQuit) { 
        	// Quit only finishes this activity and starts nothing in its place.
        	finish();
        	
        	return true;
        }
        
    	// managing the ACTION BAR
    	if (id == android.R.id.home) {
    		navigateTo(mainIntent);
    		
    		return true;
    	}
        
        return super.onOptionsItemSelected(item); 
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared right-hand menu supplies the ids handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDestroy() {
	    // adManager is created near the end of onCreate, so if onCreate failed earlier the call
	    // throws here; the catch reports it and super.onDestroy still runs.
	    try {
	    	adManager.destroyAds();	    	
	    	
	     } catch (Exception e) {
	    	 errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
	     }
	    super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
	    // Back does not return to the previous activity; it opens the main screen and finishes
	    // this one.
	    navigateTo(mainIntent);
	}

	/**
	 * Tags the target with an origin extra, starts it, then finishes this activity so it leaves
	 * the back stack. target must not be null.
	 */
	public final void navigateTo(Intent target) {
		// managing the ACTION BAR
		target.putExtra(getString(R.string.zPassOrigin), "about");
				
		// activity order
		startActivity(target);
		finish();
	}

	/**
	 * Runs one network exchange per execute; a new instance is created for each run, as onCreate
	 * and onPostExecute both do, because a task runs only once.
	 */
	public class ProfileSyncTask extends AsyncTask<Void, Void, Void> { 
		public final ActivityAccProfile activity = ActivityAccProfile.this;
		
		/**
		 * String.valueOf turns a null field into the text null before encoding, so fields not yet
		 * loaded, such as surnameValue on the first query run, are sent as that word. URLEncoder
		 * turns a space into a plus sign, so "New York" becomes New+York.
		 */
		private String encodeFormValue(String value) throws UnsupportedEncodingException {
			return URLEncoder.encode(String.valueOf(value), getString(R.string.zFunctEncodingUTF8));
		}
		
		public Void doInBackground(Void... arg0) {
	        // preparing the data
	        byte[] data = null;
	        
	        BufferedInputStream in = null;
			
			/*
			 * Creating the post string with the profile values, each one followed by the ampersand token
			 */
			errorOccurred = false;
			// The separator follows every pair, including the last, so the body ends with a
			// trailing separator.
			String token2 = getString(R.string.GeneralAmpersand);
 
			// converting the post string into bytes
			try {
				// Order is API key first, then name, surname, address, postal code, city, country,
				// phone, company, VAT, email and password, each as a key from resources followed
				// by the encoded value. Only the values are encoded; keys and separators are used
				// as stored.
				String wsPost = getString(R.string.zFunctWebserviceApiKeyString) +  getString(R.string.zFunctWebserviceApiKey) + token2 + 
								getString(R.string.zFunctWebserviceRegisterName) +  encodeFormValue(nameValue) + token2 + 
								getString(R.string.zFunctWebserviceRegisterSurname) +  encodeFormValue(surnameValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterAddress) +  encodeFormValue(addressValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterPostal) +  encodeFormValue(postalCodeValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterCity) +  encodeFormValue(cityValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterCountry) +  encodeFormValue(countryValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterPhone) +  encodeFormValue(phoneValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterCompany) +  encodeFormValue(companyValue) + token2 + 
				    			getString(R.string.zFunctWebserviceRegisterVAT) +  encodeFormValue(companyVatValue) + token2 + 
								getString(R.string.zFunctWebserviceRegisterEmail) +  encodeFormValue(emailValue) + token2 +
								getString(R.string.zFunctWebserviceRegisterPassword) +  encodeFormValue(passwordValue) + token2;

				// Any encoding failure here or in encodeFormValue stops the run with errorOccurred
				// set, so onPostExecute shows the generic error toast.
				data = wsPost.getBytes(getString(R.string.zFunctEncodingUTF8));
			} catch (UnsupportedEncodingException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  EncodingFailure.class.getSimpleName(), e.getMessage());
				errorOccurred = true;
				e.printStackTrace();
				
				return null;
			}
			// The byte count, not the character count, is passed on, since multi-byte characters
			// make the two differ.
			int contentLength = data.length;
	        
	        /*
	         * Decide if the client will use the querying service, the login check service or the saving service
	         */	
	        URL url = null;
			// queryMode takes priority over loginCheckMode; with both false the form goes to the
			// save endpoint.
			try {
				if (queryMode)
					url= new URL(getString(R.string.zFunctWebserviceProfileQueryPoint));
			    else {
			    	if (loginCheckMode)
			    		url= new URL(getString(R.string.zFunctWebserviceProfileCheckPoint));
			    	else
			    		url= new URL(getString(R.string.zFunctWebserviceProfileSavePoint));
			    }
			} catch (MalformedURLException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  UrlFailure.class.getSimpleName(), e.getMessage());
				errorOccurred = true;
		
				e.printStackTrace();
				
				return null;
			}
			
			HttpURLConnection urlConnection;
			try {
				// Each failure from here on follows the same pattern: report the step's failure
				// name, set errorOccurred and return null, disconnecting once a connection exists.
				urlConnection = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  ConnectionFailure.class.getSimpleName(), e.getMessage());
				errorOccurred = true;
		
				e.printStackTrace();
				
				return null;
			}
			
	        // Output must be enabled before getOutputStream is called or the body cannot be
	        // written.
	        urlConnection.setDoOutput(true);	        
	        // Redirects are not followed, so a redirect reply is read as it stands instead of
	        // fetching the new location.
	        urlConnection.setInstanceFollowRedirects(false);
	        try {
				// The request method comes from resources and has to be set before the connection
				// is opened by the first stream call.
				urlConnection.setRequestMethod(getString(R.string.zFunctWSRequestMethod));
			} catch (ProtocolException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(), RequestMethodFailure.class.getSimpleName(), e.getMessage());
				errorOccurred = true;
		
				e.printStackTrace();
			
				return null;
			}
	        // Headers are set before getOutputStream, after which the connection no longer accepts
	        // request properties.
	        urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef01), getString(R.string.zFunctWSParVal01)); 
	        urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef02), getString(R.string.zFunctWSParVal02));  
	        urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef03), getString(R.string.zFunctWSParVal03));
	        urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef04), getString(R.string.zFunctWSParVal04));
	        
	        // ConnectionConfigurer receives the body length and the connection before any data is
	        // written.
	        ConnectionConfigurer.configureConnection(contentLength, urlConnection, getString(R.string.zFunctWSParDef05), false);
	        
	        DataOutputStream wr;
			try {
				// Opening the output stream sends the request headers.
				wr = new DataOutputStream(urlConnection.getOutputStream());
			} catch (IOException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  OutputStreamFailure.class.getSimpleName(), e.getMessage());
				urlConnection.disconnect();
				errorOccurred = true;
				
				e.printStackTrace();
				
				return null;
			}
					
	  		try {
				// Closing the writer completes the request body; the reply is read only after
				// that.
				wr.write(data);
				wr.close();
			} catch (IOException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  WriteFailure.class.getSimpleName(), e.getMessage());
				urlConnection.disconnect();
				errorOccurred = true;
				
				e.printStackTrace();
				
				return null;
			}
	
			// getInputStream throws for error status codes, so a server error ends up on this
			// failure path.
			try {
				in = new BufferedInputStream(urlConnection.getInputStream());
			} catch (IOException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  InputStreamFailure.class.getSimpleName(), e.getMessage());
				urlConnection.disconnect();
				errorOccurred = true;
				
				e.printStackTrace();
				
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		    StringBuilder sb = new StringBuilder();
		    
		    String line = null;
		    try {
				// readLine drops line breaks, and one newline is appended per line, so a one-line
				// reply of five characters becomes six characters long.
				while ((line = reader.readLine()) != null) {
				    sb.append(line).append('\n');
				}
				reader.close();
			} catch (IOException e) {
				errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  ReadFailure.class.getSimpleName(), e.getMessage());
				urlConnection.disconnect();
				errorOccurred = true;
				
				e.printStackTrace();
				
				return null;
			}
	        String str = sb.toString();
	        // The connection is released only after the reply has been read in full.
	        urlConnection.disconnect();

		    // Check and save replies are plain text examined by keyword; every path in this branch
		    // returns before the JSON parsing, and none of them sets errorOccurred.
		    if (!queryMode) {
			    // A reply of 13 characters or fewer, counting the added newlines, gets the update
			    // notice without any keyword check; in check mode loginValid is left unchanged in
			    // that case.
			    if (str.length() > 13) {
			    	if (loginCheckMode) {
						// A reply containing the login-correct keyword sets loginValid without
						// setting a message, since onPostExecute then starts the save run instead
						// of showing a toast.
						if (str.contains(getString(R.string.zFunctKeywordLoginCorrect)))
			        		loginValid = true;
			        	else {
			        		// The register-exist keyword means a wrong password; any other reply
			        		// gets the general update notice. Both keep loginValid false.
			        		if (str.contains(getString(R.string.zFunctKeywordRegisterExist))) {
					        	loginValid = false;
						        messageValue = getString(R.string.WARNING_WrongPassword);
			        		}
			        		else {
					        	loginValid = false;
						        messageValue = getString(R.string.NOTICE_ProfileUpdate);
			        		}
			        	}
			        }
			        else {
			        	// checking for the expected answer
				        if (str.contains(getString(R.string.zFunctKeywordLoginCorrect))) {
				        	// Save mode leaves loginValid as it is, so the value from the earlier
				        	// check run decides in onPostExecute whether this message is shown and
				        	// the redirect happens.
				        	messageValue = getString(R.string.NOTICE_Done);
				        	
				        	redirectOnSuccess = true;
				        }
				        else {
				        	messageValue = getString(R.string.NOTICE_ProfileUpdate);
				        }
			        }
			    }
			    else {
		        	messageValue = getString(R.string.NOTICE_ProfileUpdate);
			    }
		
			    return null;
		    }
		    
	        if (str != null) {
		        try {
		            // creating a new JSONObject with requested data
		            final JSONObject jsonRootObject = new JSONObject(str);
		            
		            // getting the requested customer objects
		            final JSONArray jsonArray = jsonRootObject.getJSONArray(getString(R.string.zFunctWSAnswerCustomers));
		
		            // Each entry overwrites the same fields, so with several customers the last
		            // one wins; an empty array leaves the fields as they were.
		            for (int i = 0; i < jsonArray.length(); i++) {
		            	// Each array element wraps the customer's data in a further object under
		            	// its own key.
		            	final JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject(getString(R.string.zFunctWSAnswerCustomer));
		
		            	// getString throws if a key is missing, which sends the whole run to the
		            	// JSON failure path even if earlier fields were already copied.
		            	surnameValue = jsonObject.getString(getString(R.string.zFunctBDClientsSurname));
		            	addressValue = jsonObject.getString(getString(R.string.zFunctBDClientsAddress));
		            	postalCodeValue = jsonObject.getString(getString(R.string.zFunctBDClientsPostal));
		            	cityValue = jsonObject.getString(getString(R.string.zFunctBDClientsCity));
		            	countryValue = jsonObject.getString(getString(R.string.zFunctBDClientsCountry));
		            	phoneValue = jsonObject.getString(getString(R.string.zFunctBDClientsPhone));
		            	companyValue = jsonObject.getString(getString(R.string.zFunctBDClientsCompany));
		            	companyVatValue = jsonObject.getString(getString(R.string.zFunctBDClientsVat));
		            }	                        		                    
		        }
		         catch (JSONException e) {
					// A parse failure both posts LoginErrorToast to the UI thread and sets
					// errorOccurred, so onPostExecute then shows the generic error toast as well.
					errorLogger.reportError(ProfileSyncTask.class.getSimpleName(),  JsonFailure.class.getSimpleName(), e.getMessage());
					errorOccurred = true;

		        	runOnUiThread(new LoginErrorToast(ProfileSyncTask.this));
		        
		            return null;
		        }        
	        }          
	        else {
	        	runOnUiThread(new LoginErrorToastAlt(ProfileSyncTask.this));
	        	
	        	return null;
	        }       
	
	        return null;
	    }
	
		@Override
	    public void onPostExecute (Void result) {
	        // parent method call
	        super.onPostExecute(result);
	        	        
	        // Any failure in doInBackground skips all of the handling below and shows the generic
	        // error toast.
	        if (!errorOccurred) {
	        	if (queryMode) {
		        	// Clearing queryMode here makes any later run post to the check or save
		        	// endpoint. nameInput is not touched, because it was already filled from local
		        	// config.
		        	queryMode = false;
		
		        	surnameInput.setText(surnameValue);
		        	addressInput.setText(addressValue);
		        	postalCodeInput.setText(postalCodeValue);
		        	cityInput.setText(cityValue);
		        	countryInput.setText(countryValue);
		        	phoneInput.setText(phoneValue);
		        	companyNameInput.setText(companyValue);
		        	companyVatInput.setText(companyVatValue);
	        	}
	        	else {
	        		// A save run after a successful check arrives here; for example, a save reply
	        		// with the keyword sets NOTICE_Done and redirectOnSuccess, so the toast is
	        		// shown and the main screen opens.
	        		if (!loginCheckMode && loginValid) {	  
    	    			Toast.makeText(getApplicationContext(), messageValue, Toast.LENGTH_LONG).show();        	

	        			if (redirectOnSuccess)
	        				navigateTo(mainIntent);
	        		}
	        		else {
	        			// Reaching here with loginValid true means a check run succeeded. Clearing
	        			// loginCheckMode before starting the next task makes that task post to the
	        			// save endpoint, so a passed check leads straight into a save.
	        			if (loginValid) {
	        				loginCheckMode = false;
	        		    
	        				// The follow-up task reuses the same shared fields, so it sends the
	        				// values the check run sent.
	        				ProfileSyncTask profileTask = new ProfileSyncTask();
	        				profileTask.execute();
	        			}
	        			else
	        				Toast.makeText(getApplicationContext(), messageValue, Toast.LENGTH_LONG).show();        	
	        		}
	        	}
	        }
	        else
	        	Toast.makeText(getApplicationContext(), getString(R.string.GeneralError), Toast.LENGTH_LONG).show();        	

	    }
	}   
}

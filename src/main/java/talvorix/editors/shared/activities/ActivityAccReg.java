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

import talvorix.posters.R;

import app.logging.AccountStore;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AboutActivity;
import app.listeners.AccRegOpenClickListener;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;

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
import java.util.ArrayList;

/**
 * Registration screen that posts name, email and password to the register webservice, keeps the
 * account locally on success and then moves to the app's main screen.
 */
public class ActivityAccReg extends AppCompatActivity {

	//Variables
	public EditText aaccRegTXTName, aaccRegTXTEmail, aaccRegTXTPassword, aaccRegTXTPasswordRepeat;
	public Button aaccRegBTNRegister;
	public TextView aaccRegTXTLogin;
	public View.OnClickListener LoginListener,RegisterListener;
	public String nome, email, clave, resultMessage;
	public Intent mainIntent, loginIntent, toolsIntent, settingsIntent, labelsIntent, aboutIntent;
	/**
	 * Written by RegisterTask.doInBackground on a worker thread and read in onPostExecute on the
	 * UI thread once it has run.
	 */
	public boolean registrado, hasError; 
	//SKUs InApp & Subscription
	public ArrayList<String> skusPurchasesInAppOwned;
	public ArrayList<String> skusSubscriptionsOwned;
	//Class for error log --> errorLogger
	public ErrorReporter errorLogger;
	//For Ads banner
	public AdManager adManager;
	
	//Main Activity for Android
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // error log  	
        errorLogger = new ErrorReporter(getApplicationContext());
    	
        //Gettin SKUs from inApp
    	this.skusPurchasesInAppOwned = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
    	// Both lists are null when the caller sent no such extras; openScreen passes them on to
    	// the next screen unchanged, null included.
    	this.skusSubscriptionsOwned = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
    	
        setContentView(R.layout.activity_acc_reg);
        
        //Configuring Custom ActionBar: with title only
        ActionBar customActionBar = getSupportActionBar();
        customActionBar.setDisplayShowCustomEnabled(true);
		customActionBar.setDisplayHomeAsUpEnabled(true);
		customActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
		customActionBar.setCustomView(mCustomView);
		TextView aaccardmcTXTTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
		aaccardmcTXTTitle.setText(getString(R.string.GeneralRegister));	
		//And the logo image
		ImageView  aaccardmcIMGLogo = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context context=getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// With labelRes 0 the label is a plain string in the manifest, so nonLocalizedLabel is
		// read instead of a resource.
		final String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		if (appName.equals(context.getString(R.string.app_name_labels))){
			aaccardmcIMGLogo.setImageResource(R.drawable.labels_logo);
		}else if (appName.equals(context.getString(R.string.app_name_posters))){
			aaccardmcIMGLogo.setImageResource(R.drawable.posters_logo);
		}else{
			aaccardmcIMGLogo.setImageResource(R.drawable.logo_full_rvs);
		}
		//Back Button on ActionBar
		customActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable upArrow = getResources().getDrawable( R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the action bar arrow colour.
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		customActionBar.setHomeAsUpIndicator(upArrow);
		
		//Configuring Intents (activities to call) and Login Intents (registed useful actions)
		Context context2=getApplicationContext();
		ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
		int stringId2 = applicationInfo2.labelRes;
		final String appName2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);
		// Stays null when the app label matches neither app name. Back, home and the main menu
		// entry all pass this to openScreen, which needs a non-null Intent.
		this.mainIntent = null;
		if (appName2.equals(context2.getString(R.string.app_name_labels))){
			this.mainIntent = new Intent(context2, MainMenuActivity.class);
		}
		if (appName2.equals(context2.getString(R.string.app_name_posters))){
			this.mainIntent = new Intent(context2, PostersActivityMain.class);
		}		
    	this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
    	this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
    	this.labelsIntent = new Intent(this, LabelSelectorActivity.class);
    	//Initialize the Intent for the aboutInfo ActionBar button, depending on application (--> could be Labels or Posters)
    	Context context3=getApplicationContext();
    	ApplicationInfo applicationInfo3 = context3.getApplicationInfo();
		int stringId3 = applicationInfo3.labelRes;
		final String appName3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : context3.getString(stringId3);
    	// Stays null under the same rule as mainIntent, so the about entry needs one of the two
    	// app names.
    	this.aboutIntent = null;
    	if (appName3.equals(context3.getString(R.string.app_name_labels))){
        	this.aboutIntent = new Intent(context3, AboutActivity.class);
        }
        if (appName3.equals(context3.getString(R.string.app_name_posters))){
        	this.aboutIntent = new Intent(context3, PostersActivityAbout.class);
        }
        this.loginIntent = new Intent(this, ActivityAccLg.class);
    	
    	//Defining clickable link to Login
    	aaccRegTXTLogin = (TextView) findViewById(R.id.aaccRegTXTLogin);
    	//Defining button for register
    	aaccRegBTNRegister = (Button) findViewById(R.id.aaccRegBTNRegister);
    	//Defining variables for values 
    	aaccRegTXTName = (EditText) findViewById(R.id.aaccRegTXTName);
    	aaccRegTXTEmail = (EditText) findViewById(R.id.aaccRegTXTEmail);
    	aaccRegTXTPassword = (EditText) findViewById(R.id.aaccRegTXTPassword);
    	aaccRegTXTPasswordRepeat = (EditText) findViewById(R.id.aaccRegTXTPasswordRepeat);
    	//Defining image for logo
    	ImageView aaccRegIMGLogoBig = (ImageView) findViewById(R.id.acrIMGLogoBig);
        
    	//Registrar llamada v alog de comportamento app
    	BehaviourReporter behLogger = new BehaviourReporter(getApplicationContext());
    	behLogger.collectBehaviour(null, getLocalClassName(), this.getString(R.string.zFunctBhFuncLoad), null, null);
        
        //Defining listeners for OpenClick
        this.LoginListener = new AccRegOpenClickListener(this);
        this.RegisterListener = new RegisterClickListener(this); 
        aaccRegBTNRegister.setOnClickListener(RegisterListener);
        aaccRegTXTLogin.setOnClickListener(LoginListener);
        
        //Check if User is Licensed
        try{
            // Any exception while reading the licence value is logged here and never stops the
            // screen from loading.
            Context context4=getApplicationContext();
            LegacyConfig appConfig = new LegacyConfig(context4);
    		//Configuração de informação de registo
            if (appConfig.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralTrue)) ){
            	//Por implementar...
            }else if	(appConfig.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralMaybe))){
				//Por implementar...
			}
    	}catch (Exception e){
    		//Saving full information about error
    		ErrorLogger.logError(e, errorLogger, getClass().getSimpleName(), getString(R.string.GeneralB));
    	}
        
        //Show AD Banner
        BannerAdView bannerAD = new BannerAdView(getApplicationContext());
        LinearLayout lytMain = (LinearLayout) this.findViewById(R.id.lytMain);
        // Passed as null, so the banner code gets no existing view from here.
        View adView = null;
    	bannerAD.showBanner(lytMain, adView);
		adManager = new AdManager(this, getApplicationContext());
		adManager.initAdsNow();
    }
	
	@Override
	public void onBackPressed() {
		//BACK PRESSED on activity: Do exactly the same as clicked on Main Menu
		this.openScreen(this.mainIntent);
	}
	
	/* Method for configure menu (top right)
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);        
        return super.onCreateOptionsMenu(menu);
    }
	
	/* Method for open activities from selection inside right top menu
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Main menu, home and back all lead to mainIntent. Quit only finishes this activity and
		// opens nothing.
		int itemID = item.getItemId();
		Intent goActivity = null;
		if (itemID == R.id.mnuMain) {
			goActivity = this.mainIntent;	
		}else if (itemID == R.id.mnuLabel) {
			goActivity = this.labelsIntent;	
		}else if (itemID == R.id.mnuTools) {
			goActivity = this.toolsIntent;	
		}else if (itemID == R.id.mnuAbout) {
			goActivity = this.aboutIntent;	
		}else if (itemID == R.id.mnuSettings) {
			goActivity = this.settingsIntent;	
		}else if (itemID == R.id.mnuQuit) {
			finish();
			return true;	
		}else if (itemID == (android.R.id.home)) {
			this.openScreen(this.mainIntent);
			return true;	
		}else{
			return super.onOptionsItemSelected(item);
		}
		//If this point has been reachead it's due openActivity has been selected
		this.openScreen(goActivity);
		return true;
	}
	
	 /**
	  * Hands on the purchase lists so the next screen gets them the same way this one did. It
	  * finishes this activity, so Back from the next screen does not return here.
	  */
	 public final void openScreen (Intent goActivity){
		//Setup an Extra Info with the origin of the call to the Activity
		goActivity.putExtra(this.getString(R.string.zPassOrigin), "about");
		//Enviar valores de compras visíveis e activas
		goActivity.putExtra("passPurchasesInapp",this.skusPurchasesInAppOwned);
		goActivity.putExtra("passPurchasesSubs",this.skusSubscriptionsOwned);
		//Activar evento de cambiar Activity
		startActivity(goActivity);
		finish();		
	}
	
	//When this activity ends, destroy ADs
	@Override
	public void onDestroy() {
	   try{	
		   this.adManager.destroyAds();
       }catch(Exception e){
        	errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
       }
	   super.onDestroy();
	}
		
	//Main class for register to webservice
	public class RegisterTask extends AsyncTask<Void, Void, Void> {
		
		//The listener is not used
		public RegisterTask() {}
		
		/**
		 * Runs off the UI thread. Every step that can fail logs its own code (GeneralA to
		 * GeneralH), sets hasError and returns at once, so onPostExecute shows only the generic
		 * error toast.
		 */
		@Override
		public Void doInBackground(Void... params) {
			//Put Error flag OFF a priori
			hasError = false;
	    	//Generate content to send
	    			String data = "";
	    			//Encode data sent to UTF8
	    			byte[] dataEncoded;
	    			try{
	    				String encodingName = getString(R.string.zFunctEncodingUTF8);
	    				// Body is form encoded as key=value pairs joined by '&', with each value
	    				// URL-encoded. For example, a name "Ana Li" is sent as "Ana+Li". A null
	    				// field becomes the text "null" through String.valueOf.
	    				data = data.concat(getString(R.string.zFunctWebserviceApiKeyString)+getString(R.string.zFunctWebserviceApiKey)+"&");
	    				data = data.concat(getString(R.string.zFunctWebserviceRegisterName));
	    				data = data.concat(URLEncoder.encode(String.valueOf(nome), encodingName)+"&");
	    				data = data.concat(getString(R.string.zFunctWebserviceRegisterEmail));
	    				data = data.concat(URLEncoder.encode(String.valueOf(email), encodingName)+"&");
	    				data = data.concat(getString(R.string.zFunctWebserviceRegisterPassword));
	    				data = data.concat(URLEncoder.encode(String.valueOf(clave), encodingName));
	    				// The length is taken from the encoded bytes, not from data.length(),
	    				// because non-ASCII characters can take more than one byte each.
	    				dataEncoded = data.getBytes(encodingName);
	    			}catch (UnsupportedEncodingException e){
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralA), e.getMessage());
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			//Obtain datalength for info to send
	    			int dataLength = dataEncoded.length;
	    			//Set URL of the register webservice
	    			URL url;
	    			try {
	    				url = new URL(getString(R.string.zFunctWebserviceRegisterPoint));
	    			} catch (MalformedURLException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralB), e.getMessage());
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			//Open connexion
	    			HttpURLConnection urlConnection;
	    			try {
	    				urlConnection = (HttpURLConnection) url.openConnection();
	    			} catch (IOException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralC), e.getMessage());
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			urlConnection.setDoOutput(true);
	    			// A redirect answer is not followed. Its body is read as the server response.
	    			urlConnection.setInstanceFollowRedirects(false);
	    			try {
	    				urlConnection.setRequestMethod(getString(R.string.zFunctWSRequestMethod));
	    			} catch (ProtocolException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralD), e.getMessage());
	    				urlConnection.disconnect();
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			//Add request properties
	    			urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef01), getString(R.string.zFunctWSParVal01));
	    			urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef02), getString(R.string.zFunctWSParVal02));
	    			urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef03), getString(R.string.zFunctWSParVal03));
	    			urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef04), getString(R.string.zFunctWSParVal04));
	    			ConnectionConfigurer.configureConnection(dataLength, urlConnection,
	    					getString(R.string.zFunctWSParDef05), false);
	    			//Write data into the request
	    			DataOutputStream streamOUT = null;
	    			try {
	    				streamOUT = new DataOutputStream(urlConnection.getOutputStream());
	    			} catch (IOException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralE), e.getMessage());
	    				urlConnection.disconnect();
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			try {
	    				streamOUT.write(dataEncoded);
	    				streamOUT.close();
	    			} catch (IOException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralF), e.getMessage());
	    				urlConnection.disconnect();
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			//Gettin Response from server
	    			BufferedInputStream streamIN = null;		
	    			// HttpURLConnection throws here for HTTP error statuses (400 and above), so a
	    			// rejected request takes this path like a dropped connection.
	    			try{
	    				streamIN = new BufferedInputStream(
	    						urlConnection.getInputStream());
	    			} catch (IOException e){
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralG), e.getMessage()+getString(R.string.GeneralDefault)+getString(R.string.NoticeErrorConnectingServer));
	    				urlConnection.disconnect();
						//Failure on connection with Webservice --> treat as if there was no conexion
	    				try {
	    					// Toast.makeText on a worker thread without a Looper throws, and the
	    					// inner catch keeps that from escaping doInBackground.
	    					Toast.makeText(getApplicationContext(), getString(R.string.NoticeErrorConnectingServer), Toast.LENGTH_LONG).show();
	    				}catch (Exception toastError){
		        			errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralI), e.getMessage());
		        		}
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			BufferedReader readerIN = new BufferedReader(
	    					new InputStreamReader(streamIN));
	    			StringBuilder strBuilder = new StringBuilder();
	    			String linea = null;
	    			try {
	    				while ((linea = readerIN.readLine()) != null) {
	    					// Every line is given back its '\n', so the length test below counts
	    					// line breaks too.
	    					strBuilder.append(linea).append('\n');
	    				}
	    				readerIN.close();
	    			} catch (IOException e) {
	    				errorLogger.reportError(getString(R.string.zClassNameAccountRegisterAsync), getString(R.string.GeneralH), e.getMessage());
	    				urlConnection.disconnect();
	    				hasError = true;
	    				e.printStackTrace();
	    				return null;
	    			}
	    			urlConnection.disconnect();
	    			//Treating data received
	    			String resConex = strBuilder.toString(); //Dump data obtained
	    			// The stored account is cleared before the reply is checked. Any outcome other
	    			// than success therefore leaves no saved account.
	    			registrado = false; //Begin as not resistered
	    			AccountStore user = new AccountStore(getApplicationContext());
	    			//Borrar datos de usuario
	    			user.clearAccount();
	    			// Replies of 13 characters or fewer count as failure. For example, a single
	    			// 12-character line is 13 with its '\n' and is rejected.
	    			if (resConex.length() > 13) {
	    				//Com a mensagem por defeito indica-se problema
	    				resultMessage = getString(R.string.NOTICE_RegisterWrong);
	    				// The success keyword is checked first. When the incorrect keyword is
	    				// present, the message stays RegisterWrong. The already-registered keyword
	    				// is only looked at when neither of the other two appears.
	    				if (resConex.contains(getString(R.string.zFunctKeywordLoginCorrect))) {
	    					resultMessage = getString(R.string.GeneralWelcome)+" "+nome+" :)" +"\r\n\r\n"+ getString(R.string.NOTICE_RegisterSuccesfull); //User data correct: register is complete
	    					//Save account
	    					user.saveAccount(nome, email, clave);
	    					// This is the only place that sets registrado, so navigation in
	    					// onPostExecute happens only after the account was saved.
	    					registrado = true; 
	    				}else if (!resConex.contains(getString(R.string.zFunctKeywordLoginIncorrect))) {
	    					if (resConex
	    							.contains(getString(R.string.zFunctKeywordRegisterExist))) {
	    						resultMessage = getString(R.string.NOTICE_RegisterEMailRegistered);//E-Mail exist on database
	    					}
	    				}
	    			}else{
	    				resultMessage = getString(R.string.NOTICE_RegisterWrong);
	    			}
	   	   //Return null (nothing to do) 
	       return null;
		}
		
		 /**
		  * Runs on the UI thread after doInBackground. A reply that parsed without error always
		  * shows resultMessage, and only a successful registration leaves this screen.
		  */
		 @Override
		public void onPostExecute(Void result) {
			//Mostrar toast com el resultat del registo, pero solo um feita a validação do registo: (sem erro); caso contrario so um toast indicando o erro
			super.onPostExecute(result);
			if (!hasError){
				Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_LONG).show();
				if (registrado){
					//Se o registo estiver certo nao deixar o utilizador ficar na pagina mas enviar directamente para a activity princpal
					openScreen(mainIntent);
				}
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
			}
			
		}
	
	}
}

/*
 * Shows the app's license and subscription state and routes navigation away from it. onCreate
 * reads the in-app and subscription purchase lists from the launching intent, styles the action
 * bar with an edition-specific logo and builds the navigation intents. It then copies the
 * distributor email into two config stores, runs the expiry check, and fills the views either from
 * AccountSync, when a distributor license is active or paused, or from the first matching
 * subscription id. Back, the up arrow and every menu item except Quit leave through openIntent,
 * which forwards the purchase lists to the next screen and finishes this one.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.BillingActivity;
import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import com.android.vending.billing.IInAppBillingService;

import distributor.activation.AccountSync;
import distributor.activation.ExpiryCheck;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Displays information about the current license status.
 */
public class LicenseStatusActivity extends AppCompatActivity {
	
	/** Source of the license information shown in the views. */
	public AccountSync licenseInfo; 
	
	/**
	 * Views found in onCreate; licenseNameView, licenseStatusView and expirationDateView can be
	 * written more than once there, and the last write is what shows.
	 */
	public TextView observationsView, licenseTypeView, licenseStatusView, expirationDateView,licenseNameView;
	public Button renewButton, okButton;		 
	/**
	 * BuyLicenseClickListener bound to renewButton in onCreate.
	 */
	public OnClickListener renewListener;	
	/**
	 * Expiration row container; onCreate makes it visible only when a distributor subscription id
	 * is found.
	 */
	public LinearLayout expirationLayout;
	public TextView customersDateView;
	public TextView googleDateView;
	/**
	 * Raw list of subscription ids taken from the passPurchasesSubs extra; it is null when that
	 * extra is missing.
	 */
	public ArrayList purchasesSubs;
	/**
	 * Reporter used by the catch around the view-filling block at the end of onCreate.
	 */
	public ErrorReporter dbHelper;
	
	/**
	 * Navigation targets built in onCreate; homeIntent, mainIntent and aboutIntent stay null when
	 * the app label matches neither edition name.
	 */
	public Intent settingsIntent, aboutIntent, labelIntent, mainIntent, toolsIntent, homeIntent;

	public IInAppBillingService billingService;
	/**
	 * Supplies the purchase lists that openIntent forwards to the next screen.
	 */
	public BillingActivity purchasesHelper;

	/**
	 * Back leaves through openIntent to homeIntent instead of the default behaviour, so the
	 * purchase lists travel with it and this screen is finished.
	 */
	@Override 
	public void onBackPressed() {
		openIntent(homeIntent);
	} 	
	
	/**	Called when the activity is first created */
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Set the Activity layout and create an instance of ErrorReporter.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_status);
		// Created first so the catch at the end of onCreate can report through it.
		dbHelper = new ErrorReporter(getApplicationContext());
        
        // Initialize the billing API helpers and get the active purchases list intent.
        purchasesHelper = new BillingActivity(getApplicationContext());
        // The lists arrive under passPurchasesInapp and passPurchasesSubs, the same keys
        // openIntent writes, so they pass from screen to screen; the casts give raw lists and a
        // missing extra gives null.
        Intent incomingIntent = getIntent();
        Serializable extraInapp = incomingIntent.getSerializableExtra("passPurchasesInapp");
        ArrayList purchasesInapp = (ArrayList)extraInapp;
        extraInapp = incomingIntent.getSerializableExtra("passPurchasesSubs");
        purchasesSubs = (ArrayList)extraInapp;
		
        // Configure the action bar.
		ActionBar actionBar = getSupportActionBar();
		// The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);    
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and installed as the custom view while the default title is
		// hidden, so the title and icon come from this layout.
		View customActionBarView = inflator.inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(customActionBarView);
		
		TextView actionBarTitleText = (TextView) findViewById(R.id.action_bar_txtTitle);
		actionBarTitleText.setText(getString(R.string.ACTIVITY_ACM_TITLE));
		ImageView imageView = (ImageView) findViewById(R.id.action_bar_imgIcon);
		
		// Get current edition and set the corresponding logo.
		String editionName = "";
		Context context = getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the app label is a literal, read from nonLocalizedLabel; otherwise
		// the resource string is fetched. The same lookup is repeated below for each
		// edition-dependent intent.
		editionName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The labels edition gets the labels logo, the posters edition the posters logo, and any
        // other label the full logo.
        if (editionName.equals(context.getString(R.string.app_name_labels))) {
			imageView.setImageResource(R.drawable.labels_logo);
		}
        else if (editionName.equals(context.getString(R.string.app_name_posters))) {
			imageView.setImageResource(R.drawable.posters_logo);
		}
        else imageView.setImageResource(R.drawable.logo_full_rvs);
		
		ColorDrawable colorDrawable = new ColorDrawable (getResources().getColor(R.color.ble_actionbar_button_backcolor));
		actionBar.setBackgroundDrawable(colorDrawable);
		
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		int actionbarButtonArrowColor = getResources().getColor(R.color.ble_actionbar_button_arrowcolor);
		// MULTIPLY tints the back arrow with the configured arrow color before it replaces the
		// default up indicator.
		upArrow.setColorFilter(actionbarButtonArrowColor, PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(upArrow);
		
		// Initialize the activities navigation intents.
    	String edition = "";
    	Context context1 = getApplicationContext();
    	ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
    	int stringId1 = applicationInfo1.labelRes;
    	edition = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
        // Reset to null first; it keeps that value unless the label equals one of the two edition
        // names, and openIntent calls putExtra on whatever intent it is given.
        homeIntent = null;
        if (edition.equals(context1.getString(R.string.app_name_labels))) {
        	homeIntent = new Intent(context1, MainMenuActivity.class);
        }
        if (edition.equals(context1.getString(R.string.app_name_posters))) {
        	homeIntent = new Intent(context1, PostersActivityMain.class);
        }		
    	Intent actionBarToolIntent = new Intent(this, CustomizedSelectorActivity.class);
    	Intent actionBarBluetoothIntent = new Intent(this, PrinterOptionsActivity.class);
    	Intent actionBarBlePrinterIntent = new Intent(this, PeripheralsActivity.class);
    	String labels = "";
    	Context context2 = getApplicationContext();
    	ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
    	int stringId2 = applicationInfo2.labelRes;
    	labels = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);
        // Same edition choice as homeIntent, so the Main menu item and the home button lead to the
        // same screen.
        mainIntent = null;
        if (labels.equals(context2.getString(R.string.app_name_labels))) {
        	mainIntent = new Intent(context2, MainMenuActivity.class);
        }
        if (labels.equals(context2.getString(R.string.app_name_posters))) {
        	mainIntent = new Intent(context2, PostersActivityMain.class);
        }		
    	toolsIntent = new Intent(this, ToolsMenuActivity.class);
    	// Settings reopens this same activity; since openIntent finishes the current instance, a
    	// fresh copy replaces it.
    	settingsIntent = new Intent(this, LicenseStatusActivity.class);
    	labelIntent = new Intent(this, LabelSelectorActivity.class);
    	String labels_a = "";
    	Context contexta = getApplicationContext();
    	ApplicationInfo applicationInfoA = contexta.getApplicationInfo();
    	int stringIdA = applicationInfoA.labelRes;
    	labels_a = stringIdA == 0 ? applicationInfoA.nonLocalizedLabel.toString() : contexta.getString(stringIdA);
        // The About screen also depends on the edition and stays null for any other label.
        aboutIntent = null;
        if (labels_a.equals(contexta.getString(R.string.app_name_labels))) {
        	aboutIntent = new Intent(contexta, AboutActivity.class);
        }
        if (labels_a.equals(contexta.getString(R.string.app_name_posters))) {
        	aboutIntent = new Intent(contexta, PostersActivityAbout.class);
        }		
    	Intent actionBarPrinterIntent = new Intent(this, ActivityPrinterOptions.class);
    	Intent actionBarLogoIntent = new Intent(this, CustomizedSelectorActivity.class);
    	
    	// Instantiate all the containers from the layout.
    	licenseNameView = (TextView)findViewById(R.id.alsTXTLicenseName);
		expirationDateView = (TextView)findViewById(R.id.alsTXTExpirationDate);
        licenseStatusView = (TextView)findViewById(R.id.alsTXTLicenseStatus);
        licenseTypeView = (TextView)findViewById(R.id.alsTXTLicenseType);
        observationsView = (TextView)findViewById(R.id.alsTXTObservations);
        okButton = (Button)findViewById(R.id.alsBTNOK);
        renewButton = (Button)findViewById(R.id.alsBTNRenew); 
        customersDateView = (TextView)findViewById(R.id.alsTXTCustomersDate);
        googleDateView = (TextView)findViewById(R.id.alsTXTGoogleDate);
        expirationLayout = (LinearLayout)findViewById(R.id.alsLytExpirindate);
    
        // Instantiate {@link AccountSync} so all the available information can be filled in the views.
        licenseInfo = new AccountSync(getApplicationContext());
   
        // Initialize the listeners for the two buttons in the layout.
        OnClickListener okListener = new TargetIntentClickListener(this);
        // The OK button is driven by TargetIntentClickListener and the renew button by
        // BuyLicenseClickListener, both given this activity.
        renewListener = new BuyLicenseClickListener(this);

        // Assign the corresponding listener to each of the buttons.
        okButton.setOnClickListener(okListener);
        renewButton.setOnClickListener(renewListener);
        
        // Reads the distributor-licensed flag from LegacyConfig; any exception here is logged
        // through ErrorLogger and onCreate carries on.
        try {
        	Context c  = getApplicationContext();
        	LegacyConfig config = new LegacyConfig(c);
        	String temp = config.getValue(c.getString(R.string.zConfigDistributorLicensed));
        	if (!temp.equals(c.getString(R.string.GeneralTrue))) {
        		config.getValue(c.getString(R.string.zConfigDistributorLicensed)).equals(c.getString(R.string.GeneralMaybe));
        	}
        } catch (Exception e) {
        	ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), LicenseStatusActivity.class.getSimpleName(), EmptyPlaceholderG.class.getSimpleName());
        }
        
        // Check the distributor email and write it if necessary. 
        Context context3 = getApplicationContext();
        LegacyConfig config = new LegacyConfig(context3);
    	// The email is read from the legacy store under accountEmail and copied into the two newer
    	// config stores below.
    	String email = config.getValue("accountEmail");
    	Context contextd = getApplicationContext();
    	ErrorReporter errorReporter = new ErrorReporter(contextd);
    	String key = getString(R.string.zConfigDistributorEmail);
    	String distributorEmail = getString(R.string.zConfigS9);
    	try {    
        	ConfigDbHelper configDbHelper = new ConfigDbHelper(contextd);
        	AppConfigDatabase newDbHelper = new AppConfigDatabase(contextd);
        	// distributorEmail holds a config key string, not an address; ConfigDbHelper is
        	// updated under it only when isConfigValid is true, then AppConfigDatabase is written
        	// under zConfigDistributorEmail.
        	if (configDbHelper.isConfigValid()) configDbHelper.updateConfigValue(distributorEmail, email);
            newDbHelper.setValue(key, email);
		} catch (Exception e) {
			// A failure in either write is reported through ConfigErrorReporter and does not stop
			// onCreate; if updateConfigValue throws, setValue is skipped.
			ErrorContext errorContext = new ErrorContext(contextd, 0);
			String db = contextd.getString(R.string.zClassDBConfigHelper);
			String m = contextd.getString(R.string.GeneralH);
			ConfigErrorReporter.reportError(e, errorContext, errorReporter, db, m);
		}
		
    	Context contextc = getApplicationContext();
    	ExpiryCheck expiryCheck = new ExpiryCheck(contextc);
    	// The expiry check runs before licenseInfo is queried to fill the views.
    	expiryCheck.checkLicense();
		
		// Assign the corresponding dates to the required views.
        try{
     	   
        	// Check the license type.
    		if(licenseInfo.isLicenseActive() || licenseInfo.isLicensePaused()){
    			
    			// Show the distributor name in the license type view.
    			licenseTypeView.setText(getString(R.string.LIST_Values_LicenseTypeDistributed)); 
    			
    			// Show the current license status text
    			if(licenseInfo.isLicensePaused()) licenseStatusView.setText(getString(R.string.GeneralPaused));
    			// Active is checked after paused, so if both report true the status reads Active.
    			if(licenseInfo.isLicenseActive()) licenseStatusView.setText(getString(R.string.GeneralActive));
    			
    			// Show the expiration date for the distributor license.
    			expirationDateView.setText(licenseInfo.getExpirationDate());
    			// The license name shows the same distributed-type text as the type view.
    			licenseNameView.setText(getString(R.string.LIST_Values_LicenseTypeDistributed));
    			
    			// Show a customized legend in the observations field.
    			if(licenseInfo.isLicensePaused()) observationsView.setText(getString(R.string.WARNING_DistributorLicense));
    			else observationsView.setText(getString(R.string.GeneralActive));
    			
    		}
    		else {
    			
    			// Defaults for the classic case; they stay on screen when none of the four known
    			// subscription ids is in purchasesSubs.
    			licenseTypeView.setText(getString(R.string.LIST_Values_LicenseTypeClassic));
    			licenseStatusView.setText(getString(R.string.GeneralInactive));
    			expirationDateView.setText(getString(R.string.GeneralDefault));
    			licenseNameView.setText(getString(R.string.GeneralDefault));
    			  			
    			// Check for subscriptions.
    			if (purchasesSubs.contains("subscription_distributor")) {
    				// Subscription ids are tried in the order distributor, professional, standard,
    				// basic, and only the first match is shown; for a list holding both
    				// subscription_standard and subscription_basic the name reads Standard.
    				licenseNameView.setText(getString(R.string.ACTIVITY_ASUBS_DistributorName));
    				licenseStatusView.setText(getString(R.string.GeneralActive));
    				expirationDateView.setText(getString(R.string.GeneralUnknown));
    				// Only the distributor subscription shows the expiration row, and its Unknown
    				// text is then replaced by the date from licenseInfo.
    				expirationLayout.setVisibility(LinearLayout.VISIBLE);
    				String lead = licenseInfo.getExpirationDate();
    				expirationDateView.setText(lead);
    			}
    			else {
    				if (purchasesSubs.contains("subscription_professional")) {
    					licenseNameView.setText(getString(R.string.ACTIVITY_ASUBS_Professional));
    					licenseStatusView.setText(getString(R.string.GeneralActive));
    					expirationDateView.setText(getString(R.string.GeneralUnknown));
    				}
    				else {
    					if (purchasesSubs.contains("subscription_standard")) {
    						licenseNameView.setText(getString(R.string.ACTIVITY_ASUBS_Standard));
    						licenseStatusView.setText(getString(R.string.GeneralActive));
    						expirationDateView.setText(getString(R.string.GeneralUnknown));
    					}
    					else {
    						if (purchasesSubs.contains("subscription_basic")) {
    							licenseNameView.setText(getString(R.string.ACTIVITY_ASUBS_Basic));
    							licenseStatusView.setText(getString(R.string.GeneralActive));
    							expirationDateView.setText(getString(R.string.GeneralUnknown));
    						}
    						else return;
    					}
    				}
    			}	
    		}
        }catch (Exception e){ 
        	// Any exception while filling the views, including a null purchasesSubs when the extra
        	// was missing, is reported with this class name; views already set keep their text.
        	dbHelper.reportError(getLocalClassName(), getString(R.string.GeneralA), e.getMessage()); 
        } 
        
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Every destination goes through openIntent so the purchase lists are forwarded; Quit only
	    // finishes this screen.
	    switch (item.getItemId()) {
	    case R.id.mnuMain: openIntent(mainIntent);  return true;
	    case R.id.mnuLabel: openIntent(labelIntent);  return true;
	    case R.id.mnuTools: openIntent(toolsIntent);  return true;
	    case R.id.mnuAbout: openIntent(aboutIntent);  return true;
	    case R.id.mnuSettings: openIntent(settingsIntent);  return true;
	    case R.id.mnuQuit: finish();  return true;
	    // The up arrow enabled in onCreate; it leads to the same place as back.
	    case android.R.id.home: openIntent(homeIntent);  return true;
	    default: return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Adds both purchase lists to the intent, starts it and finishes this activity so it is not
	 * left on the back stack; the intent must be non-null.
	 */
	public final void openIntent(Intent intent) {
		
		// Collect the purchase lists.
		intent.putExtra("passingKey", (String) null);
		// passingKey is sent as null; the in-app list comes from drainInAppPurchases and the
		// subscription list from the helper's subscriptionPurchases field, not from the lists this
		// screen received.
		ArrayList<String> removedPurchases = purchasesHelper.drainInAppPurchases();
		ArrayList<String> currentPurchases = purchasesHelper.subscriptionPurchases;
		
		// Add all the arrays into the intent and navigate to this activity.
		intent.putExtra("passPurchasesInapp", removedPurchases);
		intent.putExtra("passPurchasesSubs", currentPurchases);
		startActivity(intent);
		finish();
	}
	
	@Override 
    public boolean onCreateOptionsMenu(Menu menu) {  
    	// Adds the right-hand action bar menu whose item ids onOptionsItemSelected handles.
    	getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
    	return super.onCreateOptionsMenu(menu);
    }
	
}

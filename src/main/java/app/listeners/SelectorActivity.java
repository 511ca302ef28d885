/*
 * Shows the PDF automation configuration screen: eight option rows read from the legacy config
 * store, with a custom action bar, a banner ad and menu navigation to other screens. onCreate
 * builds the navigation intents, loads the options (which also reads the storage mode) and then
 * checks that mode. A missing SD card or a missing cloud printing license switches the mode back
 * to internal storage. SD card mode on Android 6 and later requests storage permission, and a
 * denial also falls back to internal. Leaving through back, home or a navigation menu item
 * forwards the key, origin and purchase lists as extras and finishes this activity.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.ActivityBrowserFiles;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class SelectorActivity extends AppCompatActivity{
	
	/**
	 * Navigation targets built once in onCreate. defaultIntent, mainIntent and aboutIntent stay
	 * null when the app label matches neither the labels name nor the posters name.
	 */
	public Intent mainIntent, defaultIntent, optionsIntent,toolsIntent,aboutIntent,browseIntent, 
	settingsIntent, labelIntent, automationIntent, selfIntent;
	
	/**
	 * Built from the purchase lists in the starting intent. Its cloudPrinting flag gates the FTP
	 * and central storage modes.
	 */
	public LicenseManager licenseHelper;
	public AdManager lifecycleHelper;
	/**
	 * Purchase lists received from the starting intent and forwarded as extras by both goBack and
	 * the menu navigation.
	 */
	public ArrayList<String> purchasesSubs, purchasesInapp;
	public LegacyConfig configDb;
	
	/**
	 * storageMode is set only by loadOptions from the systemStorage setting, so onCreate must call
	 * loadOptions before comparing it.
	 */
	public String passingKey, passedDocument, storageMode;
	/**
	 * Origin extra of the starting intent. goBack returns to the automation screen only when this
	 * equals the PDF automation title string.
	 */
	public String originKey;
	public ListView optionsList;
	/**
	 * Four parallel lists with one entry per option row. loadOptions rebuilds them together and
	 * hands them to OptionsAdapter, so their indexes must stay aligned.
	 */
	public ArrayList <String> optionNames = new ArrayList<String>();
	public ArrayList <String> optionValues = new ArrayList<String>();
	public ArrayList <Integer> optionIcons = new ArrayList<Integer>();
	public ArrayList <Boolean> optionEnabled = new ArrayList<Boolean>();
	/**
	 * True only when the external storage state was MEDIA_MOUNTED at creation. A read-only mount
	 * is a different state and counts as not mounted.
	 */
	public boolean storageMounted = false;
	public ErrorReporter errorReporter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first so that onDestroy can report ad cleanup errors.
		errorReporter = new ErrorReporter(getApplicationContext());
		setContentView(R.layout.activity_selector_customized);
			
		originKey = getIntent().getStringExtra(getString(R.string.zPassOrigin));
		passedDocument = getIntent().getStringExtra("passingDocument");
		
		// Unchecked casts of serialized extras. Either list may be null if the starting screen did
		// not pass it, and LicenseManager receives them as they are.
		purchasesInapp =(ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs =(ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		licenseHelper = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
		
		ActionBar mActionbar = getSupportActionBar();
		if (mActionbar != null){FlagSetter.applyFlags(mActionbar, true, true, false);}
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View customNav = null;
		// Inflated with a null parent, so the custom bar view gets no layout params from a parent.
		if (li!=null) {customNav = li.inflate(R.layout.action_bar_customized,null);}
		if (mActionbar != null){mActionbar.setCustomView(customNav);}
		TextView txtTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
		txtTitle.setText(getString(R.string.ACTIVITY_ASM_Button_Configuration));
		ImageView logo = (ImageView)findViewById(R.id.action_bar_imgIcon);
		Context ctxApp = getApplicationContext();
		String applicationName = null;
		// A labelRes of 0 means the label is stored as a literal nonLocalizedLabel; otherwise the
		// label is resolved from resources. The resulting name picks the logo: the labels logo,
		// the posters logo, or the full logo for any other name.
		if(ctxApp.getApplicationInfo().labelRes == 0)
		{applicationName = ctxApp.getApplicationInfo().nonLocalizedLabel.toString();}
		else
		{applicationName = ctxApp.getString(ctxApp.getApplicationInfo().labelRes);}
		if(applicationName.equals(ctxApp.getString(R.string.app_name_labels)))
		{logo.setImageResource(R.drawable.labels_logo);}
		else if (applicationName.equals(ctxApp.getString(R.string.app_name_posters)))
		{logo.setImageResource(R.drawable.posters_logo);}
		else
		{logo.setImageResource(R.drawable.logo_full_rvs);}
		if (mActionbar != null){mActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));}
        Drawable originalDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY blends the back arrow's pixels with the arrow color, tinting it.
        originalDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (mActionbar != null){mActionbar.setHomeAsUpIndicator(originalDrawable);}
	
		configDb = new LegacyConfig(getApplicationContext());

		// Stores a document handed in by the starting screen as the PDF automation file setting.
		// This happens before loadOptions reads that setting, so the new file shows in the list.
		if(passedDocument != null){
      	//Need to save passed document for later use
        configDb.saveSetting(getString(R.string.zDBConfigPDFAutomationFile), passedDocument, getString(R.string.zConfigS9));
      	}
		
		{
			// The app label check is repeated for each of three intent groups. defaultIntent,
			// chosen here, is the fallback target for goBack.
			Context ctxApp2 = getApplicationContext();
			String applicationName2 = null;
			if(ctxApp2.getApplicationInfo().labelRes == 0)
			{applicationName2 = ctxApp2.getApplicationInfo().nonLocalizedLabel.toString();}
			else
			{applicationName2 = ctxApp2.getString(ctxApp2.getApplicationInfo().labelRes);}

			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_labels)))
			{defaultIntent = new Intent(ctxApp2,MainMenuActivity.class);}
			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_posters)))
			{defaultIntent = new Intent(ctxApp2,PostersActivityMain.class);}		
		}
		optionsIntent = new Intent (SelectorActivity.this, ActivitySelectorOptions.class);
		{
			Context ctxApp2 = getApplicationContext();
			String applicationName2 = null;
			if(ctxApp2.getApplicationInfo().labelRes == 0)
			{applicationName2 = ctxApp2.getApplicationInfo().nonLocalizedLabel.toString();}
			else
			{applicationName2 = ctxApp2.getString(ctxApp2.getApplicationInfo().labelRes);}

			// mainIntent is the menu's main target. For the labels app it points to the same
			// screen as defaultIntent.
			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_labels)))
			{mainIntent = new Intent(ctxApp2,MainMenuActivity.class);}
			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_posters)))
			{mainIntent = new Intent(ctxApp2,PostersActivityMain.class);}			
			
		}
		toolsIntent = new Intent(SelectorActivity.this,ToolsMenuActivity.class);
		settingsIntent = new Intent(SelectorActivity.this,SettingsSelectorActivity.class);
		labelIntent = new Intent(SelectorActivity.this,LabelSelectorActivity.class);

		{
			Context ctxApp2 = getApplicationContext();
			String applicationName2 = null;
			if(ctxApp2.getApplicationInfo().labelRes == 0)
			{applicationName2 = ctxApp2.getApplicationInfo().nonLocalizedLabel.toString();}
			else
			{applicationName2 = ctxApp2.getString(ctxApp2.getApplicationInfo().labelRes);}

			// The about screen is chosen by the same label test, with a separate about activity
			// for each app.
			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_labels)))
			{aboutIntent = new Intent(ctxApp2,AboutActivity.class);}
			if(applicationName2.equals(ctxApp2.getString(R.string.app_name_posters)))
			{aboutIntent = new Intent(ctxApp2,PostersActivityAbout.class);}

		}

		// Checked once here, so later changes in storage state are not picked up by this screen.
		storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		browseIntent = new Intent(SelectorActivity.this,ActivityBrowserFiles.class);
		automationIntent = new Intent(SelectorActivity.this,AutomationActivity.class);
		selfIntent = new Intent(SelectorActivity.this,SelectorActivity.class);

		// Fills the list and sets storageMode. The equals calls below require the stored
		// systemStorage value to be non-null.
		loadOptions();
		
		// Case one: SD card mode with no mounted card. The user is warned, the setting is switched
		// to internal, and the list is reloaded so that both the rows and storageMode show
		// internal.
		if (storageMounted == false)
			{
			if (storageMode.equals(getString(R.string.LIST_Values_StorageModeSDCard)))
				{
				//Warning before files requiring external storage launch
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectorActivity.this);
				alertDialogBuilder.setTitle(getString(R.string.GeneralWarning));
				
				Context context = getApplicationContext();
				String testValue = getResources().getString(R.string.WARNING_StorageNotPresent);
				TextView currentText = new TextView(SelectorActivity.this);
				LinearLayout currentDLayout = new LinearLayout(SelectorActivity.this);
				ImageView currentImage = new ImageView (SelectorActivity.this);
				currentImage.setImageResource(R.drawable.icon_warning);
				TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, currentText, 16, testValue);
				// The params returned for the layout get height 80, the image gets width 80, and
				// both views get margins of 10, 15, 10, 10.
				LayoutHelper.addViewsToLayout(currentDLayout, currentImage, 0, currentText, 1).height = 80;
				currentImage.getLayoutParams().width = 80;
				((MarginLayoutParams)currentText.getLayoutParams()).setMargins(10, 15, 10, 10);
				((MarginLayoutParams)currentImage.getLayoutParams()).setMargins(10, 15, 10, 10);
				
				alertDialogBuilder.setView(currentDLayout);
	 
					alertDialogBuilder.setPositiveButton(R.string.GeneralOK, new CancelDialogClickListener2(SelectorActivity.this));
																				
				// show does not block, so the setting changes to internal right away, before the
				// user presses OK.
				alertDialogBuilder.show();
				configDb.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");
				
				loadOptions();
				}
			}
		else if (storageMode.equals(getString(R.string.LIST_Values_StorageModeSDCard)))
			{if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
			{
		        // Runtime request on API 23 and later. Request code 1 is the code
		        // onRequestPermissionsResult matches, and below API 23 nothing is asked.
		        requestPermissions(
		                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                1);
			}
			}
		
		// Case three runs on the storageMode that case one may just have reset. For example, after
		// a reset to internal this test is false and no license warning appears.
		if ((storageMode.equals(getResources().getString(R.string.LIST_Values_StorageModeFTP)))
				||(storageMode.equals(getResources().getString(R.string.LIST_Values_StorageModeWinCentral)))
		)
			{//need to check for cloud printing license
			if (licenseHelper.cloudPrinting==false)
				{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectorActivity.this);
				alertDialogBuilder.setTitle(getString(R.string.GeneralWarning));
				
				Context context = getApplicationContext();
				String testValue = getResources().getString(R.string.WARNING_LicenseCloudPrintingRequired);
				TextView currentText = new TextView(SelectorActivity.this);
				LinearLayout currentDLayout = new LinearLayout(SelectorActivity.this);
				ImageView currentImage = new ImageView (SelectorActivity.this);
				currentImage.setImageResource(R.drawable.icon_info);
				TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, currentText, 16, testValue);
				LayoutHelper.addViewsToLayout(currentDLayout, currentImage, 0, currentText, 1).height = 80;
				currentImage.getLayoutParams().width = 80; 
				((MarginLayoutParams)currentText.getLayoutParams()).setMargins(10, 15, 10, 10);
				((MarginLayoutParams)currentImage.getLayoutParams()).setMargins(10, 15, 10, 10);
				 
				alertDialogBuilder.setView(currentDLayout);
				
				 
					alertDialogBuilder.setPositiveButton(R.string.GeneralOK, new CancelClickListener(SelectorActivity.this));
																					
					alertDialogBuilder.show();
				// The fallback to internal is saved immediately while the dialog is still showing,
				// and the list is reloaded to match.
				configDb.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");
				loadOptions();
				}
			}
		
		// Set a listener to respond to user clicks in the list
		optionsList.setOnItemClickListener(new AutomationItemClickListener(SelectorActivity.this));
			// Any exception from reading or comparing the distributor license setting is logged
			// here instead of ending onCreate.
			try
        	{
	        Context ctx = getApplicationContext();
	        LegacyConfig appConfig = new LegacyConfig(ctx);
	   	    //read licensing config if present
	   	    if (appConfig.getValue(ctx.getString(R.string.zConfigDistributorLicensed)).equals(ctx.getString(R.string.GeneralTrue))){
	   	    }else if (appConfig.getValue(ctx.getString(R.string.zConfigDistributorLicensed)).equals(ctx.getString(R.string.GeneralMaybe))){
	   	    }else{
	    	    }
        	}catch (Exception e)
        	{
        	ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), SelectorActivity.class.getSimpleName(), PlaceholderT2.class.getSimpleName());
        	}	

			//ads code
			BannerAdView adView = new BannerAdView(getApplicationContext());
	  		// The banner is attached to the lytMain container, which must exist in the content
	  		// layout.
	  		adView.showBanner((LinearLayout)findViewById(R.id.lytMain), null);
	        
	        // Kept in a field so onDestroy can release the ads.
	        lifecycleHelper = new AdManager(this, getApplicationContext());
	        lifecycleHelper.initAdsNow();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    // Only request code 1 is handled, which is the code of onCreate's SD card request. Other
	    // codes fall through without action.
	    switch (requestCode) {
	        case 1: {
				// If request is cancelled, the result arrays are empty.
	            if (grantResults.length <= 0
	                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

	                // permission denied, fall back to internal storage
	            	configDb.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");
	            	
					// The setting has already been switched to internal, but loadOptions is not
					// called here. storageMode and the list keep showing SD card mode until the
					// options are loaded again.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectorActivity.this);
					alertDialogBuilder.setTitle(getString(R.string.GeneralWarning));
					
					Context context = getApplicationContext();
					String testValue = getResources().getString(R.string.NOTICE_PERMISSION_STORAGE);
					TextView currentText = new TextView(SelectorActivity.this);
					LinearLayout currentDLayout = new LinearLayout(SelectorActivity.this);
					ImageView currentImage = new ImageView (SelectorActivity.this);
					currentImage.setImageResource(R.drawable.icon_warning);
					TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, currentText, 16, testValue);
					LayoutHelper.addViewsToLayout(currentDLayout, currentImage, 0, currentText, 1).height = 80;
					currentImage.getLayoutParams().width = 80;
					((MarginLayoutParams)currentText.getLayoutParams()).setMargins(10, 15, 10, 10);
					((MarginLayoutParams)currentImage.getLayoutParams()).setMargins(10, 15, 10, 10);
					
					alertDialogBuilder.setView(currentDLayout);
					
					alertDialogBuilder.setPositiveButton(R.string.GeneralOK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});
					
					alertDialogBuilder.show();
	            	
	            }
	            // When the permission is granted nothing else happens, and SD card mode stays in
	            // effect.
	            return;
	        }
	    }
	}
	
	/**
	 * Back goes through goBack instead of the default finish, so origin routing and the forwarded
	 * extras apply.
	 */
	@Override
	public void onBackPressed()
	{goBack();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * destroyAds runs before super.onDestroy. An exception from destroyAds is reported and not
	 * rethrown.
	 */
	@Override
	public void onDestroy() {
		try
        {
        // If onCreate stopped before creating lifecycleHelper, the resulting exception is caught
        // and reported like any other.
        lifecycleHelper.destroyAds();
        }catch (Exception e)
        {
        	errorReporter.reportError(SelectorActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each navigation item selects one of the intents built in onCreate. Quit and home return
		// early without adding extras.
		Intent selectedIntent = null;
		boolean intentFound = false;
		switch (item.getItemId())
		{
		case R.id.mnuMain:
			//Go to main menu
			selectedIntent = mainIntent;
			intentFound = true;
			break;
		case R.id.mnuLabel:
			//Go to label menu
			selectedIntent = labelIntent;
			intentFound = true;
			break;
		case R.id.mnuTools:
			//Go to tools menu
			selectedIntent = toolsIntent;
			intentFound = true;
			break;
		case R.id.mnuAbout:
			//Launch about activity
			selectedIntent = aboutIntent;
			intentFound = true;
			break;
		case R.id.mnuSettings:
			//Go to settings menu
			selectedIntent = settingsIntent;
			intentFound = true;
			break;
		case R.id.mnuQuit:
			//End app
			finish();
			return true;
		case android.R.id.home:
			goBack();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Adds the same four extras as launchWithExtras. The origin is always set to the PDF
		// automation key, whatever originKey was.
		if (intentFound==true)
		{
			selectedIntent.putExtra("passingKey", passingKey);
			selectedIntent.putExtra(getString(R.string.zPassOrigin), getString(R.string.zPKAutomationPDF));
			selectedIntent.putExtra("passPurchasesInapp", purchasesInapp);
			selectedIntent.putExtra("passPurchasesSubs", purchasesSubs);
			
			startActivity(selectedIntent);
			// Finishing removes this screen from the back stack once the target starts.
			finish();
		}

		return true;
		}
	
	/**
	 * Rebuilds the lists and a new adapter. Row order is: 0 default header, 1 automation, 2
	 * automation background, 3 default header, 4 PDF automation, 5 PDF mode, 6 PDF file, 7 PDF
	 * folder.
	 */
	public final void loadOptions() {
		
		String temporaryString;
		// Each list is cleared first, so repeat calls from onCreate replace the eight rows instead
		// of appending eight more.
		optionNames.clear();
		temporaryString = getString(R.string.GeneralDefault);
		optionNames.add(temporaryString);
		temporaryString = getString(R.string.GeneralAutomation);
	    optionNames.add(temporaryString);
	    optionNames.add(getString(R.string.ACA_AutomationBackground));
	    temporaryString = getString(R.string.GeneralDefault);
		optionNames.add(temporaryString);	
		optionNames.add(getString(R.string.ACA_PDFAutomation));
		optionNames.add(getString(R.string.AA_PDF_Mode));
		optionNames.add(getString(R.string.ACA_PDFAutomationFile));
		optionNames.add(getString(R.string.AA_PDF_Folder));
		
		// storageMode is refreshed here, which is why onCreate reloads the options after switching
		// the storage setting.
		storageMode = configDb.getValue("systemStorage");
		
	    optionValues.clear();
		// Rows 0 and 3 carry a fixed title string as their value. The other six show the stored
		// config value for their setting.
		optionValues.add(getString(R.string.GeneralAutomation));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigAutomation)));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigAutomationBackground)));
		optionValues.add(getString(R.string.ACA_PDFAutomation));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigPDFAutomation)));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigPDFAutomationMode)));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigPDFAutomationFile)));
		optionValues.add(configDb.getValue(getString(R.string.zDBConfigPDFAutomationFolder)));
	    
		optionIcons.clear();
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_exportab);
		optionIcons.add(R.drawable.icon_device);
		optionIcons.add(R.drawable.icon_null);		
		optionIcons.add(R.drawable.icon_documents);
		optionIcons.add(R.drawable.icon_question);
		optionIcons.add(R.drawable.icon_storage);
		optionIcons.add(R.drawable.icon_folder);
		
		// optionEnabled is true only for rows 0 and 3, the two rows with icon_null.
		optionEnabled.clear();
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(true);		
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
	    
		OptionsAdapter adapter = new OptionsAdapter(this, optionNames, optionValues, optionIcons, optionEnabled);

		//Get the ListView and attach the adapter
		optionsList = (ListView) findViewById(R.id.ascLSVOptions);
		// The ListView is looked up again and given a new adapter on each call. The click listener
		// that onCreate sets after the last load stays on this view.
		optionsList.setAdapter(adapter);
}
	
	/**
	 * Chooses the automation screen when originKey equals the PDF automation title string, and
	 * defaultIntent otherwise. For example, an originKey that is null or holds any other text
	 * leads to defaultIntent.
	 */
	public void goBack() 
	{
		
		Intent originIntent = null;
		boolean intentFound = false;
		
		if (originKey != null){
			if (originKey.equals(getString(R.string.ACA_PDFAutomation))){
				originIntent = automationIntent;
				intentFound = true;
			}
		}
		
		if (intentFound == false){
			originIntent = defaultIntent;
		}
		launchWithExtras(originIntent);
		// launchWithExtras has already called finish before this line runs.
		finish();
	}	
	/**
	 * putExtra changes the intent stored in the field itself, so the extras are still present if
	 * that intent is launched again. The intent passed in must be non-null.
	 */
	public final void launchWithExtras(Intent origIntent2) 
	{
		
		origIntent2.putExtra("passingKey", passingKey);
		origIntent2.putExtra(getString(R.string.zPassOrigin), getString(R.string.zPKAutomationPDF));
		origIntent2.putExtra("passPurchasesInapp", purchasesInapp);
		origIntent2.putExtra("passPurchasesSubs", purchasesSubs);
		
		startActivity(origIntent2);
		finish();
	}
}

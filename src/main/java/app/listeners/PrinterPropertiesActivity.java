/*
 * Shows one printer's settings as a sectioned list, fills it from the launching intent, the
 * printer database or built-in values, and saves it when the user leaves. onCreate resolves the
 * printer, asks for Bluetooth to be switched on when the port needs it, builds the list and
 * attaches listeners; onActivityResult rebuilds the list after that request. goBack saves through
 * savePrinter and picks the next screen from origin. Every move to another screen goes through
 * launchIntent, which copies the shared fields into extras and finishes this activity. onCreate
 * must call populateOptions before it uses optionsList, because only populateOptions assigns it.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.database.PrinterDatabase;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Covers the older getColor, getDrawable and setBackgroundDrawable calls and
 * BluetoothAdapter.getDefaultAdapter used below.
 */
@SuppressWarnings("deprecation") @SuppressLint({"InlinedApi", "NewApi"})

public class PrinterPropertiesActivity extends AppCompatActivity {

	// AdHelper
    public AdManager activityHelper;
	
	// Key of the activity that opened this one
		public String origin;
		
		// Internal id such as "Printer1": savePrinter reads the digits after the first seven
		// characters as the row number, and setDefaultPrinterIfValid marks it as the default.
		public String printerNumber;
		// Read from the intent or from the database, and passed on unchanged to every launched
		// screen.
		public String printerDefault;
	
	// Set and cleared again while populating the options
		public boolean pendingCheck = false;
	
	// wrapper to prevent generating an additional warning if a brand is not selected
		public boolean brandWarningShown = false;
	
	//Print Information passed by bundle
		public Document2 document;
		// Passed through from the incoming intent to the next screen; nothing here reads them.
		public boolean readAndPrint;
		public ArrayList<String> purchasesInapp;
		public ArrayList<String> purchasesSubs;
	
	// Error reporter to log and show to the user if needed
		public ErrorReporter errorLogger;
	
	// Intents used to navigate to other activities
	
		public Intent toolsIntent;
		// The about and main intents stay null when the application label matches neither known
		// app, and launchIntent then only finishes.
		public Intent settingsIntent;
		public Intent aboutIntent;
		public Intent selectorIntent;
		public Intent bluetoothLeIntent;
		public Intent bluetoothIntent;

		// Chosen by goBack from the value of origin.
		public Intent printLabelIntent;
		public Intent printerOptionsIntent;
		public Intent noPrinterIntent;
		public Intent templatesIntent;
		public Intent noExistingPrintersIntent;
		public Intent onlineReprintIntent;

		// Launched through the ad helper rather than started directly; see launchIntent.
		public Intent mainIntent;
		public Intent labelIntent;
		
	//Classes List, lists to populate the ListView options
		public ArrayList<String> optionTitles = new ArrayList<>();
		// Parallel to optionTitles: entry i of the four lists together describe row i of the
		// ListView, so all four must keep the same length and order.
		public ArrayList<String> optionValues = new ArrayList<>();
		// Drawable resource ids, one per row.
		public ArrayList<Integer> optionIcons = new ArrayList<>();
		// True only at indices 0, 5, 9 and 15, the rows whose title is the default string, which
		// start each section.
		public ArrayList<Boolean> optionEnabled = new ArrayList<>();
	
	// Observed status value
		public androidx.lifecycle.MutableLiveData<String> statusData = new androidx.lifecycle.MutableLiveData<>();

    // Key to map from original label activity
		public String passingKey;
		// Never set here; forwarded as received, which is null unless a listener assigns it.
		public String passingKeyList;
		
	// Current Printer Object to be used on this activity
		public PrinterSettings printer;

	// Buttons to be used
		public Button wizardButton;
		
		// Assigned in populateOptions each time the adapter is rebuilt, so it is null until that
		// first call.
		public ListView optionsList;
				
	// Any result code returns here, including that of the Bluetooth enable request started in
	// onCreate with request code 1. OK keeps the port and may open the matching Bluetooth setup
	// screen; any other result switches the printer to Ethernet.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Calls the base implementation before the result is handled here.
		super.onActivityResult(requestCode, resultCode, data);

		
		
		System.out.println(resultCode);
		if(resultCode == RESULT_OK)
		{
			//
			//Start the adapter if we chose bluetooth as printer
			//
			if(printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetooth)))
			{
				// Previously connected device... maybe
				if (passingKey != null )
				{	
					// Opens the classic Bluetooth setup only when the address still equals the
					// default string, meaning no device was picked yet, and the caller did not
					// pass "BACK". Otherwise the list is simply rebuilt.
					if (!passingKey.equals("BACK") && printer.ipAddress.equals(getResources().getString(R.string.GeneralDefault))) {
						// Marks this screen as the origin so the setup screen can tell where it
						// was opened from.
						origin = "propertiesPrinter";
						launchIntent(bluetoothIntent);
					}

				
				}
			} else if (printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
				// Previously connected device... maybe
				if (passingKey != null && !passingKey.equals("BACK") && printer.ipAddress.equals(getResources().getString(R.string.GeneralDefault))) {
					// Mirrors the classic Bluetooth case but opens the BLE setup screen.
					origin = "propertiesPrinter";
					launchIntent(bluetoothLeIntent);
				}
			}

			
			
		}
		else // Fall back to ethernet
		{
			// Refusing or cancelling the enable request leaves a working configuration: Ethernet
			// port with the default IP from resources.
			printer.port = getString(R.string.LIST_Values_PrinterPortEthernet);
			printer.ipAddress = getString(R.string.ACTIVITY_APP_TXTPrinterIPDefault);
		}
		
		// Rebuilds the rows so a changed port also changes the address row title.
		populateOptions();

	}
	
	// Needed for the unchecked casts of the purchase lists read as Serializable extras.
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls that follow.
		setContentView(R.layout.activity_properties_printer);
		//
		//Error reporter to be used anywhere on this activity
		//
		errorLogger = new ErrorReporter(getApplicationContext());
		
		//Basic ActionBar show and effects.
		ActionBar ab = getSupportActionBar(); 
		
		// FlagSetter sets the action bar display options; the custom view below supplies the title
		// and logo.
		if (ab != null) FlagSetter.applyFlags(ab, true, true, false);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService
	            (Context.LAYOUT_INFLATER_SERVICE);
		
	    // Inflated with a null parent, so the custom view gets its layout params from the action
	    // bar.
	    View customActionBarView = inflater != null ? inflater.inflate(R.layout.action_bar_customized, null) : null;
	    
	    if (ab != null) ab.setCustomView(customActionBarView);
		
		/*
		 * Use this to add an icon and the application title to action bar 
		*/
		    
		// Setting application title
		((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_APP_Title));
			
		// Pick the logo matching the application label
		int appIconInteger = R.drawable.logo_full_rvs;
		// Picks the logo by the app's label: a string resource label is resolved, otherwise the
		// non-localized label is used. For example, a label equal to app_name_posters selects
		// posters_logo, and any other label keeps logo_full_rvs.
		Context c = getApplicationContext();	           		
		ApplicationInfo appInfo = c.getApplicationInfo();
		String appName = (appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : c.getString(appInfo.labelRes));
		if (appName.equals(c.getString(R.string.app_name_labels))){
			appIconInteger = R.drawable.labels_logo;
		} else if (appName.equals(c.getString(R.string.app_name_posters))){
			appIconInteger = R.drawable.posters_logo;
		}
		((ImageView) findViewById(R.id.action_bar_imgIcon)).setImageResource(appIconInteger);
		
		// The colors and the tinted back arrow come from the shared Bluetooth action bar
		// resources.
		if (ab != null) ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		
		Resources res = getResources(); 
		Drawable drawable = res.getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the white back arrow to the arrow color.
		drawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);  
		if (ab != null) ab.setHomeAsUpIndicator(drawable);
	    
	    //
	  	// END of Title assignment
	  	//
	    
	    // Setting up the required variables to launch any other activity
	  		printer = (PrinterSettings) getIntent().getSerializableExtra("passingPrinter");
	  		// Tells which wizard step or screen sent us here ("printerCompany", "printerModel",
	  		// "printerCommunication", "BACK" and others). It decides whether defaults are loaded
	  		// and whether setup screens open.
	  		passingKey = getIntent().getStringExtra("passingKey");
	  		// Decides in goBack which screen follows this one.
	  		origin = getIntent().getStringExtra(getString(R.string.zPassOrigin)); 	
	        printerNumber = getIntent().getStringExtra("passingPrinterNumber");
	        printerDefault = getIntent().getStringExtra("passingPrinterDefault");
	        // Carried only so launchIntent can hand it to the next screen.
	        document = (Document2) getIntent().getSerializableExtra("passingDocument");
	        readAndPrint = getIntent().getBooleanExtra("readAndPrint", false);
	            
	        // The casts assume the sender stored ArrayList instances; other types would throw
	        // ClassCastException.
	        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
	    	purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
	          
	  		// Launch the appropriate intent after finish execution 
	  		//
	  		selectorIntent = new Intent(this, ActivitySelectorOptions.class);	
	  		
	  		// Repeats the label lookup used for the logo.
	  		c = getApplicationContext();	           		
	  		appInfo = c.getApplicationInfo();
	  		appName = (appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : c.getString(appInfo.labelRes));
	  		
	  		// Two passes resolve the main screen: the labels app gets MainMenuActivity, the
	  		// posters app PostersActivityMain, and any other label leaves null.
	  		mainIntent = 				appName.equals(c.getString(R.string.app_name_labels)) 	? new Intent(c, MainMenuActivity.class)	: null;
	  		mainIntent = 				appName.equals(c.getString(R.string.app_name_posters)) 	? new Intent(c, PostersActivityMain.class)	: mainIntent;
	  		
	  		toolsIntent = new Intent(this, ToolsMenuActivity.class);
			settingsIntent = new Intent(this, SettingsSelectorActivity.class);
			labelIntent = new Intent(this, LabelSelectorActivity.class);
			
			c = getApplicationContext();	           		
	  		appInfo = c.getApplicationInfo();
	  		appName = (appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : c.getString(appInfo.labelRes));
	  		
	  		// Same label-based choice as mainIntent, for the about screen.
	  		aboutIntent = 				appName.equals(c.getString(R.string.app_name_labels)) 	? new Intent(c, AboutActivity.class)	: null;
	  		aboutIntent = 				appName.equals(c.getString(R.string.app_name_posters)) 	? new Intent(c, PostersActivityAbout.class)	: aboutIntent;
	  		
	  		// The BLE port uses BluetoothConfigActivity and the classic port
	  		// BluetoothConfigActivity2.
	  		bluetoothLeIntent = new Intent(this, BluetoothConfigActivity.class);
			bluetoothIntent = new Intent(this, BluetoothConfigActivity2.class);
			
			noPrinterIntent = new Intent(this, PrinterOptionsActivity.class);
			templatesIntent = new Intent(this, PrintTemplatesActivity.class);
			noExistingPrintersIntent = new Intent(this, SelectorFilesActivity.class);
			
			printLabelIntent = new Intent(this, PrintLabelsActivity.class);
			printerOptionsIntent = new Intent(this, AddPrinterActivity.class);
			onlineReprintIntent = new Intent(this, OnlineReprintActivity.class);
	  		
  		//
  		// END (Launch the appropriate intent after finish execution)
  		//
  		
  		// Wizard button
  			wizardButton = findViewById(R.id.appBTNWizard);
  		
		// Without a serialized printer, the database row named by printerNumber is used.
		// printerNumber may still be null at this point.
		if (printer == null)
		{
			PrinterDatabase db = new PrinterDatabase(getApplicationContext());
			printer = db.getPrinterByInternalId(printerNumber);
			printerDefault = db.getDefaultedById(printerNumber);
		}
  		
		if (printer != null)
		{
			if (passingKey != null)
			{
				// A company chosen in the wizard resets the model to that company's default and
				// also resets speed and darkness.
				if (passingKey.equals("printerCompany"))
				{
					// Set appropriate values for this printer - assign default because it's the first time coming here from wizard
					
					loadPrinterDetails(printer.brand, null);
					
				}	else if (passingKey.equals("printerModel")){
					
					// A chosen model is kept; only speed and darkness are reloaded for the company
					// and model pair.
					loadPrinterDetails(printer.brand, printer.model);
					
				}
			}
			
		}	else {
			PrinterDatabase db = new PrinterDatabase(getApplicationContext());
			// With no id, the first slot "Printer1" is tried.
			if (printerNumber == null)	printerNumber = "Printer1";
			printer = db.getPrinterByInternalId(printerNumber);
			printerDefault = db.getDefaultedById(printerNumber);
		}
		
		if (printer == null){
			printer = new PrinterSettings(	"newPrinter", 
														"newPrinter", 
														"Zebra", 
														"Zebra GX420t", 
														getString(R.string.LIST_Values_PrinterRibbonOFF), 
														"4", 
														"5", 
														"0", 
														"0", 
														"0", 
														"-", 
														getString(R.string.LIST_Values_PrinterPortEthernet), 
														"192.168.0.100", 
														"9100");
		}
		
		//
		// Ask for user to enable bluetooth if it's got connection or port set for that
		//
		if (printer.port.equals(getResources().getString(R.string.LIST_Values_PrinterPortBluetooth)))
		{
			// Classic Bluetooth port: a device without an adapter gets an alert whose OK button
			// goes to ExitDialogListener2. A disabled adapter triggers the system enable request.
			// An enabled one may go straight to device setup.
			BluetoothAdapter bluetoothAdapter = null;
										
			// Obtain the local Bluetooth adapter and check if device is sane
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				    		    
			if (bluetoothAdapter == null) 
			{
				// The dialog does not stop the code below, which still runs while the alert is
				// shown.
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.GeneralWarning))
				.setMessage(getResources().getString(R.string.WARNING_BluetoothUnavailable))
                .setPositiveButton(getResources().getString(R.string.GeneralOK), new ExitDialogListener2(this))
                .setIcon(android.R.drawable.ic_dialog_alert).show();			    	

			}
			
			// If the adapter is null, then Bluetooth is not supported
			boolean enabled;
			try {
				// A null adapter also reaches this point. The caught NullPointerException turns it
				// into "not enabled", but with no adapter only the warning dialog is shown and
				// neither the enable request nor the configuration screen is started.
				enabled = bluetoothAdapter.isEnabled();	 
			}	catch (NullPointerException e){
				e.printStackTrace();
				enabled = false;
			}
						
			if (enabled != true && bluetoothAdapter != null)
			{
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The answer arrives in onActivityResult, which continues the same setup path.
				startActivityForResult(enableIntent, 1);
				
			} 	else if (bluetoothAdapter != null)	{
			
				// Previously connected device... maybe
				if (passingKey != null )
				{	
					if (!passingKey.equals("BACK") && printer.ipAddress.equals(getResources().getString(R.string.GeneralDefault))) {
						origin = "propertiesPrinter";
						// Same condition as in onActivityResult: only a default address opens
						// device selection.
						launchIntent(bluetoothIntent);
					}

				
				}
			}
		}
		
		// An Ethernet address without a dot, such as a Bluetooth id kept from a previous port, is
		// replaced by the default IP.
		if (printer.port.equals(getResources().getString(R.string.LIST_Values_PrinterPortEthernet)))
		{
			// Validate decoded IP address on printer list, if not, set as default
    		if (!(printer.ipAddress.contains("."))) {
    			printer.ipAddress = getString(R.string.ACTIVITY_APP_TXTPrinterIPDefault);
    		}
		}
		
		if (printer.port.equals(getResources().getString(R.string.LIST_Values_PrinterPortBluetoothLE)))
		{
			// BLE port: same flow as the classic block, but its alert uses ExitDialogListener3.
			BluetoothAdapter bluetoothAdapter = null;
										
			// Obtain the local Bluetooth adapter and check if device is sane
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				    		    
			if (bluetoothAdapter == null) 
			{
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.GeneralWarning))
				.setMessage(getResources().getString(R.string.WARNING_BluetoothUnavailable))
                .setPositiveButton(getResources().getString(R.string.GeneralOK), new ExitDialogListener3(this))
                .setIcon(android.R.drawable.ic_dialog_alert).show();			    	

			}
			
			// If the adapter is null, then Bluetooth is not supported
			boolean enabled;
			try {
				// Throws NullPointerException when the adapter is null; the catch turns that into
				// "not enabled".
				enabled = bluetoothAdapter.isEnabled();	 
			}	catch (NullPointerException e){
				e.printStackTrace();
				enabled = false;
			}
			
			// Starts the enable request only when an adapter exists.
			if (enabled != true && bluetoothAdapter != null)
			{
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 1);
				
			} 	else if (bluetoothAdapter != null)	{
			
				// Previously connected device... maybe
				if (passingKey != null )
				{	
					if (!passingKey.equals("BACK") && printer.ipAddress.equals(getResources().getString(R.string.GeneralDefault))) {
						// Unlike the classic branch, origin is left as received before the BLE
						// setup screen opens.
						launchIntent(bluetoothLeIntent);
					}

				
				}
			}
		}
		
		
		// USB needs no pairing. Right after the communication step, a toast says whether the
		// device supports USB host mode.
		if (printer.port.equals(getString(R.string.LIST_Values_PrinterPortUSB)))
		{
			// Previously connected device... maybe
			if (passingKey != null )
			{	
				if (passingKey.equals("printerCommunication")){
					// FEATURE_USB_HOST is the platform feature flag for acting as a USB host.
					if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)){
						Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_USBHostUnsupported), Toast.LENGTH_LONG).show();
					}	else	{
						Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_USBRequirement), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		//
  		// END (Ask for user to enable bluetooth if it's got connection or port set for that)
  		//
		//
		// Populate options with required Values
			populateOptions();
			
		//
		//Manage the changes received on those variables
		//
		statusData.setValue(getString(R.string.GeneralNO));
		// LiveData hands its current value to a new observer once it is active, so ValueObserver
		// also gets the "NO" set just before.
		statusData.observe(this, new ValueObserver(this));
		// Cleared after setup so later changes start from false.
		pendingCheck = false;
		
		//
		// SETTING UP LISTENERS
		//
		wizardButton.setOnClickListener(new ShareClickListener(this, this));
		// optionsList exists here only because populateOptions ran above.
		optionsList.setOnItemClickListener(new PrinterMenuListener(this));
		
        // Any failure while reading the configuration is logged and does not stop the activity
        // from starting.
        try
        {	
    	   	// Read the distributor licence flag; the comparison result is not used
    		Context appContext = getApplicationContext();	
    		// LegacyConfig reads the stored configuration values for this context.
    		LegacyConfig properties = new LegacyConfig(appContext);
    		if (!(properties.getValue(appContext.getString(R.string.zConfigDistributorLicensed)).equals(appContext.getString(R.string.GeneralTrue)))){
    			properties.getValue(appContext.getString(R.string.zConfigDistributorLicensed)).equals(appContext.getString(R.string.GeneralMaybe));
    		}
        } catch (Exception e)	{		    		
    		// The last argument is a resource string passed to ErrorLogger with the exception.
    		ErrorLogger.logError(e, errorLogger, PrinterPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralA));
		}

		// Creating Banner Ad
		BannerAdView bav = new BannerAdView(getApplicationContext());
		// The banner is added to the root lytMain layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.lytMain);
		// Shows the banner in that layout; the second argument is passed as null.
		bav.showBanner(layout, null);
		
        // Initiating MyAppHelper
        activityHelper = new AdManager(this, getApplicationContext());
		
     // Interstitial scheduler
        activityHelper.scheduleAds();
        
	}
	
	//
	//Functions!!!
	//
	
	public final void populateOptions(){
		
		// The default string is used as the title of each section header row.
		String strDefault = getString(R.string.GeneralDefault);

		// Only origins "printLabels" and "printTemplatesNoPrinter" touch pendingCheck here.
		if(origin != null)
		{
			if ( origin.equals("printLabels") || origin.equals("printTemplatesNoPrinter")) {
				pendingCheck = true;
				pendingCheck = false;
				
			}
		}
		
		// onActivityResult can run before onCreate has finished resolving the printer, so the
		// database is tried again here.
		if (printer == null)
		{
			PrinterDatabase db = new PrinterDatabase(getApplicationContext());
			printer = db.getPrinterByInternalId(printerNumber);
			printerDefault = db.getDefaultedById(printerNumber);
		}
		
		
		// Populate lists
		optionTitles.clear();
		// Rows in order: header 0; name 1; company 2; model 3; no-printer action 4; header 5; port
		// 6; address 7; port number 8; header 9; speed 10; contrast 11; ribbon 12; calibrate 13;
		// peripheral 14; header 15; offset X 16; offset Y 17; tear-off 18.
		optionTitles.add(strDefault);
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTPrinterName));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTPrinterCompany));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTPrinterModel));
		optionTitles.add(getString(R.string.ACTIVITY_APP_BTNNoPrinter));
		optionTitles.add(strDefault);
		optionTitles.add(getString(R.string.GeneralCommunicationMethod));
		// The address row title follows the port: "Bluetooth ID" for classic and BLE, the IP title
		// for Ethernet, USB, serial and parallel. Any other port keeps the IP title as well.
		String ipAddressTitle = getString(R.string.GeneralPrinterIPAddress);
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetooth)) ? getString(R.string.APPBluetoothID) 		: ipAddressTitle;
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE)) ? getString(R.string.APPBluetoothID) 	: ipAddressTitle;
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortEthernet)) ? getString(R.string.GeneralPrinterIPAddress) : ipAddressTitle;
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortUSB)) ? getString(R.string.GeneralPrinterIPAddress) 		: ipAddressTitle;
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortSerial)) ? getString(R.string.GeneralPrinterIPAddress) 	: ipAddressTitle;
		ipAddressTitle = printer.port.equals(getString(R.string.LIST_Values_PrinterPortParallel)) ? getString(R.string.GeneralPrinterIPAddress) : ipAddressTitle;
		optionTitles.add(ipAddressTitle);
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTPrinterPort));
		optionTitles.add(strDefault);
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTSpeed));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTContrast));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTRibbon));
		optionTitles.add(getString(R.string.GeneralCalibrate));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTPeripheral));
		optionTitles.add(strDefault);
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTOffsetX));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTOffsetY));
		optionTitles.add(getString(R.string.ACTIVITY_APP_TXTTearOff));
		
		optionValues.clear();
		// Header rows show a section caption in the value column; rows 4 and 13 are actions and
		// show an empty value.
		optionValues.add(getString(R.string.APPBrandAndModel));
		optionValues.add(printer.name);
		// goBack reads the brand from index 2 of this list, so it must stay the third entry.
		optionValues.add(printer.brand);
		optionValues.add(printer.model);
		optionValues.add("");
		optionValues.add(getString(R.string.ACTIVITY_APP_TXTCommunication));
		optionValues.add(printer.port);
		optionValues.add(printer.ipAddress);
		optionValues.add(printer.portNumber);
		optionValues.add(getString(R.string.ACTIVITY_ACA_BTNGeneral));
		optionValues.add(printer.speed);
		optionValues.add(printer.darkness);
		optionValues.add(printer.ribbon);
		optionValues.add("");
		optionValues.add(printer.peripheral);
		optionValues.add(getString(R.string.GeneralOffsets));
		optionValues.add(printer.offsetX);
		optionValues.add(printer.offsetY);
		optionValues.add(printer.tearOff);
		
		optionIcons.clear();
		// icon_null marks the four header rows.
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_id);
		optionIcons.add(R.drawable.icon_printer_company);
		optionIcons.add(R.drawable.icon_printermodel);
		optionIcons.add(R.drawable.icon_support);
		optionIcons.add(R.drawable.icon_null); 
		optionIcons.add(R.drawable.icon_communication);
		optionIcons.add(R.drawable.icon_ip);
		optionIcons.add(R.drawable.icon_port);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_right);
		optionIcons.add(R.drawable.icon_temperature);
		optionIcons.add(R.drawable.icon_ribbon_control);
		optionIcons.add(R.drawable.icon_calibrate);
		optionIcons.add(R.drawable.icon_peripheral);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_offset_x);
		optionIcons.add(R.drawable.icon_offset_y);
		optionIcons.add(R.drawable.icon_offset_tear);
		
		optionEnabled.clear();
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(false);
		optionEnabled.add(false);
		
		// A new adapter is created on each call, so rows always reflect the current printer
		// fields.
		OptionsAdapter optionsAdapter = new OptionsAdapter(this, optionTitles, optionValues, optionIcons, optionEnabled );
		// The view is looked up again on each rebuild; it is the same ListView from the layout.
		optionsList = (ListView) findViewById(R.id.ascLSVOptions);
		optionsList.setAdapter(optionsAdapter);
	}
	
	// Runs on back press and on the action bar home button. It saves the printer and leaves for a
	// screen chosen by origin.
	public void goBack() {
		
		// The warning about an unselected brand appears at most once per activity instance. The
		// first back press with "Other company" shows it and stays; the next one saves and leaves
		// anyway.
		if (!brandWarningShown) {
			if (optionValues.get(2).equals("Other company")) {
				Dialog dialog = new Dialog(PrinterPropertiesActivity.this);
    	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	        dialog.setContentView(R.layout.dialog_info);
    	        TextView txtInfo = (TextView) dialog.findViewById(R.id.dwnTXTInfo);
    	        txtInfo.setText(getString(R.string.Notice_BrandNoSelected));
    	        Button btnOK = (Button) dialog.findViewById(R.id.diainfoBTNOK);
    	        // DialogDismissClickListener receives the dialog so its OK button can close it.
    	        btnOK.setOnClickListener(new DialogDismissClickListener(this, dialog));
    	        dialog.show();
    	        brandWarningShown = true;
    	        return;
			}
		}
		
		// A printer still named "DefaultPrinter" or the default string is renamed "NewPrinter"
		// before saving, so savePrinter does not swap its name for the model.
		if (printer.name.equals("DefaultPrinter") || printer.name.equals(getResources().getString(R.string.GeneralDefault))){
			printer.name = "NewPrinter";
			if (printerNumber == null)	printerNumber = "Printer1";
		}
		
		// Saving happens before navigation; a failed save only shows a toast or a log entry, and
		// the screen is left anyway.
		savePrinter();
    	
		// DOES EXIST AN ORIGIN OF THIS CALL?
    	 if(origin != null)
         {
       	  // BACK FROM PRINTTEMPLATES
       	  if(origin.equals("printTemplatesNoPrinter"))	launchIntent(printLabelIntent);
       	  	 //
       	  	 // NOW FROM PRINTLABELS
       	  	 //
       	  	 else	if(origin.equals("printLabels"))
       	  	 {
       	  		 // Coming from printLabels or printTemplatesNoPrinter, the user goes back to
       	  		 // printing labels with the updated printer.
       	  		 launchIntent(printLabelIntent);
       	  	 }
       	  		// Came from the selector because there were no existing printers
       	  		else	if(origin.equals("noExistingPrinters"))
       	  		{
       	  			// This key is passed in the extras by launchIntent.
       	  			passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
       	  			launchIntent(noExistingPrintersIntent);

       	  		}	else	if(origin.equals("originMainMenu"))	{
   	   	  			// An unknown origin also goes to the main screen. If mainIntent is null there,
   	   	  			// launchIntent only finishes.
   	   	  			launchIntent(mainIntent);
       	  		}	else	if(origin.equals("formOnlineReprint"))	{
   	   	  			launchIntent(onlineReprintIntent);
       	  		}	else	if(origin.equals("templatesNoPrinter"))	{
       		  		launchIntent(templatesIntent);
       	  		}
    	   	  	else {	launchIntent(mainIntent);	}
         }
    	 else {	launchIntent(noPrinterIntent);	}
	}
	
	
	// Writes the current printer into the database row of printerNumber, then may mark that row as
	// the default. Every exception, including a bad number format, is caught and logged.
	public final void savePrinter(){

		try{
		
			// Ids shorter than seven characters are replaced by "Printer1", so at least seven
			// characters remain for the number taken below.
			if (printerNumber == null)	printerNumber = "Printer1";
			// "Printer" is exactly seven characters: "Printer" alone passes this check but leaves
			// no digits, so parseInt throws and the catch below logs it.
			if (printerNumber.length() < 7)	printerNumber = "Printer1";
			
			// A name left at the default string takes the model name, for example "Zebra GX420t".
			String strDefault = getString(R.string.GeneralDefault);
			if (printer.name.equals(getString(R.string.GeneralDefault))) printer.name = printer.model;
			// Validate some entries before saving database
			if ((!printer.name.equals(strDefault)) && (!printer.brand.equals(strDefault)) && (!printer.model.equals(strDefault)))
			{
				// Create to update database
				PrinterDatabase db = new PrinterDatabase(getApplicationContext());
				// This always equals 7, the index just after the seven-character prefix. For
				// "Printer12", substring(7, 9) is "12" and parses to 12.
				int startIndex = printerNumber.length() - (printerNumber.length() - 7);
				Integer printerInternalNumber = Integer.parseInt(printerNumber.substring(startIndex, printerNumber.length()));
				String printerInternal = printerNumber;
				db.updatePrinter(
						printerInternalNumber, 
						printerInternal, 
						"YES", 
						printer.name, 
						printer.brand, 
						printer.model, 
						printer.ribbon, 
						printer.speed, 
						printer.darkness, 
						printer.offsetX, 
						printer.offsetY, 
						printer.tearOff, 
						printer.peripheral, 
						printer.port, 
						printer.ipAddress, 
						printer.portNumber,
						"YES");
				
				//Set default printer to be this printer just in case we got all set
				setDefaultPrinterIfValid();
				
			}	else	{
				// Shown when the name, brand or model still equals the default string; nothing is
				// written in that case.
				Toast.makeText(getApplicationContext(), getString(R.string.WARNING_PrinterRequiredData), Toast.LENGTH_LONG).show();
			}
			
		}	catch (Exception e)	{

	    	// Print stack trace to log
			ErrorLogger.logError(e, errorLogger, PrinterPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralB));
		
		}
	
	}
	
	// "-" in name, brand or model means that field is unset, and the default marker is then left
	// where it is.
	public final void setDefaultPrinterIfValid(){
		if ((!printer.name.equals("-")) && (!printer.brand.equals("-")) && (!printer.model.equals("-")))
		{
			// Update the default printer in the database
			PrinterDatabase db = new PrinterDatabase(getApplicationContext());
			// Only the id is passed; the database decides how any other default is handled.
			db.setDefaultPrinter(printerNumber);
		}
	}
	
	// A null model takes PrinterConfig's model for the company. speed and darkness are always
	// overwritten, even when the model is given.
	public final void loadPrinterDetails(String company, String model){
		// PrinterConfig computes model, command and codePage for the company and model given.
		PrinterConfig defaultPrinter; 
		defaultPrinter = new PrinterConfig(getApplicationContext(), company, model);
		printer.model = model == null ? defaultPrinter.model : model;
		// command and codePage are copied into speed and darkness as PrinterConfig provides them.
		printer.speed = defaultPrinter.command;
		printer.darkness = defaultPrinter.codePage;
	}
	
	// Back press follows the same save-and-route path as the home button.
	@Override
	public void onBackPressed(){
		goBack();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        // Returns the base result so the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }
	
	// Removes the ads created in onCreate before the base class tears down.
	@Override
	public void onDestroy()
	{
		// Any exception from removing ads is reported and does not stop super.onDestroy.
		try
		{
			
			//Finish banner Ad
			activityHelper.destroyAds();
		
		}	catch	(Exception e) 
		{
			// Reports the exception message under this class name together with a resource string.
			errorLogger.reportError(PrinterPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}
    
  //Handle Action Bar Item clicks here.
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  		
  		// Menu items that lead to a screen set destination and share one launchIntent call at the
  		// end; quit and home return early.
  		Intent destination;
  		int id = item.getItemId();
  		// mainIntent and aboutIntent may be null, and launchIntent then just finishes the
  		// activity.
  		if (id == R.id.mnuMain) {
  			destination = mainIntent;
  		} else if (id == R.id.mnuLabel) {
  			destination = labelIntent;
  		} else if (id == R.id.mnuTools)	{
  			destination = toolsIntent;
  		} else if (id == R.id.mnuAbout)	{
  			destination = aboutIntent;
  		} else if (id == R.id.mnuSettings)	{
  			destination = settingsIntent;
  		} else if (id == R.id.mnuQuit)	{
  			// Quit closes this screen without saving the printer.
  			finish();
  			return true;
  		} else if (id == android.R.id.home) {
  			// Home saves and routes exactly like the back button.
  			goBack();
  	        return true;
  	    } else {
  	    	// Unknown items go to the base class.
  	    	return super.onOptionsItemSelected(item);
  	    }
  		
  		launchIntent(destination);
  		
  		return true;
  	}
  	
  	public final void launchIntent(Intent destination)
	{
		// A null target ends this screen instead of starting one.
		if (destination == null) {
			finish();
			return;
		}
		// Every target gets the same extras, so each screen receives the full printer state and
		// routing keys this activity received or changed.
		destination.putExtra("passingPrinter", printer);
		destination.putExtra("passingPrinterDefault", printerDefault);
		// The extra key comes from a string resource, matching how onCreate reads the origin back.
		destination.putExtra(getString(R.string.zPassOrigin), origin);
		destination.putExtra("passingPrinterNumber", printerNumber);
		destination.putExtra("passingKey", passingKey);
		destination.putExtra("passingKeyList", passingKeyList);
		destination.putExtra("passingDocument", document);
		
		// Passed on unchanged from the intent.
		destination.putExtra("readAndPrint", readAndPrint);
		
        destination.putExtra("passPurchasesInapp", purchasesInapp);
        destination.putExtra("passPurchasesSubs", purchasesSubs);
		
		// Only the stored mainIntent object goes through the ad helper, which gets the intent to
		// start. Every other target starts at once, and this activity finishes.
		if (destination.equals(mainIntent)) {
			// This branch calls the ad helper and does not call finish itself.
			activityHelper.showAdThenStart(destination);
		} else {
			startActivity(destination);
			// Finishing keeps this screen out of the back stack, so back from the next screen does
			// not return here.
			finish();
		}
	}
	
}

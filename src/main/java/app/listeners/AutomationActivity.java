/*
 * Configuration screen for automatic PDF printing. onCreate reads the label type, rotation, scale
 * and PDF path from LegacyConfig, lets extras from the launching intent override them, and writes
 * rotation, label type and scale back. It then wires each settings row to a listener that receives
 * this activity. When LicenseManager reports unlimited, it starts PrintService and a one-second
 * Timer that posts UI refreshes through uiHandler to show the detected and last printed PDF.
 * Navigation through launchWithExtras cancels that timer, stops the service, forwards the purchase
 * lists and passingKey, then finishes this screen; onDestroy repeats the shutdown and releases
 * ads.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.database.ErrorContext;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.printing.PrintService;

import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Automation activity for configuring PDF-to-label auto-printing.
 * 
 * Provides configuration interface for:
 * - PDF file/folder path display
 * - Label type (height, width, type)
 * - Scale/rotation settings
 * 
 * Starts the background PrintService when automation is licensed.
 */
public class AutomationActivity extends AppCompatActivity {

	//------------------------------------------------------------
	
	// Layout elements
	public ImageButton 			configButton;
	/**
	 * Filled from LegacyConfig in onCreate; while automation runs, detectedText and
	 * lastPrintoutText are also rewritten on each refresh tick.
	 */
	public TextView				heightText, widthText, labelTypeText, rotationText, adjustModeText, pdfPathText, lastPrintoutText, detectedText;
	/**
	 * Clickable settings rows; each gets one listener in onCreate, and those listeners hold this
	 * activity so they can use its public fields and intents.
	 */
	public LinearLayout 		widthLayout, labelTypeLayout, heightLayout, adjustModeLayout, rotationLayout;
	
	public LegacyConfig settings;
	
	// Listeners
	public View.OnClickListener 	configListener, labelTypeListener, labelHeightListener, rotationListener, labelWidthListener, adjustModeListener;

	// Services & utilities
	public Intent 					mainIntent, toolsIntent, settingsIntent, selectorIntent, labelIntent, aboutIntent, extraIntent, defaultBackIntent, serviceIntent;
	
	/**
	 * Built from the purchase lists passed in the intent; its unlimited flag decides whether
	 * PrintService and the refresh timer are started.
	 */
	public LicenseManager licenseChecker;
	/**
	 * Supplies the purchase lists that launchWithExtras attaches to the next screen's intent.
	 */
	public BillingActivity 		purchaseManager;
	public ErrorReporter errorLogger;

	/**
	 * onDestroy calls destroyAds on it inside a try block, so a failure there is reported through
	 * errorLogger instead of interrupting shutdown.
	 */
	public AdManager adLoader;

	// Timer for auto-refresh of PDF detection status
	public Timer refreshTimer;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted from the
	 * Timer's background thread run where views may be changed.
	 */
	public final Handler uiHandler = new Handler();
	
	// Passed data
	public ArrayList purchasesSubs, purchasesInapp;
	/**
	 * Extras from the launching intent; passingKey is forwarded unchanged by launchWithExtras, and
	 * passingOrigin picks the back target in goBack.
	 */
	public String labelTypeExtra, rotationExtra, scaleExtra, pdfPath, passingOrigin, passingKey;
	/**
	 * Counts consecutive refresh ticks that show a non-empty detected value; on the tenth, the
	 * detected value is cleared and the count returns to zero.
	 */
	public int retryCount = 0;
	
	//------------------------------------------------------------
	
	/**
	 * Initializes the automation configuration screen.
	 * 
	 * Sets up:
	 * - Current PDF path display
	 * - Label type/size defaults
	 * - Configuration buttons
	 * - Starts the PrintService when licensed
	 * 
	 * @param savedInstanceState Saved state bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		LegacyConfig settings;
		
		super.onCreate(savedInstanceState);
		
		// Created before anything else so the catch blocks further down can report through it.
		errorLogger = new ErrorReporter(getApplicationContext());
		
		Intent passingIntent = getIntent();
		passingIntent.getStringExtra("selectDocumentsPrinter");
		// getSerializableExtra returns null when the launcher attached no list; the values go
		// straight to LicenseManager.
		purchasesInapp = (ArrayList)getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList)getIntent().getSerializableExtra("passPurchasesSubs");
		passingIntent.getStringExtra("passingDocument");
		// The label type, rotation and scale extras are non-null only when a selector screen sent
		// them back; below, they replace the stored values.
		labelTypeExtra = passingIntent.getStringExtra("selectDocumentsLabelType");
		rotationExtra = passingIntent.getStringExtra("selectDocumentsLabelRotation");
		scaleExtra = passingIntent.getStringExtra("selectDocumentsLabelScale");
		passingKey = passingIntent.getStringExtra("passingKey");
		passingOrigin = passingIntent.getStringExtra(getString(R.string.zPassOrigin));
				
		setContentView(R.layout.activity_automation);

		purchaseManager = new BillingActivity(getApplicationContext());
		licenseChecker = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);

		//Setup action bar with back button.
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		// The custom title bar is inflated with no parent; its title and icon are then found by id
		// through the activity.
		ab.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
		((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.GeneralAutomation));
		// Pick the logo by the application's label
		ImageView icon = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context appContext = getApplicationContext();
		ApplicationInfo appInfo = appContext.getApplicationInfo();
		// Uses the non-localized label when no label resource is set, otherwise resolves the
		// resource; the result is matched against the two app names to choose the logo, with
		// logo_full_rvs when neither matches.
		String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		icon.setImageResource(appName.equals(appContext.getString(R.string.app_name_labels))?R.drawable.labels_logo: (appName.equals(appContext.getString(R.string.app_name_posters))?R.drawable.posters_logo:R.drawable.logo_full_rvs));

		ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    // Tints the back arrow by multiplying it with the arrow colour, then installs it as the up
    // indicator.
    arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
    ab.setHomeAsUpIndicator(arrow);

		appContext = getApplicationContext();
		appInfo = appContext.getApplicationInfo();
		appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		Intent labelsMainIntent = new Intent(appContext, MainMenuActivity.class);
		// The label decides which main screen to open. If it matches neither app name, the labels
		// main screen is used.
		mainIntent = appName.equals(appContext.getString(R.string.app_name_posters)) ? new Intent(appContext, PostersActivityMain.class) : labelsMainIntent;
		
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		// Points at this same activity, so choosing settings from the menu restarts this screen
		// through launchWithExtras.
		settingsIntent = new Intent(this, AutomationActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);
		appContext = getApplicationContext();
		appInfo = appContext.getApplicationInfo();
		appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		Intent labelsAboutIntent = new Intent(appContext, AboutActivity.class);
		// Same label test as for mainIntent. aboutIntent is the labels about screen when the label
		// matches neither name.
		aboutIntent = appName.equals(appContext.getString(R.string.app_name_posters)) ? new Intent(appContext, PostersActivityAbout.class) : labelsAboutIntent;
		this.extraIntent = new Intent(this, SelectorActivity.class);
		// Back target used by goBack unless the origin was the most-used screen.
		defaultBackIntent = new Intent(this, FunctionsActivity.class);

		licenseChecker = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
		
		selectorIntent = new Intent(this, ActivitySelectorOptions.class);
		
		//Referenced xml components---------------------------------------------------------
		heightText = (TextView)findViewById(R.id.aaTXTLabelHeightSelected);
    widthText = (TextView)findViewById(R.id.aaTXTLabelWidthSelected);
		labelTypeText = (TextView)findViewById(R.id.aaTXTLabelTypeSelected);
		rotationText = (TextView)findViewById(R.id.aaTXTRotationSelected);
		adjustModeText = (TextView)findViewById(R.id.aaTXTAdjustModeSelected);
		pdfPathText = (TextView)findViewById(R.id.aaTXTPDFPath);
		lastPrintoutText = (TextView)findViewById(R.id.aaTXTLastPrintout);
		detectedText = (TextView)findViewById(R.id.aaTXTDetected);
				
		heightLayout = (LinearLayout)findViewById(R.id.aaLYTLabelHeight);
		labelTypeLayout = (LinearLayout)findViewById(R.id.aaLYTLabelType);
		rotationLayout = (LinearLayout)findViewById(R.id.aaLYTRotation);
	    widthLayout = (LinearLayout)findViewById(R.id.aaLYTLabelWidth);
	    rotationLayout = (LinearLayout)findViewById(R.id.aaLYTRotation);
	    adjustModeLayout = (LinearLayout)findViewById(R.id.aaLYTAdjustMode);
		
		//----------------------------------
		
		settings = new LegacyConfig(getApplicationContext());
						
		// Stored values are shown first; any selector extras checked below overwrite the rotation,
		// label type and scale texts.
		rotationText.setText(settings.getValue("documentLabelRotation"));
		widthText.setText(settings.getValue("labelDefaultWidth"));
		heightText.setText(settings.getValue("labelDefaultHeight"));
		adjustModeText.setText(settings.getValue("documentLabelScale"));
		labelTypeText.setText(settings.getValue(getString(R.string.zAutomationPDFLabelType)));
		// The automation mode setting chooses which key holds the path: if it equals the
		// GeneralFolder string, the folder key is read, otherwise the file key.
		pdfPath = settings.getValue(getString(settings.getValue(getString(R.string.zDBConfigPDFAutomationMode)).equals(getString(R.string.GeneralFolder))?R.string.zDBConfigPDFAutomationFolder:R.string.zDBConfigPDFAutomationFile));
		pdfPathText.setText(pdfPath);
	    lastPrintoutText.setText(settings.getValue(getString(R.string.zAutomationLastPDFPrinted)));
	    
	    configButton = (ImageButton)findViewById(R.id.aaBTNConfig);
		
		//If we are getting back from a doc/printer selection, populate.
		if (labelTypeExtra!=null)
	    	labelTypeText.setText(labelTypeExtra);
	    if (rotationExtra!=null)
	    	rotationText.setText(rotationExtra);
	    if (scaleExtra!=null)
	    	adjustModeText.setText(scaleExtra);
		
	    // Store the current selections.
	    settings.saveSetting("documentLabelRotation", rotationText.getText().toString(), getString(R.string.zConfigOldS9));
	    settings.saveSetting(getString(R.string.zAutomationPDFLabelType), labelTypeText.getText().toString(), getString(R.string.zConfigOldS9));
	    settings.saveSetting("documentLabelScale", adjustModeText.getText().toString(), getString(R.string.zConfigOldS9));
	    
	    //Listeners-----------------
	    configListener = new ConfigClickListener(this);
	    labelTypeListener = new LabelTypeClickListener(this);
	    labelHeightListener = new DefaultHeightClickListener(this);
	    labelWidthListener = new LabelWidthDialogListener(this);
		rotationListener = new RotationListener(this);
		adjustModeListener = new PdfScaleClickListener(this);
		
		adjustModeLayout.setOnClickListener(adjustModeListener);
	    rotationLayout.setOnClickListener(rotationListener);
		widthLayout.setOnClickListener(labelWidthListener);
	    labelTypeLayout.setOnClickListener(labelTypeListener);
	    heightLayout.setOnClickListener(labelHeightListener);
	    configButton.setOnClickListener(configListener);
		
		// Builds an ErrorContext with the value 1 and verifies it against this class name; when
		// verify returns false, a long toast with the license notice is shown and setup continues.
		if (!(new ErrorContext(this.getApplicationContext(), 1).verify(AutomationActivity.class.getSimpleName(), true)))
			Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_TryingToBreakLicense), Toast.LENGTH_LONG).show();
		
		// Locks the screen to portrait; the sensor still chooses between upright and upside down.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		
		// Reads the distributor licensing state; the result is not used.
		try {
	        Context c = getApplicationContext();
			LegacyConfig config = new LegacyConfig(c);
			if (!config.getValue(c.getString(R.string.zConfigDistributorLicensed)).equals(c.getString(R.string.GeneralTrue))) {
				config.getValue(c.getString(R.string.zConfigDistributorLicensed)).equals(c.getString(R.string.GeneralMaybe));
			}
		} catch (Exception x) { errorLogger.reportError(AutomationActivity.class.getSimpleName(), LicenseCheckMarker.class.getSimpleName(), x.getMessage()); }

		// Runtime permission requests exist only from Android M on; the answer arrives in
		// onRequestPermissionsResult with request code 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);

	    // Ads
	    BannerAdView adCon = new BannerAdView(getApplicationContext());
	    adCon.showBanner((LinearLayout)findViewById(R.id.lytMain), null);
	    
	    new AdManager(this, getApplicationContext()).initAdsNow();
	   
	    // Create the automation file if it doesn't exist
	    this.settings = new LegacyConfig(getApplicationContext());
	    // Reads the file-mode key whatever the automation mode is; if that file is missing and its
	    // parent directory is writable, an empty file is created there, and an IOException is
	    // reported rather than thrown.
	    pdfPath = this.settings.getValue(getString(R.string.zDBConfigPDFAutomationFile));
	    File pdf = new File(pdfPath);
	    if (!pdf.exists())
	    	try {
	    		if (pdf.getParentFile() != null && pdf.getParentFile().canWrite())
	    			pdf.createNewFile();
	    	} catch (IOException x) { ExceptionReporter.report(x, errorLogger, AutomationActivity.class.getSimpleName(), OnCreateMarker.class.getSimpleName()); }
	    
	    serviceIntent = new Intent(this, PrintService.class);
	    
	    // Without the unlimited license, neither PrintService nor the timer starts and
	    // refreshTimer stays null; launchWithExtras and onDestroy both check for null before
	    // cancelling.
	    if (licenseChecker.unlimited) {
	    	
	    	startService(serviceIntent);
			
	    	// Refresh the detected and last printed values every second.
	    	TimerTask refreshList = new TimerTask() {
				
				@Override
				public void run() {
					// TimerTask runs on the Timer's own thread, so the view updates are handed to
					// uiHandler instead of being done here.
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							LegacyConfig settings;
							// A fresh LegacyConfig is built on each tick so that values saved
							// since the last tick are read.
							settings = new LegacyConfig(getApplicationContext());
							detectedText.setText(settings.getValue(getString(R.string.zAutomationPDFDetected)));
							lastPrintoutText.setText(settings.getValue(getString(R.string.zAutomationLastPDFPrinted)));
							// Trace: while the detected value stays non-empty, ticks one to nine
							// increment the counter and return; the tenth saves an empty detected
							// value and resets the counter to 0; an empty value also resets it.
							if (!settings.getValue(getString(R.string.zAutomationPDFDetected)).equals("")) {
								if (++retryCount != 10)
									return;
								settings.saveSetting(getString(R.string.zAutomationPDFDetected), "", getString(R.string.zConfigOldS9));
							}
							retryCount = 0;
						
						}
					});
				}
			};
			refreshTimer = new Timer();
			// Runs immediately (delay 0), then every 1000 ms at a fixed rate until
			// launchWithExtras or onDestroy cancels the timer.
			refreshTimer.scheduleAtFixedRate(refreshList, 0, 1000);
	    }
	    else
	    	Toast.makeText(getApplicationContext(), getString(R.string.Notice_LicenseAutomationRequired), Toast.LENGTH_LONG).show();
	    
	    // Ads
	    adCon = new BannerAdView(getApplicationContext());
	    adCon.showBanner((LinearLayout)findViewById(R.id.lytMain), null);
	    adLoader = new AdManager(this, getApplicationContext());
	    adLoader.initAdsNow();
	    
	}
	
	//------------------------------------------------------------
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
        	case 1: {
        		 
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the
                // request order; an empty result array is treated as a denial and also shows the
                // warning.
                if(!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Explain why storage access is needed.
                	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	        builder.setTitle(getString(R.string.GeneralWarning));
        	        TextView messageText = new TextView(this);
        	        LinearLayout messageView = new LinearLayout(this);
        	        ImageView image = new ImageView(this);
        	        image.setImageResource(R.drawable.icon_warning);
        	        TextViewStyler.applyTextStyle(this.getApplicationContext(), R.color.ble_button_backcolor, messageText, 16.0F, getResources().getString(R.string.NOTICE_PERMISSION_STORAGE));
        	        // Places the icon at index 0 and the message at index 1 of messageView; the
        	        // returned params get a height of 80, and the icon width is then set to 80.
        	        LayoutHelper.addViewsToLayout(messageView, image, 0, messageText, 1).height = 80;
        	        image.getLayoutParams().width = 80;
        	        ((ViewGroup.MarginLayoutParams)messageText.getLayoutParams()).setMargins(10, 15, 10, 10);
        	        ((ViewGroup.MarginLayoutParams)image.getLayoutParams()).setMargins(10, 15, 10, 10);
        	        
        	        builder.setView(messageView);
        	        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
        	        
        	        builder.show();
                }
                // Other request codes are ignored after the superclass call.
                return;
            }
        }
    }
	
	//------------------------------------------------------------
	
	// Launch the next activity, checking for past ones.
	public final void launchWithExtras(Intent intent)
	{
		// Cancels the refresh timer and stops PrintService before leaving, so leaving through here
		// ends automation.
		if (refreshTimer!=null)
			refreshTimer.cancel();
		
		if (serviceIntent!=null)
			stopService(serviceIntent);
		
		// Pass the purchase lists on to the next activity.
		ArrayList<String> purchasesInapp = purchaseManager.drainInAppPurchases();
		ArrayList<String> purchasesSubs = purchaseManager.subscriptionPurchases;

		intent.putExtra("passingKey", passingKey);
		// Marks this screen as the origin for whatever activity is opened next.
		intent.putExtra(getString(R.string.zPassOrigin), getString(R.string.ACA_PDFAutomation));
		intent.putExtra("passPurchasesInapp", purchasesInapp);
		intent.putExtra("passPurchasesSubs", purchasesSubs);

		startActivity(intent);
		// Finishing removes this screen, so going back from the next activity does not return
		// here.
		finish();
	}

	@Override
	/** Catches the hardware back button press, and sends a software back signal */
	public void onBackPressed() {
	    // The hardware back button goes through goBack, which also stops the timer and service via
	    // launchWithExtras.
	    goBack();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	public void onDestroy() {
		if (refreshTimer!=null)
			refreshTimer.cancel();
		if (serviceIntent!=null)
			stopService(serviceIntent);
		// If ad teardown throws, the message is reported and super.onDestroy still runs.
		try {
			adLoader.destroyAds();
		} catch (Exception x) { errorLogger.reportError(AutomationActivity.class.getSimpleName(), getString(R.string.GeneralQ), x.getMessage()); }
		super.onDestroy();
	}
	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// All menu targets except quit and home pass through launchWithExtras; quit only finishes,
		// which leaves the timer and service shutdown to onDestroy.
		if (id == R.id.mnuLabel) {
			launchWithExtras(labelIntent);
			return true;
		}
		else if (id == R.id.mnuMain) {
			launchWithExtras(mainIntent);
			return true;
		}
		else if (id == R.id.mnuTools) {
			launchWithExtras(toolsIntent);
			return true;
		}
		else if (id == R.id.mnuAbout) {
			launchWithExtras(aboutIntent);
			return true;
		}
		else if (id == R.id.mnuSettings) {
			launchWithExtras(settingsIntent);
			return true;
		}
		else if (id == R.id.mnuQuit) {
			finish();
			return true;
		}
		else if (id == android.R.id.home) {
			goBack();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Opens mainIntent when passingOrigin equals the most-used marker string; a null or any other
	 * origin leads to defaultBackIntent.
	 */
	public void goBack() {
		// Go back to previous activity, which could include selected items.
		if (passingOrigin != null)
		{
			if (passingOrigin.equals(getString(R.string.ASM_MostUsed)))
			{
				launchWithExtras(mainIntent);
				finish();
				return;
			}
		}
		launchWithExtras(defaultBackIntent);
	}

}

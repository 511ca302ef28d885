package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.listoptions.OptionsAdapter;
import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import scanner.ScanResultParser;
import app.util.ResultPair;

import java.util.ArrayList;

/**
 * Tools menu screen offering the barcode reader, database editor and list editor. Every exit
 * except Quit goes through launchAndFinish, so this screen is always removed from history when it
 * is left.
 */
public class ToolsMenuActivity extends AppCompatActivity {

    /*
    This view is used as the tools menu of the selector:
    barcode reader, database editor and list editor.
    */

    // Fields holding class-wide values
    public Intent selfIntent;
    public Intent defaultIntent;
    public Intent editorIntent;
    public Intent backIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public String passingKey;
    public ErrorReporter reporter;
    public ListView optionsList;
    public BillingActivity billing;

    public ArrayList<String> optionTitles;
    public ArrayList<String> optionSubtitles;
    public ArrayList<Integer> optionIcons;
    public ArrayList<Boolean> optionFlags;

    public AdManager adManager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the parent layout and Action Bar
        setContentView(R.layout.activity_selector_customized);
        // Starts empty so launchAndFinish always has a non-null key to pass on, even when no
        // option has set one.
        passingKey = "";

        // The four option lists are parallel. Entry i of each describes row i of the list, so they
        // must keep the same length and order.
        optionTitles = new ArrayList<String>();
        optionSubtitles = new ArrayList<String>();
        optionIcons = new ArrayList<Integer>();
        optionFlags = new ArrayList<Boolean>();

        // Error reporting
        reporter = new ErrorReporter(getApplicationContext());

        this.billing = new BillingActivity(this.getApplicationContext());

		// Prepare the actionbar
		ActionBar actionBar = getSupportActionBar();
		// Enable the home button
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	actionBar.setDisplayShowCustomEnabled(true);
    	// Disable overall title
    	actionBar.setDisplayShowTitleEnabled(false);

        // Load a view from the raw XML format (from the res folder)
        View customNav = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(customNav);
        
        // Assign title
        TextView title = (TextView) findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.ACTIVITY_ATM_Title));
        
        // Change logo depending on the program being used
        ImageView logo = (ImageView)findViewById(R.id.action_bar_imgIcon);
        // The running app's display label picks the logo. A labelRes of 0 means the label exists
        // only as a literal, so nonLocalizedLabel is read instead.
        Context originContext = getApplicationContext();
        ApplicationInfo ai = originContext.getApplicationInfo();
        int labelRes = ai.labelRes;
        String appName;
        if (labelRes == 0) {
            appName = ai.nonLocalizedLabel.toString();
        } else {
            appName = originContext.getString(labelRes);
        }
	
		// Only the two known app names get their own logo. Any other label falls back to the
		// generic full logo.
		if (appName.equals(originContext.getString(R.string.app_name_labels))){
	        logo.setImageResource(R.drawable.labels_logo);
		}
		else if (appName.equals(originContext.getString(R.string.app_name_posters))){
	        logo.setImageResource(R.drawable.posters_logo);
		}
		else {
	        logo.setImageResource(R.drawable.logo_full_rvs);
		}
		
        // Change background color
        int backIntColor = getResources().getColor(R.color.ble_actionbar_button_backcolor);
        ColorDrawable backColor = new ColorDrawable(backIntColor);
        actionBar.setBackgroundDrawable(backColor);
        
        // Change arrow color
        int arrIntColor = getResources().getColor(R.color.ble_actionbar_button_arrowcolor);
    	Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    	// MULTIPLY multiplies the arrow's pixels by arrIntColor, so a white arrow takes on that
    	// colour and keeps its transparent shape.
    	backArrow.setColorFilter(arrIntColor, PorterDuff.Mode.MULTIPLY);
    	actionBar.setHomeAsUpIndicator(backArrow);

        // Define the main activity from the selector program
        Context context = getApplicationContext();
        ApplicationInfo ai2 = context.getApplicationInfo();
        int labelRes2 = ai2.labelRes;
        String appName2;
        if (labelRes2 == 0) {
            appName2 = ai2.nonLocalizedLabel.toString();
        } else {
            appName2 = context.getString(labelRes2);
        }
		// Stays null when the label matches neither known app name. Back, home and mnuMain all
		// launch this intent.
		backIntent = null;
	
		if (appName2.equals(context.getString(R.string.app_name_labels))){
			backIntent = new Intent(context, MainMenuActivity.class);
		}
		// This is a separate if rather than an else-if, so if both names were equal the posters
		// main activity would win.
		if (appName2.equals(context.getString(R.string.app_name_posters))){
			backIntent = new Intent(context, PostersActivityMain.class);
		}
        
        // Create intents for program item navigation
        defaultIntent = new Intent(this, AdminSelectorActivity.class);
        
        editorIntent = new Intent(this, EditorMenuActivity.class);
        
        selfIntent = new Intent(this, ToolsMenuActivity.class);
        
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        
        // Define the About activity from the selector program
        Context context2 = getApplicationContext();
        ApplicationInfo ai3 = context2.getApplicationInfo();
        int labelRes3 = ai3.labelRes;
        String appName3;
        if (labelRes3 == 0) {
            appName3 = ai3.nonLocalizedLabel.toString();
        } else {
            appName3 = context2.getString(labelRes3);
        }
		// Same rule as backIntent: null unless the label matches one of the two known app names.
		aboutIntent = null;
	
		if (appName3.equals(context2.getString(R.string.app_name_labels))){
			aboutIntent = new Intent(context2, AboutActivity.class);
		}
		if (appName3.equals(context2.getString(R.string.app_name_posters))){
			aboutIntent = new Intent(context2, PostersActivityAbout.class);
		}
        
        @SuppressWarnings("unused")
        Intent permissionIntent = new Intent(this, PermissionGateActivity.class);

        // Prepare the data for the list
        String GeneralDefault = getString(R.string.GeneralDefault);
        // Main list of options
        optionTitles.clear();
        // Rows alternate header and option. Even indices are headers with the generic title and
        // odd indices are the tools, e.g. index 1 is the barcode reader.
        optionTitles.add(GeneralDefault);
        optionTitles.add(getString(R.string.ACTIVITY_ATM_Button_BarcodeReader));
        optionTitles.add(GeneralDefault);
        optionTitles.add(getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor));
        optionTitles.add(GeneralDefault);
        optionTitles.add(getString(R.string.ACTIVITY_ATM_Button_ListEditor));
        
        // Secondary list of options
        optionSubtitles.clear();
        // On header rows the subtitle carries the section name, and on option rows it carries the
        // description.
        optionSubtitles.add(getString(R.string.ACTIVITY_ATM_Button_BarcodeReader));
        optionSubtitles.add(getString(R.string.ACTIVITY_AS_DetailsBarcodeReader));
        optionSubtitles.add(getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor));
        optionSubtitles.add(getString(R.string.ACTIVITY_AS_DetailsDatabase));
        optionSubtitles.add(getString(R.string.ACTIVITY_ATM_Button_ListEditor));
        optionSubtitles.add(getString(R.string.ACTIVITY_AS_DetailsLists));
        
        // Icons
        optionIcons.clear();
        // Header rows use icon_null so only the real options show an icon.
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_reader);
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_database);
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_list);
        
        // Flags for header rows
        optionFlags.clear();
        // true marks a header row. The pattern must match the titles above, with true at 0, 2 and
        // 4.
        optionFlags.add(true);
        optionFlags.add(false);
        optionFlags.add(true);
        optionFlags.add(false);
        optionFlags.add(true);
        optionFlags.add(false);

        // Create the adapter and assign it to the list
        OptionsAdapter adapter = new OptionsAdapter(this, optionTitles, optionSubtitles, optionIcons, optionFlags);
        optionsList = (ListView) findViewById(R.id.ascLSVOptions);
        optionsList.setAdapter(adapter);
        optionsList.setOnItemClickListener(new ToolsItemClickListener(this));

        // Check the licence state of the program that is running
        try {
            Context ctxConfig = getApplicationContext();
            LegacyConfig Versions = new LegacyConfig(ctxConfig);
            
            // Not an unlocked version
            if (!Versions.getValue(ctxConfig.getString(R.string.zConfigDistributorLicensed)).equals(ctxConfig.getString(R.string.GeneralTrue)))
            {
                // Trial version
                Versions.getValue(ctxConfig.getString(R.string.zConfigDistributorLicensed)).equals(ctxConfig.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            ErrorReporter reporter = new ErrorReporter(getApplicationContext());
            ErrorLogger.logError(e, reporter, ToolsMenuActivity.class.getSimpleName(), ToolsMenuOnCreateMarker.class.getSimpleName());
        }
		
        // Load the ad view
        BannerAdView myAdView = new BannerAdView(getApplicationContext());
        										
        LinearLayout lytMain = (LinearLayout)findViewById(R.id.lytMain);
        myAdView.showBanner(lytMain, null);
		
        // Initialise the ads
        adManager = new AdManager(this, this.getApplicationContext());
        // adManager must be set here because onDestroy calls destroyAds on it.
        adManager.initAdsNow();
		
    }

    /*
    Start the target activity and remove this activity from
    history
    */
    
    public final void launchAndFinish(Intent targetIntent) {
        // No target is defined when the app label matches neither known app name; just close
        if (targetIntent == null) {
            finish();
            return;
        }
        // Return directly to operations
        targetIntent.putExtra("readAndPrint", true);
        // Return data with the exit
        targetIntent.putExtra("passingKey", this.passingKey);
        // Pass the billing data
        ArrayList<String> purchasesList = this.billing.drainInAppPurchases();
        // The in-app list comes from drainInAppPurchases, while the subscription list is read
        // straight from the field. Both travel as extras to the next screen.
        ArrayList<String> subsPurchasesList = this.billing.subscriptionPurchases;
        targetIntent.putExtra("passPurchasesInapp", purchasesList);
        targetIntent.putExtra("passPurchasesSubs", subsPurchasesList);
        // finish() follows, so back from the target screen does not return here.
        startActivity(targetIntent);
        // Remove from history
        finish();
    }
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result, whatever its request code, ends by relaunching this screen. A
        // parsed result with non-null content is first shown as two long toasts, name then
        // content.
        ResultPair scanResult = ScanResultParser.parseResult(requestCode,
                resultCode, intent);
        if (scanResult != null) {
            // handle scan result
            String content = (String)scanResult.first;
            String name = (String)scanResult.second;
            if (content != null) {
                Toast.makeText(getApplicationContext(), name, Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG).show();
            }
        }
            
        // Load the same activity to clear the back button stack
        launchAndFinish(selfIntent);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Every menu choice except Quit replaces this screen through launchAndFinish. Tools
	    // relaunches this same screen, and Quit only finishes it.
	    switch (item.getItemId()) {
	        case R.id.mnuMain:
	            launchAndFinish(backIntent);
	            return true;
	        case R.id.mnuLabel:
	            launchAndFinish(labelIntent);
	            return true;
	        case R.id.mnuTools:
	            launchAndFinish(selfIntent);
	            return true;
	        case R.id.mnuAbout:
	            launchAndFinish(aboutIntent);
	            return true;
	        case R.id.mnuSettings:
	            launchAndFinish(settingsIntent);
	            return true;
	        case R.id.mnuQuit:
			    finish();
			    return true;
	        case android.R.id.home:
	            launchAndFinish(backIntent);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    /**
     * Back always goes to the running app's main activity rather than the previous screen.
     */
    @Override
	public void onBackPressed()
	{
    	// Return to the main activity
		launchAndFinish(backIntent);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.action_bar_rightmenu, menu);
	  return super.onCreateOptionsMenu(menu);
	}

    /*
    Dispose of ads properly
    */
    @Override
    public void onDestroy() {
        // super.onDestroy() always runs. When destroyAds throws, the error report is made first.
        try {
            this.adManager.destroyAds();
        }
        catch (Exception ex) {
            // Report the error with no additional information
            this.reporter.reportError(ToolsMenuActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        // Run the default destroy handler
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Handle the result based on the given request code
        switch (requestCode) {
        // Only request code 1 is handled, and it leads to a barcode scan. Other codes are ignored.
        case 1: {
            // If the array is empty, then the permission was denied
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission was granted
                try {
                    // Start the barcode scan
                    ScanResultParser parser = new ScanResultParser(this);
                    // A NoSuchMethodError while starting the scan becomes a generic error toast
                    // instead of ending the app.
                    parser.startScan();
                }
                catch (NoSuchMethodError ex) {
                    Toast.makeText(getApplicationContext(), getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
                }
            }
            else {
                // The permission was denied
                // Refresh the activity
                launchAndFinish(selfIntent);
                // A denied or empty result relaunches this screen instead of scanning.
                return;
            }

            return;
        }
        }
    }

}

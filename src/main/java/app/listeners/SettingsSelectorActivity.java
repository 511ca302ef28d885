/*
 * An activity that shows a settings menu as a list and routes navigation out of it. onCreate sets
 * up error reporting, billing and a custom action bar whose icon depends on the application's
 * label. It then builds the navigation intents, fills four parallel lists for OptionsAdapter,
 * attaches an item click listener and starts banner and full ads. Back press, the up arrow and the
 * navigation items of the action bar menu all leave through launchAndFinish, which forwards the
 * passing key and purchase lists and then finishes this activity, while Quit finishes directly.
 * onDestroy releases the ads before the superclass teardown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;

import java.util.ArrayList;

/**
 * Builds and displays a preferences menu. It can send to the main menu.
*/
public class SettingsSelectorActivity extends AppCompatActivity {

    // Error logging tool.
    public ErrorReporter errorLogger;
    
    // Passing key.
    public String passedData;
    
    // Billing.
	public BillingActivity purchaseManager;

    // Ads
    public AdManager adManager;
	
	// Pack intents and the passing key.
    public Intent printersIntent;
    public Intent peripheralsIntent;
	public Intent settingsIntent;
    /**
     * backIntent, mainIntent and aboutIntent are null when the application name matches neither
     * known name, and launchAndFinish then only finishes.
     */
    public Intent backIntent;
    public Intent aboutIntent;
    public Intent mainIntent;
    public Intent automationIntent;
    public Intent labelIntent;
    public Intent homeIntent;
    public Intent toolsIntent;
    
  	// OnCreate: Build list, initialize, parse list info and take ids.
  	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		errorLogger = new ErrorReporter(getApplicationContext());
		
		// The layout must be set before the findViewById calls below that look up its list and ad
		// container.
		setContentView(R.layout.activity_selector_customized);
		
		// Activity/Application control setup.
		purchaseManager = new BillingActivity(getApplicationContext());
		
		// Build custom action bar.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// The custom view is installed before the title and icon are looked up, because those
		// views live inside it.
		actionBar.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
		TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
		actionBarTitle.setText(getString(R.string.ACTIVITY_ACM_TITLE));
		ImageView actionBarIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
	    Context context = getApplicationContext();
	    ApplicationInfo information = context.getApplicationInfo();
	    int labelstringId = information.labelRes;
	    // A labelRes of 0 means the label is a literal held in nonLocalizedLabel; otherwise the
	    // resource id is resolved with getString, so both forms are compared as plain strings
	    // below.
	    String applicationName = labelstringId == 0 ? information.nonLocalizedLabel.toString() : context.getString(labelstringId);
		// The labels name gets labels_logo, the posters name gets posters_logo, and any other name
		// falls to logo_full_rvs.
		if(applicationName.equals(context.getString(R.string.app_name_labels))){
			actionBarIcon.setImageResource(R.drawable.labels_logo);
		}
		else if(applicationName.equals(context.getString(R.string.app_name_posters))){
			actionBarIcon.setImageResource(R.drawable.posters_logo);
		}
		else{
			actionBarIcon.setImageResource(R.drawable.logo_full_rvs);
		}
		
		// Customize actionbar colors.
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
	    Drawable indicator = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the arrow colour before it becomes the up indicator.
		indicator.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(indicator);
		
		// Build intents.
	    Context context0 = getApplicationContext();
	    ApplicationInfo information0 = context0.getApplicationInfo();
	    int labelstringId0 = information0.labelRes;
	    String applicationName0 = labelstringId0 == 0 ? information0.nonLocalizedLabel.toString() : context0.getString(labelstringId0);
	    // The choice takes two steps: this line gives MainMenuActivity for the labels name and
	    // null otherwise, and the next line replaces the result with PostersActivityMain for the
	    // posters name. For example, an unknown name leaves null.
	    backIntent = applicationName0.equals(context0.getString(R.string.app_name_labels))?new Intent(context0, MainMenuActivity.class):null;
	    backIntent = applicationName0.equals(context0.getString(R.string.app_name_posters))?new Intent(context0, PostersActivityMain.class):backIntent;
	    
	    // Build intents.
	    homeIntent = new Intent(SettingsSelectorActivity.this, CustomizedSelectorActivity.class);
    	printersIntent = new Intent(SettingsSelectorActivity.this, PrinterOptionsActivity.class);
    	peripheralsIntent = new Intent(SettingsSelectorActivity.this, PeripheralsActivity.class);
	    Context context1 = getApplicationContext();
	    ApplicationInfo information1 = context1.getApplicationInfo();
	    int labelstringId1 = information1.labelRes;
	    String applicationName1 = labelstringId1 == 0 ? information1.nonLocalizedLabel.toString() : context1.getString(labelstringId1);
	    // The same two-step choice as for backIntent, so mainIntent targets the same screen.
	    mainIntent = applicationName1.equals(context1.getString(R.string.app_name_labels))?new Intent(context1, MainMenuActivity.class):null;
	    mainIntent = applicationName1.equals(context1.getString(R.string.app_name_posters))?new Intent(context1, PostersActivityMain.class):mainIntent;
		toolsIntent = new Intent(SettingsSelectorActivity.this, ToolsMenuActivity.class);
		settingsIntent = new Intent(SettingsSelectorActivity.this, SettingsSelectorActivity.class);
	    labelIntent = new Intent(SettingsSelectorActivity.this, LabelSelectorActivity.class);
	    Context context2 = getApplicationContext();
	    ApplicationInfo information2 = context2.getApplicationInfo();
	    int labelstringId2 = information2.labelRes;
	    String applicationName2 = labelstringId2 == 0 ? information2.nonLocalizedLabel.toString() : context2.getString(labelstringId2);
	    // As above, this yields AboutActivity for labels, PostersActivityAbout for posters, and
	    // null for any other name.
	    aboutIntent = applicationName2.equals(context2.getString(R.string.app_name_labels))?new Intent(context2, AboutActivity.class):null;
	    aboutIntent = applicationName2.equals(context2.getString(R.string.app_name_posters))?new Intent(context2, PostersActivityAbout.class):aboutIntent;
	    Intent automation = new Intent(SettingsSelectorActivity.this, ActivityPrinterOptions.class);
        this.homeIntent = new Intent(SettingsSelectorActivity.this, CustomizedSelectorActivity.class);
	    automationIntent = new Intent (SettingsSelectorActivity.this, SelectorActivity.class);
	    
		//Strings to fill the listview menu.
		String prefsStr = getString(R.string.GeneralDefault);
		// The four lists are parallel: index i of each describes row i. All four must therefore
		// receive eight entries in the same order.
		optionTitles.clear();
		// Even rows use the general default string as their title, and odd rows use an option
		// name.
		optionTitles.add(prefsStr);
		optionTitles.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigureAPP));
		optionTitles.add(prefsStr);
		optionTitles.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigurePrinterList));
		optionTitles.add(prefsStr);
		optionTitles.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigurePeripherals));
		optionTitles.add(prefsStr);
		optionTitles.add(getString(R.string.GeneralAutomation));
		
		//Strings to fill the listview menu.
		optionDescriptions.clear();
		// Each even row's description repeats the option name that titles the next row; for
		// example, row 0 carries the configure-app name that row 1 shows as its title.
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigureAPP));
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_TXTDescripitionSettings));
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigurePrinterList));
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_TXTDescriptionPrinters));
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_BTN_ConfigurePeripherals));
		optionDescriptions.add(getString(R.string.ACTIVITY_ACM_TXTDescriptionPeripherals));
		optionDescriptions.add(getString(R.string.GeneralAutomation));
		optionDescriptions.add(getString(R.string.ACM_Automation));
		
		optionIcons.clear();
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_config_app);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_printer);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_peripheral);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_exportab);
		
		// Even indexes are true and odd ones false; OptionsAdapter decides what this flag means
		// for display.
		optionEnabled.clear();
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		
		//Create an adapter to describe how the items are displayed.
        OptionsAdapter adapterMonitor = new OptionsAdapter(SettingsSelectorActivity.this, optionTitles, optionDescriptions, optionIcons, optionEnabled);
        
        //Sets the list adapter for the ListView.
        optionsListView =  (ListView)findViewById(R.id.ascLSVOptions);
        optionsListView.setAdapter(adapterMonitor);
        // The item listener receives this activity instance as its only argument.
        optionsListView.setOnItemClickListener(new OptionItemClickListener(this));
		
		// Check local config.
		try{
			// Any exception raised while reading the configuration is caught and logged, so
			// onCreate still goes on to the ad setup.
			Context context3 = getApplicationContext();
			LegacyConfig configurationHelper = new LegacyConfig(context3);
			
			//If payment has not been done yet.
			if(!configurationHelper.getValue(context3.getString(R.string.zConfigDistributorLicensed)).
					equals(context3.getString(R.string.GeneralTrue))){
				
				//If the user has an access key.
				if(configurationHelper.getValue(context3.getString(R.string.zConfigDistributorLicensed)).
						equals(context3.getString(R.string.GeneralMaybe))){
				}
			}
		}
		catch(Exception er){
			// The anonymous Object's enclosing method resolves to onCreate at run time, and that
			// name goes into the log entry.
			ErrorLogger.logError(er,
					new ErrorReporter(getApplicationContext()), SettingsSelectorActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
		
		
		// Customize the ads container.
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.lytMain);
		
		// Show ads if necessary.
		BannerAdView adhelper = new BannerAdView(getApplicationContext());
		adhelper.showBanner(adContainer, null);
        // adManager is assigned only here; if onCreate fails earlier, destroyAds in onDestroy
        // throws on the null field, and that exception is caught and reported.
        adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();
  	}
  	
  	// Kill the menu when the back button is pressed.
  	@Override
	public void onBackPressed() {
  		// Back press leaves through launchAndFinish, which only finishes on a null intent.
  		// backIntent is set only for the two known application names.
  		launchAndFinish(backIntent);
  	}
  	
  	//Detects presses on the upper action bar.
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  		// Handle item selection
  		int id = item.getItemId();
  		// Each navigation item goes through launchAndFinish, so a null target such as mainIntent
  		// for an unknown name simply finishes.
  		if(id == R.id.mnuMain){
  			launchAndFinish(mainIntent);
 	    	return true;
  		}
  		else if(id == R.id.mnuLabel){
  			launchAndFinish(labelIntent);
  			return true;
  		}
  	    else if(id == R.id.mnuTools){
  	    	launchAndFinish(toolsIntent);
  			return true;
  		}
  		else if(id == R.id.mnuAbout){
  			launchAndFinish(aboutIntent);
  			return true;
 	    }
  		else if(id == R.id.mnuSettings){
  			// settingsIntent targets this same class, so this starts a fresh instance of the menu
  			// and finishes the current one.
  			launchAndFinish(settingsIntent);
  			return true;
  		}
  		else if(id == R.id.mnuQuit){
  			// Quit finishes without starting anything, so no purchase data is read or forwarded.
  			finish();
 	    	return true;
  		}
  		else if(id == android.R.id.home){ //Action bar left side first icon selected.
  			launchAndFinish(backIntent);
  			return true;
	    }
  		else {
  			// Ids not matched above are passed to the superclass, which decides the result.
  			return super.onOptionsItemSelected(item);
  		}
  	}

    //Fills the menu for the action bar on the top area.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
   	    // Inflate the menu; this adds items to the action bar if it is present.
   	    getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
    	return super.onCreateOptionsMenu(menu);
    }
  	
  	public void onDestroy() {		
		try{
			// Ads are released before the superclass teardown. An exception from it is reported
			// rather than thrown, and the superclass teardown still runs.
			adManager.destroyAds();
		}
		catch(Exception er){
			// er.getMessage() can be null for an exception created without a message.
			errorLogger.reportError(SettingsSelectorActivity.class.getSimpleName(), getString(R.string.GeneralQ), er.getMessage());
		}
		super.onDestroy();
	}
  	
  	/**
  	 * A null intent only finishes the activity. Otherwise the passing key and both purchase lists
  	 * are added as extras, the target is started and this activity finishes.
  	 */
  	public final void launchAndFinish(Intent launchThisActivity){
		if(launchThisActivity == null){
			finish();
			return;
		}
		//Pass the necessary start data.
		launchThisActivity.putExtra("passingKey", passedData);
		//Inject the intent with purchase data.
		ArrayList<String> purchaseListOne = purchaseManager.drainInAppPurchases();
		ArrayList<String> purchaseListTwo = purchaseManager.subscriptionPurchases;
		launchThisActivity.putExtra("passPurchasesInapp", purchaseListOne);
		launchThisActivity.putExtra("passPurchasesSubs", purchaseListTwo);
		startActivity(launchThisActivity);
		// finish comes after startActivity, so this menu does not stay on the back stack under the
		// new screen.
		finish();
  	}
  	
  	//Convenience objects.
  	public ListView optionsListView;
  	/**
  	 * The lists are created at declaration, so they exist before onCreate clears and fills them.
  	 */
  	public ArrayList<String> optionTitles = new ArrayList<String>();
  	public ArrayList<String> optionDescriptions = new ArrayList<String>();
  	public ArrayList<Integer> optionIcons = new ArrayList<Integer>();
  	public ArrayList<Boolean> optionEnabled = new ArrayList<Boolean>();
  	
}

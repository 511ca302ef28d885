/*
 * Activity that shows a fixed list of printer demo entries and routes the action bar to other
 * screens. onCreate styles the action bar with a custom title view, a label-dependent logo and a
 * tinted back arrow. It then builds the destination intents and fills five parallel 12-entry lists
 * whose index 0 is a header row, binding four of them to an OptionsAdapter. Menu items, the home
 * button and Back all go through launchIntent, which adds shared extras, starts the target and
 * finishes this activity. The AdManager is created at the end of onCreate and torn down in
 * onDestroy.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import app.ads.AdManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/*
	The "Video Tutorials" activity. Lists printer demo videos and offers right
	action bar buttons to the main menu, label, tools, about and settings activities.
	The action bar's home button goes back.
*/	
public class VideoTutorialsActivity2 extends AppCompatActivity
{	
	/** A string value passed between activities */
	public String passingVideo, passingTitle;	
			
	/** Keys of InApp Purchases in "ArrayList" format passed between activities. */
	public ArrayList<String> purchasesInapp;    
    
	/** Keys of "Subscriptions Purchases" in "ArrayList" format passed between activities. */    
    public ArrayList<String> purchasesSubs;	
	
	/** A "ListView" object. */	
	public ListView optionsListView; 
	
	/** A printer names "ArrayList" used in <code>optionsListView</code>. */	
	public ArrayList<String> printerNames = new ArrayList<String>();
	
	/** A titles "ArrayList" used in <code>optionsListView</code>. */
	public ArrayList<String> printerCategories = new ArrayList<String>();
	
	/** The video ids matching the entries of <code>printerNames</code>. */
	public ArrayList<String> videoIds = new ArrayList<String>();
	
	/** An icons "ArrayList" used in <code>optionsListView</code>. */
	public ArrayList<Integer> iconIds = new ArrayList<Integer>();
	
	/** A flags "ArrayList" used in <code>optionsListView</code> items. */	
	public ArrayList<Boolean> enabledFlags = new ArrayList<Boolean>();
	
	/** A "AdManager" object. */	
	public AdManager adManager;

	/** A "ErrorReporter" object. */	
	public ErrorReporter errorLogger;
	
	/** A "Intent" object started on back navigation. */	
	public Intent templatesIntent;
	
	/**
	 * A "Intent" object that points to the main menu activity.<br>
	 * Changes according to app's brand (Posters or Labels).
	 */	
	public Intent mainIntent;
	
	/** A "Intent" object that points to the video player activity. */	
	public Intent demosIntent;
	
	/** A "Intent" object that points to the tools menu activity. */	
	public Intent toolsIntent;
	
	/** A "Intent" object that points to the settings activity. */	
	public Intent settingsIntent;
	
	/** A "Intent" object that points to the label selector activity. */	
	public Intent labelIntent;
	
	/**
	 * A "Intent" object that points to the about activity.<br>
	 * Changes according to app's brand (Posters or Labels).
	 */	
	public Intent aboutIntent;	
		
	/**
	 * Back does not call the default handler; it starts templatesIntent through launchIntent,
	 * which also finishes this activity.
	 */
	@Override
	public void onBackPressed()
	{launchIntent(templatesIntent);}				

	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		// The layout must be in place before the findViewById calls below, which search this
		// activity's views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selector_customized);
		// errorLogger is created early so onDestroy can use it to report ad teardown failures.
		errorLogger = new ErrorReporter(getApplicationContext());
				
		// getSupportActionBar may return null, so every later use of actionBar is guarded
		// separately.
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{FlagSetter.applyFlags(actionBar, true, true, false);}	
		
		// The custom action bar view is inflated without a parent; if the inflater service is
		// unavailable, vg stays null and setCustomView receives that null.
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vg = null;
		if(mInflater != null)
		{vg = mInflater.inflate(R.layout.action_bar_customized, null);}
				
		if(actionBar != null){actionBar.setCustomView(vg);}
		
		TextView txtTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
		txtTitle.setText(getString(R.string.GeneralVideoTutorials));
		
		ImageView img = (ImageView)findViewById(R.id.action_bar_imgIcon);
		Context appContext = getApplicationContext();
		ApplicationInfo appInfo = appContext.getApplicationInfo();
		// The app label comes from labelRes when it is non-zero, otherwise from nonLocalizedLabel;
		// the same rule is repeated before building mainIntent and aboutIntent.
		String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		
		// Logo by label: the labels app name gives labels_logo, the posters app name gives
		// posters_logo, and any other label falls back to logo_full_rvs.
		if(appName.equals(appContext.getString(R.string.app_name_labels)))
		{img.setImageResource(R.drawable.labels_logo);}
		
		else if(appName.equals(appContext.getString(R.string.app_name_posters)))
		{img.setImageResource(R.drawable.posters_logo);}
		
		else
		{img.setImageResource(R.drawable.logo_full_rvs);}
		
		if(actionBar != null)
		{actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));}
		// The back arrow drawable is tinted with the arrow color using MULTIPLY before it is set
		// as the home-as-up indicator.
		final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if(actionBar != null) {actionBar.setHomeAsUpIndicator(upArrow);}	
						
	    // The purchase lists arrive as serializable extras and are forwarded unchanged by
	    // launchIntent; getSerializableExtra returns null for an absent extra, so either list may
	    // be null.
	    purchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");   
	    purchasesSubs = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");     
	    // templatesIntent is the target for both Back and the home button.
	    templatesIntent = new Intent(this, SupportActivity2.class);   					
		
		appContext = getApplicationContext();
		appInfo = appContext.getApplicationInfo();
		String app = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		// mainIntent depends on the label: the labels name gives MainMenuActivity, and the second
		// assignment replaces it with PostersActivityMain for the posters name; any other label
		// leaves it null.
		mainIntent = app.equals(appContext.getString(R.string.app_name_labels)) ? new Intent(appContext, MainMenuActivity.class) : null;
		mainIntent = app.equals(appContext.getString(R.string.app_name_posters)) ? new Intent(appContext, PostersActivityMain.class) : mainIntent;		
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
	    settingsIntent = new Intent(this, SettingsSelectorActivity.class);
	    labelIntent = new Intent(this, LabelSelectorActivity.class);     
	    
		appContext = getApplicationContext();
		appInfo = appContext.getApplicationInfo();
		app = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		// aboutIntent follows the same two-step choice: AboutActivity for the labels name,
		// PostersActivityAbout for the posters name, null otherwise.
		aboutIntent = app.equals(appContext.getString(R.string.app_name_labels)) ? new Intent(appContext, AboutActivity.class) : null;
		aboutIntent = app.equals(appContext.getString(R.string.app_name_posters)) ? new Intent(appContext, PostersActivityAbout.class) : aboutIntent;				
	    demosIntent = new Intent(this, VideoPlayerActivity.class);
		
	    // Each of the five lists below is cleared and then filled with exactly 12 entries, index 0
	    // being the header row: an empty name and id, the printers category title, icon_null and
	    // flag true.
	    printerNames.clear();
	    printerNames.add(""); //Header
	    printerNames.add("Honeywell RP4 (Bluetooth)");
	    printerNames.add("Bixolon SLP-TX420 (Bluetooth)");
	    printerNames.add("Sato PW208NX (Bluetooth)");
	    printerNames.add("Zebra GK420t (Ethernet & USB)");
	    printerNames.add("Honeywell PC42d (Ethernet)");
	    printerNames.add("Carl Valentin VitaII 104/8 (Ethernet & USB)");
	    printerNames.add("Argox CP2140 (RS232)");
	    printerNames.add("CAB A3 203 (Ethernet)");
	    printerNames.add("TEC B472 (RS232)");
	    printerNames.add("SATO CL408e (RS232)");
	    printerNames.add("SATO WS408 (USB)");
	    
	    // videoIds is not handed to the adapter; it keeps the same index order as printerNames, so
	    // position 1 pairs the first printer name with the first id.
	    videoIds.clear();
	    videoIds.add(""); //Header
	    videoIds.add("c3Lltb6liAI");
	    videoIds.add("acJ5Xr6kZaE");
	    videoIds.add("HKeGniyPhz4");
	    videoIds.add("3QAYDQEM3wE");
	    videoIds.add("lF1Y47W6JC0");
	    videoIds.add("45lRL-Zk_40");
	    videoIds.add("RQuVKQ7ijF0");
	    videoIds.add("ACquT09dzb8");
	    videoIds.add("X_NXWF4B52A");
	    videoIds.add("4zFhTO8vkVs");
	    videoIds.add("wQr9sFI6vtA");

	    // Only index 0 carries a category title; the other 11 entries are empty strings.
	    printerCategories.clear();
		printerCategories.add(getString(R.string.GeneralPrinters));
		printerCategories.add(""); 
		printerCategories.add(""); 
		printerCategories.add("");
		printerCategories.add(""); 
		printerCategories.add("");
		printerCategories.add(""); 
		printerCategories.add("");
		printerCategories.add(""); 
		printerCategories.add("");
		printerCategories.add("");		
		printerCategories.add("");		
		
	    // The header uses icon_null, indices 2 and 3 use their own demo images, and every other
	    // row uses icon_video.
	    iconIds.clear();
		iconIds.add(R.drawable.icon_null);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.demo_bixolonslp420);
		iconIds.add(R.drawable.demo_satopw208);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
		iconIds.add(R.drawable.icon_video);
	    
	    // Only the header entry is true; all 11 printer rows are false.
	    enabledFlags.clear();
	    enabledFlags.add(true); //Header
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    enabledFlags.add(false); 
	    
	    // The four lists handed to the adapter are each 12 entries long, so they match row for
	    // row.
	    OptionsAdapter adapter = new OptionsAdapter(this, printerNames, printerCategories, iconIds, enabledFlags);
		optionsListView = (ListView)findViewById(R.id.ascLSVOptions);		
		optionsListView.setAdapter(adapter);	
		
		BehaviourReporter st = new BehaviourReporter(getApplicationContext());
		// The screen load is reported with a null session and this activity's local class name.
		st.collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
	
		// Item clicks go to an ItemSelectionClickListener constructed with this activity.
		optionsListView.setOnItemClickListener(new ItemSelectionClickListener(this));
		
		try
		{
		Context context = getApplicationContext();
		LegacyConfig config = new LegacyConfig(context);
		String appVersion = config.getValue(context.getString(R.string.zConfigDistributorLicensed));
		if(!appVersion.equals(context.getString(R.string.GeneralTrue)))
		{	
			String str = config.getValue(context.getString(R.string.zConfigDistributorLicensed));
			if(str.equals(context.getString(R.string.GeneralMaybe))) 
			{}
	   	}
		}
		catch(Exception e){ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), VideoTutorialsActivity2.class.getSimpleName(), EmptyStub2.class.getSimpleName());}
		
		// Ads are set up last; adManager is assigned only here, so an exception earlier in
		// onCreate leaves it null when onDestroy runs.
		adManager = new AdManager(this, getApplicationContext());
		adManager.initAdsNow();		
	}
	
	/**
	 * Each matched menu id launches its intent through launchIntent and returns true; Quit only
	 * finishes, and unmatched ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int menuId = item.getItemId();		
		if(menuId == R.id.mnuMain) {launchIntent(mainIntent); return true;} //Menu								
		if(menuId == R.id.mnuLabel) {launchIntent(labelIntent); return true;} //Label
		if(menuId == R.id.mnuTools) {launchIntent(toolsIntent); return true;} //Tools			
		if(menuId == R.id.mnuAbout) {launchIntent(aboutIntent); return true;} //About
		if(menuId == R.id.mnuSettings) {launchIntent(settingsIntent); return true;} //Settings		
		if(menuId == R.id.mnuQuit) {finish(); return true;} //Quit
		// The home button behaves like Back and starts templatesIntent.
		if(menuId == android.R.id.home){launchIntent(templatesIntent); return true;} //Back Button
		
		else{return super.onOptionsItemSelected(item);}
	}		
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();  
		// Inflates the right-hand menu whose item ids onOptionsItemSelected checks, then returns
		// the superclass result.
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public void onDestroy()
	{
		// Any exception from destroyAds is reported through errorLogger with the class name, the
		// GeneralQ string and the message. This includes a NullPointerException when adManager was
		// never assigned.
		try
		{adManager.destroyAds();}
		
		catch(Exception e)
		{
			String msg = e.getMessage();
			String err = getString(R.string.GeneralQ);
			String act = VideoTutorialsActivity2.class.getSimpleName();
			errorLogger.reportError(act, err, msg);
		}
		// super.onDestroy runs after the try, so it is reached whether or not ad teardown failed.
		super.onDestroy();
	}	
	
	/**
	 * Starts a new "Intent" passing the "Intent"'s reference, closes the current activity.
	 * @param intent The "Intent" object to be started 
	 */	
	public final void launchIntent(Intent intent)
	{	
		// Every target gets the same extras: readAndPrint true, a null passingKey, the current
		// passingVideo and passingTitle, and both purchase lists.
		intent.putExtra("readAndPrint", true); 
		intent.putExtra("passingKey", (String)null);
		intent.putExtra(getString(R.string.zPassOrigin), "videotutorials");  
		intent.putExtra("passingVideo", this.passingVideo);
		intent.putExtra("passingTitle", this.passingTitle);
		intent.putExtra("passPurchasesInapp", this.purchasesInapp); 	
		intent.putExtra("passPurchasesSubs", this.purchasesSubs); 
		intent.putExtra(getString(R.string.zPassOrigin), "demos");
	    // finish() follows startActivity, so Back from the started screen does not come back to
	    // this one.
	    startActivity(intent);  
	    finish();
	}	
}

/*
 * Loads the entries of a stored list, named by the passingKey extra, into a ListView, and wires
 * the add, delete, save, list-name and item-tap listeners that edit it. onCreate reads the intent
 * extras, builds a custom action bar whose logo depends on the app label, prepares the navigation
 * intents, loads the entries through LabelFileManager, then sets up a banner and scheduled ads.
 * Every screen change goes through startWithState, which carries the change flag, list key and
 * grid mode forward with a fixed container tag, and lets the ad manager start the next screen.
 * Each listener receives this activity and works through its public fields.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.db.LabelFileManager;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class VariableListActivity extends AppCompatActivity
{
	/** Shows the entries of a stored variable list and lets the user edit it. */

	public ErrorReporter logger;
	/**
	 * License state built from the subscription and in-app purchase lists passed in the launch
	 * intent.
	 */
	public LicenseManager purchasesAdapter;

	public TextView defaultNameView;
	public Button addButton;
	public Button saveButton;
	public Button deleteButton;
	public LinearLayout listNameLayout;

	public ListView optionsList;
	/**
	 * Starts empty and is replaced by the loaded entries when a key is given; the adapter displays
	 * this same list object.
	 */
	public List<String> listNames=new ArrayList<String>();

	public AdManager adManager;

	public int maxItems = 9999;

	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent backIntent;
	public Intent aboutIntent;
	public Intent settingsIntent;
	public Intent labelsIntent;
	public Intent nextIntent;

	/**
	 * passingKey names the list being edited; newLine is set to a CRLF separator in onCreate
	 * before the listeners are attached.
	 */
	public String passingKey, newLine;
	/**
	 * Read from and written back to the changesHappened extra, so the flag travels with the user
	 * between screens.
	 */
	public boolean changesHappened = false;
	public boolean gridMode=false;


	public  ArrayList<String> subscriptions, inAppPurchases;




	@Override
	public void onBackPressed()
	{
		// Back opens the editor menu with the current state attached instead of simply closing
		// this screen.
		startWithState(backIntent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);

	  setContentView(R.layout.activity_variable_list);

	  logger =new ErrorReporter(getApplicationContext());

		// When the extra is missing, the field keeps its current value, false.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		passingKey = getIntent().getStringExtra("passingKey");
		gridMode = getIntent().getBooleanExtra("passGrid", false);

		// Unchecked casts; either list is null if its extra is missing, and that null is passed on
		// to LicenseManager.
		inAppPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		subscriptions = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

		purchasesAdapter = new LicenseManager(getApplicationContext(), subscriptions, inAppPurchases);

		ActionBar theBar = getSupportActionBar();
		theBar.setDisplayHomeAsUpEnabled(true);
		theBar.setDisplayShowCustomEnabled(true);
		theBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater)  getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View customActionBarView = inflater.inflate(R.layout.action_bar_customized, null);
		theBar.setCustomView(customActionBarView);
		TextView barName =(TextView)findViewById(R.id.action_bar_txtTitle);
		barName.setText(getString(R.string.ACTIVITY_AVL_Title));
		ImageView barImage =(ImageView)findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext();
		ApplicationInfo appInfo = context.getApplicationInfo();
		int stringId = appInfo.labelRes;
		// A labelRes of 0 means the label is a plain string, read from nonLocalizedLabel; the same
		// lookup is repeated below to build the main and about intents.
		String appName = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		// The labels logo and the posters logo match their app names; any other app label gets the
		// full logo.
		if (appName.equals(context.getString(R.string.app_name_labels)))
		 {
				  barImage.setImageResource(R.drawable.labels_logo);
		 }
		else if (appName.equals(context.getString(R.string.app_name_posters)))
				 {
							barImage.setImageResource(R.drawable.posters_logo);
				 }
				else 
				  {
						barImage.setImageResource(R.drawable.logo_full_rvs);
				  }
		theBar.setBackgroundDrawable(new ColorDrawable(getResources()
						.getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable drawable = getResources()
									.getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the action bar arrow color before it becomes
		// the up indicator.
		drawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		theBar.setHomeAsUpIndicator(drawable);

		backIntent =  new Intent(VariableListActivity.this,  EditorMenuActivity.class);
		 Context context1 = getApplicationContext();
		 ApplicationInfo appInfo1 = context1.getApplicationInfo();
		 int stringId1 = appInfo1.labelRes;
		 String appName1 = stringId1 == 0 ? appInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
		 mainIntent = null;
		 // The two ternaries leave mainIntent null when the app label matches neither app name;
		 // onOptionsItemSelected then ignores the Main item.
		 mainIntent = appName1.equals(context1.getString(R.string.app_name_labels)) ? new Intent(context1, MainMenuActivity.class):mainIntent;
		 mainIntent = appName1.equals(context1.getString(R.string.app_name_posters)) ? new Intent(context1, PostersActivityMain.class):mainIntent;
		toolsIntent = new Intent(VariableListActivity.this, ToolsMenuActivity.class);
		settingsIntent =  new Intent(VariableListActivity.this,  SettingsSelectorActivity.class);
		labelsIntent =  new Intent(VariableListActivity.this,  LabelSelectorActivity.class);
		 Context context2 = getApplicationContext();
		 ApplicationInfo appInfo2 = context2.getApplicationInfo();
		 int stringId2 = appInfo2.labelRes;
		 String appName2 = stringId2 == 0 ? appInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);
		 aboutIntent = null;
		 aboutIntent = appName2.equals(context2.getString(R.string.app_name_labels)) ? new Intent(context2, AboutActivity.class):aboutIntent;
		 // aboutIntent follows the same pattern and stays null for other app labels, so About does
		 // nothing there.
		 aboutIntent = appName2.equals(context2.getString(R.string.app_name_posters)) ? new Intent(context2, PostersActivityAbout.class):aboutIntent;
		nextIntent = new Intent(VariableListActivity.this, ActivityPrinterOptions.class);

		addButton = (Button)findViewById(R.id.avlBTNAdd);
		deleteButton = (Button)findViewById(R.id.avlBTNDelete);
		saveButton = (Button)findViewById(R.id.avlBTNSave);
		defaultNameView =(TextView)findViewById(R.id.avlTXTListNameDefault);
	  listNameLayout =(LinearLayout)findViewById(R.id.avlLYTListName);
		optionsList=(ListView)findViewById( R.id.avlLSVOptions);
		// Entries load only for a non-null, non-empty key; otherwise the list view gets no adapter
		// and the name view keeps its layout text.
		if (passingKey != null && !passingKey.equals(""))
				{
				  defaultNameView.setText(passingKey);
					List<String> items;
					// The manager is opened with kind LIST and this key, and readEntries supplies
					// the strings that become listNames.
					LabelFileManager theOptions1 =
									new LabelFileManager(getApplicationContext(),
												"LIST", passingKey, null, null);
					items = theOptions1.readEntries();
					this.listNames = items;


					ArrayAdapter<String> adapter = null;
							adapter = new ArrayAdapter<String>(
											this, android.R.layout.simple_list_item_1,
											listNames);
					optionsList.setAdapter(adapter);
				}
		newLine = "\r\n";
		// Every listener is created with this activity, after listNames, passingKey and newLine
		// have been set.
		optionsList.setOnItemClickListener( new SelectedItemListener(this));
	  deleteButton.setOnClickListener(new DeleteVariableClickListener(this));
		saveButton.setOnClickListener(new VariableListSaveClickListener(this));
    listNameLayout.setOnClickListener(new ListNameClickListener(this));
		addButton.setOnClickListener(new NewOptionClickListener(this));

		// Reads the distributor-licensed setting from LegacyConfig. Any exception is logged
		// through ErrorLogger, with the method name found through an anonymous class, and setup
		// carries on to the ads.
		try {
					Context applicationContext = getApplicationContext();
					LegacyConfig savedConfig = new LegacyConfig(applicationContext);
					String applicationStatusEntry = savedConfig.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed));
					boolean applicationProfessional =
									applicationStatusEntry.equals(applicationContext.getString(R.string.GeneralTrue));
					if (!applicationProfessional)
					{
						savedConfig.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralMaybe));
					}
				}
				catch (Exception e)
				{
					ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), VariableListActivity.class.getSimpleName(),
									new Object() {
									}.getClass().getEnclosingMethod().getName());
				}


				LinearLayout bannerAdBox = findViewById(R.id.lytMain);
		    BannerAdView bannerAdsViewer = new BannerAdView(getApplicationContext());
		    bannerAdsViewer.showBanner(bannerAdBox, null);

		   // adManager is created last in onCreate; startWithState calls it directly, so
		   // navigation depends on onCreate having reached this line.
		   adManager = new AdManager(this, getApplicationContext());
		   adManager.scheduleAds();
	}	


  
  
 @Override
 public boolean onOptionsItemSelected(MenuItem item)
  {
	// Each recognised item picks an intent; Quit finishes the screen, home goes back with state,
	// and unknown items go to the superclass.
	Intent intentNext;
		int itemId = item.getItemId();
    if (itemId == R.id.mnuMain){intentNext= mainIntent;}
		else if (itemId == R.id.mnuLabel){intentNext= this.labelsIntent;}
	    else if (itemId == R.id.mnuTools){intentNext= this.toolsIntent;}
		else if (itemId == R.id.mnuAbout){intentNext= this.aboutIntent;}
		else if (itemId == R.id.mnuSettings){intentNext= this.settingsIntent;}
		else if (itemId == R.id.mnuQuit)    {this.finish(); return true;} 
		else if (itemId == android.R.id.home){
 				this.startWithState(this.backIntent);
 	  		  return true;
  		}
 		else 
  		{
  		  return super.onOptionsItemSelected(item);
        }
  	// A null intent, which mainIntent or aboutIntent can be for other app labels, is consumed
  	// without leaving the screen.
  	if (intentNext == null)
  	{
  	  return true;
  	}
  	this.startWithState(intentNext);
  	return true;
  }  
   
   
   
@Override
public boolean onCreateOptionsMenu(Menu menu)
{
MenuInflater menuInflater = getMenuInflater();
  menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
  return (super.onCreateOptionsMenu( menu ));
}



  @Override
  public void onDestroy()
  {
   try {
      // Errors while tearing down ads are logged, and super.onDestroy still runs afterwards.
      adManager.destroyAds();
      }
   catch (Exception e)
   {
	  logger.reportError(VariableListActivity.class.getSimpleName(), getString(R.string.GeneralQ),
			  							e.getMessage());
    }
   super.onDestroy();
  }
      
 
 
 /**
  * Puts the state extras on the given intent, with the container tag always SOURCES, and passes it
  * to the ad manager to start; the intent must not be null.
  */
 public final void startWithState(Intent startIntent)
 {
  startIntent.putExtra("changesHappened", changesHappened);
  startIntent.putExtra("passingKey", passingKey);
  startIntent.putExtra("passingContainer", "SOURCES");
  startIntent.putExtra("passGrid", gridMode);
  // Starting is handed to the ad manager, so an ad can appear before the next screen opens.
  adManager.showAdThenStart(startIntent);
 }


}

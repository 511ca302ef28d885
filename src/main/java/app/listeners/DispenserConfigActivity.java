/*
 * Shows sixteen dispenser buttons and labels each one with the stored name of the dispenser it
 * maps to. onCreate reads display names and internal IDs from DispenserDatabase and pairs them by
 * position. It writes each name onto the button whose number matches the DispenserN suffix of its
 * internal ID. It also builds the back and menu intents, attaches one listener per button and
 * starts the banner and ad manager. Back, up and menu navigation all go through launchWithExtras,
 * which forwards the purchase lists this screen received and then finishes it.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.database.DispenserDatabase;
import app.database.ErrorContext;
import licensing.LicenceNote;
import app.logging.ErrorReporter;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 *
 * ACTIVITY ACDL
 *
 */

public class DispenserConfigActivity extends AppCompatActivity
{
	
	//This is the required object for ads control
	public AdManager adManager;
	
	/**
	 * Created at the very start of onCreate; onDestroy uses it to report failures while tearing
	 * down ads.
	 */
	public ErrorReporter logger;
	
	//Define the objects needed
	public Button  dispenserButton1,  dispenserButton2,  dispenserButton3,  dispenserButton4,
		    dispenserButton5,  dispenserButton6,  dispenserButton7,  dispenserButton8,
		    dispenserButton9, dispenserButton10, dispenserButton11, dispenserButton12,
		   dispenserButton13, dispenserButton14, dispenserButton15, dispenserButton16;
	
	//The dispenser ID to edit
	public String dispenserNumber;
	
	//In-app and Subscriptions purchases list
	public ArrayList<String>purchasesInapp=null;
	/**
	 * Both lists come from the launching intent and are only forwarded; either may be null when
	 * that intent carried no such extra.
	 */
	public ArrayList<String>purchasesSubs =null;
	
	//Needed intents to go for back, the action bar and the app tools
	public Intent listIntent, backIntent, mainIntent, settingsIntent, labelIntent, toolsIntent, aboutIntent;
	
	/**
	 * Back opens the peripherals screen via launchWithExtras, which also finishes this activity.
	 */
	@Override
	public void onBackPressed()
	{
		launchWithExtras(backIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//Init the logger
		logger=new ErrorReporter(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		// Every findViewById below, including the sixteen buttons and lytMain, depends on this
		// layout being set first.
		setContentView(R.layout.activity_config_dispensers_list);
		
		//Get the In-app purchases and subscriptions passed through parameter ARRAYS
		purchasesInapp=(ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		// Unchecked casts: the extras are expected to be ArrayList<String>, and a missing extra
		// leaves the field null.
		purchasesSubs =(ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

		//Link the action bar buttons to this activity
        //----------------------------------------------------------------------------------------------------------
		
		final ActionBar actionBar = getSupportActionBar();

        //Set up the action bar with the customized header
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden so that the custom header inflated next supplies both the
        // title and the icon.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        final LayoutInflater inflatorHeader = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        actionBar.setCustomView(inflatorHeader.inflate(R.layout.action_bar_customized, null));
        final ImageView imgAppIcon;

        // Looked up through the activity, which reaches the header attached by setCustomView just
        // above.
        final TextView txtAB = findViewById(R.id.action_bar_txtTitle);
        txtAB.setText(getString(R.string.ACTIVITY_ACDL_Title));

        imgAppIcon = findViewById(R.id.action_bar_imgIcon);
        String appName2;
        final Context   context2    = getApplicationContext();
        final ApplicationInfo appInfo2 = context2.getApplicationInfo();
        final int stringId2 = appInfo2.labelRes;
        // labelRes is 0 when the manifest label is a plain string rather than a resource, so the
        // non-localized label is read instead.
        if (stringId2 == 0)
        {
            appName2 = appInfo2.nonLocalizedLabel.toString();
        }
        else
        {
            appName2 = context2.getString(stringId2);
        }
        // The icon follows the app label: the labels name picks labels_logo, the posters name
        // picks posters_logo, and any other label falls back to logo_full_rvs.
        imgAppIcon.setImageResource(appName2.equals(context2.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : appName2.equals(context2.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);

        //Paint the needed colors
        final ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(cd);

        final Drawable back_arrow_settings_r = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the stock back arrow with the configured arrow colour before it becomes
        // the up indicator.
        back_arrow_settings_r.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(back_arrow_settings_r);
        //----------------------------------------------------------------------------------------------------------
		
		//Buttons for the dispensers
		dispenserButton1 = findViewById(R.id.acdlBTND1);
		// Button N is bound to view acdlBTNDN, and the same N is matched against the internal ID
		// DispenserN further down.
		dispenserButton2 = findViewById(R.id.acdlBTND2);
		dispenserButton3 = findViewById(R.id.acdlBTND3);
		dispenserButton4 = findViewById(R.id.acdlBTND4);
		dispenserButton5 = findViewById(R.id.acdlBTND5);
		dispenserButton6 = findViewById(R.id.acdlBTND6);
		dispenserButton7 = findViewById(R.id.acdlBTND7);
		dispenserButton8 = findViewById(R.id.acdlBTND8);
		dispenserButton9 = findViewById(R.id.acdlBTND9);
		dispenserButton10= findViewById(R.id.acdlBTND10);
		dispenserButton11= findViewById(R.id.acdlBTND11);
		dispenserButton12= findViewById(R.id.acdlBTND12);
		dispenserButton13= findViewById(R.id.acdlBTND13);
		dispenserButton14= findViewById(R.id.acdlBTND14);
		dispenserButton15= findViewById(R.id.acdlBTND15);
		dispenserButton16= findViewById(R.id.acdlBTND16);
		
		//Obtain the array of the dispensers, including names and internal names
		//Create the classes needed for the database control
		final DispenserDatabase dispensersListInfo = new DispenserDatabase(getApplicationContext());
		
		//Save the values on variables
		final ArrayList<String>                dispensersNamesList = dispensersListInfo.getDispenserNames();
		// Stays null if opening or querying the database fails, which skips the button labelling
		// below.
		ArrayList<String>dispensersInternalNamesList;
		
		//Read the internal names of the dispensers from the database
		try
		{
			final SQLiteDatabase database = dispensersListInfo.getReadableDatabase();
			dispensersInternalNamesList = new ArrayList<>();
			// InternalID rows are paired by position with the list from getDispenserNames, so both
			// must come back in the same order.
			final Cursor cursor = database.rawQuery("select InternalID from dispensersList;", null);
			cursor.moveToFirst();
			// Collects exactly 30 entries whatever the row count. Any row the cursor cannot read,
			// including positions past the last row, throws inside the inner try and is replaced
			// by a default.
			for (int row = 0; row < 30; row++)
			{
				try
				{
					dispensersInternalNamesList.add(cursor.getString(0));
				}
				catch (RuntimeException exception)
				{
					//Log the failure and use the default internal name
					dispensersListInfo.logger.reportError(dispensersListInfo.context.getString(R.string.zClassDBPeripheralsDispensers),
							dispensersListInfo.context.getString(R.string.GeneralM),
							new ErrorContext(dispensersListInfo.context, 0).format(exception.getMessage()));
					// The default follows the stored ID pattern: row 0 becomes Dispenser1, row 15
					// becomes Dispenser16, and row 29 becomes Dispenser30, which no button
					// matches.
					dispensersInternalNamesList.add("Dispenser" + Integer.toString(row + 1));
				}
				// Advanced on every pass, so one unreadable row does not stall the loop; positions
				// past the end keep landing in the catch.
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
		}
		catch (SQLiteException exception)
		{
			// A failure opening or querying the database is tagged GeneralN, while single-row
			// failures are tagged GeneralM; labelling is then skipped.
			dispensersListInfo.logger.reportError(dispensersListInfo.context.getString(R.string.zClassDBPeripheralsDispensers),
					dispensersListInfo.context.getString(R.string.GeneralN),
					new ErrorContext(dispensersListInfo.context, 0).format(exception.getMessage()));
			dispensersInternalNamesList = null;
		}
		
		//Check the database for the not empty dispensers and paint them into the buttons
		if(dispensersNamesList.size() >= 2 && dispensersInternalNamesList != null)
		{
			// A name of "-" marks an empty slot and leaves the matching button untouched.
			for(int tmpCounter = 0; tmpCounter < dispensersNamesList.size(); tmpCounter++)
			{
				//Check if is empty in order to not paint anything
				if( !(dispensersNamesList.get(tmpCounter).equals("-")) )
				{
					// Each pair targets the button whose number equals the ID suffix. For example,
					// names[4]="Line B" with IDs[4]="Dispenser7" sets dispenserButton7 to "Line
					// B". IDs outside Dispenser1 to Dispenser16 match no button.
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser1") )
					{
						dispenserButton1.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser2") )
					{
						dispenserButton2.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser3") )
					{
						dispenserButton3.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser4") )
					{
						dispenserButton4.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser5") )
					{
						dispenserButton5.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser6") )
					{
						dispenserButton6.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser7") )
					{
						dispenserButton7.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser8") )
					{
						dispenserButton8.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser9") )
					{
						dispenserButton9.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser10") )
					{
						dispenserButton10.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser11") )
					{
						dispenserButton11.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser12") )
					{
						dispenserButton12.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser13") )
					{
						dispenserButton13.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser14") )
					{
						dispenserButton14.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser15") )
					{
						dispenserButton15.setText(dispensersNamesList.get(tmpCounter));
					}
					if(dispensersInternalNamesList.get(tmpCounter).equals("Dispenser16") )
					{
						dispenserButton16.setText(dispensersNamesList.get(tmpCounter));
					}
				}
			}
		}
		
		//Intents to go back and to the dispenser properties
		backIntent     = new Intent(DispenserConfigActivity.this, PeripheralsActivity.class);
		listIntent     = new Intent(DispenserConfigActivity.this, PropertiesDispenserActivity.class);
		
		//Intents for the top bar icons
		Context   context    = getApplicationContext();
		ApplicationInfo appInfo    = context.getApplicationInfo();
		int     stringId   = appInfo.labelRes;
		String  appName;
		// Same label lookup as for the header icon, repeated here to choose the main-screen
		// intent.
		if (stringId == 0)
		{
			appName = appInfo.nonLocalizedLabel.toString();
		}
		else
		{
			appName = context.getString(stringId);
		}
		
		// The second assignment keeps the first result unless the label is the posters name.
		// mainIntent is therefore the labels main menu, the posters main screen, or null for any
		// other label, and launchWithExtras ignores a null intent.
		mainIntent     = appName.equals(context.getString(R.string.app_name_labels))  ? new Intent(context, MainMenuActivity.class):null;
		mainIntent     = appName.equals(context.getString(R.string.app_name_posters)) ? new Intent(context, PostersActivityMain.class):mainIntent;
		toolsIntent    = new Intent(DispenserConfigActivity.this, ToolsMenuActivity.class);
		settingsIntent = new Intent(DispenserConfigActivity.this, SettingsSelectorActivity.class);
		labelIntent    = new Intent(DispenserConfigActivity.this, LabelSelectorActivity.class);
		
		//Find what app is this
		Context   context3    = getApplicationContext();
		ApplicationInfo appInfo3 = context3.getApplicationInfo();
		int     stringId3    = appInfo3.labelRes;
		String  appName3;
		if (stringId3 == 0)
		{
			appName3 = appInfo3.nonLocalizedLabel.toString();
		}
		else
		{
			appName3 = context3.getString(stringId3);
		}
		
		// Chosen the same way as mainIntent: the labels or posters about screen, or null for any
		// other label.
		aboutIntent    = appName3.equals(context3.getString(R.string.app_name_labels))  ? new Intent(context3, AboutActivity.class):null;
		aboutIntent    = appName3.equals(context3.getString(R.string.app_name_posters)) ? new Intent(context3, PostersActivityAbout.class):aboutIntent;
		
		//Set the activity for the buttons to the activity ID property
		dispenserButton1.setOnClickListener( new FeedModeClickListener(this) );
		// As with button 1, each button gets its own listener class, constructed with a reference
		// to this activity.
		dispenserButton2.setOnClickListener( new PrinterModeClickListener(this) );
		dispenserButton3.setOnClickListener( new FontSize3ClickListener(this) );
		dispenserButton4.setOnClickListener( new PresetValue4Listener(this) );
		dispenserButton5.setOnClickListener( new DigitFiveClickListener(this) );
		dispenserButton6.setOnClickListener( new Preset6ClickListener(this) );
		dispenserButton7.setOnClickListener( new OwnerSettingClickListener7(this) );
		dispenserButton8.setOnClickListener( new ValueEightClickListener(this) );
		dispenserButton9.setOnClickListener( new Option9ClickListener(this) );
		dispenserButton10.setOnClickListener( new Option10ClickListener(this) );
		dispenserButton11.setOnClickListener( new TertiaryClickListener(this) );
		dispenserButton12.setOnClickListener( new ApplicatorShortcutListener(this) );
		dispenserButton13.setOnClickListener( new ResetTypeClickListener(this) );
		dispenserButton14.setOnClickListener( new ValueClickListener(this) );
		dispenserButton15.setOnClickListener( new FifteenValueClickListener(this) );
		dispenserButton16.setOnClickListener( new PdfModeClickListener(this) );
		
		//---------------------
		//Read the distributor licence value
		//---------------------
		try
		{
			// Reads the distributor licence flag; any exception from LicenceNote is logged through
			// ErrorLogger so that onCreate carries on to the ads setup.
			final Context         context_i           = getApplicationContext();
			final LicenceNote     licensedLite        = new LicenceNote(context_i);

			if (!licensedLite.getValue(context_i.getString(R.string.zConfigDistributorLicensed)).equals(context_i.getString(R.string.GeneralTrue)))
			{
				licensedLite.getValue(context_i.getString(R.string.zConfigDistributorLicensed)).equals(context_i.getString(R.string.GeneralMaybe));
			}
		}
		catch (Exception exception)
		{
			ErrorLogger.logError(exception, new ErrorReporter(getApplicationContext()), DispenserConfigActivity.class.getSimpleName(), PlaceholderT3.class.getSimpleName());
		}

		//ADS
		final BannerAdView ads = new BannerAdView(getApplicationContext());
		//Show the banner on the main layout
		ads.showBanner((LinearLayout) findViewById(R.id.lytMain), null);


		// Creates the ads manager
		adManager = new AdManager(this, getApplicationContext());
		// The ad manager is assigned only here, at the end of onCreate; onDestroy calls destroyAds
		// on it.
		adManager.initAdsNow();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each known item opens its intent through launchWithExtras and returns true. Quit only
		// finishes, and any other id is passed to the superclass.
		final int menuID = item.getItemId();
		
		// If the main button has been pressed
		if (menuID == R.id.mnuMain)
		{
			launchWithExtras(mainIntent);
			return true;
		}
		
		// If the label button has been pressed
		if (menuID == R.id.mnuLabel)
		{
			launchWithExtras(labelIntent);
			return true;
		}
		
		// If the tools button has been pressed
		if (menuID == R.id.mnuTools)
		{
			launchWithExtras(toolsIntent);
			return true;
		}
		
		// If the about button has been pressed
		if (menuID == R.id.mnuAbout)
		{
			launchWithExtras(aboutIntent);
			return true;
		}
		
		// If the settings button has been pressed
		if (menuID == R.id.mnuSettings)
		{
			launchWithExtras(settingsIntent);
			return true;
		}
		// If the quit button has been pressed
		if (menuID == R.id.mnuQuit)
		{
			// Quit closes this screen without opening another one.
			finish();
			return true;
		}
		//If the home/up btn has been pressed
		if (menuID == android.R.id.home)
		{
			// The up arrow behaves like back and returns to the peripherals screen.
			launchWithExtras(backIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		// Inflates the right-hand action bar menu, whose item ids onOptionsItemSelected dispatches
		// on.
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
		public void onDestroy(){
			try {
				// Any failure here, including adManager never having been assigned, is reported
				// through the logger instead of thrown, and super.onDestroy still runs.
				adManager.destroyAds();
			} catch (Exception e) {
			logger.reportError((DispenserConfigActivity.class.getSimpleName()), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * Attaches the dispenser id, the origin tag and both purchase lists as extras, starts the
	 * given screen and then finishes this one.
	 */
	public final void launchWithExtras(Intent intent)
	{
		// The main and about screens are null for an unknown app label: nothing opens then.
		if (intent == null) {
			return;
		}
		//Pass the dispenser name/id to know what to edit
		dispenserNumber = "Dispenser" + dispenserNumber;
		intent.putExtra("passingDispenserNumber", dispenserNumber);
		
		//Where is coming from
		intent.putExtra("passingOrigin","normalSelection");
		
		//The list of in-app and subscriptions purchases
		intent.putExtra("passPurchasesInapp", purchasesInapp);
		// The purchase lists are passed on as received, null included, so the next screen gets
		// exactly what this one got.
		intent.putExtra("passPurchasesSubs",  purchasesSubs);
		startActivity(intent);
		// Finishing right after startActivity means this screen is not kept underneath the next
		// one.
		finish();
	}
}

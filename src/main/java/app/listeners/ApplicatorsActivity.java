/*
 * Shows a screen of sixteen applicator buttons, labels them from the applicators database, and
 * routes to other screens. onCreate reads the purchase lists from the launching intent and styles
 * a custom action bar whose icon depends on the app's label. It then builds the navigation
 * intents, pairs database names with internal IDs row by row to relabel buttons, gives each button
 * its own listener and starts the banner ads. Menu items other than quit, the up arrow and back
 * all navigate through startWithExtras, which forwards the extras and finishes this screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.database.ApplicatorsDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/* Provides the applicators list activity. */


public class ApplicatorsActivity extends AppCompatActivity {
	/**
	 * Target for both back and the up arrow, set to the peripherals screen in onCreate.
	 */
	public Intent homeIntent;
	public ErrorReporter errorReporter;
	/**
	 * Forwarded to the next screen by startWithExtras, which prefixes "Applicator" to it.
	 */
	public String applicatorNumber;
	/**
	 * Purchase lists received from the launching intent and passed unchanged to whichever screen
	 * opens next.
	 */
	public ArrayList<String>purchasesInapp;
	public ArrayList<String>purchasesSubs;
	
	/**
	 * Button N is relabelled only by a database row whose internal ID is "ApplicatorN".
	 */
	public Button applicatorButton1;
	public Button applicatorButton2;
	public Button applicatorButton3;
	public Button applicatorButton4;
	public Button applicatorButton5;
	public Button applicatorButton6;
	public Button applicatorButton7;
	public Button applicatorButton8;
	public Button applicatorButton9;
	public Button applicatorButton10;
	public Button applicatorButton11;
	public Button applicatorButton12;
	public Button applicatorButton13;
	public Button applicatorButton14;
	public Button applicatorButton15;
	public Button applicatorButton16;
	public Intent applicatorsIntent;
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	/**
	 * Holds the AdManager started at the end of onCreate so onDestroy can release it.
	 */
	public AdManager bannerAds;
	
	@Override
	public void onBackPressed() {
		// Back opens the peripherals screen and closes this one instead of simply popping the
		// stack.
		startWithExtras(homeIntent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        errorReporter = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_config_applicators_list);
        
        @SuppressWarnings("unchecked")
		ArrayList<String> recdPurchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesInapp = recdPurchasesInapp;

        @SuppressWarnings("unchecked")
		ArrayList<String> recdPurchasesSubs = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
        purchasesSubs = recdPurchasesSubs;
        
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom view replaces the built-in title, which is hidden on the line above.
        View actionBarView = inflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(actionBarView);
        
        TextView txtTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
    	txtTitle.setText(getString(R.string.ACTIVITY_ACAL_Title));
    	ImageView imgIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);
    	
        Context context;
        context = getApplicationContext();
		ApplicationInfo ai = context.getApplicationInfo();
		int labelRes = ai.labelRes;
		// A labelRes of 0 means the label is stored as a literal string, so it is read from
		// nonLocalizedLabel instead of being resolved as a resource.
		final String applicationName = labelRes == 0 ? ai.nonLocalizedLabel.toString() : context.getString(labelRes);
		
		// The icon follows the app's label, and any label other than the two known names gets the
		// generic logo.
		if (applicationName.equals(context.getString(R.string.app_name_labels))) {
			imgIcon.setImageResource(R.drawable.labels_logo);
		} else if (applicationName.equals(context.getString(R.string.app_name_posters))) {
			imgIcon.setImageResource(R.drawable.posters_logo);
		} else {
			imgIcon.setImageResource(R.drawable.logo_full_rvs);	
		}

        int colorResource = getResources().getColor(R.color.ble_actionbar_button_backcolor);
        ColorDrawable colorDrawable = new ColorDrawable(colorResource);
        actionBar.setBackgroundDrawable(colorDrawable);
        int colorArrow = getResources().getColor(R.color.ble_actionbar_button_arrowcolor);
    	Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    	// MULTIPLY tints the back arrow with the configured arrow color.
    	upArrow.setColorFilter(colorArrow, PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);
	    
        ArrayList<String> applicatorNames = new ArrayList<String>();
        ArrayList<String> applicatorInternalIDs = new ArrayList<String>();
        
        homeIntent = new Intent(ApplicatorsActivity.this, PeripheralsActivity.class);
        applicatorsIntent = new Intent(ApplicatorsActivity.this, PropertiesApplicatorActivity.class);

        Context contextMain = getApplicationContext();
		ApplicationInfo applicationInformation = contextMain.getApplicationInfo();
		int labelResMain = applicationInformation.labelRes;
		final String applicationNamed = labelResMain == 0 ? applicationInformation.nonLocalizedLabel.toString() : contextMain.getString(labelResMain);
		// If the label matches neither name, mainIntent stays null.
		if (applicationNamed.equals(contextMain.getString(R.string.app_name_labels))) {
			mainIntent = new Intent(contextMain, MainMenuActivity.class);
		}
		if (applicationNamed.equals(contextMain.getString(R.string.app_name_posters))) {
			mainIntent = new Intent(contextMain, PostersActivityMain.class);
		}
		
		toolsIntent = new Intent(ApplicatorsActivity.this, ToolsMenuActivity.class);
		settingsIntent = new Intent(ApplicatorsActivity.this, SettingsSelectorActivity.class);
		labelIntent = new Intent(ApplicatorsActivity.this, LabelSelectorActivity.class);
		Context contextTrdd;
        contextTrdd = getApplicationContext();
		ApplicationInfo aiTrdd = contextTrdd.getApplicationInfo();
		int labelResTrdd = aiTrdd.labelRes;
		final String applicationNameTrdd = labelResTrdd == 0 ? aiTrdd.nonLocalizedLabel.toString() : contextTrdd.getString(labelResTrdd);
		
		// As with mainIntent, an unmatched label leaves aboutIntent null.
		if (applicationNameTrdd.equals(contextTrdd.getString(R.string.app_name_labels))) {
			aboutIntent = new Intent(contextTrdd, AboutActivity.class);
		}
		if (applicationNameTrdd.equals(contextTrdd.getString(R.string.app_name_posters))) {
			aboutIntent = new Intent(contextTrdd, PostersActivityAbout.class);
		}
		
		applicatorButton1 = (Button) findViewById(R.id.acalBTNA1);
    	applicatorButton2 = (Button) findViewById(R.id.acalBTNA2);
    	applicatorButton3 = (Button) findViewById(R.id.acalBTNA3);
    	applicatorButton4 = (Button) findViewById(R.id.acalBTNA4);
    	applicatorButton5 = (Button) findViewById(R.id.acalBTNA5);
    	applicatorButton6 = (Button) findViewById(R.id.acalBTNA6);
    	applicatorButton7 = (Button) findViewById(R.id.acalBTNA7);
    	applicatorButton8 = (Button) findViewById(R.id.acalBTNA8);
    	applicatorButton9 = (Button) findViewById(R.id.acalBTNA9);
    	applicatorButton10 = (Button) findViewById(R.id.acalBTNA10);
    	applicatorButton11 = (Button) findViewById(R.id.acalBTNA11);
    	applicatorButton12 = (Button) findViewById(R.id.acalBTNA12);
    	applicatorButton13 = (Button) findViewById(R.id.acalBTNA13);
    	applicatorButton14 = (Button) findViewById(R.id.acalBTNA14);
    	applicatorButton15 = (Button) findViewById(R.id.acalBTNA15);
    	applicatorButton16 = (Button) findViewById(R.id.acalBTNA16);
    	
		ApplicatorsDatabase acalDB = new ApplicatorsDatabase(getApplicationContext());
		// Names come from the database helper, and the internal IDs below are read separately from
		// the same table.
		applicatorNames = acalDB.getApplicatorNames();
		
		try {
			SQLiteDatabase readableDatabase = acalDB.getReadableDatabase();
			applicatorInternalIDs = new ArrayList<String>();
			Cursor cursor = readableDatabase.rawQuery("select InternalID from applicatorsList;", null);
			cursor.moveToFirst();
			// Reads 30 rows; a row that can't be read falls back to its default internal ID
			for (int i = 0; i < 30; i++) {
				try {
					// Once the cursor has moved past the last row, getString throws, which lands
					// in the fallback. For example, with 16 rows, iterations 16 to 29 add
					// "Applicator17" to "Applicator30".
					applicatorInternalIDs.add(cursor.getString(0));
				} catch (RuntimeException eRow) {
					acalDB.errorLogger.reportError(acalDB.context.getString(R.string.zClassDBPeripheralsApplicators),
							acalDB.context.getString(R.string.GeneralK),
							eRow.getMessage().replace(acalDB.context.getString(R.string.GeneralQuoteSimple),
									acalDB.context.getString(R.string.GeneralPoint)));
					applicatorInternalIDs.add("Applicator" + Integer.toString(i + 1));
				}
				// The cursor is advanced whether or not the read succeeded, so position i always
				// matches list index i.
				cursor.moveToNext();
			}
			cursor.close();
			readableDatabase.close();
		} catch (Exception eIIDs) {
			acalDB.errorLogger.reportError(acalDB.context.getString(R.string.zClassDBPeripheralsApplicators),
					acalDB.context.getString(R.string.GeneralL),
					eIIDs.getMessage().replace(acalDB.context.getString(R.string.GeneralQuoteSimple),
							acalDB.context.getString(R.string.GeneralPoint)));
			// A null list marks the failure and skips all relabelling below, so every button keeps
			// its layout text.
			applicatorInternalIDs = null;
		}
		
    	// Names and IDs are matched by index. For example, if name 2 is "Left" and ID 2 is
    	// "Applicator3", button 3 shows "Left".
    	if (applicatorNames.size() >= 2 && applicatorInternalIDs != null)
    	{
    		for (int i = 0; i < applicatorNames.size(); i++)
    		{
    			// A name of "-" leaves its button's layout text in place.
    			if (!applicatorNames.get(i).equals("-"))
    			{
    				// The checks are independent. An ID outside Applicator1 to Applicator16, such
    				// as a fallback "Applicator20", changes no button.
    				if (applicatorInternalIDs.get(i).equals("Applicator1"))
    				{
    					applicatorButton1.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator2"))
    				{
    					applicatorButton2.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator3"))
    				{
    					applicatorButton3.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator4"))
    				{
    					applicatorButton4.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator5"))
    				{
    					applicatorButton5.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator6"))
    				{
    					applicatorButton6.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator7"))
    				{
    					applicatorButton7.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator8"))
    				{
    					applicatorButton8.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator9"))
    				{
    					applicatorButton9.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator10"))
    				{
    					applicatorButton10.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator11"))
    				{
    					applicatorButton11.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator12"))
    				{
    					applicatorButton12.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator13"))
    				{
    					applicatorButton13.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator14"))
    				{
    					applicatorButton14.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator15"))
    				{
    					applicatorButton15.setText(applicatorNames.get(i));
    				}
    				if (applicatorInternalIDs.get(i).equals("Applicator16"))
    				{
    					applicatorButton16.setText(applicatorNames.get(i));
    				}
    			}
    		}
    	}
    	
    	// Each button gets its own listener instance, which is given this activity.
    	applicatorButton1.setOnClickListener(new StateOneClickListener(this));
    	applicatorButton2.setOnClickListener(new ModeTwoClickListener(this));
    	applicatorButton3.setOnClickListener(new Option3ClickListener(this));
		applicatorButton4.setOnClickListener(new ModeFourClickListener(this));
		applicatorButton5.setOnClickListener(new SetValueFiveClickListener(this));
		applicatorButton6.setOnClickListener(new SetValueSixClickListener(this));
		applicatorButton7.setOnClickListener(new ValueSevenClickListener(this));
		applicatorButton8.setOnClickListener(new Option8ClickListener(this));
		applicatorButton9.setOnClickListener(new SecondaryClickListener(this));
		applicatorButton10.setOnClickListener(new PresetValue10Listener(this));
		applicatorButton11.setOnClickListener(new DigitElevenClickListener(this));
		applicatorButton12.setOnClickListener(new Preset12ClickListener(this));
		applicatorButton13.setOnClickListener(new OwnerSettingClickListener13(this));
		applicatorButton14.setOnClickListener(new ValueFourteenClickListener(this));
		applicatorButton15.setOnClickListener(new Option15ClickListener(this));
		applicatorButton16.setOnClickListener(new Value16ClickListener(this));
		
		 // Reads the distributor license setting. Any failure while reading it is logged and does
		 // not stop onCreate.
		 try	{
		    	Context contextWgrCai;
		        contextWgrCai = getApplicationContext();
		        LegacyConfig libconfigWgrCai = new LegacyConfig(contextWgrCai);
		        if (libconfigWgrCai.getValue(contextWgrCai.getString(R.string.zConfigDistributorLicensed)).equals(contextWgrCai.getString(R.string.GeneralTrue)) == false)
			 			{
			 				if (libconfigWgrCai.getValue(contextWgrCai.getString(R.string.zConfigDistributorLicensed)).equals(contextWgrCai.getString(R.string.GeneralMaybe)));
			 				{
			 					
			 				}
			 			}				        
				} catch (Exception eTGre)
				{
					// The anonymous class's enclosing method resolves to "onCreate", which is
					// logged as the method name.
					ErrorLogger.logError(eTGre, (errorReporter), ApplicatorsActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
				}
		
				LinearLayout layoutMain = (LinearLayout) findViewById(R.id.lytMain); 
				// This local shadows the bannerAds field, so the banner is shown in the main
				// layout without being kept.
				BannerAdView bannerAds = new BannerAdView(getApplicationContext());
				bannerAds.showBanner(layoutMain, null);
				
				// The explicit this. is needed to reach the field past the local above. This
				// manager is the one onDestroy releases.
				this.bannerAds = new AdManager(ApplicatorsActivity.this, getApplicationContext());
				this.bannerAds.initAdsNow();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
				switch (item.getItemId()) {
				case R.id.mnuMain:
					startWithExtras(mainIntent);
					return true;
				case R.id.mnuLabel:
					startWithExtras(labelIntent);
					return true;
				case R.id.mnuTools:
					startWithExtras(toolsIntent);
					return true;
				case R.id.mnuAbout:
					startWithExtras(aboutIntent);
					return true;
				case R.id.mnuSettings:
					startWithExtras(settingsIntent);
					return true;
				case R.id.mnuQuit:
					// Quit only finishes this screen and starts nothing.
					finish();
					return true;
				// The up arrow goes to the same peripherals screen as back.
				case android.R.id.home:
					startWithExtras(homeIntent);
					return true;	
			}
	return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // Adds the shared right-side menu whose item IDs the switch above handles.
	    inflater.inflate(R.menu.action_bar_rightmenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
	
		// A failure releasing ads is reported with the GeneralQ string as the method tag, and
		// super.onDestroy still runs afterwards.
		try {
			bannerAds.destroyAds();
		}
		catch (Exception eD2)
		{
			String curClass = ApplicatorsActivity.class.getSimpleName();
			String curMet = this.getString(R.string.GeneralQ);
			String curErrMsg = eD2.getMessage();
			errorReporter.reportError(curClass, curMet, curErrMsg);
		}
		super.onDestroy();
	}
	
	public final void startWithExtras(Intent intentObject) {
		// The main and about screens are null for an unknown app label: nothing opens then.
		if (intentObject == null) {
			return;
		}
		// The prefix is added on every call. For example, "3" becomes "Applicator3", and the field
		// keeps the prefixed form.
		applicatorNumber = "Applicator" + applicatorNumber;
		intentObject.putExtra("passingApplicatorNumber", applicatorNumber);
		intentObject.putExtra("passPurchasesInapp", purchasesInapp);
		intentObject.putExtra("passPurchasesSubs", purchasesSubs);
		// Marks this launch as coming from a normal selection.
		intentObject.putExtra("passingOrigin", "normalSelection");
		startActivity(intentObject);
		// Finishing here means this screen is closed once the next one has started.
		finish();
	}
	
}

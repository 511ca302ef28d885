/*
 * Lets the user edit the five slots of a variable-field link key and then returns the key to the
 * screen that opened it. onCreate reads the edited element, the document and the current key from
 * the intent. It builds a FieldLinkResolver from the document and key, whose fields, trims, starts
 * and stops arrays fill twenty "Default" text views, and it attaches one listener per slot and
 * kind. Back and the up arrow go through saveLinkValues, which reads the views back, rebuilds the
 * key, stores it on the element named by linkOrigin and reopens that element's properties screen.
 * launchWithExtras is the only method that starts another activity: it rebuilds the key, puts
 * every element and flag into the intent, starts it and finishes this one.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.FieldLinkResolver;
import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.ShapeElement;
import app.model.TextElement;
import app.model.TextItem;

/**
 * Screen for one link key. Every element kind that can own a key has a field here, but only the
 * one named by linkOrigin is written to; all of them are forwarded on exit.
 */
public class VariableFieldLinkActivity extends AppCompatActivity {

	//Added for debug & crash report purposes
	public ErrorReporter logger;
	
	/**
	 * Elements received from the opening screen. Any of them not sent in the intent stays null.
	 * saveLinkValues writes only the one that matches linkOrigin.
	 */
	public LabelElement textField;
	public TextElement paragraphField;
	public BaseElement barcode;
	public Itf14Element itf14Barcode;
	public TextItem codabarBarcode;
	public ImageElement qrBarcode;
	public DataMatrixItem datamatrixBarcode;
	public ShapeElement pdf417Barcode;
	public BarcodeGS1128 gs1Barcode;
	/**
	 * Document given to the resolver in onCreate and forwarded unchanged on every exit.
	 */
	public Document2 document;
	/**
	 * Read from the intent, with its own value false as the default, and passed on as is in
	 * launchWithExtras.
	 */
	public boolean changesHappened = false;
	/**
	 * Properties whose labels array receives the key when the origin is one of the
	 * GS1PropertiesIA1 to IA5 strings.
	 */
	public ColorPalette gs1Properties;
	/**
	 * Compared against fixed strings in saveLinkValues to choose which element receives the key
	 * and which properties screen opens.
	 */
	public String linkOrigin;
	/**
	 * One-based slot number as a string. onCreate subtracts one to index the resolver arrays, so
	 * "3" targets index 2, the third row.
	 */
	public String changeInsertion;
	/**
	 * Incoming key; it is replaced by linkData.buildKey() before any exit so that it matches the
	 * views.
	 */
	public String linkKey;
	/**
	 * Field value chosen on another screen for the slot given by changeInsertion. When set, it
	 * overrides that slot's resolver entry before the views are filled.
	 */
	public String linkField;
	/**
	 * Trim value returned the same way as linkField and applied to the same slot.
	 */
	public String linkTrim;
	
	/**
	 * Forwarded under "passingKey" by launchWithExtras.
	 */
	public String passingKey;

	/**
	 * Holds the four five-entry arrays that the views mirror; buildKey turns their current
	 * contents into the key string.
	 */
	public FieldLinkResolver linkData;
	
	/**
	 * Each of the five rows has a caption view and a "Default" view for each of link, trim, start
	 * and stop. Only the "Default" views carry values, and both views of a pair share one click
	 * listener.
	 */
	public TextView link1;
	public TextView link1Default;
	public TextView trim1;
	public TextView trim1Default;
	public TextView start1;
	public TextView start1Default;
	public TextView stop1;
	public TextView stop1Default;
	public TextView link2;
	public TextView link2Default;
	public TextView trim2;
	public TextView trim2Default;
	public TextView start2;
	public TextView start2Default;
	public TextView stop2;
	public TextView stop2Default;
	public TextView link3;
	public TextView link3Default;
	public TextView trim3;
	public TextView trim3Default;
	public TextView start3;
	public TextView start3Default;
	public TextView stop3;
	public TextView stop3Default;
	public TextView link4;
	public TextView link4Default;
	public TextView trim4;
	public TextView trim4Default;
	public TextView start4;
	public TextView start4Default;
	public TextView stop4;
	public TextView stop4Default;
	public TextView link5;
	public TextView link5Default;
	public TextView trim5;
	public TextView trim5Default;
	public TextView start5;
	public TextView start5Default;
	public TextView stop5;
	public TextView stop5Default;
	/**
	 * Its listener is the separate saveClickListener instance.
	 */
	public Button saveButton;
	
	/**
	 * Twenty-one listeners, each built with this activity as argument. Indexes 1 to 5 match the
	 * rows of views.
	 */
	public View.OnClickListener start1ClickListener;
	public View.OnClickListener start2ClickListener;
	public View.OnClickListener start3ClickListener;
	public View.OnClickListener start4ClickListener;
	public View.OnClickListener start5ClickListener;
	public View.OnClickListener stop1ClickListener;
	public View.OnClickListener stop2ClickListener;
	public View.OnClickListener stop3ClickListener;
	public View.OnClickListener stop4ClickListener;
	public View.OnClickListener stop5ClickListener;
	public View.OnClickListener link1ClickListener;
	public View.OnClickListener link2ClickListener;
	public View.OnClickListener link3ClickListener;
	public View.OnClickListener link4ClickListener;
	public View.OnClickListener link5ClickListener;
	public View.OnClickListener trim1ClickListener;
	public View.OnClickListener trim2ClickListener;
	public View.OnClickListener trim3ClickListener;
	public View.OnClickListener trim4ClickListener;
	public View.OnClickListener trim5ClickListener;
	public View.OnClickListener saveClickListener;
	/**
	 * Read from the intent with false as default and forwarded unchanged.
	 */
	public boolean passGrid = false;
	
	/**
	 * Destinations prepared in onCreate. The menu ones are used by onOptionsItemSelected, and the
	 * properties ones are chosen by linkOrigin in saveLinkValues.
	 */
	public Intent labelIntent;
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent aboutIntent;
	public Intent settingsIntent;
	public Intent selectorOptionsIntent;
	public Intent selectorOptionsDescriptionsIntent;
	public Intent gs1PropertiesIntent;
	public Intent textFieldIntent;
	public Intent paragraphFieldIntent;
	public Intent standardBarcodeIntent;
	public Intent itf14BarcodeIntent;
	public Intent codabarBarcodeIntent;
	public Intent qrFieldIntent;
	public Intent datamatrixFieldIntent;
	public Intent pdf417FieldIntent;
	
	//App Related
	public AdManager bannerAds;

    /**
     * Does not call super. Leaving relies on saveLinkValues starting the origin screen, whose
     * launch finishes this activity. If linkOrigin matches none of the known strings, nothing is
     * launched and the screen stays open.
     */
    @Override
    public void onBackPressed() {
    	//Making sure all the data is saved even if the back or the arrow button is pressed
    	linkKey = linkData.buildKey();
    	// saveLinkValues reads the views and rebuilds linkKey itself before storing it.
    	saveLinkValues();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, or they return null.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_variable_field_link);
		
		//Added for debug & crash report purposes
		logger = new ErrorReporter(getApplicationContext());
		
	    //Initializing Action Bar
        ActionBar bar = getSupportActionBar();
        // Shows the up arrow, which arrives in onOptionsItemSelected as android.R.id.home, and
        // replaces the title with the custom view.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        //Inflating Custom Made Layout for Item
        View actionView = inflator.inflate(R.layout.action_bar_customized, null);
        // The custom view has to be attached before its title and icon are looked up with
        // findViewById.
        bar.setCustomView(actionView);
       
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_AVFL_Title));
       
        //Based on the manifest label we know which flavor we are on and can load the correct logo
        ImageView iconPic = (ImageView)  findViewById(R.id.action_bar_imgIcon);
    	Context context = getApplicationContext();
		// A label given as a resource has a nonzero labelRes, so it is resolved through getString;
		// otherwise the literal nonLocalizedLabel is used.
		ApplicationInfo ai=context.getApplicationInfo();
		String name = ai.labelRes == 0 ? ai.nonLocalizedLabel.toString() : context.getString(ai.labelRes);
		     
		// The app label is compared with the two flavor names to pick the logo. A label that
		// matches neither gets the generic logo.
		if (name.equals(context.getString(R.string.app_name_labels))){
			iconPic.setImageResource(R.drawable.labels_logo);	
		} else if (name.equals(context.getString(R.string.app_name_posters))){
			iconPic.setImageResource(R.drawable.posters_logo);
		} else {
			iconPic.setImageResource(R.drawable.logo_full_rvs);
		}
		
        //Added Custom Back Button Color
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        // The back arrow drawable is tinted with MULTIPLY, so its shape keeps its alpha and takes
        // the arrow color.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        bar.setHomeAsUpIndicator(upArrow);
		
		// Extras absent from the intent give null for objects and strings and the given default
		// for booleans, so later steps must cope with the nulls that matter.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		document = (Document2) getIntent().getSerializableExtra("passingDocument");
		gs1Barcode = (BarcodeGS1128) getIntent().getSerializableExtra("passingBarcodeGS1128");
		gs1Properties = (ColorPalette) getIntent().getSerializableExtra("passingGS1Properties");
		linkKey = getIntent().getStringExtra("passingLinkKey");
		linkField = getIntent().getStringExtra("passingLinkField");
		linkTrim = getIntent().getStringExtra("passingLinkTrim");
		linkOrigin = getIntent().getStringExtra("passingLinkOrigin");
		changeInsertion = getIntent().getStringExtra("passingChangeInsertion");
		textField = (LabelElement) getIntent().getSerializableExtra("passingText");
		paragraphField = (TextElement) getIntent().getSerializableExtra("passingParagraph");
		barcode = (BaseElement) getIntent().getSerializableExtra("passingBarcode");
		itf14Barcode = (Itf14Element) getIntent().getSerializableExtra("passingBarcodeITF14");
		codabarBarcode = (TextItem) getIntent().getSerializableExtra("passingBarcodeCodabar");
		qrBarcode = (ImageElement) getIntent().getSerializableExtra("passingBarcodeQR");
		datamatrixBarcode = (DataMatrixItem) getIntent().getSerializableExtra("passingBarcodeDatamatrix");
		pdf417Barcode = (ShapeElement) getIntent().getSerializableExtra("passingBarcodePDF417");
		passGrid = getIntent().getBooleanExtra("passGrid", false);
		
		if (document != null){
			System.out.println("PASSLABEL BIEN 1");
		}
		
		// Properties screens that saveLinkValues can return to, one per origin kind. Their targets
		// are the shared editor activities.
		gs1PropertiesIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityPropertiesGS1.class);
		selectorOptionsIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivitySelectorOptions.class);
		selectorOptionsDescriptionsIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivitySelectorOptionsDescriptions.class);
		textFieldIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesText.class);
		paragraphFieldIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph.class);
		standardBarcodeIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard.class);
		itf14BarcodeIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14.class);
		codabarBarcodeIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar.class);
		qrFieldIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR.class);
		datamatrixFieldIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix.class);
		pdf417FieldIntent = new Intent(VariableFieldLinkActivity.this, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417.class);
		
		//Determining if a Labels flavor or a Posters flavor
		//Creating main menu intent
		Context context3 = getApplicationContext();
		ApplicationInfo ai3 = context3.getApplicationInfo();
	
		// The label check is repeated here and below. Because the second if is not an else, a
		// label equal to the posters name always ends with the posters intent.
		String name3 = ai3.labelRes == 0 ? ai3.nonLocalizedLabel.toString() : context3.getString(ai3.labelRes);
		mainIntent = null;
		
		if (name3.equals(context3.getString(R.string.app_name_labels))){
			//Label flavor is on
			mainIntent = new Intent(context3, MainMenuActivity.class);
		} 
		if (name3.equals(context3.getString(R.string.app_name_posters))){
			mainIntent = new Intent(context3, talvorix.editors.shared.activities.PostersActivityMain.class);
		} 
		
		//Creating tools intent used in all cases
		toolsIntent = new Intent(VariableFieldLinkActivity.this, ToolsMenuActivity.class);
		
		//Creating settings intent used in all cases
		settingsIntent = new Intent(VariableFieldLinkActivity.this, SettingsSelectorActivity.class);
		
		//Creating label selector intent
		labelIntent = new Intent(VariableFieldLinkActivity.this, LabelSelectorActivity.class);
		
		//Determining if a Labels flavor or a Posters flavor
		//Creating about menu intent
		Context context2 = getApplicationContext();
		ApplicationInfo ai2 = context2.getApplicationInfo();
	
		// The about screen is chosen by flavor the same way as the main menu.
		String name2 = ai2.labelRes == 0 ? ai2.nonLocalizedLabel.toString() : context2.getString(ai2.labelRes);
		aboutIntent = null;
		
		if (name2.equals(context2.getString(R.string.app_name_labels))){
			aboutIntent = new Intent(context2, AboutActivity.class);
		} 
		if (name2.equals(context2.getString(R.string.app_name_posters))){
			aboutIntent = new Intent(context2, talvorix.editors.shared.activities.PostersActivityAbout.class);
		} 
		
		link1 = (TextView) findViewById(R.id.avflTXTLink1);
		link1Default = (TextView) findViewById(R.id.avflTXTLink1Default);
		trim1 = (TextView) findViewById(R.id.avflTXTTrim1);
		trim1Default = (TextView) findViewById(R.id.avflTXTTrim1Default);
		start1 = (TextView) findViewById(R.id.avflTXTStart1);
		start1Default = (TextView) findViewById(R.id.avflTXTStart1Default);
		stop1 = (TextView) findViewById(R.id.avflTXTStop1);
		stop1Default = (TextView) findViewById(R.id.avflTXTStop1Default);
		link2 = (TextView) findViewById(R.id.avflTXTLink2);
		link2Default = (TextView) findViewById(R.id.avflTXTLink2Default);
		trim2 = (TextView) findViewById(R.id.avflTXTTrim2);
		trim2Default = (TextView) findViewById(R.id.avflTXTTrim2Default);
		start2 = (TextView) findViewById(R.id.avflTXTStart2);
		start2Default = (TextView) findViewById(R.id.avflTXTStart2Default);
		stop2 = (TextView) findViewById(R.id.avflTXTStop2);
		stop2Default = (TextView) findViewById(R.id.avflTXTStop2Default);
		link3 = (TextView) findViewById(R.id.avflTXTLink3);
		link3Default = (TextView) findViewById(R.id.avflTXTLink3Default);
		trim3 = (TextView) findViewById(R.id.avflTXTTrim3);
		trim3Default = (TextView) findViewById(R.id.avflTXTTrim3Default);
		start3 = (TextView) findViewById(R.id.avflTXTStart3);
		start3Default = (TextView) findViewById(R.id.avflTXTStart3Default);
		stop3 = (TextView) findViewById(R.id.avflTXTStop3);
		stop3Default = (TextView) findViewById(R.id.avflTXTStop3Default);
		link4 = (TextView) findViewById(R.id.avflTXTLink4);
		link4Default = (TextView) findViewById(R.id.avflTXTLink4Default);
		trim4 = (TextView) findViewById(R.id.avflTXTTrim4);
		trim4Default = (TextView) findViewById(R.id.avflTXTTrim4Default);
		start4 = (TextView) findViewById(R.id.avflTXTStart4);
		start4Default = (TextView) findViewById(R.id.avflTXTStart4Default);
		stop4 = (TextView) findViewById(R.id.avflTXTStop4);
		stop4Default = (TextView) findViewById(R.id.avflTXTStop4Default);
		link5 = (TextView) findViewById(R.id.avflTXTLink5);
		link5Default = (TextView) findViewById(R.id.avflTXTLink5Default);
		trim5 = (TextView) findViewById(R.id.avflTXTTrim5);
		trim5Default = (TextView) findViewById(R.id.avflTXTTrim5Default);
		start5 = (TextView) findViewById(R.id.avflTXTStart5);
		start5Default = (TextView) findViewById(R.id.avflTXTStart5Default);
		stop5 = (TextView) findViewById(R.id.avflTXTStop5);
		stop5Default = (TextView) findViewById(R.id.avflTXTStop5Default);		
		saveButton = (Button) findViewById(R.id.avflBTNSave);
		
		// The resolver is built from the incoming key, before any returned field or trim is
		// applied, so those overrides land on top of the parsed values.
		linkData = new FieldLinkResolver(document, linkKey, getApplicationContext());
		
		//When coming back from a linked field or some other activity where a fixed field has been filled in, we will set the default value
		if (linkField != null){
			// For example, changeInsertion "2" gives index 1, so the returned field replaces the
			// second row's value, which link2Default then shows.
			int chosenVar = Integer.parseInt(changeInsertion) - 1;
			linkData.fields[chosenVar] =  linkField;
		}
		if (linkTrim != null){
			int chosenVar = Integer.parseInt(changeInsertion) - 1;
			linkData.trims[chosenVar] =  linkTrim;
		}
		
		//We will put all the default values onto the textviews
		link1Default.setText(linkData.fields[0]);
		link2Default.setText(linkData.fields[1]);
		link3Default.setText(linkData.fields[2]);
		link4Default.setText(linkData.fields[3]);
		link5Default.setText(linkData.fields[4]);
		trim1Default.setText(linkData.trims[0]);
		trim2Default.setText(linkData.trims[1]);
		trim3Default.setText(linkData.trims[2]);
		trim4Default.setText(linkData.trims[3]);
		trim5Default.setText(linkData.trims[4]);
		start1Default.setText(linkData.starts[0]);
		start2Default.setText(linkData.starts[1]);
		start3Default.setText(linkData.starts[2]);
		start4Default.setText(linkData.starts[3]);
		start5Default.setText(linkData.starts[4]);
		stop1Default.setText(linkData.stops[0]);
		stop2Default.setText(linkData.stops[1]);
		stop3Default.setText(linkData.stops[2]);
		stop4Default.setText(linkData.stops[3]);
		stop5Default.setText(linkData.stops[4]);
	
		//Defining on click listeners
		start1ClickListener = new LeftTrimClickListener(this);
		start2ClickListener = new LeftTrimDialogListener(this);
		start3ClickListener = new LeftTrimClickListener2(this);
		start4ClickListener = new LeftTrimClickListener3(this);
		start5ClickListener = new LeftTrimClickListener4(this);
		stop1ClickListener = new RightTrimClickListener(this);
		stop2ClickListener = new RightTrimListener(this);
		stop3ClickListener = new RightTrimDialogClickListener(this);
		stop4ClickListener = new RightTrimClickListener2(this);
		stop5ClickListener = new RightTrimClickListener3(this);
		link1ClickListener = new FieldLinkClickListener(this);
		link2ClickListener = new LinkClickListener(this);
		link3ClickListener = new ConfigClickListener2(this);
		link4ClickListener = new FieldLinkClickListener2(this);
		link5ClickListener = new VariableFieldLinkClickListener(this);
		trim1ClickListener = new TrimFieldClickListener(this);
		trim2ClickListener = new TrimFieldClickListener2(this);
		trim3ClickListener = new TrimVariableClickListener(this);
		trim4ClickListener = new VariableFieldTrimListener(this);
		trim5ClickListener = new TrimOptionClickListener(this);
		saveClickListener = new ActionListener2(this);
		
		//On click listeners
		start1.setOnClickListener(start1ClickListener);
		start1Default.setOnClickListener(start1ClickListener);
		start2.setOnClickListener(start2ClickListener);
		start2Default.setOnClickListener(start2ClickListener);
		start3.setOnClickListener(start3ClickListener);
		start3Default.setOnClickListener(start3ClickListener);
		start4.setOnClickListener(start4ClickListener);
		start4Default.setOnClickListener(start4ClickListener);
		start5.setOnClickListener(start5ClickListener);
		start5Default.setOnClickListener(start5ClickListener);
		stop1.setOnClickListener(stop1ClickListener);
		stop1Default.setOnClickListener(stop1ClickListener);
		stop2.setOnClickListener(stop2ClickListener);
		stop2Default.setOnClickListener(stop2ClickListener);
		stop3.setOnClickListener(stop3ClickListener);
		stop3Default.setOnClickListener(stop3ClickListener);
		stop4.setOnClickListener(stop4ClickListener);
		stop4Default.setOnClickListener(stop4ClickListener);
		stop5.setOnClickListener(stop5ClickListener);
		stop5Default.setOnClickListener(stop5ClickListener);
		saveButton.setOnClickListener(saveClickListener);
		link1.setOnClickListener(link1ClickListener);
		link1Default.setOnClickListener(link1ClickListener);
		link2.setOnClickListener(link2ClickListener);
		link2Default.setOnClickListener(link2ClickListener);
		link3.setOnClickListener(link3ClickListener);
		link3Default.setOnClickListener(link3ClickListener);
		link4.setOnClickListener(link4ClickListener);
		link4Default.setOnClickListener(link4ClickListener);
		link5.setOnClickListener(link5ClickListener);
		link5Default.setOnClickListener(link5ClickListener);
		trim1.setOnClickListener(trim1ClickListener);
		trim1Default.setOnClickListener(trim1ClickListener);
		trim2.setOnClickListener(trim2ClickListener);
		trim2Default.setOnClickListener(trim2ClickListener);
		trim3.setOnClickListener(trim3ClickListener);
		trim3Default.setOnClickListener(trim3ClickListener);
		trim4.setOnClickListener(trim4ClickListener);
		trim4Default.setOnClickListener(trim4ClickListener);
		trim5.setOnClickListener(trim5ClickListener);
		trim5Default.setOnClickListener(trim5ClickListener);
		
		//Added for debug & crash report purposes
		try {
			//Initializing app related				
			Context context4 = getApplicationContext();
			LegacyConfig localDB = new LegacyConfig(context4);
			
			// Reads the distributor-licensed setting and compares it with the "true" and "maybe"
			// strings. Any exception on the way is caught below.
			if (localDB.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralTrue))
					|| localDB.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralMaybe))){	
			}
			
		} catch (Exception e) {
			//Added for debug & crash report purposes
			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), VariableFieldLinkActivity.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
		
		BannerAdView banner = new BannerAdView(getApplicationContext());	
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.lytMain);
		// The banner is placed into the lytMain layout.
		banner.showBanner(linearLayout, null);
		
		bannerAds = new AdManager(this, getApplicationContext());
		// Ads start after the layout is complete. onDestroy releases them.
		bannerAds.initAdsNow();
		
	}

	/**
	 * Each menu choice except home first asks for confirmation with the document-quit warning. Yes
	 * calls launchWithExtras, which carries the current key along and finishes this screen. No
	 * only dismisses the dialog.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Created fresh per case, so nothing from one dialog carries into another.
		AlertDialog.Builder builder = null;
		
		switch (item.getItemId())
		{
		case R.id.mnuMain:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
					launchWithExtras(mainIntent);
	        	}
	        });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
				dialog.cancel();
	        	}
	        });
			builder.show();
			break;
		case R.id.mnuLabel:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
					launchWithExtras(labelIntent);
	        	}
	        });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
				dialog.cancel();
	        	}
	        });
			builder.show();
			
			break;
		case R.id.mnuTools:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
					launchWithExtras(toolsIntent);
	        	}
	        });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
				dialog.cancel();
	        	}
	        });
			builder.show();
			
			break;
		case R.id.mnuAbout:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
					launchWithExtras(aboutIntent);
	        	}
	        });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
				dialog.cancel();
	        	}
	        });
			builder.show();
			
			break;
		case R.id.mnuSettings:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
					launchWithExtras(settingsIntent);
	        	}
	        });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
	        	{
				dialog.cancel();
	        	}
	        });
			builder.show();
			break;
		// Quit finishes this screen directly, with no save step and no intent, so edits made here
		// are not passed on.
		case R.id.mnuQuit:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
				{
					  VariableFieldLinkActivity.this.finish();
				}
			});
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			builder.show();
			break;
		/////////////////////////////////////////////////////////////////////////////
		case android.R.id.home:
				//Making sure all the data is saved even if the back or the arrow button is pressed
		    	linkKey = linkData.buildKey();
		    	saveLinkValues();
		    	 
		    	return true;
		
		default:
			return super.onOptionsItemSelected(item);
		}
		
		// Reached after any confirmation dialog is shown. The choice itself happens later, in the
		// dialog callbacks.
		return true;
	}
	
	
	/**
	 * Copies the five slots from the "Default" views into the resolver, so the key built next
	 * holds what the screen shows.
	 */
	public final void readLinkViews(){
		//We will read the results so the string or pattern gets put in the link resolver
		linkData.fields[0] = link1Default.getText().toString();
		linkData.fields[1] = link2Default.getText().toString();
		linkData.fields[2] = link3Default.getText().toString();
		linkData.fields[3] = link4Default.getText().toString();
		linkData.fields[4] = link5Default.getText().toString();
		linkData.trims[0] = trim1Default.getText().toString();
		linkData.trims[1] = trim2Default.getText().toString();
		linkData.trims[2] = trim3Default.getText().toString();
		linkData.trims[3] = trim4Default.getText().toString();
		linkData.trims[4] = trim5Default.getText().toString();
		
		linkData.starts[0] = start1Default.getText().toString();
		linkData.starts[1] = start2Default.getText().toString();
		linkData.starts[2] = start3Default.getText().toString();
		linkData.starts[3] = start4Default.getText().toString();
		linkData.starts[4] = start5Default.getText().toString();
		
		linkData.stops[0] = stop1Default.getText().toString();
		linkData.stops[1] = stop2Default.getText().toString();
		linkData.stops[2] = stop3Default.getText().toString();
		linkData.stops[3] = stop4Default.getText().toString();
		linkData.stops[4] = stop5Default.getText().toString();
		
	}

	/**
	 * Any edits must reach the resolver before the key is rebuilt. The new key is set on the
	 * origin's object before launchWithExtras, so the updated object is what goes into the intent.
	 */
	public final void saveLinkValues(){
		readLinkViews();
		linkKey = linkData.buildKey();
		//We update the corresponding variable field
		//Remark: We do not place the updated value directly, but use the "key"
		if (linkOrigin.equals("GS1PropertiesIA1")){
			gs1Properties.labels[0] = linkKey;
			// Keeps the barcode's palette pointing at the edited properties, since both are sent
			// separately in the intent.
			gs1Barcode.palette = gs1Properties;
			launchWithExtras(gs1PropertiesIntent);
		}
		if (linkOrigin.equals("GS1PropertiesIA2")){
			gs1Properties.labels[1] = linkKey;
			gs1Barcode.palette = gs1Properties;
			launchWithExtras(gs1PropertiesIntent);
		}
		if (linkOrigin.equals("GS1PropertiesIA3")){
			gs1Properties.labels[2] = linkKey;
			gs1Barcode.palette = gs1Properties;
			launchWithExtras(gs1PropertiesIntent);
		}
		if (linkOrigin.equals("GS1PropertiesIA4")){
			gs1Properties.labels[3] = linkKey;
			gs1Barcode.palette = gs1Properties;
			launchWithExtras(gs1PropertiesIntent);
		}
		if (linkOrigin.equals("GS1PropertiesIA5")){
			gs1Properties.labels[4] = linkKey;
			gs1Barcode.palette = gs1Properties;
			launchWithExtras(gs1PropertiesIntent);
		}
		
		// For the text and paragraph origins the key is stored in the element's y field; for the
		// barcode origins it goes into variableSource.
		if (linkOrigin.equals("textField")){
			textField.y = linkKey;
			launchWithExtras(textFieldIntent);
		}
		if (linkOrigin.equals("paragraphField")){
			paragraphField.y = linkKey;
			launchWithExtras(paragraphFieldIntent);
		}
		if (linkOrigin.equals("standardBarcodeField")){
			
			barcode.variableSource = linkKey;
			
			launchWithExtras(standardBarcodeIntent);
			
		}
		
		if (linkOrigin.equals("ITF14BarcodeField")){
			
			itf14Barcode.variableSource = linkKey;
			
			launchWithExtras(itf14BarcodeIntent);
		}
		
		if (linkOrigin.equals("codabarBarcodeField")){
			
			codabarBarcode.variableSource = linkKey;
			
			launchWithExtras(codabarBarcodeIntent);
		}
		
		
		if (linkOrigin.equals("QRField")){
			
			qrBarcode.variableSource = linkKey;
			
			launchWithExtras(qrFieldIntent);
		}
		
		if (linkOrigin.equals("datamatrixField")){
			
			datamatrixBarcode.variableSource = linkKey;
			
			launchWithExtras(datamatrixFieldIntent);
		}
		
		if (linkOrigin.equals("PDF417Field")){
			
			pdf417Barcode.variableSource = linkKey;
			
			launchWithExtras(pdf417FieldIntent);
		}
		
	}
	
	@Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
	      return super.onCreateOptionsMenu(menu);
	   }

	
	
	//Method for launching any of the intents with all the extras
	public final void launchWithExtras(Intent intentPassed){
		
		// The key is rebuilt from the views, so edits made on this screen survive a trip to the
		// option screens.
		readLinkViews();
		// Recomputed here as well because the menu paths reach this method without calling
		// saveLinkValues first.
		linkKey = linkData.buildKey();
		
		//We send all the barcodes we can possibly send
		intentPassed.putExtra("changesHappened", changesHappened);
		
		intentPassed.putExtra("passingBarcode", barcode);
		intentPassed.putExtra("passingBarcodeITF14", itf14Barcode);
		intentPassed.putExtra("passingBarcodeCodabar", codabarBarcode);
		intentPassed.putExtra("passingBarcodeGS1128", gs1Barcode);
		intentPassed.putExtra("passingBarcodeQR", qrBarcode);
		intentPassed.putExtra("passingBarcodeDatamatrix", datamatrixBarcode);
		intentPassed.putExtra("passingBarcodePDF417", pdf417Barcode);
		intentPassed.putExtra("passingDocument", document);
		intentPassed.putExtra("passingGS1Properties", gs1Properties);
		// The rebuilt key goes out under the same name onCreate reads it from, so an options
		// screen that sends it back reopens this screen with the edits intact.
		intentPassed.putExtra("passingLinkKey", linkKey);
		intentPassed.putExtra("passingLinkOrigin", linkOrigin);
		intentPassed.putExtra("passingKey", passingKey);
		intentPassed.putExtra("passingChangeInsertion", changeInsertion);
		intentPassed.putExtra("passingText", textField);
		intentPassed.putExtra("passingParagraph", paragraphField);
		intentPassed.putExtra("passGrid", passGrid);
		
		// Finishing right after starting the next screen keeps this one off the back stack, so the
		// user cannot return to a stale copy.
		startActivity(intentPassed);
		
		//finish activity
		VariableFieldLinkActivity.this.finish();
		
	}

	/**
	 * A failure while releasing ads is reported with its message instead of thrown, so
	 * super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		//Added for debug & crash report purposes
		try {
			bannerAds.destroyAds();
			
		} catch (Exception e) {
			logger.reportError(VariableFieldLinkActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}

	
	
}

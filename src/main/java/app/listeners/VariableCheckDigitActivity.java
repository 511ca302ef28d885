/*
 * Screen for editing one label element's variable check-digit setting: the field the digit is
 * computed from and the check module that computes it. onCreate reads the document, the element
 * objects and the selection state from intent extras. It builds a CheckDigitCalculator from the
 * document and passingCDKey, lets returned field or module choices override the defaults, and
 * shows the resulting digit. Back or home writes the calculator's string and digit into the
 * element named by passingOrigin and reopens that element's properties screen. Navigation goes
 * through launchWithState, which sends the same extras onCreate reads.
 */
package app.listeners;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.CheckDigitCalculator;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.LabelElement;
import app.model.ShapeElement;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.ActivitySelectorOptionsDescriptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class VariableCheckDigitActivity extends AppCompatActivity {
	public TextView fieldNameText;
	public TextView checkModuleText;
	public TextView checkDigitText;
	public Button saveButton;

	public LinearLayout fieldLayout;
	public LinearLayout moduleLayout;

	/**
	 * The document being edited; it arrives and leaves through the passingDocument extra and is
	 * handed to the calculator.
	 */
	public Document2 labelDocument;
	public String passingKey;
	/**
	 * The serialized check-digit setting the calculator is built from; commitFieldsToDocument
	 * replaces it with the calculator's current toVcdString.
	 */
	public String passingCDKey;
	/**
	 * Names the editor that opened this screen. textField, QRField, datamatrixField or PDF417Field
	 * selects which element is updated and which screen is reopened. It must be non-null, because
	 * the code calls equals on it.
	 */
	public String passingOrigin;
	/**
	 * This field and passingField hold choices returned from the selector screens. When non-null,
	 * they override the calculator's defaults in onCreate; this class never changes them.
	 */
	public String passingModule;
	public String passingField;

	/**
	 * This screen never changes the flag; it is read from the extras and written back so that it
	 * travels with the document.
	 */
	public boolean changesHappened = false;
	
	public View.OnClickListener fieldClickListener;
	public View.OnClickListener moduleClickListener;
	public View.OnClickListener saveClickListener;
	
	public Intent optionsDescriptionsIntent;
	public Intent optionsIntent;
	public Intent textPropertiesIntent;
	public Intent qrPropertiesIntent;
	public Intent datamatrixPropertiesIntent;
	public Intent pdf417PropertiesIntent;
	/**
	 * This intent and aboutIntent are chosen in onCreate from the app label; both stay null when
	 * the label matches neither app name.
	 */
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	
	/**
	 * Element objects for the four origins. commitFieldsToDocument writes only the one that
	 * matches passingOrigin; the others are just passed along.
	 */
	public LabelElement passingText;
	public ImageElement passingBarcodeQR;
	public DataMatrixItem passingBarcodeDatamatrix;
	public ShapeElement passingBarcodePDF417;
	public boolean passGrid = false;
	
	public CheckDigitCalculator checkDigitCalculator;
	
	public AdManager adManager;
	public ErrorReporter reporter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_variable_check_digit);
		
		reporter = new ErrorReporter(this.getApplicationContext());
		// The default is the field's initial false, so a missing extra means no recorded changes.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		labelDocument = (Document2) getIntent().getSerializableExtra("passingDocument");
		passingCDKey = getIntent().getStringExtra("passingCDKey");
		passingField = getIntent().getStringExtra("passingCDField");
		passingOrigin = getIntent().getStringExtra("passingCDOrigin");
		passingModule = getIntent().getStringExtra("passingCDModule");
		passingText = (LabelElement) getIntent().getSerializableExtra("passingText");
		passingKey = getIntent().getStringExtra("passingKey");
		passingBarcodeQR = (ImageElement) getIntent().getSerializableExtra("passingBarcodeQR");
		passingBarcodeDatamatrix = (DataMatrixItem) getIntent().getSerializableExtra("passingBarcodeDatamatrix");
		passingBarcodePDF417 = (ShapeElement) getIntent().getSerializableExtra("passingBarcodePDF417");
		passGrid = getIntent().getBooleanExtra("passGrid", false);

		// Home-as-up makes the arrow deliver android.R.id.home to onOptionsItemSelected. The
		// default title is hidden because the custom view shows its own title and logo.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = (LayoutInflater) this
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(v);
		TextView title = (TextView)findViewById(R.id.action_bar_txtTitle);
		title.setText(getString(R.string.ACTIVITY_AVCD_Title));
		ImageView logo = (ImageView) findViewById (R.id.action_bar_imgIcon);

		// The app label comes from its string resource, or from nonLocalizedLabel when labelRes is
		// 0. Comparing it with the two app names picks the logo; any other label gets the full
		// logo.
		Context context = getApplicationContext();
		ApplicationInfo appInfo = context.getApplicationInfo();
		int stringID = appInfo.labelRes;
		String label = "";
		if (stringID == 0) {
			label = appInfo.nonLocalizedLabel.toString();
		} else {
			label = context.getString(stringID);
		}
		if (label.equals(context.getString(R.string.app_name_labels))) {
			logo.setImageResource(R.drawable.labels_logo);
		} else if (label.equals(context.getString(R.string.app_name_posters))) {
			logo.setImageResource(R.drawable.posters_logo);
		} else {
			logo.setImageResource(R.drawable.logo_full_rvs);
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));

		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the action bar's arrow color.
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(upArrow);
		
		
		optionsDescriptionsIntent = new Intent(this, ActivitySelectorOptionsDescriptions.class);
		optionsIntent = new Intent(this, ActivitySelectorOptions.class);
		textPropertiesIntent = new Intent(this, ActivityFieldPropertiesText.class);
		qrPropertiesIntent = new Intent(this, ActivityFieldPropertiesBarcodeQR.class);
		datamatrixPropertiesIntent = new Intent(this, ActivityFieldPropertiesBarcodeDatamatrix.class);
		pdf417PropertiesIntent = new Intent(this, ActivityFieldPropertiesBarcodePDF417.class);

		Context c = getApplicationContext();
		ApplicationInfo appI = c.getApplicationInfo();
		int st = appI.labelRes;
		String l;
		Intent menuIntent = null;
		// Same label lookup as above, here used to pick the main menu screen of the labels or the
		// posters app.
		if (st == 0) {
			l = appI.nonLocalizedLabel.toString();
		} else {
			l = c.getString(st);
		}
		if (l.equals(c.getString(R.string.app_name_labels))) {
			menuIntent = new Intent(c, MainMenuActivity.class);
		}
		if (l.equals(c.getString(R.string.app_name_posters))) {
			menuIntent = new Intent(c, PostersActivityMain.class);
		}
		mainIntent = menuIntent;

		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);

		Context cntxt = this.getApplicationContext();
		ApplicationInfo appl = cntxt.getApplicationInfo();
		int stringId = appl.labelRes;
		String lbl;
		Intent ab = null;
		// Same lookup again, this time choosing the matching about screen.
		if (stringId == 0) {
			lbl = appl.nonLocalizedLabel.toString();
		} else {
			lbl = cntxt.getString(stringId);
		}
		if (lbl.equals(cntxt.getString(R.string.app_name_labels))) {
			ab = new Intent(cntxt, AboutActivity.class);
		}
		if (lbl.equals(cntxt.getString(R.string.app_name_posters))) {
			ab = new Intent(cntxt, PostersActivityAbout.class);
		}
		aboutIntent = ab;
		
		fieldNameText = (TextView) findViewById(R.id.avcdFieldDefault);
		checkModuleText =  (TextView) findViewById(R.id.avcdTXTModuleDefault);
		checkDigitText =  (TextView) findViewById(R.id.avcdTXTResultDefault);
		
		fieldLayout = (LinearLayout) findViewById(R.id.avcdLYTField);
		moduleLayout = (LinearLayout) findViewById(R.id.avcdLYTModule);
		saveButton = (Button) findViewById (R.id.avcdBTNSave);
		
		
		// The calculator starts from the values encoded in passingCDKey; the two views first show
		// those defaults.
		checkDigitCalculator = new CheckDigitCalculator(labelDocument, passingCDKey, getApplicationContext());
		fieldNameText.setText(checkDigitCalculator.fieldName); // Sets the default value on screen
		checkModuleText.setText(checkDigitCalculator.checkModule);
		// A field chosen on the selector screen replaces the default both on screen and in the
		// calculator. refresh runs after each change, before getCheckDigit is read.
		if (passingField != null){
			fieldNameText.setText(passingField);//Sets the selected value on screen
			checkDigitCalculator.fieldName = passingField; //Put selected field name as default
			checkDigitCalculator.refresh();
		}
		if (passingModule != null){
			checkModuleText.setText(passingModule);//Sets the selected value on screen
			checkDigitCalculator.checkModule = passingModule; //Put selected check module as default
			checkDigitCalculator.refresh();
		}
		// Read only after both overrides, so the digit shown reflects the final field and module.
		checkDigitText.setText(checkDigitCalculator.getCheckDigit());
		
		// The field row, the module row and the save button each get their own listener, which
		// holds this activity.
		fieldClickListener = new VariableCdClickListener (this);
		moduleClickListener = new VariableCdModuleClickListener (this);
		saveClickListener = new ActionClickListener (this);
		
		
		fieldLayout.setOnClickListener(fieldClickListener);
		moduleLayout.setOnClickListener(moduleClickListener);
		saveButton.setOnClickListener(saveClickListener);
    		
    	try {
    		Context context2 = this.getApplicationContext();
    		LegacyConfig config = new LegacyConfig(context2);
    		if (config.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralTrue))) {

    		} else if (config.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe))) {

    		}
    	} catch (Exception e) {
    		// Config read failures are logged, not thrown. The anonymous Object declared here has
    		// onCreate as its enclosing method, so the logged method name is onCreate.
    		ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), VariableCheckDigitActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
    	}

		
		// The banner goes into the main layout. AdManager is created with this activity and
		// initialized at once; onDestroy releases it.
		BannerAdView adview = new BannerAdView (getApplicationContext());
		adview.showBanner((LinearLayout) findViewById (R.id.lytMain), null);

		
		adManager = new AdManager (this, getApplicationContext());
    	adManager.initAdsNow();
	}
	
	/**
	 * Puts every piece of state under the keys onCreate reads, starts the target and finishes this
	 * screen, so back from the target does not return here. passingField and passingModule go out
	 * as received; on-screen changes travel only inside passingCDKey and the element objects,
	 * after commitFieldsToDocument has run.
	 */
	public final void launchWithState (Intent launchActivity) {
		launchActivity.putExtra("changesHappened", changesHappened);
		launchActivity.putExtra("passingDocument", labelDocument);
		launchActivity.putExtra("passingCDOrigin", passingOrigin);
		launchActivity.putExtra("passingKey", passingKey);
		launchActivity.putExtra("passingCDKey", passingCDKey);
		launchActivity.putExtra("passingCDModule", passingModule);
		launchActivity.putExtra ("passingCDField", passingField);
		launchActivity.putExtra ("passingText", passingText);
		launchActivity.putExtra ("passingBarcodeQR", passingBarcodeQR);
		launchActivity.putExtra ("passingBarcodeDatamatrix", passingBarcodeDatamatrix);
		launchActivity.putExtra ("passingBarcodePDF417", passingBarcodePDF417);
		launchActivity.putExtra ("passGrid", passGrid);
		startActivity(launchActivity);
		finish();
	}
	
	public final void applyValueToDocument () { //Takes saved field value and applies it to objects of document
		// Runs commitFieldsToDocument first, then writes the same toVcdString again into the
		// origin's element. With an unknown origin, neither step touches an element.
		this.commitFieldsToDocument();
		if (passingOrigin.equals("textField")) {
			passingText.y = checkDigitCalculator.toVcdString();
		}
		if (passingOrigin.equals("QRField")) {
			passingBarcodeQR.variableSource = checkDigitCalculator.toVcdString();
		}if (passingOrigin.equals("datamatrixField")) {
			passingBarcodeDatamatrix.variableSource = checkDigitCalculator.toVcdString();
		}
		if (passingOrigin.equals("PDF417Field")) {
			passingBarcodePDF417.variableSource = checkDigitCalculator.toVcdString();
		}
	}
	
	/**
	 * Copies the module text and then the field text from the screen into the calculator,
	 * refreshing after each, and stores the resulting string as passingCDKey. The origin checks
	 * are separate ifs, but the four names differ, so at most one element receives the string and
	 * the digit.
	 */
	public final void commitFieldsToDocument(){
		checkDigitCalculator.checkModule = checkModuleText.getText().toString();
		checkDigitCalculator.refresh(); //Save check module from screen to temp
		checkDigitCalculator.fieldName = fieldNameText.getText().toString();
		checkDigitCalculator.refresh(); //Save field name from screen to temp
		passingCDKey = checkDigitCalculator.toVcdString();
		if (passingOrigin.equals("textField")) {
			passingText.y = checkDigitCalculator.toVcdString();
			// For text elements the digit goes into width. For barcode elements it goes into fillColor.
			passingText.width = checkDigitCalculator.getCheckDigit();
		}
		if (passingOrigin.equals("QRField")) {
			passingBarcodeQR.variableSource = checkDigitCalculator.toVcdString();
			passingBarcodeQR.fillColor = checkDigitCalculator.getCheckDigit();
		}if (passingOrigin.equals("datamatrixField")) {
			passingBarcodeDatamatrix.variableSource = checkDigitCalculator.toVcdString();
			passingBarcodeDatamatrix.fillColor = checkDigitCalculator.getCheckDigit();
		}
		if (passingOrigin.equals("PDF417Field")) {
			passingBarcodePDF417.variableSource = checkDigitCalculator.toVcdString();
			passingBarcodePDF417.fillColor = checkDigitCalculator.getCheckDigit();
		}
	}

	/**
	 * Back saves into the element and reopens the origin's properties screen instead of simply
	 * closing. With an unknown origin nothing is launched and this screen stays open.
	 */
	@Override
	public void onBackPressed() {
		saveAndReturn();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// The items of this menu (mnuMain, mnuLabel, mnuTools, mnuAbout, mnuSettings and mnuQuit)
		// are handled in onOptionsItemSelected.
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		// Errors from ad cleanup are reported instead of thrown, so super.onDestroy still runs.
		try {
			adManager.destroyAds();
		} catch (Exception e) {
			reporter.reportError(VariableCheckDigitActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder alert;
		DialogInterface.OnClickListener yesListener;
		DialogInterface.OnClickListener noListener;
		
		int id = item.getItemId();
		
		// Each navigation item asks for confirmation with the quit warning. Yes carries the state
		// to the target through launchWithState; No only closes the dialog. These paths do not run
		// applyValueToDocument before launching.
		if (id == R.id.mnuMain) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					launchWithState (mainIntent);
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == R.id.mnuLabel) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					launchWithState (labelIntent);
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == R.id.mnuTools) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					launchWithState (toolsIntent);
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == R.id.mnuAbout) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					launchWithState (aboutIntent);
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == R.id.mnuSettings) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					launchWithState (settingsIntent);
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == R.id.mnuQuit) {
			// Quit asks for confirmation, then finishes this screen without launching anything or
			// saving into the element.
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.WARNING_DocumentQuit);
			yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			};
			noListener = new DialogInterface.OnClickListener() {
          	public void onClick(DialogInterface dialog, int whichButton) {
	      	  	  dialog.cancel();
	    	  	}
			};
	  		alert.setPositiveButton(R.string.GeneralYES, yesListener);	
			alert.setNegativeButton(R.string.GeneralNO, noListener);
			alert.show();
			return true;
		} else if (id == android.R.id.home) {
			// The up arrow acts like back: it saves and returns to the origin's screen.
			saveAndReturn();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Saves, then opens the properties screen that matches passingOrigin. Example: origin QRField
	 * writes passingBarcodeQR and opens the QR properties screen, which receives the updated
	 * element under the passingBarcodeQR extra.
	 */
	public void saveAndReturn() {
		this.applyValueToDocument();
    	
        if (passingOrigin.equals("textField")) {
        	launchWithState (textPropertiesIntent);
		}	
    	if (passingOrigin.equals("QRField")) {
    		launchWithState (qrPropertiesIntent);
    	}
    	if (passingOrigin.equals("datamatrixField")) {
    		launchWithState (datamatrixPropertiesIntent);
    	}
    	if (passingOrigin.equals("PDF417Field")) {
    		launchWithState (pdf417PropertiesIntent);
    	}
    	
	}


}

/*
 * Shows a list of choices for one property key and passes all the editing state it carries on to
 * the next screen. On create it copies many intent extras into public fields and builds one Intent
 * for each screen it can lead to. It then asks ListOptionsActivity for the title and option
 * strings of the current key and fills a ListView with them. OptionSelectionListener handles taps,
 * reading and changing the fields through the static accessors at the end. Back, the home arrow
 * and most menu entries go through putPassingExtras, which writes the fields into the chosen
 * Intent, starts it and finishes this activity, so state moves forward from screen to screen
 * instead of through a back stack.
 */
package talvorix.editors.shared.activities;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.listoptions.ListOptionsActivity;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextElement;
import app.model.TextItem;
import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.PrinterInfo;
import app.pelsavo.PrinterSettings;
import app.service.SupportData;

import talvorix.posters.R;

import app.listeners.AboutActivity;
import app.listeners.AutomationActivity;
import app.listeners.CustomizedSelectorActivity;
import app.listeners.ErrorLogger;
import app.listeners.FlagSetter;
import app.listeners.LabelPropertiesActivity;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.OnlineReprintActivity;
import app.listeners.OptionSelectionListener;
import app.listeners.PrintDocumentsActivity;
import app.listeners.PrintLabelsActivity;
import app.listeners.PrintTemplatesActivity;
import app.listeners.PrinterPropertiesActivity;
import app.listeners.PropertiesApplicatorActivity;
import app.listeners.PropertiesDispenserActivity;
import app.listeners.SelectorActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.SupportActivity;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableDateOffsetActivity;
import app.listeners.VariableFieldLinkActivity;
import app.listeners.CutterPropertiesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps all screen state in public fields so the click listener and the static accessors can reach
 * it. The order in onCreate matters: the layout first, then setupActionBar, then readIntentExtras,
 * then setupIntents, and only then the list listener.
 */
public class ActivitySelectorOptions extends AppCompatActivity {

	/**
	 * Label design settings, read from the "passingDesignSettings" extra and written back under
	 * that same key by putPassingExtras.
	 */
	public LabelFormat designSettings;
	
	/**
	 * Title view inside the custom action bar; setupActionBar assigns it and setupIntents later
	 * retitles it, so setupActionBar has to run first.
	 */
	public TextView titleView; 
	/**
	 * Assigned in setupIntents; onCreate attaches the click listener only after that, and the
	 * field stays null if setupIntents failed before finding the view.
	 */
	public ListView listView;
	/**
	 * Supplies the title and option strings for propertyKey; setupIntents builds it from
	 * propertyKey, propertyKeyList and printerData, so those must already be read from the intent.
	 */
	public ListOptionsActivity labelModel;
	/**
	 * First filled from the "passingList" extra, then replaced in setupIntents by labelModel's
	 * options with nulls removed; that second list is what the adapter shows.
	 */
	public List<String> stringList;
	/**
	 * Targets of the main and tools menu entries; mainIntent stays null when the app name matches
	 * neither known app name.
	 */
	public Intent mainIntent, toolsIntent;
	/**
	 * One prebuilt Intent per screen this list can lead to, created once in setupIntents and
	 * launched only through putPassingExtras so the carried state always goes along.
	 */
	public Intent settingsIntent, labelIntent, aboutIntent, selectTemplatesIntent, selectDocumentsIntent, onlineReprintIntent, selectDocumentsIntentAutomation, printerSelectIntent, supportIntent, printListIntent;
	public Intent databaseIntent;
	public Intent counterIntent, fieldLinkIntent;
	public Intent configIntent;
	public Intent documentTypeIntent, documentDesignIntent, cutterIntent, dispenserIntent, applicatorIntent;
	/**
	 * Property screens, one per element kind; returnToOrigin picks one of them from the key group
	 * that propertyKey falls into.
	 */
	public Intent textIntent, paragraphIntent, barcodeIntent, itf14Intent, codabarIntent, gs1128Intent, qrIntent, gs1Intent, datamatrixIntent, pdf417Intent, lineIntent, ellipseIntent, rectangleIntent, pictureIntent;
	/**
	 * selfIntent opens this same class again, which returnToOrigin uses to show a different option
	 * list with a rewritten propertyKey.
	 */
	public Intent printerIntent, selfIntent;
	public Intent cdModuleIntent, dateOffsetIntent;

	/**
	 * All three flags start false; readIntentExtras then sets them from extras, and
	 * getBooleanExtra falls back to false when an extra is absent.
	 */
	public boolean readAndPrintFlag, changesMade = false, gridPassed = false;
	public ErrorReporter errorLogger;

	/**
	 * The element being edited, one field per kind; each is read as a Serializable extra, is null
	 * when absent, and is forwarded under the same extra key.
	 */
	public BarcodeGS1128 gs1128Data;
	public BaseElement barcodeData;
	public TextItem codabarData;
	public Itf14Element itf14Data;
	public ColorPalette gs1Properties;
	public StrokeElement lineData;
	public LineElement ellipseData;
	public ArrowElement rectangleData;
	public ImageItem pictureData;
	public LabelElement textData;
	public TextElement paragraphData;
	public ImageElement qrData;
	public DataMatrixItem datamatrixData;
	public ShapeElement pdf417Data;
	public Document2 documentData;
	
	/**
	 * propertyKey picks both the option list shown and the screen returnToOrigin goes back to;
	 * propertyKeyList is handed to ListOptionsActivity with it.
	 */
	public String propertyKeyList;
	public String printerName;
	public String propertyKey;
	public CutterConfig cutterData;
	public DispenserData dispenserData;
	public PrinterInfo applicatorData;
	public String container;
	public PrinterSettings printerData;
	/**
	 * counterDirection, counterRefillment, linkTrim, dateFormat and dateField are not read in
	 * readIntentExtras, so on a new instance they hold null until a static setter assigns them;
	 * putPassingExtras forwards whatever they hold.
	 */
	public String counterKey, counterDirection, counterOrigin, counterRefillment;
	public String cdOrigin, cdKey, cdModule;
	public String databaseOrigin, databaseKey, databaseValue;
	public String changeInsertion;
	public String linkKey, linkOrigin, linkTrim;
	public String variableDate, dateFormat, dateField;
	/**
	 * Device numbers and the default printer value, kept as strings and passed through under their
	 * own extras.
	 */
	public String printerNumber, cutterNumber, dispenserNumber, applicatorNumber;
	public String printerDefault;
	public String origin;
	public SupportData supportData;
	public String listValue;
	/**
	 * Template and document selection values, set through the static setters and sent under the
	 * "select..." extras; templateLabel uses the key "Template Label", which contains a space.
	 */
	public String selectTemplatesPrinter, selectDocumentsPrinter, documentType, documentsLabelType, documentsLabelRotation, documentsLabelScale, templateLabel;

	/**
	 * Created at the end of onCreate; it is still null if onCreate threw earlier, and onDestroy
	 * catches the resulting exception.
	 */
	public AdManager adManager;
	/**
	 * Created in onCreate before any navigation, because every putPassingExtras call reads the
	 * purchase lists from it.
	 */
	public BillingActivity purchaseData;
	
	
	/**
	 * Copies every carried field into the intent, adds the purchase lists, starts the intent and
	 * finishes this activity. Because finish follows startActivity, this list does not stay on the
	 * back stack, and the next screen gets all its state from the extras. A null intent fails at
	 * the first putExtra with a NullPointerException; in returnToOrigin the catch logs it and the
	 * screen stays open.
	 */
	public final void putPassingExtras(Intent intent) {
		
		// Tells the next screen whether earlier steps changed anything; readIntentExtras reads the
		// same key, so the flag survives a chain of lists.
		intent.putExtra("changesHappened", changesMade);

		intent.putExtra("passingLinkKey", linkKey);
		intent.putExtra("passingLinkOrigin", linkOrigin);
		intent.putExtra("passingLinkTrim", linkTrim);
		
		// The String casts pick one putExtra overload, since a bare null would be ambiguous
		// between overloads; the receiver finds both keys present with a null value.
		intent.putExtra("passingAction", (String) null);
		intent.putExtra("passingPrinterName", this.printerName);
		intent.putExtra("passingTitle", (String) null);
		intent.putExtra("passingKeyList", propertyKeyList);

		intent.putExtra("passingCounterKey", counterKey);
		intent.putExtra("passingCounterDirection", counterDirection);
		intent.putExtra("passingCounterOrigin", counterOrigin);
		intent.putExtra("passingCounterRefillment", counterRefillment);

		// Object extras are read back in readIntentExtras with getSerializableExtra and a cast, so
		// each key and type must match on both sides.
		intent.putExtra("passingCutter", cutterData);

		intent.putExtra("passingDatabaseOrigin", databaseOrigin);
		intent.putExtra("passingDatabaseKey", databaseKey);
		intent.putExtra("passingDatabaseValue", databaseValue);

		intent.putExtra("passingPrinter", printerData);
		intent.putExtra("passingDispenser", dispenserData);
		intent.putExtra("passingApplicator", applicatorData);

		intent.putExtra("passingKey", propertyKey);

		intent.putExtra("passingContainer", container);
		// All element kinds are sent on every call, not only the one being edited, so a field that
		// came in non-null keeps travelling through the following screens.
		intent.putExtra("passingBarcode", barcodeData);
		intent.putExtra("passingBarcodeITF14", itf14Data);
		intent.putExtra("passingBarcodeCodabar", codabarData);
		intent.putExtra("passingBarcodeGS1128", gs1128Data);
		intent.putExtra("passingBarcodeQR", qrData);
		intent.putExtra("passingBarcodeDatamatrix", datamatrixData);
		intent.putExtra("passingBarcodePDF417", pdf417Data);
		intent.putExtra("passingGS1Properties", gs1Properties);
		intent.putExtra("passingLine", lineData);
		intent.putExtra("passingEllipse", ellipseData);
		intent.putExtra("passingRectangle", rectangleData);
		intent.putExtra("passingPicture", pictureData);
		intent.putExtra("passingText", textData);
		intent.putExtra("passingParagraph", paragraphData);
		intent.putExtra("passingDocument", documentData);
		intent.putExtra("passingDesignSettings", designSettings);

		intent.putExtra("passingChangeInsertion", changeInsertion);
		
		intent.putExtra("passingCDOrigin", cdOrigin);
		intent.putExtra("passingCDKey", cdKey);
		intent.putExtra("passingCDModule", cdModule);
		
		intent.putExtra("passingVariableDate", variableDate);
		intent.putExtra("passingDateFormat", dateFormat);
		intent.putExtra("passingDateField", dateField);
		
		intent.putExtra("passingListValue", listValue);
		
		intent.putExtra("passingPrinterNumber", printerNumber);
		intent.putExtra("passingCutterNumber", cutterNumber);
		intent.putExtra("passingDispenserNumber", dispenserNumber);
		intent.putExtra("passingApplicatorNumber", applicatorNumber);
		intent.putExtra("passingPrinterDefault", printerDefault);
		
		intent.putExtra("passingOrigin", origin);
		// Sent as readAndPrintFlag, which falls back to false when the incoming intent lacked it.
		intent.putExtra("readAndPrint", readAndPrintFlag);
		intent.putExtra("passingSupport", supportData);
		
		intent.putExtra("selectTemplatesPrinter", selectTemplatesPrinter);
		intent.putExtra("Template Label", templateLabel);
		intent.putExtra("selectDocumentsPrinter", selectDocumentsPrinter);
		intent.putExtra("selectDocumentType", documentType);
		intent.putExtra("selectDocumentsLabelType", documentsLabelType);
		intent.putExtra("selectDocumentsLabelRotation", documentsLabelRotation);
		intent.putExtra("selectDocumentsLabelScale", documentsLabelScale);
		
		intent.putExtra("passGrid", gridPassed);

		// The in-app list comes from drainInAppPurchases, while subscriptions are read straight
		// from the field; both go to the next screen as string array lists.
		ArrayList<String> inAppList = purchaseData.drainInAppPurchases();
		ArrayList<String> subsList = purchaseData.subscriptionPurchases;

		intent.putExtra("passPurchasesInapp", inAppList);
		intent.putExtra("passPurchasesSubs", subsList);
		
		// Starting first and then finishing brings the new screen to the front and removes this
		// one, so pressing back there does not return to this list.
		startActivity(intent);
		finish();
	}
	
	/**
	 * Installs the custom action bar layout, its title, a logo chosen by app name, a background
	 * color and a tinted back arrow. Inflating with a null parent is why the lint warning is
	 * suppressed.
	 */
	@SuppressLint("InflateParams")
	public final void setupActionBar(){

		ActionBar actionBar = getSupportActionBar();

		// Every action bar call is guarded by the same null check, while the view lookups below
		// are not.
		if (actionBar!=null) FlagSetter.applyFlags(actionBar, true,true,false);
		
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent; setCustomView attaches it to the action bar.
		View v = inflator.inflate(R.layout.action_bar_customized, null);

		if (actionBar!=null) actionBar.setCustomView(v);
		
		// Looked up through the activity after setCustomView, so the custom view has to be
		// installed before these lookups can find it.
		titleView = (TextView) findViewById(R.id.action_bar_txtTitle);
		titleView.setText(getString(R.string.ACTIVITY_AOS_Title));

		ImageView img = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext();

		String appTitle;

		// The app name comes from the label resource when one is set, and otherwise from the
		// non-localized label. It is compared with the two app name strings: a match with
		// app_name_posters shows the posters logo, and a name matching neither keeps
		// logo_full_rvs.
		ApplicationInfo info = context.getApplicationInfo();
		int labelRes = info.labelRes;
		if (labelRes == 0) 
			appTitle = info.nonLocalizedLabel.toString(); 
		else 
			appTitle = context.getString(labelRes);

		int appLogo = talvorix.posters.R.drawable.logo_full_rvs;

		if (appTitle.equals(context.getString(R.string.app_name_labels))) appLogo = talvorix.posters.R.drawable.labels_logo;
		else if (appTitle.equals(context.getString(R.string.app_name_posters))) appLogo = talvorix.posters.R.drawable.posters_logo;

		img.setImageResource(appLogo);

		// Button color
		if (actionBar!=null) {
			ColorDrawable colorButton = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
			actionBar.setBackgroundDrawable(colorButton);
		}

		//Arrow color
		Drawable arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY keeps the arrow's alpha and scales each color channel by the given color,
		// tinting the arrow without changing its shape.
		arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if (actionBar!=null) actionBar.setHomeAsUpIndicator(arrow);
	}


	/**
	 * Copies the incoming extras into the fields and must run before setupIntents, which builds
	 * labelModel from propertyKey, propertyKeyList and printerData. Missing string and object
	 * extras become null, and missing booleans become false.
	 */
	public final void readIntentExtras() {
		Intent iii = getIntent();

		// Read back under the same key putPassingExtras writes, so the flag survives each hop.
		changesMade = iii.getBooleanExtra("changesHappened", false);
		
		linkKey = iii.getStringExtra("passingLinkKey");
		linkOrigin = iii.getStringExtra("passingLinkOrigin");
		
		propertyKeyList = iii.getStringExtra("passingKeyList");

		counterKey = iii.getStringExtra("passingCounterKey");
		counterOrigin = iii.getStringExtra("passingCounterOrigin");
		// The key contains a space and must match the key putPassingExtras writes exactly.
		templateLabel = iii.getStringExtra("Template Label");

		cutterData = (CutterConfig) iii.getSerializableExtra("passingCutter");

		databaseOrigin = iii.getStringExtra("passingDatabaseOrigin");
		databaseKey = iii.getStringExtra("passingDatabaseKey");
		databaseValue = iii.getStringExtra("passingDatabaseValue");

		printerData = (PrinterSettings) iii.getSerializableExtra("passingPrinter");
		dispenserData = (DispenserData) iii.getSerializableExtra("passingDispenser");
		applicatorData = (PrinterInfo) iii.getSerializableExtra("passingApplicator");

		// Replaced in setupIntents by labelModel's options, so this value is used only if
		// setupIntents fails before that step.
		stringList = iii.getStringArrayListExtra("passingList");

		propertyKey = iii.getStringExtra("passingKey");

		container = iii.getStringExtra("passingContainer");
		
		barcodeData = (BaseElement) iii.getSerializableExtra("passingBarcode");
		itf14Data = (Itf14Element) iii.getSerializableExtra("passingBarcodeITF14");
		codabarData = (TextItem) iii.getSerializableExtra("passingBarcodeCodabar");
		gs1128Data = (BarcodeGS1128) iii.getSerializableExtra("passingBarcodeGS1128");
		qrData = (ImageElement) iii.getSerializableExtra("passingBarcodeQR");
		datamatrixData = (DataMatrixItem) iii.getSerializableExtra("passingBarcodeDatamatrix");
		pdf417Data = (ShapeElement) iii.getSerializableExtra("passingBarcodePDF417");
		gs1Properties = (ColorPalette) iii.getSerializableExtra("passingGS1Properties");
		lineData = (StrokeElement) iii.getSerializableExtra("passingLine");
		ellipseData = (LineElement) iii.getSerializableExtra("passingEllipse");
		rectangleData = (ArrowElement) iii.getSerializableExtra("passingRectangle");
		pictureData = (ImageItem) iii.getSerializableExtra("passingPicture");
		textData = (LabelElement) iii.getSerializableExtra("passingText");	
		paragraphData = (TextElement) iii.getSerializableExtra("passingParagraph");	
		documentData = (Document2) iii.getSerializableExtra("passingDocument");
		designSettings = (LabelFormat) iii.getSerializableExtra("passingDesignSettings");	

		changeInsertion = iii.getStringExtra("passingChangeInsertion");

		cdOrigin = iii.getStringExtra("passingCDOrigin");
		cdKey = iii.getStringExtra("passingCDKey");
		cdModule = iii.getStringExtra("passingCDModule");
		
		variableDate = iii.getStringExtra("passingVariableDate");     

		printerNumber  = iii.getStringExtra("passingPrinterNumber");
		cutterNumber  = iii.getStringExtra("passingCutterNumber");
		dispenserNumber  = iii.getStringExtra("passingDispenserNumber");
		applicatorNumber  = iii.getStringExtra("passingApplicatorNumber");
		printerDefault  = iii.getStringExtra("passingPrinterDefault");

		origin = iii.getStringExtra("passingOrigin");
		readAndPrintFlag = iii.getBooleanExtra("readAndPrint", false);
		supportData = (SupportData) iii.getSerializableExtra("passingSupport");
		
		gridPassed = iii.getBooleanExtra("passGrid", false);
	}


	/**
	 * Builds every destination intent, picks the main and about screens by app name, then loads
	 * the title and options for propertyKey into the list. One outer try covers it all, so an
	 * exception stops the remaining steps and is logged; if that happens before listView is found,
	 * onCreate's listener step hits a null and catches it.
	 */
	public final void setupIntents() {
		try {
			supportIntent = new Intent(this, SupportActivity.class);
			printListIntent = new Intent(this, PrintLabelsActivity.class);

			configIntent = new Intent(this, CustomizedSelectorActivity.class);
			
			// Label
			documentTypeIntent = new Intent(this, LabelPropertiesActivity.class);
			documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
			cutterIntent = new Intent(this, CutterPropertiesActivity.class);
			dispenserIntent = new Intent(this, PropertiesDispenserActivity.class);
			applicatorIntent = new Intent(this, PropertiesApplicatorActivity.class);

			//Fields
			textIntent = new Intent(this, ActivityFieldPropertiesText.class);
			paragraphIntent = new Intent(this, ActivityFieldPropertiesParagraph.class);
			barcodeIntent = new Intent(this, ActivityFieldPropertiesBarcodeStandard.class);
			itf14Intent = new Intent(this, ActivityFieldPropertiesBarcodeITF14.class);
			codabarIntent = new Intent(this, ActivityFieldPropertiesBarcodeCodabar.class);
			gs1128Intent = new Intent(this, ActivityFieldPropertiesBarcodeGS1128.class);
			qrIntent = new Intent(this, ActivityFieldPropertiesBarcodeQR.class);
			datamatrixIntent = new Intent(this, ActivityFieldPropertiesBarcodeDatamatrix.class);
			pdf417Intent = new Intent(this, ActivityFieldPropertiesBarcodePDF417.class);
			lineIntent = new Intent(this, ActivityFieldPropertiesLine.class);
			ellipseIntent = new Intent(this, ActivityFieldPropertiesEllipse.class);
			rectangleIntent = new Intent(this, ActivityFieldPropertiesRectangle.class);
			pictureIntent = new Intent(this, ActivityFieldPropertiesPicture.class);
			printerIntent = new Intent(this, PrinterPropertiesActivity.class);

			//Properties
			gs1Intent = new Intent(this, ActivityPropertiesGS1.class);
			selfIntent = new Intent(this, ActivitySelectorOptions.class);

			counterIntent = new Intent(this, VariableCounterActivity.class);
			fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);
			databaseIntent = new Intent(this, VariableDatabaseActivity.class);
			cdModuleIntent = new Intent(this, VariableCheckDigitActivity.class);
			dateOffsetIntent = new Intent(this, VariableDateOffsetActivity.class);

			// Same app name lookup as in setupActionBar, used here to choose the class behind the
			// main menu entry.
			Context context = getApplicationContext();
			String appTitle;

			ApplicationInfo info = context.getApplicationInfo();
			int labelRes = info.labelRes;
			if (labelRes == 0) 
				appTitle = info.nonLocalizedLabel.toString(); 
			else 
				appTitle = context.getString(labelRes);

			// Reset before the comparison so it is null unless one of the two app names matches.
			mainIntent = null;
			
			if (appTitle.equals(context.getString(R.string.app_name_labels))) mainIntent = new Intent(context, MainMenuActivity.class);
			else if (appTitle.equals(context.getString(R.string.app_name_posters))) mainIntent = new Intent(context, PostersActivityMain.class);

			toolsIntent = new Intent(this, ToolsMenuActivity.class);
			settingsIntent = new Intent(this, SettingsSelectorActivity.class);	
			labelIntent= new Intent(this, LabelSelectorActivity.class);

			Context context1 = getApplicationContext();
			String appTitle1;

			ApplicationInfo info1 = context1.getApplicationInfo();
			int labelRes1 = info1.labelRes;
			if (labelRes1 == 0) 
				appTitle1 = info1.nonLocalizedLabel.toString(); 
			else 
				appTitle1 = context1.getString(labelRes1);

			// Like mainIntent, this is null unless the app name matches the labels or posters
			// name.
			aboutIntent = null;
			
			if (appTitle1.equals(context1.getString(R.string.app_name_labels))) aboutIntent = new Intent(context1, AboutActivity.class);
			else if (appTitle1.equals(context1.getString(R.string.app_name_posters))) aboutIntent = new Intent(context1, PostersActivityAbout.class);

			selectTemplatesIntent = new Intent(this, PrintTemplatesActivity.class);
			onlineReprintIntent = new Intent(this, OnlineReprintActivity.class);
			selectDocumentsIntent = new Intent(this, PrintDocumentsActivity.class);
			printerSelectIntent = new Intent(this, SelectorActivity.class);
			selectDocumentsIntentAutomation = new Intent(this, AutomationActivity.class);
			
			// Assigned here rather than in onCreate, so the listener step in onCreate depends on
			// this method having reached this line.
			listView = (ListView) findViewById(R.id.aosLSVOptions);
			
			// Built from values read in readIntentExtras; the fourth argument is null.
			labelModel = new ListOptionsActivity(propertyKey, getApplicationContext(), propertyKeyList, null, printerData);

			// Replaces the generic title set in setupActionBar with the title for the current key.
			titleView.setText(labelModel.resolveTitle());

			stringList = labelModel.getOptions();
			// removeAll with a singleton null removes every null entry, not only the first, so the
			// adapter gets only real strings; for example ["A", null, "B", null] becomes ["A",
			// "B"].
			stringList.removeAll(Collections.singleton(null));

			// simple_list_item_1 shows each string as one line of text; row positions match
			// indexes in stringList, which the click listener can rely on.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stringList);
			try {
				listView.setAdapter(arrayAdapter);
			} catch (Exception e) {
				// Handled here so the user sees a warning toast besides the error report, instead
				// of only the outer log.
				Toast.makeText(getApplicationContext(), getString(R.string.WARNING_OptionListProblem), Toast.LENGTH_LONG).show();
				
				errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralO), e.getMessage());
			}

		} catch (Exception e) {
			ErrorLogger.logError(e, errorLogger, this.getClass().getSimpleName(), this.getString(R.string.GeneralH));
		}
	}

	
	/**
	 * Reads the distributor license setting from LegacyConfig. Any exception in the lookup is
	 * logged here, so onCreate goes on to the ad setup.
	 */
	public final void checkLicense() {
		try {
			Context context = getApplicationContext();
			LegacyConfig config = new LegacyConfig(context);
			
			if (!config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue))){
				if (config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe))) {
					
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, errorLogger, this.getClass().getSimpleName(), this.getString(R.string.GeneralD));
		}
	}
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_selector_options);

			// Created first because every later catch block reports through it.
			errorLogger = new ErrorReporter(getApplicationContext());
			// Must exist before any navigation, since putPassingExtras reads the purchase lists
			// from it.
			purchaseData = new BillingActivity(getApplicationContext());
			
			// setupActionBar sets titleView, readIntentExtras fills the fields, and setupIntents
			// uses both, so this order cannot change.
			setupActionBar();

			readIntentExtras();
			setupIntents();

			try {
				// The listener gets this activity so it can use the static accessors; a null
				// listView from a failed setupIntents ends up in the NullPointerException branch.
				listView.setOnItemClickListener(new OptionSelectionListener(this));
			} catch(NullPointerException n){
				errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralC), n.getMessage());
				n.printStackTrace();
			} catch (Exception e) {
				errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralC), e.getMessage());
				e.printStackTrace();
			}
			
			// Runs after the list is set up; its failures are logged inside and do not stop the ad
			// setup below.
			checkLicense();
			
			
			// Adds a banner into the lytMain layout; the second argument is null.
			BannerAdView banner = new BannerAdView(getApplicationContext());
			LinearLayout layout = (LinearLayout) findViewById(R.id.lytMain);
			banner.showBanner(layout, null);
			
			// The ad manager is created and started last; onDestroy releases its ads.
			adManager = new AdManager(this, getApplicationContext());
			adManager.initAdsNow();
			
		} catch (Exception e){
			// A failure at any step is logged, and the activity keeps whatever state was set up
			// before the exception.
			ErrorLogger.logError(e, errorLogger, this.getClass().getSimpleName(), this.getString(R.string.GeneralA));
		}
	}

	// Goes back to the screen that belongs to the current property key
	public void returnToOrigin() {
		// Each group below is a separate if, not else-if, so a key listed in two groups would
		// start two screens. A null propertyKey throws at the first equals; the catch at the end
		// logs it and nothing is launched. A key in no group leaves this screen open.
		try {
			// GS1 item keys for positions 1 to 6, with their VarType and VarKey variants, all lead
			// back to the GS1 properties screen.
			if (propertyKey.equals("GS1IA1") || propertyKey.equals("GS1IA1VarType") || propertyKey.equals("GS1IA1VarKey") || propertyKey.equals("GS1IA2")
					|| propertyKey.equals("GS1IA2VarType") || propertyKey.equals("GS1IA2VarKey") || propertyKey.equals("GS1IA3")
					|| propertyKey.equals("GS1IA3VarType") || propertyKey.equals("GS1IA3VarKey")) {
				putPassingExtras(gs1Intent);
			}
			if (propertyKey.equals("GS1IA4") || propertyKey.equals("GS1IA4VarType") || propertyKey.equals("GS1IA4VarKey") || propertyKey.equals("GS1IA5")
					|| propertyKey.equals("GS1IA5VarType") || propertyKey.equals("GS1IA5VarKey") || propertyKey.equals("GS1IA6")
					|| propertyKey.equals("GS1IA6VarType") || propertyKey.equals("GS1IA6VarKey")) {
				putPassingExtras(gs1Intent);
			}
			if (propertyKey.equals("GS1FieldLink1") || propertyKey.equals("GS1FieldLink2") || propertyKey.equals("GS1FieldLink3")
					|| propertyKey.equals("GS1FieldLink4") || propertyKey.equals("GS1FieldLink5")) {
				putPassingExtras(gs1Intent);
			}
			// The last key is read from a string resource and compared at run time, unlike the
			// fixed literals before it.
			if (propertyKey.equals("configLabelMode") || propertyKey.equals("configBarcodeMode") || propertyKey.equals("configTextMode")
					|| propertyKey.equals("configLineMode") || propertyKey.equals("configStorageMode") || propertyKey.equals("printMethodMode")
					|| propertyKey.equals("configFontsMode") || propertyKey.equals("opticalPerformance")
					|| propertyKey.equals("configBtPrinterStatus") || propertyKey.equals("configFeedButton")
					|| propertyKey.equals(getString(R.string.zConfigReadAndPrintRelaunch))) {
				putPassingExtras(configIntent);
			}
			// The PDF automation keys all come from string resources, and all of them return to
			// the automation screen.
			if (propertyKey.equals(getString(R.string.zAutomationPDFRotation))
					|| propertyKey.equals(getString(R.string.zAutomationPDFLabelType))
					|| propertyKey.equals(getString(R.string.zAutomationPDFScale))
					|| propertyKey.equals(getString(R.string.zDBConfigPDFAutomationFolder))) {
				putPassingExtras(selectDocumentsIntentAutomation);
			}
			if (propertyKey.equals("Shared_DesignDocumentType") || propertyKey.equals("Shared_DesignDocumentUpdate")) {
				putPassingExtras(documentTypeIntent);
			}
			if (propertyKey.equals("Shared_DesignDocumentRotation")) {
				// The key is rewritten to Shared_DesignDocumentType and this list is opened again,
				// so the user lands back on the document type options. The type check above has
				// already run, so it does not fire a second time for the rewritten key.
				propertyKey = "Shared_DesignDocumentType";
				putPassingExtras(selfIntent);
			}
			if (propertyKey.equals("cutterDblCut") || propertyKey.equals("cutterMode")) {
				putPassingExtras(cutterIntent);
			}
			if (propertyKey.equals("dispenserMode")) {
				putPassingExtras(dispenserIntent);
			}
			if (propertyKey.equals("applicatorMode")) {
				putPassingExtras(applicatorIntent);
			}
			if (propertyKey.equals("printerRibbon") || propertyKey.equals("printerPeripheral") || propertyKey.equals("printerCompany")
					|| propertyKey.equals("printerModel") || propertyKey.equals("printerSpeed") || propertyKey.equals("printerTemperature")
					|| propertyKey.equals("printerCommunication") || propertyKey.equals("homePrinter")) {
				putPassingExtras(printerIntent);
			}
			if (propertyKey.equals("textDataSource") || propertyKey.equals("textRotation") || propertyKey.equals("textFontFamily")
					|| propertyKey.equals("textFontType") || propertyKey.equals("textVisibility") || propertyKey.equals("textAutoScale")
					|| propertyKey.equals("variableDateTime")) {
				putPassingExtras(textIntent);
			}
			// Shares the target with the group above; the only difference is that it is a separate
			// check.
			if (propertyKey.equals("textLists")) {
				putPassingExtras(textIntent);
			}
			if (propertyKey.equals("paragraphDataSource") || propertyKey.equals("paragraphRotation") || propertyKey.equals("paragraphFontFamily")
					|| propertyKey.equals("paragraphFontType") || propertyKey.equals("paragraphVisibility")) {
				putPassingExtras(paragraphIntent);
			}
			if (propertyKey.equals("paragraphLists") || propertyKey.equals("paragraphHorAllig") || propertyKey.equals("paragraphVerAllig")) {
				putPassingExtras(paragraphIntent);
			}
			if (propertyKey.equals("barcodeDataSource") || propertyKey.equals("barcodeRotation") || propertyKey.equals("barcodeVisibility")
					|| propertyKey.equals("barcodeMultiplicity") || propertyKey.equals("barcodeSmallBar") || propertyKey.equals("barcodeBigBar")) {
				putPassingExtras(barcodeIntent);
			}
			if (propertyKey.equals("barcodeFamily") || propertyKey.equals("barcodeTextVisible") || propertyKey.equals("barcodeShowDigit")
					|| propertyKey.equals("variableDateTimeBarcode")) {
				putPassingExtras(barcodeIntent);
			}
			// ITF-14 keys come from two naming styles, "itf14..." and "barcodeITF14...", and both
			// return to the ITF-14 screen.
			if (propertyKey.equals("itf14BarType") || propertyKey.equals("barcodeITF14TextVisible") || propertyKey.equals("barcodeITF14DataSource")
					|| propertyKey.equals("barcodeITF14ShowDigit") || propertyKey.equals("barcodeITF14Visibility")
					|| propertyKey.equals("barcodeITF14Rotation") || propertyKey.equals("variableDateTimeBarcodeITF14")
					|| propertyKey.equals("itf14SmallBar") || propertyKey.equals("itf14BigBar")) {
				putPassingExtras(itf14Intent);
			}
			if (propertyKey.equals("codabarPrefix") || propertyKey.equals("codabarSuffix") || propertyKey.equals("barcodeCodabarTextVisible")
					|| propertyKey.equals("barcodeCodabarDataSource") || propertyKey.equals("barcodeCodabarShowDigit")
					|| propertyKey.equals("barcodeCodabarVisibility") || propertyKey.equals("barcodeCodabarRotation")
					|| propertyKey.equals("variableDateTimeBarcodeCodabar") || propertyKey.equals("codabarSmallBar")
					|| propertyKey.equals("codabarBigBar")) {
				putPassingExtras(codabarIntent);
			}
			if (propertyKey.equals("barcodeGS1128TextVisible") || propertyKey.equals("barcodeGS1128Visibility")
					|| propertyKey.equals("barcodeGS1128Rotation") || propertyKey.equals("GS1128Multiplicity")) {
				putPassingExtras(gs1128Intent);
			}
			if (propertyKey.equals("barcodeQRDataSource") || propertyKey.equals("barcodeQRDataSourceKey")
					|| propertyKey.equals("variableDateTimeQR") || propertyKey.equals("QRTextLists") || propertyKey.equals("barcodeQRRotation")
					|| propertyKey.equals("barcodeQRCodeModel") || propertyKey.equals("barcodeQRCharset") || propertyKey.equals("barcodeQRMask")
					|| propertyKey.equals("barcodeQRErrors") || propertyKey.equals("QRVisibility")) {
				putPassingExtras(qrIntent);
			}
			if (propertyKey.equals("barcodeDatamatrixDataSource") || propertyKey.equals("barcodeDatamatrixDataSourceKey")
					|| propertyKey.equals("variableDateTimeDatamatrix") || propertyKey.equals("datamatrixTextLists")
					|| propertyKey.equals("barcodeDatamatrixRotation") || propertyKey.equals("barcodeDatamatrixCharset")
					|| propertyKey.equals("barcodeDatamatrixErrors") || propertyKey.equals("datamatrixVisibility")) {
				putPassingExtras(datamatrixIntent);
			}
			if (propertyKey.equals("barcodePDF417DataSource") || propertyKey.equals("barcodePDF417DataSourceKey")
					|| propertyKey.equals("variableDateTimePDF417") || propertyKey.equals("PDF417TextLists")
					|| propertyKey.equals("barcodePDF417Rotation") || propertyKey.equals("barcodePDF417Style")
					|| propertyKey.equals("barcodePDF417Errors") || propertyKey.equals("PDF417Visibility")) {
				putPassingExtras(pdf417Intent);
			}
			// The date-time keys for GS1 items 1 to 5 return to the GS1 properties screen, like
			// the item keys above.
			if (propertyKey.equals("variableDateTimeIA1") || propertyKey.equals("variableDateTimeIA2") || propertyKey.equals("variableDateTimeIA3")
					|| propertyKey.equals("variableDateTimeIA4") || propertyKey.equals("variableDateTimeIA5")) {
				putPassingExtras(gs1Intent);
			}
			if (propertyKey.equals("lineOrientation") || propertyKey.equals("lineVisibility")) {
				putPassingExtras(lineIntent);
			}
			if (propertyKey.equals("pictureRotation") || propertyKey.equals("pictureVisibility")) {
				putPassingExtras(pictureIntent);
			}
			if (propertyKey.equals("listPrinters")) {
				putPassingExtras(printListIntent);
			}
			// Each key is "insertPeripheralInPrinter" followed by a peripheral name taken from
			// resources, for example the cutter value; all three go back to the printer properties
			// screen.
			if (propertyKey.equals("insertPeripheralInPrinter"
					+ getString(R.string.LIST_Values_PrinterPeripheralApplicator))
					|| propertyKey.equals("insertPeripheralInPrinter"
					+ getString(R.string.LIST_Values_PrinterPeripheralDispenser))
					|| propertyKey.equals("insertPeripheralInPrinter"
					+ getString(R.string.LIST_Values_PrinterPeripheralCutter))) {
				putPassingExtras(printerIntent);
			}
			if (propertyKey.equals("ellipseRotation") || propertyKey.equals("ellipseVisibility")) {
				putPassingExtras(ellipseIntent);
			}
			if (propertyKey.equals("rectangleRotation") || propertyKey.equals("rectangleVisibility")) {
				putPassingExtras(rectangleIntent);
			}
			if (propertyKey.equals("variableCounterDirection")) {
				putPassingExtras(counterIntent);
			}
			if (propertyKey.equals("variableCounterRefillment")) {
				putPassingExtras(counterIntent);
			}
			// Link and trim keys for positions 1 to 5 both return to the field link screen.
			if (propertyKey.equals("variableFieldLink1") || propertyKey.equals("variableFieldLink2") || propertyKey.equals("variableFieldLink3")
					|| propertyKey.equals("variableFieldLink4") || propertyKey.equals("variableFieldLink5")) {
				putPassingExtras(fieldLinkIntent);
			}
			if (propertyKey.equals("variableFieldTrim1") || propertyKey.equals("variableFieldTrim2") || propertyKey.equals("variableFieldTrim3")
					|| propertyKey.equals("variableFieldTrim4") || propertyKey.equals("variableFieldTrim5")) {
				putPassingExtras(fieldLinkIntent);
			}
			if (propertyKey.equals("variableDatabaseTable") || propertyKey.equals("variableDatabaseColumn")
					|| propertyKey.equals("variableDatabaseDefault")) {
				putPassingExtras(databaseIntent);
			}
			if (propertyKey.equals("variableCDModule")) {
				putPassingExtras(cdModuleIntent);
			}
			if (propertyKey.equals("variableDateOffsetFormat") || propertyKey.equals("variableDateOffsetField")) {
				putPassingExtras(dateOffsetIntent);
			}
			// These list keys share printListIntent with the "listPrinters" key above.
			if (propertyKey.equals("printProducts") || propertyKey.equals("printProviders") || propertyKey.equals("printCustomers")
					|| propertyKey.equals("printList")) {
				putPassingExtras(printListIntent);
			}
			if (propertyKey.equals("supportDetailsConfiguration") || propertyKey.equals("supportDetailsMalfunction")
					|| propertyKey.equals("supportDetailsEdition") || propertyKey.equals("supportDetailsPurchases")
					|| propertyKey.equals("supportReason") || propertyKey.equals("supportPrinterCompany")
					|| propertyKey.equals("supportPrinterModel")) {
				putPassingExtras(supportIntent);
			}
			if (propertyKey.equals("selectTemplatesPrinter")) {
				putPassingExtras(selectTemplatesIntent);
			}
			if (propertyKey.equals("selectDocumentsPrinter") || propertyKey.equals("selectDocumentType")
					|| propertyKey.equals("selectDocumentsLabelType") || propertyKey.equals("selectDocumentsLabelRotation")
					|| propertyKey.equals("selectDocumentsLabelScale")) {
				putPassingExtras(selectDocumentsIntent);
			}
			if (propertyKey.equals("formOnlineReprint")) {
				putPassingExtras(onlineReprintIntent);
			}
			// no target screen is assigned for these keys
			if (propertyKey.equals("buyLabelsLabeltype")) {
				putPassingExtras(null);
			}
			if (propertyKey.equals("buyRibbonType")) {
				putPassingExtras(null);
			}
		} catch (Exception e) {
			// Logs any failure, including a null key or a failing putPassingExtras; nothing is
			// launched, so the user stays on this list.
			ErrorLogger.logError(e, errorLogger, this.getClass().getSimpleName(), this.getString(R.string.GeneralB));
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back only leaves this screen when propertyKey
		// falls in one of returnToOrigin's groups.
		returnToOrigin();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the right-side menu whose item ids onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		try {
			// adManager is still null if onCreate failed before creating it; catching here means
			// super.onDestroy is always reached.
			adManager.destroyAds();
		} catch (Exception e) {
			errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The chosen item selects a prebuilt intent; quit and home return early, and unknown ids
		// go to the superclass. Every other case forwards state through putPassingExtras, which
		// also finishes this screen.
		int itemId = item.getItemId();
		Intent intent;
		if (itemId == R.id.mnuMain) intent = mainIntent;
		else if (itemId == R.id.mnuLabel) intent = labelIntent;
		else if (itemId == R.id.mnuTools) intent = toolsIntent;
		else if (itemId == R.id.mnuAbout) intent = aboutIntent;
		else if (itemId == R.id.mnuSettings) intent = settingsIntent;
		else if (itemId == R.id.mnuQuit) {
			// Quit closes this screen without forwarding any state.
			finish();
			return true;
		} else if (itemId == android.R.id.home) {
			// The home arrow behaves like back, returning to the screen that belongs to
			// propertyKey.
			returnToOrigin();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		putPassingExtras(intent);
		return true;
	}

	// Static accessors through which the option list's click listener reads and sets this screen's state.
	public static PrinterInfo getApplicatorData(ActivitySelectorOptions activity) {
		return activity.applicatorData;
	}

	public static Intent getApplicatorIntent(ActivitySelectorOptions activity) {
		return activity.applicatorIntent;
	}

	public static BaseElement getBarcodeData(ActivitySelectorOptions activity) {
		return activity.barcodeData;
	}

	public static Intent getBarcodeIntent(ActivitySelectorOptions activity) {
		return activity.barcodeIntent;
	}

	public static Intent getCdModuleIntent(ActivitySelectorOptions activity) {
		return activity.cdModuleIntent;
	}

	public static TextItem getCodabarData(ActivitySelectorOptions activity) {
		return activity.codabarData;
	}

	public static Intent getCodabarIntent(ActivitySelectorOptions activity) {
		return activity.codabarIntent;
	}

	public static Intent getConfigIntent(ActivitySelectorOptions activity) {
		return activity.configIntent;
	}

	public static Intent getCounterIntent(ActivitySelectorOptions activity) {
		return activity.counterIntent;
	}

	public static CutterConfig getCutterData(ActivitySelectorOptions activity) {
		return activity.cutterData;
	}

	public static Intent getCutterIntent(ActivitySelectorOptions activity) {
		return activity.cutterIntent;
	}

	public static Intent getDatabaseIntent(ActivitySelectorOptions activity) {
		return activity.databaseIntent;
	}

	public static DataMatrixItem getDatamatrixData(ActivitySelectorOptions activity) {
		return activity.datamatrixData;
	}

	public static Intent getDatamatrixIntent(ActivitySelectorOptions activity) {
		return activity.datamatrixIntent;
	}

	public static Intent getDateOffsetIntent(ActivitySelectorOptions activity) {
		return activity.dateOffsetIntent;
	}

	public static LabelFormat getDesignSettings(ActivitySelectorOptions activity) {
		return activity.designSettings;
	}

	public static DispenserData getDispenserData(ActivitySelectorOptions activity) {
		return activity.dispenserData;
	}

	public static Intent getDispenserIntent(ActivitySelectorOptions activity) {
		return activity.dispenserIntent;
	}

	public static Intent getDocumentDesignIntent(ActivitySelectorOptions activity) {
		return activity.documentDesignIntent;
	}

	public static Intent getDocumentTypeIntent(ActivitySelectorOptions activity) {
		return activity.documentTypeIntent;
	}

	public static LineElement getEllipseData(ActivitySelectorOptions activity) {
		return activity.ellipseData;
	}

	public static Intent getEllipseIntent(ActivitySelectorOptions activity) {
		return activity.ellipseIntent;
	}

	public static Intent getFieldLinkIntent(ActivitySelectorOptions activity) {
		return activity.fieldLinkIntent;
	}

	public static BarcodeGS1128 getGs1128Data(ActivitySelectorOptions activity) {
		return activity.gs1128Data;
	}

	public static Intent getGs1128Intent(ActivitySelectorOptions activity) {
		return activity.gs1128Intent;
	}

	public static Intent getGs1Intent(ActivitySelectorOptions activity) {
		return activity.gs1Intent;
	}

	public static ColorPalette getGs1Properties(ActivitySelectorOptions activity) {
		return activity.gs1Properties;
	}

	public static Itf14Element getItf14Data(ActivitySelectorOptions activity) {
		return activity.itf14Data;
	}

	public static Intent getItf14Intent(ActivitySelectorOptions activity) {
		return activity.itf14Intent;
	}

	public static StrokeElement getLineData(ActivitySelectorOptions activity) {
		return activity.lineData;
	}

	public static Intent getLineIntent(ActivitySelectorOptions activity) {
		return activity.lineIntent;
	}

	/**
	 * Null if setupIntents failed before finding the view.
	 */
	public static ListView getListView(ActivitySelectorOptions activity) {
		return activity.listView;
	}

	public static Intent getOnlineReprintIntent(ActivitySelectorOptions activity) {
		return activity.onlineReprintIntent;
	}

	public static TextElement getParagraphData(ActivitySelectorOptions activity) {
		return activity.paragraphData;
	}

	public static Intent getParagraphIntent(ActivitySelectorOptions activity) {
		return activity.paragraphIntent;
	}

	public static ShapeElement getPdf417Data(ActivitySelectorOptions activity) {
		return activity.pdf417Data;
	}

	public static Intent getPdf417Intent(ActivitySelectorOptions activity) {
		return activity.pdf417Intent;
	}

	/**
	 * Returns selectDocumentsIntentAutomation, the intent built for AutomationActivity.
	 */
	public static Intent getPdfAutomationIntent(ActivitySelectorOptions activity) {
		return activity.selectDocumentsIntentAutomation;
	}

	public static ImageItem getPictureData(ActivitySelectorOptions activity) {
		return activity.pictureData;
	}

	public static Intent getPictureIntent(ActivitySelectorOptions activity) {
		return activity.pictureIntent;
	}

	public static Intent getPrintListIntent(ActivitySelectorOptions activity) {
		return activity.printListIntent;
	}

	public static PrinterSettings getPrinterData(ActivitySelectorOptions activity) {
		return activity.printerData;
	}

	public static Intent getPrinterIntent(ActivitySelectorOptions activity) {
		return activity.printerIntent;
	}

	public static Intent getPrinterSelectIntent(ActivitySelectorOptions activity) {
		return activity.printerSelectIntent;
	}

	/**
	 * This value drives both the option list shown and returnToOrigin's choice of target.
	 */
	public static String getPropertyKey(ActivitySelectorOptions activity) {
		return activity.propertyKey;
	}

	public static ImageElement getQrData(ActivitySelectorOptions activity) {
		return activity.qrData;
	}

	public static Intent getQrIntent(ActivitySelectorOptions activity) {
		return activity.qrIntent;
	}

	public static ArrowElement getRectangleData(ActivitySelectorOptions activity) {
		return activity.rectangleData;
	}

	public static Intent getRectangleIntent(ActivitySelectorOptions activity) {
		return activity.rectangleIntent;
	}

	public static Intent getSelectDocumentsIntent(ActivitySelectorOptions activity) {
		return activity.selectDocumentsIntent;
	}

	public static Intent getSelectTemplatesIntent(ActivitySelectorOptions activity) {
		return activity.selectTemplatesIntent;
	}

	/**
	 * Sending this with a changed propertyKey reopens the selector on a different option list, as
	 * returnToOrigin does for document rotation.
	 */
	public static Intent getSelfIntent(ActivitySelectorOptions activity) {
		return activity.selfIntent;
	}

	public static SupportData getSupportData(ActivitySelectorOptions activity) {
		return activity.supportData;
	}

	public static Intent getSupportIntent(ActivitySelectorOptions activity) {
		return activity.supportIntent;
	}

	public static LabelElement getTextData(ActivitySelectorOptions activity) {
		return activity.textData;
	}

	public static Intent getTextIntent(ActivitySelectorOptions activity) {
		return activity.textIntent;
	}

	/**
	 * Lets the listener forward state from outside the class; like every putPassingExtras call, it
	 * starts the intent and finishes this activity, so the caller's work on this screen ends
	 * there.
	 */
	public static void sendPassingExtras(ActivitySelectorOptions activity, Intent intent) {
		activity.putPassingExtras(intent);
	}

	/**
	 * Each setter only stores the value; it reaches the next screen when putPassingExtras runs
	 * afterwards.
	 */
	public static void setCdModule(ActivitySelectorOptions activity, String value) {
		activity.cdModule = value;
	}

	public static void setCounterDirection(ActivitySelectorOptions activity, String value) {
		activity.counterDirection = value;
	}

	public static void setCounterRefillment(ActivitySelectorOptions activity, String value) {
		activity.counterRefillment = value;
	}

	public static void setDatabaseKey(ActivitySelectorOptions activity, String value) {
		activity.databaseKey = value;
	}

	public static void setDatabaseValue(ActivitySelectorOptions activity, String value) {
		activity.databaseValue = value;
	}

	public static void setDateField(ActivitySelectorOptions activity, String value) {
		activity.dateField = value;
	}

	public static void setDateFormat(ActivitySelectorOptions activity, String value) {
		activity.dateFormat = value;
	}

	public static void setDocumentType(ActivitySelectorOptions activity, String value) {
		activity.documentType = value;
	}

	public static void setDocumentsLabelRotation(ActivitySelectorOptions activity, String value) {
		activity.documentsLabelRotation = value;
	}

	public static void setDocumentsLabelScale(ActivitySelectorOptions activity, String value) {
		activity.documentsLabelScale = value;
	}

	public static void setDocumentsLabelType(ActivitySelectorOptions activity, String value) {
		activity.documentsLabelType = value;
	}

	public static void setLinkTrim(ActivitySelectorOptions activity, String value) {
		activity.linkTrim = value;
	}

	public static void setListValue(ActivitySelectorOptions activity, String value) {
		activity.listValue = value;
	}

	public static void setPrinterName(ActivitySelectorOptions activity, String value) {
		activity.printerName = value;
	}

	/**
	 * Changing the key changes which screen returnToOrigin picks and which value is sent as
	 * passingKey.
	 */
	public static void setPropertyKey(ActivitySelectorOptions activity, String value) {
		activity.propertyKey = value;
	}

	/**
	 * Sent under the "selectDocumentsPrinter" extra.
	 */
	public static void setSelectDocumentsPrinter(ActivitySelectorOptions activity, String value) {
		activity.selectDocumentsPrinter = value;
	}

	/**
	 * Sent under the "selectTemplatesPrinter" extra.
	 */
	public static void setSelectTemplatesPrinter(ActivitySelectorOptions activity, String value) {
		activity.selectTemplatesPrinter = value;
	}
}

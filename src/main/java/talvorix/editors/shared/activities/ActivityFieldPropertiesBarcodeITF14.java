/*
 * Edits one ITF-14 barcode element of a label document and passes the document on to other
 * screens. onCreate takes the document and an optional element from the intent, or builds a new
 * FLOATING element from the layout's default texts. It then fills the value views from the
 * element, resolves and encodes the barcode data, checks the wide-to-small bar ratio, and gives
 * each row a listener object built with this activity. readBarcodeFromViews copies the value views
 * back into barcodeField, and saveBarcodeToDocument appends it to document.itf14s or updates the
 * entry with the same key. saveAndOpen puts the element, the document and the routing extras into
 * an intent and starts the next screen, while documentStatus decides between append and update.
 */
package talvorix.editors.shared.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.barcodes.VariableResolver;
import app.barcodes.DateSource;
import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.canvas.FieldEditActivity;
import app.database.PrinterDatabase;
import app.label.PrinterLanguage;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;
import app.model.BarcodeEncoder;
import app.model.Document2;
import app.model.Itf14Element;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listeners.AboutActivity;
import app.listeners.ActivityPrinterOptions;
import app.listeners.BarcodeITF14ClickListener;
import app.listeners.BarcodeITF14ClickListener2;
import app.listeners.ErrorLogger;
import app.listeners.ITF14BarTypeClickListener;
import app.listeners.ITF14BigBarClickListener;
import app.listeners.ITF14CheckDigitListener;
import app.listeners.ITF14FixedClickListener;
import app.listeners.ITF14HeightClickListener;
import app.listeners.ITF14PositionClickListener;
import app.listeners.ITF14ClickListener;
import app.listeners.ItfFieldNameClickListener;
import app.listeners.ItfSpaceDialogListener;
import app.listeners.Itf14BarWidthClickListener;
import app.listeners.Itf14ClickListener;
import app.listeners.Itf14ClickListener2;
import app.listeners.Itf14PosXClickListener;
import app.listeners.Itf14SourceListener;
import app.listeners.Itf14TextVisibleClickListener;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.ToastUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableFieldLinkActivity;

public class ActivityFieldPropertiesBarcodeITF14 extends AppCompatActivity {

	/**
	 * Element received under "passingBarcodeITF14". It is null when the screen adds a new field,
	 * and that null is what sends onCreate down the new-key branch.
	 */
	public Itf14Element passedBarcodeField = null;
	/**
	 * Element being edited. It is either the passed element or a new one built from the layout's
	 * default texts. readBarcodeFromViews overwrites its fields from the value views, and
	 * saveBarcodeToDocument stores or copies it.
	 */
	public Itf14Element barcodeField;
	public Document2 document;
	/**
	 * Starts from the intent's value. Only the append branch of saveBarcodeToDocument sets it to
	 * true, and saveAndOpen forwards it to the next screen.
	 */
	public boolean changesHappened = false;
	/**
	 * Stays at 99999 when the intent has no "passingPosition". saveAndOpen forwards it unchanged
	 * as "passingEditionPosition".
	 */
	public int editionPosition = 99999;
	public DateSource keyGenerator;
	/**
	 * Taken from the intent. The value "barcodeITF14DataSource" makes onCreate call
	 * handleDataSource right away. handleDataSource overwrites it for the date/time and counter
	 * sources before saveAndOpen forwards it.
	 */
	public String passingKey = "-";
	public ArrayList<String> purchasesInapp = null;
	public ArrayList<String> purchasesSubs = null;
	public LicenseManager purchaseState;
	/**
	 * Set by handleDataSource to the selected data source text. saveAndOpen sends it under the
	 * database, counter and link key extras alike.
	 */
	public String counterKey;
	public String passingOrigin = null;
	/**
	 * Set to "ITF14BarcodeField" only by the field link and database branches of handleDataSource.
	 * Otherwise it stays null when saveAndOpen forwards it.
	 */
	public String sourceOrigin;
	public Intent dateTimeIntent;
	public Intent documentDesignIntent;
	public Intent counterIntent;
	public Intent fieldLinkIntent;
	public Intent barcodeDataSourceIntent;
	public Intent homeIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	/**
	 * Read from "passGrid" and only passed through to the next screen by saveAndOpen.
	 */
	public boolean gridFlag = false;
	/**
	 * "FLOATING" for an element that is not yet in the document, or the passed element's zIndex
	 * otherwise. readBarcodeFromViews copies it into barcodeField.zIndex, so it must hold the
	 * wanted status before each read.
	 */
	public String documentStatus;
	/**
	 * Key made in onCreate for a new element. readBarcodeFromViews also uses it as the key and
	 * text when barcodeField.key is null.
	 */
	public String newFieldKey;
	/**
	 * Ad helper. onDestroy releases it, and saveAndOpen uses it to start the document design
	 * screen.
	 */
	public AdManager generatedKey;
	public TextView txtFieldName;
	public TextView txtDataSource;
	public TextView txtBarcodeData;
	public TextView txtBarcodeRotation;
	public TextView txtBarcodeSmallBarSize;
	public TextView txtBarcodeWideBarSize;
	public TextView txtBarcodeHeight;
	public TextView txtBarcodePosX;
	public TextView txtBarcodePosY;
	public TextView txtBarcodeCalcCD;
	public TextView txtBarcodeTextVisible;
	public TextView txtBarcodeVisible;
	/**
	 * The Default views hold the property values themselves. The new element is built from their
	 * layout text, they are then refilled from the element, and readBarcodeFromViews reads them
	 * back. The matching views without the suffix are labels that share the same listener.
	 */
	public TextView txtFieldNameDefault;
	public TextView txtDataSourceDefault;
	public TextView txtBarcodeDataDefault;
	public TextView txtBarcodeRotationDefault;
	public TextView txtBarcodeSmallBarSizeDefault;
	public TextView txtBarcodeWideBarSizeDefault;
	public TextView txtBarcodeHeightDefault;
	public TextView txtBarcodePosXDefault;
	public TextView txtBarcodePosYDefault;
	public TextView txtBarcodeCalcCDDefault;
	public TextView txtBarcodeTextVisibleDefault;
	public TextView txtBarcodeVisibleDefault;
	public Button btnAdd;
	public TextView txtBarcodeDataSourceKeyDefault;
	public TextView txtBarcodeDataSourceKey,txtBarType,txtBarTypeDefault,txtBarWidth,txtBarWidthDefault,txtBarSpace,txtBarSpaceDefault;
	public LinearLayout lytDataSourceKey;
	public ErrorReporter errorLogger;
	/**
	 * Parses "0", so the constant is 0.
	 */
	public static final int DEFAULT_ZERO =(int) Double.parseDouble("0");
	/**
	 * Filled in onCreate, each with a listener object built with this activity, and attached there
	 * to a label view and its Default view.
	 */
	public View.OnClickListener onBarcodeDataClick,onRotationClick,onWideBarSizeClick,onCalcCDClick, onHeightClick,onPosYClick,onTextVisibleClick   ;
	public View.OnClickListener onCalcCDDefaultClick,onDataSourceClick, onFieldNameClick,onVisibleClick, onAddClick, onDataSourceKeyClick, onSmallBarSizeClick  ;
	public View.OnClickListener onBarTypeClick, onBarWidthClick, onBarSpaceClick  ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so that onDestroy can report a failure while releasing ads.
		errorLogger=new ErrorReporter(getApplicationContext());

		//set xml.
		setContentView(R.layout.activity_field_properties_barcode_itf14);

		//create and show banners.
		BannerAdView banner = new BannerAdView(this.getApplicationContext());
		// The banner is placed into the root lytMain layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.lytMain);
		banner.showBanner(layout, null);
		//create and show full screen ads.
		generatedKey = new AdManager(this, getApplicationContext()); generatedKey.scheduleAds();

		//getting actionBar.
		ActionBar actionBar = getSupportActionBar();
		// The title and icon are shown through a custom action bar view instead of the default
		// title.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflater.inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(customActionBarView);
		// The title and icon views are looked up only after setCustomView has attached the
		// inflated layout.
		TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
		txtTitle.setText(getString(R.string.LIST_Values_BarcodeFamilyITF14));
		ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext(); String appName;
		ApplicationInfo applicationInfo = context.getApplicationInfo(); final int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the label is only stored as nonLocalizedLabel. Otherwise the
		// resource string is read. The label picks one of three logos, and any name other than the
		// two app names gets the generic one.
		appName = (stringId == 0) ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		if (appName.equals(context.getString((R.string.app_name_labels)))) { imgIcon.setImageResource(R.drawable.labels_logo); }
		else if (appName.equals(context.getString((R.string.app_name_posters)))) { imgIcon.setImageResource(R.drawable.posters_logo); }
		else  { imgIcon.setImageResource(R.drawable.logo_full_rvs); }
		Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
		actionBar.setBackgroundDrawable(colorDrawable);
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the configured arrow colour.
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(upArrow);

		//receives intent data.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		// The document that saveBarcodeToDocument writes into, the resolvers read, and every
		// outgoing intent carries.
		document = (Document2) getIntent().getSerializableExtra("passingDocument");
		passedBarcodeField = (Itf14Element) getIntent().getSerializableExtra("passingBarcodeITF14");
		passingKey = getIntent().getStringExtra("passingKey");
		passingOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
		// Falls back to 99999, which is the same as the field's initial value.
		editionPosition = getIntent().getIntExtra("passingPosition", 99999);
		gridFlag =getIntent().getBooleanExtra("passGrid", false); 
		// Purchase lists are forwarded unchanged by saveAndOpen and feed the LicenseManager below.
		purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		// purchaseState.linearBarcodes decides whether askDefaultValue shows the licence notice.
		purchaseState = new LicenseManager(getApplicationContext(), purchasesSubs ,purchasesInapp);

		//create intent's Object available later in onClick event.
		dateTimeIntent = new Intent(this, ActivitySelectorOptions.class);
		// Intents are made once and reused. saveAndOpen checks whether it was handed
		// documentDesignIntent itself to choose the ad path.
		documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
		counterIntent = new Intent(this, VariableCounterActivity.class);
		fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);
		barcodeDataSourceIntent = new Intent(this, VariableDatabaseActivity.class);
		//Home Intent.
		appName="";
		context = getApplicationContext();
		applicationInfo = context.getApplicationInfo(); final int stringIdHome = applicationInfo.labelRes;
		// The app label is read again to choose the home screen. If the label matches neither app
		// name, homeIntent stays null.
		appName = (stringIdHome == 0) ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringIdHome);
		homeIntent=null;
		if (appName.equals(context.getString((R.string.app_name_labels)))) { homeIntent = new Intent(context, MainMenuActivity.class); }
		if (appName.equals(context.getString((R.string.app_name_posters)))) { homeIntent = new Intent(context, PostersActivityMain.class); }
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);
		//About Intent.
		appName="";
		context = getApplicationContext();
		applicationInfo = context.getApplicationInfo(); final int stringIdAbout = applicationInfo.labelRes;
		// Same label check for the about screen. If neither name matches, aboutIntent stays null.
		appName = (stringIdAbout == 0) ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringIdAbout);
		aboutIntent=null;
		if (appName.equals(context.getString((R.string.app_name_labels)))) { aboutIntent = new Intent(context, AboutActivity.class); }
		if (appName.equals(context.getString((R.string.app_name_posters)))) { aboutIntent = new Intent(context, PostersActivityAbout.class); }
		Intent printerSetupIntent = new Intent(this, ActivityPrinterOptions.class);

		//get objects shown at screen.
		txtFieldName = (TextView) findViewById(R.id.afpbi14TXTFieldName);
		txtDataSource = (TextView) findViewById(R.id.afpbi14TXTDataSource);
		txtBarcodeDataSourceKey = (TextView) findViewById(R.id.afpbi14BarcodeDataSourceKey);
		txtBarcodeData = (TextView) findViewById(R.id.afpbi14BarcodeData);
		txtBarcodeRotation = (TextView) findViewById(R.id.afpbi14TXTBarcodeRotation);
		txtBarcodeSmallBarSize = (TextView) findViewById(R.id.afpbi14TXTBarcodeSmallBarSize);
		txtBarcodeWideBarSize = (TextView) findViewById(R.id.afpbi14TXTBarcodeWideBarSize);
		txtBarcodeHeight = (TextView) findViewById(R.id.afpbi14TXTBarcodeHeight);
		txtBarcodePosX = (TextView) findViewById(R.id.afpbi14TXTBarcodePosX);
		txtBarcodePosY = (TextView) findViewById(R.id.afpbi14TXTBarcodePosY);
		txtBarcodeVisible = (TextView) findViewById(R.id.afpbi14TXTBarcodeVisible);
		txtBarcodeCalcCD = (TextView) findViewById(R.id.afpbi14TXTBarcodeCalcCD);
		txtBarcodeTextVisible = (TextView) findViewById(R.id.afpbi14TXTBarcodeTextVisible);
		txtBarType = (TextView) findViewById(R.id.afpbi14BarType);
		txtBarWidth = (TextView) findViewById(R.id.afpbi14TXTBarWidth);
		txtBarSpace = (TextView) findViewById(R.id.afpbi14TXTBarSpace);
		txtFieldNameDefault = (TextView) findViewById(R.id.afpbi14TXTFieldNameDefault);
		txtDataSourceDefault = (TextView) findViewById(R.id.afpbi14TXTDataSourceDefault);
		txtBarcodeDataSourceKeyDefault = (TextView) findViewById(R.id.afpbi14BarcodeDataSourceKeyDefault);
		txtBarcodeDataDefault = (TextView) findViewById(R.id.afpbi14BarcodeDataDefault);
		txtBarcodeRotationDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeRotationDefault);
		txtBarcodeSmallBarSizeDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeSmallBarSizeDefault);
		txtBarcodeWideBarSizeDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeWideBarSizeDefault);
		txtBarcodeHeightDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeHeightDefault);
		txtBarcodePosXDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodePosXDefault);
		txtBarcodePosYDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodePosYDefault);
		txtBarcodeVisibleDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeVisibleDefault);
		txtBarcodeCalcCDDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeCalcCDDefault);
		txtBarcodeTextVisibleDefault = (TextView) findViewById(R.id.afpbi14TXTBarcodeTextVisibleDefault);
		txtBarTypeDefault = (TextView) findViewById(R.id.afpbi14BarTypeDefault);
		txtBarWidthDefault = (TextView) findViewById(R.id.afpbi14TXTBarWidthDefault);
		txtBarSpaceDefault = (TextView) findViewById(R.id.afpbi14TXTBarSpaceDefault);
		// The whole data source key row also opens the data source key action.
		lytDataSourceKey = (LinearLayout) findViewById(R.id.afpbi14LYTDataSourceKey);
		btnAdd = (Button) findViewById(R.id.afpbi14BTNAdd);

		//set default barcode record.
		documentStatus = "FLOATING";
		// Arguments are taken in order from the Default views' layout text, with fixed "-", "-",
		// "1" and "FLOATING" values at their positions and the ITF-14 family string from
		// resources.
		barcodeField= new Itf14Element(
				"-","-",txtFieldNameDefault.getText().toString(), 
				txtDataSourceDefault.getText().toString(), 
				txtBarcodeDataSourceKeyDefault.getText().toString(),
				txtBarcodeDataDefault.getText().toString(), 
				getResources().getString(R.string.LIST_Values_BarcodeFamilyITF14),
				txtBarcodeRotationDefault.getText().toString(), 
				txtBarcodePosXDefault.getText().toString(),
				txtBarcodePosYDefault.getText().toString(),
				txtBarcodeSmallBarSizeDefault.getText().toString(),
				txtBarcodeWideBarSizeDefault.getText().toString(),
				txtBarcodeHeightDefault.getText().toString(),  
				"1",
				txtBarcodeTextVisibleDefault.getText().toString(),  
				txtBarcodeCalcCDDefault.getText().toString(), 
				txtBarcodeVisibleDefault.getText().toString(),  
				"FLOATING",
				txtBarTypeDefault.getText().toString(), 
				txtBarWidthDefault.getText().toString(), 
				txtBarSpaceDefault.getText().toString()
				);
		
		if (passedBarcodeField != null) {
			// A passed element replaces the default one. The button reads Save, and documentStatus
			// takes the element's own zIndex, so an element already SAVED stays on the update
			// path.
			barcodeField = passedBarcodeField;btnAdd.setText(getString(R.string.GeneralSave));  documentStatus = barcodeField.zIndex;
		}
		else { //getting a newFieldKey if passingField null.
			// A new element gets a key built by TextBuilderUtil from a DateSource and a
			// StringBuilder holding the prefix.
			keyGenerator = new DateSource(getApplicationContext()); 
			StringBuilder newKey = new StringBuilder("BARCODE");
			newFieldKey = TextBuilderUtil.buildString(keyGenerator,newKey);
			// Name, key and text all start as the same generated key built on the "BARCODE"
			// prefix.
			barcodeField.name = newFieldKey; barcodeField.key = newFieldKey; barcodeField.text = newFieldKey;
			// A new element shows Add on the button instead of Save.
			btnAdd.setText(getString(R.string.GeneralAdd));
		}
		
		//rounding double values of source.
		MixedModeEncoder roundingLogics = new MixedModeEncoder(Integer.parseInt("1"));
		// Writes the status back into the element, so both a new and a passed element carry
		// documentStatus from here on.
		barcodeField.zIndex = documentStatus; 
		// The Default views are refilled from the element. The mapping is fixed: Height shows
		// lineWidth, PosX shows height, small bar shows fontSize, wide bar shows fontFamily, bar
		// width shows bearerThickness, bar space shows barWidth, and data shows fillColor.
		// readBarcodeFromViews reverses this mapping, so any change here must be made there too.
		txtFieldNameDefault.setText(barcodeField.name);
		txtDataSourceDefault.setText(barcodeField.variableType);
		txtBarcodeDataSourceKeyDefault.setText(barcodeField.variableSource);
		txtBarcodeDataDefault.setText(barcodeField.fillColor);
		txtBarcodeRotationDefault.setText(barcodeField.rotation);
		txtBarcodeSmallBarSizeDefault.setText(barcodeField.fontSize);
		txtBarcodeWideBarSizeDefault.setText(barcodeField.fontFamily);
		// Numeric values pass through roundToTwoDecimals on the MixedModeEncoder built above
		// before display.
		txtBarcodeHeightDefault.setText(roundingLogics.roundToTwoDecimals(barcodeField.lineWidth));
		txtBarcodePosXDefault.setText(roundingLogics.roundToTwoDecimals(barcodeField.height));
		txtBarcodePosYDefault.setText(roundingLogics.roundToTwoDecimals(barcodeField.posY));
		txtBarcodeVisibleDefault.setText(barcodeField.visible);
		txtBarcodeCalcCDDefault.setText(barcodeField.checkDigit);
		txtBarcodeTextVisibleDefault.setText(barcodeField.showText);
		txtBarTypeDefault.setText(barcodeField.barType);
		txtBarWidthDefault.setText(roundingLogics.roundToTwoDecimals(barcodeField.bearerThickness));
		txtBarSpaceDefault.setText(roundingLogics.roundToTwoDecimals(barcodeField.barWidth));

		//Solving barcode data and CD (precision) if value not present.
		VariableResolver resolveValue = new VariableResolver(getApplicationContext(), document,txtDataSourceDefault.getText().toString(), txtBarcodeDataSourceKeyDefault.getText().toString(), txtBarcodeDataDefault.getText().toString(), null,"0");
		txtBarcodeDataDefault.setText( (String) resolveValue.value);
		// Here the family comes from the resource string, while askDefaultValue passes
		// barcodeField.strokeColor.
		BarcodeEncoder encodedBarcode = new BarcodeEncoder(getResources().getString(R.string.LIST_Values_BarcodeFamilyITF14), txtBarcodeCalcCDDefault.getText().toString(), txtBarcodeDataDefault.getText().toString(), getApplicationContext(), false );
		txtBarcodeDataDefault.setText(encodedBarcode.getEncodedData());

		//Evaluate special cases for passed Data Source.
		if ( passingKey!= null && passingKey.equals("barcodeITF14DataSource")) {handleDataSource();  }
		// For the database, field link, counter, date offset and check digit sources, the key view
		// is hidden, because the value comes from elsewhere.
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase))) {txtBarcodeDataSourceKeyDefault.setVisibility(View.GONE);}
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))) {txtBarcodeDataSourceKeyDefault.setVisibility(View.GONE);}
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter))) {txtBarcodeDataSourceKeyDefault.setVisibility(View.GONE);}
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset))) {txtBarcodeDataSourceKeyDefault.setVisibility(View.GONE);}
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))) {txtBarcodeDataSourceKeyDefault.setVisibility(View.GONE);}

		//Checking Elements.
		double bigBarSize = Double.parseDouble(barcodeField.fontFamily);
		double littleBarSize =  Double.parseDouble(barcodeField.fontSize);

		//Set Sample values if are wrong.
		double relation = bigBarSize / littleBarSize;
		if (relation > 3) {
			Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BarcodeRatioOut) + " 2 & 3", Toast.LENGTH_LONG).show();
			// The small size is doubled and then rounded up: a small size of 2.5 gives a wide
			// size of 5, and 2.3 gives 5. Only the shown default text
			// changes here; barcodeField.fontFamily keeps its old value until
			// readBarcodeFromViews copies the text back.
			bigBarSize = (int) Math.ceil(littleBarSize * 2); txtBarcodeWideBarSizeDefault.setText(Integer.toString((int)bigBarSize));
		}
		// Uses the same correction as the upper bound: double the small size and round up.
		if (relation < 2) {
			Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BarcodeRatioOut) + " 2 & 3", Toast.LENGTH_LONG).show();
			bigBarSize = (int) Math.ceil(littleBarSize * 2); txtBarcodeWideBarSizeDefault.setText(Integer.toString((int)bigBarSize));
		}
		
		//Billing initialization.
		new BillingActivity(getApplicationContext());
		//ClickListeners
		onFieldNameClick = new ItfFieldNameClickListener(this); 
		// Each listener object gets this activity, and btnAdd uses this one.
		onAddClick = new ITF14ClickListener(this);
		onDataSourceClick = new Itf14SourceListener(this);
		onTextVisibleClick = new Itf14TextVisibleClickListener(this);
		onCalcCDDefaultClick = new ITF14CheckDigitListener(this);
		onRotationClick = new BarcodeITF14ClickListener(this); 
		onVisibleClick = new BarcodeITF14ClickListener2(this);
		onDataSourceKeyClick = new ITF14FixedClickListener(this);
		onBarcodeDataClick = new Itf14ClickListener(this);
		onCalcCDClick = new ITF14HeightClickListener(this); 
		onHeightClick = new Itf14PosXClickListener(this);
		onPosYClick = new ITF14PositionClickListener(this); 
		onSmallBarSizeClick = new Itf14ClickListener2(this); 
		onWideBarSizeClick = new ITF14BigBarClickListener(this); 
		onBarTypeClick = new ITF14BarTypeClickListener(this);
		onBarWidthClick = new Itf14BarWidthClickListener(this);
		onBarSpaceClick = new ItfSpaceDialogListener(this);

		//ClickListeners.
		txtBarcodeHeight.setOnClickListener(onCalcCDClick);
		// The row a listener serves is set by this wiring, not by the field's name. onCalcCDClick
		// serves the height row, onHeightClick serves the PosX row, and onCalcCDDefaultClick
		// serves the check digit row. Each row's label and Default view share one listener, so
		// tapping either one does the same.
		txtBarcodeHeightDefault.setOnClickListener(onCalcCDClick);
		txtBarcodeWideBarSize.setOnClickListener(onWideBarSizeClick);
		txtBarcodeWideBarSizeDefault.setOnClickListener(onWideBarSizeClick);
		txtBarcodeData.setOnClickListener(onBarcodeDataClick);
		txtBarcodeDataDefault.setOnClickListener(onBarcodeDataClick);
		txtDataSource.setOnClickListener(onDataSourceClick);
		txtDataSourceDefault.setOnClickListener(onDataSourceClick);
		txtBarcodeDataSourceKey.setOnClickListener(onDataSourceKeyClick);
		txtBarcodeDataSourceKeyDefault.setOnClickListener(onDataSourceKeyClick);
		lytDataSourceKey.setOnClickListener(onDataSourceKeyClick);
		txtFieldName.setOnClickListener(onFieldNameClick);
		txtFieldNameDefault.setOnClickListener(onFieldNameClick);
		txtBarcodeVisible.setOnClickListener(onVisibleClick);
		txtBarcodeVisibleDefault.setOnClickListener(onVisibleClick);
		txtBarcodePosX.setOnClickListener(onHeightClick);
		txtBarcodePosXDefault.setOnClickListener(onHeightClick);
		txtBarcodePosY.setOnClickListener(onPosYClick);
		txtBarcodePosYDefault.setOnClickListener(onPosYClick);
		txtBarcodeRotation.setOnClickListener(onRotationClick);
		txtBarcodeRotationDefault.setOnClickListener(onRotationClick);
		txtBarcodeCalcCD.setOnClickListener(onCalcCDDefaultClick);
		txtBarcodeCalcCDDefault.setOnClickListener(onCalcCDDefaultClick);
		txtBarcodeTextVisible.setOnClickListener(onTextVisibleClick);
		txtBarcodeTextVisibleDefault.setOnClickListener(onTextVisibleClick);
		txtBarcodeSmallBarSize.setOnClickListener(onSmallBarSizeClick);
		txtBarcodeSmallBarSizeDefault.setOnClickListener(onSmallBarSizeClick);
		txtBarType.setOnClickListener(onBarTypeClick);
		txtBarTypeDefault.setOnClickListener(onBarTypeClick);
		txtBarWidth.setOnClickListener(onBarWidthClick);
		txtBarWidthDefault.setOnClickListener(onBarWidthClick);
		txtBarSpace.setOnClickListener(onBarSpaceClick);
		txtBarSpaceDefault.setOnClickListener(onBarSpaceClick);
		btnAdd.setOnClickListener(onAddClick);

		//If counter variable and printer language does not support counters show warning.
		String initialLabelLanguage = "ZPL";
		// The label language starts from a fixed string. It becomes printerParams.resolution only
		// when a default printer exists and has both a brand and a model. Otherwise printerParams
		// is built from a fixed brand and model pair, and the language keeps its starting value.
		context=getApplicationContext();
		PrinterDatabase printerDatabase=new PrinterDatabase(context);
		PrinterSettings defaultPrinter=printerDatabase.getDefaultPrinter();
		PrinterConfig printerParams = null;
		if (defaultPrinter!=null) {
			String printerBrand = defaultPrinter.brand;
			String printerModel = defaultPrinter.model;
			if ((printerBrand==null) || (printerModel==null)) {
				printerParams = new PrinterConfig(context, "Zebra", "Zebra GK420t");
			}
			else {
				printerParams = new PrinterConfig(context, printerBrand, printerModel);
				initialLabelLanguage = printerParams.resolution;
			}
		}
		//init Printer Parameters with default values.
		else {
			printerParams = new PrinterConfig(context, "Zebra", "Zebra GK420t");
		}
		//creates Object.
		PrinterLanguage labelLanguage = new PrinterLanguage(initialLabelLanguage);
		// The warning appears only when the data source is the counter type and the resolved
		// PrinterLanguage reports no counter support.
		if ( (txtDataSourceDefault.getText().toString().equals( getResources().getString(R.string.LIST_Values_VariableTypeCounter))) && (! labelLanguage.supportsCounters)) {
			int messageid = R.string.WARNING_ProtocolFieldCounter;
			int duration = Toast.LENGTH_LONG;
			// The toast is shown through ToastUtils with the message id and a long duration.
			ToastUtils.showToast(context, messageid, context, duration);
		}
		//Distributor licence check.
		try { context = getApplicationContext();
		// Any exception while reading the distributor setting is caught. ErrorLogger records it
		// with the class name and the enclosing method name, which the anonymous Object resolves
		// to onCreate.
		LegacyConfig objectKey = new LegacyConfig(context);
		if (! objectKey.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals((context.getString(R.string.GeneralTrue)))) {
			if (objectKey.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals((context.getString(R.string.GeneralMaybe)))) {
		}}}
		catch( Exception err) { ErrorLogger.logError(err, new ErrorReporter(getApplicationContext()),this.getClass().getSimpleName(),new Object() {}.getClass().getEnclosingMethod().getName());}
	}

	/**
	 * Chooses between append and update by barcodeField.zIndex. A null status is first set to
	 * SAVED, so it takes the update path. FLOATING appends the element, and any other value
	 * rewrites every document entry whose key equals barcodeField.key.
	 */
	public final void saveBarcodeToDocument() {
		if (barcodeField.zIndex == null) {barcodeField.zIndex = "SAVED" ;};
		if (barcodeField.zIndex.equals("FLOATING")) {
			// documentStatus must be set before readBarcodeFromViews, which copies it into
			// barcodeField.zIndex. The appended element is therefore stored as SAVED, and a later
			// save takes the update branch instead of adding it a second time.
			documentStatus = "SAVED";
			readBarcodeFromViews();
			// The element is added by reference, so later readBarcodeFromViews calls on this
			// screen also change this entry in document.itf14s.
			document.itf14s.add(barcodeField);
			// Only the append path marks changes. The update path leaves changesHappened as it
			// was.
			changesHappened = true;
		}
		else {
			// If no entry has the key, nothing is written. If several entries share the key, each
			// one is rewritten, and readBarcodeFromViews runs once per match.
			for(int row = 0; row<document.getItf14Count(); row++) {
				if (document.getItf14(row).key.equals(barcodeField.key)) {
					readBarcodeFromViews();
					// Copies each field into the stored entry, one by one, instead of replacing
					// the entry. strokeColor is copied even though readBarcodeFromViews never sets
					// it, so it carries the element's existing value.
					document.itf14s.get(row).fillColor = barcodeField.fillColor;
					document.itf14s.get(row).lineWidth = barcodeField.lineWidth;
					document.itf14s.get(row).rotation = barcodeField.rotation;
					document.itf14s.get(row).fontSize = barcodeField.fontSize;
					document.itf14s.get(row).fontFamily = barcodeField.fontFamily;
					document.itf14s.get(row).showText = barcodeField.showText;
					document.itf14s.get(row).strokeColor = barcodeField.strokeColor;
					document.itf14s.get(row).checkDigit = barcodeField.checkDigit;
					document.itf14s.get(row).name = barcodeField.name;
					document.itf14s.get(row).key = barcodeField.key;
					document.itf14s.get(row).visible = barcodeField.visible;
					document.itf14s.get(row).alignment = barcodeField.alignment;
					document.itf14s.get(row).height = barcodeField.height;
					document.itf14s.get(row).posY = barcodeField.posY;
					document.itf14s.get(row).text = barcodeField.text;
					document.itf14s.get(row).zIndex = barcodeField.zIndex;
					document.itf14s.get(row).variableSource = barcodeField.variableSource;
					document.itf14s.get(row).variableType = barcodeField.variableType;
					document.itf14s.get(row).barWidth = barcodeField.barWidth;
					document.itf14s.get(row).barType = barcodeField.barType;
					document.itf14s.get(row).bearerThickness = barcodeField.bearerThickness;
				}
			}
		}
	}

	/**
	 * Copies every Default view back into barcodeField through the reverse of the mapping in
	 * onCreate, and then stamps zIndex with documentStatus. It reads only views and fields, so it
	 * can run many times. saveBarcodeToDocument and saveAndOpen both call it.
	 */
	public final void readBarcodeFromViews() {
		if (barcodeField.key == null) {
			// A null key is filled from newFieldKey, which is itself null for an element that was
			// passed in.
			barcodeField.key = newFieldKey; barcodeField.text = newFieldKey; 
		}
		// Keeps only the first 13 characters of the shown data, so a 14-digit ITF-14 value loses
		// its 14th digit, the check digit. A shown value shorter than 13 characters throws
		// StringIndexOutOfBoundsException.
		barcodeField.fillColor = txtBarcodeDataDefault.getText().toString().substring(0,13);
		barcodeField.lineWidth = txtBarcodeHeightDefault.getText().toString();
		barcodeField.rotation = txtBarcodeRotationDefault.getText().toString();
		barcodeField.fontSize = txtBarcodeSmallBarSizeDefault.getText().toString();
		barcodeField.fontFamily = txtBarcodeWideBarSizeDefault.getText().toString();
		// alignment receives the same wide bar text as fontFamily.
		barcodeField.alignment = txtBarcodeWideBarSizeDefault.getText().toString();
		barcodeField.showText = txtBarcodeTextVisibleDefault.getText().toString();
		barcodeField.checkDigit = txtBarcodeCalcCDDefault.getText().toString();
		barcodeField.name = txtFieldNameDefault.getText().toString();
		barcodeField.visible = txtBarcodeVisibleDefault.getText().toString();

		// The PosX view feeds height, matching how onCreate filled that view.
		barcodeField.height = txtBarcodePosXDefault.getText().toString();
		barcodeField.posY = txtBarcodePosYDefault.getText().toString();
		barcodeField.variableSource = txtBarcodeDataSourceKeyDefault.getText().toString();

		barcodeField.variableType = txtDataSourceDefault.getText().toString();
		barcodeField.barType = txtBarTypeDefault.getText().toString();
		barcodeField.bearerThickness = txtBarWidthDefault.getText().toString();
		barcodeField.barWidth = txtBarSpaceDefault.getText().toString();

		// Must stay last, so the status set by the caller, such as SAVED before an append, is what
		// gets stored.
		barcodeField.zIndex = documentStatus;
	}

	/**
	 * Back saves the element into the document and returns to the document design screen instead
	 * of just closing.
	 */
	@Override
	public void onBackPressed() {
		saveAndExit();
	}

	/**
	 * The Delete entry uses id 12345 and is added before the right-hand menu is inflated.
	 * onOptionsItemSelected matches that same id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		menu.add(0, 12345 + 0, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Ad release is wrapped so that a failure is only reported and super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		try {generatedKey.destroyAds();}  
		catch (Exception e1) { errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ),e1.getMessage()); }
		super.onDestroy();
	}
	
	
	/**
	 * Delete and every navigation entry ask for confirmation first. The navigation entries then
	 * call saveAndOpen, which reads the views but does not call saveBarcodeToDocument, so the
	 * element is added to the document only by an earlier save. Quit only finishes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		//Activity Menu
		if (id == 12345 + 0) {
			//WARNING: Field Delete Selected
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_FieldDelete);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Deletion goes through FieldEditActivity with action DELETE, and the element
					// is selected by its name, not its key.
					FieldEditActivity updatePosition = new FieldEditActivity(getApplicationContext(), null, null,null, null, "0", "0", null, null);
					updatePosition.items = document; updatePosition.action = "DELETE"; updatePosition.selectedId = barcodeField.name; updatePosition.applyActionToSelected();
					//Updating document.
					document = updatePosition.items;
					documentDesignIntent.putExtra("passingDocument", document); 
					documentDesignIntent.putExtra("changesHappened", true);
					//Closing activity...
					startActivity(documentDesignIntent); finish();
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		}
		else if (id == R.id.mnuMain) {
			//WARNING: Action will lead to Quit.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					saveAndOpen(homeIntent);
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		} else if (id == R.id.mnuLabel) {
			//WARNING: Action will lead to Quit.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					saveAndOpen(labelIntent);	
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		} else if (id == R.id.mnuTools) {
			//WARNING: Action will lead to Quit.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					saveAndOpen(toolsIntent);
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		} else if (id == R.id.mnuAbout) { 
			//WARNING: Action will lead to Quit.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					saveAndOpen(aboutIntent);
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		}else if (id == R.id.mnuSettings) { 
			//WARNING: Action will lead to Quit.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					saveAndOpen(settingsIntent);
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		} else if (id == R.id.mnuQuit) { 
			//WARNING: This action will lead to Quitting.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Quit closes the screen without saving the element.
					finish();
				}
			});  
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();    
		}
		else if (id == android.R.id.home) { saveAndExit(); return true; }
		else { return super.onOptionsItemSelected(item); }

		// Every branch that built a dialog returns true here. Home returns earlier, and unknown
		// ids go to the superclass.
		return true;
	}

	/**
	 * Edits a direct value. On OK, the typed text replaces the data, then runs through the
	 * resolver and the encoder in the same order as onCreate, and only after that is the licence
	 * state checked. Cancel leaves the data as it was.
	 */
	public final void askDefaultValue() {
		//Asks for the default value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		builder.setTitle(R.string.GeneralDefaultValue);
		input.setText(txtBarcodeDataDefault.getText().toString());
		// The input is limited to numeric entry, which suits ITF-14 data made only of digits.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(input);
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {  txtBarcodeDataDefault.setText(input.getText().toString());
			//Solving barcode data and CD (precision) if value not present.
			VariableResolver resolveValue = new VariableResolver(getApplicationContext(), document,txtDataSourceDefault.getText().toString(), txtBarcodeDataSourceKeyDefault.getText().toString(), txtBarcodeDataDefault.getText().toString(), null,"0");
			txtBarcodeDataDefault.setText( (String) resolveValue.value);
			// The family passed to the encoder here is barcodeField.strokeColor, not the resource
			// string used in onCreate.
			BarcodeEncoder encodedBarcode = new BarcodeEncoder(barcodeField.strokeColor, txtBarcodeCalcCDDefault.getText().toString(), txtBarcodeDataDefault.getText().toString(), getApplicationContext(), false );
			txtBarcodeDataDefault.setText(encodedBarcode.getEncodedData());
			if (!purchaseState.linearBarcodes) { Toast.makeText(getApplicationContext(), getString(R.string.Notice_License_Required), Toast.LENGTH_LONG).show(); }
			}
		});
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {  @Override
		public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
		builder.show();
	}


	/**
	 * Refreshes barcodeField from the views, then packs the element, the document and all routing
	 * values into openIntent. Some keys are written twice, and the later putExtra wins. For
	 * example, "passingCounterOrigin" first gets sourceOrigin and ends as "ITF14BarcodeField".
	 */
	public final void saveAndOpen(Intent openIntent) {
		//read fields and load data into plate object.
		readBarcodeFromViews();
		openIntent.putExtra("changesHappened", changesHappened); openIntent.putExtra("passingBarcodeITF14", barcodeField);
		openIntent.putExtra("passingDocument", document); openIntent.putExtra("passingKey", passingKey);
		openIntent.putExtra("passingDocument", document); openIntent.putExtra("passingKey", passingKey);
		openIntent.putExtra("passingContainer", "BARCODES"); openIntent.putExtra("passingEditionPosition", editionPosition);
		openIntent.putExtra("passingCounterOrigin", sourceOrigin); openIntent.putExtra("passingDatabaseOrigin", sourceOrigin);
		openIntent.putExtra("passingDatabaseKey", counterKey); openIntent.putExtra("passingCounterKey", counterKey);
		openIntent.putExtra("passingCounterOrigin", "ITF14BarcodeField"); openIntent.putExtra("passingLinkKey", counterKey);
		// "passingCDKey" carries the data source text itself.
		openIntent.putExtra("passingLinkOrigin", sourceOrigin); openIntent.putExtra("passingCDKey",txtDataSourceDefault.getText().toString());
		openIntent.putExtra("passingCDOrigin","ITF14BarcodeField");
		openIntent.putExtra("passPurchasesInapp" , purchasesInapp); openIntent.putExtra("passPurchasesSubs" , purchasesSubs); openIntent.putExtra(getString(R.string.zPassOrigin), passingOrigin);
		openIntent.putExtra("passGrid" , gridFlag);
		// Only documentDesignIntent goes through the ad helper. Every other target is started
		// directly, and this screen finishes.
		if(openIntent.equals(documentDesignIntent)) { generatedKey.showAdThenStart(openIntent); }
		else {startActivity(openIntent); finish();}
		}

	/**
	 * Acts on the selected data source type. Direct value and input form open a dialog here.
	 * Date/time, counter, field link and database set the routing fields and leave through
	 * saveAndOpen to their own screens.
	 */
	public final void handleDataSource() {
		//DIRECT VALUE
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) { askDefaultValue();  }
		//INPUT FORM
		if (txtDataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm))) {
			//declarations.
			AlertDialog.Builder builder = new AlertDialog.Builder(this); final EditText input = new EditText(this);
			// Free text is allowed, and on OK it is copied into the data source key view, not the
			// data view.
			builder.setTitle(R.string.LIST_Values_VariableTypeInputForm); input.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					TextView destination = txtBarcodeDataSourceKeyDefault;
					TextCopier.copyText(input, destination);} });
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() { @Override
				public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
			builder.show();
		}
		//DATE/TIME
		if (txtDataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime))) {
			// Sets the key that tells the date/time screen which field type asked, and then
			// leaves.
			passingKey = "variableDateTimeBarcodeITF14"; saveAndOpen(dateTimeIntent);
		}
		//COUNTER
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter))) {
			// The counter case sets passingKey, while field link and database set sourceOrigin
			// instead. All three store the source text in counterKey.
			passingKey = "ITF14BarcodeField";  counterKey = txtDataSourceDefault.getText().toString();
			saveAndOpen(counterIntent);
		}
		//Field Link
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))) {
			sourceOrigin = "ITF14BarcodeField";  counterKey = txtDataSourceDefault.getText().toString();
			saveAndOpen(fieldLinkIntent);
		}
		//DATABASE
		if ( txtDataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase))) {
			sourceOrigin = "ITF14BarcodeField";  counterKey = txtDataSourceDefault.getText().toString();
			saveAndOpen(barcodeDataSourceIntent);
		}
	}

	/**
	 * Saves before leaving, so that the document sent to document design already holds the edited
	 * element.
	 */
	public void saveAndExit() {
		if (passingOrigin != null) { if (passingOrigin.equals("formAddField")) { } }
		saveBarcodeToDocument();
		saveAndOpen(documentDesignIntent);
	}
	}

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

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.barcodes.VariableResolver;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.canvas.FieldEditActivity;
import app.database.PrinterDatabase;
import app.label.PrinterLanguage;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.ShapeElement;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talvorix.posters.R;

import app.listeners.ActivityPrinterOptions;
import app.listeners.AboutActivity;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PDF417LineClickListener;
import app.listeners.Pdf417ClickListener;
import app.listeners.Pdf417ClickListener2;
import app.listeners.Pdf417HeightDialogListener;
import app.listeners.Pdf417SizeClickListener;
import app.listeners.PDF417ClickListener;
import app.listeners.PdfBarcodeClickListener;
import app.listeners.PdfBarcodeClickListener2;
import app.listeners.PdfFieldNameListener;
import app.listeners.PositionYListener;
import app.listeners.BarcodePdf417ErrorsListener;
import app.listeners.BarcodePdf417PosXClickListener;
import app.listeners.BarcodePdf417ProportionListener;
import app.listeners.BarcodePdf417RotationListener;
import app.listeners.BarcodePDF417ClickListener;
import app.listeners.BarcodePDF417ClickListener2;
import app.listeners.ReservedPlaceholderThree;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.ToastUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableFieldLinkActivity;

import java.util.ArrayList;

/**
 * Editor screen for one PDF417 barcode element. It stores barcode properties in general
 * ShapeElement fields. variableType holds the data source, variableSource the data source key and
 * fillColor the value. rotation holds the rotation, height the x position and posY the y position.
 * fontName holds the font size, shadowColor the style, fontStyle the width proportion and
 * colorValue the height proportion. textAlign holds the error level, backgroundColor the columns,
 * borderColor the lines and visible the visibility. zIndex holds the save state, and text and key
 * hold the identifier.
 * onCreate, copyViewsToBarcode and saveToDocument must all keep this same mapping.
 */
public class ActivityFieldPropertiesBarcodePDF417 extends AppCompatActivity {

    public static final int NO_FLAGS = 0;

	public View.OnClickListener fieldNameClickListener;
    public View.OnClickListener dataSourceClickListener;
    public View.OnClickListener dataSourceKeyClickListener;
    public View.OnClickListener barcodeValueClickListener;
    public View.OnClickListener rotationClickListener;
    public View.OnClickListener fontSizeClickListener;
    public View.OnClickListener styleClickListener;
    public View.OnClickListener widthPropClickListener;
    public View.OnClickListener heightPropClickListener;
    public View.OnClickListener errorClickListener;
    public View.OnClickListener posXClickListener;
    public View.OnClickListener posYClickListener;
    public View.OnClickListener visibleClickListener;
    public View.OnClickListener columnsClickListener;
    public View.OnClickListener linesClickListener;
    public View.OnClickListener saveClickListener;

    public TextView fieldNameView, fieldNameDefaultView; //Stores the view & default view of the customization field for the selected element
    public TextView dataSourceView, dataSourceDefaultView; //Stores the view & default view of the input type for the selected element
    public TextView dataSourceKeyView, dataSourceKeyDefaultView; //Stores the view & default view of the input key for the selected element
    public TextView barcodeValueView, barcodeValueDefaultView; //Stores the view & default view of the value for the selected element
    public TextView rotationView, rotationDefaultView; //Stores the view & default view of the rotation for the selected element
    public TextView posXView, posXDefaultView; //Stores the view & default view of the x position for the selected element
    public TextView posYView, posYDefaultView; //Stores the view & default view of the y position for the selected element
    public TextView visibleView, visibleDefaultView; //Stores the view & default view of the visibility for the selected element
    public TextView fontSizeView, fontSizeDefaultView; //Stores the view & default view of the font size for the selected element
    public TextView styleView, styleDefaultView; //Stores the view & default view of the font style for the selected element
    public TextView widthPropView, widthPropDefaultView; //Stores the view & default view of the proportion for the selected element
    public TextView heightPropView, heightPropDefaultView; //Stores the view & default view of the proportion for the selected element
    public TextView errorView, errorDefaultView; //Stores the view & default view of the error level for the selected element
    public TextView columnsView, columnsDefaultView; //Stores the view & default view of the columns for the selected element
    public TextView linesView, linesDefaultView; //Stores the view & default view of the lines for the selected element

    public LinearLayout dataSourceKeyLayout; //Stores the layout for the input key for the selected element

    public Intent mainIntent, aboutIntent, toolsIntent, documentDesignIntent, selectorOptionsIntent; //Stores the intents of the screens that can be opened
    public Intent settingsIntent;
    public Intent checkDigitIntent, counterIntent, fieldLinkIntent, databaseIntent, labelIntent; //Stores the intents of the variables' screens

    public ShapeElement barcode;
    public ShapeElement passedBarcode = null;

    public String saveState;
    public String generatedId;

    public int passingPosition = 99999;

    public String passingKey = "-";
    public String passingOrigin = null;
    public String linkedOrigin;
    public String linkedKey;

    public boolean gridMode = false;

    public Document2 document;

    public boolean changesHappened = false;

    public Button saveButton;

    public AdManager navigator;

    public DateSource idGenerator;

    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;

    public LicenseManager licenseHelper;

    public ErrorReporter errorReporter;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_properties_barcode_pdf417);

		BannerAdView bannerView = new BannerAdView(getApplicationContext()); //Initializes the banner ad view
  		LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.lytMain);
		bannerView.showBanner(bannerLayout,null); //Displays the banner ad

        //Starts the ad manager
        navigator = new AdManager(ActivityFieldPropertiesBarcodePDF417.this, getApplicationContext());
        navigator.scheduleAds(); //Prepares the ad

        errorReporter = new ErrorReporter(getApplicationContext());

		ActionBar actionBar = getSupportActionBar(); //Gets the action bar
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

  		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		View imageActionBar = inflater.inflate(R.layout.action_bar_customized, null);
  		actionBar.setCustomView(imageActionBar);
  		TextView textTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
  		textTitle.setText(getString(R.string.LIST_Values_BarcodeFamilyPDF417));

        ImageView imageIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);

        //Obtains the app name & picks the logo of the app being used
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // labelRes is 0 when the label is plain text, so the non-localized label is read instead.
        // Any name other than the two app names gets the third logo.
        String applicationName = (applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes));

        imageIcon.setImageResource(applicationName.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (applicationName.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs));
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        // These extras are passed on again by openScreen, so they survive each trip to another
        // screen and back.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        document = ((Document2) getIntent().getSerializableExtra("passingDocument"));
        passedBarcode = ((ShapeElement) getIntent().getSerializableExtra("passingBarcodePDF417"));
        passingKey = getIntent().getStringExtra("passingKey");
        passingOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        // 99999 is used when no position was passed. It is forwarded as passingEditionPosition.
        passingPosition = getIntent().getIntExtra("passingPosition",99999);
        gridMode = getIntent().getBooleanExtra("passGrid",false);
        purchasesInapp = ((ArrayList) getIntent().getSerializableExtra("passPurchasesInapp"));
        purchasesSubs = ((ArrayList) getIntent().getSerializableExtra("passPurchasesSubs"));
        licenseHelper = new LicenseManager(getApplicationContext(),purchasesSubs,purchasesInapp);

        //PDF417
 		selectorOptionsIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, ActivitySelectorOptions.class);
  		documentDesignIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, ActivityDocumentDesign.class);
 		counterIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, VariableCounterActivity.class);
 		fieldLinkIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, VariableFieldLinkActivity.class);
 		databaseIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, VariableDatabaseActivity.class);
 		checkDigitIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, VariableCheckDigitActivity.class);

        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        applicationName = (applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes));

        //Obtains the app name & picks the main screen of the app being used
        mainIntent = (applicationName.equals(context.getString(R.string.app_name_labels)) ? new Intent(context, MainMenuActivity.class) : null);
        mainIntent = (applicationName.equals(context.getString(R.string.app_name_posters)) ? new Intent(context, PostersActivityMain.class) : mainIntent);
 		toolsIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, ToolsMenuActivity.class);
 		settingsIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, SettingsSelectorActivity.class);
 		labelIntent = new Intent(ActivityFieldPropertiesBarcodePDF417.this, LabelSelectorActivity.class);

        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        applicationName = (applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes));

        // aboutIntent stays null when the app label matches neither app name, just like
        // mainIntent.
        aboutIntent = (applicationName.equals(context.getString(R.string.app_name_labels)) ? new Intent(context, AboutActivity.class) : null);
 		aboutIntent = (applicationName.equals(context.getString(R.string.app_name_posters)) ? new Intent(context, PostersActivityAbout.class) : aboutIntent);

        new Intent(ActivityFieldPropertiesBarcodePDF417.this, ActivityPrinterOptions.class);

  		fieldNameView = (TextView) findViewById(R.id.afpbPDF417TXTFieldName); //Stores the view of the customization
  		fieldNameDefaultView = (TextView) findViewById(R.id.afpbPDF417TXTFieldNameDefault); //Stores the default view of the customization
  		dataSourceView = (TextView) findViewById(R.id.afpbPDF417TXTDataSource); //Stores the view of the input type
  		dataSourceDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTDataSourceDefault); //Stores the default view of the input type
  		dataSourceKeyView = (TextView) findViewById(R.id.afpbPDF417BarcodeDataSourceKey); //Stores the view of the input key
  		dataSourceKeyDefaultView = (TextView) findViewById(R.id.afpbPDF417BarcodeDataSourceKeyDefault); //Stores the default view of the input key
  		barcodeValueView = (TextView) findViewById(R.id.afpbPDF417BarcodeValue);  //Stores the view of the value
  		barcodeValueDefaultView = (TextView) findViewById(R.id.afpbPDF417BarcodeValueDefault); //Stores the default view of the value
  		rotationView = (TextView) findViewById(R.id.afpbPDF417TXTBarcodeRotation); //Stores the view of the rotation
  		rotationDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTBarcodeRotationDefault); //Stores the default view of the rotation
  		posXView = (TextView) findViewById(R.id.afpbPDF417TXTPosX); //Stores the view of the x position
  		posXDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTBarcodePosXDefault); //Stores the default view of the x position
  		posYView = (TextView) findViewById(R.id.afpbPDF417TXTBarcodePosY); //Stores the view of the y position
  		posYDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTBarcodePosYDefault); //Stores the default view of the y position
  		visibleView = (TextView) findViewById(R.id.afpbPDF417TXTVisible); //Stores the view of the visible
  		visibleDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTVisibleDefault); //Stores the default view of th visible
  		fontSizeView = (TextView) findViewById(R.id.afpbPDF417TXTSSize); //Stores the view of the font
  		fontSizeDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTSSizeDefault); //Stores the default view of the font
  		styleView = (TextView) findViewById(R.id.afpbPDF417TXTStyle); //Stores the view of the style
  		styleDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTStyleDefault); //Stores the default view of the style
  		widthPropView  = (TextView) findViewById(R.id.afpbPDF417TXTWProp); //Stores the view of the module width
  		widthPropDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTWPropDefault); //Stores the default view of the module width
  		heightPropView  = (TextView) findViewById(R.id.afpbPDF417TXTHProp); //Stores the view of the module height
  		heightPropDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTHPropDefault); //Stores the default view of the module height
  		errorView  = (TextView) findViewById(R.id.afpbPDF417TXTError); //Stores the view of the error level
  		errorDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTErrorDefault); //Stores the default view of the error level
  		columnsView  = (TextView) findViewById(R.id.afpbPDF417TXTColumns); //Stores the view of the columns
  		columnsDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTColumnsDefault); //Stores the default view of the columns
  		linesView = (TextView) findViewById(R.id.afpbPDF417TXTLines); //Stores the view of the lines
  		linesDefaultView  = (TextView) findViewById(R.id.afpbPDF417TXTLinesDefault); //Stores the default view of the lines

  		dataSourceKeyLayout = (LinearLayout) findViewById(R.id.afpbPDF417LYTDataSourceKey); //Stores the input key layout

  		saveButton = (Button) findViewById(R.id.afpbPDF417BTNSave);

  		saveState = "FLOATING";
  		//Sets the barcode values the default values
  		barcode = new ShapeElement("-",
                "-",
                fieldNameDefaultView.getText().toString(),
                dataSourceDefaultView.getText().toString(),
                dataSourceKeyDefaultView.getText().toString(),
                barcodeValueDefaultView.getText().toString(),
                getResources().getString(R.string.LIST_Values_BarcodeFamilyPDF417),
                rotationDefaultView.getText().toString(),
                posXDefaultView.getText().toString(),
                posYDefaultView.getText().toString(),
                "-",
                "-",
                "-",
                "1",
                "-",
                "-",
                visibleDefaultView.getText().toString(),
                "FLOATING",
                fontSizeDefaultView.getText().toString(),
                widthPropDefaultView.getText().toString(),
                heightPropDefaultView.getText().toString(),
                errorDefaultView.getText().toString(),
                styleDefaultView.getText().toString(),
                columnsDefaultView.getText().toString(),
                linesDefaultView.getText().toString());
  		//Barcode: Gives an unique identifier & sets a descriptive name to the element if it is a new one, else keeps it
  		if (passedBarcode != null) {
  			barcode = passedBarcode;
          	saveButton.setText(getString(R.string.GeneralSave));
			// Keeps the incoming state, so an element already in the document is updated on save
			// rather than appended.
			saveState = barcode.zIndex;
		} else {
			idGenerator = new DateSource(getApplicationContext());
			generatedId = TextBuilderUtil.buildString(idGenerator, new StringBuilder(""+"BARCODE"));
	  		barcode.name = generatedId;
	  		barcode.text = generatedId;
	  		barcode.key = generatedId;
          	saveButton.setText(getString(R.string.GeneralAdd));
		}
  		// For a new barcode this is FLOATING, which makes saveToDocument append it.
  		barcode.zIndex = saveState;
  		//Sets the default values as the text of each view
  		fieldNameDefaultView.setText(barcode.name);
  		dataSourceDefaultView.setText(barcode.variableType);
  		dataSourceKeyDefaultView.setText(barcode.variableSource);
  		barcodeValueDefaultView.setText(barcode.fillColor);
  		rotationDefaultView.setText(barcode.rotation);
  		//Rounds the x position to two decimals when it is a number
  		String posX = barcode.height;
  		try {
  			double parsedPosX = Double.parseDouble(posX);
  			double factor = (long) Math.pow(10.0, 2.0);
  			posX = Double.toString(Math.round(parsedPosX * factor) / factor);
  		} catch (NumberFormatException e) {
  			//Keeps the text as it is
  		}
  		posXDefaultView.setText(posX);
  		//Rounds the y position to two decimals when it is a number
  		String posY = barcode.posY;
  		try {
  			double parsedPosY = Double.parseDouble(posY);
  			double factor = (long) Math.pow(10.0, 2.0);
  			posY = Double.toString(Math.round(parsedPosY * factor) / factor);
  		} catch (NumberFormatException e) {
  			//Keeps the text as it is
  		}
  		posYDefaultView.setText(posY);
  		fontSizeDefaultView.setText(barcode.fontName);
  		styleDefaultView.setText(barcode.shadowColor);
  		widthPropDefaultView.setText(barcode.fontStyle);
  		heightPropDefaultView.setText(barcode.colorValue);
  		columnsDefaultView.setText(barcode.backgroundColor);
  		linesDefaultView.setText(barcode.borderColor);
  		errorDefaultView.setText(barcode.textAlign);
  		visibleDefaultView.setText(barcode.visible);

  		//Resolves the value shown for the barcode from its data source
		VariableResolver v = new VariableResolver(getApplicationContext(),document,dataSourceDefaultView.getText().toString(),dataSourceKeyDefaultView.getText().toString(),barcodeValueDefaultView.getText().toString(),null,"0");
		barcodeValueDefaultView.setText((String) v.value);
		//Barcode: Handles the data source when it has just been selected
		if (passingKey != null && passingKey.equals("barcodePDF417DataSource")) {
			handleDataSourceType();
		}
		// For these five data sources only the key default view is hidden. The surrounding layout
		// keeps its click listener.
		if ((dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
				|| ((dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
						|| (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
						|| (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)))
						|| (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))))) {
			dataSourceKeyDefaultView.setVisibility(View.GONE);
		}

		BillingActivity billingHelper = new BillingActivity(getApplicationContext());

  		//Sets the value for each view that has been filled by user
  		fieldNameClickListener = new PdfFieldNameListener(ActivityFieldPropertiesBarcodePDF417.this);
  		saveClickListener = new Pdf417ClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		dataSourceClickListener = new Pdf417ClickListener2(ActivityFieldPropertiesBarcodePDF417.this);
  		dataSourceKeyClickListener = new PdfBarcodeClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		barcodeValueClickListener = new PdfBarcodeClickListener2(ActivityFieldPropertiesBarcodePDF417.this);
  		rotationClickListener = new BarcodePdf417RotationListener(ActivityFieldPropertiesBarcodePDF417.this);
  		fontSizeClickListener = new Pdf417SizeClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		styleClickListener = new PDF417ClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		widthPropClickListener = new BarcodePdf417ProportionListener(ActivityFieldPropertiesBarcodePDF417.this);
  		heightPropClickListener = new Pdf417HeightDialogListener(ActivityFieldPropertiesBarcodePDF417.this);
  		errorClickListener = new BarcodePdf417ErrorsListener(ActivityFieldPropertiesBarcodePDF417.this);
  		posXClickListener = new BarcodePdf417PosXClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		posYClickListener = new PositionYListener(ActivityFieldPropertiesBarcodePDF417.this);
  		visibleClickListener = new BarcodePDF417ClickListener(ActivityFieldPropertiesBarcodePDF417.this);
  		columnsClickListener = new BarcodePDF417ClickListener2(ActivityFieldPropertiesBarcodePDF417.this);
  		linesClickListener = new PDF417LineClickListener(ActivityFieldPropertiesBarcodePDF417.this);

  		//Sets the user action when each view is clicked
  		fieldNameView.setOnClickListener(fieldNameClickListener);
  		fieldNameDefaultView.setOnClickListener(fieldNameClickListener);
  		saveButton.setOnClickListener(saveClickListener);
  		dataSourceView.setOnClickListener(dataSourceClickListener);
  		dataSourceDefaultView.setOnClickListener(dataSourceClickListener);
  		dataSourceKeyView.setOnClickListener(dataSourceKeyClickListener);
  		dataSourceKeyDefaultView.setOnClickListener(dataSourceKeyClickListener);
  		dataSourceKeyLayout.setOnClickListener(dataSourceKeyClickListener);
  		barcodeValueView.setOnClickListener(barcodeValueClickListener);
  		barcodeValueDefaultView.setOnClickListener(barcodeValueClickListener);
  		rotationView.setOnClickListener(rotationClickListener);
  		rotationDefaultView.setOnClickListener(rotationClickListener);
  		fontSizeView.setOnClickListener(fontSizeClickListener);
  		fontSizeDefaultView.setOnClickListener(fontSizeClickListener);
  		styleView.setOnClickListener(styleClickListener);
  		styleDefaultView.setOnClickListener(styleClickListener);
  		widthPropView.setOnClickListener(widthPropClickListener);
  		widthPropDefaultView.setOnClickListener(widthPropClickListener);
  		heightPropView.setOnClickListener(heightPropClickListener);
  		heightPropDefaultView.setOnClickListener(heightPropClickListener);
  		errorView.setOnClickListener(errorClickListener);
  		errorDefaultView.setOnClickListener(errorClickListener);
  		posXView.setOnClickListener(posXClickListener);
  		posXDefaultView.setOnClickListener(posXClickListener);
  		posYView.setOnClickListener(posYClickListener);
  		posYDefaultView.setOnClickListener(posYClickListener);
  		visibleView.setOnClickListener(visibleClickListener);
  		visibleDefaultView.setOnClickListener(visibleClickListener);
  		columnsView.setOnClickListener(columnsClickListener);
  		columnsDefaultView.setOnClickListener(columnsClickListener);
  		linesView.setOnClickListener(linesClickListener);
  		linesDefaultView.setOnClickListener(linesClickListener);

        //PDF417: Warns if the default printer's language doesn't support counter fields
        PrinterConfig printerConfig;
        PrinterLanguage printerDesign;
        Context printerContext = getApplicationContext();
        PrinterDatabase documentPrinter = new PrinterDatabase(printerContext); //Gets the default printer
        PrinterSettings dbPrinterSettings2 = documentPrinter.getDefaultPrinter();
        // With no default printer, or one missing its brand or model, a fixed fallback brand and
        // model with the ZPL language are used. This means printerDesign is always set before the
        // check below.
        if (dbPrinterSettings2 != null) {
            if ((dbPrinterSettings2.brand == null) || (dbPrinterSettings2.model == null)) {
                printerConfig = new PrinterConfig(printerContext, "Zebra", "Zebra GK420t");
                printerDesign = new PrinterLanguage("ZPL");
            } else {
                printerConfig = new PrinterConfig(printerContext,dbPrinterSettings2.brand,dbPrinterSettings2.model);
                printerDesign = new PrinterLanguage(printerConfig.resolution);
            }
        } else {
            printerConfig = new PrinterConfig(printerContext, "Zebra", "Zebra GK420t");
            printerDesign = new PrinterLanguage("ZPL");
        }
        // The warning is only a toast. The counter data source is kept.
        if (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter))) {
            if (printerDesign.supportsCounters == false) {
                ToastUtils.showToast(printerContext, R.string.WARNING_ProtocolFieldCounter, printerContext, Toast.LENGTH_LONG);
            }
        }

        try {
            //Reads the distributor license setting
            Context licenseContext = getApplicationContext();
            LegacyConfig licensePreference = new LegacyConfig(licenseContext);
            if (!licensePreference.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed)).equals(licenseContext.getString(R.string.GeneralTrue))) {
                licensePreference.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed)).equals(licenseContext.getString(R.string.GeneralMaybe));
            }
        } catch(Exception e) {
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), ReservedPlaceholderThree.class.getSimpleName());
        }

	}

    /**
     * Saves the changes in the barcode to a new or existing barcode
     */
    public final void saveToDocument() {
        // A null state counts as an element already in the document, so it is updated in place
        // rather than appended.
        if (barcode.zIndex == null) {
            barcode.zIndex = "SAVED";
        }
        // Any state other than FLOATING means the barcode is already in the document. It is
        // matched by its text, which holds the identifier. Every element with equal text is
        // overwritten. If none matches, nothing is written and the views are not copied. Each
        // element's text must be non-null, since equals is called on it.
        if (!barcode.zIndex.equals("FLOATING")) {
            for (int i = 0; i < document.getPdf417Count(); i++) {
                if (document.getPdf417(i).text.equals(barcode.text)) {
                    // The views are copied only once a match is found, so the fields written below
                    // are the current view values.
                    copyViewsToBarcode();
                    document.pdf417s.get(i).fillColor = barcode.fillColor;
                    document.pdf417s.get(i).lineWidth = barcode.lineWidth;
                    document.pdf417s.get(i).rotation = barcode.rotation;
                    document.pdf417s.get(i).fontSize = barcode.fontSize;
                    document.pdf417s.get(i).fontFamily = barcode.fontFamily;
                    document.pdf417s.get(i).showText = barcode.showText;
                    document.pdf417s.get(i).strokeColor = barcode.strokeColor;
                    document.pdf417s.get(i).checkDigit = barcode.checkDigit;
                    document.pdf417s.get(i).name = barcode.name;
                    document.pdf417s.get(i).text = barcode.text;
                    document.pdf417s.get(i).visible = barcode.visible;
                    document.pdf417s.get(i).alignment = barcode.alignment;
                    document.pdf417s.get(i).height = barcode.height;
                    document.pdf417s.get(i).posY = barcode.posY;
                    document.pdf417s.get(i).key = barcode.key;
                    document.pdf417s.get(i).zIndex = barcode.zIndex;
                    document.pdf417s.get(i).variableSource = barcode.variableSource;
                    document.pdf417s.get(i).variableType = barcode.variableType;
                    document.pdf417s.get(i).fontName = barcode.fontName;
                    document.pdf417s.get(i).fontStyle = barcode.fontStyle;
                    document.pdf417s.get(i).colorValue = barcode.colorValue;
                    document.pdf417s.get(i).textAlign = barcode.textAlign;
                    document.pdf417s.get(i).shadowColor = barcode.shadowColor;
                    document.pdf417s.get(i).backgroundColor = barcode.backgroundColor;
                    document.pdf417s.get(i).borderColor = barcode.borderColor;
                }
            }
        } else {
            // The state is set to SAVED before copying, so the appended element carries SAVED in
            // zIndex. A second call then updates it in place instead of adding it again.
            saveState = "SAVED";
            copyViewsToBarcode();
            // The barcode object itself goes into the list, so later changes to barcode also show
            // in the document's element.
            document.pdf417s.add(barcode);
            changesHappened = true;
        }
    }

    /**
     * Copies the contents of the views into the barcode
     */
    public final void copyViewsToBarcode () {
        /*** ---*** Checks if element has existing ID, else uses the generated ID ***---***/
        if (barcode.text != null) {
            System.out.println("PDF417: xa esist\ufffda ID: " + barcode.text);
            System.out.println("PDF417: xa esist\ufffda ID: " + barcode.key);
        } else {
            // generatedId is set only for a new barcode, whose text already holds that same id.
            System.out.println("PDF417: NON esist\ufffda ID: " + generatedId);
            barcode.text = generatedId;
            barcode.key = generatedId;
        }
        // Values are read from the default views, which hold the current settings. The plain label
        // views are never read.
        barcode.fillColor = barcodeValueDefaultView.getText().toString();
        barcode.rotation = rotationDefaultView.getText().toString();
        barcode.name = fieldNameDefaultView.getText().toString();
        barcode.visible = visibleDefaultView.getText().toString();
        barcode.height = posXDefaultView.getText().toString();
        barcode.posY = posYDefaultView.getText().toString();
        barcode.variableSource = dataSourceKeyDefaultView.getText().toString();
        barcode.variableType = dataSourceDefaultView.getText().toString();
        barcode.shadowColor  = styleDefaultView.getText().toString();
        barcode.textAlign  = errorDefaultView.getText().toString();
        barcode.colorValue  = heightPropDefaultView.getText().toString();
        barcode.fontStyle   = widthPropDefaultView.getText().toString();
        barcode.fontName   = fontSizeDefaultView.getText().toString();
        barcode.backgroundColor  = columnsDefaultView.getText().toString();
        barcode.borderColor   = linesDefaultView.getText().toString();
        // The show-text setting is always forced to the No value, whatever the element held
        // before.
        barcode.showText = getResources().getString(R.string.LIST_Values_BarcodeShowTextNo);
        // The state is written last so it reflects saveState, which saveToDocument may have just
        // set to SAVED.
        barcode.zIndex = saveState;
    }

    /**
     * Saves the barcode and returns to the document design when going back
     */
	@Override
	public void onBackPressed() {
		// Back saves into the document before leaving. Only the Quit menu item leaves without
		// saving.
		exitWithSave();
	}

    /**
     * Captures the creation of the option menu to add a delete option to it
     * @param menu The options menu in which you place your items
     * @return It returns true for the menu to be displayed; if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The delete item uses the fixed id 12345, which onOptionsItemSelected matches. The two
        // must stay equal.
        menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete)); //Adds the delete option

        menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the ad manager when the editor is destroyed
     */
    @Override
    public void onDestroy() {
        try {
            navigator.destroyAds();
        }catch (Exception e){
            errorReporter.reportError(getClass().getSimpleName(),getString(R.string.GeneralQ),e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Captures the selection of one of the right side options in the options menu when the user presses them
     * @param item The menu item that was selected
	 * @return It returns false to allow normal menu processing to proceed, true to consume it here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder;
        switch (item.getItemId()) {
            case 12345: //Shows and processes a delete command for the particular selected element
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_FieldDelete);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //Deletes the barcode from the document
                            FieldEditActivity action = new FieldEditActivity(getApplicationContext(),null,null,null,null,"0","0",null,null);
                            action.items = document;
                            action.action = "DELETE";
                            action.selectedId = barcode.name;
                            action.applyActionToSelected();
                            document = action.items;
                            // Delete does not go through openScreen. The views are not copied, no
                            // ad is shown, and only the document and the change flag are passed.
                            documentDesignIntent.putExtra("passingDocument",document);
                            documentDesignIntent.putExtra("changesHappened", true);
                            startActivity(documentDesignIntent);
                            finish();
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuMain: //Asks to go to main screen & ask for confirmation
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // openScreen copies the views into the barcode and passes it as an
                            // extra, but does not add it to the document.
                            openScreen(mainIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuLabel: //Asks to go to design a different label from the current and ask for confirmation
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openScreen(labelIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuTools: //Asks to go to Tools section of the app & ask for confirmation
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openScreen(toolsIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuAbout: //Asks to go to About Us section of the app & ask for confirmation
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openScreen(aboutIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuSettings: //Asks to go to Settings section & asks for confirmation
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openScreen(settingsIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            case R.id.mnuQuit: //Asks for confirmation and closes the editor
                    builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
                    builder.setTitle(R.string.WARNING_DocumentQuit);
                    builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Quit finishes without saving into the document and without opening
                            // another screen.
                            finish();
                        }
                    });
                    builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                return true;
            // The up arrow behaves the same as back.
            case android.R.id.home: //Saves the barcode and returns to the document design
                    exitWithSave();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the default value of a direct value barcode and applies it
     */
    public final void showDefaultValueDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
        final EditText input = new EditText(ActivityFieldPropertiesBarcodePDF417.this);
        builder.setTitle(R.string.GeneralDefaultValue);
        input.setText(barcodeValueDefaultView.getText().toString());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(barcodeValueDefaultView.getText().toString());
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets the default value for a variable
                barcodeValueDefaultView.setText(input.getText().toString());
                // The entered text is stored first, then replaced by its resolved value. The value
                // is kept even without the 2D barcodes license. Only a notice is shown.
                VariableResolver v = new VariableResolver(getApplicationContext(),document,dataSourceDefaultView.getText().toString(),dataSourceKeyDefaultView.getText().toString(),barcodeValueDefaultView.getText().toString(),null,"0");
                barcodeValueDefaultView.setText((String) v.value);
                if (!licenseHelper.barcodes2D) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Notice_License_Required), Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Saves the views into the barcode and opens the given screen with the editing state
     * @param openIntent The intent to be opened
     */
    public final void openScreen(Intent openIntent) {
        //Barcode: Saves the contents of the activity
		copyViewsToBarcode();
		//Barcode: Passes the element being added/edit and the entire document
		openIntent.putExtra("changesHappened", changesHappened);
		openIntent.putExtra("passingBarcodePDF417",barcode);
		openIntent.putExtra("passingDocument",document);
		openIntent.putExtra("passingKey", passingKey);
        openIntent.putExtra("passingDocument",document);
        openIntent.putExtra("passingKey", passingKey);
        openIntent.putExtra("passingContainer", "BARCODES");
        openIntent.putExtra("passingEditionPosition", passingPosition);
        openIntent.putExtra("passingCounterOrigin", linkedOrigin);
        openIntent.putExtra("passingDatabaseOrigin", linkedOrigin);
        openIntent.putExtra("passingDatabaseKey", linkedKey);
        openIntent.putExtra("passingCounterKey", linkedKey);
        // A later putExtra with the same name replaces the earlier one. So passingCounterOrigin
        // always ends as "PDF417Field", and the repeated document and key extras change nothing.
        openIntent.putExtra("passingCounterOrigin", "PDF417Field");
        openIntent.putExtra("passingLinkKey", linkedKey);
        openIntent.putExtra("passingLinkOrigin", linkedOrigin);
        // The check digit screen gets the data source key as its key.
        openIntent.putExtra("passingCDKey", dataSourceKeyDefaultView.getText().toString());
        openIntent.putExtra("passingCDOrigin", "PDF417Field");
		openIntent.putExtra("passingOrigin", passingOrigin);
        openIntent.putExtra("passPurchasesInapp",purchasesInapp);
        openIntent.putExtra("passPurchasesSubs",purchasesSubs);
        openIntent.putExtra("passGrid",gridMode);
		//Barcode: The document design screen is opened through the ad manager
		if (openIntent.equals(documentDesignIntent)) {
            navigator.showAdThenStart(openIntent);
        } else {
            startActivity(openIntent);
            finish();
        }
    }

    /**
     * Handles direct value, input form, date, list, check digit, counter, database or field link when the data source of the barcode has been set
     */
    public final void handleDataSourceType() {
		// These are separate checks, not else-ifs. The data source text matches at most one of
		// them as long as the list strings differ. Branches that call openScreen finish this
		// activity.
		if (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
			showDefaultValueDialog();
		}
		if (dataSourceDefaultView.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFieldPropertiesBarcodePDF417.this);
			final EditText input = new EditText(ActivityFieldPropertiesBarcodePDF417.this);
			builder.setTitle(R.string.LIST_Values_VariableTypeInputForm);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TextView targetTextView = dataSourceKeyDefaultView; //Updates the data source key view
					// The entered text becomes the data source key.
					TextCopier.copyText(input, targetTextView);
				}
			});
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		if (dataSourceDefaultView.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime))) {
			// passingKey is set before openScreen because openScreen sends it as an extra to the
			// next screen.
			passingKey = "variableDateTimePDF417";
			openScreen(selectorOptionsIntent);
		}
		if (dataSourceDefaultView.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeList))) {
			passingKey = "PDF417TextLists";
			openScreen(selectorOptionsIntent);
		}
		if (dataSourceDefaultView.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))) {
			passingKey = "PDF417Field";
			openScreen(checkDigitIntent);
		}
        if (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter))) {
            passingKey = "PDF417Field";
            // linkedKey carries the current key to the next screen through the database, counter
            // and link key extras.
            linkedKey = dataSourceKeyDefaultView.getText().toString();
            openScreen(counterIntent);
        }
        if (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase))) {
            // The counter branch leaves linkedOrigin as it was. The counter origin extra is fixed
            // to "PDF417Field" anyway.
            linkedOrigin = "PDF417Field";
            linkedKey = dataSourceKeyDefaultView.getText().toString();
            openScreen(databaseIntent);
        }
        if (dataSourceDefaultView.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))) {
            linkedOrigin = "PDF417Field";
            linkedKey = dataSourceKeyDefaultView.getText().toString();
            openScreen(fieldLinkIntent);
        }
    }

	/**
     * Saves the barcode into the document and returns to the document design screen
     */
    public void exitWithSave() {
		// Every origin, including null, saves and returns to the document design the same way.
		if (passingOrigin != null) {
			if (passingOrigin.equals("formAddField")) {
				saveToDocument();
				openScreen(documentDesignIntent);
			} else {
				saveToDocument();
				openScreen(documentDesignIntent);
			}
		} else {
			saveToDocument();
			openScreen(documentDesignIntent);
		}
	}

}

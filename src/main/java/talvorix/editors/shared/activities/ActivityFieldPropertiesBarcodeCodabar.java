/*
 * Edits the properties of one Codabar barcode field, either a new field or one passed in for
 * editing. onCreate reads the document, the optional field and the navigation state from the
 * Intent extras. It shows the field's values in the "Default" TextViews and wires them to listener
 * classes that receive this activity and work on its public fields. collectFieldValues copies
 * those TextViews back into barcodeField. saveToDocument then appends the field or updates the
 * matching entry in the document. openTarget sends the field, the document and the navigation
 * state to the next activity, and the back button and home button save before returning to the
 * document design screen.
 */
package talvorix.editors.shared.activities;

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
import talvorix.posters.R;
import app.canvas.FieldEditActivity;
import app.database.PrinterDatabase;
import app.label.PrinterLanguage;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.BarcodeEncoder;
import app.model.Document2;
import app.model.TextItem;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import app.listeners.AboutActivity;
import app.listeners.CodabarClickListener;
import app.listeners.CodabarClickListener2;
import app.listeners.CodabarClickListener3;
import app.listeners.CodabarClickListener4;
import app.listeners.CodabarDataSourceClickListener;
import app.listeners.CodabarPrefixClickListener;
import app.listeners.CodabarRotationClickListener;
import app.listeners.CodabarSmallBarClickListener;
import app.listeners.CodabarSuffixClickListener;
import app.listeners.CodabarVisibilityClickListener;
import app.listeners.CodabarVisibilityClickListener2;
import app.listeners.CreateErrorSource;
import app.listeners.BarcodeHeightDialogClickListener;
import app.listeners.BarcodePosXListener;
import app.listeners.BarcodePosYClickListener;
import app.listeners.ErrorLogger;
import app.listeners.FieldNameDialogListener;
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
import app.listeners.ActivityPrinterOptions;

import java.util.ArrayList;

// Activiy for Codabar Barcode properties

public class ActivityFieldPropertiesBarcodeCodabar extends AppCompatActivity
{
	public static final int DEFAULT_FLAG = 0;

	/**
	 * pendingAction starts from the "passingKey" extra and is forwarded under the same key.
	 * fieldKey is generated only for new fields, placementMode is "FLOATING" until the field is
	 * added to the document, and sourceOrigin and sourceKey are set by handleVariableType before a
	 * variable editor is opened.
	 */
	public String pendingAction = "-", fieldKey, passOrigin = null, placementMode, sourceOrigin, sourceKey;
	/**
	 * Read from "passingPosition", falling back to 99999 when the extra is absent, and forwarded
	 * unchanged as "passingEditionPosition".
	 */
	public int editionPosition = 99999;
	/**
	 * changesHappened is carried between activities and is set to true here only when a new field
	 * is appended in saveToDocument; gridMode is passed through as "passGrid".
	 */
	public boolean changesHappened = false, gridMode = false;
	/**
	 * barcodeField is the working copy that collectFieldValues fills; passedBarcodeField is
	 * non-null only when the caller sent a field, which makes this an edit rather than an add.
	 */
	public TextItem barcodeField, passedBarcodeField = null;
	public Document2 document;
	/**
	 * Both purchase lists arrive as extras, build purchaseManager, and are forwarded unchanged by
	 * openTarget so that later activities keep the same licence state.
	 */
	public ArrayList<String> inAppPurchases, subscriptionPurchases;
	public LicenseManager purchaseManager;
	public AdManager activityHelper;
	public ErrorReporter errorLogger;
	public DateSource keyGenerator;

	/**
	 * Every intent is built once in onCreate and reused by openTarget. mainIntent and aboutIntent
	 * stay null when the app label matches neither of the two app names.
	 */
	public Intent documentDesignIntent, dateTimeIntent, counterIntent, databaseIntent, fieldLinkIntent,
			mainIntent, labelsIntent, toolsIntent, settingsIntent, aboutIntent;

	/**
	 * Views come in pairs: a caption and a "...Default" view that holds the current value.
	 * collectFieldValues reads only the Default views, so any editor must write its result there.
	 */
	public TextView fieldName, fieldNameDefault, dataSource, dataSourceDefault, dataSourceKey, barcodeData, rotation, height, heightDefault,
			posXDefault, posYDefault, smallBarSize, smallBarSizeDefault, wideBarSize, wideBarSizeDefault,
			barcodePosX, barcodePosY, visibleDefault, barcodeTextVisible, barcodeVisible, rotationDefault,
			textVisibleDefault, dataSourceKeyDefault, barcodeDataDefault, barSuffix, barSuffixDefault,
			barPrefix, barPrefixDefault;

	/**
	 * Container of the data-source-key row; it shares the key listener so that a tap anywhere on
	 * the row opens the same editor.
	 */
	public LinearLayout dataSourceKeyLayout;
	public Button addButton;

	// Listeners
	public View.OnClickListener fieldNameListener, dataSourceListener, dataSourceKeyListener, barcodeDataListener,
			rotationListener, barPrefixListener, barSuffixListener, smallBarSizeListener, wideBarSizeListener, heightListener,
			posXListener, posYListener, textVisibleListener, visibleListener, addListener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_properties_barcode_codabar);

		// The banner goes into lytMain, and the AdManager scheduled here is torn down in onDestroy
		// and used by openTarget to show an ad before the design screen.
		BannerAdView bannerAd = new BannerAdView(getApplicationContext());
		LinearLayout layout = findViewById(R.id.lytMain);
		bannerAd.showBanner(layout, null);
		activityHelper = new AdManager(this, getApplicationContext());
		activityHelper.scheduleAds();
		errorLogger = new ErrorReporter(getApplicationContext());

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(mCustomView);
		TextView mTitleTextView = findViewById(R.id.action_bar_txtTitle);
		mTitleTextView.setText(getString(R.string.LIST_Values_BarcodeFamilyCodabar));
		ImageView mTitleImageView = findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// The label comes from nonLocalizedLabel when labelRes is 0, otherwise from the resource.
		// It picks one of two app-specific logos, and any other label falls back to the third
		// logo.
		String appName = applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes);
		mTitleImageView.setImageResource(appName.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : appName.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);

		// Set background color of action bar
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));

		// Set left (back) image button color
		Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the action-bar arrow colour.
		drawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator((drawable));

		// Get variables passed from the calling activity
		changesHappened = getIntent().getBooleanExtra("changesHappened", this.changesHappened);
		// The document is the shared object that saveToDocument changes and openTarget forwards to
		// whichever activity comes next.
		document = (Document2) getIntent().getSerializableExtra("passingDocument");
		passedBarcodeField = (TextItem) getIntent().getSerializableExtra("passingBarcodeCodabar");
		pendingAction = getIntent().getStringExtra("passingKey");
		passOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
		// 99999 is used only when "passingPosition" is missing.
		editionPosition = getIntent().getIntExtra("passingPosition", 99999);
		gridMode = getIntent().getBooleanExtra("passGrid", false);
		inAppPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesInapp");
		subscriptionPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesSubs");
		// Built from the forwarded purchase lists; showDefaultValueDialog checks its
		// linearBarcodes flag.
		purchaseManager = new LicenseManager(getApplicationContext(), subscriptionPurchases, inAppPurchases);

		dateTimeIntent = new Intent(this, ActivitySelectorOptions.class);
		documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
		counterIntent = new Intent(this, VariableCounterActivity.class);
		databaseIntent = new Intent(this, VariableDatabaseActivity.class);
		fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);
		Context cnt = getApplicationContext();
		ApplicationInfo ai = cnt.getApplicationInfo();
		appName = ai.labelRes == 0 ? ai.nonLocalizedLabel.toString() : cnt.getString(ai.labelRes);
		// A labels build gets MainMenuActivity and otherwise null. The next line replaces it with
		// PostersActivityMain for a posters build and keeps the earlier value otherwise.
		mainIntent = appName.equals(cnt.getString(R.string.app_name_labels)) ? new Intent(cnt, MainMenuActivity.class) : null;
		mainIntent = appName.equals(cnt.getString(R.string.app_name_posters)) ? new Intent(cnt, PostersActivityMain.class) : mainIntent;
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelsIntent = new Intent(this, LabelSelectorActivity.class);
		Context _cnt = getApplicationContext();
		ApplicationInfo _ai = _cnt.getApplicationInfo();
		String _appName = _ai.labelRes == 0 ? _ai.nonLocalizedLabel.toString() : _cnt.getString(_ai.labelRes);
		// Same two-step choice as mainIntent: AboutActivity for labels, PostersActivityAbout for
		// posters, otherwise null.
		aboutIntent = _appName.equals(_cnt.getString(R.string.app_name_labels)) ? new Intent(_cnt, AboutActivity.class) : null;
		aboutIntent = _appName.equals(_cnt.getString(R.string.app_name_posters)) ? new Intent(_cnt, PostersActivityAbout.class) : aboutIntent;
		Intent printOptionsIntent = new Intent(this, ActivityPrinterOptions.class);

		fieldName = findViewById(R.id.afpbcTXTFieldName);
		dataSource = findViewById(R.id.afpbcTXTDataSource);
		dataSourceKey = findViewById(R.id.afpbcBarcodeDataSourceKey);
		barcodeData = findViewById(R.id.afpbcBarcodeData);
		rotation = findViewById(R.id.afpbcTXTBarcodeRotation);
		smallBarSize = findViewById(R.id.afpbcTXTBarcodeSmallBarSize);
		wideBarSize = findViewById(R.id.afpbcTXTBarcodeWideBarSize);
		height = findViewById(R.id.afpbcTXTBarcodeHeight);
		barcodePosX = findViewById(R.id.afpbcTXTBarcodePosX);
		barcodePosY = findViewById(R.id.afpbcTXTBarcodePosY);
		barcodeVisible = findViewById(R.id.afpbcTXTBarcodeVisible);
		barcodeTextVisible = findViewById(R.id.afpbcTXTBarcodeTextVisible);
		barPrefix = findViewById(R.id.afpbcTXTBarPrefix);
		barSuffix = findViewById(R.id.afpbcTXTBarSuffix);
		fieldNameDefault = findViewById(R.id.afpbcTXTFieldNameDefault);
		dataSourceDefault = findViewById(R.id.afpbcTXTDataSourceDefault);
		dataSourceKeyDefault = findViewById(R.id.afpbcBarcodeDataSourceKeyDefault);
		barcodeDataDefault = findViewById(R.id.afpbcBarcodeDataDefault);
		rotationDefault = findViewById(R.id.afpbcTXTBarcodeRotationDefault);
		smallBarSizeDefault = findViewById(R.id.afpbcTXTBarcodeSmallBarSizeDefault);
		wideBarSizeDefault = findViewById(R.id.afpbcTXTBarcodeWideBarSizeDefault);
		heightDefault = findViewById(R.id.afpbcTXTBarcodeHeightDefault);
		posXDefault = findViewById(R.id.afpbcTXTBarcodePosXDefault);
		posYDefault = findViewById(R.id.afpbcTXTBarcodePosYDefault);
		visibleDefault = findViewById(R.id.afpbcTXTBarcodeVisibleDefault);
		textVisibleDefault = findViewById(R.id.afpbcTXTBarcodeTextVisibleDefault);
		barPrefixDefault = findViewById(R.id.afpbcTXTBarPrefixDefault);
		barSuffixDefault = findViewById(R.id.afpbcTXTBarSuffixDefault);
		dataSourceKeyLayout = findViewById(R.id.afpbcLYTDataSourceKey);
		addButton = findViewById(R.id.afpbcBTNAdd);

		// Define default values in edit fields
		placementMode = "FLOATING";
		// A new field starts from whatever text the layout puts in the Default views, with the
		// Codabar family name, the "no check digit" string and "FLOATING" placement. For an edit
		// this object is replaced right after.
		barcodeField = new TextItem("-", "-", fieldNameDefault.getText().toString(), dataSourceDefault.getText().toString(),
				dataSourceKeyDefault.getText().toString(), barcodeDataDefault.getText().toString(),
				getResources().getString(R.string.LIST_Values_BarcodeFamilyCodabar),
				rotationDefault.getText().toString(), posXDefault.getText().toString(), posYDefault.getText().toString(),
				smallBarSizeDefault.getText().toString(), wideBarSizeDefault.getText().toString(),
				heightDefault.getText().toString(), "1", textVisibleDefault.getText().toString(),
				getString(R.string.LIST_Values_BarcodeCheckDigitNo), visibleDefault.getText().toString(),
				"FLOATING", barPrefixDefault.getText().toString(), barSuffixDefault.getText().toString());
		// If a field was passed then it's an edit operation, if not it's a new operation
		if (passedBarcodeField != null)
		{
			// For an edit, the placement comes from the stored zIndex, so saveToDocument updates
			// the existing entry instead of appending a copy.
			barcodeField = passedBarcodeField;
			addButton.setText(getString(R.string.GeneralSave));
			placementMode = barcodeField.zIndex;
		}
		else
		{
			// Generate and set the field name to be used
			keyGenerator = new DateSource(getApplicationContext());
			// The key is built from a DateSource and the "BARCODE" prefix, and the same string
			// becomes name, text and key. text is what saveToDocument later matches against the
			// document.
			fieldKey = (TextBuilderUtil.buildString(keyGenerator, new StringBuilder("BARCODE")));
			barcodeField.name = fieldKey;
			barcodeField.text = fieldKey;
			barcodeField.key = fieldKey;
			addButton.setText(getString(R.string.GeneralAdd));
		}
		// For a new field this keeps "FLOATING"; for an edit it writes back the zIndex just read,
		// unchanged.
		barcodeField.zIndex = placementMode;

		// Show the field's values

		fieldNameDefault.setText(barcodeField.name);
		// TextItem properties are reused for barcode attributes. variableType is the data source,
		// variableSource the source key, fillColor the data, rotation the rotation, fontSize the
		// small bar, fontFamily the wide bar, lineWidth the height, height pos X, posY pos Y,
		// visible visibility and showText text visibility. collectFieldValues must read them back in the same mapping.
		dataSourceDefault.setText(barcodeField.variableType);

		dataSourceKeyDefault.setText(barcodeField.variableSource);
		barcodeDataDefault.setText(barcodeField.fillColor);
		rotationDefault.setText(barcodeField.rotation);
		smallBarSizeDefault.setText(barcodeField.fontSize);
		wideBarSizeDefault.setText(barcodeField.fontFamily);
		String doubleStr = barcodeField.lineWidth;
		try
		{
			// Rounds the height to two decimals, e.g. "12.345" becomes 1234.5, rounds to 1235 and
			// shows as "12.35". "7" shows as "7.0". Because Double.toString is used, values of 10
			// million or more appear in E notation.
			final double doubleVal = Double.parseDouble(doubleStr);
			// 2dp
			long tempLong = 100L;
			final double multiplied = doubleVal * tempLong;
			final long multipliedRounded = Math.round(multiplied);
			final double finalResult = ((double) multipliedRounded) / tempLong;
			doubleStr = Double.toString(finalResult);
		}
		catch (NumberFormatException e)
		{
			// Keep the raw value when it isn't numeric
		}
		heightDefault.setText(doubleStr);
		// Same two-decimal rounding, applied to the value that the Pos X view displays; a
		// non-numeric text is shown as stored.
		doubleStr = barcodeField.height;
		try
		{
			final double doubleVal = Double.parseDouble(doubleStr);
			// 2dp
			long tempLong = 100L;
			final double multiplied = doubleVal * tempLong;
			final long multipliedRounded = Math.round(multiplied);
			final double finalResult = ((double) multipliedRounded) / tempLong;
			doubleStr = Double.toString(finalResult);
		}
		catch (NumberFormatException e)
		{
			// Keep the raw value when it isn't numeric
		}
		posXDefault.setText(doubleStr);
		// Same two-decimal rounding for Pos Y.
		doubleStr = barcodeField.posY;
		try
		{
			final double doubleVal = Double.parseDouble(doubleStr);
			// 2dp
			long tempLong = 100L;
			final double multiplied = doubleVal * tempLong;
			final long multipliedRounded = Math.round(multiplied);
			final double finalResult = ((double) multipliedRounded) / tempLong;
			doubleStr = Double.toString(finalResult);
		}
		catch (NumberFormatException e)
		{
			// Keep the raw value when it isn't numeric
		}
		posYDefault.setText(doubleStr);
		visibleDefault.setText(barcodeField.visible);
		textVisibleDefault.setText(barcodeField.showText);
		barPrefixDefault.setText(barcodeField.prefix);
		barSuffixDefault.setText(barcodeField.suffix);

		// Resolve initial field data source value
		VariableResolver cd = new VariableResolver(getApplicationContext(), document, dataSourceDefault.getText().toString(),
				dataSourceKeyDefault.getText().toString(), barcodeDataDefault.getText().toString(),
				null, "0");
		// The data shown is the value resolved from the data source, document and key rather than
		// the raw stored text. It is resolved before encoding so the encoder sees the final data.
		barcodeDataDefault.setText((String) cd.value);

		// Resolves check digit
		final BarcodeEncoder bce = new BarcodeEncoder(getResources().getString(R.string.LIST_Values_BarcodeFamilyCodabar),
				getResources().getString(R.string.LIST_Values_BarcodeCheckDigitNo),
				barcodeDataDefault.getText().toString(), getApplicationContext(), false);
		// The encoder runs with the Codabar family and the "no check digit" option, and its output
		// replaces the displayed data; collectFieldValues later saves this encoded text as
		// fillColor.
		barcodeDataDefault.setText(bce.encode());

		// Hide value in visible value field when not input form, direct value or date is selected
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)) ||
				dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)) ||
				dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) ||
				dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)) ||
				dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
		{
			// This only hides the key view for these five source types; nothing in onCreate makes
			// it visible again for other types.
			dataSourceKeyDefault.setVisibility(View.GONE);
		}

		// If requested by the caller, open the data source editor
		if (pendingAction != null && pendingAction.equals("barcodeCodabarDataSource"))
		{
			handleVariableType();
		}

		// Test robustness of input parameters for Codabar barcodes and correct if necessary
		// Ratio must be between 2 and 3
		final double largeBar = Double.parseDouble(barcodeField.fontFamily);
		final double smallBar = Double.parseDouble(barcodeField.fontSize);
		if (largeBar / smallBar > 3 || largeBar / smallBar < 2)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BarcodeRatioOut) + " 2 & 3",
					Toast.LENGTH_LONG).show();
			// The parsed small size is doubled and then rounded up, so 2.5 gives 5 and 2.3 gives
			// 5. Only the displayed default changes here; barcodeField.fontFamily picks it up
			// later in collectFieldValues.
			final int largeBarSize = (int) Math.ceil(Double.parseDouble(barcodeField.fontSize) * 2);
			wideBarSizeDefault.setText(Integer.toString(largeBarSize));
		}

		BillingActivity ba = new BillingActivity(getApplicationContext());
		// Each listener gets this activity so it can read and write the public fields and views.
		// Every caption and its Default view share one listener so that tapping either opens the
		// same editor.
		fieldNameListener = new FieldNameDialogListener(this);
		addListener = new CodabarClickListener(this);
		dataSourceListener = new CodabarDataSourceClickListener(this);
		textVisibleListener = new CodabarVisibilityClickListener(this);
		rotationListener = new CodabarRotationClickListener(this);
		visibleListener = new CodabarVisibilityClickListener2(this);
		dataSourceKeyListener = new CodabarClickListener2(this);
		barcodeDataListener = new CodabarClickListener3(this);
		heightListener = new BarcodeHeightDialogClickListener(this);
		posXListener = new BarcodePosXListener(this);
		posYListener = new BarcodePosYClickListener(this);
		smallBarSizeListener = new CodabarSmallBarClickListener(this);
		wideBarSizeListener = new CodabarClickListener4(this);
		barPrefixListener = new CodabarPrefixClickListener(this);
		barSuffixListener = new CodabarSuffixClickListener(this);
		height.setOnClickListener(heightListener);
		heightDefault.setOnClickListener(heightListener);
		wideBarSize.setOnClickListener(wideBarSizeListener);
		wideBarSizeDefault.setOnClickListener(wideBarSizeListener);
		barcodeData.setOnClickListener(barcodeDataListener);
		barcodeDataDefault.setOnClickListener(barcodeDataListener);
		dataSource.setOnClickListener(dataSourceListener);
		dataSourceDefault.setOnClickListener(dataSourceListener);
		dataSourceKey.setOnClickListener(dataSourceKeyListener);
		dataSourceKeyDefault.setOnClickListener(dataSourceKeyListener);
		dataSourceKeyLayout.setOnClickListener(dataSourceKeyListener);
		fieldName.setOnClickListener(fieldNameListener);
		fieldNameDefault.setOnClickListener(fieldNameListener);
		barcodeVisible.setOnClickListener(visibleListener);
		visibleDefault.setOnClickListener(visibleListener);
		barcodePosX.setOnClickListener(posXListener);
		posXDefault.setOnClickListener(posXListener);
		barcodePosY.setOnClickListener(posYListener);
		posYDefault.setOnClickListener(posYListener);
		rotation.setOnClickListener(rotationListener);
		rotationDefault.setOnClickListener(rotationListener);
		barcodeTextVisible.setOnClickListener(textVisibleListener);
		textVisibleDefault.setOnClickListener(textVisibleListener);

		smallBarSize.setOnClickListener(smallBarSizeListener);
		smallBarSizeDefault.setOnClickListener(smallBarSizeListener);
		barPrefix.setOnClickListener(barPrefixListener);
		barPrefixDefault.setOnClickListener(barPrefixListener);
		barSuffix.setOnClickListener(barSuffixListener);
		barSuffixDefault.setOnClickListener(barSuffixListener);
		addButton.setOnClickListener(addListener);

		// Warn when the printer language doesn't support counters
		Context context2 = getApplicationContext();
		// The counter check needs the default printer's language. With a stored brand and model,
		// the language is built from that printer's configuration; otherwise a fixed fallback
		// printer and language are used.
		PrinterDatabase db = new PrinterDatabase(context2);
		PrinterSettings settings = db.getDefaultPrinter();
		PrinterLanguage language;

		if (settings != null && settings.brand != null && settings.model != null)
		{
			PrinterConfig config = new PrinterConfig(context2, settings.brand, settings.model);
			language = new PrinterLanguage(config.resolution);
		}
		else
		{
			PrinterConfig config = new PrinterConfig(context2, "Zebra", "Zebra GK420t");
			language = new PrinterLanguage("ZPL");
		}

		// This is only a warning toast; the counter source is kept whether or not the language
		// supports counters.
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) && !language.supportsCounters)
		{
			ToastUtils.showToast(context2, R.string.WARNING_ProtocolFieldCounter, context2, Toast.LENGTH_LONG);
		}

		try
		{
			Context configContext = getApplicationContext();
			LegacyConfig config1 = new LegacyConfig(configContext);
			if (!config1.getValue(configContext.getString(R.string.zConfigDistributorLicensed)).equals(configContext.getString(R.string.GeneralTrue))
					&& !config1.getValue(configContext.getString(R.string.zConfigDistributorLicensed)).equals(configContext.getString(R.string.GeneralMaybe)))
			{
			}
		}
		catch (Exception e)
		{
			// A failure while reading the legacy config is logged through ErrorReporter instead of
			// ending onCreate.
			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), this.getClass().getSimpleName(), CreateErrorSource.class.getSimpleName());
		}
	}

	/**
	 * Decides between updating an entry already in the document and adding a new one, based on
	 * barcodeField.zIndex; a null zIndex counts as "SAVED", which means update.
	 */
	public final void saveToDocument()
	{
		// Define filed placement type
		if (barcodeField.zIndex == null)
		{
			barcodeField.zIndex = "SAVED";
		}
		final String placement = barcodeField.zIndex;

		if (!placement.equals("FLOATING"))
		{
			// The index i comes from document's element list and is reused for document.codabars,
			// so both must list fields in the same order. Every element whose text matches is
			// overwritten, and changesHappened is not changed on this path.
			for (int i = 0; i < document.size(); i++)
			{
				if (document.getElementAt(i).text.equals(barcodeField.text))
				{
					// Update edited field
					collectFieldValues();

					// Only the listed properties are copied onto the existing object. strokeColor,
					// checkDigit and key are not set by collectFieldValues, so they keep the
					// values barcodeField already had.
					document.codabars.get(i).fillColor = barcodeField.fillColor;
					document.codabars.get(i).lineWidth = barcodeField.lineWidth;
					document.codabars.get(i).rotation = barcodeField.rotation;
					document.codabars.get(i).fontSize = barcodeField.fontSize;
					document.codabars.get(i).fontFamily = barcodeField.fontFamily;
					document.codabars.get(i).showText = barcodeField.showText;
					document.codabars.get(i).strokeColor = barcodeField.strokeColor;
					document.codabars.get(i).checkDigit = barcodeField.checkDigit;
					document.codabars.get(i).name = barcodeField.name;
					document.codabars.get(i).text = barcodeField.text;
					document.codabars.get(i).visible = barcodeField.visible;
					document.codabars.get(i).alignment = barcodeField.alignment;
					document.codabars.get(i).height = barcodeField.height;
					document.codabars.get(i).posY = barcodeField.posY;
					document.codabars.get(i).key = barcodeField.key;
					document.codabars.get(i).zIndex = barcodeField.zIndex;
					document.codabars.get(i).variableSource = barcodeField.variableSource;
					document.codabars.get(i).variableType = barcodeField.variableType;
					document.codabars.get(i).prefix = barcodeField.prefix;
					document.codabars.get(i).suffix = barcodeField.suffix;
				}
			}
		}
		else
		{
			// The field is floating. Add to document
			placementMode = "SAVED";

			// Collect values from the form
			collectFieldValues();
			// The same barcodeField object is added, so later changes to barcodeField in this
			// activity also reach the document entry.
			document.codabars.add(barcodeField);
			changesHappened = true;
		}
	}

	/**
	 * Copies every Default view back into barcodeField using the reused-property mapping set up in
	 * onCreate. It must run before anything reads barcodeField, which is why saveToDocument and
	 * openTarget call it first.
	 */
	public final void collectFieldValues()
	{
		// A null text falls back to the generated fieldKey, which is itself null for an edited
		// field because it is generated only for new ones.
		if (barcodeField.text == null)
		{
			barcodeField.key = fieldKey;
			barcodeField.text = fieldKey;
		}
		barcodeField.fillColor = barcodeDataDefault.getText().toString();
		barcodeField.lineWidth = heightDefault.getText().toString();
		barcodeField.rotation = rotationDefault.getText().toString();
		barcodeField.fontSize = smallBarSizeDefault.getText().toString();
		barcodeField.fontFamily = wideBarSizeDefault.getText().toString();
		barcodeField.alignment = wideBarSizeDefault.getText().toString();

		barcodeField.showText = textVisibleDefault.getText().toString();
		barcodeField.name = fieldNameDefault.getText().toString();
		barcodeField.visible = visibleDefault.getText().toString();
		// height holds Pos X here, matching the Pos X view that onCreate filled from
		// barcodeField.height.
		barcodeField.height = posXDefault.getText().toString();
		barcodeField.posY = posYDefault.getText().toString();
		barcodeField.variableSource = dataSourceKeyDefault.getText().toString();
		barcodeField.variableType = dataSourceDefault.getText().toString();
		barcodeField.prefix = barPrefixDefault.getText().toString();
		barcodeField.suffix = barSuffixDefault.getText().toString();
		// Placement is written last, so a field that saveToDocument has just switched to "SAVED"
		// is stored that way.
		barcodeField.zIndex = placementMode;
	}

	@Override
	public void onBackPressed()
	{
		// Back saves the field into the document and returns to the design screen instead of
		// simply closing.
		saveAndReturn();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		// Add a "Delete Current Field" item as the first item
		menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));
		menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// Failures while tearing down ads are reported, and super.onDestroy still runs
			// afterwards.
			activityHelper.destroyAds();
		}
		catch (Exception e)
		{
			errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		AlertDialog.Builder builder;
		// Each navigation entry asks for confirmation first. Confirming calls openTarget, which
		// forwards barcodeField as an extra but does not call saveToDocument, so a new field is
		// not added to the document on these paths.
		switch (item.getItemId())
		{
			case android.R.id.home:
				saveAndReturn();
				return true;
			case 12345:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_FieldDelete);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						// Deletion selects the field by name. The updated item list replaces
						// document and goes straight to the design screen with changesHappened
						// true, bypassing openTarget, so no ad is shown and only these two extras
						// are sent.
						FieldEditActivity actions = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
						actions.items = document;
						actions.action = "DELETE";
						actions.selectedId = barcodeField.name;
						actions.applyActionToSelected();
						document = actions.items;
						documentDesignIntent.putExtra("passingDocument", document);
						documentDesignIntent.putExtra("changesHappened", true);
						startActivity(documentDesignIntent);
						finish();
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();

				return true;

			case R.id.mnuQuit:
				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						// Quit finishes without starting another activity or saving the field.
						finish();
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			case R.id.mnuMain:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						openTarget(mainIntent);
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			case R.id.mnuLabel:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						openTarget(labelsIntent);
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			case R.id.mnuTools:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						openTarget(toolsIntent);
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			case R.id.mnuAbout:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						openTarget(aboutIntent);
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			case R.id.mnuSettings:

				builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.WARNING_DocumentQuit);
				builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						openTarget(settingsIntent);
					}
				});
				builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int whichButton)
					{
						dialog.cancel();
					}
				});
				builder.show();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public final void showDefaultValueDialog()
	{
		// The dialog is prefilled with the current data and uses a numeric keyboard.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setText(barcodeDataDefault.getText().toString());
		alert.setTitle(R.string.GeneralDefaultValue);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setView(input);
		alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// The value is copied first, so the licence toast below only informs; the typed
				// data is kept either way.
				TextCopier.copyText(input, barcodeDataDefault);

				if (!purchaseManager.linearBarcodes)
					Toast.makeText(getApplicationContext(), getString(R.string.Notice_License_Required), Toast.LENGTH_LONG).show();
			}
		});
		alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});
		alert.show();
	}

	public final void openTarget(Intent target)
	{
		// Collecting first makes barcodeField match the screen before it is put into the intent.
		collectFieldValues();
		// Send field and document data to the appropriate activity
		target.putExtra("changesHappened", changesHappened);
		target.putExtra("passingBarcodeCodabar", barcodeField);
		target.putExtra("passingDocument", document);
		target.putExtra("passingKey", pendingAction);
		target.putExtra("passingContainer", "BARCODES");
		target.putExtra("passingEditionPosition", editionPosition);
		// Intent extras keep one value per key, so the later put of "passingCounterOrigin" wins
		// and it always arrives as "codabarBarcodeField".
		target.putExtra("passingCounterOrigin", sourceOrigin);
		target.putExtra("passingDatabaseOrigin", sourceOrigin);
		target.putExtra("passingDatabaseKey", sourceKey);
		target.putExtra("passingCounterKey", sourceKey);
		target.putExtra("passingCounterOrigin", "codabarBarcodeField");
		target.putExtra("passingLinkKey", sourceKey);
		target.putExtra("passingLinkOrigin", sourceOrigin);
		target.putExtra("passingCDKey", dataSourceDefault.getText().toString());
		target.putExtra("passingCDOrigin", "codabarBarcodeField");
		target.putExtra(getString(R.string.zPassOrigin), passOrigin);
		target.putExtra("passGrid", gridMode);
		target.putExtra("passPurchasesInapp", inAppPurchases);
		target.putExtra("passPurchasesSubs", subscriptionPurchases);
		// Intent does not override equals, so this matches only the documentDesignIntent object
		// itself. That target is started through the AdManager; every other target starts directly
		// and this activity finishes.
		if (target.equals(documentDesignIntent))
		{
			activityHelper.showAdThenStart(target);
		}
		else
		{
			startActivity(target);
			finish();
		}
	}

	// Handles input data source
	public final void handleVariableType()
	{
		AlertDialog.Builder alert;
		EditText input;

		// Direct Value (additional data source key field: default value)
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)))
		{
			showDefaultValueDialog();
		}

		// Input Form (additional data source key field: user value)
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm)))
		{
			alert = new AlertDialog.Builder(this);
			input = new EditText(this);
			alert.setTitle(R.string.LIST_Values_VariableTypeInputForm);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			alert.setView(input);
			alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// The input-form text goes to the data-source-key view, not to the data view.
					TextCopier.copyText(input, dataSourceKeyDefault);
				}
			});
			alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}
			});

			alert.show();
		}

		// Datetime
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime)))
		{
			// The date/time editor receives this value as its "passingKey" extra.
			pendingAction = "variableDateTimeBarcodeCodabar";
			openTarget(dateTimeIntent);
		}

		// Counter
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
		{
			pendingAction = "codabarBarcodeField";
			// sourceKey is set to the data-source type text itself. openTarget forwards it as the
			// counter, database and link key.
			sourceKey = dataSourceDefault.getText().toString();
			openTarget(counterIntent);
		}

		// Field Link
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
		{
			// sourceOrigin tells the link and database activities which field type sent them. The
			// counter path sets pendingAction instead and relies on the fixed counter origin in
			// openTarget.
			sourceOrigin = "codabarBarcodeField";
			sourceKey = dataSourceDefault.getText().toString();
			openTarget(fieldLinkIntent);
		}

		// Databases
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
		{
			sourceOrigin = "codabarBarcodeField";
			sourceKey = dataSourceDefault.getText().toString();
			openTarget(databaseIntent);
		}
	}

	public void saveAndReturn()
	{
		if (passOrigin != null)
		{
			if (passOrigin.equals("formAddField")) ;
		}

		// Saving runs before openTarget so the document sent to the design screen already contains
		// the added or updated field, and openTarget then shows an ad before starting it.
		saveToDocument();

		openTarget(documentDesignIntent);
	}
}

/*
 * Lets the user bind a label or barcode field to a database lookup. It reads the edited document,
 * the field objects and a serialized DatabaseSource from the launching intent, then shows the
 * table, column and value. While the screen is open, the three text views hold the editable state,
 * and syncFieldsFromViews copies them into databaseSource before every serialization. Back and the
 * home arrow call returnToSetup, which stores the serialized source in the object chosen by
 * databaseOrigin and opens that field's properties screen. launchIntent forwards every model
 * object as extras and then finishes this activity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DatabaseSource;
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivityPropertiesGS1;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

public class VariableDatabaseActivity extends AppCompatActivity {
	public ErrorReporter errorReporter;
	/**
	 * Names the screen that opened this one; returnToSetup matches it against fixed strings to
	 * choose both the object that receives databaseKey and the screen to return to.
	 */
	public String databaseOrigin;
	/**
	 * A value passed in by the caller; onCreate writes it into the DatabaseSource field that key
	 * names.
	 */
	public String databaseValue;
	public AdManager adManager;
	public Intent gs1PropertiesIntent;
	public Intent selectorIntent;
	public Intent standardBarcodeIntent;
	public Intent itf14Intent;
	public Intent codabarIntent;
	public Intent qrIntent;
	public Intent datamatrixIntent;
	public Intent pdf417Intent;
	public Intent mainIntent;
	public Intent textIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelsIntent;
	/**
	 * Selects which DatabaseSource field databaseValue overrides; launchIntent turns null and the
	 * known data-source keys into an empty string before forwarding it.
	 */
	public String key;
	public Intent paragraphIntent;
	public Intent aboutIntent;
	public TextElement paragraph;
	public LabelElement text;
	public BaseElement barcode;
	public Itf14Element barcodeITF14;
	public TextItem barcodeCodabar;
	public ImageElement barcodeQR;
	public DataMatrixItem barcodeDatamatrix;
	public ShapeElement barcodePDF417;
	public DatabaseSource databaseSource;
	/**
	 * Read from the intent and forwarded unchanged to the next screen.
	 */
	public boolean passGrid = false;
	public LinearLayout tableNameLayout;
	public LinearLayout columnLayout;
	public LinearLayout valueLayout;
	public TextView tableNameView;
	public TextView columnView;
	public TextView valueView;
	public Button saveButton;
	public View.OnClickListener tableNameClickListener;
	public View.OnClickListener columnClickListener;
	public View.OnClickListener valueClickListener;
	public View.OnClickListener saveClickListener;
	/**
	 * Serialized form of databaseSource: the incoming value builds the source, and it is rewritten
	 * from the source before each hand-off.
	 */
	public String databaseKey;
	/**
	 * Taken from the incoming intent and passed on as is; no method here changes it.
	 */
	public boolean hasChanges = false;
	public Document2 document;
	public BarcodeGS1128 barcodeGS1128;
	public ColorPalette studioProperties;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_variable_database);
		errorReporter = new ErrorReporter(getApplicationContext());
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		/*CONFIGURE THE CUSTOMIZED ACTION BAR*/
		LayoutInflater inflateador = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflateador.inflate(R.layout.action_bar_customized,null);
		actionBar.setCustomView(v);
		/*YOU CAN CHANGE THE TITLE FOR YOUR OWN WISHES*/
		final TextView titleView = (TextView)findViewById(R.id.action_bar_txtTitle);
		titleView.setText(getString(R.string.ACTIVITY_AVD_Title));
		ImageView icon = (ImageView)findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext();
		ApplicationInfo applicationInformation = context.getApplicationInfo();
		final int stringId = applicationInformation.labelRes;
		final String applicationName;
		// A labelRes of 0 means the label is a plain string, so nonLocalizedLabel is used instead
		// of a resource lookup.
		applicationName = stringId == 0 ? applicationInformation.nonLocalizedLabel.toString() : context.getString(stringId);
		final String LABELS_APP_NAME = context.getString(R.string.app_name_labels);
		final String POSTERS_APP_NAME = context.getString(R.string.app_name_posters);
		// The full logo stays when the app name matches neither the labels app nor the posters
		// app.
		int logo = R.drawable.logo_full_rvs;
		if (applicationName.equals(LABELS_APP_NAME)) {
			logo = R.drawable.labels_logo;
		}else{
			if (applicationName.equals(POSTERS_APP_NAME)) {
				logo = R.drawable.posters_logo;	
			}
		}
		icon.setImageResource(logo);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the configured arrow colour before it becomes the up
		// indicator.
		arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor),PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(arrow);
		// When the extra is absent, the false default of the field is kept.
		hasChanges = getIntent().getBooleanExtra("changesHappened",hasChanges);
		// Each model object arrives as a Serializable extra; an absent extra leaves the field
		// null, and a different type under a key makes the cast throw ClassCastException.
		document = (Document2)getIntent().getSerializableExtra("passingDocument");
		barcodeGS1128 = (BarcodeGS1128)getIntent().getSerializableExtra("passingBarcodeGS1128");
		studioProperties = (ColorPalette)getIntent().getSerializableExtra("passingGS1Properties");
		databaseKey = getIntent().getStringExtra("passingDatabaseKey");
		databaseOrigin = getIntent().getStringExtra("passingDatabaseOrigin");
		databaseValue = getIntent().getStringExtra("passingDatabaseValue");
		key = getIntent().getStringExtra("passingKey");
		text = (LabelElement)getIntent().getSerializableExtra("passingText");
		paragraph = (TextElement)getIntent().getSerializableExtra("passingParagraph");
		barcode = (BaseElement)getIntent().getSerializableExtra("passingBarcode");
		barcodeITF14 = (Itf14Element)getIntent().getSerializableExtra("passingBarcodeITF14");
		barcodeCodabar = (TextItem)getIntent().getSerializableExtra("passingBarcodeCodabar");
		barcodeQR = (ImageElement)getIntent().getSerializableExtra("passingBarcodeQR");
		barcodeDatamatrix = (DataMatrixItem)getIntent().getSerializableExtra("passingBarcodeDatamatrix");
		barcodePDF417 = (ShapeElement)getIntent().getSerializableExtra("passingBarcodePDF417");
		passGrid = getIntent().getBooleanExtra("passGrid",false);
		gs1PropertiesIntent = new Intent(VariableDatabaseActivity.this, ActivityPropertiesGS1.class);
		selectorIntent = new Intent(VariableDatabaseActivity.this, ActivitySelectorOptions.class);
		textIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesText.class);
		standardBarcodeIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodeStandard.class);
		itf14Intent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodeITF14.class);
		codabarIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodeCodabar.class);
		qrIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodeQR.class);
		datamatrixIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodeDatamatrix.class);
		pdf417Intent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesBarcodePDF417.class);
		Context mainContext = getApplicationContext();
		ApplicationInfo mainAppInfo = mainContext.getApplicationInfo();
		final int mainLabelRes = mainAppInfo.labelRes;
		final String appName;
		// The app name is looked up again to pick the main screen: the main menu for the labels
		// app, the posters main screen for the posters app.
		appName = mainLabelRes == 0 ? mainAppInfo.nonLocalizedLabel.toString() : mainContext.getString(mainLabelRes);
		final String labersAppName = mainContext.getString(R.string.app_name_labels);
		final String postersAppName = mainContext.getString(R.string.app_name_posters);
		Intent mainIntent = null;
		if (appName.equals(labersAppName)) {
			mainIntent = new Intent(mainContext, MainMenuActivity.class);
		}
		if (appName.equals(postersAppName)) {
			mainIntent = new Intent(mainContext, PostersActivityMain.class);
		}
		this.mainIntent = mainIntent;
		toolsIntent = new Intent(VariableDatabaseActivity.this, ToolsMenuActivity.class);
		settingsIntent = new Intent(VariableDatabaseActivity.this, SettingsSelectorActivity.class);
		labelsIntent = new Intent(VariableDatabaseActivity.this, LabelSelectorActivity.class);
		Context aboutContext = getApplicationContext();
		ApplicationInfo aboutAppInfo = aboutContext.getApplicationInfo();
		int aboutLabelRes = aboutAppInfo.labelRes;
		String aboutAppName;
		// The same lookup is done a third time, now to choose the about screen for each app.
		aboutAppName = aboutLabelRes == 0 ? aboutAppInfo.nonLocalizedLabel.toString() : aboutContext.getString(aboutLabelRes);
		Intent aboutIntent = null;
		if (aboutAppName.equals(aboutContext.getString(R.string.app_name_labels))) {
			aboutIntent = new Intent(aboutContext, AboutActivity.class);
		}
		if (aboutAppName.equals(aboutContext.getString(R.string.app_name_posters))) {
			aboutIntent = new Intent(aboutContext, PostersActivityAbout.class);
		}
		this.aboutIntent = aboutIntent;
		paragraphIntent = new Intent(VariableDatabaseActivity.this, ActivityFieldPropertiesParagraph.class);
		tableNameLayout = (LinearLayout)findViewById(R.id.avdLYTTableName);
		columnLayout = (LinearLayout)findViewById(R.id.avdLYTColumn);
		valueLayout = (LinearLayout)findViewById(R.id.avdLYTValue);
		tableNameView = (TextView)findViewById(R.id.avdTableNameDefault);
		columnView = (TextView)findViewById(R.id.avdTXTColumnDefault);
		valueView = (TextView)findViewById(R.id.avdTXTValueDefault);
		saveButton = (Button)findViewById(R.id.avdBTNSave);
		// The source is created from the incoming databaseKey string; its table, column and
		// default value are then adjusted and shown below.
		databaseSource = new DatabaseSource(getApplicationContext(),databaseKey);
		// A value passed under one of these three keys replaces the matching field. For example,
		// key "variableDatabaseColumn" with databaseValue "price" sets column to "price"; any
		// other key, or null, leaves the source as created.
		if (key != null) {
			if (key.equals("variableDatabaseTable")) {
				databaseSource.table = databaseValue;	
			}	
			if (key.equals("variableDatabaseColumn")) {
				databaseSource.column = databaseValue;
			}	
			if (key.equals("variableDatabaseDefault")) {
				databaseSource.defaultValue = databaseValue;
			}	
		}
		tableNameView.setText(databaseSource.table);
		columnView.setText(databaseSource.column);
		// getValue can throw a RuntimeException. In that case the stored default is shown as the
		// value, the column view shows the generic default label, and a long toast says the column
		// does not match.
		try {
			valueView.setText(databaseSource.getValue());
		}catch (RuntimeException ex) {
			valueView.setText(databaseSource.defaultValue);
			columnView.setText(getString(R.string.GeneralDefault));
			Toast.makeText(getApplicationContext(),getString(R.string.ACTIVITY_AVD_DatabaseColumnDoesntMatch), Toast.LENGTH_LONG).show();
		}
		// Copies the view text back into the source, so after a failed lookup the column holds the
		// generic default label text and the value holds whatever getValue returned. The
		// serialized key then matches what is on screen.
		syncFieldsFromViews();
		databaseKey = databaseSource.serialize();
		// The click handlers are created after databaseKey is serialized and are attached to the
		// three rows and the save button.
		tableNameClickListener = new DatabaseTableClickListener(this);
		columnClickListener = new VariableColumnClickListener(this);
		valueClickListener = new NoOpClickListener(this);
		saveClickListener = new TriggerClickListener(this);
		columnLayout.setOnClickListener(columnClickListener);
		tableNameLayout.setOnClickListener(tableNameClickListener);
		valueLayout.setOnClickListener(valueClickListener);
		saveButton.setOnClickListener(saveClickListener);
		try {
			Context contexto = getApplicationContext();	
			LegacyConfig config = new LegacyConfig(contexto);
			if (!config.getValue(contexto.getString(R.string.zConfigDistributorLicensed)).equals(contexto.getString(R.string.GeneralTrue))) {
				if (config.getValue(contexto.getString(R.string.zConfigDistributorLicensed)).equals(contexto.getString(R.string.GeneralMaybe))) {
				}	
			}	
		}catch (Exception ex) {
			ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), VariableDatabaseActivity.class.getSimpleName(), CreateMethodMarker.class.getSimpleName());
		}
		// The banner goes into the main layout, and ads are initialised last, once the views are
		// set up.
		final BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
		final LinearLayout lytMini = (LinearLayout)findViewById(R.id.lytMain);
		bannerAdView.showBanner(lytMini, null);
		adManager = new AdManager(VariableDatabaseActivity.this, getApplicationContext());
		adManager.initAdsNow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each navigation id opens its screen through launchIntent, which forwards the current
		// state and finishes this one. Quit finishes without forwarding anything, the home arrow
		// saves and returns like Back, and unknown ids fall through to the superclass.
		final int clickedMenuOption = item.getItemId();
		if (clickedMenuOption == R.id.mnuMain) {
			launchIntent(mainIntent);
			return true;
		}else{
			if (clickedMenuOption == R.id.mnuLabel) {
				launchIntent(labelsIntent);
				return true;
			}else{
				if (clickedMenuOption == R.id.mnuTools) {
					launchIntent(toolsIntent);
					return true;
				}else{
					if (clickedMenuOption == R.id.mnuAbout) {
						launchIntent(aboutIntent);
						return true;
					}else{
						if (clickedMenuOption == R.id.mnuSettings) {
							launchIntent(settingsIntent);
							return true;
						}else{
							if (clickedMenuOption == R.id.mnuQuit) {
								finish();
								return true;
							}else{
								if (clickedMenuOption == android.R.id.home) {
									returnToSetup();
									return true;
								}
							}
						}
					}	
				}	
			}	
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back does the same save-and-return as the home arrow, rather than just closing the
		// screen.
		returnToSetup();
	}

	/**
	 * Saves the on-screen values, then routes by databaseOrigin. A GS1 origin stores the key at
	 * labels index (origin number minus one), so "GS1PropertiesIA3" writes labels[2], and then
	 * opens the GS1 properties screen. A field origin stores the key in that field object, in y
	 * for text and paragraph and in variableSource for barcodes, and opens the field's properties
	 * screen. An origin that matches none of these opens nothing.
	 */
	public final void returnToSetup() {
		/*SAVE FIELD INFO*/
		syncFieldsFromViews();
		databaseKey = databaseSource.serialize();
		if (databaseOrigin.equals("GS1PropertiesIA1")) {
			studioProperties.labels[0] = databaseKey;
			// The palette is reattached so that the updated labels also travel inside
			// barcodeGS1128.
			barcodeGS1128.palette = studioProperties;
			launchIntent(gs1PropertiesIntent);
		}
		if (databaseOrigin.equals("GS1PropertiesIA2")) {
			studioProperties.labels[1] = databaseKey;
			barcodeGS1128.palette = studioProperties;
			launchIntent(gs1PropertiesIntent);
		}
		if (databaseOrigin.equals("GS1PropertiesIA3")) {
			studioProperties.labels[2] = databaseKey;
			barcodeGS1128.palette = studioProperties;
			launchIntent(gs1PropertiesIntent);
		}
		if (databaseOrigin.equals("GS1PropertiesIA4")) {
			studioProperties.labels[3] = databaseKey;
			barcodeGS1128.palette = studioProperties;
			launchIntent(gs1PropertiesIntent);
		}
		if (databaseOrigin.equals("GS1PropertiesIA5")) {
			studioProperties.labels[4] = databaseKey;
			barcodeGS1128.palette = studioProperties;
			launchIntent(gs1PropertiesIntent);
		}
		if (databaseOrigin.equals("textField")) {
			text.y = databaseKey;
			launchIntent(textIntent);
		}
		if (databaseOrigin.equals("paragraphField")) {
			paragraph.y = databaseKey;
			launchIntent(paragraphIntent);
		}
		if (databaseOrigin.equals("standardBarcodeField")) {
			barcode.variableSource = databaseKey;
			launchIntent(standardBarcodeIntent);
		}
		if (databaseOrigin.equals("ITF14BarcodeField")) {
			barcodeITF14.variableSource = databaseKey;
			launchIntent(itf14Intent);
		}
		if (databaseOrigin.equals("codabarBarcodeField")) {
			barcodeCodabar.variableSource = databaseKey;
			launchIntent(codabarIntent);
		}
		if (databaseOrigin.equals("QRField")) {
			barcodeQR.variableSource = databaseKey;
			launchIntent(qrIntent);
		}
		if (databaseOrigin.equals("datamatrixField")) {
			barcodeDatamatrix.variableSource = databaseKey;
			launchIntent(datamatrixIntent);
		}
		if (databaseOrigin.equals("PDF417Field")) {
			barcodePDF417.variableSource = databaseKey;
			launchIntent(pdf417Intent);	
		}
	}

	/**
	 * Copies the text of the three views into databaseSource, so the default value becomes
	 * whatever valueView shows, including a value returned by getValue in onCreate.
	 */
	public final void syncFieldsFromViews() {
		databaseSource.table = tableNameView.getText().toString();
		databaseSource.column = columnView.getText().toString();
		databaseSource.defaultValue = valueView.getText().toString();
	}

	@Override
	public void onDestroy() {
		// A failure while destroying ads is reported and does not stop super.onDestroy from
		// running.
		try {
			adManager.destroyAds();
		}catch (Exception ex) {
			errorReporter.reportError(VariableDatabaseActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
		}
		super.onDestroy();
	}

	public final void launchIntent(Intent intent) {
		// The main and about screens are null for an unknown app label: nothing opens then.
		if (intent == null) {
			return;
		}
		// The views are copied into the source first, so the serialized key carries the latest
		// edits.
		syncFieldsFromViews();
		// A null key becomes empty, and the field data-source and GS1 variable-type keys are
		// cleared too. For example, "GS1IA3VarType" reaches the next screen as "", while other
		// keys such as "variableDatabaseTable" pass through unchanged.
		if (key == null) {
			key = "";
		}
		if (key.equals("textDataSource")) {
			key = "";
		}
		if (key.equals("paragraphDataSource")) {
			key = "";
		}
		if (key.equals("barcodeCodabarDataSource")) {
			key = "";
		}
		if (key.equals("barcodeDatamatrixDataSource")) {
			key = "";
		}
		if (key.equals("barcodeITF14DataSource")) {
			key = "";
		}
		if (key.equals("barcodePDF417DataSource")) {
			key = "";
		}
		if (key.equals("barcodeQRDataSource")) {
			key = "";
		}
		if (key.equals("barcodeDataSource")) {
			key = "";
		}
		if (key.equals("GS1IA1VarType")) {
			key = "";
		}
		if (key.equals("GS1IA2VarType")) {
			key = "";
		}
		if (key.equals("GS1IA3VarType")) {
			key = "";
		}
		if (key.equals("GS1IA4VarType")) {
			key = "";
		}
		if (key.equals("GS1IA5VarType")) {
			key = "";
		}
		/*SAVE THE CURRENT DATABASE*/
		databaseKey = databaseSource.serialize();
		// Every object is attached even when it is null, so the receiving screen reads the same
		// set of extra names that this screen read.
		intent.putExtra("changesHappened",hasChanges);
		intent.putExtra("passingBarcode",barcode);
		intent.putExtra("passingBarcodeITF14",barcodeITF14);
		intent.putExtra("passingBarcodeCodabar",barcodeCodabar);
		intent.putExtra("passingBarcodeQR",barcodeQR);
		intent.putExtra("passingBarcodeDatamatrix",barcodeDatamatrix);
		intent.putExtra("passingBarcodePDF417",barcodePDF417);
		intent.putExtra("passingText",text);
		intent.putExtra("passingParagraph",paragraph);
		intent.putExtra("passingBarcodeGS1128",barcodeGS1128);
		intent.putExtra("passingDocument",document);
		intent.putExtra("passingGS1Properties",studioProperties);
		intent.putExtra("passingDatabaseKey",databaseKey);
		intent.putExtra("passingKeyList",databaseKey);
		intent.putExtra("passingDatabaseOrigin",databaseOrigin);
		intent.putExtra("passingKey",key);
		intent.putExtra("passGrid",passGrid);
		startActivity(intent);
		// Finishing right after starting the next screen removes this screen from the back stack,
		// so it does not stay underneath.
		finish();
	}
}

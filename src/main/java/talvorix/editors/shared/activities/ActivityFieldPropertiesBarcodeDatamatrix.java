/*
 * Android screen that edits one DataMatrix barcode field of a serializable document handed over by
 * intent. onCreate reads the document, an optional field to edit, routing keys and purchase lists
 * from the launching intent. It builds the working field either from that passed field or from the
 * layout's default texts plus a generated name, shows its values in the "Default" text views and
 * hangs listener objects on every row. collectFieldValues copies those views back into
 * currentField, commitField then updates the matching document item or appends a new one, and
 * navigateTo packs field, document and routing extras into the next screen's intent. persistState
 * decides between append and update.
 */
package talvorix.editors.shared.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import app.listeners.AboutActivity;
import app.listeners.ActivityPrinterOptions;
import app.listeners.BarcodeDatamatrixClickListener;
import app.listeners.BarcodeDatamatrixRotationClickListener;
import app.listeners.BarcodeDirectValueClickListener;
import app.listeners.DatamatrixClickListener;
import app.listeners.DatamatrixClickListener2;
import app.listeners.DatamatrixErrorsClickListener;
import app.listeners.DatamatrixHeightClickListener;
import app.listeners.DatamatrixPosYClickListener;
import app.listeners.DatamatrixSourceListener;
import app.listeners.DatamatrixVisibilityClickListener;
import app.listeners.DatamatrixWidthClickListener;
import app.listeners.ErrorLogger;
import app.listeners.FieldNameClickListener;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PlaceholderStub;
import app.listeners.PositionXDialogClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.SymbolSizeListener;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.ToastUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableFieldLinkActivity;
import app.logging.ErrorReporter;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Every listener object created in onCreate receives this activity instance, and the views,
 * intents and state fields below are public, so code outside this class can read and change them.
 */
public class ActivityFieldPropertiesBarcodeDatamatrix extends AppCompatActivity {

    /**
     * Labelled Add for a new field and Save when an existing one is passed in; clicks go to
     * saveClickListener.
     */
    public Button saveButton;

    /**
     * A DatamatrixClickListener instance; it is attached only to the save button.
     */
    public View.OnClickListener saveClickListener;

    /**
     * Shared by the field name label and its value view, so tapping either part of the row reacts
     * the same way.
     */
    public View.OnClickListener fieldNameClickListener;

    public View.OnClickListener dataSourceClickListener;

    /**
     * Attached to the key label, the key value and the whole dataSourceKeyLayout row.
     */
    public View.OnClickListener dataSourceKeyClickListener;

    public View.OnClickListener barcodeValueClickListener;

    public View.OnClickListener rotationClickListener;

    /**
     * Label view of the symbol size row; the value shown beside it is sSizeDefault.
     */
    public TextView sSizeText;

    public View.OnClickListener sSizeClickListener;

    public TextView charsetText;

    public View.OnClickListener charsetClickListener;

    public TextView wPropText;

    public View.OnClickListener wPropClickListener;

    public TextView hPropText;

    public View.OnClickListener hPropClickListener;

    public TextView errorText;

    public View.OnClickListener errorClickListener;

    public View.OnClickListener posXClickListener;

    public View.OnClickListener posYClickListener;

    public View.OnClickListener visibleClickListener;

    public TextView fieldNameText;

    public TextView dataSourceText;

    public TextView dataSourceKeyText;

    public TextView barcodeValueText;

    public TextView rotationText;

    public TextView posXText;

    public TextView posYText;

    public TextView visibleText;

    /**
     * The views ending in Default hold the field's current values while the screen is open;
     * collectFieldValues reads every one of them back into currentField, so a value changed only
     * in currentField and not in its view is lost on the next collect.
     */
    public TextView sSizeDefault;

    public TextView charsetDefault;

    public TextView wPropDefault;

    public TextView hPropDefault;

    public TextView errorDefault;

    /**
     * Row container of the data source key; it is clickable as a whole, and its visibility is
     * never changed here, only that of the value view inside it.
     */
    public LinearLayout dataSourceKeyLayout;

    public TextView fieldNameDefault;

    public TextView dataSourceDefault;

    public TextView dataSourceKeyDefault;

    public TextView barcodeValueDefault;

    public TextView rotationDefault;

    public TextView posXDefault;

    public TextView posYDefault;

    public TextView visibleDefault;

    /**
     * "FLOATING" for a field not yet in the document; for a passed field it takes that field's
     * zIndex, and commitField sets it to "SAVED" after appending. collectFieldValues copies it
     * into currentField.zIndex, which commitField reads to choose between append and update.
     */
    public String persistState;

    /**
     * The whole document from the "passingDocument" extra; commitField and the delete action
     * change it, and navigateTo passes it on to the next screen.
     */
    public Document2 document;

    /**
     * Starts as a new item built from the layout defaults and is replaced by passedField when one
     * is given.
     */
    public DataMatrixItem currentField;

    /**
     * Set only for new fields, from a "BARCODE" prefix and keyGenerator; collectFieldValues also
     * uses it to fill text and key when text is null.
     */
    public String generatedKey;

    /**
     * Copied from the data source key text before the counter, database or field link editors are
     * opened, and sent as their key extras.
     */
    public String sourceKey;

    /**
     * Set to "datamatrixField" only for the database and field link types; null otherwise.
     */
    public String sourceOrigin;

    /**
     * Replaced in onCreate by the "passingKey" extra, which may be null; dispatchVariableType
     * overwrites it with a routing tag that navigateTo sends on as "passingKey".
     */
    public String pendingAction = "-";

    /**
     * Read from the extra whose name is the zPassOrigin string resource and forwarded unchanged as
     * "passingOrigin".
     */
    public String origin = null;

    /**
     * Each target intent below is created once in onCreate and receives its extras only when
     * navigateTo is called with it.
     */
    public Intent selectorIntent;

    public Intent documentDesignIntent;

    public Intent counterIntent;

    public Intent linkIntent;

    public Intent databaseIntent;

    public Intent checkDigitIntent;

    /**
     * Stays null when the application label matches neither known app name, and likewise
     * aboutIntent.
     */
    public Intent mainIntent;

    public Intent toolsIntent;

    public Intent settingsIntent;

    public Intent helpIntent;

    public Intent aboutIntent;

    /**
     * Schedules ads in onCreate, shows an ad before opening the design screen in navigateTo and
     * frees its ads in onDestroy.
     */
    public AdManager activityHelper;

    /**
     * Message bag for logging
     **/

    public ErrorReporter errorLogger;

    /**
     * Null when the screen is opened to add a new field.
     */
    public DataMatrixItem passedField = null;

    /**
     * Falls back to 99999 when the launching intent carries no "passingPosition"; it is forwarded
     * as "passingEditionPosition" without being read here.
     */
    public int editionPosition = 99999;

    /**
     * Taken from the launching intent, set true when a new field is appended and forwarded on
     * every navigation.
     */
    public boolean changesHappened = false;

    /**
     * Read from "passGrid" and forwarded unchanged.
     */
    public boolean fromGrid = false;

    /**
     * Created only in the new-field branch of onCreate.
     */
    public DateSource keyGenerator;

    /**
     * Both purchase lists come from the launching intent, may be null when the extras are absent,
     * feed purchaseChecker and are forwarded unchanged.
     */
    public ArrayList<String> inappPurchases;

    public ArrayList<String> subsPurchases;

    /**
     * Its barcodes2D flag decides whether showDefaultValueDialog shows the license notice.
     */
    public LicenseManager purchaseChecker;

    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
    }

    /**
     * Runs in stages: ads and logger, intent extras, action bar, target intents, view lookups,
     * then building and showing the working field and wiring listeners. It ends by resolving
     * variables in the shown value, optionally opening the data source editor right away, and
     * checking the printer's protocol.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // <editor-fold defaultstate="collapsed" desc="Initial settings">

        super.onCreate(savedInstanceState);
        // Set the view content to the activity XML definitions
        setContentView(R.layout.activity_field_properties_barcode_datamatrix);

        // The banner is placed into the lytMain layout of this screen.
        BannerAdView controlAds = new BannerAdView(getApplicationContext());
        controlAds.showBanner((LinearLayout) findViewById(R.id.lytMain), null);

        this.activityHelper = new AdManager(this, getApplicationContext());
        this.activityHelper.scheduleAds();

        this.errorLogger = new ErrorReporter(this.getApplicationContext());

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Get passed values">

        this.changesHappened = this.getIntent().getBooleanExtra("changesHappened", this.changesHappened);
        // Both casts trust the caller to have stored these types under these keys; a missing extra
        // leaves the field null.
        this.document = (Document2) getIntent().getSerializableExtra("passingDocument");
        this.passedField = (DataMatrixItem) getIntent().getSerializableExtra("passingBarcodeDatamatrix");
        // May be null when the caller sent no key; the later check against
        // "barcodeDatamatrixDataSource" tests for null first.
        this.pendingAction = getIntent().getStringExtra("passingKey");
        this.origin = getIntent().getStringExtra(this.getString(R.string.zPassOrigin));
        this.editionPosition = this.getIntent().getIntExtra("passingPosition", 99999);
        this.fromGrid = this.getIntent().getBooleanExtra("passGrid", false);

        @SuppressWarnings("unchecked")
        ArrayList<String> inapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        this.inappPurchases = inapp;

        @SuppressWarnings("unchecked")
        ArrayList<String> subs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        this.subsPurchases = subs;

        // Built from the two purchase lists, which are null when their extras were absent.
        this.purchaseChecker = new LicenseManager(this.getApplicationContext(), this.subsPurchases, this.inappPurchases);

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Customize action bar">

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Set the custom activity title
        LayoutInflater inflater = (LayoutInflater) this.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        actionBar.setCustomView(inflater.inflate(R.layout.action_bar_customized, null));
        TextView title = (TextView) this.findViewById(R.id.action_bar_txtTitle);

        title.setText(this.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix));

        // Set the custom icon
        ImageView icon = (ImageView) this.findViewById(R.id.action_bar_imgIcon);
        Context context = this.getApplicationContext();
        // An ApplicationInfo labelRes of 0 means the label is stored as plain text in
        // nonLocalizedLabel; otherwise the label is read from its string resource. The resulting
        // name picks the action bar icon: one logo per known app name, a general logo for any
        // other name.
        String name = (context.getApplicationInfo().labelRes == 0) ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(context.getApplicationInfo().labelRes);

        if (name.equals(context.getString(R.string.app_name_labels))) {
            icon.setImageResource(R.drawable.labels_logo);
        } else if (name.equals(context.getString(R.string.app_name_posters))) {
            icon.setImageResource(R.drawable.posters_logo);
        } else {
            icon.setImageResource(R.drawable.logo_full_rvs);
        }

        // Customize the back button
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        // MULTIPLY tints the stock up arrow with the configured arrow color before it becomes the
        // home indicator.
        Drawable upArrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Activities connections">

        this.selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        this.documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
        this.counterIntent = new Intent(this, VariableCounterActivity.class);
        this.linkIntent = new Intent(this, VariableFieldLinkActivity.class);
        this.databaseIntent = new Intent(this, VariableDatabaseActivity.class);
        this.checkDigitIntent = new Intent(this, VariableCheckDigitActivity.class);

        Context context3 = this.getApplicationContext();
        String name3 = (context3.getApplicationInfo().labelRes == 0) ? context3.getApplicationInfo().nonLocalizedLabel.toString() : context3.getString(context3.getApplicationInfo().labelRes);

        // Resolves the main menu target by app name: the labels app gets MainMenuActivity, the
        // posters app gets PostersActivityMain, and the second line keeps the first result unless
        // the posters name matches.
        this.mainIntent = (name3.equals(context3.getString(R.string.app_name_labels))) ? new Intent(context3, MainMenuActivity.class) : null;
        this.mainIntent = (name3.equals(context3.getString(R.string.app_name_posters))) ? new Intent(context3, PostersActivityMain.class) : this.mainIntent;

        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.helpIntent = new Intent(this, LabelSelectorActivity.class);

        Context context2 = this.getApplicationContext();
        String name2 = (context2.getApplicationInfo().labelRes == 0) ? context2.getApplicationInfo().nonLocalizedLabel.toString() : context2.getString(context2.getApplicationInfo().labelRes);

        // Same selection for the about screen: AboutActivity for the labels app,
        // PostersActivityAbout for the posters app, null for any other name.
        this.aboutIntent = (name2.equals(context2.getString(R.string.app_name_labels))) ? new Intent(context2, AboutActivity.class) : null;
        this.aboutIntent = (name2.equals(context2.getString(R.string.app_name_posters))) ? new Intent(context2, PostersActivityAbout.class) : this.aboutIntent;

        new Intent(this, ActivityPrinterOptions.class);

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="References to controls">

        this.fieldNameText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTFieldName);
        this.fieldNameDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTFieldNameDefault);
        this.dataSourceText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTDataSource);
        this.dataSourceDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTDataSourceDefault);
        this.dataSourceKeyText = (TextView) this.findViewById(R.id.afpbDatamatrixBarcodeDataSourceKey);
        this.dataSourceKeyDefault = (TextView) this.findViewById(R.id.afpbDatamatrixBarcodeDataSourceKeyDefault);
        this.barcodeValueText = (TextView) this.findViewById(R.id.afpbDatamatrixBarcodeValue);
        this.barcodeValueDefault = (TextView) this.findViewById(R.id.afpbDatamatrixBarcodeValueDefault);
        this.rotationText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTBarcodeRotation);
        this.rotationDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTBarcodeRotationDefault);
        this.posXText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTPosX);
        this.posXDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTBarcodePosXDefault);
        this.posYText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTBarcodePosY);
        this.posYDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTBarcodePosYDefault);
        this.visibleText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTVisible);
        this.visibleDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTVisibleDefault);
        this.sSizeText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTSSize);
        this.sSizeDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTSSizeDefault);
        this.charsetText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTCharset);
        this.charsetDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTCharsetDefault);
        this.wPropText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTWProp);
        this.wPropDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTWPropDefault);
        this.hPropText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTHProp);
        this.hPropDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTHPropDefault);
        this.errorText = (TextView) this.findViewById(R.id.afpbDatamatrixTXTError);
        this.errorDefault = (TextView) this.findViewById(R.id.afpbDatamatrixTXTErrorDefault);

        this.dataSourceKeyLayout = (LinearLayout) this.findViewById(R.id.afpbDatamatrixLYTDataSourceKey);

        this.saveButton = (Button) this.findViewById(R.id.afpbDatamatrixBTNSave);

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Main screen activity code">

        this.persistState = "FLOATING";
        // The defaults for a new field come from the texts already in the layout's value views, so
        // changing those layout texts changes what a new field starts with; the remaining
        // positions get literal placeholders.
        this.currentField = new DataMatrixItem("-", "-", this.fieldNameDefault.getText().toString(), this.dataSourceDefault.getText().toString(), this.dataSourceKeyDefault.getText().toString(), this.barcodeValueDefault.getText().toString(), this.getResources().getString(R.string.LIST_Values_BarcodeFamilyDatamatrix), this.rotationDefault.getText().toString(), this.posXDefault.getText().toString(), this.posYDefault.getText().toString(), "-", "-", "-", "1", "-", "-", this.visibleDefault.getText().toString(), this.persistState, this.sSizeDefault.getText().toString(), this.wPropDefault.getText().toString(), this.hPropDefault.getText().toString(), this.errorDefault.getText().toString(), this.charsetDefault.getText().toString());

        // When editing, the passed object replaces the default one and its zIndex becomes
        // persistState. A passed field whose zIndex is still "FLOATING", as navigateTo sends for a
        // field never committed, therefore keeps taking the append path in commitField.
        if (this.passedField != null) {
            // Load the passed field to be edited
            this.currentField = this.passedField;
            this.saveButton.setText(this.getString(R.string.GeneralSave));
            this.persistState = this.currentField.zIndex;

        } else {
            // Generate the field name and its text consequently
            keyGenerator = new DateSource(this.getApplicationContext());
            // TextBuilderUtil combines the "BARCODE" prefix with a value from keyGenerator into
            // the new field's name.
            StringBuilder builder = new StringBuilder("BARCODE");
            this.generatedKey = TextBuilderUtil.buildString(keyGenerator, builder);

            // Name, text and key all get the generated value; commitField later finds existing
            // items by text, so text must be set for an update to match anything.
            this.currentField.name = this.generatedKey;
            this.currentField.text = this.generatedKey;
            this.currentField.key = this.generatedKey;
            this.saveButton.setText(this.getString(R.string.GeneralAdd));

        }

        // Load current values to screen controls
        this.currentField.zIndex = this.persistState;
        this.fieldNameDefault.setText(this.currentField.name);
        this.dataSourceDefault.setText(this.currentField.variableType);
        this.dataSourceKeyDefault.setText(this.currentField.variableSource);
        // The item's members are reused under other names: fillColor holds the barcode value,
        // rotation the rotation, height the X position, posY the Y position and visible the
        // visibility. collectFieldValues writes them back with the same mapping, so the two places
        // must change together.
        this.barcodeValueDefault.setText(this.currentField.fillColor);
        this.rotationDefault.setText(this.currentField.rotation);

        // Positions are shown rounded to two decimals when they are numeric
        String posX = this.currentField.height;
        try {
            // Math.pow gives 100.0, so values are rounded to two decimals: "12.345" becomes
            // 1234.5, rounds to 1235 and divides back to 12.35, while "5" is shown as "5.0". Text
            // that is not a number, such as "-", throws NumberFormatException and is shown
            // unchanged.
            double factor = (long) Math.pow(10.0, 2.0);
            posX = Double.toString(Math.round(Double.parseDouble(posX) * factor) / factor);
        } catch (NumberFormatException ex) {
            // Keep the text as it is
        }
        this.posXDefault.setText(posX);

        String posY = this.currentField.posY;
        try {
            // Same two-decimal rounding as for X, e.g. "3.141" becomes 314.1, rounds to 314 and
            // shows as 3.14.
            double factor = (long) Math.pow(10.0, 2.0);
            posY = Double.toString(Math.round(Double.parseDouble(posY) * factor) / factor);
        } catch (NumberFormatException ex) {
            // Keep the text as it is
        }
        this.posYDefault.setText(posY);

        // The DataMatrix specific settings are shown as stored, without any formatting.
        this.sSizeDefault.setText(this.currentField.moduleSize);
        this.charsetDefault.setText(this.currentField.charset);
        this.wPropDefault.setText(this.currentField.widthProportion);
        this.hPropDefault.setText(this.currentField.heightProportion);
        this.errorDefault.setText(this.currentField.errorCorrection);
        this.visibleDefault.setText(this.currentField.visible);

        // Set listeners
        this.fieldNameClickListener = new FieldNameClickListener(this);
        this.saveClickListener = new DatamatrixClickListener(this);
        this.dataSourceClickListener = new DatamatrixSourceListener(this);
        this.dataSourceKeyClickListener = new BarcodeDirectValueClickListener(this);
        this.barcodeValueClickListener = new DatamatrixClickListener2(this);
        this.rotationClickListener = new BarcodeDatamatrixRotationClickListener(this);
        this.sSizeClickListener = new SymbolSizeListener(this);
        this.charsetClickListener = new BarcodeDatamatrixClickListener(this);
        this.wPropClickListener = new DatamatrixWidthClickListener(this);
        this.hPropClickListener = new DatamatrixHeightClickListener(this);
        this.errorClickListener = new DatamatrixErrorsClickListener(this);
        this.posXClickListener = new PositionXDialogClickListener(this);
        this.posYClickListener = new DatamatrixPosYClickListener(this);
        this.visibleClickListener = new DatamatrixVisibilityClickListener(this);

        // Label and value of each row share one listener, so tapping either part of the row opens
        // the same editor.
        this.fieldNameText.setOnClickListener(this.fieldNameClickListener);
        this.fieldNameDefault.setOnClickListener(this.fieldNameClickListener);
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.dataSourceText.setOnClickListener(this.dataSourceClickListener);
        this.dataSourceDefault.setOnClickListener(this.dataSourceClickListener);
        this.dataSourceKeyText.setOnClickListener(this.dataSourceKeyClickListener);
        this.dataSourceKeyDefault.setOnClickListener(this.dataSourceKeyClickListener);
        this.dataSourceKeyLayout.setOnClickListener(this.dataSourceKeyClickListener);
        this.barcodeValueText.setOnClickListener(this.barcodeValueClickListener);
        this.barcodeValueDefault.setOnClickListener(this.barcodeValueClickListener);
        this.rotationText.setOnClickListener(this.rotationClickListener);
        this.rotationDefault.setOnClickListener(this.rotationClickListener);
        this.sSizeText.setOnClickListener(this.sSizeClickListener);
        this.sSizeDefault.setOnClickListener(this.sSizeClickListener);
        this.charsetText.setOnClickListener(this.charsetClickListener);
        this.charsetDefault.setOnClickListener(this.charsetClickListener);
        this.wPropText.setOnClickListener(this.wPropClickListener);
        this.wPropDefault.setOnClickListener(this.wPropClickListener);
        this.hPropText.setOnClickListener(this.hPropClickListener);
        this.hPropDefault.setOnClickListener(this.hPropClickListener);
        this.errorText.setOnClickListener(this.errorClickListener);
        this.errorDefault.setOnClickListener(this.errorClickListener);
        this.posXText.setOnClickListener(this.posXClickListener);
        this.posXDefault.setOnClickListener(this.posXClickListener);
        this.posYText.setOnClickListener(this.posYClickListener);
        this.posYDefault.setOnClickListener(this.posYClickListener);
        this.visibleText.setOnClickListener(this.visibleClickListener);
        this.visibleDefault.setOnClickListener(this.visibleClickListener);

        // Resolve possible variables in data source key
        VariableResolver processor = new VariableResolver(this.getApplicationContext(), this.document, this.dataSourceDefault.getText().toString(), this.dataSourceKeyDefault.getText().toString(), this.barcodeValueDefault.getText().toString(), null, "0");
        String temp = (String) processor.value;
        this.barcodeValueDefault.setText(temp);

        // Hide the data source key for variable types edited on their own screen
        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDatabase))
                || this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))
                || this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCounter))
                || this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDateOffset))
                || this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))) {
            this.dataSourceKeyDefault.setVisibility(View.GONE);
        }

        // Call the selected variable type if counter/formula/link
        if (this.pendingAction != null && this.pendingAction.equals("barcodeDatamatrixDataSource")) {
            this.dispatchVariableType();
        }

        new BillingActivity(this.getApplicationContext());

        Context context4 = this.getApplicationContext();

        // Use the selected printer, or a Zebra GK420t with ZPL when none is set
        PrinterSettings printerConfig = new PrinterDatabase(context4).getDefaultPrinter();
        PrinterConfig printer;
        PrinterLanguage language;

        // The stored default printer is used only when it exists and has both brand and model set;
        // otherwise a fixed brand and model with the ZPL language are used.
        if (printerConfig != null && printerConfig.brand != null && printerConfig.model != null) {
            printer = new PrinterConfig(context4, printerConfig.brand, printerConfig.model);
            language = new PrinterLanguage(printer.resolution);
        } else {
            printer = new PrinterConfig(context4, "Zebra", "Zebra GK420t");
            language = new PrinterLanguage("ZPL");
        }

        // Warn when the printer protocol does not support counters
        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCounter)) && printer.resolution != null && !language.supportsCounters) {
            ToastUtils.showToast(context4, R.string.WARNING_ProtocolFieldCounter, context4, Toast.LENGTH_LONG);
        }

        // Any exception raised while reading the distributor license setting is logged and does
        // not stop the screen from opening.
        try {

            Context contextGCM = this.getApplicationContext();
            LegacyConfig config = new LegacyConfig(contextGCM);

            // Distribuidor
            if (config.getValue(contextGCM.getString(R.string.zConfigDistributorLicensed)).equals(contextGCM.getString(R.string.GeneralTrue))) {
            } else if (config.getValue(contextGCM.getString(R.string.zConfigDistributorLicensed)).equals(contextGCM.getString(R.string.GeneralMaybe))) {
            } else {
            }

        } catch (Exception ex) {
            // Logged with this class's simple name and the simple name of PlaceholderStub.
            ErrorLogger.logError(ex, new ErrorReporter(this.getApplicationContext()), this.getClass().getSimpleName(), PlaceholderStub.class.getSimpleName());
        }

        // </editor-fold>

    }

    /**
     * Save changes
     */
    public final void commitField() {

        // A field with no state is treated as "SAVED", so it takes the update path and is matched
        // by text rather than appended.
        if (this.currentField.zIndex == null) {
            this.currentField.zIndex = "SAVED";
        }

        // Update path: every document item whose text equals currentField.text is overwritten, so
        // duplicates with the same text all receive the edits. When nothing matches, the document
        // stays unchanged and the edits remain only in currentField.
        if (!this.currentField.zIndex.equals("FLOATING")) {

            for (int x = 0; x < this.document.getDataMatrixCount(); x++) {

                if (this.document.getDataMatrix(x).text.equals(this.currentField.text)) {
                    // collectFieldValues runs once per matching item, reading the screen again
                    // before each copy.
                    this.collectFieldValues();
                    // Members are copied one by one onto the document's own item object, so any
                    // member not listed here keeps its previous value in the document.
                    this.document.dataMatrixes.get(x).fillColor = this.currentField.fillColor;
                    this.document.dataMatrixes.get(x).lineWidth = this.currentField.lineWidth;
                    this.document.dataMatrixes.get(x).rotation = this.currentField.rotation;
                    this.document.dataMatrixes.get(x).fontSize = this.currentField.fontSize;
                    this.document.dataMatrixes.get(x).fontFamily = this.currentField.fontFamily;
                    this.document.dataMatrixes.get(x).showText = this.currentField.showText;
                    this.document.dataMatrixes.get(x).strokeColor = this.currentField.strokeColor;
                    this.document.dataMatrixes.get(x).checkDigit = this.currentField.checkDigit;
                    this.document.dataMatrixes.get(x).name = this.currentField.name;
                    // The text itself is copied back as well, so the item still matches on the
                    // next commit.
                    this.document.dataMatrixes.get(x).text = this.currentField.text;
                    this.document.dataMatrixes.get(x).visible = this.currentField.visible;
                    this.document.dataMatrixes.get(x).alignment = this.currentField.alignment;
                    this.document.dataMatrixes.get(x).height = this.currentField.height;
                    this.document.dataMatrixes.get(x).posY = this.currentField.posY;
                    this.document.dataMatrixes.get(x).key = this.currentField.key;
                    this.document.dataMatrixes.get(x).zIndex = this.currentField.zIndex;
                    this.document.dataMatrixes.get(x).variableSource = this.currentField.variableSource;
                    this.document.dataMatrixes.get(x).variableType = this.currentField.variableType;
                    this.document.dataMatrixes.get(x).moduleSize = this.currentField.moduleSize;
                    this.document.dataMatrixes.get(x).widthProportion = this.currentField.widthProportion;
                    this.document.dataMatrixes.get(x).heightProportion = this.currentField.heightProportion;
                    this.document.dataMatrixes.get(x).errorCorrection = this.currentField.errorCorrection;
                    this.document.dataMatrixes.get(x).charset = this.currentField.charset;

                }

            }

        } else {

            // Set before collecting so the appended item's zIndex is "SAVED"; a second commitField
            // on the same screen then takes the update path and finds the item by text instead of
            // appending a duplicate.
            this.persistState = "SAVED";

            this.collectFieldValues();

            // Agregar campo nuevo
            this.document.dataMatrixes.add(this.currentField);
            // The appended item is the currentField object itself, so it stays tied to this
            // screen's working field; changesHappened is set to true only on this append path.
            this.changesHappened = true;
        }

    }

    /**
     * Copies every value view back into currentField; commitField and navigateTo both call it
     * first, so the screen is the source of truth for every member written here.
     */
    public final void collectFieldValues() {

        // A new field gets its generated name back here; for a passed field with null text,
        // generatedKey is null as well and text stays null.
        if (this.currentField.text == null) {
            this.currentField.text = this.generatedKey;
            this.currentField.key = this.generatedKey;
        }

        // This is the same member mapping as in onCreate: fillColor is the barcode value, rotation
        // the rotation, height X, posY Y and visible the visibility.
        this.currentField.fillColor = this.barcodeValueDefault.getText().toString();
        this.currentField.rotation = this.rotationDefault.getText().toString();
        this.currentField.name = this.fieldNameDefault.getText().toString();
        this.currentField.visible = this.visibleDefault.getText().toString();
        this.currentField.height = this.posXDefault.getText().toString();
        this.currentField.posY = this.posYDefault.getText().toString();
        // The key and type come from the data source rows, whether or not the key value view is
        // hidden.
        this.currentField.variableSource = this.dataSourceKeyDefault.getText().toString();
        this.currentField.variableType = this.dataSourceDefault.getText().toString();

        this.currentField.charset = this.charsetDefault.getText().toString();
        this.currentField.errorCorrection = this.errorDefault.getText().toString();
        this.currentField.heightProportion = this.hPropDefault.getText().toString();
        this.currentField.widthProportion = this.wPropDefault.getText().toString();
        this.currentField.moduleSize = this.sSizeDefault.getText().toString();

        // showText is always set to the "no" choice, whatever was stored before.
        this.currentField.showText = this.getResources().getString(R.string.LIST_Values_BarcodeShowTextNo);

        // After an append this is "SAVED", otherwise the state loaded or set in onCreate.
        this.currentField.zIndex = this.persistState;


    }

    /**
     * The back key takes the same path as the save action: it commits the field and opens the
     * design screen instead of discarding edits.
     */
    @Override
    public void onBackPressed() {
        this.returnToDesign();
    }

    // <editor-fold defaultstate="collapsed" desc="Options menu">

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Here we create the menu to show picker options
        MenuInflater inflater = this.getMenuInflater();

        // The Delete item gets the literal id 12345, which onOptionsItemSelected checks for; it is
        // added before the shared right menu is inflated.
        menu.add(0, 12345, 0, this.getString(R.string.ACTIVITY_AEL_BTNDelete));

        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        // Returning the parent's result lets the menu show as built here.
        return super.onCreateOptionsMenu(menu);
    }

    // </editor-fold>

    @Override
    public void onDestroy() {

        // Ad cleanup failures are reported but never stop super.onDestroy from running.
        try {
            // Destroy ad container
            this.activityHelper.destroyAds();

        } catch (Exception ex) {
            // Reported with the class name, the GeneralQ string and the exception message.
            this.errorLogger.reportError(this.getClass().getSimpleName(), this.getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();

    }

    /**
     * Delete and every navigation item ask for confirmation first; the up arrow saves and returns
     * without asking.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        // React to the option selected
        if (itemId == 12345) {
            // Delete element
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_FieldDelete);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    // The deletion runs through a FieldEditActivity given the document, the
                    // "DELETE" action and the field's name as selected id. Deletion is keyed by
                    // name, while commitField matches items by text.
                    FieldEditActivity editor = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
                    editor.items = ActivityFieldPropertiesBarcodeDatamatrix.this.document;
                    editor.action = "DELETE";
                    editor.selectedId = currentField.name;
                    editor.applyActionToSelected();

                    // The edited document replaces this screen's copy and goes straight to the
                    // design screen flagged as changed, without the ad step used by navigateTo.
                    document = editor.items;
                    documentDesignIntent.putExtra("passingDocument", document);
                    documentDesignIntent.putExtra("changesHappened", true);
                    startActivity(documentDesignIntent);
                    finish();

                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Choosing no only closes the dialog; the document is left untouched.
                    dialog.cancel();
                }
            });
            builder.show();
            return true;
        } else if (itemId == R.id.mnuMain) {

            // YES calls navigateTo, which collects the screen into currentField but does not call
            // commitField, so the passed document holds no uncommitted edits; they travel only in
            // the field extra. The next four items follow the same pattern with other targets.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    navigateTo(mainIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == R.id.mnuLabel) {

            // Same confirmation, opening helpIntent, which targets LabelSelectorActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    navigateTo(helpIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == R.id.mnuTools) {

            // Same confirmation, opening the tools screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    navigateTo(toolsIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == R.id.mnuAbout) {

            // Same confirmation, opening aboutIntent.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    navigateTo(aboutIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == R.id.mnuQuit) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);
            // Unlike the other items, YES here only closes this screen, with no commit and no
            // intent started.
            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == R.id.mnuSettings) {

            // Same confirmation, opening the settings selector.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    navigateTo(settingsIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
            return true;

        } else if (itemId == android.R.id.home) {
            // When clicking the up arrow
            this.commitField();
            this.returnToDesign();
            return true;
        }

        // Items not handled above are left to the parent class.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Lets the user type a direct value; OK resolves variables in it the same way onCreate does,
     * and Cancel leaves the value unchanged.
     */
    public final void showDefaultValueDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        builder.setTitle(R.string.GeneralDefaultValue);
        input.setText(this.barcodeValueDefault.getText().toString());
        // Plain single-line text entry, prefilled with the value currently shown.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The typed text is shown first because the resolver below reads its input from
                // this view.
                ActivityFieldPropertiesBarcodeDatamatrix.this.barcodeValueDefault.setText(input.getText().toString());

                // Resolve possible variables in data source key
                VariableResolver processor = new VariableResolver(ActivityFieldPropertiesBarcodeDatamatrix.this.getApplicationContext(), ActivityFieldPropertiesBarcodeDatamatrix.this.document, ActivityFieldPropertiesBarcodeDatamatrix.this.dataSourceDefault.getText().toString(), ActivityFieldPropertiesBarcodeDatamatrix.this.dataSourceKeyDefault.getText().toString(), ActivityFieldPropertiesBarcodeDatamatrix.this.barcodeValueDefault.getText().toString(), null, "0");
                String temp = (String) processor.value;
                ActivityFieldPropertiesBarcodeDatamatrix.this.barcodeValueDefault.setText(temp);

                // Notify that a license is required when it does not cover this barcode
                if (!ActivityFieldPropertiesBarcodeDatamatrix.this.purchaseChecker.barcodes2D) {
                    Toast.makeText(getApplicationContext(), ActivityFieldPropertiesBarcodeDatamatrix.this.getString(R.string.Notice_License_Required), Toast.LENGTH_LONG).show();
                }

            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Collects the screen into currentField, attaches every routing extra and opens the target.
     * Only the documentDesignIntent object itself takes the ad path, which starts it through
     * activityHelper without finishing here; every other target is started directly and this
     * screen is finished.
     */
    public final void navigateTo(Intent toOpenIntent) {

        this.collectFieldValues();

        // The document sent is the one held now; edits not yet committed reach the next screen
        // only through the field extra.
        toOpenIntent.putExtra("changesHappened", this.changesHappened);
        toOpenIntent.putExtra("passingBarcodeDatamatrix", this.currentField);
        toOpenIntent.putExtra("passingContainer", "BARCODES");
        toOpenIntent.putExtra("passingDocument", this.document);
        toOpenIntent.putExtra("passingKey", this.pendingAction);
        toOpenIntent.putExtra("passingDocument", this.document);
        toOpenIntent.putExtra("passingKey", this.pendingAction);
        toOpenIntent.putExtra("passingEditionPosition", this.editionPosition);

        // Bundle extras replace earlier values under the same key, so passingCounterOrigin ends up
        // as "datamatrixField" while the database and link origins carry sourceOrigin.
        toOpenIntent.putExtra("passingCounterOrigin", this.sourceOrigin);
        toOpenIntent.putExtra("passingDatabaseOrigin", this.sourceOrigin);
        toOpenIntent.putExtra("passingDatabaseKey", this.sourceKey);
        toOpenIntent.putExtra("passingCounterKey", this.sourceKey);
        toOpenIntent.putExtra("passingCounterOrigin", "datamatrixField");
        toOpenIntent.putExtra("passingLinkKey", this.sourceKey);
        toOpenIntent.putExtra("passingLinkOrigin", this.sourceOrigin);

        // The check digit key comes straight from the shown data source key rather than from
        // sourceKey.
        toOpenIntent.putExtra("passingCDKey", this.dataSourceKeyDefault.getText().toString());
        toOpenIntent.putExtra("passingCDOrigin", "datamatrixField");

        toOpenIntent.putExtra("passingOrigin", this.origin);

        toOpenIntent.putExtra("passPurchasesInapp", this.inappPurchases);
        toOpenIntent.putExtra("passPurchasesSubs", this.subsPurchases);

        toOpenIntent.putExtra("passGrid", this.fromGrid);

        // Design screen: shown after an ad.
        if (toOpenIntent.equals(this.documentDesignIntent)) {

            // Show an ad before calling the document activity
            this.activityHelper.showAdThenStart(toOpenIntent);

        } else {

            // This activity should be killed
            this.startActivity(toOpenIntent);
            this.finish();
        }

    }

    /**
     * Compares the shown data source type with each type string in turn; the checks are separate
     * ifs, and most matching branches leave this screen through navigateTo.
     */
    public final void dispatchVariableType() {

        // Attend the list of types and evaluate each exclusively
        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            // A direct value opens the value dialog on this screen instead of navigating.
            this.showDefaultValueDialog();
        }

        if (this.dataSourceDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeInputForm))) {

            // Cargar del formulario
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

            // An input form source opens an empty text dialog; OK copies the typed text into the
            // data source key view through TextCopier.
            final EditText input = new EditText(this);
            alertBuilder.setTitle(R.string.LIST_Values_VariableTypeInputForm);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertBuilder.setView(input);

            alertBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    TextCopier.copyText(input, ActivityFieldPropertiesBarcodeDatamatrix.this.dataSourceKeyDefault);

                }
            });

            alertBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            alertBuilder.show();

        }

        if (this.dataSourceDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDateTime))) {

            // Date time and list sources both open the selector screen, each with its own routing
            // tag sent as "passingKey".
            this.pendingAction = "variableDateTimeDatamatrix";
            this.navigateTo(this.selectorIntent);

        }

        if (this.dataSourceDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeList))) {

            this.pendingAction = "datamatrixTextLists";
            this.navigateTo(this.selectorIntent);

        }

        if (this.dataSourceDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))) {

            // Check digit and counter sources both use "datamatrixField" as the routing tag.
            this.pendingAction = "datamatrixField";
            this.navigateTo(this.checkDigitIntent);

        }

        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCounter))) {

            this.pendingAction = "datamatrixField";
            // The counter editor receives the current key as its counter key.
            this.sourceKey = this.dataSourceKeyDefault.getText().toString();
            this.navigateTo(this.counterIntent);

        }

        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDatabase))) {

            // Database and field link sources pass their routing through sourceOrigin and
            // sourceKey, leaving pendingAction as it was.
            this.sourceOrigin = "datamatrixField";
            this.sourceKey = this.dataSourceKeyDefault.getText().toString();
            this.navigateTo(this.databaseIntent);

        }

        if (this.dataSourceDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))) {

            this.sourceOrigin = "datamatrixField";
            this.sourceKey = this.dataSourceKeyDefault.getText().toString();
            this.navigateTo(this.linkIntent);

        }

    }

    /**
     * Always commits the field and then opens the design screen through the ad path; both the back
     * key and the up arrow end here.
     */
    public void returnToDesign() {

        // If the button is back/save then return to the design activity
        if (this.origin != null) {

            if (this.origin.equals("formAddField")) {

            }
        }

        // Committing before navigating puts the field into the document that navigateTo sends as
        // "passingDocument".
        this.commitField();

        this.navigateTo(this.documentDesignIntent);

    }

}

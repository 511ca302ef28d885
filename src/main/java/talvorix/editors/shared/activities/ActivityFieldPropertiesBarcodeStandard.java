/*
 * Edits the properties of one barcode element inside a document and hands the updated document on
 * to the next screen. onCreate reads the document, the element being modified (or builds a new one
 * with a generated key), the purchase lists and navigation keys from the launching Intent, then
 * shows each property in a value TextView and wires a click listener to it. The barcode family
 * drives which rows are visible, whether a check digit is encoded into the data, and which
 * keyboard the direct-value dialog uses. On leaving, collectBarcodeFields copies the displayed
 * texts back into the element, saveBarcodeToDocument appends or replaces it in the document, and
 * openActivityWithState forwards the element, document and keys as extras. The fields barcode,
 * document, barcodeState, passedKey, counterKey and linkOrigin are shared by these methods and by
 * the listener objects, which all receive this activity.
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
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import talvorix.posters.R;
import app.canvas.FieldEditActivity;
import app.legacy.LegacyConfig;
import app.database.PrinterDatabase;
import app.logging.ErrorReporter;
import app.model.BarcodeEncoder;
import app.model.BaseElement;
import app.model.Document2;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.label.PrinterLanguage;
import app.barcodes.DateSource;
import app.barcodes.VariableResolver;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.AboutActivity;
import app.listeners.ActivityPrinterOptions;
import app.listeners.BarcodeCheckDigitClickListener;
import app.listeners.BarcodeDataSourceClickListener;
import app.listeners.BarcodeStandardClickListener;
import app.listeners.BarcodeStandardClickListener2;
import app.listeners.BarcodeStandardClickListener3;
import app.listeners.BarcodeStandardBackListener;
import app.listeners.BarcodeStandardFamilyListener;
import app.listeners.BarcodeStandardTextVisibleClickListener;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.MethodNameMarker;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher3;
import app.listeners.SettingsSelectorActivity;
import app.listeners.StandardBarcodeClickListener;
import app.listeners.StandardBarcodeClickListener2;
import app.listeners.StandardBarcodeClickListener3;
import app.listeners.StandardBarcodeFixedClickListener;
import app.listeners.StandardBarcodePosXClickListener;
import app.listeners.StandardFieldNameClickListener;
import app.listeners.StandardHeightClickListener;
import app.listeners.StandardPositionClickListener;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.ToastUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableFieldLinkActivity;

/**
 * Screen for a single standard barcode field; its state lives in public fields so that the
 * listener objects constructed with this activity can work on the same element and views.
 */
public class ActivityFieldPropertiesBarcodeStandard extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set to the freshly generated key only on the add path, after the default element has already
     * been built, so the element constructed in onCreate never receives it.
     */
    public String barcodeKey;
    /**
     * "FLOATING" while the element is not yet part of the document, otherwise the zIndex of the
     * passed element; collectBarcodeFields writes it into barcode.zIndex, and
     * saveBarcodeToDocument switches it to "SAVED" before appending.
     */
    public String barcodeState;
    public String barcodeCode;
    /**
     * Holds the data-source key that handleVariableType reads from the screen;
     * openActivityWithState forwards it under the database, counter and link key extras.
     */
    public String counterKey;
    /**
     * Set to "standardBarcodeField" before the field-link or database screen is opened, and
     * forwarded as the counter, database and link origin; it stays null on other paths.
     */
    public String linkOrigin;
    
    /**
     * The "Default" views hold the editable values that collectBarcodeFields reads back: serverIp
     * holds the variable type, serverPort the check digit, multiplicity the alignment, posX the
     * element's height, height its lineWidth, smallBarSize its fontSize, wideBarSize its
     * fontFamily, data its fillColor, family its strokeColor and dataSourceKey its variableSource.
     */
    public TextView fieldNameDefaultText;
    public TextView serverIpDefaultText;
    public TextView dataSourceKeyDefaultText;
    public TextView dataDefaultText;
    public TextView familyDefaultText;
    public TextView rotationDefaultText;
    public TextView heightDefaultText;
    public TextView smallBarSizeDefaultText;
    public TextView wideBarSizeDefaultText;
    public TextView posXDefaultText;
    public TextView posYDefaultText;
    public TextView visibleDefaultText;
    public TextView serverPortDefaultText;
    public TextView textVisibleDefaultText;
    public TextView multiplicityDefaultText;
    
    /**
     * Companion views for each value; onCreate gives each one the same click listener as its value
     * view, so a tap on either triggers the same action.
     */
    public TextView fieldNameText;
    public TextView serverIpText;
    public TextView dataSourceKeyText;
    public TextView dataText;
    public TextView familyText;
    public TextView rotationText;
    public TextView heightText;
    public TextView smallBarSizeText;
    public TextView wideBarSizeText;
    public TextView posXText;
    public TextView posYText;
    public TextView visibleText;
    public TextView serverPortText;
    public TextView textVisibleText;
    public TextView multiplicityText;
    
    /**
     * Read from the "passGrid" extra and forwarded unchanged under the same key.
     */
    public boolean passedGrid = false;
    /**
     * Deserialized from the "passingDocument" extra; the edited element is added or replaced here
     * and the object is sent on to the next activity.
     */
    public Document2 document;
    /**
     * The element under edit: a new element built from the layout defaults, or the passed element
     * when modifying.
     */
    public BaseElement barcode;
    /**
     * Non-null only when this screen was opened to modify an existing element; onCreate uses this
     * to choose between the modify and add paths.
     */
    public BaseElement passedBarcode = null;
    
    /**
     * Read from the "changesHappened" extra and passed on; adding a new barcode sets it, and the
     * delete path sends true explicitly.
     */
    public boolean changesHappened = false;
    /**
     * Generated only on the add path; collectBarcodeFields uses it as key and text when the
     * element has no key yet.
     */
    public String newBarcodeKey;

    /**
     * Labelled Save when modifying and Add when adding; its click listener is the
     * BarcodeStandardBackListener built in onCreate.
     */
    public Button saveButton;

    /**
     * The "-" default is replaced by the "passingKey" extra in onCreate, which yields null when
     * the extra is missing; the value "barcodeDataSource" makes onCreate call handleVariableType,
     * and handleVariableType overwrites it before opening the date-time or counter screens.
     */
    public String passedKey = "-";
    public String passedOrigin = null;
    /**
     * Family chosen before this screen opened; applied to a new element only, never to a modified
     * one.
     */
    public String passedBarType;
    /**
     * Purchase lists taken from the Intent, handed to the LicenseManager and forwarded unchanged
     * by openActivityWithState.
     */
    public ArrayList<String> passedPurchasesInapp;
    public ArrayList<String> passedPurchasesSubs;

    /**
     * Created in onCreate; showDirectValueDialog requires it to be non-null, so that dialog can
     * only run after onCreate has built it.
     */
    public LicenseManager purchasesManager;

    /**
     * Only created on the add path, where it feeds the key builder.
     */
    public DateSource keyGenerator;
    /**
     * Created first in onCreate so the later catch blocks and onDestroy have a reporter to log to.
     */
    public ErrorReporter errorLogger;
    /**
     * Ad manager: scheduled in onCreate, used to show an ad before the document design screen
     * starts, and torn down in onDestroy.
     */
    public AdManager stateHandler;

    /**
     * Rows hidden according to the barcode family; dataSourceKeyLayout also receives the
     * data-source click listener.
     */
    public LinearLayout dataSourceKeyLayout;
    public LinearLayout wideBarSizeLayout;
    public LinearLayout smallBarSizeLayout;
    public LinearLayout multiplicityLayout;
    public LinearLayout serverPortLayout;

    /**
     * Built once in onCreate and reused; openActivityWithState adds the state extras each time one
     * of them is launched. mainIntent and aboutIntent stay null when the app label matches neither
     * app name.
     */
    public Intent selectorOptionsIntent;
    public Intent documentDesignIntent;
    public Intent counterIntent;
    public Intent databaseIntent;
    public Intent fieldLinkIntent;
    public Intent mainIntent;
    public Intent labelIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent aboutIntent;

    /**
     * Filled in onCreate with listener objects that each receive this activity, and attached to
     * both views of their row.
     */
    public View.OnClickListener fieldNameClickListener;
    public View.OnClickListener serverIpClickListener;
    public View.OnClickListener dataSourceKeyClickListener;
    public View.OnClickListener dataClickListener;
    public View.OnClickListener familyClickListener;
    public View.OnClickListener rotationClickListener;
    public View.OnClickListener smallBarSizeClickListener;
    public View.OnClickListener wideBarSizeClickListener;
    public View.OnClickListener heightClickListener;
    public View.OnClickListener posXClickListener;
    public View.OnClickListener posYClickListener;
    public View.OnClickListener textVisibleClickListener;
    public View.OnClickListener serverPortClickListener;
    public View.OnClickListener visibleClickListener;
    public View.OnClickListener saveClickListener;
    public View.OnClickListener multiplicityClickListener;



/**
 * Builds the screen in a fixed order: ads and action bar, Intent extras and target Intents, view
 * lookups, the element (new or passed), family-dependent visibility and data encoding, listeners,
 * then the printer counter warning. The element must exist before the family checks, and the views
 * must be found before the element is built, because the defaults are read from them.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before anything else so failures later in onCreate can be reported.
    errorLogger = new ErrorReporter(getApplicationContext());
    setContentView(R.layout.activity_field_properties_barcode);

    // Places a banner in the main layout and starts the ad schedule used later by showAdThenStart.
    BannerAdView someView = new BannerAdView(getApplicationContext());
    LinearLayout someLayout = (LinearLayout) findViewById(R.id.lytMain);
    someView.showBanner(someLayout, null);
    stateHandler = new AdManager(this, getApplicationContext());
    stateHandler.scheduleAds();

    // setting the action bar
    ActionBar actionBar = getSupportActionBar();
    // The title is hidden and replaced by a custom view that carries the title text and the app
    // logo.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View customView = inflater.inflate(R.layout.action_bar_customized, null);
    actionBar.setCustomView(customView);

    TextView txtTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
    txtTitle.setText(getString(R.string.GeneralBarcode));
    ImageView imgIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);
    Context context = getApplicationContext();
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    int stringId = applicationInfo.labelRes;
    // A label resource id of 0 means the label is set as plain text, so nonLocalizedLabel is used;
    // otherwise the label is resolved from resources.
    final String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    // The logo follows the app label: one image for the labels app name, another for the posters
    // app name, and a default image for any other label.
    if(appName.equals(context.getString(R.string.app_name_labels)))
    imgIcon.setImageResource(R.drawable.labels_logo);
    else if(appName.equals(context.getString(R.string.app_name_posters)))
    imgIcon.setImageResource(R.drawable.posters_logo);
    else
    imgIcon.setImageResource(R.drawable.logo_full_rvs);

    // Colours the action bar background and tints the back arrow by multiplying it with the arrow
    // colour.
    int actionBarButtonBackColorID = R.color.ble_actionbar_button_backcolor;
    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(actionBarButtonBackColorID));
    actionBar.setBackgroundDrawable(colorDrawable);
    int actionBarButtonArrowColorID = R.color.ble_actionbar_button_arrowcolor;
    Drawable upArrow2 = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    upArrow2.setColorFilter(getResources().getColor(actionBarButtonArrowColorID), PorterDuff.Mode.MULTIPLY);
    actionBar.setHomeAsUpIndicator(upArrow2);

    // The current false value is the fallback, so a missing extra leaves changesHappened false.
    changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
    passedGrid = getIntent().getBooleanExtra("passGrid",false);
    // Each extra is read once here; a missing extra gives null, except the two booleans, which
    // fall back to their defaults.
    document = (Document2)getIntent().getSerializableExtra("passingDocument");
    passedBarcode = (BaseElement)getIntent().getSerializableExtra("passingBarcode");
    passedKey = getIntent().getStringExtra("passingKey");
    passedBarType = getIntent().getStringExtra("passingBarType");
    passedOrigin = getIntent().getStringExtra("passingOrigin");
    passedPurchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
    passedPurchasesSubs = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
    // The license manager is built from the forwarded purchase lists.
    purchasesManager = new LicenseManager(getApplicationContext(), passedPurchasesSubs, passedPurchasesInapp);
    // Target screens reached either through the variable-type handling or through the menu.
    selectorOptionsIntent = new Intent(this, ActivitySelectorOptions.class);
    documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
    counterIntent = new Intent(this, VariableCounterActivity.class);
    databaseIntent = new Intent(this, VariableDatabaseActivity.class);
    fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);
    Context context3 = getApplicationContext();
    ApplicationInfo applicationInfo3 = context3.getApplicationInfo();
    int stringId3 = applicationInfo3.labelRes;
    final String appName3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : context3.getString(stringId3);
    // The labels app name selects MainMenuActivity; the next line replaces it with
    // PostersActivityMain only for the posters name and otherwise keeps the previous value, which
    // may be null.
    mainIntent = appName3.equals(context3.getString(R.string.app_name_labels))?new Intent(context3, MainMenuActivity.class):null;
    mainIntent = appName3.equals(context3.getString(R.string.app_name_posters))? new Intent(context3, PostersActivityMain.class):mainIntent;
    toolsIntent = new Intent(this, ToolsMenuActivity.class);
    settingsIntent = new Intent(this, SettingsSelectorActivity.class);
    labelIntent = new Intent(this, LabelSelectorActivity.class);
    Context context4 = getApplicationContext();
    ApplicationInfo applicationInfo4 = context4.getApplicationInfo();
    int stringId4 = applicationInfo4.labelRes;
    final String appName4 = stringId4 == 0 ? applicationInfo4.nonLocalizedLabel.toString() : context4.getString(stringId4);
    // Same label-based choice as for mainIntent, between the two about screens.
    aboutIntent = appName4.equals(context4.getString(R.string.app_name_labels))?new Intent(context4, AboutActivity.class):null;
    aboutIntent = appName4.equals(context4.getString(R.string.app_name_posters))? new Intent(context4, PostersActivityAbout.class):aboutIntent;
    new Intent(this, ActivityPrinterOptions.class);

    // Value and companion views for every property row; these IDs must exist in the layout or the
    // casts and later calls fail.
    fieldNameText = (TextView) findViewById(R.id.afpbTXTFieldName);
    serverIpText = (TextView) findViewById(R.id.apcoTXTServerIP);
    dataSourceKeyText = (TextView) findViewById(R.id.afpbBarcodeDataSourceKey);
    dataText = (TextView) findViewById(R.id.afpbBarcodeData);
    familyText = (TextView) findViewById(R.id.afpbBarcodeFamily);
    rotationText = (TextView) findViewById(R.id.afpbBarcodeRotation);
    smallBarSizeText = (TextView) findViewById(R.id.afpbBarcodeSmallBarSize);
    wideBarSizeText = (TextView) findViewById(R.id.afpbBarcodeWideBarSize);
    heightText = (TextView) findViewById(R.id.afpbBarcodeHeight);
    posXText = (TextView) findViewById(R.id.afpbBarcodePosX);
    posYText = (TextView) findViewById(R.id.afpbBarcodePosY);
    visibleText = (TextView) findViewById(R.id.afpbBarcodeVisible);
    serverPortText = (TextView) findViewById(R.id.apcoTXTServerPort);
    textVisibleText = (TextView) findViewById(R.id.afpbBarcodeTextVisible);
    multiplicityText = (TextView) findViewById(R.id.afpbBarcodeMultiplicity);


    fieldNameDefaultText = (TextView) findViewById(R.id.afpbTXTFieldNameDefault);
    serverIpDefaultText = (TextView) findViewById(R.id.apcoTXTServerIPDefault);
    dataSourceKeyDefaultText = (TextView) findViewById(R.id.afpbBarcodeDataSourceKeyDefault);
    dataDefaultText = (TextView) findViewById(R.id.afpbBarcodeDataDefault);
    familyDefaultText = (TextView) findViewById(R.id.afpbBarcodeFamilyDefault);
    rotationDefaultText = (TextView) findViewById(R.id.afpbBarcodeRotationDefault);
    smallBarSizeDefaultText = (TextView) findViewById(R.id.afpbBarcodeSmallBarSizeDefault);
    wideBarSizeDefaultText = (TextView) findViewById(R.id.afpbBarcodeWideBarSizeDefault);
    heightDefaultText = (TextView) findViewById(R.id.afpbBarcodeHeightDefault);
    posXDefaultText = (TextView) findViewById(R.id.afpbBarcodePosXDefault);
    posYDefaultText = (TextView) findViewById(R.id.afpbBarcodePosYDefault);
    visibleDefaultText = (TextView) findViewById(R.id.afpbBarcodeVisibleDefault);
    serverPortDefaultText = (TextView) findViewById(R.id.apcoTXTServerPortDefault);
    textVisibleDefaultText = (TextView) findViewById(R.id.afpbBarcodeTextVisibleDefault);
    multiplicityDefaultText = (TextView) findViewById(R.id.afpbBarcodeMultiplicityDefault);

    dataSourceKeyLayout = (LinearLayout) findViewById(R.id.afpbLYTDataSourceKey);
    wideBarSizeLayout = (LinearLayout) findViewById(R.id.afpbLYTBarcodeWideBarSize);
    smallBarSizeLayout = (LinearLayout) findViewById(R.id.afpbLYTBarcodeSmallBarSize);
    multiplicityLayout = (LinearLayout) findViewById(R.id.afpbLYTBarcodeMultiplicity);
    serverPortLayout = (LinearLayout) findViewById(R.id.apcoLYTServerPort);

    saveButton = (Button) findViewById(R.id.apcoBTNSave);

    // A default element is built from the texts the layout shows at start-up, with state
    // "FLOATING"; barcodeKey and barcodeCode are still unset at this point on a new instance.
    barcode = new BaseElement(barcodeKey, barcodeCode, fieldNameDefaultText.getText().toString(),serverIpDefaultText.getText().toString(),
            dataSourceKeyDefaultText.getText().toString(),dataDefaultText.getText().toString(),familyDefaultText.getText().toString(),
            rotationDefaultText.getText().toString(),posXDefaultText.getText().toString(),posYDefaultText.getText().toString(),
            smallBarSizeDefaultText.getText().toString(),wideBarSizeDefaultText.getText().toString(),heightDefaultText.getText().toString(),
            multiplicityDefaultText.getText().toString(),textVisibleDefaultText.getText().toString()
            ,serverPortDefaultText.getText().toString(),visibleDefaultText.getText().toString(),"FLOATING");

    // A new element is floating until saveBarcodeToDocument appends it to the document.
    barcodeState = "FLOATING";

    // invoking activity through modify options
    if(passedBarcode != null){

    // Modify path: the passed element replaces the default one, and its own zIndex becomes the
    // state, so saving later replaces it by key instead of appending.
    barcode = passedBarcode;
    saveButton.setText(getString(R.string.GeneralSave));
    barcodeState = barcode.zIndex;

    }
    // invoking activity through add options
    else{

    // generate a new key for the barcode
    keyGenerator = new DateSource(getApplicationContext());
    // The new key is built from a "BARCODE" prefix and the date source; it also becomes the
    // element's name, which is what the delete action later selects by.
    StringBuilder keyBuilder = new StringBuilder("BARCODE");
    newBarcodeKey = TextBuilderUtil.buildString(keyGenerator, keyBuilder);
    barcodeKey = newBarcodeKey;
    barcodeCode = newBarcodeKey;
    barcode.name = newBarcodeKey;

    saveButton.setText(getString(R.string.GeneralAdd));

    // A family chosen before opening this screen overrides the layout default.
    if(passedBarType!=null){barcode.strokeColor = passedBarType;}

    }

    // Each family test is an independent if, so a later match overrides an earlier one.
    // checkOption ends true only for EAN13, EAN8, ITF14, Code39 and Code39Extended, and stays
    // false for an unmatched family.
    boolean QR = false;
    // hide the check digit option for families that do not use it
    String barcodeFamily = barcode.strokeColor;
    Context Cnt = getApplicationContext();
    boolean checkOption = false;
    if(ResourceStringMatcher3.matchesResourceString(Cnt, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily)){checkOption = false; }
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));QR = true;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));QR = true;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));QR = true;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));QR = false;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));QR = false;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));QR = false;}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily)){checkOption = false; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));QR = false;}

    // Families without the option lose the check-digit row, and the element's check digit is
    // forced to the "No" value; for a QR element the row is hidden and the check digit is set to
    // No.
    if(!checkOption){serverPortLayout.setVisibility(View.GONE); barcode.checkDigit = getResources().getString(R.string.LIST_Values_BarcodeCheckDigitNo);}
    if(QR){ getResources().getString(R.string.LIST_Values_BarcodeCheckDigitYes);}

    // assignment of new values and redraw action

    barcode.zIndex = barcodeState;

    // Copies the element onto the screen; from here on the displayed texts, not the element, are
    // the working copy.
    fieldNameDefaultText.setText(barcode.name);
    serverIpDefaultText.setText(barcode.variableType);
    dataSourceKeyDefaultText.setText(barcode.variableSource);
    dataDefaultText.setText(barcode.fillColor);
    familyDefaultText.setText(barcode.strokeColor);
    rotationDefaultText.setText(barcode.rotation);
    smallBarSizeDefaultText.setText(barcode.fontSize);
    wideBarSizeDefaultText.setText(barcode.fontFamily);
    // numeric values are rounded to two decimals, other text is shown unchanged
    String heightValue = barcode.lineWidth;
    try {
        double parsedHeight = Double.parseDouble(heightValue);
        double factor = (long) Math.pow(10.0, 2.0);
        heightValue = Double.toString(Math.round(parsedHeight * factor) / factor);
    } catch (NumberFormatException ex) {
        // not a number, keep the text as it is
    }
    heightDefaultText.setText(heightValue);
    // Same two-decimal rounding for the element's height, shown in the posX row.
    String posXValue = barcode.height;
    try {
        double parsedPosX = Double.parseDouble(posXValue);
        double factor = (long) Math.pow(10.0, 2.0);
        posXValue = Double.toString(Math.round(parsedPosX * factor) / factor);
    } catch (NumberFormatException ex) {
        // not a number, keep the text as it is
    }
    posXDefaultText.setText(posXValue);
    // Same two-decimal rounding for posY.
    String posYValue = barcode.posY;
    try {
        double parsedPosY = Double.parseDouble(posYValue);
        double factor = (long) Math.pow(10.0, 2.0);
        posYValue = Double.toString(Math.round(parsedPosY * factor) / factor);
    } catch (NumberFormatException ex) {
        // not a number, keep the text as it is
    }
    posYDefaultText.setText(posYValue);
    visibleDefaultText.setText(barcode.visible);
    serverPortDefaultText.setText(barcode.checkDigit);
    textVisibleDefaultText.setText(barcode.showText);
    multiplicityDefaultText.setText(barcode.alignment);

    // Resolves the displayed data from the variable type, source key and raw data; the resolver's
    // value replaces the displayed data and is cast to String.
    VariableResolver resolver = new VariableResolver(this.getApplicationContext(), document, serverIpDefaultText.getText().toString(), dataSourceKeyDefaultText.getText().toString(), dataDefaultText.getText().toString(), null, "0");
    dataDefaultText.setText((String) resolver.value);
    // The family is read back from the displayed text, which at this point equals barcode.strokeColor.
    String barcodeFamily2 = familyDefaultText.getText().toString();
    Context Cnt2 = getApplicationContext();
    boolean checkOption2 = false;
    boolean fixedWidthBarcode2 = false;
    // Second family table: checkOption2 is true only for EAN13, EAN8 and ITF14, unlike the first
    // table, which also includes Code39. fixedWidthBarcode2 ends true for EAN13, EAN8, Code128A,
    // Code128B, Code128C and GS1128.
    if(ResourceStringMatcher3.matchesResourceString(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily2)){checkOption2 = false; fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));fixedWidthBarcode2 = false;}

    // For those three families, the family, check-digit text and resolved data go to
    // BarcodeEncoder, and its result replaces the displayed data; collectBarcodeFields can later
    // cut the data back to its leading digits.
    if(checkOption2){BarcodeEncoder encoder = new BarcodeEncoder(familyDefaultText.getText().toString(), serverPortDefaultText.getText().toString(), dataDefaultText.getText().toString(), getApplicationContext(), false); dataDefaultText.setText(encoder.encode());}
    // Fixed-width families do not show the small and wide bar sizes; all other families hide the
    // multiplicity row and have their bar ratio checked.
    if(fixedWidthBarcode2){wideBarSizeLayout.setVisibility(View.GONE); smallBarSizeLayout.setVisibility(View.GONE);}

    else{
    multiplicityLayout.setVisibility(View.GONE);
    // Both bar sizes must be numeric text here, because parseDouble throws for anything else.
    double barSizeWide = Double.parseDouble(barcode.fontFamily);
    double barSizeSmall = Double.parseDouble(barcode.fontSize);
    // Wide 8 over small 2 gives 4, which is out of range, so a notice appears and the wide size
    // shows ceil(2 × 2) = 4. If both sizes are 0, the ratio is NaN, both comparisons are false and
    // nothing is reset.
    double barSizeRatio = barSizeWide / barSizeSmall;
    // The reset value is the small size times two, rounded up; 2.7 becomes 6. Only
    // the displayed text changes, and the element takes it on the next collect.
    if(barSizeRatio > 3 || barSizeRatio < 2){Toast.makeText(this.getApplicationContext(), getString(R.string.NOTICE_BarcodeRatioOut)+" 2 & 3",Toast.LENGTH_LONG).show();int resetValue = (int) Math.ceil(Double.parseDouble(barcode.fontSize)*2);wideBarSizeDefaultText.setText(Integer.toString(resetValue));}

    }

    // triggering activity stacks trough variable options
    if(passedKey != null && passedKey.equals("barcodeDataSource")){
    handleVariableType();
    }

    // These variable types get their key elsewhere, so the data-source key text is hidden for
    // database, field link, counter, date offset and check digit.
    String selectedVariableType = serverIpDefaultText.getText().toString();
    if(selectedVariableType.equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)) || selectedVariableType.equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)) || selectedVariableType.equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) || selectedVariableType.equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)) || selectedVariableType.equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))){
    dataSourceKeyDefaultText.setVisibility(View.GONE);
    }


    Context ctx = getApplicationContext();
    new BillingActivity(ctx);

    // Each listener receives this activity and works on its public fields.
    fieldNameClickListener = new StandardFieldNameClickListener(this);


    multiplicityClickListener = new StandardBarcodeClickListener3(this);

    saveClickListener = new BarcodeStandardBackListener(this);

    serverIpClickListener = new BarcodeDataSourceClickListener(this);

    familyClickListener = new BarcodeStandardFamilyListener(this);

    textVisibleClickListener = new BarcodeStandardTextVisibleClickListener(this);

    serverPortClickListener = new BarcodeCheckDigitClickListener(this);

    rotationClickListener = new BarcodeStandardClickListener(this);

    visibleClickListener = new BarcodeStandardClickListener2(this);

    dataSourceKeyClickListener = new StandardBarcodeFixedClickListener(this);

    dataClickListener = new BarcodeStandardClickListener3(this);

    heightClickListener = new StandardHeightClickListener(this);

    posXClickListener = new StandardBarcodePosXClickListener(this);

    posYClickListener = new StandardPositionClickListener(this);

    smallBarSizeClickListener = new StandardBarcodeClickListener(this);

    wideBarSizeClickListener = new StandardBarcodeClickListener2(this);

    // assigning listeners
    heightText.setOnClickListener(heightClickListener);
    heightDefaultText.setOnClickListener(heightClickListener);
    wideBarSizeText.setOnClickListener(wideBarSizeClickListener);
    wideBarSizeDefaultText.setOnClickListener(wideBarSizeClickListener);
    dataText.setOnClickListener(dataClickListener);
    dataDefaultText.setOnClickListener(dataClickListener);
    serverIpText.setOnClickListener(serverIpClickListener);
    serverIpDefaultText.setOnClickListener(serverIpClickListener);
    dataSourceKeyText.setOnClickListener(dataSourceKeyClickListener);
    dataSourceKeyDefaultText.setOnClickListener(dataSourceKeyClickListener);
    // The whole data-source row is tappable as well as its two texts.
    dataSourceKeyLayout.setOnClickListener(dataSourceKeyClickListener);
    familyText.setOnClickListener(familyClickListener);
    familyDefaultText.setOnClickListener(familyClickListener);
    fieldNameText.setOnClickListener(fieldNameClickListener);
    fieldNameDefaultText.setOnClickListener(fieldNameClickListener);
    visibleText.setOnClickListener(visibleClickListener);
    visibleDefaultText.setOnClickListener(visibleClickListener);
    multiplicityText.setOnClickListener(multiplicityClickListener);
    multiplicityDefaultText.setOnClickListener(multiplicityClickListener);
    posXText.setOnClickListener(posXClickListener);
    posXDefaultText.setOnClickListener(posXClickListener);
    posYText.setOnClickListener(posYClickListener);
    posYDefaultText.setOnClickListener(posYClickListener);
    rotationText.setOnClickListener(rotationClickListener);
    rotationDefaultText.setOnClickListener(rotationClickListener);
    serverPortText.setOnClickListener(serverPortClickListener);
    serverPortDefaultText.setOnClickListener(serverPortClickListener);
    textVisibleText.setOnClickListener(textVisibleClickListener);
    textVisibleDefaultText.setOnClickListener(textVisibleClickListener);
    smallBarSizeText.setOnClickListener(smallBarSizeClickListener);
    smallBarSizeDefaultText.setOnClickListener(smallBarSizeClickListener);

    saveButton.setOnClickListener(saveClickListener);

    // check if printing technology will be able to run field counters
    Context ctx2 = getApplicationContext();
    PrinterSettings printerData;
    PrinterDatabase printerDb = new PrinterDatabase(ctx2);
    PrinterLanguage documentLanguage;
    printerData = printerDb.getDefaultPrinter();
    if(printerData!=null && printerData.brand!=null && printerData.model !=null){
    PrinterConfig printerConfig = new PrinterConfig(ctx2,printerData.brand,printerData.model);
    documentLanguage = new PrinterLanguage(printerConfig.resolution);
    }
    else{
    new PrinterConfig(ctx2,"Zebra","Zebra GK420t");
    documentLanguage = new PrinterLanguage("ZPL");
    }


    // A counter variable on a language without counter support only shows a warning; the value is
    // still kept.
    if(serverIpDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) && documentLanguage.supportsCounters == false){
    ToastUtils.showToast(ctx2, R.string.WARNING_ProtocolFieldCounter, ctx2, Toast.LENGTH_LONG);
    }

    try{
    Context c8 = getApplicationContext();
    LegacyConfig legacyConfigManager = new LegacyConfig(c8);

    if(!legacyConfigManager.getValue(c8.getString(R.string.zConfigDistributorLicensed)).equals(c8.getString(R.string.GeneralTrue)))
    {
    legacyConfigManager.getValue(c8.getString(R.string.zConfigDistributorLicensed)).equals(c8.getString(R.string.GeneralMaybe));
    }
    }
    catch(Exception ex){
    // Any exception from the configuration lookup is logged, and onCreate continues.
    ErrorLogger.logError(ex, errorLogger, getClass().getSimpleName(), MethodNameMarker.class.getSimpleName());
    }

}

/**
 * The system back key takes the same path as the action bar home button.
 */
@Override
public void onBackPressed() {
    handleBackNavigation();
}

/**
 * Saving must come first so the document passed on already holds the element;
 * openActivityWithState then collects the fields again and forwards the state.
 */
public void handleBackNavigation() {
    if(passedOrigin != null){
    passedOrigin.equals("formAddField");
    }
    saveBarcodeToDocument();
    openActivityWithState(documentDesignIntent);
}

/**
 * Every item except home asks for confirmation first. An id that matches no branch goes to the
 * superclass before the builder is used, so the builder is non-null whenever the dialog code below
 * is reached. The delete id must equal the one added in onCreateOptionsMenu.
 */
@Override
public boolean onOptionsItemSelected(final MenuItem item)
{
    AlertDialog.Builder alertDialogBuilder = null;
    DialogInterface.OnClickListener yesListener;
    DialogInterface.OnClickListener noListener;
    final int MENU_ITEM_DELETE = 12345;
    int itemId = item.getItemId();
    if(itemId == MENU_ITEM_DELETE){
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_FieldDelete);
    yesListener = new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog,int id)
    {
        // Delete goes through FieldEditActivity, which is given the document, the action "DELETE"
        // and the element's name. The updated document and a true change flag are sent straight to
        // the design screen without collecting fields or showing an ad.
        FieldEditActivity edit = new FieldEditActivity(getApplicationContext(),null,null,null,null,"0","0",null,null);
        edit.items = document;	//passing the hash model object
        edit.action = "DELETE";
        edit.selectedId = barcode.name;
        edit.applyActionToSelected();
        document = edit.items;
        documentDesignIntent.putExtra("passingDocument",document);
        documentDesignIntent.putExtra("changesHappened",true);
        startActivity(documentDesignIntent);
        finish();
    }};
    noListener = new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog,int id)
    {dialog.cancel();}
    };
    } else if (itemId == R.id.mnuMain) {
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    // Leaving for another screen goes through openActivityWithState, so the edited element and
    // document travel along even though they are not saved into the document.
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        openActivityWithState(mainIntent);
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    } else if (itemId == R.id.mnuLabel) {
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        openActivityWithState(labelIntent);
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    } else if (itemId == R.id.mnuTools) {
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        openActivityWithState(toolsIntent);
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    } else if (itemId == R.id.mnuAbout) {
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        openActivityWithState(aboutIntent);
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    } else if (itemId == R.id.mnuSettings) {
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        openActivityWithState(settingsIntent);
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    }
    else if (itemId == R.id.mnuQuit) {
    // Quit only finishes this activity; nothing is collected or saved.
    alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
    yesListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        finish();
    }
    };
    noListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
    };
    }
    else if (itemId == android.R.id.home) {
    // Home saves and returns to the document design, as the back key does.
    handleBackNavigation();
    return true;
    }
    else{
    return super.onOptionsItemSelected(item);
    }

    alertDialogBuilder.setPositiveButton(R.string.GeneralYES, yesListener);
    alertDialogBuilder.setNegativeButton(R.string.GeneralNO, noListener);
    alertDialogBuilder.show();
    return true;
}

/**
 * The delete item is added in code at order 0 with the same 12345 id that onOptionsItemSelected
 * tests; the right-hand menu is then inflated from resources.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu){

    int nOrder = 0;
    MenuInflater inflater = getMenuInflater();
    final int MENU_ITEM_DELETE = 12345;
    menu.add(nOrder, MENU_ITEM_DELETE, nOrder, getString(R.string.ACTIVITY_AEL_BTNDelete));
    inflater.inflate(R.menu.action_bar_rightmenu, menu);
    return super.onCreateOptionsMenu(menu);
}

// stores the screen values in the barcode and passes the editing state on to the target activity
public final void openActivityWithState(Intent intentContainingThisActivity){
    // Collecting first makes the "passingBarcode" extra carry the values currently on screen.
    collectBarcodeFields();
    intentContainingThisActivity.putExtra("changesHappened", changesHappened);
    intentContainingThisActivity.putExtra("passingBarcode", barcode);
    intentContainingThisActivity.putExtra("passingDocument", document);
    intentContainingThisActivity.putExtra("passingKey", passedKey);
    intentContainingThisActivity.putExtra("passingContainer", "BARCODES");
    intentContainingThisActivity.putExtra("passingCounterOrigin", linkOrigin);
    intentContainingThisActivity.putExtra("passingDatabaseOrigin", linkOrigin);
    intentContainingThisActivity.putExtra("passingDatabaseKey", counterKey);
    intentContainingThisActivity.putExtra("passingCounterKey", counterKey);
    intentContainingThisActivity.putExtra("passingCounterOrigin", "standardBarcodeField");
    intentContainingThisActivity.putExtra("passingKey", passedKey);
    intentContainingThisActivity.putExtra("passingLinkKey", counterKey);
    intentContainingThisActivity.putExtra("passingLinkOrigin", linkOrigin);
    intentContainingThisActivity.putExtra("passingCDKey", serverIpDefaultText.getText().toString());
    intentContainingThisActivity.putExtra("passingCDOrigin", "standardBarcodeField");
    intentContainingThisActivity.putExtra("passingOrigin", passedOrigin);
    intentContainingThisActivity.putExtra("passPurchasesInapp", passedPurchasesInapp);
    intentContainingThisActivity.putExtra("passPurchasesSubs", passedPurchasesSubs);
    intentContainingThisActivity.putExtra("passGrid", passedGrid);
    // Intent does not override equals, so this is an identity check against the stored design
    // Intent: that one starts after an ad without finishing here, while any other target is
    // started and this activity finishes.
    if(intentContainingThisActivity.equals(documentDesignIntent)){
    stateHandler.showAdThenStart(intentContainingThisActivity);
    }
    else{
    startActivity(intentContainingThisActivity);
    finish();
    }
}


/**
 * Ad teardown failures are reported and do not stop the activity from being destroyed.
 */
@Override
public void onDestroy(){
    try{
    stateHandler.destroyAds();
    }
    catch(Exception ex){
    errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ),ex.getMessage());
    }
    super.onDestroy();
}

/**
 * Writes every displayed value into the element and sets its zIndex from barcodeState. It is
 * called before any state is forwarded and before an element is stored in the document.
 */
public final void collectBarcodeFields(){
    // copies the values shown on screen into the barcode object
    boolean checkOption2 = false;
    boolean substringMode = false;
    int linearPosition = 0;
    // An element without a key gets the generated key as both key and text; on the modify path the
    // passed element keeps its own key.
    if(barcode.key==null){barcode.key=newBarcodeKey; barcode.text=newBarcodeKey;}
    barcode.fillColor = dataDefaultText.getText().toString();
    String barcodeFamily2 = familyDefaultText.getText().toString();
    Context Cnt2 = getApplicationContext();
    // linearPosition is the number of data characters kept: 12 for EAN13, 7 for EAN8, 13 for ITF14
    // and 1 otherwise. Together, checkOption2 and substringMode are true only for EAN13, EAN8 and
    // ITF14.
    if(ResourceStringMatcher3.matchesResourceString(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily2)){linearPosition = 12; checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily2)){linearPosition = 7; checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily2)){linearPosition = 13; checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));substringMode = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));substringMode = true;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily2)){linearPosition = 1; checkOption2 = false;substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = false;}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily2)){linearPosition = 1; checkOption2 = false;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));substringMode = false;}

    // with an automatic check digit only the data part before it is stored
    boolean newElementValue = (checkOption2 && substringMode && serverPortDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_FieldTextVisibleYes)));
    if(newElementValue)
    {
    String r;
    String barcodeData = dataDefaultText.getText().toString();
    r = barcodeData.substring(0, linearPosition);
    String barcodeDataSubstring = r;
    barcode.fillColor = barcodeDataSubstring;
    }
    // The remaining rows are copied straight from their texts, using the same row-to-field mapping
    // as when they were displayed.
    barcode.lineWidth = heightDefaultText.getText().toString();
    barcode.rotation = rotationDefaultText.getText().toString();
    barcode.fontSize = smallBarSizeDefaultText.getText().toString();
    barcode.fontFamily = wideBarSizeDefaultText.getText().toString();
    barcode.alignment = wideBarSizeDefaultText.getText().toString();
    barcode.showText = textVisibleDefaultText.getText().toString();
    barcode.strokeColor = familyDefaultText.getText().toString();
    barcode.checkDigit = serverPortDefaultText.getText().toString();
    barcode.name = fieldNameDefaultText.getText().toString();
    barcode.visible = visibleDefaultText.getText().toString();
    barcode.alignment = multiplicityDefaultText.getText().toString();
    barcode.height = posXDefaultText.getText().toString();
    barcode.posY = posYDefaultText.getText().toString();
    barcode.variableSource = dataSourceKeyDefaultText.getText().toString();
    barcode.variableType = serverIpDefaultText.getText().toString();
    // For a new element, saveBarcodeToDocument has already set the state to "SAVED", so the stored
    // element is no longer floating.
    barcode.zIndex = barcodeState;

}

/**
 * A floating element is appended once, and its state becomes "SAVED", so a second save does not
 * add it again. Any other element replaces each document entry with the same key; when no entry
 * matches, nothing is stored. A null zIndex counts as saved. changesHappened is set only on the
 * append path, and any exception, such as a missing document, is logged instead of thrown.
 */
public final void saveBarcodeToDocument(){
    try{
    if(barcode.zIndex == null){barcode.zIndex = "SAVED";}
    if(barcode.zIndex.equals("FLOATING")){
    barcodeState = "SAVED";
    collectBarcodeFields();
    document.barcodes.add(barcode);
    changesHappened = true;
    }
    else{

    int i = 0;
    // The scan does not stop at the first match, so duplicate keys are all replaced by the same
    // element object.
    while (i < document.barcodeCount())
    {
    if(document.getBarcode(i).key.equals(barcode.key)){
    collectBarcodeFields();
    document.setBarcode(i, barcode);
    }
    i++;
    }
    }
    }
    catch(Exception ex){ErrorLogger.logError(ex, errorLogger, getClass().getSimpleName(), getString(R.string.GeneralA));}
}

/**
 * Shows a text box filled with the current data. OK stores the typed text, resolves it through
 * VariableResolver, and re-encodes it with the check digit for EAN13, EAN8 and ITF14, the same
 * rule onCreate applies. Throws NullPointerException if purchasesManager was never created.
 */
public final void showDirectValueDialog() {
    Objects.requireNonNull(purchasesManager);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    final EditText input = new EditText(this);
    // listening and dismiss action for dialogs buttons
    DialogInterface.OnClickListener dimDialogListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    };
    // handling positive response
    DialogInterface.OnClickListener okDialogListener = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog,int id)
    {

    // The typed text is shown first because the resolver reads its raw input back from the data
    // view.
    dataDefaultText.setText(input.getText().toString());
    VariableResolver resolver = new VariableResolver(getApplicationContext(), document, serverIpDefaultText.getText().toString(), dataSourceKeyDefaultText.getText().toString(), dataDefaultText.getText().toString(), null, "0");
    dataDefaultText.setText((String) resolver.value);
    String barcodeFamily2 = familyDefaultText.getText().toString();
    Context Cnt2 = getApplicationContext();
    boolean checkOption2 = false;
    // Same check-digit family table as in onCreate: only EAN13, EAN8 and ITF14 set the flag.
    if(ResourceStringMatcher3.matchesResourceString(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily2)){checkOption2 = true;String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily2)){checkOption2 = false; }
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt2, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily2)){checkOption2 = false; String txtValue =(Cnt2.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}

    if(checkOption2){BarcodeEncoder encoder = new BarcodeEncoder(familyDefaultText.getText().toString(), serverPortDefaultText.getText().toString(), dataDefaultText.getText().toString(), getApplicationContext(), false); dataDefaultText.setText(encoder.encode());}

    }
    };

    builder.setTitle(R.string.GeneralDefaultValue);

    // families whose data may contain letters get a text keyboard, the others a numeric one
    String barcodeFamily = familyDefaultText.getText().toString();
    Context Cnt = getApplicationContext();
    boolean checkOption = false;
    if(ResourceStringMatcher3.matchesResourceString(Cnt, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily)){String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily)){String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily)){String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily)){checkOption = true;String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily)){checkOption = false; }
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}
    if(ResourceStringComparator.matches(Cnt, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily)){checkOption = true; String txtValue =(Cnt.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));}

    if(checkOption){input.setInputType(InputType.TYPE_CLASS_TEXT);}
    else{input.setInputType(InputType.TYPE_CLASS_NUMBER);}
    // Pre-fills the box with the data currently shown, so cancelling leaves everything unchanged.
    input.setText(dataDefaultText.getText().toString());
    builder.setView(input);
    builder.setPositiveButton(R.string.GeneralOK, okDialogListener);
    builder.setNegativeButton(R.string.GeneralCancel, dimDialogListener);
    builder.show();

}

/**
 * Acts on the variable type shown on screen. Direct value and input form open dialogs, while
 * date-time, counter, field link and database set the keys the target screen needs and leave
 * through openActivityWithState. The tests are independent ifs checked one after another.
 */
public final void handleVariableType() {
    if(serverIpDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)) ){
    showDirectValueDialog();
    }

    if(serverIpDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm)) ){
    AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
    final EditText input2 = new EditText(this);
    alert2.setTitle(R.string.LIST_Values_VariableTypeInputForm);
    input2.setInputType(InputType.TYPE_CLASS_TEXT);
    alert2.setView(input2);
    alert2.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int whichButton) {
        // The input-form text becomes the data-source key, not the data itself.
        TextCopier.copyText(input2, dataSourceKeyDefaultText);
    }
    });
    alert2.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
    });
    alert2.show();
    }
    // invoke spinner form with date options
    if(serverIpDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime)) ){
    // The date-time selector is told which field is asking through passedKey.
    passedKey = "variableDateTimeBarcode";
    openActivityWithState(selectorOptionsIntent);
    }
    if(serverIpDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter))){
    // The counter screen gets the origin through passedKey and the current source key through
    // counterKey.
    passedKey="standardBarcodeField";
    counterKey = dataSourceKeyDefaultText.getText().toString();
    openActivityWithState(counterIntent);
    }
    if(serverIpDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))){
    // Field link and database both mark this field type as the origin through linkOrigin and pass
    // the current source key through counterKey.
    linkOrigin="standardBarcodeField";
    counterKey = dataSourceKeyDefaultText.getText().toString();
    openActivityWithState(fieldLinkIntent);
    }
    if(serverIpDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase))){
    linkOrigin="standardBarcodeField";
    counterKey = dataSourceKeyDefaultText.getText().toString();
    openActivityWithState(databaseIntent);
    }
}
}

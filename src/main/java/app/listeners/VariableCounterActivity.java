/*
 * Lets the user edit the settings of a variable counter (minimum, maximum, current value,
 * direction, increment, number of labels, length, refill mode and refill character) and hands the
 * result back to the editor screen that opened it. onCreate reads the document, the element being
 * edited, the counter key and an origin tag from the intent, builds a CounterSource, and shows
 * each setting in a "...Default" text view. The click listeners edit those views. Back or home
 * calls goBackToOrigin, which parses the views into the counter, stores its formatted key in the
 * element named by the origin, and reopens that editor through startWithExtras. startWithExtras
 * forwards every passed-through object and finishes this screen.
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
import app.barcodes.CounterSource;
import app.database.PrinterDatabase;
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
import app.model.TextItem;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import padding.ZeroPadder;

import talvorix.posters.R;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivityPropertiesGS1;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;

public class VariableCounterActivity extends AppCompatActivity {

    // Activity controls
    public TextView minValueView;
    /**
     * Each setting has two views that share one click listener. The "...Default" view holds the
     * working value, which onCreate fills from the counter and saveCounterValues parses back, so
     * these texts are the only copy of the user's edits until the screen is left.
     */
    public TextView minValueDefaultView;
    public TextView maxValueView;
    public TextView maxValueDefaultView;
    public TextView currentValueView;
    public TextView currentValueDefaultView;
    public TextView directionView;
    public TextView directionDefaultView;
    public TextView incrementView;
    public TextView incrementDefaultView;
    public TextView labelsCountView;
    public TextView labelsCountDefaultView;
    public TextView counterLengthView;
    public TextView counterLengthDefaultView;
    public TextView refillView;
    public TextView refillDefaultView;
    public TextView refillCharView;
    public TextView refillCharDefaultView;
    public Button saveButton;

    // Activity buttons or dialogs
    public View.OnClickListener minValueClickListener;
    /**
     * Built in onCreate, one per setting. Each listener gets this activity, and the same instance
     * is attached to both views of its setting.
     */
    public View.OnClickListener maxValueClickListener;
    public View.OnClickListener currentValueClickListener;
    public View.OnClickListener directionClickListener;
    public View.OnClickListener incrementClickListener;
    public View.OnClickListener labelsCountClickListener;
    public View.OnClickListener counterLengthClickListener;
    public View.OnClickListener refillClickListener;
    public View.OnClickListener refillCharClickListener;
    public View.OnClickListener saveClickListener;

    // Objects
    public Intent mainIntent;
    /**
     * Built once in onCreate. goBackToOrigin picks one by counterOrigin, and the menu handlers use
     * the others, always going through startWithExtras so the same extras travel with them.
     */
    public Intent gs1PropertiesIntent;
    public Intent selectorOptionsIntent;
    public Intent textFieldIntent;
    public Intent standardBarcodeIntent;
    public Intent itf14Intent;
    public Intent codabarIntent;
    public Intent qrIntent;
    public Intent datamatrixIntent;
    public Intent pdf417Intent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelsIntent;
    public Intent aboutIntent;
    /**
     * Passed through from the intent unchanged and forwarded by startWithExtras. Only the element
     * matching counterOrigin is modified here, by having the counter key written into it.
     */
    public Document2 document;
    public BarcodeGS1128 gs1128Barcode;
    public Itf14Element itf14Barcode;
    public ImageElement qrBarcode;
    public DataMatrixItem datamatrixBarcode;
    public ShapeElement pdf417Barcode;
    public TextItem codabarBarcode;
    public LabelElement textField;
    public BaseElement barcode;
    public ColorPalette gs1Properties;
    public ErrorReporter errorLogger;
    public AdManager adController;
    public PrinterSettings printer;

    // Values passed through from activity to activity
    public String counterKey;
    /**
     * Tag naming the screen that opened this one. goBackToOrigin compares it against fixed strings
     * such as "textField" or "GS1PropertiesIA3". If no string matches, leaving the screen opens
     * nothing.
     */
    public String counterOrigin;
    /**
     * Built in onCreate from counterKey. It is the object that saveCounterValues fills from the
     * views and formatCounter turns back into a key.
     */
    public CounterSource counter;
    public String passingKey;

    // Values passed through from activity to activity
    public String counterDirection;
    public String counterRefillment;
    /**
     * Read from the intent with false as the default and only forwarded, never changed in this
     * screen. passGrid is handled the same way.
     */
    public boolean changesHappened = false;
    public boolean passGrid = false;

    /**
     * Runs the full setup in order: action bar, intent extras, target intents, view lookup,
     * counter construction and display, printer protocol warning, listeners, legacy config check,
     * then ads. The counter must exist before its values are copied into the views, and the views
     * must be found before listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_variable_counter);

        errorLogger = new ErrorReporter(getApplicationContext());

        // ActionBar layout
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The custom action bar layout replaces the default title. Its title text and icon are
        // then looked up through the activity's findViewById, which only finds them after the
        // custom view has been set.
        actionBar.setCustomView(mInflater.inflate(R.layout.action_bar_customized, null));
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_AVC_Title));
        int resourceIcon;
        String labelName;
        ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
        // A labelRes of 0 means the app label is a literal string, so nonLocalizedLabel is used
        // instead of a resource lookup. The same check is repeated below to choose the main and
        // about screens.
        int stringId = applicationInfo.labelRes;
        labelName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringId);
        // The icon depends on which app label is running: the labels app, the posters app, or any
        // other label, which gets the generic logo.
        if (labelName.equals(getApplicationContext().getString(R.string.app_name_labels))) {
            resourceIcon = R.drawable.labels_logo;
        } else if (labelName.equals(getApplicationContext().getString(R.string.app_name_posters))) {
            resourceIcon = R.drawable.posters_logo;
        } else {
            resourceIcon = R.drawable.logo_full_rvs;
        }
        ((ImageView) findViewById(R.id.action_bar_imgIcon)).setImageResource(resourceIcon);

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the arrow color resource before it is set as the home
        // indicator.
        drawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(drawable);

        // Get parameters
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        // A missing extra leaves its field null. These fields are only read later by
        // goBackToOrigin and startWithExtras, which forward whatever was received.
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        gs1128Barcode = (BarcodeGS1128) getIntent().getSerializableExtra("passingBarcodeGS1128");
        gs1Properties = (ColorPalette) getIntent().getSerializableExtra("passingGS1Properties");
        counterKey = getIntent().getStringExtra("passingCounterKey");
        // Direction and refill mode can arrive as separate extras. When present, they replace the
        // values in the freshly built counter.
        counterDirection = getIntent().getStringExtra("passingCounterDirection");
        counterRefillment = getIntent().getStringExtra("passingCounterRefillment");
        counterOrigin = getIntent().getStringExtra("passingCounterOrigin");
        textField = (LabelElement) getIntent().getSerializableExtra("passingText");
        barcode = (BaseElement) getIntent().getSerializableExtra("passingBarcode");
        itf14Barcode = (Itf14Element) getIntent().getSerializableExtra("passingBarcodeITF14");
        codabarBarcode = (TextItem) getIntent().getSerializableExtra("passingBarcodeCodabar");
        qrBarcode = (ImageElement) getIntent().getSerializableExtra("passingBarcodeQR");
        datamatrixBarcode = (DataMatrixItem) getIntent().getSerializableExtra("passingBarcodeDatamatrix");
        pdf417Barcode = (ShapeElement) getIntent().getSerializableExtra("passingBarcodePDF417");
        passGrid = getIntent().getBooleanExtra("passGrid", false);

        // Intents
        gs1PropertiesIntent = new Intent(this, ActivityPropertiesGS1.class);
        selectorOptionsIntent = new Intent(this, ActivitySelectorOptions.class);
        textFieldIntent = new Intent(this, ActivityFieldPropertiesText.class);
        standardBarcodeIntent = new Intent(this, ActivityFieldPropertiesBarcodeStandard.class);
        itf14Intent = new Intent(this, ActivityFieldPropertiesBarcodeITF14.class);
        codabarIntent = new Intent(this, ActivityFieldPropertiesBarcodeCodabar.class);
        qrIntent = new Intent(this, ActivityFieldPropertiesBarcodeQR.class);
        datamatrixIntent = new Intent(this, ActivityFieldPropertiesBarcodeDatamatrix.class);
        pdf417Intent = new Intent(this, ActivityFieldPropertiesBarcodePDF417.class);
        int appLabelRes;
        applicationInfo = getApplicationContext().getApplicationInfo();
        appLabelRes = applicationInfo.labelRes;
        // mainIntent, and aboutIntent below, are only created for the two known app labels. For
        // any other label they stay null, and startWithExtras then returns without opening
        // anything.
        labelName = appLabelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(appLabelRes);
        if (labelName.equals(getApplicationContext().getString(R.string.app_name_labels))) {
            mainIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
        }
        if (labelName.equals(getApplicationContext().getString(R.string.app_name_posters))) {
            mainIntent = new Intent(getApplicationContext(), PostersActivityMain.class);
        }
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(this, LabelSelectorActivity.class);
        int appIntentLabelRes;
        applicationInfo = getApplicationContext().getApplicationInfo();
        appIntentLabelRes = applicationInfo.labelRes;
        labelName = appIntentLabelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(appIntentLabelRes);
        if (labelName.equals(getApplicationContext().getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
        }
        if (labelName.equals(getApplicationContext().getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(getApplicationContext(), PostersActivityAbout.class);
        }

        // Activity components
        minValueView = findViewById(R.id.avcTXTMinValue);
        maxValueView = findViewById(R.id.avcTXTMaxValue);
        minValueDefaultView = findViewById(R.id.avcTXTMinValueDefault);
        maxValueDefaultView = findViewById(R.id.avcTXTMaxValueDefault);
        currentValueView = findViewById(R.id.avcTXTCurrentValue);
        currentValueDefaultView = findViewById(R.id.avcTXTCurrentValueDefault);
        directionView = findViewById(R.id.avcTXTCounterDirection);
        directionDefaultView = findViewById(R.id.avcTXTCounterDirectionDefault);
        incrementView = findViewById(R.id.avcTXTCounterIncrement);
        incrementDefaultView = findViewById(R.id.avcTXTCounterIncrementDefault);
        labelsCountView = findViewById(R.id.avcTXTNumberOfLabels);
        labelsCountDefaultView = findViewById(R.id.avcTXTNumberOfLabelsDefault);
        counterLengthView = findViewById(R.id.avcTXTCounterLenght);
        counterLengthDefaultView = findViewById(R.id.avcTXTCounterLenghtDefault);
        refillView = findViewById(R.id.avcTXTCounterRefill);
        refillDefaultView = findViewById(R.id.avcTXTCounterRefillDefault);
        refillCharView = findViewById(R.id.avcTXTCounterRefillChar);
        refillCharDefaultView = findViewById(R.id.avcTXTCounterRefillCharDefault);
        saveButton = findViewById(R.id.avcBTNSave);

        // Prepare counter
        counter = new CounterSource(counterKey, null, "0", getApplicationContext());
        if (counterDirection != null) {
            counter.sign = counterDirection;
        }
        if (counterRefillment != null) {
            counter.setRefillMode(counterRefillment);
        }

        // Populate controls from counter (min and max padded with the refill character when refill is on)
        String minText;
        // When refill is on, the minimum is left-padded to counter.width. Padding is width copies
        // of padChar, and the substring starts at min(number length, padding length). Example:
        // width 5, padChar "0", restart 42 gives padded "0000042", start index 2, text "00042".
        // With width 2 and restart 12345, the start is min(5, 2) = 2, so the full "12345" is kept
        // and never cut.
        if (ResourceStringComparator.matches(counter.context, R.string.ACTIVITY_AVC_CounterRefillYes, counter.refillMode)) {
            String padding = "";
            for (int i = 0; i < counter.width; i++) {
                padding += counter.padChar;
            }
            String padded = padding + Long.toString(counter.restart);
            // padded.length() - width equals the digit count when padChar is one character. Taking
            // the smaller of that and padding.length() keeps exactly width characters for short
            // numbers and the whole number for long ones.
            minText = padded.substring(Math.min(padded.length() - (int) counter.width, padding.length()), padded.length());
        } else {
            minText = Long.toString(counter.restart);
        }
        minValueDefaultView.setText(minText);
        String maxText;
        // Same padding rule as the minimum, applied to counter.stop.
        if (ResourceStringComparator.matches(counter.context, R.string.ACTIVITY_AVC_CounterRefillYes, counter.refillMode)) {
            String padding = "";
            for (int i = 0; i < counter.width; i++) {
                padding += counter.padChar;
            }
            String padded = padding + Long.toString(counter.stop);
            maxText = padded.substring(Math.min(padded.length() - (int) counter.width, padding.length()), padded.length());
        } else {
            maxText = Long.toString(counter.stop);
        }
        maxValueDefaultView.setText(maxText);
        // The remaining settings are copied as the counter reports them. Only min and max are
        // padded here, and the current value comes from getStartText.
        currentValueDefaultView.setText(counter.getStartText());
        directionDefaultView.setText(counter.sign);
        incrementDefaultView.setText(counter.getCount());
        labelsCountDefaultView.setText(Long.toString(counter.copy));
        counterLengthDefaultView.setText(counter.getWidth());
        // Refill mode and refill character are shown as raw strings. saveCounterValues later reads
        // them back unchanged into padChar and setRefillMode.
        refillDefaultView.setText(counter.refillMode);
        refillCharDefaultView.setText(counter.padChar);

        // Verify if protocol support counter
        printer = new PrinterDatabase(getApplicationContext()).getDefaultPrinter();
        // The default printer's brand and model select a PrinterConfig, whose resolution string is
        // compared against protocol names.
        PrinterConfig printerConfig = new PrinterConfig(getApplicationContext(), printer.brand, printer.model);
        // The flag starts true, and only the "ESC-POS" match sets it false. A null resolution or
        // any other protocol name therefore leaves counters treated as supported.
        boolean protocolSupportsCounter = true;
        if (printerConfig.resolution != null) {
            printerConfig.resolution.equals("brotherPL");
            if (printerConfig.resolution.equals("CPCL")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("DirectProtocol")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("ZPL")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("TSPL")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("Tec")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("STP")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("ZPL")) {
                protocolSupportsCounter = true;
            }
            if (printerConfig.resolution.equals("ESC-POS")) {
                protocolSupportsCounter = false;
            }
        }
        if (!protocolSupportsCounter) {
            // Only a warning: the screen still opens and all editing works for an ESC-POS printer.
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_ProtocolCounter), Toast.LENGTH_LONG).show();
        }

        // Dialogs and button's actions
        minValueClickListener = new MinValueClickListener(this);
        maxValueClickListener = new MaxValueClickListener(this);
        currentValueClickListener = new CurrentValueClickListener(this);
        incrementClickListener = new CounterIncrementClickListener(this);
        labelsCountClickListener = new CounterIncrementListener(this);
        counterLengthClickListener = new CounterLengthDialogClickListener(this);
        refillCharClickListener = new CounterRefillCharClickListener(this);
        directionClickListener = new VariableCounterDirectionClickListener(this);
        refillClickListener = new CounterRefillClickListener(this);
        saveClickListener = new ConfirmClickListener2(this);

        // Both the caption view and the value view of each setting share one listener, so a tap on
        // either opens the same editor.
        saveButton.setOnClickListener(saveClickListener);
        minValueView.setOnClickListener(minValueClickListener);
        minValueDefaultView.setOnClickListener(minValueClickListener);
        maxValueView.setOnClickListener(maxValueClickListener);
        maxValueDefaultView.setOnClickListener(maxValueClickListener);
        currentValueView.setOnClickListener(currentValueClickListener);
        currentValueDefaultView.setOnClickListener(currentValueClickListener);
        directionView.setOnClickListener(directionClickListener);
        directionDefaultView.setOnClickListener(directionClickListener);
        incrementView.setOnClickListener(incrementClickListener);
        incrementDefaultView.setOnClickListener(incrementClickListener);
        labelsCountView.setOnClickListener(labelsCountClickListener);
        labelsCountDefaultView.setOnClickListener(labelsCountClickListener);
        counterLengthView.setOnClickListener(counterLengthClickListener);
        counterLengthDefaultView.setOnClickListener(counterLengthClickListener);
        refillView.setOnClickListener(refillClickListener);
        refillDefaultView.setOnClickListener(refillClickListener);
        refillCharView.setOnClickListener(refillCharClickListener);
        refillCharDefaultView.setOnClickListener(refillCharClickListener);

        // Any exception while reading the legacy distributor setting is caught and logged, so
        // onCreate continues to the ad setup.
        try {
            Context applicationContext = getApplicationContext();

            LegacyConfig legacyConfiguration = new LegacyConfig(applicationContext);
            boolean isDistributorLicensed = legacyConfiguration.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralTrue));
            if (!isDistributorLicensed) {
                boolean isDistributorLicensedOnTrial = legacyConfiguration.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            // The anonymous Object subclass is created inside onCreate, so
            // getEnclosingMethod().getName() yields "onCreate" for the log entry.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), VariableCounterActivity.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        // Show banner
        BannerAdView adView = new BannerAdView(getApplicationContext());
        // The banner is added into the lytMain layout of this screen. Passing null as the second
        // argument is how this call is made here.
        LinearLayout adLayout = findViewById(R.id.lytMain);
        adView.showBanner(adLayout, null);

        // The ad manager is kept in a field because onDestroy must call destroyAds on the same
        // instance.
        adController = new AdManager(this, getApplicationContext());
        adController.initAdsNow();
    }

    /**
     * Inflates the shared right-hand menu. Its item ids are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item except home first asks for confirmation with the document-quit warning.
     * Answering yes opens the target screen through startWithExtras, which also finishes this one,
     * while no just cancels the dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Actions for right menu items
        if (id == R.id.mnuMain) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mainIntent can be null for an unknown app label, in which case this yes does
                    // nothing and the screen stays open.
                    startWithExtras(mainIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == R.id.mnuLabel) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(labelsIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == R.id.mnuTools) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(toolsIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == R.id.mnuAbout) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(aboutIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == R.id.mnuSettings) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(settingsIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == R.id.mnuQuit) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.WARNING_DocumentQuit);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Quit only finishes this activity. It does not save the counter or return to
                    // the origin editor.
                    finish();
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        } else if (id == android.R.id.home) {
            // Home behaves like back. goBackToOrigin saves the views and recomputes counterKey
            // itself, so the value set on this line is replaced there.
            counterKey = counter.formatCounter();
            goBackToOrigin();
            // Done
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Reached after any confirmation dialog is shown, marking the item as handled even before
        // the user answers.
        return true;
    }

    /**
     * super.onBackPressed is not called. Back never just closes the screen; it always saves the
     * views and reopens the origin editor through goBackToOrigin.
     */
    @Override
    public void onBackPressed() {

        counterKey = counter.formatCounter();
        goBackToOrigin();
    }

    // Compute correct initial value
    public static String padWithRefill(VariableCounterActivity activity, String number) {

        // Builds one copy of the refill character text for each missing digit, based on the length
        // currently shown. Example: length "5", number "42", char "0" gives "000". When the number
        // is at least as long as the length, the loop does not run and result stays "".
        String result = "";
        // Integer.parseInt throws NumberFormatException if the length view holds anything other
        // than an integer.
        for (int i = 0; i < Integer.parseInt(activity.counterLengthDefaultView.getText().toString()) - number.length(); i++) {
            result += activity.refillCharDefaultView.getText().toString();
        }
        // Refill counts as on only when it shows the refill "yes" value, as for min and max.
        // Otherwise the padding built above is dropped and number is returned as given.
        if (!ResourceStringComparator.matches(activity, R.string.ACTIVITY_AVC_CounterRefillYes, activity.refillDefaultView.getText().toString())) {
            result = number;
        } else {
            result = ZeroPadder.pad(result, number);
        }
        return result;
    }

    // Return to original page
    public final void goBackToOrigin() {

        // Must run before formatCounter, so the key is built from what the views show now and not
        // from the values the counter was created with.
        saveCounterValues();
        counterKey = counter.formatCounter();
        // The origin tags are distinct strings, so at most one branch runs. Each branch writes the
        // key into its element and opens that editor. The five GS1 tags IA1 to IA5 map to
        // labels[0] to labels[4]. If counterOrigin is null, this first equals call throws a
        // NullPointerException.
        if (counterOrigin.equals("GS1PropertiesIA1")) {
            gs1Properties.labels[0] = counterKey;
            startWithExtras(gs1PropertiesIntent);
        }
        if (counterOrigin.equals("GS1PropertiesIA2")) {
            gs1Properties.labels[1] = counterKey;
            startWithExtras(gs1PropertiesIntent);
        }
        if (counterOrigin.equals("GS1PropertiesIA3")) {
            gs1Properties.labels[2] = counterKey;
            startWithExtras(gs1PropertiesIntent);
        }
        if (counterOrigin.equals("GS1PropertiesIA4")) {
            gs1Properties.labels[3] = counterKey;
            startWithExtras(gs1PropertiesIntent);
        }
        if (counterOrigin.equals("GS1PropertiesIA5")) {
            gs1Properties.labels[4] = counterKey;
            startWithExtras(gs1PropertiesIntent);
        }
        if (counterOrigin.equals("textField")) {
            // For a text field, the key is stored in its y field. The barcode elements below store
            // it in variableSource.
            textField.y = counterKey;
            startWithExtras(textFieldIntent);
        }
        if (counterOrigin.equals("standardBarcodeField")) {
            barcode.variableSource = counterKey;
            startWithExtras(standardBarcodeIntent);
        }
        if (counterOrigin.equals("ITF14BarcodeField")) {
            itf14Barcode.variableSource = counterKey;
            startWithExtras(itf14Intent);
        }
        if (counterOrigin.equals("codabarBarcodeField")) {
            codabarBarcode.variableSource = counterKey;
            startWithExtras(codabarIntent);
        }
        if (counterOrigin.equals("QRField")) {
            qrBarcode.variableSource = counterKey;
            startWithExtras(qrIntent);
        }
        if (counterOrigin.equals("datamatrixField")) {
            datamatrixBarcode.variableSource = counterKey;
            startWithExtras(datamatrixIntent);
        }
        if (counterOrigin.equals("PDF417Field")) {
            pdf417Barcode.variableSource = counterKey;
            startWithExtras(pdf417Intent);
        }
    }

    /*
     * Save counter values.
     */
    public final void saveCounterValues() {

        // padChar is assigned first because the parseRefilled calls below strip this character
        // from the padded values.
        counter.padChar = refillCharDefaultView.getText().toString();
        counter.sign = directionDefaultView.getText().toString();
        // Increment, length and label count are parsed directly with Long.parseLong. Any
        // non-numeric text throws NumberFormatException and stops the save partway through.
        counter.count = Long.parseLong(incrementDefaultView.getText().toString());
        counter.width = Long.parseLong(counterLengthDefaultView.getText().toString());
        // The current value, min and max may be shown padded. "00042" parses back to 42; leading
        // non-digit refill characters are dropped before parsing.
        counter.start = parseRefilled(currentValueDefaultView.getText().toString(), counter.padChar);
        counter.copy = Long.parseLong((labelsCountDefaultView.getText().toString()));
        counter.stop = parseRefilled(maxValueDefaultView.getText().toString(), counter.padChar);
        counter.restart = parseRefilled(minValueDefaultView.getText().toString(), counter.padChar);
        // The refill mode comes last and is set through setRefillMode, as in onCreate, rather than
        // by direct field assignment.
        counter.setRefillMode(refillDefaultView.getText().toString());
    }

    /**
     * Tries a plain parse first, then strips every leading copy of padChar and parses again.
     * Example: "**42" with "*" fails the first parse, becomes "42", and returns 42. With a null or
     * empty padChar nothing is stripped, so the second parse throws again. Text made only of pad
     * characters becomes "" and also throws.
     */
    private static long parseRefilled(String text, String padChar) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            while (padChar != null && padChar.length() > 0 && text.startsWith(padChar)) {
                text = text.substring(padChar.length());
            }
            return Long.parseLong(text);
        }
    }

    /**
     * Ads are torn down before the activity is destroyed. Reporting instead of rethrowing lets
     * super.onDestroy always run.
     */
    @Override
    public void onDestroy() {

        // super.onDestroy always runs after the ad teardown. An exception from destroyAds is
        // reported rather than thrown.
        try {
            adController.destroyAds();
        } catch (Exception e) {
            errorLogger.reportError(VariableCounterActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * New activity with extras.
     */
    public final void startWithExtras(Intent intent) {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (intent == null) {
            return;
        }

        // Every passed-through object is forwarded, whichever screen is opened, so the receiver
        // gets the whole editing context back. Null fields are forwarded as null extras.
        intent.putExtra("changesHappened", changesHappened);
        intent.putExtra("passingBarcode", barcode);
        intent.putExtra("passingBarcodeITF14", itf14Barcode);
        intent.putExtra("passingBarcodeCodabar", codabarBarcode);
        intent.putExtra("passingText", textField);
        intent.putExtra("passingBarcodeGS1128", gs1128Barcode);
        intent.putExtra("passingBarcodeQR", qrBarcode);
        intent.putExtra("passingBarcodeDatamatrix", datamatrixBarcode);
        intent.putExtra("passingBarcodePDF417", pdf417Barcode);
        intent.putExtra("passingDocument", document);
        intent.putExtra("passingGS1Properties", gs1Properties);
        intent.putExtra("passingCounterKey", counterKey);
        intent.putExtra("passingCounterOrigin", counterOrigin);
        intent.putExtra("passingKey", passingKey);
        intent.putExtra("passGrid", passGrid);
        startActivity(intent);
        // This screen is finished right after the next one starts, so it does not stay on the back
        // stack, and returning from the next screen does not land here.
        finish();
    }
}

/*
 * Fetches a text template from a web address the user types, fills up to twelve values into its
 * placeholders, and then either prints the result on the selected printer or turns the
 * placeholders into labelled input buttons. onCreate links the views, works out the printer name
 * (caller's extra first, else the stored default), builds navigation targets chosen by the app's
 * display name, and starts a repeating status timer and the ads. The nested LoadTemplatesTask
 * reads the activity's shared fields (printer store, printer name, address, values and the print
 * flag), and the click listeners all receive this activity so they can reach those public fields.
 * Every navigation goes through startWithExtras, which saves the shown printer name as the
 * default, adds the common extras, starts the target and finishes this screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.canvas.TemplateFiller;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.database.PrinterDatabase;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.print.PrintTask;
import app.print.PrintTaskTracker;
import app.pelsavo.PrinterSettings;

import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class OnlineReprintActivity extends AppCompatActivity {

    // DATABASE
    public ErrorReporter errorLogger;

    /**
     * Config store that holds the "DefaultPrinter" value; onCreate reads it when no printer extra
     * arrives, and startWithExtras writes it on every navigation.
     */
    public ConfigDbHelper preferenceStore;
    /**
     * Built in onCreate from the two purchase lists that arrive in the launching intent.
     */
    public LicenseManager purchaseHelper;

    /**
     * Printer records looked up by display name; LoadTemplatesTask reads the chosen printer's
     * address and model from it.
     */
    public PrinterDatabase printerStore;
    /**
     * Assigned only inside LoadTemplatesTask from printerStore; the shown code has not assigned it
     * yet when onCreate passes it to the behaviour report.
     */
    public PrinterSettings printerConfig;
    /**
     * Ad manager that is initialised at the end of onCreate and released in onDestroy.
     */
    public AdManager bannerHelper;

    /**
     * Printer name passed by the caller under "selectTemplatesPrinter"; when it is null, the
     * stored default is shown instead.
     */
    public String selectedPrinterExtra;
    /**
     * Passed to TemplateFiller together with the downloaded lines.
     */
    public String templateLabel;

    // TEMPLATE
    public ArrayList<String> fieldLabels;
    /**
     * Rebuilt on each LoadTemplatesTask run; its placeholders list supplies the input button
     * labels.
     */
    public TemplateFiller templateBuilder;
    /**
     * Twelve slots, one per input button. Any entry that is still null at fill time becomes a
     * single space, so fillTemplate always receives twelve non-null values.
     */
    public String[] variableValues = new String[12];

    // DATA
    public boolean printImmediately = false;
    /**
     * Origin tag from the launching intent. goBack returns to mainIntent only when this equals the
     * "most used" string; otherwise, or when it is null, goBack goes to fallbackIntent.
     */
    public String passOrigin;

    // INTENTS
    public Intent mainIntent;
    /**
     * Navigation targets built once in onCreate; startWithExtras adds the shared extras each time
     * one of them is used.
     */
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent aboutIntent;
    public Intent labelIntent;
    public Intent licenseIntent;
    public Intent selectorIntent;
    public Intent templatesIntent;
    /**
     * Opened by LoadTemplatesTask when the selected printer is not found or lacks an address or
     * model.
     */
    public Intent launchIntent;
    /**
     * Default destination of goBack.
     */
    public Intent fallbackIntent;
    public Intent sampleIntent;
    /**
     * Purchase lists received from the caller and put unchanged into every outgoing intent.
     */
    public ArrayList<String> inappPurchases, subsPurchases;

    // ELEMENTS
    public ImageButton printButton;

    /**
     * Holds the printer name that later steps read: the task looks it up by this text, and
     * startWithExtras saves it as the default.
     */
    public TextView selectedPrinterText;

    public Button sampleUrlButton;

    /**
     * One button per template placeholder, in order: fieldLabels index i labels button i+1, and
     * LoadTemplatesTask makes the buttons visible.
     */
    public Button input1Button, input2Button, input3Button, input4Button, input5Button, input6Button, input7Button,
            input8Button, input9Button, input10Button, input11Button, input12Button;
    public Button variablesButton;

    public View.OnClickListener sampleUrlClickListener;
    /**
     * Each input button gets its own listener class, and each class is built with this activity.
     */
    public View.OnClickListener input1ClickListener, input2ClickListener, input3ClickListener, input4ClickListener,
            input5ClickListener, input6ClickListener, input7ClickListener, input8ClickListener, input9ClickListener,
            input10ClickListener, input11ClickListener, input12ClickListener;

    /**
     * Address the template is downloaded from; onPostExecute writes the formatted address back
     * into it when the download fails.
     */
    public EditText addressEditText;

    /**
     * variablesGeneralLayout and variablesLeftLayout are shown once at least one placeholder
     * exists, and variablesRightLayout only from the seventh placeholder on.
     */
    public LinearLayout
            selectedPrinterLayout,
            addressLayout,
            variablesGeneralLayout, variablesLeftLayout, variablesRightLayout;

    // TASK STATUS
    public TextView printStatusTaskText;
    /**
     * Status views that printStatusHelper drives while a print task runs; the close button's
     * listener receives this activity.
     */
    public TextView printStatusErrorText;
    public LinearLayout printStatusLayout;
    public PrintTaskTracker printStatusHelper;
    /**
     * Kept so that onDestroy can cancel the repeating UiDelayTask.
     */
    private Timer progressTimer;

    /**
     * The setup order matters: setContentView must run before any findViewById, and
     * preferenceStore must exist before the printer-name fallback reads "DefaultPrinter".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instantiate helpers
        errorLogger = new ErrorReporter(getApplicationContext());
        printerStore = new PrinterDatabase(getApplicationContext());
        // Seeds the default printers only into an empty table.
        printerStore.getPrinterNames();
        printStatusHelper = new PrintTaskTracker(this);

        // Set view
        setContentView(R.layout.activity_online_reprint);

        // Set action bar
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            FlagSetter.applyFlags(mActionBar, true, true, false);
        }
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom bar is inflated without a parent and then attached with setCustomView, which
        // is why the title and icon lookups below can find its children.
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        if (mActionBar != null) {
            mActionBar.setCustomView(mCustomView);
        }

        // Set title text
        TextView mTitleTextView = findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_AFM_LabelReprint));

        // Set custom icon
        ImageView mLogoImageView = findViewById(R.id.action_bar_imgIcon);
        // The app's display name chooses the logo. When labelRes is 0, the label is a plain string
        // in nonLocalizedLabel; otherwise it is resolved as a string resource. The same lookup
        // later chooses the main and about targets.
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String appName;
        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = getString(stringId);
        }
        // The two known app names each get their own logo, and any other name falls back to the
        // full logo.
        if (appName.equals(getString(R.string.app_name_labels))) {
            mLogoImageView.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(getString(R.string.app_name_posters))) {
            mLogoImageView.setImageResource(R.drawable.posters_logo);
        } else {
            mLogoImageView.setImageResource(R.drawable.logo_full_rvs);
        }

        // Set custom buttons
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }

        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY mode tints the back arrow by multiplying its pixels with the arrow colour.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor),
                PorterDuff.Mode.MULTIPLY);
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(upArrow);
        }

        // Get intent extras
        selectedPrinterExtra = getIntent().getStringExtra("selectTemplatesPrinter");
        templateLabel = getIntent().getStringExtra("Template Label");
        // If the extras are missing, these lists are null, and they are passed as null to
        // LicenseManager and to every outgoing intent.
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        // The extra's key is itself a string resource; startWithExtras writes the same key when it
        // leaves this screen.
        passOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));

        // Get license
        purchaseHelper = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);

        // Process the views
        // ****************************************************************************************************************************************

        // Link printer DB
        printerStore = new PrinterDatabase(getApplicationContext());

        // Link config DB
        preferenceStore = new ConfigDbHelper(getApplicationContext());


        //**************************************************************************************************
        // ACTION BAR
        //**************************************************************************************************

        // Define which navigation intent corresponds
        mainIntent = null;
        // Uses the same label resolution as the logo above. When the label matches neither app
        // name, mainIntent stays null.
        String appNameMenu;
        ApplicationInfo applicationInfoMenu = getApplicationInfo();
        int stringIdMenu = applicationInfoMenu.labelRes;
        if (stringIdMenu == 0) {
            appNameMenu = applicationInfoMenu.nonLocalizedLabel.toString();
        } else {
            appNameMenu = getString(stringIdMenu);
        }
        if (appNameMenu.equals(getString(R.string.app_name_labels))) {
            mainIntent = new Intent(OnlineReprintActivity.this, MainMenuActivity.class);
        }
        if (appNameMenu.equals(getString(R.string.app_name_posters))) {
            mainIntent = new Intent(OnlineReprintActivity.this, PostersActivityMain.class);
        }

        // Set navigation intents
        toolsIntent = new Intent(OnlineReprintActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(OnlineReprintActivity.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(OnlineReprintActivity.this, LabelSelectorActivity.class);
        aboutIntent = null;
        String appNameAbout;
        ApplicationInfo applicationInfoAbout = getApplicationInfo();
        int stringIdAbout = applicationInfoAbout.labelRes;
        if (stringIdAbout == 0) {
            appNameAbout = applicationInfoAbout.nonLocalizedLabel.toString();
        } else {
            appNameAbout = getString(stringIdAbout);
        }
        // The about target is chosen by the same app-name rule as the main target.
        if (appNameAbout.equals(getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(OnlineReprintActivity.this, AboutActivity.class);
        }
        if (appNameAbout.equals(getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(OnlineReprintActivity.this, PostersActivityAbout.class);
        }
        selectorIntent = new Intent(OnlineReprintActivity.this, ActivitySelectorOptions.class);
        templatesIntent = new Intent(OnlineReprintActivity.this, PrintTemplatesActivity.class);
        launchIntent = new Intent(OnlineReprintActivity.this, PrinterPropertiesActivity.class);
        new Intent(OnlineReprintActivity.this, BluetoothConfigActivity2.class);
        Intent sampleFormatIntent = new Intent(OnlineReprintActivity.this, LicenseActivity.class);
        sampleIntent = new Intent(OnlineReprintActivity.this, ActivityPrinterOptions.class);

        licenseIntent = new Intent(OnlineReprintActivity.this, LicenseActivity.class);
        fallbackIntent = new Intent(OnlineReprintActivity.this, FunctionsActivity.class);

        //**************************************************************************************************
        // PROCESS INTERFACE
        //**************************************************************************************************

        // Get buttons
        printButton = (ImageButton) findViewById(R.id.oReprintBTNPrint);

        input1Button = (Button) findViewById(R.id.oReprintBTNInput1);
        input2Button = (Button) findViewById(R.id.oReprintBTNInput2);
        input3Button = (Button) findViewById(R.id.oReprintBTNInput3);
        input4Button = (Button) findViewById(R.id.oReprintBTNInput4);
        input5Button = (Button) findViewById(R.id.oReprintBTNInput5);
        input6Button = (Button) findViewById(R.id.oReprintBTNInput6);
        input7Button = (Button) findViewById(R.id.oReprintBTNInput7);
        input8Button = (Button) findViewById(R.id.oReprintBTNInput8);
        input9Button = (Button) findViewById(R.id.oReprintBTNInput9);
        input10Button = (Button) findViewById(R.id.oReprintBTNInput10);
        input11Button = (Button) findViewById(R.id.oReprintBTNInput11);
        input12Button = (Button) findViewById(R.id.oReprintBTNInput12);
        variablesButton = (Button) findViewById(R.id.oReprintBTNVariables);
        sampleUrlButton = (Button) findViewById(R.id.oReprintBTNSampleURL);

        // Get layouts
        selectedPrinterLayout = (LinearLayout) findViewById(R.id.oReprintLYTSelectedPrinter);
        addressLayout = (LinearLayout) findViewById(R.id.oReprintLYTAddress);
        variablesGeneralLayout = (LinearLayout) findViewById(R.id.oReprintLYTVariablesGeneral);
        variablesLeftLayout = (LinearLayout) findViewById(R.id.oReprintLYTVariablesLeft);
        variablesRightLayout = (LinearLayout) findViewById(R.id.oReprintLYTVariablesRight);

        // Get editable controls
        addressEditText = (EditText) findViewById(R.id.oReprintTXTAddressDefault);

        selectedPrinterText = (TextView) findViewById(R.id.oReprintTXTSelectedPrinterDefault);

        // Data filling
        if (selectedPrinterExtra != null) {
            selectedPrinterText.setText(selectedPrinterExtra);
        } else {
            selectedPrinterText.setText(preferenceStore.getConfigValue("DefaultPrinter"));
        }

        // When the shown text is the literal "DefaultPrinter", the printer table's default name is
        // tried. If that is also the literal, a warning dialog appears; otherwise the real name
        // replaces the text.
        if (TextViewUtils.textEquals(selectedPrinterText, "DefaultPrinter")) {
            String dummyPrinterName = printerStore.getDefaultName();
            if (dummyPrinterName.equals("DefaultPrinter")) {
                // The dialog content is built by hand: a warning icon and a 16-size message go
                // into one layout through LayoutHelper, and the returned params get an 80-pixel
                // height.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));
                Context mContext = getApplicationContext();
                String inputMessage = getResources().getString(R.string.NOTICE_PrinterNotConfigured);
                TextView inputText = new TextView(this);
                LinearLayout messageView = new LinearLayout(this);
                ImageView messageImage = new ImageView(this);
                messageImage.setImageResource(R.drawable.icon_warning);
                // Prepare text
                TextViewStyler.applyTextStyle(mContext, R.color.ble_button_backcolor, inputText, 16, inputMessage);
                // Prepare layout
                ViewGroup.LayoutParams layoutParams = LayoutHelper.addViewsToLayout(messageView, messageImage, 0, inputText, 1);
                layoutParams.height = 80;
                ViewGroup.LayoutParams imageParams = messageImage.getLayoutParams();
                imageParams.width = 80;
                // ***********
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inputText.getLayoutParams();
                lp.setMargins(10, 15, 10, 10);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) messageImage.getLayoutParams();
                lp2.setMargins(10, 15, 10, 10);
                builder.setView(messageView);
                builder.setPositiveButton(R.string.GeneralOK, new DialogActionListener(this));
                builder.show();
            } else {
                selectedPrinterText.setText(dummyPrinterName);
            }
        }
        // When the id lookup for the shown name returns the GeneralDefault string, a long toast
        // warns the user and loading continues normally.
        if (printerStore.getInternalIdByName(selectedPrinterText.getText().toString()).equals(getResources().getString(R.string.GeneralDefault))) {
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_PrinterDoesntExists), Toast.LENGTH_LONG).show();

        }

        // Collect logs
        BehaviourReporter behaviourReportHelper = new BehaviourReporter(getApplicationContext());
        // Records the load of this screen under its local class name, with the load function tag.
        behaviourReportHelper.collectBehaviour(printerConfig, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);

        //**************************************************************************************************
        // CLICK LISTENERS
        //**************************************************************************************************

        sampleUrlClickListener = new OnlineSampleClickListener(this);

        // Variables
        input1ClickListener = new DialogEditClickListener(this);
        input2ClickListener = new EditFieldValueClickListener(this);
        input3ClickListener = new TextFieldClickListener(this);
        input4ClickListener = new SetTextDialogListener(this);
        input5ClickListener = new TextValueEditListener(this);
        input6ClickListener = new ItemEditDialogClickListener(this);
        input7ClickListener = new NoteEditClickListener(this);
        input8ClickListener = new LabelTextDialogClickListener(this);
        input9ClickListener = new TitleEditClickListener(this);
        input10ClickListener = new TitleEditClickListener2(this);
        input11ClickListener = new TitleEditClickListener3(this);
        input12ClickListener = new ShapeQuestionClickListener(this);

        // Setup click listeners
        printButton.setOnClickListener(new OnlinePrintClickListener(this));
        selectedPrinterLayout.setOnClickListener(new NavigateClickListener(this));
        variablesButton.setOnClickListener(new StartTaskClickListener(this));
        addressLayout.setOnClickListener(new StorageModeClickListener(this));
        input1Button.setOnClickListener(input1ClickListener);
        input2Button.setOnClickListener(input2ClickListener);
        input3Button.setOnClickListener(input3ClickListener);
        input4Button.setOnClickListener(input4ClickListener);
        input5Button.setOnClickListener(input5ClickListener);
        input6Button.setOnClickListener(input6ClickListener);
        input7Button.setOnClickListener(input7ClickListener);
        input8Button.setOnClickListener(input8ClickListener);
        input9Button.setOnClickListener(input9ClickListener);
        input10Button.setOnClickListener(input10ClickListener);
        input11Button.setOnClickListener(input11ClickListener);
        input12Button.setOnClickListener(input12ClickListener);
        sampleUrlButton.setOnClickListener(sampleUrlClickListener);

        //**************************************************************************************************
        // APPLY SETTINGS
        //**************************************************************************************************

        try {
            // Load and process config values

            // Load config helper
            Context mContext = getApplicationContext();
            // This local preferenceStore shadows the field of the same name until the try block
            // ends.
            LegacyConfig preferenceStore = new LegacyConfig(mContext);

            // If getValue returned null, this equals call would throw, and the catch below would
            // log the exception without stopping onCreate.
            if (!preferenceStore.getValue(mContext.getString(R.string.zConfigDistributorLicensed)).equals(mContext.getString(R.string.GeneralTrue))) {
                if (preferenceStore.getValue(mContext.getString(R.string.zConfigDistributorLicensed)).equals(mContext.getString(R.string.GeneralMaybe))) {
                    // Nothing until now
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, errorLogger, OnlineReprintActivity.class.getSimpleName(), EmptyMarkerTwo.class.getSimpleName());
        }
        printStatusHelper = new PrintTaskTracker(this);

        // LINK THE PROGRESS ELEMENTS
        printStatusTaskText = (TextView) findViewById(R.id.txtPrintStatusTask);
        printStatusErrorText = (TextView) findViewById(R.id.txtPrintStatusError);
        printStatusLayout = (LinearLayout) findViewById(R.id.lytPrintStatus);

        final Button closeStatusButton = (Button) findViewById(R.id.btnCloseStatus);

        // SETUP LISTENERS
        closeStatusButton.setOnClickListener(new ClearFieldsClickListener(this));

        try {
            // UiDelayTask runs on the Timer's own thread every 500 ms, starting at once. The Timer
            // thread is not stopped when the activity goes away, which is why it is kept in
            // progressTimer for onDestroy.
            UiDelayTask progressHelper = new UiDelayTask(this);

            long delayTime = 0;
            long periodTime = 500;
            Timer timer = new Timer();
            progressTimer = timer;
            // With fixed-rate scheduling, runs that were delayed are caught up in quick succession
            // rather than skipped.
            timer.scheduleAtFixedRate(progressHelper, delayTime, periodTime);
        } catch (Exception ex) {
            errorLogger.reportError(OnlineReprintActivity.class.getSimpleName(), getString(R.string.GeneralR), ex.getMessage());
        }

        ErrorContext contextHelper = new ErrorContext(getApplicationContext(), 1);

        // When validation fails, a toast appears and goBack leaves the screen. onCreate still
        // continues to the ad setup below, because goBack does not end this method.
        if (!contextHelper.validate(OnlineReprintActivity.class.getSimpleName(), true)) {
            Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_TryingToBreakLicense), Toast.LENGTH_LONG).show();
            goBack();
        }

        // Fill banner
        BannerAdView bannerHelper = new BannerAdView(getApplicationContext());
        bannerHelper.showBanner((LinearLayout) findViewById(R.id.lytMain), null);

        // Set up ads
        this.bannerHelper = new AdManager(this, getApplicationContext());
        this.bannerHelper.initAdsNow();
    }

    @Override
    public void onBackPressed() {
        // Back leaves through goBack, so the printer name is saved and the origin decides where
        // the user goes.
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        // Inflates the shared right-side menu, whose items are handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so no further UiDelayTask runs are scheduled. If
        // bannerHelper is null or throws, the catch logs the error and super.onDestroy is still
        // reached.
        try {
            if (progressTimer != null) {
                progressTimer.cancel();
            }

            bannerHelper.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(OnlineReprintActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each navigation item goes through startWithExtras. Quit only finishes, without saving
        // the printer name, and the home arrow behaves like back.
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            startWithExtras(mainIntent);
            return true;
        }
        if (id == R.id.mnuLabel) {
            startWithExtras(labelIntent);
            return true;
        }
        if (id == R.id.mnuAbout) {
            startWithExtras(aboutIntent);
            return true;
        }
        if (id == R.id.mnuTools) {
            startWithExtras(toolsIntent);
            return true;
        }
        if (id == R.id.mnuSettings) {
            startWithExtras(settingsIntent);
            return true;
        }
        if (id == R.id.mnuQuit) {
            finish();
            return true;
        }
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Navigation intents
    public final void startWithExtras(Intent intent) {

        // SAVE DEFAULT PRINTER
        preferenceStore.updateConfigValue("DefaultPrinter", selectedPrinterText.getText().toString());

        // mainIntent and aboutIntent are null when the app label matches neither app name; this
        // activity then only finishes.
        if (intent == null) {
            finish();
            return;
        }

        // PREPARE LATER NAVIGATE USING EXTRAS
        intent.putExtra("passingKey", "formOnlineReprint");
        intent.putExtra("passingKeyList", getString(R.string.ACTIVITY_AFM_LabelReprint));
        intent.putExtra(getString(R.string.zPassOrigin), "formOnlineReprint");
        // Set video source
        intent.putExtra("passingContainer", "FUNCTIONS");
        intent.putExtra("passingVideo", "MoOV3kzGszk");
        // Set title
        intent.putExtra("passingTitle", getString(R.string.ACTIVITY_AVT_ConfigureTemplates));

        // Pass purchases
        intent.putExtra("passPurchasesInapp", inappPurchases);
        intent.putExtra("passPurchasesSubs", subsPurchases);

        // Start new activity
        startActivity(intent);

        // Finishing right after starting the target removes this screen from the back stack.
        finish();

    }

    /**
     * For example, a passOrigin equal to the ASM_MostUsed string goes to mainIntent, while any
     * other value or null goes to fallbackIntent. Both paths pass through startWithExtras, which
     * already finishes this screen.
     */
    public void goBack() {
        // Check origin
        if (passOrigin != null) {
            if (passOrigin.equals(getString(R.string.ASM_MostUsed))) {
                startWithExtras(mainIntent);
            } else {
                startWithExtras(fallbackIntent);
            }
        } else {
            startWithExtras(fallbackIntent);
        }
        finish();
    }

    /**
     * Downloads the template lines from the typed address, fills in the twelve values, and then
     * either prints or relabels the input buttons. url and failedUrl carry the outcome to
     * onPostExecute, which runs on the main thread.
     */
    public class LoadTemplatesTask extends AsyncTask<Void, Void, Void> {
        public String url;
        public boolean failedUrl = false;

        @Override
        public Void doInBackground(Void... params) {

            // The printer is found by the shown name. A missing printer, a null address or model,
            // or a name equal to GeneralDefault sends the user to launchIntent instead of loading
            // anything.
            printerConfig = printerStore.getPrinterByName(selectedPrinterText.getText().toString());

            if (printerConfig != null) {
                if (printerConfig.ipAddress != null && printerConfig.model != null && !selectedPrinterText.getText().toString().equals(getResources().getString(R.string.GeneralDefault))) {

                    templateBuilder = new TemplateFiller(getApplicationContext(), templateLabel);
                    // Getting and filling template
                    ArrayList<String> templateLines = null;

                    // Stores & formats url
                    url = addressEditText.getText().toString();
                    if (url.length() >= 3) {
                        if (url.substring(0, 3).equals("www")) {
                            url = "http://" + addressEditText.getText().toString();
                        }

                        templateLines = new ArrayList<>();
                        // Each stage runs only if the previous stage produced its object: the URL,
                        // then the reader, then the lines. Every failure is logged with its own
                        // marker class and sets failedUrl.
                        URL oracle = null;
                        try {
                            oracle = new URL(url);
                        } catch (MalformedURLException e) {
                            errorLogger.reportError(LoadTemplatesTask.class.getSimpleName(), UrlParseMarker.class.getSimpleName(), e.getMessage());
                            failedUrl = true;
                            e.printStackTrace();
                        }
                        BufferedReader in = null;
                        if (oracle != null) {
                            try {
                                in = new BufferedReader(
                                        new InputStreamReader(oracle.openStream()));
                            } catch (IOException e) {
                                errorLogger.reportError(LoadTemplatesTask.class.getSimpleName(), StreamOpenMarker.class.getSimpleName(), e.getMessage());
                                failedUrl = true;
                                e.printStackTrace();
                            }
                        }
                        if (in != null) {
                            String inputLine;
                            try {
                                // readLine drops the line terminators, so each list entry is one
                                // template line without its newline.
                                while ((inputLine = in.readLine()) != null) {
                                    templateLines.add(inputLine);
                                }
                            } catch (IOException e) {
                                errorLogger.reportError(LoadTemplatesTask.class.getSimpleName(), StreamReadMarker.class.getSimpleName(), e.getMessage());
                                failedUrl = true;
                                e.printStackTrace();
                            }
                        }
                        // The reader is closed even when reading failed partway.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                errorLogger.reportError(LoadTemplatesTask.class.getSimpleName(), StreamCloseMarker.class.getSimpleName(), e.getMessage());
                                failedUrl = true;
                                e.printStackTrace();
                            }
                        }
                        // Any failure discards the downloaded lines
                        if (failedUrl) {
                            templateLines = null;
                        }
                    } else {
                        failedUrl = true;
                    }
                    // On any failure, or for an address that is too short, setTemplate receives
                    // null here.
                    templateBuilder.setTemplate(templateLines);

                    // For example, if only slots 0 and 3 hold values, the other ten become " ".
                    // This changes the shared array itself, so the spaces remain for later runs.
                    for (int i = 0; i < 12; i++) {
                        if (variableValues[i] == null) {
                            variableValues[i] = " ";
                        }
                    }

                    // The twelve values are copied into a new list in button order.
                    String filledTemplate = templateBuilder.fillTemplate(new ArrayList<>(Arrays.asList(variableValues)));
                    // DEBUG
                    System.out.println(filledTemplate);

                    // When printImmediately is true, the status panel is started and a PrintTask
                    // is run with the filled text. Otherwise the placeholders become button
                    // labels.
                    if (printImmediately) {

                        // Going to print
                        printStatusHelper.start(printStatusLayout);

                        // Generating task
                        // Launch printing task
                        PrintTask pTask = new PrintTask(
                                printerConfig,
                                null, getString(R.string.GeneralOne),
                                getApplicationContext(),
                                OnlineReprintActivity.this,
                                true,
                                filledTemplate,
                                printStatusHelper);

                        // Executing
                        pTask.execute();

                    } else {
                        // The views and the notice are the screen's, so they are set on its thread.
                        runOnUiThread(() -> {
                        // We already got template online, so execute validation
                        if (addressEditText.getText().toString().length() > 0) {
                            // Validation happens after the download: a non-empty address that
                            // fails Patterns.WEB_URL only shows a toast, and an empty address does
                            // nothing at this point.
                            if (!Patterns.WEB_URL.matcher(addressEditText.getText().toString()).matches()) {

                                Toast.makeText(getApplicationContext(), getString(R.string.WARNING_LabelURLIncorrect), Toast.LENGTH_LONG).show();

                            } else {

                                // Only the first twelve placeholder names are used; any further
                                // names are ignored.
                                fieldLabels = templateBuilder.placeholders;

                                if (fieldLabels.size() > 0) {
                                    try {
                                        if (fieldLabels.size() > 0) {
                                            input1Button.setText(fieldLabels.get(0));
                                        }
                                        if (fieldLabels.size() > 1) {
                                            input2Button.setText(fieldLabels.get(1));
                                        }
                                        if (fieldLabels.size() > 2) {
                                            input3Button.setText(fieldLabels.get(2));
                                        }
                                        if (fieldLabels.size() > 3) {
                                            input4Button.setText(fieldLabels.get(3));
                                        }
                                        if (fieldLabels.size() > 4) {
                                            input5Button.setText(fieldLabels.get(4));
                                        }
                                        if (fieldLabels.size() > 5) {
                                            input6Button.setText(fieldLabels.get(5));
                                        }
                                        if (fieldLabels.size() > 6) {
                                            input7Button.setText(fieldLabels.get(6));
                                        }
                                        if (fieldLabels.size() > 7) {
                                            input8Button.setText(fieldLabels.get(7));
                                        }
                                        if (fieldLabels.size() > 8) {
                                            input9Button.setText(fieldLabels.get(8));
                                        }
                                        if (fieldLabels.size() > 9) {
                                            input10Button.setText(fieldLabels.get(9));
                                        }
                                        if (fieldLabels.size() > 10) {
                                            input11Button.setText(fieldLabels.get(10));
                                        }
                                        if (fieldLabels.size() > 11) {
                                            input12Button.setText(fieldLabels.get(11));
                                        }
                                    } catch (NullPointerException ex) {
                                        // A NullPointerException while labelling is printed, and
                                        // the visibility setup below still runs.
                                        ex.printStackTrace();
                                    }

                                    // Validate control visibility
                                    variablesGeneralLayout.setVisibility(View.VISIBLE);
                                    variablesLeftLayout.setVisibility(View.VISIBLE);
                                    input1Button.setVisibility(View.VISIBLE);
                                    if (fieldLabels.size() > 1) {
                                        input2Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 2) {
                                        input3Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 3) {
                                        input4Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 4) {
                                        input5Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 5) {
                                        input6Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 6) {
                                        input7Button.setVisibility(View.VISIBLE);
                                        variablesRightLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 7) {
                                        input8Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 8) {
                                        input9Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 9) {
                                        input10Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 10) {
                                        input11Button.setVisibility(View.VISIBLE);
                                    }
                                    if (fieldLabels.size() > 11) {
                                        input12Button.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                        });
                    }

                } else {
                    // The printer exists but lacks an address or model, or its name is the
                    // GeneralDefault string.
                    startWithExtras(launchIntent);
                }
            } else {
                // No printer record matches the shown name.
                startWithExtras(launchIntent);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (failedUrl) {
                addressEditText.setText(url);
            }
        }
    }

}

/*
 * Runs a screen for filling and printing a label template. It reads the chosen printer, the
 * template label and the purchase lists from the launching intent, then loads the template's
 * placeholders and shows one input button per placeholder, up to twelve. Each input button, the
 * print button and the printer and label rows get their own listener object, which receives this
 * activity and works through its public fields. The printer name shown falls back from the intent
 * extra to the stored DefaultPrinter config value and then to the printer store's default, with a
 * warning when none is set. Every navigation goes through launchWithExtras, which saves the shown
 * printer, forwards the template and purchase extras, starts the target and finishes this screen.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import app.database.PrinterDatabase;
import app.db.LabelFileManager;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterSettings;

import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Activity whose public fields are read and changed by the listener classes it creates, each
 * constructed with this instance.
 */
public class PrintTemplatesActivity extends AppCompatActivity {

    /**
     * Navigation targets built once in onCreate; mainIntent and aboutIntent are chosen by the app
     * label and stay null when the label matches neither the labels nor the posters name.
     */
    public Intent mainIntent, labelIntent, sessionIntent, toolsIntent, settingsIntent, purchaseIntent, templateIntent, printerIntent, defaultIntent, selectorIntent, helpIntent, aboutIntent;
    /**
     * Button n shows placeholder n-1 of templateValues and is made visible only when at least n
     * placeholders exist; with 4 placeholders, buttons 1 to 4 appear.
     */
    public Button inputButton1, inputButton2, inputButton3, inputButton4, inputButton5, inputButton6, inputButton7, inputButton8, inputButton9, inputButton10, inputButton11, inputButton12, tutorialButton;
    public ImageButton printButton;
    public LinearLayout selectedPrinterLayout, selectedLabelLayout, variablesGeneralLayout, variablesLeftLayout, variablesRightLayout;
    public TextView selectedLabelText, selectedPrinterText;
    public PrinterDatabase printerStore;
    public ConfigDbHelper preferences;
    /**
     * selectedPrinterName and templateLabel come straight from intent extras and may be null;
     * passOrigin only steers returnToPrevious.
     */
    public String selectedPrinterName, templateLabel, passOrigin;
    public PrinterSettings printSession;
    /**
     * Placeholder names taken from templateLoader; set only when a template label was passed,
     * otherwise null.
     */
    public ArrayList<String> templateValues;
    public TemplateFiller templateLoader;
    public View.OnClickListener tutorialListener, inputListener1, inputListener2, inputListener3, inputListener4, inputListener5, inputListener6, inputListener7, inputListener8, inputListener9, inputListener12;
    public View.OnClickListener inputListener10, inputListener11;
    /**
     * One slot per input button, sized to match the twelve buttons.
     */
    public String[] inputValues = new String[12];
    /**
     * Received from the launching intent and handed on unchanged, both to the license manager and
     * to every screen launched from here.
     */
    public ArrayList<String> purchasesInapp, purchasesSubs;
    public LicenseManager purchaseManager;
    public AdManager bannerManager;
    public String passingKey;
    public Intent returnToPrevious;
    /**
     * Created first in onCreate so that onDestroy can report ad cleanup failures.
     */
    public ErrorReporter logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_print_templates);

        // getSupportActionBar returns null when the theme provides no action bar, so every use of
        // it below is guarded.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            FlagSetter.applyFlags(supportActionBar, true, true, false);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then handed to the action bar as its custom view.
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        if (supportActionBar != null) {
            supportActionBar.setCustomView(customView);
        }
        TextView titleView = (TextView) findViewById(R.id.action_bar_txtTitle);
        titleView.setText(getString(R.string.GeneralPCTemplates));

        ImageView logoView = (ImageView) findViewById(R.id.action_bar_imgIcon);

        // The app label decides which flavour (labels / posters) is running
        Context context = getApplicationContext();
        // The app label is stored either as a resource id or, when labelRes is 0, as a literal
        // string, so both forms are read before comparing against the flavour names; the same
        // lookup repeats below to pick the main and about screens.
        String varName = new String();
        if (context.getApplicationInfo().labelRes == 0) {
            varName = context.getApplicationInfo().nonLocalizedLabel.toString();
        } else {
            varName = context.getString(context.getApplicationInfo().labelRes);
        }

        // The labels flavour gets the labels logo, the posters flavour the posters logo, and any
        // other label the full logo.
        if (varName.equals(context.getString(R.string.app_name_labels))) {
            logoView.setImageResource(R.drawable.labels_logo);
        } else if (varName.equals(context.getString(R.string.app_name_posters))) {
            logoView.setImageResource(R.drawable.posters_logo);
        } else {
            logoView.setImageResource(R.drawable.logo_full_rvs);
        }

        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }
        Resources resources = getResources();
        // MULTIPLY tints the arrow: each pixel's colour is multiplied by the arrow colour, so
        // white areas take that colour and transparent areas stay clear.
        Drawable upArrow = resources.getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(upArrow);
        }
        selectedPrinterName = getIntent().getStringExtra("selectTemplatesPrinter");
        templateLabel = getIntent().getStringExtra("Template Label");
        // Unchecked casts; a missing extra yields null, which is passed on as is to LicenseManager
        // and to every later launch.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        // The origin is read under the zPassOrigin string resource, the same key that
        // launchWithExtras writes for the next screen.
        passOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        purchaseManager = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
        printerStore = new PrinterDatabase(getApplicationContext());
        preferences = new ConfigDbHelper(getApplicationContext());
        Context context2 = getApplicationContext();
        String varName2 = new String();
        if (context2.getApplicationInfo().labelRes == 0) {
            varName2 = context2.getApplicationInfo().nonLocalizedLabel.toString();
        } else {
            varName2 = context2.getString(context2.getApplicationInfo().labelRes);
        }

        // mainIntent targets the posters or the labels main screen by flavour; any other label
        // leaves it null.
        if (varName2.equals(context2.getString(R.string.app_name_posters))) {
            mainIntent = new Intent(context2, PostersActivityMain.class);
        } else if (varName2.equals(context2.getString(R.string.app_name_labels))) {
            mainIntent = new Intent(context2, MainMenuActivity.class);
        } else {
            mainIntent = null;
        }
        toolsIntent = new Intent(PrintTemplatesActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(PrintTemplatesActivity.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(PrintTemplatesActivity.this, LabelSelectorActivity.class);

        Context context3 = getApplicationContext();
        String varName3 = new String();
        if (context3.getApplicationInfo().labelRes == 0) {
            varName3 = context3.getApplicationInfo().nonLocalizedLabel.toString();
        } else {
            varName3 = context3.getString(context3.getApplicationInfo().labelRes);
        }

        if (varName3.equals(context3.getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(context3, PostersActivityAbout.class);
        } else if (varName3.equals(context3.getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(context3, AboutActivity.class);
        } else {
            aboutIntent = null;
        }

        selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        templateIntent = new Intent(this, SelectorFilesActivity.class);
        printerIntent = new Intent(this, PrinterPropertiesActivity.class);
        returnToPrevious = new Intent(PrintTemplatesActivity.this, BluetoothConfigActivity2.class);
        new Intent(this, LicenseActivity.class);
        purchaseIntent = new Intent(this, ActivityPrinterOptions.class);
        sessionIntent = new Intent(PrintTemplatesActivity.this, VideoPlayerActivity.class);
        helpIntent = new Intent(this, CustomizedSelectorActivity.class);
        // defaultIntent is where returnToPrevious goes unless passOrigin equals the ASM_MostUsed
        // string.
        defaultIntent = new Intent(this, FunctionsActivity.class);
        printButton = (ImageButton) findViewById(R.id.apbBTNPrint);
        inputButton1 = (Button) findViewById(R.id.apbBTNInput1);
        inputButton2 = (Button) findViewById(R.id.apbBTNInput2);
        inputButton3 = (Button) findViewById(R.id.apbBTNInput3);
        inputButton4 = (Button) findViewById(R.id.apbBTNInput4);
        inputButton5 = (Button) findViewById(R.id.apbBTNInput5);
        inputButton6 = (Button) findViewById(R.id.apbBTNInput6);
        inputButton7 = (Button) findViewById(R.id.apbBTNInput7);
        inputButton8 = (Button) findViewById(R.id.apbBTNInput8);
        inputButton9 = (Button) findViewById(R.id.apbBTNInput9);
        inputButton10 = (Button) findViewById(R.id.apbBTNInput10);
        inputButton11 = (Button) findViewById(R.id.apbBTNInput11);
        inputButton12 = (Button) findViewById(R.id.apbBTNInput12);
        tutorialButton = (Button) findViewById(R.id.apbBTNTutorial);
        selectedPrinterLayout = (LinearLayout) findViewById(R.id.apbLYTSelectedPrinter);
        selectedLabelLayout = (LinearLayout) findViewById(R.id.apbLYTSelectedLabel);
        variablesGeneralLayout = (LinearLayout) findViewById(R.id.apbLYTVariablesGeneral);
        variablesLeftLayout = (LinearLayout) findViewById(R.id.apbLYTVariablesLeft);
        variablesRightLayout = (LinearLayout) findViewById(R.id.apbLYTVariablesRight);
        selectedLabelText = (TextView) findViewById(R.id.apbTXTSelectedLabelDefault);
        selectedPrinterText = (TextView) findViewById(R.id.apbTXTSelectedPrinterDefault);

        // Without a template label no placeholders are loaded and templateValues stays null, so
        // every input button keeps its state from the layout.
        if (templateLabel != null) {
            selectedLabelText.setText(templateLabel);
            templateLoader = new TemplateFiller(getApplicationContext(), templateLabel);
            // Entries are read through LabelFileManager with the BRIDGE argument and the loader's
            // own context and name; setTemplate then fills the loader's placeholders list.
            templateLoader.setTemplate(new LabelFileManager(templateLoader.context, "BRIDGE", templateLoader.name, null, null).readEntries());
            templateValues = templateLoader.placeholders;
            // The outer check shows the variable area only for a non-empty list, and each inner
            // check guards its own index: with 3 placeholders, buttons 1 to 3 get text and 4 to 12
            // keep theirs. Entries past the twelfth are not shown.
            if (templateValues.size() > 0) {
                try {
                    if (templateValues.size() > 0) {
                        inputButton1.setText(templateValues.get(0));
                    }
                    if (templateValues.size() > 1) {
                        inputButton2.setText(templateValues.get(1));
                    }
                    if (templateValues.size() > 2) {
                        inputButton3.setText(templateValues.get(2));
                    }
                    if (templateValues.size() > 3) {
                        inputButton4.setText(templateValues.get(3));
                    }
                    if (templateValues.size() > 4) {
                        inputButton5.setText(templateValues.get(4));
                    }
                    if (templateValues.size() > 5) {
                        inputButton6.setText(templateValues.get(5));
                    }
                    if (templateValues.size() > 6) {
                        inputButton7.setText(templateValues.get(6));
                    }
                    if (templateValues.size() > 7) {
                        inputButton8.setText(templateValues.get(7));
                    }
                    if (templateValues.size() > 8) {
                        inputButton9.setText(templateValues.get(8));
                    }
                    if (templateValues.size() > 9) {
                        inputButton10.setText(templateValues.get(9));
                    }
                    if (templateValues.size() > 10) {
                        inputButton11.setText(templateValues.get(10));
                    }
                    if (templateValues.size() > 11) {
                        inputButton12.setText(templateValues.get(11));
                    }
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }

                // With at least one placeholder, the general area, the left column and button 1
                // are always shown.
                variablesGeneralLayout.setVisibility(View.VISIBLE);
                variablesLeftLayout.setVisibility(View.VISIBLE);
                inputButton1.setVisibility(View.VISIBLE);

                if (templateValues.size() > 1) {
                    inputButton2.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 2) {
                    inputButton3.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 3) {
                    inputButton4.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 4) {
                    inputButton5.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 5) {
                    inputButton6.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 6) {
                    // The right column appears only from the seventh placeholder on, together with
                    // button 7.
                    inputButton7.setVisibility(View.VISIBLE);
                    variablesRightLayout.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 7) {
                    inputButton8.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 8) {
                    inputButton9.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 9) {
                    inputButton10.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 10) {
                    inputButton11.setVisibility(View.VISIBLE);
                }
                if (templateValues.size() > 11) {
                    inputButton12.setVisibility(View.VISIBLE);
                }
            }
        }
        // The printer name falls back from the intent extra to the saved DefaultPrinter config
        // value.
        if (selectedPrinterName != null) {
            selectedPrinterText.setText(selectedPrinterName);
        } else {
            selectedPrinterText.setText(preferences.getConfigValue("DefaultPrinter"));
        }
        // The literal DefaultPrinter marks that no printer was chosen. The printer store's default
        // name is tried next, and if that is the same literal a warning dialog is shown instead.
        if (TextViewUtils.textEquals(selectedPrinterText, "DefaultPrinter")) {
            String defaultermoTemp = printerStore.getDefaultName();
            if (defaultermoTemp.equals("DefaultPrinter")) {
                // No printer configured yet: warn the user
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(PrintTemplatesActivity.this);
                confirmBuilder.setTitle(getString(R.string.GeneralWarning));
                Context context7 = getApplicationContext();
                String question7Text = getResources().getString(R.string.NOTICE_PrinterNotConfigured);
                TextView txtQuestion7 = new TextView(PrintTemplatesActivity.this);
                LinearLayout question7Layout = new LinearLayout(PrintTemplatesActivity.this);
                ImageView warningImage7 = new ImageView(PrintTemplatesActivity.this);
                warningImage7.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(context7, R.color.ble_button_backcolor, txtQuestion7, 16.0F, question7Text);
                // LayoutParams sizes are in pixels: the returned params get a height of 80 and the
                // icon a width of 80.
                LayoutHelper.addViewsToLayout(question7Layout, warningImage7, 0, txtQuestion7, 1).height = 80;
                warningImage7.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) txtQuestion7.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) warningImage7.getLayoutParams()).setMargins(10, 15, 10, 10);
                confirmBuilder.setView(question7Layout);
                confirmBuilder.setPositiveButton(R.string.GeneralOK, new DialogUpdateListener(this));
                confirmBuilder.show();
            } else {
                selectedPrinterText.setText(defaultermoTemp);
            }
        }
        // The shown name is looked up in the printer store. An id equal to the GeneralDefault
        // string is treated as an unknown printer and only triggers a toast, so the screen still
        // loads.
        String internalName = printerStore.getInternalIdByName(selectedPrinterText.getText().toString());
        if (internalName.equals(getResources().getString(R.string.GeneralDefault))) {
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_PrinterDoesntExists), Toast.LENGTH_LONG).show();
        }
        // Records the load event under this activity's local class name.
        new BehaviourReporter(getApplicationContext()).collectBehaviour(printSession, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
        // Each listener receives this activity and works through its public fields; the input
        // listeners are kept in fields as well as attached below.
        tutorialListener = new TemplatesTutorialListener(this);
        inputListener1 = new TemplateVariableClickListener(this);
        inputListener2 = new TitleDialogClickListener(this);
        inputListener3 = new EditSecondFieldValueClickListener(this);
        inputListener4 = new ImageFieldClickListener(this);
        inputListener5 = new ButtonTextDialogListener(this);
        inputListener6 = new QuestionDialogClickListener(this);
        inputListener7 = new DescriptionEditListener(this);
        inputListener8 = new TitleDuplicateClickListener(this);
        inputListener9 = new ProductQuestionClickListener(this);
        inputListener10 = new Input10ClickListener(this);
        inputListener11 = new ConfirmInputClickListener(this);
        inputListener12 = new EditTextDialogClickListener(this);
        printButton.setOnClickListener(new PrintLabelClickListener(this));
        selectedPrinterLayout.setOnClickListener(new PrinterTemplateClickListener(this));
        selectedLabelLayout.setOnClickListener(new TemplateLabelClickListener(this));
        inputButton1.setOnClickListener(inputListener1);
        inputButton2.setOnClickListener(inputListener2);
        inputButton3.setOnClickListener(inputListener3);
        inputButton4.setOnClickListener(inputListener4);
        inputButton5.setOnClickListener(inputListener5);
        inputButton6.setOnClickListener(inputListener6);
        inputButton7.setOnClickListener(inputListener7);
        inputButton8.setOnClickListener(inputListener8);
        inputButton9.setOnClickListener(inputListener9);
        inputButton10.setOnClickListener(inputListener10);
        inputButton11.setOnClickListener(inputListener11);
        inputButton12.setOnClickListener(inputListener12);
        tutorialButton.setOnClickListener(tutorialListener);

        // Locks the screen to portrait while the sensor still allows the upside-down variant.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Failures reading the legacy config are logged through ErrorLogger and do not stop the
        // screen from loading.
        try {
            Context context9 = getApplicationContext();
            LegacyConfig settings = new LegacyConfig(context9);

            if (!settings.getValue(context9.getString(talvorix.posters.R.string.zConfigDistributorLicensed)).equals(context9.getString(talvorix.posters.R.string.GeneralTrue))) {
                settings.getValue(context9.getString(talvorix.posters.R.string.zConfigDistributorLicensed)).equals(context9.getString(talvorix.posters.R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), PrintTemplatesActivity.class.getSimpleName(), EmptyPlaceholder5.class.getSimpleName());
        }
        // The banner is placed in lytMain. bannerManager must be assigned here because onDestroy
        // calls destroyAds on it.
        BannerAdView bannerView = new BannerAdView(getApplicationContext());
        LinearLayout lytMain = (LinearLayout) findViewById(R.id.lytMain);
        bannerView.showBanner(lytMain, null);

        bannerManager = new AdManager(this, getApplicationContext());
        bannerManager.initAdsNow();
    }

    @Override
    public void onBackPressed() {
        returnToPrevious();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu); // Inflate the menu; this adds items to the action bar if it is present.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The try keeps an ad cleanup failure, including a bannerManager that was never assigned,
        // from skipping super.onDestroy.
        try {
            bannerManager.destroyAds();
        } catch (Exception e) {
            logger.reportError(PrintTemplatesActivity.class.getSimpleName(), getString(talvorix.posters.R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Every navigation item passes through launchWithExtras, which also saves the printer and
        // closes this screen; Quit only finishes, and Up behaves like Back.
        if (id == R.id.mnuMain) {
            launchWithExtras(mainIntent);
            return true;
        } else if (id == R.id.mnuTools) {
            launchWithExtras(toolsIntent);
            return true;
        } else if (id == R.id.mnuSettings) {
            launchWithExtras(settingsIntent);
            return true;
        } else if (id == R.id.mnuLabel) {
            launchWithExtras(labelIntent);
            return true;
        } else if (id == R.id.mnuAbout) {
            launchWithExtras(aboutIntent);
            return true;
        } else if (id == R.id.mnuQuit) {
            finish();
            return true;
        } else if (id == android.R.id.home) {
            returnToPrevious();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the shown printer as DefaultPrinter, attaches the template, origin, container, video,
     * title and purchase extras, starts launch and finishes this screen; launch must be non-null.
     */
    public final void launchWithExtras(Intent launch)
    {
        // Saving here is what lets a later visit without a printer extra show the same printer,
        // through the DefaultPrinter lookup in onCreate.
        preferences.updateConfigValue("DefaultPrinter", selectedPrinterText.getText().toString());
        launch.putExtra("passingKey", passingKey);
        launch.putExtra("Template Label", templateLabel);
        // Every target sees this screen as origin pcTemplates, whatever origin this screen was
        // given itself.
        launch.putExtra(getString(R.string.zPassOrigin), "pcTemplates");
        launch.putExtra("passingContainer", "FUNCTIONS");
        launch.putExtra("passingVideo", "MoOV3kzGszk");
        launch.putExtra("passingTitle", getString(R.string.ACTIVITY_AVT_ConfigureTemplates));
        launch.putExtra("passPurchasesInapp", purchasesInapp);
        launch.putExtra("passPurchasesSubs", purchasesSubs);
        this.startActivity(launch);
        finish();
    }

    /**
     * Chooses mainIntent when passOrigin equals the ASM_MostUsed string and defaultIntent
     * otherwise, including when no origin was passed; a null origin, for example, opens
     * FunctionsActivity.
     */
    public void returnToPrevious() {
        Intent finalIntent = defaultIntent;
        if (passOrigin != null && passOrigin.equals(getString(R.string.ASM_MostUsed))) {
            finalIntent = mainIntent;
        } else {
            finalIntent = defaultIntent;
        }
        launchWithExtras(finalIntent);
        finish();
    }

}

/*
 * Screen that shows and edits a label format's name, type, width, height, columns, rotation,
 * update flag and field color before moving on to document design. onCreate restores the format,
 * document, origin, key, flags and purchase lists from the launching intent, or builds a new
 * format from stored defaults. It then fills the text views, attaches one click listener per
 * property row and starts a 500 ms print-status timer. saveAndContinue copies the entered values
 * through saveDefaults and opens the design screen, asking for confirmation first when the format
 * was newly built. Moves to other screens go through launchWithExtras, which forwards the shared
 * state and finishes this screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.database.ConfigDbHelper;
import app.database.PrinterDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.LabelFormat;
import app.print.PrintTaskTracker;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.service.ColorPicker;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LabelPropertiesActivity extends AppCompatActivity {

    //Interface
    public Button continueButton, manualColorButton;
    /**
     * Each text view shows one property, and saveDefaults reads their current text back, so
     * whatever is displayed is what gets stored in the format and the defaults.
     */
    public TextView nameText, typeText, widthText, fieldColorText, heightText, columnsText, rotationText, updateText, statusTaskText, statusErrorText;
    /**
     * Whole rows are clickable: onCreate attaches the matching listener to each. The calibrate,
     * type and rotation rows can be hidden depending on the default printer.
     */
    public LinearLayout nameLayout, typeLayout, widthLayout, heightLayout, updateLayout, calibrateLayout, columnsLayout, rotationLayout, fieldColorLayout, statusLayout;
    public ImageButton calibrateButton;
    public ImageButton designButton;
    /**
     * Holds the AdManager created at the end of onCreate; onDestroy calls destroyAds on it.
     */
    public AdManager printerSession;
    public ErrorReporter logger;
    
    //App logic
    public ArrayList<String> inappPurchases, subsPurchases;
    /**
     * Received from the launching intent and possibly null; launchWithExtras forwards it only when
     * it is non-null.
     */
    public Document2 document;
    public PrintTaskTracker printStatusTracker;
    /**
     * Both come from the launching intent and are forwarded unchanged. An origin of
     * "formEditLabels" makes back navigation save and continue to design instead of going to the
     * main screen.
     */
    public String passingKey, origin;
    /**
     * The label format being edited: either received from the intent or built from defaults in
     * onCreate, so it is set before any listener can run.
     */
    public LabelFormat designSettings;
    /**
     * Config store whose DefaultLabelWidth, Height, Type and Columns values seed a new format and
     * are overwritten by saveDefaults.
     */
    public ConfigDbHelper prefStore;
    /**
     * Created only when no format was passed in, where it is used to build the default label name.
     */
    public DateSource defaultsStore;
    
    //Events
    public View.OnClickListener fieldColorClick, manualColorClick, designClick, nameClick, widthClick, heightClick, typeClick, updateClick, calibrateClick, columnsClick, rotationClick;

    //Navigation
    public Intent mainIntent, designIntent, toolsIntent, settingsIntent, labelsIntent, aboutIntent, selectorIntent;

    //Flags
    public boolean changesHappened = false, hasSettings = false, passGrid = false, hasLabelInfo = false;

    /**
     * Runs the print-status task every 500 ms; kept in a field so onDestroy can cancel it.
     */
    private Timer statusTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_properties);
        logger = new ErrorReporter(this.getApplicationContext()); //Initialize error logger.

        //Customize action bar.
        ActionBar actionBar = getSupportActionBar();
        // Replaces the standard title with the custom action bar layout inflated below.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        actionBar.setCustomView(inflater.inflate(R.layout.action_bar_customized, null));
        TextView title = (TextView) findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.ACTIVITY_ALPF_Title));
        ImageView image = (ImageView) findViewById(R.id.action_bar_imgIcon);
        String pageTitle;
        Context context = this.getApplicationContext();
        // The app's display name comes from its string resource, or from the non-localized label
        // when labelRes is 0. The result picks the logo: the labels app name gives the labels
        // logo, the posters app name gives the posters logo, and anything else gives the full
        // logo.
        final int stringId = context.getApplicationInfo().labelRes;
        if (stringId == 0) {
            pageTitle = context.getApplicationInfo().nonLocalizedLabel.toString();
        } else {
            pageTitle = context.getString(stringId);
        }
        int imageId;
        if (pageTitle.equals(context.getString(R.string.app_name_labels))) {
            imageId = R.drawable.labels_logo;
        } else if (pageTitle.equals(context.getString(R.string.app_name_posters))) {
            imageId = R.drawable.posters_logo;
        } else {
            imageId = R.drawable.logo_full_rvs;
        }
        image.setImageResource(imageId);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        // Tints the back arrow with the action bar arrow color through a MULTIPLY filter before
        // installing it as the home indicator.
        Drawable closeDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        closeDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(closeDrawable);

        //Bring code from previous activity.
        designSettings = (LabelFormat) getIntent().getSerializableExtra("passingDesignSettings");
        // Stays null when the intent carries no document.
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        origin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        passingKey = getIntent().getStringExtra("passingKey");
        // Keeps its false default when the extra is absent.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        passGrid = getIntent().getBooleanExtra("passGrid", false);
        // Unchecked casts; either list is null if its extra is missing and is forwarded as it is.
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        //Prepare intents.
        designIntent = new Intent(this, ActivityDocumentDesign.class);
        {
            // The main-menu target depends on the app name, worked out as above: the labels app
            // gets MainMenuActivity, the posters app gets PostersActivityMain, and any other name
            // leaves mainIntent null, which makes launchWithExtras just close this screen.
            final Context context1 = this.getApplicationContext();
            final int stringId1 = context1.getApplicationInfo().labelRes;
            final String pageTitle1;
            if (stringId1 == 0) {
                pageTitle1 = context1.getApplicationInfo().nonLocalizedLabel.toString();
            } else {
                pageTitle1 = context1.getString(stringId1);
            }
            if (pageTitle1.equals(context1.getString(R.string.app_name_labels))) {
                mainIntent = new Intent(context1, MainMenuActivity.class);
            } else {
                mainIntent = null;
            }
            if (pageTitle1.equals(context1.getString(R.string.app_name_posters))) {
                mainIntent = new Intent(context1, PostersActivityMain.class);
            }
        }
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(this, LabelSelectorActivity.class);
        {
            // The same app-name rule picks the about target: AboutActivity for labels,
            // PostersActivityAbout for posters, and otherwise null.
            final Context context1 = this.getApplicationContext();
            final int stringId1 = context1.getApplicationInfo().labelRes;
            final String pageTitle1;
            if (stringId1 == 0) {
                pageTitle1 = context1.getApplicationInfo().nonLocalizedLabel.toString();
            } else {
                pageTitle1 = context1.getString(stringId1);
            }
            if (pageTitle1.equals(context1.getString(R.string.app_name_labels))) {
                aboutIntent = new Intent(context1, AboutActivity.class);
            } else {
                aboutIntent = null;
            }
            if (pageTitle1.equals(context1.getString(R.string.app_name_posters))) {
                aboutIntent = new Intent(context1, PostersActivityAbout.class);
            }
        }
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);

        //Initialize interface and logic.
        continueButton = (Button) findViewById(R.id.alpfBTNContinue);
        manualColorButton = (Button) findViewById(R.id.btnColorManual);
        nameText = (TextView) findViewById(R.id.alpfTXTLabelNameDefault);
        TextView groupText = (TextView) findViewById(R.id.alpfTXTLabelGroupDefault);
        typeText = (TextView) findViewById(R.id.alpfTXTLabelTypeDefault);
        widthText = (TextView) findViewById(R.id.alpfTXTLabelWidthDefault);
        heightText = (TextView) findViewById(R.id.alpfTXTLabelHeightDefault);
        columnsText = (TextView) findViewById(R.id.alpfTXTLabelColumnsDefault);
        rotationText = (TextView) findViewById(R.id.alpfTXTLabelRotationDefault);
        updateText = (TextView) findViewById(R.id.alpfTXTUpdateLabelDefault);
        nameLayout = (LinearLayout) findViewById(R.id.alpfLYTName);
        LinearLayout groupLayout = (LinearLayout) findViewById(R.id.alpfLYTLabelGroup);
        typeLayout = (LinearLayout) findViewById(R.id.alpfLYTLabelType);
        widthLayout = (LinearLayout) findViewById(R.id.alpfLYTWidth);
        heightLayout = (LinearLayout) findViewById(R.id.alpfLYTHeight);
        columnsLayout = (LinearLayout) findViewById(R.id.alpfLYTLabelColumns);
        rotationLayout = (LinearLayout) findViewById(R.id.alpfLYTLabelRotation);
        updateLayout = (LinearLayout) findViewById(R.id.alpfLYTUpdateLabel);
        calibrateLayout = (LinearLayout) findViewById(R.id.alpfLYTCalibrate);
        fieldColorText = (TextView) findViewById(R.id.TXTFieldColor);
        fieldColorLayout = (LinearLayout) findViewById(R.id.LYTFieldColor);
        calibrateButton = (ImageButton) findViewById(R.id.alpfBTNCalibrate);
        designButton = (ImageButton) findViewById(R.id.alpfBTNDesign);
        // Must be created before the null check below, because that branch reads the stored
        // defaults through it.
        prefStore = new ConfigDbHelper(this.getApplicationContext()); //Declare preference manager.

        if (designSettings == null) {
            //If undefined settings format is loaded, extract default properties from app config and create one.
            defaultsStore = new DateSource(this.getApplicationContext());
            // Stored default strings are passed into the new format as they are; nothing here
            // checks or converts them.
            String widthProperty = prefStore.getConfigValue("DefaultLabelWidth");
            String heightProperty = prefStore.getConfigValue("DefaultLabelHeight");
            String typeProperty = prefStore.getConfigValue("DefaultLabelType");
            String columnsProperty = prefStore.getConfigValue("DefaultLabelColumns");
            // The default name is built by TextBuilderUtil from the date source and the localized
            // default-name string.
            String nameProperty = TextBuilderUtil.buildString(defaultsStore, new StringBuilder().append(getString(R.string.ACTIVITY_ALPF_LabelDefaultName)));
            String rotationProperty = getString(R.string.LIST_Values_LabelRotation0);
            designSettings = new LabelFormat(getApplicationContext(), nameProperty, widthProperty, heightProperty, columnsProperty, typeProperty, rotationProperty, //Pass as parameters.
                    getString(R.string.GeneralOne), getResources().getString(R.string.GeneralYES), getString(R.string.ColorWhite)); //Leave these ones with default data.
        } else {
            // A format passed in marks the settings as existing, so saveAndContinue skips its
            // confirmation dialog.
            hasSettings = true;
            // Formats received without an update value get the localized NO string, so updateText
            // shows that rather than empty text.
            if (designSettings.update == null) {
                designSettings.update = getResources().getString(R.string.GeneralNO);
            }
        }

        nameText.setText(designSettings.name);
        typeText.setText(designSettings.labelType);
        widthText.setText(LabelFormat.labelWidth);
        heightText.setText(LabelFormat.labelHeight);
        columnsText.setText(designSettings.columns);
        rotationText.setText(designSettings.rotation);
        updateText.setText(designSettings.update);
        // Stays null unless a default printer is found and the lookup does not throw.
        PrinterConfig settings = null;
        try { //Default printer lookup may throw NullPointerException.
            PrinterSettings printer = new PrinterDatabase(this.getApplicationContext()).getDefaultPrinter();
            if (printer != null) {
                settings = new PrinterConfig(this.getApplicationContext(), printer.brand, printer.model);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // With a cutter, the width field shows the printer's printable width in mm (kept in
        // protocol) instead of the format width, and hasLabelInfo fixes the width to it. settings
        // stays null if there is no default printer or the lookup threw.
        if (settings != null && settings.hasCutter) {
            hasLabelInfo = true;
            String printerLabel = settings.protocol;
            widthText.setText(printerLabel);
        }
        // The calibration row is shown only when a printer config exists, the type text differs
        // from the first label-type list value, and the printer reports isSupported.
        if (settings != null && !typeText.getText().toString().equals(getString(R.string.LIST_Values_LabelTypeValue1)) && settings.isSupported) {
            calibrateLayout.setVisibility(View.VISIBLE);
        }
        fieldColorText.setText(designSettings.color);
        // ColorPicker maps the stored color name to a color value used as the field's background.
        ColorPicker colorPicker = new ColorPicker(getApplicationContext(), true, 0);
        fieldColorText.setBackgroundColor(colorPicker.getColor(designSettings.color));
        // The watcher is attached only after the initial text is set, so filling in the starting
        // color does not trigger it.
        fieldColorText.addTextChangedListener(new TextColorWatcher2(this, this));
        // Each property row gets its own listener built with this activity, so it can read and
        // change the fields above.
        fieldColorClick = new ColorPickerClickListener5(this, this);
        manualColorClick = new ColorInputClickListener(this);
        designClick = new SaveClickListener(this);
        nameClick = new LabelNameClickListener(this);
        widthClick = new WidthEditListener(this);
        heightClick = new HeightDialogListener(this);
        typeClick = new DocumentTypeClickListener(this);
        calibrateClick = new CalibrationClickListener(this);
        updateClick = new DesignDocumentUpdateClickListener(this);
        columnsClick = new ColumnsClickListener(this);
        rotationClick = new RotationFullClickListener(this);

        //Assign events.
        continueButton.setOnClickListener(designClick);
        // Both the continue button and the design button share one listener, so either one saves
        // and moves on to design.
        designButton.setOnClickListener(designClick);
        calibrateButton.setOnClickListener(calibrateClick);
        nameLayout.setOnClickListener(nameClick);
        typeLayout.setOnClickListener(typeClick);
        widthLayout.setOnClickListener(widthClick);
        heightLayout.setOnClickListener(heightClick);
        columnsLayout.setOnClickListener(columnsClick);
        rotationLayout.setOnClickListener(rotationClick);
        updateLayout.setOnClickListener(updateClick);
        fieldColorLayout.setOnClickListener(fieldColorClick);
        manualColorButton.setOnClickListener(manualColorClick);

        //Check whether app is licensed.
        try {
            Context context1 = this.getApplicationContext();
            LegacyConfig config = new LegacyConfig(context1);
            if (!config.getValue(context1.getString(R.string.zConfigDistributorLicensed)).equals(context1.getString(R.string.GeneralTrue))) {
                config.getValue(context1.getString(R.string.zConfigDistributorLicensed)).equals(context1.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            // A failure reading the license config is only reported; onCreate carries on.
            logger.reportError(LabelPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralA), e.getMessage());
        }

        //Hide calibration, type and rotation options for non-Bluetooth printers.
        PrinterDatabase db = new PrinterDatabase(this.getApplicationContext());
        PrinterSettings printerSettings = db.getDefaultPrinter();
        PrinterConfig printerConfig = null;
        if (printerSettings != null) {
            printerConfig = new PrinterConfig(this.getApplicationContext(), printerSettings.brand, printerSettings.model);
        }
        // This runs after the calibration check above, so for a non-Bluetooth printer the
        // calibration row ends up hidden even if it was just shown. A null printerConfig leaves
        // all three rows as they are.
        if (printerConfig != null && !printerConfig.isBluetooth) {
            calibrateLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            rotationLayout.setVisibility(View.GONE);
        }
        //Print message status.
        printStatusTracker = new PrintTaskTracker(this);
        statusTaskText = (TextView) findViewById(R.id.txtPrintStatusTask);
        statusErrorText = (TextView) findViewById(R.id.txtPrintStatusError);
        statusLayout = (LinearLayout) findViewById(R.id.lytPrintStatus);
        Button buttonClose = (Button) findViewById(R.id.btnCloseStatus);
        // The close button on the print-status panel gets its own listener built with this
        // activity.
        buttonClose.setOnClickListener(new ClearFieldsClickListener6(this));
        try {
            // The task first runs at once (delay 0) and then every 500 ms. A failure to schedule
            // is reported and does not stop the screen from opening.
            TimerTask timerTask = new UiThreadTask(this);
            statusTimer = new Timer();
            statusTimer.scheduleAtFixedRate(timerTask, 0, 500);
        } catch (Exception e) {
            logger.reportError(LabelPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralR), e.getMessage());
        }
        // The banner is placed into the main layout before the ads manager is started.
        new BannerAdView(this.getApplicationContext()).showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        printerSession = new AdManager(this, this.getApplicationContext()); //Initialize ads manager.
        printerSession.initAdsNow(); //Initialize advertisements.
    }

    /**
     * Continues with design process for label creation.
     */
    public final void saveAndContinue() {
        // Formats received from the previous screen go straight to design. A newly built one first
        // asks the user to confirm the label name.
        if (hasSettings) {
            //Save defaults for future possible definitions, with same format.
            saveDefaults();
            launchWithExtras(designIntent);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.GeneralWarning));
            Context context = this.getApplicationContext();
            // The question is the current name text followed by the warning string, separated by a
            // space.
            String question = nameText.getText().toString() + " " + getString(R.string.WARNING_LabelName);
            final TextView input = new TextView(this);
            LinearLayout layoutNested = new LinearLayout(this);
            ImageView iconNested = new ImageView(this);
            iconNested.setImageResource(R.drawable.icon_question);
            TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, input, 16, question);
            // The icon and the question text are placed side by side in the nested layout. The
            // layout params returned get a height of 80, the icon then gets a width of 80, and
            // both views get 10/15/10/10 margins.
            LayoutHelper.addViewsToLayout(layoutNested, iconNested, 0, input, 1).height = 80;
            iconNested.getLayoutParams().width = 80;
            ((ViewGroup.MarginLayoutParams) input.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) iconNested.getLayoutParams()).setMargins(10, 15, 10, 10);
            dialog.setView(layoutNested);
            // Yes saves and opens design just as the existing-settings path does; No only
            // dismisses the dialog and leaves the user on this screen.
            dialog.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    saveDefaults();
                    launchWithExtras(designIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Saves label defaults and copies the entered values into the label format.
     */
    public final void saveDefaults() {
        // Only width, height, columns and type become stored defaults, which onCreate reads the
        // next time no format is passed in. Name, rotation, update and color are copied only into
        // the format.
        prefStore.updateConfigValue("DefaultLabelWidth", widthText.getText().toString());
        prefStore.updateConfigValue("DefaultLabelHeight", heightText.getText().toString());
        prefStore.updateConfigValue("DefaultLabelColumns", columnsText.getText().toString());
        prefStore.updateConfigValue("DefaultLabelType", typeText.getText().toString());
        // All values come from the text views. In the cutter case the width saved is the printer
        // value shown in widthText, not the format's own width.
        designSettings.name = nameText.getText().toString();
        designSettings.labelWidth = widthText.getText().toString();
        designSettings.labelHeight = heightText.getText().toString();
        designSettings.labelType = typeText.getText().toString();
        designSettings.columns = columnsText.getText().toString();
        designSettings.rotation = rotationText.getText().toString();
        designSettings.update = updateText.getText().toString();
        designSettings.color = fieldColorText.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Back goes through returnToPrevious instead of the default finish, so the state is
        // forwarded or the format is saved.
        returnToPrevious();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {
            // Cancelling the timer stops the status task from running after the screen is gone.
            if (statusTimer != null) {
                statusTimer.cancel();
            }
            // printerSession is set only at the end of onCreate. Any exception here, including one
            // from a null session, is reported and super.onDestroy still runs.
            printerSession.destroyAds();
        } catch (Exception e) {
            logger.reportError(LabelPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder dialog2;
        // Every menu entry except home first shows the quit-document warning. Yes either navigates
        // through launchWithExtras or, for Quit, just finishes; No only dismisses the dialog.
        switch (item.getItemId()) {
            case R.id.mnuMain:
                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchWithExtras(mainIntent);
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case R.id.mnuLabel:
                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchWithExtras(labelsIntent);
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case R.id.mnuTools:
                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchWithExtras(toolsIntent);
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case R.id.mnuAbout:
                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchWithExtras(aboutIntent);
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case R.id.mnuSettings:

                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launchWithExtras(settingsIntent);
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case R.id.mnuQuit:
                dialog2 = new AlertDialog.Builder(this);
                dialog2.setTitle(R.string.WARNING_DocumentQuit);
                dialog2.setPositiveButton(R.string.GeneralYES, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dialog2.show();
                return true;
            case android.R.id.home:
                // Home skips the confirmation and behaves like the back button.
                returnToPrevious();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Send variables to other intent and open it. Use for navigation between activities.
     *
     * @param intent Used intent for navigation.
     */
    public final void launchWithExtras(Intent intent) {
        // mainIntent and aboutIntent are null when the app label matches neither app name; this
        // screen then only closes.
        if (intent == null) {
            this.finish();
            return;
        }
        // State is forwarded under the same keys that onCreate reads, so the next screen, or this
        // one if it is opened again, can restore it.
        intent.putExtra("changesHappened", changesHappened);
        intent.putExtra("passingKey", passingKey);
        intent.putExtra(this.getString(R.string.zPassOrigin), origin);
        intent.putExtra("passingDesignSettings", designSettings);
        intent.putExtra("passGrid", passGrid);
        intent.putExtra("passPurchasesInapp", inappPurchases);
        intent.putExtra("passPurchasesSubs", subsPurchases);
        // The document extra is left out when there is none, so the receiver's lookup of it yields
        // null.
        if (document != null) {
            intent.putExtra("passingDocument", document);
        }
        startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so returning to it
        // means opening it again with new extras.
        this.finish();
    }

    /**
     * Returns to previous activity.
     */
    public void returnToPrevious() {
        Intent targetIntent;
        // An origin of "formEditLabels" leads to saveAndContinue, which may first show the name
        // confirmation. A null origin or any other value goes to mainIntent, which may be null and
        // then just closes the screen.
        if (origin != null) {
            if (origin.equals("formEditLabels")) {
                targetIntent = designIntent;
                saveAndContinue();
                return;
            } else {
                targetIntent = mainIntent;
            }
        } else {
            targetIntent = mainIntent;
        }
        launchWithExtras(targetIntent);
    }
}

/*
 * An activity that prints a chosen PDF or image document onto labels. It reads the current choices
 * from intent extras and stored preferences, loads the document into page bitmaps for a preview,
 * and on print builds one label per page and hands each one to a PrintTask. Every jump to a
 * selector, browser or menu screen goes through openScreen, which passes the selection key and
 * purchase lists and then finishes this activity. Choices made on those screens therefore come
 * back as extras when the activity is created again. A timer refreshes the print status panel
 * every 500 ms until onDestroy cancels it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityBrowserFiles;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.canvas.BitmapSaver;
import app.canvas.PdfBitmapLoader;
import app.database.ConfigDbHelper;
import app.database.LabelHistoryDatabase;
import app.database.LicenseValidator;
import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.db.LabelFileManager;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.ImageItem;
import app.model.LabelFormat;
import app.print.PrintTask;
import app.print.PrintTaskTracker;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PelsaVo;
import app.pelsavo.PrinterSettings;
import app.service.AppRater;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import posters.list.InputField;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State is kept in public fields because the anonymous listeners and the static printDocuments
 * read and write it directly. The TextViews double as the model: their texts are parsed at print
 * time instead of being held in separate fields.
 */
public class PrintDocumentsActivity extends AppCompatActivity {


    public ImageButton printButton;
    public Switch createLabelSwitch, speedUpSwitch;
    public LinearLayout printerLayout, documentLayout, rotationLayout;
    public LinearLayout labelWidthLayout, labelHeightLayout, adjustModeLayout;
    public LinearLayout copiesLayout, printStatusLayout;
    public TextView printerText, copiesText, labelTypeText, pagesText, printStatusText;
    public TextView labelWidthText, labelHeightText, rotationText, documentTypeText;
    public TextView documentFileText, adjustModeText, documentFileLabel, printStatusErrorText;
    public Button closeStatusButton, printFreeButton;
    public ImageView previewImage;
    public AdManager adsController;
    public PrinterDatabase printerDatabase;
    public ConfigDbHelper printerPrefs;
    public PrinterSettings selectedPrinter;
    public PrintTaskTracker printStatusPanel;

    public LegacyConfig appPrefs;

    public View.OnClickListener documentClick, printerClick;
    public View.OnClickListener labelTypeClick, rotationClick, widthClick, heightClick, copiesClick, printFreeClick;
    public View.OnClickListener documentTypeClick, scaleClick, printClick;
    public CompoundButton.OnCheckedChangeListener createLabelChanged, fromFieldsChanged;

    /**
     * Selections received through intent extras; each is null when the caller did not send it, and
     * initViews then falls back to stored preferences.
     */
    public String passingKey, labelTypeName, documentType, rotationName, printerName, scaleName, documentPath;
    /**
     * Purchase lists received as serializable extras and forwarded unchanged by openScreen, so
     * every screen in the chain receives the same lists.
     */
    public ArrayList subsPurchases, inappPurchases;
    public LicenseManager purchaseManager;
    public Intent selectorIntent, printerIntent, docSelectorIntent, browserIntent;
    public Intent mainIntent, labelIntent, toolsIntent, aboutIntent, settingsIntent;
    public ErrorReporter errorLogger;

    /**
     * One entry per page, kept index-aligned with bitmaps; a page that failed to render or save
     * gets a null entry so that later indices still match.
     */
    public ArrayList<Document2> labelList = new ArrayList<>();
    public boolean createLabelFromPdf = false, labelFromPdfFields = false;
    /**
     * Pixels per label unit, taken from the printer driver value in initViews and defaulting to 8
     * when that value can't be read or parsed.
     */
    public int scale = 8;

    /**
     * Page bitmaps loaded in initViews: one per PDF page, or a single decoded image.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Page size reported by the PDF loader, used as the aspect ratio source when scaling to fit in
     * generatePrintPages.
     */
    public int pageWidth = 0, pageHeight = 0;
    /**
     * Created in initPrintStatus and cancelled in onDestroy; it stays null if scheduling failed.
     */
    private Timer statusTimer;


    /**
     * The order is fixed. Extras are read before initViews because initViews applies them over the
     * stored preferences. Listeners are created before they are bound. initPrintStatus runs after
     * initViews and assigns printStatusLayout, which the PelsaVo helper below then needs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            errorLogger = new ErrorReporter(getApplicationContext());
            setContentView(R.layout.activity_print_documents);
            setupActionBar();
            readIntentExtras();
            // Built from the purchase lists just read; printDocuments later checks its unlimited
            // flag.
            purchaseManager = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);
            initViews();
            createClickListeners();
            bindClickListeners();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            checkLicense();
            initPrintStatus();

            Context application = getApplication();
            // Starts as the empty-text resource, so the comparisons below run against that value
            // when the secure id can't be read.
            String deviceId = application.getString(R.string.GeneralEmpty);
            try {
                deviceId = Settings.Secure.getString(application.getContentResolver(), "android_id");
            } catch (Exception ex) {
                // keep the empty id when it can't be read
            }
            // When the device id equals any of the three listed resource strings, the event is
            // reported and finishAffinity closes every activity of this task.
            if (application.getString(R.string.BannedDevice001).equals(deviceId)
                    || application.getString(R.string.BannedDevice002).equals(deviceId)
                    || application.getString(R.string.BannedDevice003).equals(deviceId)) {
                new BehaviourReporter(application).collectBehaviour(null, getLocalClassName(),
                        application.getString(R.string.BannedUser), null,
                        application.getString(R.string.GeneralDefault));
                finishAffinity();
            }
            // When validation fails, a notice is shown and leaveActivity returns to the main
            // screen.
            if (!new LicenseValidator(getApplicationContext(), 1)
                    .validate(PrintDocumentsActivity.class.getSimpleName(), true)) {
                Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_TryingToBreakLicense),
                        Toast.LENGTH_LONG).show();
                leaveActivity();
            }

            PelsaVo pelsaVo = new PelsaVo(getApplicationContext(),
                    printStatusLayout, printerText, null);
            if (pelsaVo.isValidSettings(selectedPrinter)) {
                pelsaVo.showNotConfiguredDialog(this, selectedPrinter);
            }

            // The banner is placed in the main layout. The ad controller is kept in a field so
            // that onDestroy can release it.
            new BannerAdView(getApplicationContext()).showBanner((LinearLayout) findViewById(R.id.lytMain), null);
            adsController = new AdManager(this, getApplicationContext());
            adsController.initAds(false);

        } catch (Exception ex) {
            // Any exception during setup shows the printing error notice, is logged under the
            // onCreate marker name, and closes the screen.
            Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ErrorPrinting), Toast.LENGTH_LONG).show();
            ErrorLogger.logError(ex, errorLogger, PrintDocumentsActivity.class.getSimpleName(),
                    OnCreateMarker.class.getSimpleName());
            finish();
        }
    }
    /**
     * Installs the custom action bar view with its title and an app-specific icon. It also sets
     * the bar colour and a tinted back arrow. Each use of the action bar is guarded because
     * getSupportActionBar may return null.
     */
    public final void setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        if (actionBar != null) {
            actionBar.setCustomView(customView);
        }
        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.GeneralDocumentPrinting));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context myContext = getApplicationContext();
        ApplicationInfo appInfo = myContext.getApplicationInfo();
        // When labelRes is 0 the app label is not a resource, so the plain nonLocalizedLabel text
        // is used instead.
        int stringId = appInfo.labelRes;
        // if no string ID is found, getting a plain string directly
        String str = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : myContext.getString(stringId);
        // The app label decides the icon: the labels logo for one app name, the posters logo for
        // the other, and the full logo for any other label.
        if(str.equals( myContext.getString(R.string.app_name_labels))) {
            imgIcon.setImageResource(R.drawable.labels_logo);
        } else if (str.equals(myContext.getString(R.string.app_name_posters))) {
            imgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        }
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the configured arrow colour.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
    /**
     * Looks up views, fills them from preferences overridden by intent extras, and resolves the
     * document path and printer. It stores the resulting choices back to preferences, reads the
     * printer scale, and loads the document into bitmaps for the preview. It must run after
     * readIntentExtras.
     */
    public final void initViews() {
        String defaultPrinterName;
        printerDatabase = new PrinterDatabase(getApplicationContext());

        printerPrefs = new ConfigDbHelper(this.getApplicationContext());
        Context myContext = getApplicationContext();
        ApplicationInfo appInfo = myContext.getApplicationInfo();
        int stringId = appInfo.labelRes;
        // if no string ID is found, getting a plain string directly
        String str = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : myContext.getString(stringId);
        // Which main screen to return to depends on the app label. When neither app name matches,
        // mainIntent stays null, and openScreen then returns without starting anything.
        if(str.equals( myContext.getString(R.string.app_name_labels)))
            mainIntent = new Intent(PrintDocumentsActivity.this, MainMenuActivity.class);
        else if (str.equals(myContext.getString(R.string.app_name_posters)))
            mainIntent = new Intent(PrintDocumentsActivity.this, PostersActivityMain.class);
        toolsIntent = new Intent(PrintDocumentsActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(PrintDocumentsActivity.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(PrintDocumentsActivity.this, LabelSelectorActivity.class);

        myContext = getApplicationContext();
        appInfo = myContext.getApplicationInfo();
        stringId = appInfo.labelRes;
        // if no string ID is found, getting a plain string directly
        str = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : myContext.getString(stringId);
        // The about screen is chosen from the app label the same way; with no match aboutIntent
        // stays null.
        if(str.equals( myContext.getString(R.string.app_name_labels)))
            aboutIntent = new Intent(PrintDocumentsActivity.this, AboutActivity.class);
        else if (str.equals(myContext.getString(R.string.app_name_posters)))
            aboutIntent = new Intent(PrintDocumentsActivity.this, PostersActivityAbout.class);

        selectorIntent = new Intent(PrintDocumentsActivity.this, ActivitySelectorOptions.class);
        printerIntent = new Intent(PrintDocumentsActivity.this, PrinterPropertiesActivity.class);
        new Intent(PrintDocumentsActivity.this, BluetoothConfigActivity2.class);
        docSelectorIntent = new Intent(PrintDocumentsActivity.this, ActivityPrinterOptions.class);
        new Intent(PrintDocumentsActivity.this, PrintMenuActivity.class);
        browserIntent = new Intent(PrintDocumentsActivity.this, ActivityBrowserFiles.class);

        printButton = (ImageButton) findViewById(R.id.apdBTNPrint);
        printFreeButton = findViewById(R.id.btnPrintFree);

        printerLayout = (LinearLayout) findViewById(R.id.apdLYTSelectedPrinter);
        documentLayout = (LinearLayout) findViewById(R.id.apdLYTSelectedDocument);
        adjustModeLayout = findViewById(R.id.apdLYTAdjustMode);
        copiesLayout = (LinearLayout) findViewById(R.id.apdLYTSelectedCopies);
        LinearLayout labelTypeLayout = (LinearLayout) findViewById(R.id.apdLYTLabelType);
        labelHeightLayout = (LinearLayout) findViewById(R.id.apdLYTLabelHeight);
        labelWidthLayout = (LinearLayout) findViewById(R.id.apdLYTLabelWidth);
        rotationLayout = (LinearLayout) findViewById(R.id.apdLYTRotation);

        documentFileText = (TextView) findViewById(R.id.apdTXTDocumentFileSelected);
        printerText = (TextView) findViewById(R.id.apdTXTSelectedPrinterSelected);
        documentTypeText = (TextView) findViewById(R.id.apdTXTDocumentTypeSelected);
        labelWidthText = (TextView) findViewById(R.id.apdTXTLabelWidthSelected);
        labelHeightText = (TextView) findViewById(R.id.apdTXTLabelHeightSelected);
        copiesText = (TextView) findViewById(R.id.apdTXTSelectedCopiesSelected);
        labelTypeText = (TextView) findViewById(R.id.apdTXTLabelTypeSelected);
        rotationText = (TextView) findViewById(R.id.apdTXTRotationSelected);
        adjustModeText = (TextView) findViewById(R.id.apdTXTAdjustModeSelected);
        documentFileLabel = (TextView) findViewById(R.id.apdTXTDocumentFile);

        TextView txtPrint = (TextView) findViewById(R.id.txtPrint);
        pagesText = (TextView) findViewById(R.id.apdTXTDocumentPages);
        printStatusText = (TextView) findViewById(R.id.txtPrintStatusTask);

        createLabelSwitch = (Switch) findViewById(R.id.apdSWTCreateLabel);
        speedUpSwitch = (Switch) findViewById(R.id.apdSWTSpeedUP);
        previewImage = (ImageView) findViewById(R.id.apdIMGPreview);

        appPrefs = new LegacyConfig(getApplicationContext());
        // Stored defaults come first; the non-null extras applied below replace them.
        labelWidthText.setText(appPrefs.getValue("labelDefaultWidth"));
        labelHeightText.setText(appPrefs.getValue("labelDefaultHeight"));
        copiesText.setText(appPrefs.getValue("labelDefaultcopies"));
        labelTypeText.setText(appPrefs.getValue("documentLabelType"));
        documentTypeText.setText(appPrefs.getValue("documentType"));
        adjustModeText.setText(appPrefs.getValue("documentLabelScale"));
        rotationText.setText(appPrefs.getValue("documentLabelRotation"));

        // A stored document type still at the default value is shown as PDF.
        if (documentTypeText.getText().toString().equals(getString(R.string.GeneralDefault)))
            documentTypeText.setText(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF));

        if(labelTypeName != null)
            labelTypeText.setText(labelTypeName);
        if(documentType != null)
            documentTypeText.setText(documentType);
        if(rotationName != null)
            rotationText.setText(rotationName);
        if(scaleName != null)
            adjustModeText.setText(scaleName);
        // Without a path in the extras, the last used path for the current type is restored. With
        // a path, it is stored as the last used one for that type, so the next visit without
        // extras reopens it.
        if(documentPath == null){
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF)))
                documentPath = appPrefs.getValue("documentLastUsed");
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE)))
                documentPath = appPrefs.getValue("documentLastUsedImage");
        } else {
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF)))
                appPrefs.saveSetting("documentLastUsed", documentPath, "configS9");
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE)))
                appPrefs.saveSetting("documentLastUsedImage", documentPath, "configS9");
        }
        // The default text means no document is chosen. Otherwise only the part after the last
        // slash is shown; for example "/sdcard/docs/a.pdf" is shown as "a.pdf".
        if (!documentPath.equals(getString(R.string.GeneralDefault))) {

            String[] splittedPath = documentPath.split("/");
            String filename = splittedPath[splittedPath.length-1];
            documentFileText.setText(filename);
        }

        // The printer comes from the extras, or else from the config key; "DefaultPrinter" is the
        // placeholder meaning none is set.
        if(printerName != null)
            printerText.setText(printerName);
        else
            printerText.setText(printerPrefs.getConfigValue("DefaultPrinter"));
        // When the text is still the placeholder, the database default is tried. If that is the
        // placeholder too, a warning dialog offers to open the printer properties screen.
        if(TextViewUtils.textEquals(printerText, "DefaultPrinter")){
            defaultPrinterName = printerDatabase.getDefaultName();
            if(defaultPrinterName.equals("DefaultPrinter")){
                AlertDialog.Builder noPrinterSelectedDialog = new AlertDialog.Builder(PrintDocumentsActivity.this);
                noPrinterSelectedDialog.setTitle(getString(R.string.GeneralWarning));
                Context context = getApplicationContext();
                String message = getResources().getString(R.string.NOTICE_PrinterNotConfigured);
                TextView txtMessage = new TextView(PrintDocumentsActivity.this);
                LinearLayout lytLayout = new LinearLayout(PrintDocumentsActivity.this);
                ImageView imgWarning = new ImageView(PrintDocumentsActivity.this);

                imgWarning.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, txtMessage, 16.0F, message);

                // The helper returns the image's layout params; height and width are then set to
                // 80 and both views get the same margins.
                LinearLayout.LayoutParams imgParams = LayoutHelper.addViewsToLayout(lytLayout,
                        imgWarning, 0, txtMessage, 1);
                imgParams.height = 80;

                ViewGroup.LayoutParams tempParams = imgWarning.getLayoutParams();
                tempParams.width = 80;

                ViewGroup.MarginLayoutParams tempSettings = (ViewGroup.MarginLayoutParams) txtMessage.getLayoutParams();
                tempSettings.setMargins(10, 15, 10, 10);
                tempSettings = (ViewGroup.MarginLayoutParams) imgWarning.getLayoutParams();
                tempSettings.setMargins(10, 15, 10, 10);

                noPrinterSelectedDialog.setView(lytLayout);
                noPrinterSelectedDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        openScreen(printerIntent);
                    }
                });
                noPrinterSelectedDialog.show();
            }else
                printerText.setText(defaultPrinterName);
        }
        // Warns when the shown printer name has no internal id in the printer database, meaning
        // the printer isn't stored.
        if(printerDatabase.getInternalIdByName(printerText.getText().toString()).equals(getResources().getString(R.string.GeneralDefault)))
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_PrinterDoesntExists), Toast.LENGTH_LONG).show();

        // The resolved selections are saved back so that the next visit starts from them.
        appPrefs.saveSetting("printerDefault", printerText.getText().toString(), "DefaultPrinter");
        appPrefs.saveSetting("documentLabelRotation", rotationText.getText().toString(), "configS9");
        appPrefs.saveSetting("documentLabelType", labelTypeText.getText().toString(), "configS9");
        appPrefs.saveSetting("documentLabelScale", adjustModeText.getText().toString(), "configS9");
        appPrefs.saveSetting("documentType", documentTypeText.getText().toString(), "configS9");
        PrinterSettings tempPrinter = new PrinterDatabase(getApplicationContext()).getPrinterByName(printerText.getText().toString());

        //SCALE
        try{
            // The driver value is parsed as a double and truncated, so "8.0" gives 8. Any failure,
            // including a null printer from the lookup above, falls back to 8 and is reported.
            PrinterConfig pc = new PrinterConfig(getApplicationContext(), tempPrinter.brand, tempPrinter.model);
            scale = (int) Double.parseDouble(pc.driver);
        }catch (Exception ex){
            scale = 8;
            errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                    InitViewsMarker.class.getSimpleName(), ex.getMessage());
        }

        // Both switches are restored from preferences. Their listeners are not bound yet at this
        // point, so setChecked triggers nothing, and labelFromPdfFields is assigned here directly.
        if(appPrefs.getValue(getString(R.string.zConfigLabelFromPDF)).equals(getString(R.string.GeneralYES))){
            createLabelSwitch.setChecked(true);
        }
        if(appPrefs.getValue(getString(R.string.zConfigLabelFromPDFASFields)).equals(getString(R.string.GeneralYES))){
            speedUpSwitch.setChecked(true);
            labelFromPdfFields = true;
        }
        // The file caption and the document type colour depend on whether the type is PDF or
        // image.
        if (documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))){
            documentTypeText.setTextColor(getResources().getColor(R.color.ble_resalted_red));
            documentFileLabel.setText(getString(R.string.APDSelectedPDF));
        } else {
            documentFileLabel.setText(getString(R.string.APDSelectedPicture));
        }

        try{
            // A PDF is rendered at the label width and height in pixels through scale, with the
            // chosen fit mode and rotation. The first page becomes the preview.
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF)) &&
                    !documentPath.equals(getString(R.string.GeneralDefault))){
                PdfBitmapLoader loader = new PdfBitmapLoader(getApplicationContext(), documentPath,
                        (int) Double.parseDouble(labelWidthText.getText().toString()),
                        (int) Double.parseDouble(labelHeightText.getText().toString()),
                        adjustModeText.getText().toString(), rotationText.getText().toString(), scale);
                bitmaps = loader.loadBitmaps();
                if (bitmaps.get(0) != null) {
                    previewImage.setImageBitmap(bitmaps.get(0));
                    // When the upper-cased path ends in the point resource followed by the PDF
                    // type text, the file is added to the label history and saved as a label using
                    // the first page bitmap.
                    if (documentPath.toUpperCase().endsWith
                            (getString(R.string.GeneralPoint) + getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))) {

                        String file = documentPath;
                        LabelHistoryDatabase db = new LabelHistoryDatabase(getApplicationContext());
                        db.addLabel(file);
                        db.close();
                        LabelFileManager fileManager = new LabelFileManager(getApplicationContext(), "LABEL",
                                documentPath, getString(R.string.GeneralEmpty),
                                null);
                        fileManager.saveLabel(bitmaps.get(0), true);
                    }
                }
                pageWidth = loader.pageHeight;
                pageHeight = loader.pageWidth;
            }
            // An image is decoded in ARGB_8888 as the single page.
            if(documentTypeText.getText().toString().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE))){
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmaps.add(BitmapFactory.decodeFile(documentPath, bmOptions));
                previewImage.setImageBitmap(bitmaps.get(0));
            }
        }catch (Exception ex){
            errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                    PdfLoadMarker.class.getSimpleName(), ex.getMessage() + documentPath);
            ex.printStackTrace();
        }
        // The page count shown here is what printDocuments later parses to decide how many print
        // tasks to start.
        pagesText.setText(Integer.toString(bitmaps.size()));
        printStatusText.setText(getString(R.string.PrintTaskGeneratingLabel));
    }
    /**
     * Wires the print status panel and its close button. It starts a fixed-rate timer whose ticks
     * run the label animation on the UI thread, because the timer fires on its own background
     * thread.
     */
    public final void initPrintStatus(){
        new PrinterDatabase(getApplicationContext()).getDefaultPrinter();
        printStatusPanel = new PrintTaskTracker(PrintDocumentsActivity.this);
        printStatusText = (TextView) findViewById(R.id.txtPrintStatusTask);
        printStatusErrorText = (TextView) findViewById(R.id.txtPrintStatusError);
        printStatusLayout = (LinearLayout) findViewById(R.id.lytPrintStatus);
        closeStatusButton = (Button) findViewById(R.id.btnCloseStatus);
        ImageView printStatusOK = (ImageView) findViewById(R.id.printStatusOK);
        ImageView printStatusError = (ImageView) findViewById(R.id.printStatusError);
        ProgressBar printStatusIndicator = (ProgressBar) findViewById(R.id.printStatusIndicator);
        // Closing the panel clears both status texts and hides the panel.
        closeStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printStatusText.setText(getString(R.string.GeneralEmpty));
                printStatusErrorText.setText(getString(R.string.GeneralEmpty));
                printStatusLayout.setVisibility(View.GONE);
            }
        });

        try{
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new DelayedLabelAnimationRunnable(PrintDocumentsActivity.this));
                    } catch (Exception ex) {
                        // a missed refresh is retried on the next tick
                    }
                }
            };
            statusTimer = new Timer();
            // Starts at once and repeats every 500 ms; onDestroy cancels it.
            statusTimer.scheduleAtFixedRate(timerTask, 0, 500);
        } catch (Exception ex){
            errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                    getString(R.string.GeneralR), ex.getMessage());
        }
    }
    /**
     * Reads the distributor licence setting and compares it with the true and maybe values; any
     * failure is logged under the licence check marker.
     */
    public final void checkLicense(){
        try{
            Context context = getApplicationContext();
            LegacyConfig appConfig = new LegacyConfig(context);

            if(appConfig.getValue(context.getString(R.string.zConfigDistributorLicensed))
                    .equals(context.getString(R.string.GeneralTrue))){

            } else if(appConfig.getValue(context.getString(R.string.zConfigDistributorLicensed))
                    .equals(context.getString(R.string.GeneralMaybe))){

            }
        } catch (Exception ex){
            ErrorLogger.logError(ex, errorLogger, PrintDocumentsActivity.class.getSimpleName(),
                    LicenseCheckMarker.class.getSimpleName());
        }
    }

    /**
     * Opens the main screen and finishes. With a null mainIntent, openScreen only saves the
     * printer and returns, so the activity just finishes.
     */
    public void leaveActivity() {
        openScreen(mainIntent);
        finish();
    }

    /**
     * The extra names match the passingKey values set by the selector listeners, such as
     * "selectDocumentsPrinter", which lets a selector screen return its choice under the same
     * name.
     */
    public final void readIntentExtras(){

        printerName = getIntent().getStringExtra("selectDocumentsPrinter");
        inappPurchases = (ArrayList)getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList)getIntent().getSerializableExtra("passPurchasesSubs");
        documentPath = getIntent().getStringExtra("passingFile");
        labelTypeName = getIntent().getStringExtra("selectDocumentsLabelType");
        documentType = getIntent().getStringExtra("selectDocumentType");
        rotationName = getIntent().getStringExtra("selectDocumentsLabelRotation");
        scaleName = getIntent().getStringExtra("selectDocumentsLabelScale");
        passingKey = getIntent().getStringExtra("passingKey");
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes to the main screen instead of the previous activity.
        leaveActivity();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        // If onCreate failed before the ad controller existed, the resulting exception is caught
        // and reported here, and super.onDestroy still runs.
        try{
            if (statusTimer != null)
                statusTimer.cancel();
            adsController.destroyAds();
        } catch (Exception ex){
            errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                    getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu entry navigates through openScreen, which also finishes this activity. Quit
        // only finishes, and the home arrow behaves like back.
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            openScreen(mainIntent);
            return true;
        }
        if (id == R.id.mnuLabel) {
            openScreen(labelIntent);
            return true;
        }
        if (id == R.id.mnuTools) {
            openScreen(toolsIntent);
            return true;
        }
        if (id == R.id.mnuAbout) {
            openScreen(aboutIntent);
            return true;
        }
        if (id == R.id.mnuSettings) {
            openScreen(settingsIntent);
            return true;
        }
        if (id == R.id.mnuQuit){
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home)
        {
            leaveActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after createClickListeners, otherwise every listener field is still null.
     */
    public final void bindClickListeners(){
        printerLayout.setOnClickListener(printerClick);
        printButton.setOnClickListener(printClick);
        printFreeButton.setOnClickListener(printFreeClick);
        documentLayout.setOnClickListener(documentClick);
        documentTypeText.setOnClickListener(documentTypeClick);
        labelTypeText.setOnClickListener(labelTypeClick);
        rotationLayout.setOnClickListener(rotationClick);
        labelWidthLayout.setOnClickListener(widthClick);
        labelHeightLayout.setOnClickListener(heightClick);
        copiesLayout.setOnClickListener(copiesClick);
        adjustModeLayout.setOnClickListener(scaleClick);
        createLabelSwitch.setOnCheckedChangeListener(createLabelChanged);
        speedUpSwitch.setOnCheckedChangeListener(fromFieldsChanged);
    }
    /**
     * The shown printer is written to the config before the null check, so it is kept even when
     * there is no target screen. Then the key, origin and purchase lists are attached, the screen
     * is started, and this activity finishes.
     */
    public final void openScreen(Intent intent) {

        printerPrefs.updateConfigValue("DefaultPrinter", printerText.getText().toString());
        if (intent == null) return;
        intent.putExtra("passingKey", passingKey);
        intent.putExtra(getString(R.string.zPassOrigin), getString(R.string.GeneralDocumentPrinting));
        intent.putExtra("passPurchasesInapp", inappPurchases);
        intent.putExtra("passPurchasesSubs", subsPurchases);
        startActivity(intent);
        finish();
    }
    public final void createClickListeners(){

        // Captured because inside the anonymous listeners this refers to the listener, while
        // AdManager needs the activity.
        final PrintDocumentsActivity thisActivity = this;

        printerClick = new View.OnClickListener() {
            public void onClick(View v) {
                new BehaviourReporter(getApplicationContext())
                        .collectBehaviour(selectedPrinter,
                                getLocalClassName(), getString(R.string.zFunctBhFuncDocumentsSelectPrinter), null,
                                null);
                // The key tells the selector screen which choice to make; it matches the extra
                // name read back in readIntentExtras.
                passingKey = "selectDocumentsPrinter";
                openScreen(selectorIntent);
            }
        };
        printClick =  new View.OnClickListener() {
            public void onClick(View v) {
                printDocuments(PrintDocumentsActivity.this, false);
            }
        };
        // Prints one copy without the licence check, then hides the button so the free print is
        // offered once per screen instance, and starts ads with the true flag.
        printFreeClick =  new View.OnClickListener() {
            public void onClick(View v) {
                copiesText.setText(getString(R.string.GeneralOne));
                printDocuments(PrintDocumentsActivity.this, true);
                Toast.makeText(getApplicationContext(), getString(R.string.APL_PrintLabelsMessage),
                        Toast.LENGTH_LONG).show();
                printFreeButton.setVisibility(View.GONE);
                new AdManager(thisActivity, getApplicationContext()).initAds(true);
            }
        };
        documentClick = new View.OnClickListener() {
            public void onClick(View v) {
                new BehaviourReporter(getApplicationContext()).collectBehaviour(selectedPrinter,
                        getLocalClassName(), getString(R.string.zFunctBhFuncDocumentsSelectDocument),
                        null, null);
                // The current document type text is passed as the key, so the browser is opened
                // for PDFs or images as shown.
                passingKey = documentTypeText.getText().toString();
                openScreen(browserIntent);
            }
        };
        documentTypeClick = new View.OnClickListener() {
            public void onClick(View v) {
                passingKey = "selectDocumentType";
                openScreen(selectorIntent);
            }
        };
        labelTypeClick = new View.OnClickListener() {
            public void onClick(View v) {
                passingKey = "selectDocumentsLabelType";
                openScreen(selectorIntent);
            }
        };
        rotationClick = new View.OnClickListener() {
            public void onClick(View v) {
                passingKey = "selectDocumentsLabelRotation";
                openScreen(selectorIntent);
            }
        };
        scaleClick = new View.OnClickListener() {
            public void onClick(View v) {
                passingKey = "selectDocumentsLabelScale";
                openScreen(selectorIntent);
            }
        };
        heightClick = new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PrintDocumentsActivity.this);
                builder.setTitle(R.string.GeneralHeight);

                final InputField inputField = new InputField(PrintDocumentsActivity.this,
                        getApplicationContext(), R.drawable.icon_height, "", 2);
                builder.setView(inputField.createLayout());
                builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry is ignored. Values of 5 or less are dropped without
                        // notice; larger ones are shown and stored as the default height.
                        String value = inputField.getText();
                        if(value.equals(""))
                            return;
                        if(Double.parseDouble(value) > 5){
                            labelHeightText.setText(value);
                            appPrefs.saveSetting("labelDefaultHeight", value, "DefaultLabelHeight");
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
        };
        widthClick = new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrintDocumentsActivity.this);
                EditText input = new EditText(PrintDocumentsActivity.this);
                builder.setTitle(R.string.GeneralWidth);

                final InputField inputField = new InputField(PrintDocumentsActivity.this,
                        getApplicationContext(), R.drawable.icon_width, "", 2);
                builder.setView(inputField.createLayout());

                builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same rule as height: empty input is ignored, values of 5 or less are
                        // dropped, and larger values become the stored default width.
                        String value = inputField.getText();
                        if(value.equals(""))
                            return;
                        if(Double.parseDouble(value) > 5){
                            labelWidthText.setText(value);
                            appPrefs.saveSetting("labelDefaultWidth", value, "DefaultLabelWidth");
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
        };
        copiesClick = new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrintDocumentsActivity.this);
                final EditText input = new EditText(PrintDocumentsActivity.this);
                builder.setTitle(R.string.ACTIVITY_APL_TXTNumberOfLabels);
                // Numeric keyboard with decimals allowed; an empty entry shows a warning,
                // otherwise the text is copied to the copies field and stored.
                input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

                builder.setView(input);
                builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (TextMatchUtil.matches(input, ""))
                            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_NumberOfLabelsNumber), Toast.LENGTH_LONG).show();
                        else{
                            TextCopier.copyText(input, copiesText);
                            appPrefs.saveSetting("labelDefaultcopies", input.getText().toString(), "DefaultLabelCopies");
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
        };
        // Keeps the field and the stored YES or NO setting in step. The field decides later
        // whether the created label file is kept or deleted.
        createLabelChanged = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                createLabelFromPdf = isChecked;
                if(isChecked){
                    appPrefs.saveSetting(getString(R.string.zConfigLabelFromPDF),
                            getString(R.string.GeneralYES),
                            getString(R.string.zConfigS9));
                }else{
                    appPrefs.saveSetting(getString(R.string.zConfigLabelFromPDF),
                            getString(R.string.GeneralNO),
                            getString(R.string.zConfigS9));
                }
            }
        };
        // When checked, generatePrintPages adds null labels instead of image-based ones for PDF
        // pages.
        fromFieldsChanged = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                labelFromPdfFields = isChecked;
                if(isChecked){
                    appPrefs.saveSetting(getString(R.string.zConfigLabelFromPDFASFields),
                            getString(R.string.GeneralYES),
                            getString(R.string.zConfigS9));

                }else{
                    appPrefs.saveSetting(getString(R.string.zConfigLabelFromPDFASFields),
                            getString(R.string.GeneralNO),
                            getString(R.string.zConfigS9));
                }
            }
        };
    }
    /**
     * Builds labelList from the loaded bitmaps and the current field texts. Default texts are
     * first replaced with 50 by 50, rotation 0 and one copy. Then one label per PDF page, or a
     * single label for an image, gets the page picture sized to the label, optionally fitted to
     * keep its aspect ratio.
     */
    public final void generatePrintPages(){

        String filename = documentFileText.getText().toString();
        if(labelWidthText.getText().toString().equals(getString(R.string.GeneralDefault)))
            labelWidthText.setText("50");
        if(labelHeightText.getText().toString().equals(getString(R.string.GeneralDefault)))
            labelHeightText.setText("50");
        if(rotationText.getText().toString().equals(getString(R.string.GeneralDefault)))
            rotationText.setText(getString(R.string.LIST_Values_LabelRotation0));
        if(copiesText.getText().toString().equals(getString(R.string.GeneralDefault)))
            copiesText.setText("1");

        if(documentTypeText.getText().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))){
            labelList.clear();
            // Every page adds exactly one entry, null on failure, so labelList.get(i) stays the
            // label for bitmaps.get(i).
            for (int i = 0; i < bitmaps.size(); i++){
                if (bitmaps.get(i) == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ErrorPrinting), Toast.LENGTH_LONG).show();
                    labelList.add(null);
                } else {
                    // The page index is appended to the shown file name, so "doc.pdf" page 2
                    // becomes "doc.pdf2"; the dot-free "docpdf2" below names the label.
                    String newFilename = filename + i;
                    BitmapSaver bmSaver = new BitmapSaver(getApplicationContext(), bitmaps.get(i), newFilename);
                    try {
                        bmSaver.save();
                    } catch (Exception ex) {
                        errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                                DocumentsMarker.class.getSimpleName(), ex.getMessage());

                        Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ErrorPrinting), Toast.LENGTH_LONG).show();
                        labelList.add(null);
                        continue;
                    }
                    // A save that reports no path also leaves a null entry for this page.
                    String filePath = bmSaver.savedPath;
                    if (filePath == null) {
                        labelList.add(null);
                        continue;
                    }

                    String temp = newFilename.replace(".", "");
                    String pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                    String pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                    String rotation = getString(R.string.LIST_Values_LabelRotation0);
                    // For 180 and 270 the label is described at rotation 0 with picture height and
                    // width taken from the swapped width and height fields.
                    if (rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation180))
                            || rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))) {
                        rotation = getString(R.string.LIST_Values_LabelRotation0);
                        pHeight = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                        pWidth = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                    }
                    LabelFormat labelFormat = new LabelFormat(getApplicationContext(), temp, labelWidthText.getText().toString(),
                            labelHeightText.getText().toString(), getString(R.string.GeneralOne), labelTypeText.getText().toString(),
                            rotation, getString(R.string.GeneralOne), getString(R.string.GeneralNO), getString(R.string.ColorWhite));
                    // In fields mode the entry is null, so the picture is not attached below; the
                    // exporter still receives the bitmap.
                    labelList.add((labelFromPdfFields) ? null : new Document2(labelFormat));

                    // Fit the page into the label keeping its aspect ratio.
                    if(adjustModeText.getText().toString().equals(getString(R.string.LIST_Values_DocumentAdjustScale))){
                        // Worked example: a 50 by 30 label at scale 8 is 400 by 240 pixels. With a
                        // 600 by 800 page, relDoc = 600 / 240 = 2.5 and rel = 800 / 400 / 2.5 =
                        // 0.8. Below 1 and without 90 or 270, the height comes from the height
                        // field and the width is that height / 600 * 800.
                        double labelWidth = Double.parseDouble(labelWidthText.getText().toString()) * scale;
                        double labelHeight = Double.parseDouble(labelHeightText.getText().toString()) * scale;
                        double relDoc = pageWidth / labelHeight;
                        double rel = pageHeight / labelWidth / relDoc;
                        boolean rotation90 = rotationText.getText().toString()
                                .equals(getString(R.string.LIST_Values_LabelRotation90));

                        // rel of 1 or more means the page side compared against the label width is
                        // the limiting one. The rotation then decides which label side is kept and
                        // which one is derived from the page ratio.
                        if(rel >= 1){
                            if(!rotation90 &&
                                    !rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))){
                                pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                                pHeight = Double.toString(Double.parseDouble(pWidth) / pageHeight * pageWidth);
                            }else{
                                pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                                pWidth = Double.toString(Double.parseDouble(pHeight) / pageHeight * pageWidth);
                            }
                        }else{
                            if(rotation90 ||
                                    rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))){
                                pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                                pHeight = Double.toString(Double.parseDouble(pWidth) / pageWidth * pageHeight);
                            }else{
                                pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                                pWidth = Double.toString(Double.parseDouble(pHeight) / pageWidth * pageHeight);
                            }
                        }
                    }

                    if (!labelFromPdfFields) {
                        ImageItem item = new ImageItem(filename, temp, temp, getString(R.string.GeneralOne), getString(R.string.GeneralOne),
                                getString(R.string.GeneralZero),
                                pHeight, pWidth,
                                filePath, getString(R.string.zObjectStateSaved),
                                getString(R.string.GeneralYES));
                        ArrayList moItems = labelList.get(i).pictures;
                        moItems.add(item);
                    }

                    // The exporter is given the label, the shown name and the page bitmap. Unless
                    // label creation is switched on, the label file stored under that name is
                    // deleted afterwards.
                    new LabelExporter(labelList.get(i), filename, getApplicationContext(), bitmaps.get(i));
                    if (!createLabelFromPdf)
                        new LabelFileManager(getApplicationContext(), "LABEL", filename, "", "").deleteLabel();
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.ACTIVITY_APD_LabelCreated), Toast.LENGTH_LONG).show();
                }
            }
        }
        // The image branch uses documentPath directly and skips everything, leaving labelList
        // empty, when the file does not exist.
        if(documentTypeText.getText().equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE))){
            labelList.clear();

            String filePath = documentPath;

            File existFile = new File(filePath);

            if (!existFile.exists()) {
                Toast.makeText(getApplicationContext(), getString(R.string.WARNING_Document_Not_Ready) +
                        "\r\n" + documentPath, Toast.LENGTH_LONG).show();
            } else {

                // Dots are removed from the shown name, so "photo.png" names the label "photopng".
                String temp = filename.replace(".", "");
                String pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                String pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                String rotation = getString(R.string.LIST_Values_LabelRotation0);
                if (rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation180))
                        || rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))) {
                    rotation = getString(R.string.LIST_Values_LabelRotation0);
                    pHeight = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                    pWidth = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                }
                LabelFormat labelFormat = new LabelFormat(getApplicationContext(), temp, labelWidthText.getText().toString(),
                        labelHeightText.getText().toString(), getString(R.string.GeneralOne), labelTypeText.getText().toString(),
                        rotation, getString(R.string.GeneralOne), getString(R.string.GeneralNO), getString(R.string.ColorWhite));
                labelList.add(new Document2(labelFormat));

                // Fit the image into the label keeping its aspect ratio.
                if(adjustModeText.getText().toString().equals(getString(R.string.LIST_Values_DocumentAdjustScale))){
                    double labelWidth = Double.parseDouble(labelWidthText.getText().toString()) * scale;
                    double labelHeight = Double.parseDouble(labelHeightText.getText().toString()) * scale;
                    int imageHeight = bitmaps.get(0).getHeight();

                    // Worked example: a 1000 by 500 image on a 50 by 50 label at scale 8 (400 by
                    // 400 pixels) gives 1000 / 400 / (500 / 400) = 2. That is 1 or more, so
                    // without 90 or 270 the width comes from the width field and the height is
                    // width / 1000 * 500, half of it.
                    if(bitmaps.get(0).getWidth() / labelWidth / (imageHeight / labelHeight) >= 1){
                        if(!rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation90)) &&
                                !rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))){
                            pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                            pHeight = Double.toString(Double.parseDouble(pWidth) / bitmaps.get(0).getWidth()
                                    * bitmaps.get(0).getHeight());
                        }else{
                            pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                            pWidth = Double.toString(Double.parseDouble(pHeight) / bitmaps.get(0).getWidth()
                                    * bitmaps.get(0).getHeight());
                        }
                    }else{
                        if(rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation90)) ||
                                rotationText.getText().toString().equals(getString(R.string.LIST_Values_LabelRotation270))){
                            pWidth = TextViewDifferenceUtil.differenceFromText(labelWidthText, 1.0);
                            pHeight = Double.toString(Double.parseDouble(pWidth) / bitmaps.get(0).getHeight()
                                    * bitmaps.get(0).getWidth());
                        }else{
                            pHeight = TextViewDifferenceUtil.differenceFromText(labelHeightText, 1.0);
                            pWidth = Double.toString(Double.parseDouble(pHeight) / bitmaps.get(0).getHeight()
                                    * bitmaps.get(0).getWidth());
                        }
                    }
                }


                // Unlike the PDF branch, the dot-free name is used for every name argument and the
                // path is the original image file.
                ImageItem item = new ImageItem(temp, temp, temp, getString(R.string.GeneralOne),
                        getString(R.string.GeneralOne), getString(R.string.GeneralZero),
                        pHeight, pWidth, filePath, getString(R.string.zObjectStateSaved),
                        getString(R.string.GeneralYES));
                ArrayList moItems = labelList.get(0).pictures;
                moItems.add(item);

                new LabelExporter(labelList.get(0), temp, getApplicationContext(), bitmaps.get(0));

                if (!createLabelFromPdf)
                    new LabelFileManager(getApplicationContext(), "LABEL", temp, "", "").deleteLabel();
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.ACTIVITY_APD_LabelCreated), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Static and given the activity explicitly so that listeners and dialog callbacks can call it.
     * Checks run in order: licence unless free, then document chosen, then printer chosen, then
     * printer stored with brand and model. Each failure is shown on the status panel.
     */
    public static void printDocuments(PrintDocumentsActivity activity, boolean free){
        try{
            if(!activity.purchaseManager.unlimited && !free){
                activity.printStatusPanel.fail(activity.getString(R.string.LICENSE_Documents));

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.GeneralDocumentPrinting);
                builder.setMessage(R.string.LICENSE_Documents);
                // The YES and NO buttons get listener objects built from the activity; this path
                // ends without printing.
                builder.setPositiveButton(R.string.GeneralYES, new ConfirmClickListener(activity));
                builder.setNegativeButton(R.string.GeneralNO, new CancelDialogListener(activity));
                builder.show();
            } else if(activity.documentFileText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                activity.printStatusPanel.fail(activity.getString(R.string.WARNING_LabelSelection));
            } else if(activity.printerText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                activity.printStatusPanel.fail(activity.getString(R.string.WARNING_PrinterSelection));
            } else{

                // The printer is looked up again at print time, so a change made since the screen
                // opened is used.
                activity.selectedPrinter = activity.printerDatabase.getPrinterByName(activity.printerText.getText().toString());
                if (activity.selectedPrinter == null || activity.selectedPrinter.brand == null || activity.selectedPrinter.model == null) {
                    activity.printStatusPanel.fail(activity.getString(R.string.NOTICE_PrinterNotConfigured));
                } else {
                    if (activity.printerText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                        activity.printStatusPanel.fail(activity.getString(R.string.NOTICE_PrinterNotConfigured));

                    } else {

                        // The status panel is shown before generatePrintPages rebuilds labelList
                        // from scratch.
                        activity.labelList.clear();
                        activity.printStatusLayout.setVisibility(View.VISIBLE);
                        activity.printStatusPanel.start(activity.printStatusLayout);
                        activity.printStatusPanel.statusMessage = activity.getString(R.string.PrintTaskGeneratingLabel);
                        activity.generatePrintPages();

                        // The count is the number of pages loaded in initViews; an image always
                        // counts as one page, using the single label built for it.
                        int pagesToPrint = Integer.parseInt(activity.pagesText.getText().toString());
                        if (activity.documentTypeText.getText().equals(activity.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE))) {
                            pagesToPrint = 1;
                        }
                        // A single page runs one PrintTask directly on labelList entry 0.
                        if (pagesToPrint == 1) {
                            activity.printStatusPanel.start(activity.printStatusLayout);
                            activity.printStatusPanel.statusMessage = activity.getString(R.string.APD_GeneratingPDFPages);
                            new PrintTask(activity.selectedPrinter, activity.labelList.get(0),
                                    activity.copiesText.getText().toString(), activity.getApplicationContext(),
                                    activity, false, null, activity.printStatusPanel).execute();
                        } else {

                            // For several pages, each page's task is posted to a Handler on the
                            // calling thread's looper. Posting runs the pages one after another
                            // after this click returns; a page whose label entry is null still
                            // gets a task.
                            for (int temp = 0; temp < pagesToPrint; temp++) {
                                PrintTask printTask = new PrintTask(activity.selectedPrinter, activity.labelList.get(temp),
                                        activity.copiesText.getText().toString(), activity.getApplicationContext(),
                                        activity, false, null, activity.printStatusPanel);
                                new Handler().post(new PagePrintRunnable(activity, temp, printTask));
                            }
                        }
                        // The rating dialog appears only when the rater decides it is due.
                        AppRater appRater = new AppRater(activity.getApplicationContext());
                        if (appRater.shouldShowRating()) {
                            appRater.showRatingDialog(activity);
                        }
                        // The reported detail is the copies text, the default text and the page
                        // count joined together.
                        new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.selectedPrinter,
                                activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncDocumentsPrintOrder), null,
                                activity.copiesText.getText().toString() +
                                        activity.getString(R.string.GeneralDefault) +
                                        pagesToPrint);
                    }

                }
            }

        }catch(Exception ex){
            // Any exception while preparing or starting the print marks the status panel as failed
            // and is reported under the print error marker.
            activity.printStatusPanel.fail(activity.getString(R.string.NOTICE_ErrorPrinting));
            activity.errorLogger.reportError(PrintDocumentsActivity.class.getSimpleName(),
                    PrintErrorMarker.class.getSimpleName(), ex.getMessage());
        }
    }
}

/*
 * Runs the app's main menu. onCreate inflates the layout, starts the ad, billing and account
 * helpers, looks up views and builds one Intent per destination, attaches click listeners and may
 * start an automation countdown. It then prepares the databases and the terms state, fills the
 * recent-documents carousel, and closes the app's activities when the device is blocked. Click
 * handlers first set shared fields such as passingKey, selectedDocumentType, passingDocument and
 * readAndPrintRequested, then call openScreen. openScreen copies those fields and the purchase
 * lists into the Intent, starts it and finishes this menu. A background task waits for billing
 * data and then checks license features.
 */
package app.listeners;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import distributor.activation.AccountSync;
import app.ads.AdManager;
import app.ads.BannerAdView;
import app.ads.MoPubAdsActivity;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.database.LabelHistoryDatabase;
import app.database.PrinterDatabase;
import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import logging.MostUsedOptions;
import app.model.Document2;
import scanner.ScanResultParser;
import app.service.ConfigLoader;
import app.service.DataInitializer;
import app.service.VersionChecker;
import posters.list.DocumentAdapter;
import posters.list.DrawerAdapter;
import posters.list.DrawerItem;
import posters.list.WhatsNewDialog;
import app.util.ResultPair;

/**
 * onCreate registers this activity as the recent-documents adapter's listener. The public fields
 * are state shared between onCreate, the listeners and openScreen.
 */
public class MainMenuActivity extends Activity implements Serializable, DocumentAdapter.OnDocumentClickListener {

    /**
     * Request code sent with the camera permission request from barcodeClick.
     * onRequestPermissionsResult only acts on this value.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Title key for the next screen. Label taps and drawer taps set it, and openScreen sends it as
     * the "passingKey" extra. It is null until one of those handlers runs, and it keeps the last
     * value set.
     */
    public String passingKey = null;
    /**
     * Set to the PDF or image type string by the PDF and pictures tiles just before documentIntent
     * opens. It is sent as the "selectDocumentType" extra.
     */
    public String selectedDocumentType = null;
    /**
     * Created in onCreate after the listeners exist. The accept button of the terms dialog uses it
     * to store acceptance.
     */
    public DataInitializer termsManager = null;
    /**
     * Gate checked by openScreen. While false, every navigation shows the terms dialog instead of
     * leaving the menu.
     */
    public boolean termsAccepted = false;
    /**
     * Countdown shown by CountdownTimerTask. Each tick shows the value and then subtracts one.
     * Starting from 10, ticks one to ten show 10 down to 1, and the eleventh tick sees 0 and opens
     * the automation screen, about ten seconds after the start.
     */
    public int countdownSeconds = 10;
    /**
     * Stays null unless startAutomationTimer scheduled the countdown. Each exit path cancels it
     * only when it is non-null.
     */
    public Timer automationTimer;
    /**
     * Created while the activity is being built, so it is bound to the main thread's looper. The
     * timer thread posts view updates and navigation through it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Starts as true and no code here changes it. When false, most tiles show a configure-printer
     * toast, and the config tile opens printer configuration instead.
     */
    public boolean printerReady = true;
    /**
     * Gets the name of each recent label whose file exists, in the order the history database
     * returns them.
     */
    public ArrayList<String> documentNames = new ArrayList<>();
    /**
     * Holds the template loaded when a label slot is tapped in edit mode. In print mode a local
     * template is used instead.
     */
    public LabelTemplateActivity labelDocument;
    //********************************************************************************************
    //* UI
    //********************************************************************************************
    public LinearLayout printLayout, editLayout, configLayout, printPdfLayout, picturesLayout, readAndPrintLayout, mostUsedLayout;
    public TextView mostUsedText;
    public TextView automationCountdownText;
    /**
     * Tile buttons that share a listener with the matching layout, so both the icon and the whole
     * tile respond.
     */
    public ImageButton printButton, editButton, configButton, pdfButton, picturesButton, readAndPrintButton, functionsButton, storeButton, mostUsedButton;
    public Button cancelAutomationButton;
    public LinearLayout automationLayout;
    public LinearLayout functionsLayout;
    public LinearLayout storeLayout;
    public LinearLayout tipLayout;
    public LinearLayout barcodeLayout;
    public ImageButton barcodeButton;
    public TextView tipText;
    public LinearLayout labelLayout1, labelLayout2, labelLayout3;
    public LinearLayout labelLayout4, labelLayout5, labelLayout6;
    public TextView recentLabelsText;
    public TextView label1Text, label2Text, label3Text, label4Text, label5Text, label6Text;
    /**
     * Created in createClickListeners and attached in bindClickListeners. mostUsedClick is the
     * exception: initViews copies it from the selected slot of menuState.
     */
    public View.OnClickListener printClick, editClick, configClick, label1Click, label2Click, label3Click, label4Click, label5Click, label6Click, functionsClick, storeClick, loginClick, cancelAutomationClick, barcodeClick, readAndPrintClick, mostUsedClick, printPdfClick, picturesClick;
    //********************************************************************************************
    //* Lateral menu Bar *************************************************************************
    //********************************************************************************************
    public ImageButton hamburgerButton;
    public ListView drawerList;
    public DrawerLayout drawerLayout;

    //********************************************************************************************
    //* User *************************************************************************************
    //********************************************************************************************
    public TextView loginText;
    public LinearLayout historyLayout, historyFtpLayout;
    //********************************************************************************************
    //* Intents **********************************************************************************
    //********************************************************************************************
    public Intent accountIntent, designIntent, editLabelIntent, printIntent, postersIntent, automationIntent, printLabelIntent, printerConfigIntent, databaseIntent, documentDesignIntent, designLabelIntent, barcodeIntent, readPrintIntent, configIntent, documentIntent, listIntent, functionsIntent;
    //********************************************************************************************
    //* Objects **********************************************************************************
    //********************************************************************************************
    public Document2 passingDocument;
    /**
     * Set to true only by the read-and-print tile. It then stays true for this instance and is
     * sent with every later Intent under the read-and-print config key.
     */
    public boolean readAndPrintRequested;
    public VersionChecker versionInfo;
    public ErrorReporter errorLogger;
    /**
     * Null until StoreWaitTask finishes or the store tip is tapped. Both rebuild it from the
     * billing client's current purchase lists.
     */
    public LicenseManager subscriptionChecker;
    public BillingActivity billingClient;
    public MostUsedOptions menuState;
    public AdManager magicAds;
    /**
     * Becomes true in initViews when the stored "Storage" value matches the FTP mode string.
     * onCreate then loads no local recent-label files.
     */
    public boolean ftpMode = false;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        // The platform requires the superclass onCreate before any view work.
        super.onCreate(savedInstanceState);
        // Any RuntimeException in this setup block is only printed. The carousel, orientation,
        // config loading and device checks below still run.
        try {
            setContentView(R.layout.activity_main_labels);
            errorLogger = new ErrorReporter(getApplicationContext());
            versionInfo = new VersionChecker(getApplicationContext());
            billingClient = new BillingActivity(getApplicationContext());
            // Built with this activity before initViews, because initViews reads its slot title,
            // listener and icon arrays at selectedIndex.
            menuState = new MostUsedOptions(getApplicationContext(), null, null, this);
            // Shows the banner inside the recent-labels layout, next to the carousel.
            new BannerAdView(getApplicationContext()).showBanner((LinearLayout) findViewById(R.id.asmLYTRecentLabels), null);
            // Starts the mobile ads SDK. The completion callback does nothing, so nothing here
            // waits for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AudienceNetworkAds.initialize(this);
            // Ad controller built with the billing client and three false flags. initSdk starts
            // it, and later ads go through AdManager.
            MoPubAdsActivity MoPubController = new MoPubAdsActivity(this, getApplicationContext(), billingClient, false, false, false);
            MoPubController.initSdk();
            magicAds = new AdManager(this, getApplicationContext());
            magicAds.initAdsNow();
            // Must run before createClickListeners, bindClickListeners and startAutomationTimer,
            // because those use the views and Intents assigned here. It also reads menuState and
            // versionInfo, so they must exist first.
            initViews();
            AccountSync accountSemaphore = new AccountSync(getApplicationContext());
            // Account synchronization starts before the listeners exist. storeClick later builds
            // its own AccountSync to read the state.
            accountSemaphore.synchronize();
            checkLicense();
            // Creating the listeners before binding them matters. Binding first would attach null
            // listeners, and those views would ignore taps.
            createClickListeners();
            bindClickListeners();
            // The countdown can start before the terms check. If it reaches zero, openScreen shows
            // the terms dialog when they are not yet accepted.
            startAutomationTimer();
            termsManager = new DataInitializer(getApplicationContext());
            // Must run before reading repaired and areTermsAccepted, which reflect the database
            // state it leaves behind.
            termsManager.initDatabases();
            // After a repair, the current version is only stored and no what's-new dialog appears.
            // Otherwise the dialog appears once, right after the stored version changes.
            if (termsManager.repaired) {
                versionInfo.saveVersion();
            } else {
                if (versionInfo.hasVersionChanged()) {
                    versionInfo.saveVersion();
                    WhatsNewDialog dialog = new WhatsNewDialog(this, versionInfo);
                    dialog.dialog.show();
                }
            }
            // Asks for acceptance now, or marks the terms accepted so openScreen lets navigation
            // through.
            if (!termsManager.areTermsAccepted()) {
                showTermsDialog();
            } else {
                termsAccepted = true;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        ArrayList<String> files;
        files = new ArrayList<>();
        LabelHistoryDatabase labelHistoryDatabase = new LabelHistoryDatabase(getApplicationContext());
        // Each entry is either a label name or, for PDFs, a full path. Default placeholder entries
        // are skipped below.
        ArrayList<String> labelsList = labelHistoryDatabase.getLabels();
        for (int i = 0; i < labelsList.size(); i++) {
            // Skips entries equal to the default string. In FTP mode it skips every entry, so the
            // carousel stays empty.
            if (!labelsList.get(i).equals(getString(R.string.GeneralDefault)) && !ftpMode) {
                File selectedFile;
                // An entry that, in upper case, ends with the point string plus the PDF type
                // string is used as a path as it stands. Any other entry, such as "Shelf", is
                // resolved to filesDir/Labels/Shelf.blf.
                if(labelsList.get(i).toUpperCase().endsWith(getString(R.string.GeneralPoint) + getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))) {
                    selectedFile = new File(labelsList.get(i));
                } else {
                    selectedFile = new File(getFilesDir(), "Labels" + File.separator + labelsList.get(i) + ".blf");
                }
                // Only entries whose file still exists are added to both lists. Deleted files drop
                // out of the carousel without any message.
                if(selectedFile.exists()) {
                    documentNames.add(labelsList.get(i));
                    files.add(labelsList.get(i));
                }
            }
        }
        // The recent documents scroll horizontally in one row. false keeps them in the order they
        // were added.
        LinearLayoutManager mHorizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView)findViewById(R.id.amDocumentRecycler)).setLayoutManager(mHorizontalLayoutManager);
        DocumentAdapter chatAdapter = new DocumentAdapter(this, files);
        // Taps on carousel items come back to this activity through the adapter's listener field.
        chatAdapter.listener = this;
        ((RecyclerView)findViewById(R.id.amDocumentRecycler)).setAdapter(chatAdapter);
        // Masks the screen-layout bits to their size class. For example, a normal phone gives
        // SCREENLAYOUT_SIZE_NORMAL, which is below LARGE, so the menu is locked to portrait. Large
        // and extra-large screens can rotate.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean largeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if(!largeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //========================================================================
        // Load ad config
        //========================================================================
        Context adContext = getApplicationContext();
        ConfigLoader config = new ConfigLoader(adContext);
        // The same ConfigLoader is reused for three platforms. Each ConfigLoadTask receives the
        // field's current value as its constructor argument before the field is reassigned for the
        // next one.
        config.configText = adContext.getString(R.string.zConfigAdPlatform);
        config.new ConfigLoadTask(config.configText).execute();
        config.configText = config.context.getString(R.string.zConfigAdPlatform2);
        config.new ConfigLoadTask(config.configText).execute();
        config.configText = config.context.getString(R.string.zConfigAdPlatform3);
        config.new ConfigLoadTask(config.configText).execute();
        //==========================================================
        //* Banned devices ********************************************
        boolean NightmareBoolean = false;
        // Default used when the secure setting cannot be read. The catch below keeps it.
        String Nightmare = getApplication().getString(R.string.GeneralEmpty);
        try {
            // Reads the per-device ANDROID_ID from secure settings for the comparison below.
            Nightmare = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            // keep the empty default when the id cannot be read
        }

        // Calling equals on the resource strings means a null id just compares false. Any one of
        // the three matches is enough.
        if (getApplication().getString(R.string.BannedDevice001).equals(Nightmare) ||
                getApplication().getString(R.string.BannedDevice002).equals(Nightmare) ||
                getApplication().getString(R.string.BannedDevice003).equals(Nightmare)) {

            NightmareBoolean = true;
        }
        if (NightmareBoolean == true) {
            // Reports the blocked user to behaviour collection before closing. finishAffinity ends
            // this activity and the ones below it in the task, but this method keeps running to
            // its end.
            new BehaviourReporter(getApplication()).collectBehaviour(null, getLocalClassName(), getApplication().getString(R.string.BannedUser), null, getApplication().getString(R.string.GeneralDefault));
            finishAffinity();
        }
        //==========================================================
        ErrorContext iDontThinkSo = new ErrorContext(getApplicationContext(), 1);
        if (iDontThinkSo.isBlocked() == true) {
            finishAffinity();
        }
    }
    @Override
    public void onDestroy() {
        // The inner catch swallows only a failed unbind, so ad cleanup and unbind failures cannot
        // keep super.onDestroy from running.
        try {
            magicAds.destroyAds();
            try {
                billingClient.unbindService(billingClient.connection);
            } catch (RuntimeException ex) {
                // the billing service may not be bound
            }
        } catch (Exception ex1) {
            // Other cleanup failures are reported with the class name rather than thrown, so
            // destruction continues.
            errorLogger.reportError(MainMenuActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex1.getMessage());
        }
        // Called last, after this activity's own ad and billing cleanup.
        super.onDestroy();

    }

    /**
     * Puts each tile's listener on both its layout and its button. Any exception stops the
     * remaining bindings and is logged under the ClickBindingHelper marker.
     */
    public final void bindClickListeners() {
        try {
            storeLayout.setOnClickListener(storeClick);
            storeButton.setOnClickListener(storeClick);
            printLayout.setOnClickListener(printClick);
            printButton.setOnClickListener(printClick);
            editLayout.setOnClickListener(editClick);
            editButton.setOnClickListener(editClick);
            configLayout.setOnClickListener(configClick);
            configButton.setOnClickListener(configClick);
            labelLayout1.setOnClickListener(label1Click);
            labelLayout2.setOnClickListener(label2Click);
            labelLayout3.setOnClickListener(label3Click);
            labelLayout4.setOnClickListener(label4Click);
            labelLayout5.setOnClickListener(label5Click);
            labelLayout6.setOnClickListener(label6Click);
            functionsLayout.setOnClickListener(functionsClick);
            functionsButton.setOnClickListener(functionsClick);
            loginText.setOnClickListener(loginClick);
            barcodeLayout.setOnClickListener(barcodeClick);
            barcodeButton.setOnClickListener(barcodeClick);
            readAndPrintLayout.setOnClickListener(readAndPrintClick);
            readAndPrintButton.setOnClickListener(readAndPrintClick);
            mostUsedLayout.setOnClickListener(mostUsedClick);
            mostUsedButton.setOnClickListener(mostUsedClick);
            printPdfLayout.setOnClickListener(printPdfClick);
            pdfButton.setOnClickListener(printPdfClick);
            picturesLayout.setOnClickListener(picturesClick);
            picturesButton.setOnClickListener(picturesClick);
            // The cancel button only matters while the automation layout is visible, which
            // startAutomationTimer controls.
            cancelAutomationButton.setOnClickListener(cancelAutomationClick);
        } catch (Exception ex) {
            ErrorLogger.logError(ex, errorLogger, MainMenuActivity.class.getSimpleName(), ClickBindingHelper.class.getSimpleName());
        }
    }

    /**
     * The countdown starts only when both the PDF-automation value and the automation-background
     * value equal the yes string. Otherwise automationTimer stays null and the layout keeps its
     * layout-file visibility.
     */
    public final void startAutomationTimer() {
        try {
            LegacyConfig appPreferences = new LegacyConfig(getApplicationContext());
            if (appPreferences.getValue(getString(R.string.zDBConfigPDFAutomation)).equals(getString(R.string.GeneralYES))
                    && appPreferences.getValue(getString(R.string.zDBConfigAutomationBackground)).equals(getString(R.string.GeneralYES))) {
                automationLayout.setVisibility(View.VISIBLE);
                TimerTask timerTask = new CountdownTimerTask();
                // A new Timer runs on its own thread. The task starts at once and repeats every
                // 1000 ms at a fixed rate.
                automationTimer = new Timer();
                automationTimer.scheduleAtFixedRate(timerTask, 0, 1000);
            }
        } catch (Exception ex) {
            // Failures, such as a missing config value, are logged under the AutomationTimerTask
            // marker, and the menu works without automation.
            ErrorLogger.logError(ex, errorLogger, MainMenuActivity.class.getSimpleName(), AutomationTimerTask.class.getSimpleName());
        }
    }

    /**
     * Must run after initViews, because it also calls setOnClickListener directly on
     * recentLabelsText, hamburgerButton and drawerList.
     */
    public final void createClickListeners() {
        cancelAutomationClick = new CancelAutomationClickListener();
        // On API 23 and later this only asks for the camera permission. The scan starts in
        // onRequestPermissionsResult once it is granted. On older releases the tap does nothing
        // here.
        barcodeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        // When the printer is ready, builds an AccountSync to read the sync and activation state,
        // then opens configIntent, which initViews points at LicenseActivity.
        storeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    AccountSync accountSemaphore = new AccountSync(getApplicationContext());
                    if(!accountSemaphore.isSynced() && !accountSemaphore.isActivated()) {
                        openScreen(configIntent);
                    }else{
                        openScreen(configIntent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        printClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    openScreen(printLabelIntent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        readAndPrintClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    // The flag is set before navigation so openScreen sends it with the print
                    // Intent. It is never reset on this instance.
                    readAndPrintRequested = true;
                    new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncFuncReadPrint), null, null);
                    openScreen(printLabelIntent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        printPdfClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    // Sets the document type before openScreen, which copies it into the Intent
                    // extra read by the documents screen.
                    selectedDocumentType = getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF);
                    openScreen(documentIntent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        picturesClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    // Same path as the PDF tile, but with the image document type.
                    selectedDocumentType = getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE);
                    openScreen(documentIntent);

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        editClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    openScreen(designIntent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The heading text works as a mode switch. Tapping it alternates between the normal and
        // edit captions. The six label listeners compare the displayed text, so the two string
        // resources must stay different.
        recentLabelsText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    recentLabelsText.setText(getString(R.string.ACTIVITY_ASM_TXTRecentLabelsEdit));
                } else {
                    recentLabelsText.setText(getString(R.string.ACTIVITY_ASM_TXTRecentLabels));
                }

            }
        });
        // Unlike the other tiles, it never shows a toast. With no ready printer it opens printer
        // configuration, otherwise the settings selector.
        configClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    openScreen(printIntent);
                } else {
                    openScreen(printerConfigIntent);
                }
            }
        };
        functionsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printerReady) {
                    openScreen(functionsIntent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ConfigureYourPrinter), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Reports the tap with the current mode caption. In print mode it loads the template named
        // by label1Text, passes its label with the print title key and opens printing. In edit
        // mode it keeps the template in labelDocument and opens document design.
        label1Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncBTNFastLabel01), null, recentLabelsText.getText().toString());

                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label1Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label1Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };

        // Same flow as slot one, using label2Text and its own behaviour key.
        label2Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncBTNFastLabel02), null, recentLabelsText.getText().toString());

                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label2Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label2Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };

        // Same flow as slot one, using label3Text and its own behaviour key.
        label3Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncBTNFastLabel03), null, recentLabelsText.getText().toString());

                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label3Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label3Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };

        // Same print-or-design choice as the first three slots, but it sends no behaviour report.
        label4Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label4Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label4Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };
        // Same as slot four, using label5Text.
        label5Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label5Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label5Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };

        // Same as slot four, using label6Text.
        label6Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentLabelsText.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    passingKey = getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    LabelTemplateActivity labelDocument2 = new LabelTemplateActivity(getApplicationContext(), label6Text.getText().toString());
                    passingDocument = labelDocument2.label;
                    openScreen(printLabelIntent);
                } else {
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), label6Text.getText().toString());
                    passingDocument = labelDocument.label;
                    openScreen(documentDesignIntent);
                }
            }
        };
        // The hamburger button and drawer list get their listeners here instead of in
        // bindClickListeners.
        hamburgerButton.setOnClickListener(new HamburgerClickListener());
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // Always opens the account screen, whether or not a printer is ready.
        loginClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(accountIntent);
            }
        };
    }

    /**
     * Single exit point for navigation from the menu. Each caller must set the shared fields
     * before calling it, because their current values are copied into passingIntent.
     */
    public final void openScreen(Intent passingIntent) {
        // The countdown stops on every call, even when the terms dialog appears instead. The
        // countdown cannot fire again after the menu has been left.
        if(automationTimer != null) {
            automationTimer.cancel();
        }
        // Until the terms are accepted, the target is not opened. After accepting, the user has to
        // tap again.
        if (!termsAccepted) {
            showTermsDialog();
        } else {
            // These extras may be null when no handler set the field, for example passingKey
            // before any label or drawer tap.
            passingIntent.putExtra("passingKey", passingKey);
            passingIntent.putExtra(getString(R.string.zPassOrigin), "originMainMenu");
            passingIntent.putExtra("selectDocumentType", selectedDocumentType);
            passingIntent.putExtra("passingDocument", passingDocument);
            passingIntent.putExtra(getString(R.string.zConfigReadAndPrint), readAndPrintRequested);

            // Purchase lists are read at launch time so the next screen gets the billing client's
            // current state.
            ArrayList<String> purchases = billingClient.drainInAppPurchases();
            ArrayList<String> subscriptions = billingClient.subscriptionPurchases;

            passingIntent.putExtra("passPurchasesInapp", purchases);
            passingIntent.putExtra("passPurchasesSubs", subscriptions);
            // Finishing right after the launch takes the menu off the back stack.
            startActivity(passingIntent);
            finish();
        }
    }

    /**
     * Builds one Intent per destination, looks up the views, fills the login text, drawer and
     * most-used tile, shows the version, picks a tip, starts the purchase wait and applies the
     * storage mode.
     */
    @SuppressLint({"CutPasteId", "SetTextI18n"})
    public final void initViews() {
        editLabelIntent = new Intent(this, SelectorFilesActivity.class);
        designIntent = new Intent(this, LabelSelectorActivity.class);
        printIntent = new Intent(this, SettingsSelectorActivity.class);
        printLabelIntent = new Intent(this, PrintLabelsActivity.class);
        printerConfigIntent = new Intent(this, PrinterPropertiesActivity.class);
        listIntent = new Intent(this, AboutActivity.class);
        databaseIntent = new Intent(this, AdminSelectorActivity.class);
        barcodeIntent = new Intent(this, RfidReaderActivity.class);
        readPrintIntent = new Intent(this, CustomizedSelectorActivity.class);
        configIntent = new Intent(this, LicenseActivity.class);
        documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
        functionsIntent = new Intent(this, FunctionsActivity.class);
        accountIntent = new Intent(this, ActivityAccSel.class);
        designLabelIntent = new Intent(this, EditorMenuActivity.class);
        new Intent(this, ActivityPrinterOptions.class);
        documentIntent = new Intent(this, PrintDocumentsActivity.class);
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means the app label is not a string resource, so the non-localized label
        // is used instead.
        int stringId = applicationInfo.labelRes;
        String appName;
        appName = (stringId == 0) ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // Picks the target used when camera permission is denied. The labels app gets this menu,
        // the posters app gets the posters main activity, and any other app name leaves it null.
        // The posters check runs second, so it wins if both names match.
        if(appName.equals(context.getString(R.string.app_name_labels))){
            postersIntent = new Intent(context, MainMenuActivity.class);
        }else{
            postersIntent = null;
        }
        if(appName.equals(context.getString(R.string.app_name_posters))){
            postersIntent = new Intent(context, PostersActivityMain.class);
        }
        Intent documentPasser = new Intent(this, SelectorFilesActivity.class);
        automationIntent = new Intent(this, AutomationActivity.class);
        printLayout = findViewById(R.id.asmLytPrint);
        editLayout = findViewById(R.id.asmLytEdit);
        configLayout = findViewById(R.id.asmLytConfig);
        LinearLayout recentLabelsLayout;
        recentLabelsLayout = findViewById(R.id.asmLYTRecentLabels);
        LinearLayout labelsLayout;
        labelsLayout = findViewById(R.id.asmLYTlabels1);
        labelLayout1 = findViewById(R.id.asmLYTlabel1);
        labelLayout2 = findViewById(R.id.asmLYTlabel2);
        labelLayout3 = findViewById(R.id.asmLYTlabel3);
        labelLayout4 = findViewById(R.id.asmLYTlabel4);
        labelLayout5 = findViewById(R.id.asmLYTlabel5);
        labelLayout6 = findViewById(R.id.asmLYTlabel6);
        functionsLayout = findViewById(R.id.asmLytFunctions);
        storeLayout = findViewById(R.id.asmLytStore);
        tipLayout = findViewById(R.id.asmLytTip);
        barcodeLayout = findViewById(R.id.asmLytBarcode);
        readAndPrintLayout = findViewById(R.id.asmLytReadAndPrint);
        mostUsedLayout = findViewById(R.id.asmLytMostUsed);
        printPdfLayout = findViewById(R.id.asmLytPrintPDF);
        picturesLayout = findViewById(R.id.asmLytPictures);
        automationLayout = findViewById(R.id.asmLYTAutomation);
        LinearLayout createdLayout = findViewById(R.id.amRVCreated);
        historyLayout = findViewById(R.id.asmLYTLabelHistory);
        historyFtpLayout = findViewById(R.id.asmLYTLabelHistoryFTP);
        tipText = findViewById(R.id.asmTXTTip);
        label1Text = findViewById(R.id.asmTXTLabel1);
        label2Text = findViewById(R.id.asmTXTLabel2);
        label3Text = findViewById(R.id.asmTXTLabel3);
        label4Text = findViewById(R.id.asmTXTLabel4);
        label5Text = findViewById(R.id.asmTXTLabel5);
        label6Text = findViewById(R.id.asmTXTLabel6);
        loginText = findViewById(R.id.asmTXTLogin);
        recentLabelsText = findViewById(R.id.asmTXTRecentLabels);
        mostUsedText = findViewById(R.id.asmLBLMostUSed);
        TextView versionText = findViewById(R.id.asmTXTVersion);
        automationCountdownText = findViewById(R.id.asmTXTAutomationCountdown);
        TextView printCaption = findViewById(R.id.asmLBLPrintLabel);
        TextView configCaption = findViewById(R.id.asmLBLConfig);
        TextView editCaption = findViewById(R.id.LBLEditLabel);
        TextView pdfCaption = findViewById(R.id.asmLBLPDF);
        TextView picturesCaption = findViewById(R.id.asmLBLPictures);
        TextView barcodeCaption = findViewById(R.id.asmLBLBarcode);
        TextView readAndPrintCaption = findViewById(R.id.asmLBLReadAndPrint);
        TextView functionsCaption = findViewById(R.id.asmLBLFunctions);
        TextView storeCaption = findViewById(R.id.asmLBLStore);
        TextView mostUsedCaption = findViewById(R.id.asmLBLMostUSed);
        TextView mostUsedCaption2 = findViewById(R.id.asmLBLMostUSed2);
        ImageView labelImage1 = findViewById(R.id.asmIMGlabel1);
        ImageView labelImage2 = findViewById(R.id.asmIMGlabel2);
        ImageView labelImage3 = findViewById(R.id.asmIMGlabel3);
        ImageView labelImage4 = findViewById(R.id.asmIMGlabel4);
        ImageView labelImage5 = findViewById(R.id.asmIMGlabel5);
        ImageView labelImage6 = findViewById(R.id.asmIMGlabel6);
        hamburgerButton = findViewById(R.id.asmBTNHamburguer);
        printButton = findViewById(R.id.asmBTNPrintLabels);
        editButton = findViewById(R.id.asmBTNEditLabels);
        pdfButton = findViewById(R.id.asmBTNPDF);
        picturesButton = findViewById(R.id.asmBTNPictures);
        barcodeButton = findViewById(R.id.asmBTNBarcode);
        readAndPrintButton = findViewById(R.id.asmBTNReadAndPrint);
        functionsButton = findViewById(R.id.asmBTNFunctions);
        configButton = findViewById(R.id.asmBTNConfig);
        storeButton = findViewById(R.id.asmBTNStore);
        mostUsedButton = findViewById(R.id.asmBTNMostUsed);
        cancelAutomationButton = findViewById(R.id.asmBTNAutomationCancel);
        drawerList = findViewById(R.id.asmLateralBar);
        drawerLayout = findViewById(R.id.asm_drawer);
        ImageView logoImage = findViewById(R.id.logoImage);
        Context context2 = getApplicationContext();
        LegacyConfig appPreferences2 = new LegacyConfig(context2);
        // The login text shows the login prompt while the stored account name equals the default
        // string, otherwise the name itself.
        String accountName = appPreferences2.getValue("accountName");
        loginText.setText(accountName.equals(context2.getString(R.string.GeneralDefault)) ? context2.getString(R.string.ACTIVITY_ASM_Login) : accountName);
        try {
            // Order matters: DrawerItemClickListener switches on list position. Index 0 is the
            // boolean entry, 1, 5 and 10 are the one-argument entries, 2 to 4 are print, edit and
            // sample labels, 6 to 9 are read-and-print, barcode reader, database editor and list
            // editor, and 11 to 15 are printer list, app config, licenses, about and quit.
            ArrayList<DrawerItem> mDrawerArray = new ArrayList<>();
            mDrawerArray.add(new DrawerItem(true));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.GeneralLabel)));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ASM_Button_PrintLabels), R.drawable.icon_lateralbar_printer));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ASM_Button_EditLabels), R.drawable.icon_lateralbar_label));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ACL_Button_SampleLabels), R.drawable.icon_lateralbar_labelsample));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.GeneralFunctions)));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.GeneralReadAndPrint), R.drawable.icon_lateralbar_readprint));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ATM_Button_BarcodeReader), R.drawable.icon_lateralbar_reader));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor), R.drawable.icon_lateralbar_database));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ATM_Button_ListEditor), R.drawable.icon_lateralbar_list));
            mDrawerArray.add(new DrawerItem(getString(R.string.ACTIVITY_ASM_Button_Configuration)));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ACM_BTN_ConfigurePrinterList), R.drawable.icon_lateralbar_printercfg));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ACM_BTN_ConfigureAPP), R.drawable.icon_lateralbar_cfg));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ACM_BTN_ConfigureLicenses), R.drawable.icon_lateralbar_shop));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.MENU_Option_About), R.drawable.icon_lateralbar_about));
            mDrawerArray.add(new DrawerItem(getResources().getString(R.string.MENU_Option_Quit), R.drawable.icon_lateralbar_quit));
            DrawerAdapter DrawerAdapter = new DrawerAdapter(this, R.layout.drawer_item, mDrawerArray);
            drawerList.setAdapter(DrawerAdapter);
        } catch (NullPointerException ex) {
            errorLogger.reportError(MainMenuActivity.class.getSimpleName(), getString(R.string.GeneralB), ex.getMessage());
            ex.printStackTrace();
            drawerList.setVisibility(View.GONE);
        }
        // The most-used tile takes its title, listener and icon from the same index of three
        // parallel arrays. mostUsedClick must be set here, before bindClickListeners attaches it.
        mostUsedText.setText(menuState.slotTitles[menuState.selectedIndex]);
        mostUsedClick = menuState.slotListeners[menuState.selectedIndex];
        mostUsedButton.setImageDrawable(menuState.slotIcons[menuState.selectedIndex]);
        // Version caption built from the version checker's name string.
        versionText.setText("Version " + versionInfo.versionName);
        try {
            // An error while choosing a tip is logged so view setup can finish.
            updateTip();
        } catch (Exception ex) {
            ErrorLogger.logError(ex, errorLogger, MainMenuActivity.class.getSimpleName(), getString(R.string.GeneralC));
        }
        // Started here so the purchase lists can fill in while the menu is already shown.
        StoreWaitTask waitForInAppTask = new StoreWaitTask();
        waitForInAppTask.execute();
        ConfigDbHelper configDbHelper = new ConfigDbHelper(getApplicationContext());
        String s = configDbHelper.getConfigValue("Storage");
        // In FTP mode the local history layout is hidden and the FTP history layout is shown.
        // ftpMode also makes onCreate skip reading local files.
        if(s.equals(getResources().getString(R.string.LIST_Values_StorageModeFTP))){
            ftpMode = true;
            historyLayout.setVisibility(View.GONE);
            historyFtpLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void checkLicense() {
        try {
            Context context2 = getApplicationContext();
            LegacyConfig appPreferences2 = new LegacyConfig(context2);
            if (appPreferences2.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralTrue))) {

            } else {
                if (appPreferences2.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe)))  {

                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, errorLogger, MainMenuActivity.class.getSimpleName(), getString(R.string.GeneralI));
        }
    }

    /**
     * Picks one tip by priority: create an account, then configure the printer, then design a
     * first label, then visit the store. Once one matches, capture blocks the later checks, so
     * missing account and generic printer together give only the account tip.
     */
    public final void updateTip() {
        boolean capture = false;
        Context context = getApplicationContext();
        LegacyConfig appPreferences = new LegacyConfig(context);
        if (appPreferences.getValue("accountEmail").equals(getString(R.string.GeneralDefault)) ) {
            tipText.setText(getString(R.string.DIALOG_TipCreateAccount));
            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View createAccountClick) {
                    openScreen(accountIntent);
                }
            });
            capture = true;
        }
        PrinterDatabase printerDatabase = new PrinterDatabase(getApplicationContext());
        // The printer tip applies only while the default printer model is the literal "Generic
        // Printer".
        if (printerDatabase.getDefaultModel().equals("Generic Printer") && capture == false) {
            tipText.setText(getString(R.string.DIALOG_TipConfigurePrinter));
            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View printerClick) {
                    openScreen(printerConfigIntent);
                }
            });
            capture = true;
        }
        if (capture == false) {
            // Lists saved files of type LABEL. The adapter count equals the list size, so zero
            // means no label has been designed.
            LabelFileManager filesList = new LabelFileManager(getApplicationContext(), "LABEL", null, null, null);
            ArrayList<String> listFiles = filesList.listNames();
            ArrayAdapter<String> adapterInventory = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listFiles);
            if (adapterInventory.getCount() == 0) {
                tipText.setText(getString(R.string.DIALOG_TIP_DesignLabel));
                tipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openScreen(designLabelIntent);

                    }
                });
                capture = true;
            }
        }
        // Reads subscriptionChecker, which StoreWaitTask assigns. A failure here reaches the
        // caller's catch in initViews.
        if (capture == false && subscriptionChecker.hasAnyFeature() != true) {
            tipText.setText(getString(R.string.DIALOG_TIP_Store));
            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View storeClick) {
                    // Rebuilds the license check from the current purchases on each tap. A paid
                    // feature hides the tip with a confirmation toast, otherwise the license
                    // screen opens.
                    subscriptionChecker = new LicenseManager(getApplicationContext(), billingClient.subscriptionPurchases, billingClient.drainInAppPurchases());
                    if(subscriptionChecker.hasAnyFeature()) {
                        tipLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_Subscribed), Toast.LENGTH_LONG).show();
                    }else{
                        openScreen(configIntent);
                    }
                }
            });
            capture = true;
        }
        if (capture == true) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        // The tip ends up hidden regardless of the checks above
        tipLayout.setVisibility(View.GONE);
    }



    /**
     * Positions match the drawer array built in initViews. Adding or reordering drawer entries
     * means changing these cases. The one-argument positions 1, 5 and 10, and position 0, have no
     * case and only close the drawer.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            switch (position) {
                case 2:
                    openScreen(printLabelIntent);
                    break;
                case 3:
                    // Entries 3, 4 and 6 all open the file selector and differ only in the
                    // passingKey title sent with it.
                    passingKey = getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
                    openScreen(editLabelIntent);
                    break;
                case 4:
                    passingKey = getString(R.string.ACTIVITY_ACL_Button_SampleLabels);
                    openScreen(editLabelIntent);
                    break;
                case 6:
                    passingKey = getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    openScreen(editLabelIntent);
                    break;
                case 7:
                    // Starts the scan straight away, with no camera permission request. The result
                    // comes back through onActivityResult.
                    ScanResultParser barcodeScanner = new ScanResultParser(MainMenuActivity.this);
                    barcodeScanner.startScan();
                    break;
                case 8:
                    openScreen(databaseIntent);
                    break;
                case 9:
                    openScreen(barcodeIntent);
                    break;
                case 11:
                    openScreen(printerConfigIntent);
                    break;
                case 12:
                    openScreen(readPrintIntent);
                    break;
                case 13:
                    openScreen(configIntent);
                    break;
                case 14:
                    openScreen(listIntent);
                    break;
                case 15:
                    // Quit stops the countdown before finishing, so no later tick can open the
                    // automation screen.
                    if(automationTimer != null) {
                        automationTimer.cancel();
                    }
                    finish();
                    break;
            }
            // Runs after every tap, including positions with no case.
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Shows the terms dialog without a title bar. Its two link buttons open a browser, accept
     * stores acceptance, and cancel leaves the menu.
     */
    public final void showTermsDialog(){
        final Dialog dialog = new Dialog(MainMenuActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms_labels);
        TextView viewTermsButton = dialog.findViewById(R.id.dltermsBTNTerms);
        viewTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View termsButton) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.vendor.example/terms"));
                startActivity(browserIntent);
            }
        });
        TextView viewPrivacyButton = dialog.findViewById(R.id.dltermsBTNPrivacy);
        viewPrivacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View privacyButton) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.vendor.example/privacy"));
                startActivity(browserIntent);
            }
        });
        Button acceptTermsButton = (Button) dialog.findViewById(R.id.dltermsBTNAccept);
        acceptTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View acceptButton) {
                // Acceptance is stored through termsManager and the flag is set. The earlier
                // navigation is not repeated, so the user taps again.
                dialog.dismiss();
                termsManager.acceptTerms();
                termsAccepted = true;
            }
        });
        Button cancelTermsButton = (Button) dialog.findViewById(R.id.dltermsBTNCancel);
        cancelTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View declineButton) {
                // Rejection is reported and the countdown stopped before finish, so no timer tick
                // reopens a screen.
                new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncPrivacyRejected), null, null);
                dialog.dismiss();
                if(automationTimer != null) {
                    automationTimer.cancel();
                }
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the Timer thread. Views may only change on the main thread, so each tick posts its
     * work to mainHandler.
     */
    class CountdownTimerTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // At zero the timer is cancelled first, so no further tick runs, and then the
                    // automation screen opens. openScreen cancels the timer again, which Timer
                    // allows.
                    if (countdownSeconds == 0) {
                        automationTimer.cancel();
                        openScreen(automationIntent);
                    } else {
                        // The value is shown before it is decreased, so the text reads 10 first
                        // and 1 last before navigation.
                        automationCountdownText.setText(Integer.toString(countdownSeconds));
                        countdownSeconds--;
                    }

                }
            });
        }

    }

    /**
     * The countdown is cancelled before the menu finishes, so a pending tick cannot launch
     * automation afterwards.
     */
    @Override
    public void onBackPressed() {
        if(automationTimer != null) {
            automationTimer.cancel();
        }
        finish();
    }

    /**
     * Waits off the main thread until billing has in-app purchase data, then checks for paid
     * features on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class StoreWaitTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Polls until drainInAppPurchases returns a non-null list. The task does not finish
            // before that happens.
            while (billingClient.drainInAppPurchases() == null) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Builds the license check from the subscription list and a fresh purchase list. The
            // tip is hidden only when the store tip is showing and some feature is owned.
            subscriptionChecker = new LicenseManager(getApplicationContext(), billingClient.subscriptionPurchases, billingClient.drainInAppPurchases());
            if (subscriptionChecker.hasAnyFeature() && tipText.getText().toString().equals(getString(R.string.DIALOG_TIP_Store))) {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the countdown and hides its layout. If automation never started, the timer is null and
     * the resulting exception is logged under the CancelAutomationListener marker.
     */
    public class CancelAutomationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View cancelAutomationClick) {
            try {
                automationTimer.cancel();
                automationLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                ErrorLogger.logError(ex, errorLogger, CancelAutomationClickListener.class.getSimpleName(), CancelAutomationListener.class.getSimpleName());}
        }
    }

    /**
     * Opens the side drawer from the start edge. A failure is reported with the A code and not
     * thrown.
     */
    public class HamburgerClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View hamburguerMenuActivity) {
            try {
                drawerLayout.openDrawer(GravityCompat.START);
            } catch (Exception ex) {
                errorLogger.reportError(HamburgerClickListener.class.getSimpleName(), getString(R.string.GeneralA), ex.getMessage());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent scannedResult) {
        // Hands the result to ScanResultParser. A null pair means this result is not a scan.
        ResultPair scanResult = ScanResultParser.parseResult(requestCode, resultCode, scannedResult);
        if (scanResult != null) {
            String result1 = (String) scanResult.first;
            String result2 = (String) scanResult.second;
            // When the first value is present, the second value's toast is queued before the
            // first's, and both show for the long duration.
            if (result1 != null) {
                Toast.makeText(getApplicationContext(), result2, Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), result1, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled, and other codes are ignored.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty result array, which the platform can send when the request is
                // interrupted, is treated as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        ScanResultParser barcodeScanner = new ScanResultParser(MainMenuActivity.this);
                        barcodeScanner.startScan();
                    } catch (java.lang.NoSuchMethodError err) {
                        errorLogger.reportError(MainMenuActivity.class.getSimpleName(), getString(R.string.GeneralJ), err.getMessage());
                        Toast.makeText(getApplicationContext(), getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A refusal leaves the menu for postersIntent, the app-dependent target chosen
                    // in initViews.
                    openScreen(postersIntent);
                }
                break;
        }
    }
}

/*
 * Drives the screen that prints a chosen label template on a chosen printer. onCreate reads the
 * intent extras and calls initViews to bind views, restore saved settings and check licenses. It
 * then deep-copies the label into backupDocument and calls setupLabelForm to build labelData, and
 * shows only the list, input and database controls the template uses. printLabels checks terms,
 * label and printer, then either writes short data straight to a Bluetooth LE service bound
 * through serviceConnection or posts a regular PrintTask; the three print-all listeners print once
 * per customer, product or provider name. BLE state is shared through printService, polled by
 * checkConnectionTask and closed by countdownTask on two Handlers, and launchActivity saves the
 * copies, printer and label name before finishing this activity on every navigation.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.barcodes.DatabaseSource;
import app.canvas.TemplateEditorActivity;
import app.database.ConfigDbHelper;
import app.database.CustomTableDatabase;
import app.database.CustomersHelper;
import app.database.ErrorContext;
import app.database.PrinterDatabase;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.database.ValuesDbHelper;
import app.db.LabelExporter;
import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.model.ColorPalette;
import app.model.Document2;
import app.model.Gs1Identifier;
import app.print.PrintTask;
import app.print.PrintTaskTracker;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PelsaVo;
import app.pelsavo.PrinterSettings;
import app.service.AppRater;
import app.service.DataInitializer;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Holds views, handlers, dialogs and print state as public fields that the listener classes built
 * in onCreate read and write directly; each of those listeners receives this activity in its
 * constructor.
 */
public class PrintLabelsActivity extends AppCompatActivity implements Serializable {

    /**
     * askForInputs comes from the passingAskForInputs extra, and setupLabelForm asks loadItems to
     * prompt for inputs only when it equals 1. countdownSeconds drives the countdown shown after a
     * direct BLE write: printLabels resets it to 10 and countdownTask lowers it by one per second.
     */
    public int askForInputs = 0, countdownSeconds = 10;
    /**
     * Strings passed between screens; several are read from intent extras in onCreate and handed
     * on again as extras by launchActivity. printerAddress is set in initViews just before binding
     * and is what serviceConnection and printLabels connect the BLE service to;
     * passingPrinterNumber is looked up from the displayed printer name.
     */
    public String passingKey, passingDatabaseKey, passingKeyList, passingListValue, passingOrigin, passingTable, passingPrinterNumber, passingPrinterName, printerAddress;
    /**
     * The five license-needed flags are set in initViews when the label uses a feature whose
     * license is missing and build the license notice. termsAccepted gates printLabels,
     * readAndPrint swaps the print button for the scan-and-print button, useBackupDocument makes
     * the next print use backupDocument without recalculation, bleEnabled gates the direct BLE
     * write and the connecting dialog, and configS2Enabled turns on the printer-status warning
     * after a print.
     */
    public boolean labelsFound = false, termsAccepted = false, pictureLicenseNeeded = false, linearBarcodeLicenseNeeded = false, barcode2DLicenseNeeded = false, textLicenseNeeded = false, gs1LicenseNeeded = false, readAndPrint = false, useBackupDocument = false, bleEnabled = true, configS2Enabled = false, firstPrintPending = true, gridMode = false;
    /**
     * Both handlers are created when the activity object is constructed, so they post to that
     * thread's looper; uiHandler carries the connection polling and countdownHandler the
     * post-write countdown.
     */
    public Handler uiHandler = new Handler(), countdownHandler = new Handler();
    /**
     * labelDocument is the template being printed; backupDocument is a separate object graph made
     * in onCreate by serializing labelDocument, and is null when labelDocument is null or can't be
     * serialized.
     */
    public Document2 labelDocument, backupDocument;
    /**
     * Built by setupLabelForm from whichever document is in use; its list, key and database names
     * drive the buttons onCreate reveals, and its template is what the print-all loops send.
     */
    public TemplateEditorActivity labelData;
    /**
     * Purchase lists read from intent extras; LicenseManager is built from them and launchActivity
     * passes them on unchanged.
     */
    public ArrayList<String> purchasesSubs, purchasesInapp;
    /**
     * The selected printer's stored settings: looked up by name in initViews, replaced by the
     * stored default in onCreate when the printer text shows a default name, and re-read by name
     * before a scan print.
     */
    public PrinterSettings printer;
    public ErrorReporter errorLogger;
    /**
     * Feature licenses checked when printing, batch printing, scanning and building the license
     * notice.
     */
    public LicenseManager licenseState;
    /**
     * Settings store for the saved copies, label name, default printer and the ConfigS2 flag.
     */
    public ConfigDbHelper settingsStore;
    /**
     * Shows print progress in printStatusLayout; printLabels calls start before checking anything
     * so each rejection can end with fail and a message.
     */
    public PrintTaskTracker statusMessenger;
    /**
     * Runs UiRefreshTask every 500 ms from onCreate until onDestroy cancels it.
     */
    public Timer timer;
    /**
     * Navigation intents created in initViews; each is only ever started through launchActivity,
     * which adds the shared extras.
     */
    public Intent mainIntent, settingsIntent, selectorIntent, toolsIntent, labelIntent, aboutIntent, documentDesignIntent, labelsIntent, doIntent, printerPropertiesIntent, bluetoothConfigIntent, soIntent;
    /**
     * Printer records by name; set in initViews, so lookups in onCreate and onActivityResult
     * depend on initViews having run.
     */
    public PrinterDatabase printerRepository;
    /**
     * DataInitializer that initializes the databases and stores terms acceptance; it is null until
     * initViews sets it, before initViews can show the terms dialog whose accept button uses it.
     */
    public DataInitializer licenseManager = null;
    public AdManager bannerAds;
    /**
     * statusDialog is built by createStatusDialog; connectingDialog is built by
     * showConnectingDialog only when bleEnabled is set.
     */
    public AlertDialog statusDialog, connectingDialog;
    public Button closeStatusButton, custom1Button, custom2Button, custom3Button, custom4Button, custom5Button, custom6Button, custom7Button, custom8Button, list1Button, list2Button, list3Button, list4Button, list5Button, list6Button, list7Button, list8Button, input1Button, input2Button, input3Button, input4Button, input5Button, input6Button;
    public AlertDialog.Builder statusDialogBuilder;
    public Button variablesButton, printFreeButton;
    public ImageButton officialPrintButton, productDatabaseButton, providerDatabaseButton, databaseCustomerButton, editLabelButton, setPrinterButton, readPrintButton;
    /**
     * statusText is reassigned to the message view of each new status dialog, so countdownTask
     * always writes into the latest one.
     */
    public TextView labelActionText, statusText, printText, printErrorText, printStatusTaskText, numberOfLabelsText, databaseProductValueText, providerValueText, customerValueText, custom1Text, custom2Text, custom3Text, custom4Text, custom5Text, custom6Text, custom7Text, custom8Text, list1Text, list2Text, list3Text, list4Text, list5Text, list6Text, list7Text, list8Text, selectedPrinterText, selectedLabelText;
    public LinearLayout selectedPrinterLayout, numberOfLabelsLayout, selectedLabelLayout, databaseTitleLayout, listsTitleLayout, listsLeftLayout, listsRightLayout, customsTitleLayout, customLeftLayout, customsRightLayout, databaseProductLayout, databaseCustomerLayout, databaseProviderLayout, buttonsListsAndDatabasesLayout, previewLayout, printLayout, list1Layout, list2Layout, list3Layout, list4Layout, list5Layout, list6Layout, list7Layout, list8Layout, custom1Layout, custom2Layout, custom3Layout, custom4Layout, custom5Layout, custom6Layout, custom7Layout, custom8Layout, inputFormsLayout, inputForms1Layout, inputForms2Layout, inputForms3Layout, printStatusLayout, editLabelLayout, setPrinterLayout;
    public ImageView previewImage, connectingIcon;
    /**
     * Kept so checkConnectionTask can tell whether the connecting dialog was ever built;
     * connectingIcon and connectingMessageText are its icon and text.
     */
    public AlertDialog.Builder connectingDialogBuilder;
    public TextView connectingMessageText;

    /**
     * Click listeners created in onCreate; most are attached both to a button and to the layout
     * around it, so tapping either does the same thing.
     */
    public View.OnClickListener officialPrintListener, readPrintListener, productDatabaseListener, customerDatabaseListener, providerDatabaseListener, editLabelListener, setPrinterListener,
            custom1Listener, custom2Listener, custom3Listener, custom4Listener, custom5Listener, custom6Listener, custom7Listener, custom8Listener,
            list1Listener, list2Listener, list3Listener, list4Listener, list5Listener, list6Listener, list7Listener, list8Listener,
            input1Listener, input2Listener, input3Listener, input4Listener, input5Listener, input6Listener;
    /**
     * Set by serviceConnection once binding completes and cleared to null when the service
     * disconnects; code that may run before binding checks it for null first.
     */
    public BluetoothLeService printService;
    /**
     * Polls every 200 ms until the service reports connected. A null printService ends the
     * polling, since nothing reposts it in that case. Once connected, the connecting dialog is
     * updated and dismissed only if showConnectingDialog has built it.
     */
    public Runnable checkConnectionTask = new Runnable() {
        @Override
        public void run() {
            if (printService == null)
                return;
            // Not connected yet: check again 200 ms later.
            if (printService.connected == false) {
                try {
                    uiHandler.postDelayed(checkConnectionTask, 200);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                if (connectingDialogBuilder != null) {
                    connectingIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_pair));
                    connectingMessageText.setText(getString(R.string.Warning_BTLEConnected));
                    connectingDialog.dismiss();
                }
                // Drops any copy of this task still queued, so the polling stops after the first
                // connected check.
                uiHandler.removeCallbacks(checkConnectionTask);
            }
        }
    };
    /**
     * Ticks once per second after a direct BLE write. Starting from 10 it shows 10, 9, down to 1
     * under any non-empty service status text; the tick that finds 0 shows the saving notice,
     * disconnects and closes the service and schedules nothing more, about ten seconds after the
     * write.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                // printService.statusText is compared with equals, so it must be non-null;
                // printLabels sets it to an empty string right before the write.
                if (printService.statusText.equals(""))
                    statusText.setText(getString(R.string.NOTICE_BluetoothLEBattery) + " " + Integer.toString(countdownSeconds));
                else
                    statusText.setText(printService.statusText + "\r\n\r\n" + getString(R.string.NOTICE_BluetoothLEBattery) + " " + Integer.toString(countdownSeconds));
                countdownSeconds--;
                // Reposts itself; the Cancel button of the status dialog removes the pending tick,
                // which stops the countdown before the disconnect.
                countdownHandler.postDelayed(this, 1000);
            } else {
                statusText.setText(getString(R.string.NOTICE_BluetoothLESaving));
                printService.disconnect();
                printService.close();
                countdownHandler.removeCallbacks(countdownTask);
            }
        }
    };
    /**
     * Bound with BIND_AUTO_CREATE from initViews and from printLabels. On connect it stores the
     * service, finishes the activity if initialize() fails, and asks an unconnected service to
     * connect to printerAddress, so printerAddress must be set before binding.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            printService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (printService.initialize() == false)
                finish();
            if (printService.connected == false)
                printService.connect(printerAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Later code sees null and treats the printer as not bound.
            printService = null;
        }
    };
    /**
     * Close button of the connecting dialog. It always stops the polling; the official print
     * button becomes visible only when a bound service reports connected and is hidden otherwise.
     */
    public final DialogInterface.OnClickListener connectingDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // No service bound: no direct BLE print is possible, so the print button is hidden.
            if (printService == null) {
                uiHandler.removeCallbacks(checkConnectionTask);
                officialPrintButton.setVisibility(View.INVISIBLE);
                dialog.cancel();
                return;
            }
            if (printService.connected == true) {
                uiHandler.removeCallbacks(checkConnectionTask);
                officialPrintButton.setVisibility(View.VISIBLE);
                dialog.dismiss();
            } else {
                uiHandler.removeCallbacks(checkConnectionTask);
                officialPrintButton.setVisibility(View.INVISIBLE);
                dialog.cancel();
            }
        }

    };

    /**
     * Static print entry that takes the activity explicitly. In order it stops if
     * connectPrinterIfNeeded showed its dialog, requires accepted terms, starts the status
     * tracker, tries the direct BLE write, rejects a placeholder label, an unreadable label and an
     * unconfigured printer, then builds and posts a PrintTask, warns about printer status when
     * configS2Enabled, advances counters, logs the action and may ask for a rating.
     */
    public static void printLabels(PrintLabelsActivity activity) {
        try {
            // True means a not-configured printer dialog is already on screen, so nothing else
            // happens.
            if (activity.connectPrinterIfNeeded())
                return;
            // Without accepted terms the terms dialog opens and the print is dropped; the user has
            // to press print again after accepting.
            if (!activity.termsAccepted) {
                activity.showTermsDialog();
                return;
            }
            // Started before the checks below so each rejection can end the status with fail and a
            // message.
            activity.statusMessenger.start(activity.printStatusLayout);

            /*
             * Bluetooth LE printers receive short labels directly through the service
             */
            PrinterSettings blePrinter = activity.printer;
            // This path is taken only for a Bluetooth LE port with bleEnabled set. A connected
            // service with short enough data is written directly. A disconnected service is asked
            // to reconnect (one not bound yet connects once the binding completes) and a notice is
            // shown, but the method continues below.
            if (blePrinter != null && blePrinter.port.equals(activity.getString(R.string.LIST_Values_PrinterPortBluetoothLE)) && activity.bleEnabled) {
                // Binding completes asynchronously, so on a first attempt printService may still
                // be null below and the reconnect branch runs instead.
                activity.bindService(new Intent(activity, BluetoothLeService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
                BluetoothLeService service = activity.printService;
                if (service != null && service.connected) {
                    PrintTask bleTask;
                    // This PrintTask is used only to generate the data and read printerOk; it is
                    // never executed.
                    try {
                        bleTask = new PrintTask(activity.printer, activity.labelDocument, activity.numberOfLabelsText.getText().toString(), activity.getApplicationContext(), activity, false, null, activity.statusMessenger);
                    } catch (NullPointerException npe) {
                        activity.statusMessenger.fail(activity.getString(R.string.NOTICE_ErrorPrinting));
                        return;
                    }
                    PrinterSettings configPrinter = activity.printer;
                    // Supplies the service and characteristic UUIDs for this printer's brand and
                    // model, which the chunked write targets.
                    PrinterConfig config = new PrinterConfig(activity.getApplicationContext(), configPrinter.brand, configPrinter.model);
                    // The appended suffix is seven characters and counts toward the 512-character
                    // limit below.
                    String data = bleTask.generateData() + "\r\n~HQES";
                    if (!bleTask.printerOk) {
                        activity.statusMessenger.fail(activity.getString(R.string.NOTICE_ErrorPrinting));
                        return;
                    }
                    // Example: 500 generated characters plus the 7-character suffix make 507 and
                    // are written here; 510 plus 7 make 517, skip the direct write and fall
                    // through to the regular PrintTask path below.
                    if (data.length() <= 512) {
                        BluetoothLeService connectedService = activity.printService;
                        // mtuNegotiable is true only for the first LE write since the activity was
                        // created. After that, firstPrintPending stays false.
                        connectedService.mtuNegotiable = activity.firstPrintPending;
                        activity.firstPrintPending = false;
                        // Cleared so the countdown shows only status produced by this write.
                        connectedService.statusText = "";
                        connectedService.writeChunked(data.getBytes(), config.serviceUuid, config.characteristicUuid);
                        // The status dialog must exist before the first countdown tick, because
                        // countdownTask writes into the statusText it installs.
                        activity.createStatusDialog();
                        activity.statusDialogBuilder.show();
                        activity.countdownHandler.postDelayed(activity.countdownTask, 0);
                        // The posted tick runs only when the handler's looper next processes
                        // messages, so on the main thread this reset to 10 takes effect before the
                        // first tick.
                        activity.countdownSeconds = 10;
                        return;
                    }
                } else {
                    if (service != null)
                        service.connect(activity.printerAddress);
                    activity.statusMessenger.fail(activity.getString(R.string.NOTICE_BluetoothLENotConnected));
                    new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnPrintNoBLE), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
                }
            }

            // Any of three placeholder texts means no real label is chosen: the default, the
            // no-label-created text and the select-a-label prompt.
            String selectedLabel = activity.selectedLabelText.getText().toString();
            if (selectedLabel.equals(activity.getString(R.string.GeneralDefault)) || selectedLabel.equals(activity.getString(R.string.APLNoLabelCreated)) || selectedLabel.equals(activity.getString(R.string.APLSelectLabel))) {
                activity.statusMessenger.fail(activity.getString(R.string.WARNING_LabelSelection));
                new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnPrintNotLabel), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
                return;
            }
            // Loads the label by name only when none is loaded; the assignment inside the
            // condition keeps the loaded document for later prints, and a null result means the
            // file couldn't be read.
            if (activity.labelDocument == null && (activity.labelDocument = new LabelTemplateActivity(activity.getApplicationContext(), activity.selectedLabelText.getText().toString()).label) == null) {
                activity.statusMessenger.fail(activity.getString(R.string.WARNING_LabelReading));
                return;
            }
            if (activity.selectedPrinterText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                activity.statusMessenger.fail(activity.getString(R.string.WARNING_PrinterSelection));
                new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnPrintNoPrinter), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
                return;
            }
            PrinterSettings selectedPrinter = activity.printer;
            // Besides a missing record, a record without brand or model is rejected; passingOrigin
            // notes the reason for this screen.
            if (selectedPrinter == null || selectedPrinter.brand == null || selectedPrinter.model == null || activity.selectedPrinterText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                activity.statusMessenger.fail(activity.getString(R.string.NOTICE_PrinterNotConfigured));
                activity.passingOrigin = "printLabelsNoPrinter";
                new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnPrintNotConfigured), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
                return;
            }

            // The live document is recalculated from current inputs before printing; the backup
            // document is printed as stored.
            if (!activity.useBackupDocument)
                activity.labelData.recalculateValues();
            PrintTask pt;
            try {
                if (!activity.useBackupDocument) {
                    pt = new PrintTask(activity.printer, activity.labelDocument, activity.numberOfLabelsText.getText().toString(), activity.getApplicationContext(), activity, false, null, activity.statusMessenger);
                } else {
                    pt = new PrintTask(activity.printer, activity.backupDocument, activity.numberOfLabelsText.getText().toString(), activity.getApplicationContext(), activity, false, null, activity.statusMessenger);
                }
                // The print runs through ExecuteRunnable posted to a new Handler on the current
                // thread's looper, so it starts only after this method returns and the checks
                // below run before it.
                new Handler().post(new ExecuteRunnable(activity, pt));
            } catch (NullPointerException npe) {
                activity.statusMessenger.fail(activity.getString(R.string.NOTICE_ErrorPrinting));
                activity.errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), activity.getString(R.string.GeneralT), npe.getMessage());
                return;
            }

            // With ConfigS2 on and the task reporting a printer problem: on classic Bluetooth only
            // the unavailable status ends the method with a failure, while on any other port the
            // status text appears in a warning dialog and the method carries on.
            if (activity.configS2Enabled && !pt.printerOk) {
                if (activity.printer.port.equals(activity.getResources().getString(R.string.LIST_Values_PrinterPortBluetooth))) {
                    if (pt.lastStatus.equals(activity.getResources().getString(R.string.WARNING_BluetoothPrinterUnavailable))) {
                        activity.statusMessenger.fail(activity.getString(R.string.WARNING_BluetoothPrinterUnavailable));
                        return;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.GeneralWarning));
                    TextView message = new TextView(activity);
                    message.setText(pt.lastStatus);
                    builder.setView(message);
                    builder.setPositiveButton(R.string.GeneralOK, new CancelDialogClickListener(activity));
                    builder.show();
                }
            }

            // Counters advance only when the label has its update flag set to YES and the fonts
            // license is held. They move by the number of copies, and the updated template
            // replaces labelDocument. The exporter is built only for what its constructor does; no
            // reference to it is kept.
            if (activity.labelDocument.format.update.equals(activity.getResources().getString(R.string.GeneralYES)) && activity.licenseState.fonts) {
                activity.labelData.refreshCounters(activity.numberOfLabelsText.getText().toString());
                Document2 template = activity.labelData.template;
                activity.labelDocument = template;
                new LabelExporter(template, template.format.name, activity.getApplicationContext(), null);
            }
            // Logged for every print that gets this far, with the document as it is after any
            // counter update.
            new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnPrintOrder), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
            // Backup mode covers a single print; the next one uses the live document again.
            activity.useBackupDocument = false;
            // The rating prompt is decided by AppRater and doesn't affect the print already
            // posted.
            AppRater rater = new AppRater(activity.getApplicationContext());
            if (rater.shouldShowRating())
                rater.showRatingDialog(activity);
        } catch (Exception e) {
            activity.statusMessenger.fail(activity.getString(R.string.NOTICE_ErrorPrinting));
            activity.errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), activity.getString(R.string.GeneralU), e.getMessage());
        }
    }

    /**
     * Shows a single-line text prompt with the given title. OK hands the title, the EditText, the
     * button and the index to ConfirmEditClickListener, and Cancel goes to CancelDialogListener4;
     * the method returns as soon as the dialog is shown.
     */
    public static void showInputDialog(PrintLabelsActivity activity, String title, Button btn, int index) {
        AlertDialog.Builder dialog;
        EditText input;
        dialog = new AlertDialog.Builder(activity);
        input = new EditText(activity);
        dialog.setTitle(title);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setView(input);
        dialog.setPositiveButton(R.string.GeneralOK, new ConfirmEditClickListener(activity, title, input, btn, index));
        dialog.setNegativeButton(R.string.GeneralCancel, new CancelDialogListener4(activity));
        dialog.show();
    }

    /**
     * Builds the icon-and-text status dialog used after a direct BLE write and points statusText
     * at its message view, so countdown text appears there. It sets statusDialogBuilder and
     * statusDialog but shows neither; printLabels shows it through the builder.
     */
    public final void createStatusDialog(){
        LinearLayout statusLayout;
        ImageView statusImage;
        statusDialogBuilder = new AlertDialog.Builder(this);
        TextView message = new TextView(this);
        statusLayout = new LinearLayout(this);
        statusImage = new ImageView(this);
        statusImage.setImageResource(R.drawable.icon_info);
        TextViewStyler.applyTextStyle(getApplicationContext(), R.color.ble_button_backcolor, message, 16f, getResources().getString(R.string.NOTICE_BluetoothLEBattery));
        ViewGroup.LayoutParams params = LayoutHelper.addViewsToLayout(statusLayout, statusImage, 0, message, 1);
        // 80 and the margins are pixel values, not density-independent units.
        params.height = 80;
        statusImage.getLayoutParams().width = 80;
        ((ViewGroup.MarginLayoutParams) message.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((ViewGroup.MarginLayoutParams) statusImage.getLayoutParams()).setMargins(10, 15, 10, 10);
        statusText = message;
        statusDialogBuilder.setView(statusLayout);
        statusDialogBuilder.setPositiveButton(getString(R.string.GeneralCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Removing the pending tick stops the countdown, so the countdown itself won't
                // disconnect and close the service.
                countdownHandler.removeCallbacks(countdownTask);
                dialog.cancel();
            }
        });
        statusDialog = statusDialogBuilder.create();
        statusDialog.setCancelable(false);
        // Marking the builder non-cancelable too means a dialog shown later through
        // statusDialogBuilder.show() also ignores the back button, leaving Cancel as the way to
        // close it.
        statusDialogBuilder.setCancelable(false);
        statusDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Yes handler of the print-all-customers warning. It needs the database license, then for each
     * customer name stores it as the current Customers value, resolves customer fields,
     * recalculates and starts a PrintTask on labelData.template. The label and printer checks run
     * inside the loop, so the first failure ends the run while names already sent stay printed; an
     * empty customer list prints nothing and only closes the dialog.
     */
    private final DialogInterface.OnClickListener printAllCount = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (licenseState.database == false) {
                ToastHelper.showToast(PrintLabelsActivity.this, R.string.LICENSE_Database, getApplicationContext(), Toast.LENGTH_LONG);
                dialog.cancel();
                return;
            }
            BehaviourReporter behaviourReporter = new BehaviourReporter(getApplicationContext());
            behaviourReporter.collectBehaviour(printer, getLocalClassName(), getString(R.string.zFunctBhFuncPrintALlCustomers), labelDocument, numberOfLabelsText.getText().toString());
            ArrayList<String> list = new CustomersHelper(getApplicationContext()).getNames();
            for (int i = 0; i < list.size(); i++) {
                // Batch printing over BLE is refused; since this is checked on the first pass,
                // nothing is printed in that case.
                if (printer != null && printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE)) && bleEnabled) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNIN_NotAvailableINBTLE, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                // Only the default text counts as no label here.
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedLabelText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (labelDocument == null && (labelDocument = new LabelTemplateActivity(getApplicationContext(), selectedLabelText.getText().toString()).label) == null) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelReading, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_PrinterSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                // A printer without brand or model sends the user to printer properties, and
                // launchActivity finishes this activity.
                if (printer == null || printer.brand == null || printer.model == null || ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.NOTICE_PrinterNotConfigured, getApplicationContext(), Toast.LENGTH_LONG);
                    passingOrigin = "printLabelsNoPrinter";
                    launchActivity(printerPropertiesIntent);
                    dialog.cancel();
                    return;
                }
                // Storing the name as the current Customers value is what makes
                // resolveCustomerValues pick this customer's fields.
                new ValuesDbHelper(getApplicationContext()).updateValue("Customers", list.get(i));
                labelData.resolveCustomerValues();
                labelData.recalculateValues();

                try {
                    // Uses labelData.template rather than labelDocument, so each pass prints the
                    // values just resolved for this customer.
                    PrintTask pt = new PrintTask(printer, labelData.template, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null, statusMessenger);
                    pt.execute();
                } catch (NullPointerException npe) {
                    /**
                     * catches illegal access to uninitialized printer
                     */
                    dialog.cancel();
                    return;
                }
            }
            dialog.cancel();
        }

    };
    /**
     * Same flow as the customer batch, over ProductsHelper names; each name becomes the current
     * Products value before product fields are resolved and a PrintTask is started.
     */
    private final DialogInterface.OnClickListener printAllProductsCount = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (licenseState.database == false) {
                ToastHelper.showToast(PrintLabelsActivity.this, R.string.LICENSE_Database, getApplicationContext(), Toast.LENGTH_LONG);
                dialog.cancel();
                return;
            }
            BehaviourReporter behaviourReporter = new BehaviourReporter(getApplicationContext());
            behaviourReporter.collectBehaviour(printer, getLocalClassName(), getString(R.string.zFunctBhFuncPrintALlProducts), labelDocument, numberOfLabelsText.getText().toString());
            ArrayList<String> list = new ProductsHelper(getApplicationContext()).getNames();
            for (int i = 0; i < list.size(); i++) {

                if (printer != null && printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE)) && bleEnabled == true) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNIN_NotAvailableINBTLE, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedLabelText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (labelDocument == null && (labelDocument = new LabelTemplateActivity(getApplicationContext(), selectedLabelText.getText().toString()).label) == null) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelReading, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_PrinterSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (printer == null || printer.brand == null || printer.model == null || ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.NOTICE_PrinterNotConfigured, getApplicationContext(), Toast.LENGTH_LONG);
                    passingOrigin = "printLabelsNoPrinter";
                    launchActivity(printerPropertiesIntent);
                    dialog.cancel();
                    return;
                }
                // Storing the name as the current Products value is what makes
                // resolveProductValues pick this product's fields.
                new ValuesDbHelper(getApplicationContext()).updateValue("Products", list.get(i));
                labelData.resolveProductValues();
                labelData.recalculateValues();
                try {
                    PrintTask pt = new PrintTask(printer, labelData.template, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null, statusMessenger);
                    pt.execute();
                } catch (NullPointerException npe) {
                    /**
                     * catches illegal access to uninitialized printer
                     */
                    dialog.cancel();
                    return;
                }

            }
            dialog.cancel();
        }
    };
    /**
     * Same flow as the customer batch, over the names from ProvidersDbHelper.getAllNames; each
     * becomes the current Providers value before provider fields are resolved.
     */
    private final DialogInterface.OnClickListener printAllProvidersCount = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (licenseState.database == false) {
                ToastHelper.showToast(PrintLabelsActivity.this, R.string.LICENSE_Database, getApplicationContext(), Toast.LENGTH_LONG);
                dialog.cancel();
                return;
            }
            BehaviourReporter behaviourReporter = new BehaviourReporter(getApplicationContext());
            behaviourReporter.collectBehaviour(printer, getLocalClassName(), getString(R.string.zFunctBhFuncPrintALlProviders), labelDocument, numberOfLabelsText.getText().toString());
            ArrayList<String> list = new ProvidersDbHelper(getApplicationContext()).getAllNames();
            for (int i = 0; i < list.size(); i++) {

                if (printer != null && printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE)) && bleEnabled == true) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNIN_NotAvailableINBTLE, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedLabelText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (labelDocument == null && (labelDocument = new LabelTemplateActivity(getApplicationContext(), selectedLabelText.getText().toString()).label) == null) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_LabelReading, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.WARNING_PrinterSelection, getApplicationContext(), Toast.LENGTH_LONG);
                    dialog.cancel();
                    return;
                }
                if (printer == null || printer.brand == null || printer.model == null || ResourceStringCheck.matchesResourceString(PrintLabelsActivity.this, R.string.GeneralDefault, selectedPrinterText.getText().toString())) {
                    ToastHelper.showToast(PrintLabelsActivity.this, R.string.NOTICE_PrinterNotConfigured, getApplicationContext(), Toast.LENGTH_LONG);
                    passingOrigin = "printLabelsNoPrinter";
                    launchActivity(printerPropertiesIntent);
                    dialog.cancel();
                    return;
                }
                // Storing the name as the current Providers value is what makes
                // resolveProviderValues pick this provider's fields.
                new ValuesDbHelper(getApplicationContext()).updateValue("Providers", list.get(i));
                labelData.resolveProviderValues();
                labelData.recalculateValues();
                try {
                    PrintTask pt = new PrintTask(printer, labelData.template, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null, statusMessenger);
                    pt.execute();
                } catch (NullPointerException npe) {
                    /**
                     * catches illegal access to uninitialized printer
                     */
                    dialog.cancel();
                    return;
                }
            }
            dialog.cancel();
        }
    };

    /**
     * Leaves the screen. With a BLE printer selected and a service bound, the connection is
     * dropped and closed first; then the document design screen opens when the origin extra was
     * formEditLabels, otherwise the main menu, with launchActivity saving copies, printer and
     * label name on the way.
     */
    public void exitToMenu() {
        if (printer != null && printer.port.equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
            if (printService != null) {
                printService.disconnect();
                printService.close();
            }
        }

        // Null-checked because passingOrigin comes from an optional intent extra.
        if (passingOrigin != null && passingOrigin.equals("formEditLabels"))
            launchActivity(documentDesignIntent);
        else
            launchActivity(mainIntent);

        finish();
    }

    /**
     * Builds labelData from the document in use and fills in its variable values. The five license
     * flags go both to the TemplateEditorActivity constructor and to its skip fields, all forced
     * true in backup mode. loadItems then runs, prompting for inputs only when askForInputs is 1,
     * database values are resolved by passingDatabaseKey, and linked or list values are updated.
     * onCreate calls it after backupDocument is set.
     */
    public final void setupLabelForm(){
        boolean fonts,pictures,barcodes,barcode2D,gs1;
        fonts = licenseState.fonts;
        pictures = licenseState.pictures;
        barcodes = licenseState.linearBarcodes;
        barcode2D = licenseState.barcodes2D;
        gs1 = licenseState.barcodesGs1;
        // In backup mode every feature flag is true whatever licenses are held.
        if(useBackupDocument){

            pictures = true;
            barcodes = true;
            barcode2D = true;
            gs1=true;

            labelData = new TemplateEditorActivity(backupDocument, null,  getApplicationContext(), this, "0", true, true, true, true, true);
            fonts = true;

        }else {

            labelData = new TemplateEditorActivity(labelDocument, null,  getApplicationContext(), this, "0", fonts,pictures, barcodes, barcode2D, gs1);
        }

        labelData.skipZeroFill = barcode2D;
        labelData.skipCounters = gs1;
        labelData.skipPictures = pictures;
        labelData.skipBarcodes = barcodes;
        labelData.skipDefaults = fonts;
        labelData.loadItems(askForInputs == 1, null, null);

        /*
         * Possible origins are
         *
         * DatabaseProduct
         * DatabaseCustomer
         * DatabaseProvider
         * DatabaseCustom
         */
        if (passingDatabaseKey != null) {

            // The key names which stored record feeds the label; the matching resolve call reads
            // the record selected in ValuesDbHelper.
            if (passingDatabaseKey.equals("DatabaseProduct"))
                labelData.resolveProductValues();

            if (passingDatabaseKey.equals("DatabaseCustomer"))
                labelData.resolveCustomerValues();

            if (passingDatabaseKey.equals("DatabaseProvider"))
                labelData.resolveProviderValues();

            // Every kind of database-bound item is filled the same way: parse its source into
            // table and column, take that table's currently selected row key from ValuesDbHelper,
            // query the custom table, and store a non-null result in the item's value field; a
            // null result leaves the item unchanged.
            if (passingDatabaseKey.equals("DatabaseCustom")) {

                int i;

                // replace custom database values

                ValuesDbHelper db = new ValuesDbHelper(labelData.context);
                // One DatabaseSource is reused for all items; setting source.source and calling
                // parse() refreshes table and column for each item.
                DatabaseSource source = new DatabaseSource(labelData.context, null);
                for (i = 0; i < labelData.otherDbVariables.size(); i++) {
                    source.source = labelData.otherDbVariables.get(i).y;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    // A new CustomTableDatabase is opened per item for that item's table.
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbVariables.get(i).width = value;
                }
                for (i = 0; i < labelData.otherDbVariableItems.size(); i++) {
                    source.source = labelData.otherDbVariableItems.get(i).y;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbVariableItems.get(i).width = value;
                }
                for (i = 0; i < labelData.otherDbTexts.size(); i++) {
                    source.source = labelData.otherDbTexts.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbTexts.get(i).fillColor = value;
                }
                for (i = 0; i < labelData.otherDbBarcodes.size(); i++) {
                    source.source = labelData.otherDbBarcodes.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null) {
                        labelData.otherDbBarcodes.get(i).fillColor = value;
                    }
                }
                for (i = 0; i < labelData.otherDbFieldItems.size(); i++) {
                    source.source = labelData.otherDbFieldItems.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null) {
                        labelData.otherDbFieldItems.get(i).fillColor = value;
                    }
                }
                // Each palette image has six slots; only slots whose type is the database variable
                // type are queried and rewritten.
                for (i = 0; i < labelData.otherDbImages.size(); i++) {
                    ColorPalette palette = labelData.otherDbImages.get(i).palette;
                    for (int j = 0; j < 6; j++) {
                        if (palette.types[j].equals(labelData.resources.getString(R.string.LIST_Values_VariableTypeDatabase))) {
                            source.source = palette.sources[j];
                            source.parse();
                            String column = source.column;
                            String selector = db.getValue(source.table);
                            CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                            String value = db2.queryValue(source.table, column, selector);
                            if (value != null)
                                source.defaultValue = value;
                            // A found value becomes the source's default value, and the
                            // re-serialized source replaces the slot's source string.
                            palette.sources[j] = source.serialize();
                            Gs1Identifier identifier = new Gs1Identifier(labelData.context);
                            identifier.applyIdentifier(palette.identifiers[j]);
                            // A fixed-length identifier keeps the last maxLength characters of
                            // zeros plus value. With maxLength 5, 42 becomes 00042, 1234567
                            // becomes 34567 and a missing value becomes 00000; a variable-length
                            // identifier gets 0 only when the value is missing.
                            if (identifier.fixedLength == true) {
                                String zeros = "";
                                for (int k = 0; k < identifier.maxLength; k++)
                                    zeros = zeros + "0";
                                if (value == null)
                                    value = "";
                                // left-pad with zeros up to the fixed length
                                value = (zeros + value).substring((zeros + value).length() - identifier.maxLength, (zeros + value).length());
                            } else if (value == null)
                                value = "0";
                            palette.hashes[j] = value;
                        }
                    }
                    labelData.otherDbImages.get(i).palette = palette;
                }
                for (i = 0; i < labelData.otherDbSignatures.size(); i++) {
                    source.source = labelData.otherDbSignatures.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbSignatures.get(i).fillColor = value;
                }
                for (i = 0; i < labelData.otherDbCounters.size(); i++) {
                    source.source = labelData.otherDbCounters.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbCounters.get(i).fillColor = value;
                }
                for (i = 0; i < labelData.otherDbDates.size(); i++) {
                    source.source = labelData.otherDbDates.get(i).variableSource;
                    source.parse();
                    String column = source.column;
                    String selector = db.getValue(source.table);
                    CustomTableDatabase db2 = new CustomTableDatabase(labelData.context, source.table, null);
                    String value = db2.queryValue(source.table, column, selector);
                    if (value != null)
                        labelData.otherDbDates.get(i).fillColor = value;
                }
            }
        }
        // Linked items take their values from the items they reference once everything is loaded.
        if (labelData.hasLink)
            labelData.updateValueReferences();

        // A list choice passed in the intent replaces its old value: oldValue is the
        // passingKeyList extra and newValue the passingListValue extra.
        if(labelData.hasList){
            labelData.oldValue = passingKeyList;
            labelData.newValue = passingListValue;
            labelData.updateValueReferences();
        }
    }

    /**
     * Receives barcode scan results for scan-and-print. The scanned code is applied to every
     * variable (shortened without the readAndPrint license), items are reloaded, printer and label
     * are checked, a PrintTask is executed on labelDocument, counters may advance and, when
     * configured, a new scan is requested. A non-scan result parses to null and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result;
        try {
            result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A result whose contents are null ends here without applying anything or printing.
            if (result != null && result.getContents() == null ) {
                return;
            }
            if (result != null) {
                String contents = result.getContents();
                /**
                 * without the full scan license only the first half of the code is kept
                 */
                if(licenseState.readAndPrint) {
                    labelData.applyValueToAll(contents);
                } else if (contents.length() > 1){
                    labelData.applyValueToAll(contents.substring(0, contents.length() / 2) + "000");
                } else {
                    labelData.applyValueToAll("000");
                }
                // false means no input prompts, so the scanned value is used as is.
                labelData.loadItems(false, null, null);

                if (selectedPrinterText.getText().toString().equals(getResources().getString(R.string.GeneralDefault))) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.WARNING_PrinterSelection), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (selectedLabelText.getText().toString().equals(getResources().getString(R.string.GeneralDefault))) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.WARNING_LabelSelection), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                labelData.recalculateValues();
                // Re-read by the displayed name so this print uses the printer's current stored
                // settings.
                printer = printerRepository.getPrinterByName(selectedPrinterText.getText().toString());
                statusMessenger.start(printStatusLayout);
                // This print always uses labelDocument; useBackupDocument is not consulted here.
                new PrintTask(printer, labelDocument, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null,statusMessenger).execute();

                // In this path, counters advance whenever the update flag is YES. The updated
                // template is written back to its file.
                if (labelDocument.format.update.equals(getResources().getString(R.string.GeneralYES))) {
                    labelData.refreshCounters(numberOfLabelsText.getText().toString());
                    labelDocument = labelData.template;
                    new LabelExporter(labelDocument, labelDocument.format.name, getApplicationContext(), null);
                }

                /*
                 * Check if a new scan needs to be launched
                 */
                if (new LegacyConfig(getApplicationContext()).getValue(getString(R.string.zConfigReadAndPrintRelaunch)).equals(getString(R.string.GeneralYES)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 1 is answered in onRequestPermissionsResult, which starts the
                    // next scan when the camera is granted; below API 23 no follow-up scan is
                    // requested.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                }
            }
        } catch (Exception e) {
            // Any failure here is reported with one code and otherwise ignored; nothing prints
            // after the failing step.
            errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), getString(R.string.GeneralL), e.getMessage());
        }
    }

    /**
     * Sets up the screen in a fixed order: reporter and status tracker, action bar, intent extras
     * and licenseState, then initViews (which needs licenseState and binds every view used below),
     * listeners, the backup copy and setupLabelForm (which needs both documents), the sections
     * built from labelData, preview, default printer, refresh timer, device and license checks,
     * ads, and a final printer check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_labels);
        errorLogger = new ErrorReporter(getApplicationContext());
        if (printer == null) {
            new PrinterDatabase(getApplicationContext()).getDefaultPrinter();
        }
        statusMessenger = new PrintTaskTracker(this);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            FlagSetter.applyFlags(actionBar, true, true, false);
        actionBar.setCustomView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_APL_TXTTitle));
        ImageView actionBarIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        String appName;
        // The application label comes from its resource when labelRes is set, otherwise from the
        // literal label; it decides which logo the action bar shows.
        if (appInfo.labelRes == 0)
            appName = appInfo.nonLocalizedLabel.toString();
        else
            appName = appContext.getString(appInfo.labelRes);
        // The labels app name gets the labels logo, the posters app name the posters logo, and
        // anything else the full logo.
        actionBarIcon.setImageResource(appName.equals(appContext.getString(R.string.app_name_labels))
                ? R.drawable.labels_logo
                : appName.equals(appContext.getString(R.string.app_name_posters))
                ? R.drawable.posters_logo : R.drawable.logo_full_rvs);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        // Extras from the calling screen; absent ones leave the fields null, false or 0.
        askForInputs = getIntent().getIntExtra("passingAskForInputs", 0);
        passingPrinterName = getIntent().getStringExtra("passingPrinterName");
        passingDatabaseKey = getIntent().getStringExtra("passingDatabaseKey");
        passingKeyList = getIntent().getStringExtra("passingKeyList");
        passingListValue = getIntent().getStringExtra("passingListValue");
        passingOrigin = getIntent().getStringExtra("passingOrigin");
        // A label passed in here takes priority; when it is null initViews falls back to the label
        // named in the ConfigS1 setting.
        labelDocument = (Document2) getIntent().getSerializableExtra("passingDocument");
        readAndPrint = getIntent().getBooleanExtra("readAndPrint", false);
        gridMode = getIntent().getBooleanExtra("passGrid", false);
        purchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
        // Must exist before initViews, which checks the label's features against these licenses.
        licenseState = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
        initViews();


        printFreeButton.setOnClickListener(new PrintLabelClickListener2(this, this));

        closeStatusButton.setOnClickListener(new ClearFieldsClickListener5(this));

        // Attached to the official print button and, unless readAndPrint is set, to the print area
        // as well.
        officialPrintListener = new ResetClickListener(this);

        editLabelListener = new PrintLabelClickListener3(this);

        variablesButton.setOnClickListener(new PrintPreviewClickListener(this));

        setPrinterListener = new PrintLabelsClickListener(this);

        productDatabaseListener = new DatabaseProductPrintClickListener(this);

        customerDatabaseListener = new PrintBdCustomerListener(this);

        providerDatabaseListener = new DatabaseProviderPrintListener(this);

        readPrintListener = new PrintButtonClickListener(this);

        list1Listener = new PrintListClickListener8(this);

        list2Listener = new PrintListClickListener(this);

        list3Listener = new PrintListClickListener2(this);

        list4Listener = new PrintListClickListener3(this);

        list5Listener = new PrintListClickListener4(this);

        list6Listener = new PrintListClickListener5(this);

        list7Listener = new PrintListClickListener6(this);

        list8Listener = new PrintListClickListener7(this);

        custom1Listener = new PrintDatabaseClickListener(this);

        custom2Listener = new SelectCustomDatabaseClickListener(this);

        custom3Listener = new DatabaseCustomClickListener(this);

        custom4Listener = new DatabaseCustomClickListener2(this);

        custom5Listener = new DatabaseCustomClickListener3(this);

        custom6Listener = new DatabaseCustomClickListener4(this);

        custom7Listener = new DatabaseCustomListener(this);

        custom8Listener = new DatabaseCustomListener2(this);

        input1Listener = new PrintDatabaseInputClickListener(this);

        input2Listener = new ValueApplyClickListener(this);

        input3Listener = new SelectSecondItemClickListener(this);

        input4Listener = new VariableValueClickListener(this);

        input5Listener = new ProductSelectClickListener(this);

        input6Listener = new ProcessSlotFiveListener(this);

        // Tapping the printer, label or copies row opens the matching selector.
        selectedPrinterLayout.setOnClickListener(new PrintersListClickListener(this));

        selectedLabelLayout.setOnClickListener(new LabelPrintClickListener(this));

        numberOfLabelsLayout.setOnClickListener(new LabelAmountClickListener(this));

        /**
         * Recognizes clicks on database button and database title
         */
        productDatabaseButton.setOnClickListener(productDatabaseListener);
        databaseProductLayout.setOnClickListener(productDatabaseListener);
        databaseCustomerButton.setOnClickListener(customerDatabaseListener);
        databaseCustomerLayout.setOnClickListener(customerDatabaseListener);
        providerDatabaseButton.setOnClickListener(providerDatabaseListener);
        databaseProviderLayout.setOnClickListener(providerDatabaseListener);

        /**
         * Recognizes clicks on official print button
         */
        officialPrintButton.setOnClickListener(officialPrintListener);

        readPrintButton.setOnClickListener(readPrintListener);

        // In scan-and-print mode a tap on the print area starts the scan flow instead of a direct
        // print.
        if (!readAndPrint)
            printLayout.setOnClickListener(officialPrintListener);
        else
            printLayout.setOnClickListener(readPrintListener);

        /**
         * Recognizes clicks on Lists buttons and Lists titles
         */
        list1Button.setOnClickListener(list1Listener);
        list1Layout.setOnClickListener(list1Listener);

        list2Button.setOnClickListener(list2Listener);
        list2Layout.setOnClickListener(list2Listener);

        list3Button.setOnClickListener(list3Listener);
        list3Layout.setOnClickListener(list3Listener);

        list4Button.setOnClickListener(list4Listener);
        list4Layout.setOnClickListener(list4Listener);

        list5Button.setOnClickListener(list5Listener);
        list5Layout.setOnClickListener(list5Listener);

        list6Button.setOnClickListener(list6Listener);
        list6Layout.setOnClickListener(list6Listener);

        list7Button.setOnClickListener(list7Listener);
        list7Layout.setOnClickListener(list7Listener);

        list8Button.setOnClickListener(list8Listener);
        list8Layout.setOnClickListener(list8Listener);

        /**
         * Recognizes clicks on Customs buttons and Customs titles
         */
        custom1Button.setOnClickListener(custom1Listener);
        custom1Layout.setOnClickListener(custom1Listener);

        custom2Button.setOnClickListener(custom2Listener);
        custom2Layout.setOnClickListener(custom2Listener);

        custom3Button.setOnClickListener(custom3Listener);
        custom3Layout.setOnClickListener(custom3Listener);

        custom4Button.setOnClickListener(custom4Listener);
        custom4Layout.setOnClickListener(custom4Listener);

        custom5Button.setOnClickListener(custom5Listener);
        custom5Layout.setOnClickListener(custom5Listener);

        custom6Button.setOnClickListener(custom6Listener);
        custom6Layout.setOnClickListener(custom6Listener);

        custom7Button.setOnClickListener(custom7Listener);
        custom7Layout.setOnClickListener(custom7Listener);

        custom8Button.setOnClickListener(custom8Listener);
        custom8Layout.setOnClickListener(custom8Listener);

        /**
         * Recognizes clicks on Input buttons
         */
        input1Button.setOnClickListener(input1Listener);

        input2Button.setOnClickListener(input2Listener);

        input3Button.setOnClickListener(input3Listener);

        input4Button.setOnClickListener(input4Listener);

        input5Button.setOnClickListener(input5Listener);

        input6Button.setOnClickListener(input6Listener);

        /**
         * Recognises clicks on toolbox buttons and toolbox titles
         */
        setPrinterButton.setOnClickListener(setPrinterListener);
        setPrinterLayout.setOnClickListener(setPrinterListener);
        editLabelButton.setOnClickListener(editLabelListener);
        editLabelLayout.setOnClickListener(editLabelListener);

        // Screen size is the masked screenLayout value; anything below large, that is small or
        // normal, is locked to portrait.
        if (!((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // deep copy of the label through serialization
        Object copy;
        // Serializing and reading back gives backupDocument its own object graph; a null
        // labelDocument simply yields a null copy, and any failure prints the exception and leaves
        // backupDocument null.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new ObjectOutputStream(bos).writeObject(labelDocument);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            copy = new ObjectInputStream(bis).readObject();
        }catch (Exception ex){
            ex.printStackTrace();
            copy = null;
        }
        backupDocument = (Document2) copy;
        // Runs after backupDocument is set because backup mode builds labelData from it.
        setupLabelForm();

        Context labelContext = getApplicationContext();
        ErrorReporter labelReporter = new ErrorReporter(labelContext);
        boolean labelsInDevice;
        try {
            // Any stored file in the LABEL container counts; a failure to list files is reported
            // and treated as no labels.
            labelsInDevice = new LabelFileManager(labelContext, "LABEL", null, null, null).listFiles().size() > 0;
        } catch (Exception ex) {
            labelReporter.reportError(labelContext.getString(R.string.zClassNameLabelsInDevice), labelContext.getString(R.string.GeneralA), ex.getMessage());
            labelsInDevice = false;
        }
        // With no labels stored the screen prompts to create one and shows the no-label text in a
        // 12 sp font; whenever label files exist labelsFound is set.
        if (!labelsInDevice) {
            labelActionText.setText(getString(R.string.GeneralCreateOne));
            selectedLabelText.setText(getString(R.string.APLNoLabelCreated));
            selectedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (selectedLabelText.getText().equals(getString(R.string.GeneralDefault)) || selectedLabelText.getText().equals(getString(R.string.APLNoLabelCreated)) || selectedLabelText.getText().equals(getString(R.string.APLSelectLabel))) {
            labelsFound = true;
            selectedLabelText.setText(getString(R.string.APLSelectLabel));
            selectedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else
            labelsFound = true;

        /**
         * Initializes database buttons and databases
         */
        if (labelData.hasProducts || labelData.hasProviders || labelData.hasCustomers) {

            buttonsListsAndDatabasesLayout.setVisibility(View.VISIBLE);
            databaseTitleLayout.setVisibility(View.VISIBLE);

            ValuesDbHelper db = new ValuesDbHelper(getApplicationContext());

            if (labelData.hasProducts) {
                String value = db.getValue("Products");
                if (value != null)
                    databaseProductValueText.setText(value);
                databaseProductLayout.setVisibility(View.VISIBLE);
            }

            if (labelData.hasProviders) {
                String value = db.getValue("Providers");
                if (value != null)
                    providerValueText.setText(value);
                databaseProviderLayout.setVisibility(View.VISIBLE);
            }

            if (labelData.hasCustomers) {
                String value = db.getValue("Customers");
                if (value != null)
                    customerValueText.setText(value);
                databaseCustomerLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Initializes list buttons and lists
         */
        if (labelData.listNames.size() > 0) {
            buttonsListsAndDatabasesLayout.setVisibility(View.VISIBLE);
            listsTitleLayout.setVisibility(View.VISIBLE);
            listsLeftLayout.setVisibility(View.VISIBLE);
            list1Layout.setVisibility(View.VISIBLE);
            list1Button.setText(labelData.listNames.get(0));
            list1Text.setText(labelData.listValues.get(0));

            if (labelData.listNames.size() > 1) {
                list2Layout.setVisibility(View.VISIBLE);
                list2Button.setText(labelData.listNames.get(1));
                list2Text.setText(labelData.listValues.get(1));
            }

            if (labelData.listNames.size() > 2) {
                list3Layout.setVisibility(View.VISIBLE);
                list3Button.setText(labelData.listNames.get(2));
                list3Text.setText(labelData.listValues.get(2));
            }

            if (labelData.listNames.size() > 3) {
                list4Layout.setVisibility(View.VISIBLE);
                list4Button.setText(labelData.listNames.get(3));
                list4Text.setText(labelData.listValues.get(3));
            }

            if (labelData.listNames.size() > 4) {
                listsRightLayout.setVisibility(View.VISIBLE);
                list5Layout.setVisibility(View.VISIBLE);
                list5Button.setText(labelData.listNames.get(4));
                list5Text.setText(labelData.listValues.get(4));
            }

            if (labelData.listNames.size() > 5) {
                list6Layout.setVisibility(View.VISIBLE);
                list6Button.setText(labelData.listNames.get(5));
                list6Text.setText(labelData.listValues.get(5));
            }

            if (labelData.listNames.size() > 6) {
                list7Layout.setVisibility(View.VISIBLE);
                list7Button.setText(labelData.listNames.get(6));
                list7Text.setText(labelData.listValues.get(6));
            }

            if (labelData.listNames.size() > 7) {
                list8Layout.setVisibility(View.VISIBLE);
                list8Button.setText(labelData.listNames.get(7));
                list8Text.setText(labelData.listValues.get(7));
            }

        }
        /**
         * Initializes key buttons and input forms
         */
        if (labelData.keyNames.size() > 0) {
            inputFormsLayout.setVisibility(View.VISIBLE);
            inputForms1Layout.setVisibility(View.VISIBLE);
            input1Button.setVisibility(View.VISIBLE);
            input1Button.setText(labelData.keyNames.get(0) + "\n" + labelData.keyValues.get(0));

            if (labelData.keyNames.size() > 5) {
                input6Button.setVisibility(View.VISIBLE);
                input6Button.setText(labelData.keyNames.get(5) + "\n" + labelData.keyValues.get(5));
            }

            if (labelData.keyNames.size() > 4) {
                input5Button.setVisibility(View.VISIBLE);
                input5Button.setText(labelData.keyNames.get(4) + "\n" + labelData.keyValues.get(4));
                inputForms3Layout.setVisibility(View.VISIBLE);
            }

            if (labelData.keyNames.size() > 3) {
                input4Button.setVisibility(View.VISIBLE);
                input4Button.setText(labelData.keyNames.get(3) + "\n" + labelData.keyValues.get(3));
            }

            if (labelData.keyNames.size() > 2) {
                input3Button.setVisibility(View.VISIBLE);
                input3Button.setText(labelData.keyNames.get(2) + "\n" + labelData.keyValues.get(2));
                inputForms2Layout.setVisibility(View.VISIBLE);
            }

            if (labelData.keyNames.size() > 1) {
                input2Button.setVisibility(View.VISIBLE);
                input2Button.setText(labelData.keyNames.get(1) + "\n" + labelData.keyValues.get(1));
            }

        }

        /**
         * Initializes custom database buttons
         */
        if (labelData.databaseNames.size() > 0) {

            ValuesDbHelper db = new ValuesDbHelper(getApplicationContext());

            buttonsListsAndDatabasesLayout.setVisibility(View.VISIBLE);
            customsTitleLayout.setVisibility(View.VISIBLE);
            customLeftLayout.setVisibility(View.VISIBLE);
            custom1Layout.setVisibility(View.VISIBLE);
            custom1Button.setText(labelData.databaseNames.get(0) + "\n" + db.getValue(labelData.databaseNames.get(0)));
            custom1Text.setText(db.getValue(labelData.databaseNames.get(0)));

            if (labelData.databaseNames.size() > 1) {
                custom2Layout.setVisibility(View.VISIBLE);
                custom2Button.setText(labelData.databaseNames.get(1) + "\n" + db.getValue(labelData.databaseNames.get(1)));
                custom2Text.setText(db.getValue(labelData.databaseNames.get(1)));
            }

            if (labelData.databaseNames.size() > 2) {
                custom3Layout.setVisibility(View.VISIBLE);
                custom3Button.setText(labelData.databaseNames.get(2) + "\n" + db.getValue(labelData.databaseNames.get(2)));
                custom3Text.setText(db.getValue(labelData.databaseNames.get(2)));
            }

            if (labelData.databaseNames.size() > 3) {
                custom4Layout.setVisibility(View.VISIBLE);
                custom4Button.setText(labelData.databaseNames.get(3) + "\n" + db.getValue(labelData.databaseNames.get(3)));
                custom4Text.setText(db.getValue(labelData.databaseNames.get(3)));
            }

            if (labelData.databaseNames.size() > 4) {
                customsRightLayout.setVisibility(View.VISIBLE);
                custom5Layout.setVisibility(View.VISIBLE);
                custom5Button.setText(labelData.databaseNames.get(4) + "\n" + db.getValue(labelData.databaseNames.get(4)));
                custom5Text.setText(db.getValue(labelData.databaseNames.get(4)));
            }

            if (labelData.databaseNames.size() > 5) {
                custom6Layout.setVisibility(View.VISIBLE);
                custom6Button.setText(labelData.databaseNames.get(5) + "\n" + db.getValue(labelData.databaseNames.get(5)));
                custom6Text.setText(db.getValue(labelData.databaseNames.get(5)));
            }

            if (labelData.databaseNames.size() > 6) {
                custom7Layout.setVisibility(View.VISIBLE);
                custom7Button.setText(labelData.databaseNames.get(6) + "\n" + db.getValue(labelData.databaseNames.get(6)));
                custom7Text.setText(db.getValue(labelData.databaseNames.get(6)));
            }

            if (labelData.databaseNames.size() > 7) {
                custom8Layout.setVisibility(View.VISIBLE);
                custom8Button.setText(labelData.databaseNames.get(7) + "\n" + db.getValue(labelData.databaseNames.get(7)));
                custom8Text.setText(db.getValue(labelData.databaseNames.get(7)));
            }

        }

        // When no list, database or custom section made the container visible and it is GONE, the
        // preview area is shown in its place.
        if (buttonsListsAndDatabasesLayout.getVisibility() == View.GONE)
            previewLayout.setVisibility(View.VISIBLE);

        /**
         * Generates preview image only when creating the activity
         */
        if (previewLayout.getVisibility() == View.VISIBLE && selectedLabelText.getText().toString() != null && !ResourceStringCheck.matchesResourceString(this, R.string.GeneralDefault, selectedLabelText.getText().toString())) {
            LabelFileManager dc = new LabelFileManager(getApplicationContext(), "LABEL", selectedLabelText.getText().toString(), null, null);
            previewImage.setImageBitmap(dc.loadPreview(selectedLabelText.getText().toString()));
        }


        // Reads the distributor-licensed setting; a read failure is reported with its own code and
        // the screen carries on.
        try {
            Context context = getApplicationContext();
            LegacyConfig config = new LegacyConfig(context);
            if (!config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue))) {
                config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), getString(R.string.GeneralJ), e.getMessage());
        }

        /*
         * Load the default printer
         */
        try {
            // Either default printer text is replaced by the stored default printer's name and
            // settings.
            if (selectedPrinterText.getText().toString().equals(getString(R.string.GeneralDefault)) || selectedPrinterText.getText().toString().equals(getString(R.string.DefaultNameDefaultPrinter))) {
                selectedPrinterText.setText(printerRepository.getDefaultName());
                printer = printerRepository.getDefaultPrinter();
            }
        } catch (Exception e) {
            // The anonymous Object's enclosing method supplies the name onCreate for the log
            // entry.
            ErrorLogger.logError(e, errorLogger, PrintLabelsActivity.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        try {
            // Created inside a try so a failure to schedule the refresh is reported instead of
            // ending onCreate.
            UiRefreshTask reloader = new UiRefreshTask(this);
            timer = new Timer();
            // The refresh task runs on the Timer's own thread, first immediately and then every
            // 500 ms, until onDestroy cancels the timer.
            timer.scheduleAtFixedRate(reloader, 0, 500);
        } catch (Exception e) {
            errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), getString(R.string.GeneralR), e.getMessage());
        }

        Context context = getApplication();
        String deviceId = context.getString(R.string.GeneralEmpty);

        try {
            // ANDROID_ID from the secure settings; if reading it throws, the empty-string resource
            // stays as the ID.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            // keep the empty default
        }

        boolean bannedUser = false;


        // The ID is compared with three stored resource values; a match logs the event and
        // finishes this activity and the ones below it in the task.
        if (context.getString(R.string.BannedDevice001).equals(deviceId) || context.getString(R.string.BannedDevice002).equals(deviceId) || context.getString(R.string.BannedDevice003).equals(deviceId))
            bannedUser = true;

        if (bannedUser) {
            BehaviourReporter br = new BehaviourReporter(context);
            br.collectBehaviour(null, getLocalClassName(), context.getString(R.string.BannedUser), null, context.getString(R.string.GeneralDefault));
            finishAffinity();
        }

        /**
         * License integrity check
         */
        if (new ErrorContext(getApplicationContext(), 1).verify(PrintLabelsActivity.class.getSimpleName(), true) == false) {
            Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_TryingToBreakLicense), Toast.LENGTH_LONG).show();
            exitToMenu();
        }


        // The banner view is added to the main layout; AdManager below handles the other ad setup
        // and is released in onDestroy.
        BannerAdView adLoader =  new BannerAdView(getApplicationContext());
        adLoader.showBanner((LinearLayout) findViewById(R.id.lytMain), null);


        /*
         * Banner advertisement
         */
        bannerAds = new AdManager(this, getApplicationContext());
        bannerAds.initAds(false);
        // Shows the PelsaVo printer dialog at startup under the same condition printLabels checks;
        // the result isn't needed here.
        connectPrinterIfNeeded();

    }

    /**
     * Items 1, 2 and 3 come from onCreateOptionsMenu and open a warning whose Yes runs the
     * customer, product or provider batch. Item 12345 reloads items with input prompts. Menu
     * resource items navigate through launchActivity, which saves settings and finishes this
     * screen; quit finishes without saving; home leaves through exitToMenu.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));

                /*
                 * Icon with text
                 */
                LinearLayout printBluetoothLayout;
                ImageView printBluetoothImage;
                TextView printBluetoothMessage = new TextView(this);
                printBluetoothLayout = new LinearLayout(this);
                printBluetoothImage = new ImageView(this);
                printBluetoothImage.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(getApplicationContext(), R.color.ble_button_backcolor, printBluetoothMessage, 16f, getString(R.string.NOTICE_Lag));
                ViewGroup.LayoutParams params = LayoutHelper.addViewsToLayout(printBluetoothLayout, printBluetoothImage, 0, printBluetoothMessage, 1);
                params.height = 80;
                printBluetoothImage.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) printBluetoothMessage.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) printBluetoothImage.getLayoutParams()).setMargins(10, 15, 10, 10);
                builder.setView(printBluetoothLayout);

                // Yes starts the customer batch; No only closes the warning.
                builder.setPositiveButton(R.string.GeneralYES, printAllCount);
                builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;

            case 2:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));

                /*
                 * Icon with text
                 */
                LinearLayout printBluetoothLayout2;
                ImageView printBluetoothImage2;
                TextView printBluetoothMessage2 = new TextView(this);
                printBluetoothLayout2 = new LinearLayout(this);
                printBluetoothImage2 = new ImageView(this);
                printBluetoothImage2.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(getApplicationContext(), R.color.ble_button_backcolor, printBluetoothMessage2, 16f, getString(R.string.NOTICE_Lag));
                params = LayoutHelper.addViewsToLayout(printBluetoothLayout2, printBluetoothImage2, 0, printBluetoothMessage2, 1);
                params.height = 80;
                printBluetoothImage2.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) printBluetoothMessage2.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) printBluetoothImage2.getLayoutParams()).setMargins(10, 15, 10, 10);
                builder.setView(printBluetoothLayout2);

                // Yes starts the product batch.
                builder.setPositiveButton(R.string.GeneralYES, printAllProductsCount);
                builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;

            case 3:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));

                /*
                 * Icon with text
                 */
                LinearLayout updateLayout;
                ImageView updateImage;
                TextView downloadMessage = new TextView(this);
                updateLayout = new LinearLayout(this);
                updateImage = new ImageView(this);
                updateImage.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(getApplicationContext(), R.color.ble_button_backcolor, downloadMessage, 16f, getString(R.string.NOTICE_Lag));
                params = LayoutHelper.addViewsToLayout(updateLayout, updateImage, 0, downloadMessage, 1);
                params.height = 80;
                updateImage.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) downloadMessage.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) updateImage.getLayoutParams()).setMargins(10, 15, 10, 10);
                builder.setView(updateLayout);

                // Yes starts the provider batch.
                builder.setPositiveButton(R.string.GeneralYES, printAllProvidersCount);
                builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;

            case 12345:
                // true prompts for the input values again, as when the screen opened with
                // askForInputs set to 1.
                labelData.loadItems(true, null, null);
                if(labelData.hasLink) labelData.updateValueReferences();
                return true;

            case R.id.mnuMain:
                launchActivity(mainIntent);
                return true;

            case R.id.mnuLabel:
                launchActivity(labelIntent);
                return true;

            case R.id.mnuTools:
                launchActivity(toolsIntent);
                return true;

            case R.id.mnuAbout:
                launchActivity(aboutIntent);
                return true;

            case R.id.mnuSettings:
                launchActivity(settingsIntent);
                return true;

            case R.id.mnuQuit:
                finish();
                return true;

            case android.R.id.home:
                exitToMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Binds views and fills the screen from settings, then prepares the printer connection:
     * navigation intents, view lookups, database initialization and terms check, saved copies and
     * ConfigS2, the label from the intent or ConfigS1, the printer name from the intent or
     * DefaultPrinter, scan-and-print buttons and the missing-license notice. For a BLE printer
     * only, it then shows the connecting dialog, starts polling and binds the service when the
     * label fits. Any exception is reported under this method's name.
     */
    public final void initViews() {

        try {
            printerRepository = new PrinterDatabase(getApplicationContext());
            Context context = getApplicationContext();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String appName;
            if (applicationInfo.labelRes == 0)
                appName = applicationInfo.nonLocalizedLabel.toString();
            else
                appName = context.getString(applicationInfo.labelRes);

            // The main and about screens depend on the application label, the same test onCreate
            // uses for the logo.
            mainIntent = null;
            if (appName.equals(context.getString(R.string.app_name_labels)))
                mainIntent = new Intent(context, MainMenuActivity.class);
            if (appName.equals(context.getString(R.string.app_name_posters)))
                mainIntent = new Intent(context, PostersActivityMain.class);
            toolsIntent = new Intent(this, ToolsMenuActivity.class);
            settingsIntent = new Intent(this, SettingsSelectorActivity.class);
            labelIntent = new Intent(this, LabelSelectorActivity.class);

            Context aboutContext = getApplicationContext();
            ApplicationInfo aboutInfo = aboutContext.getApplicationInfo();
            String aboutAppName;
            if (aboutInfo.labelRes == 0)
                aboutAppName = aboutInfo.nonLocalizedLabel.toString();
            else
                aboutAppName = aboutContext.getString(aboutInfo.labelRes);

            aboutIntent = null;
            if (aboutAppName.equals(aboutContext.getString(R.string.app_name_labels)))
                aboutIntent = new Intent(aboutContext, AboutActivity.class);
            if (aboutAppName.equals(aboutContext.getString(R.string.app_name_posters)))
                aboutIntent = new Intent(aboutContext, PostersActivityAbout.class);

            documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
            selectorIntent = new Intent(this, ActivitySelectorOptions.class);
            doIntent = new Intent(this, SelectorFilesActivity.class);
            printerPropertiesIntent = new Intent(this, PrinterPropertiesActivity.class);
            bluetoothConfigIntent = new Intent(this, BluetoothConfigActivity2.class);
            soIntent = new Intent(this, SelectorActivity2.class);
            new Intent(this, ActivityAccSel.class);
            labelsIntent = new Intent(this, LabelPropertiesActivity.class);


            officialPrintButton = (ImageButton) findViewById(R.id.btnOficialPrint);

            productDatabaseButton = (ImageButton) findViewById(R.id.aplBTNDatabaseProduct);

            providerDatabaseButton = (ImageButton) findViewById(R.id.aplBTNDatabaseProvider);

            databaseCustomerButton = (ImageButton) findViewById(R.id.aplBTNDatabaseCustomer);

            readPrintButton = (ImageButton) findViewById(R.id.aplBTNReadPrint);

            list1Button = (Button) findViewById(R.id.aplBTNList1);

            list2Button = (Button) findViewById(R.id.aplBTNList2);

            list8Button = (Button) findViewById(R.id.aplBTNList8);

            list4Button = (Button) findViewById(R.id.aplBTNList4);

            list3Button = (Button) findViewById(R.id.aplBTNList3);

            list5Button = (Button) findViewById(R.id.aplBTNList5);

            list6Button = (Button) findViewById(R.id.aplBTNList6);

            list7Button = (Button) findViewById(R.id.aplBTNList7);

            custom1Button = (Button) findViewById(R.id.aplBTNCustom1);

            custom2Button = (Button) findViewById(R.id.aplBTNCustom2);

            custom3Button = (Button) findViewById(R.id.aplBTNCustom3);

            custom4Button = (Button) findViewById(R.id.aplBTNCustom4);

            custom5Button = (Button) findViewById(R.id.aplBTNCustom5);

            custom6Button = (Button) findViewById(R.id.aplBTNCustom6);

            custom7Button = (Button) findViewById(R.id.aplBTNCustom7);

            custom8Button = (Button) findViewById(R.id.aplBTNCustom8);

            editLabelButton = (ImageButton) findViewById(R.id.aplBTNEditLabel);

            setPrinterButton = (ImageButton) findViewById(R.id.aplBTNSetPrinter);

            variablesButton = (Button) findViewById(R.id.aplBTNVariables);

            printFreeButton = (Button) findViewById(R.id.btnPrintFree);

            selectedPrinterLayout = (LinearLayout) findViewById(R.id.aplLYTSelectedPrinter);

            numberOfLabelsLayout = (LinearLayout) findViewById(R.id.aplLYTNumberOfLabels);

            selectedLabelLayout = (LinearLayout) findViewById(R.id.aplLYTSelectedLabel);

            databaseTitleLayout = (LinearLayout) findViewById(R.id.aplLYTDatabaseTitle);

            listsTitleLayout = (LinearLayout) findViewById(R.id.aplLYTListsTitle);

            listsLeftLayout = (LinearLayout) findViewById(R.id.aplLYTListsLeft);

            listsRightLayout = (LinearLayout) findViewById(R.id.aplLYTListsRight);

            customsTitleLayout = (LinearLayout) findViewById(R.id.aplLYTCustomsTitle);

            customLeftLayout = (LinearLayout) findViewById(R.id.aplLYTCustomLeft);

            customsRightLayout = (LinearLayout) findViewById(R.id.aplLYTCustomsRight);

            databaseProductLayout = (LinearLayout) findViewById(R.id.aplLYTDatabaseProduct);

            databaseCustomerLayout = (LinearLayout) findViewById(R.id.aplLYTDatabaseCustomer);

            databaseProviderLayout = (LinearLayout) findViewById(R.id.aplLYTDatabaseProvider);

            buttonsListsAndDatabasesLayout = (LinearLayout) findViewById(R.id.aplLYTButtonsListsAndDatabases);

            previewLayout = (LinearLayout) findViewById(R.id.aplLYTPreview);

            printLayout = (LinearLayout) findViewById(R.id.aplLYTPrint);

            selectedLabelText = (TextView) findViewById(R.id.aplTXTSelectedLabelDefault);

            selectedPrinterText = (TextView) findViewById(R.id.aplTXTSelectedPrinterDefault);

            numberOfLabelsText = (TextView) findViewById(R.id.aplTXTNumberOfLabelsDefault);

            databaseProductValueText = (TextView) findViewById(R.id.aplTXTDatabasProductValue);

            customerValueText = (TextView) findViewById(R.id.aplTXTDatabasCustomerValue);

            providerValueText = (TextView) findViewById(R.id.aplTXTDatabasProviderValue);

            custom1Text = (TextView) findViewById(R.id.aplTXTCustom1);

            custom2Text = (TextView) findViewById(R.id.aplTXTCustom2);

            custom3Text = (TextView) findViewById(R.id.aplTXTCustom3);

            custom4Text = (TextView) findViewById(R.id.aplTXTCustom4);

            custom5Text = (TextView) findViewById(R.id.aplTXTCustom5);

            custom6Text = (TextView) findViewById(R.id.aplTXTCustom6);

            custom7Text = (TextView) findViewById(R.id.aplTXTCustom7);

            custom8Text = (TextView) findViewById(R.id.aplTXTCustom8);

            list1Text = (TextView) findViewById(R.id.aplTXTList1);

            list2Text = (TextView) findViewById(R.id.aplTXTList2);

            list3Text = (TextView) findViewById(R.id.aplTXTList3);

            list4Text = (TextView) findViewById(R.id.aplTXTList4);

            list5Text = (TextView) findViewById(R.id.aplTXTList5);

            list6Text = (TextView) findViewById(R.id.aplTXTList6);

            list7Text = (TextView) findViewById(R.id.aplTXTList7);

            list8Text = (TextView) findViewById(R.id.aplTXTList8);

            printStatusTaskText = (TextView) findViewById(R.id.txtPrintStatusTask);

            printErrorText = (TextView) findViewById(R.id.txtPrintStatusError);

            printText = (TextView) findViewById(R.id.txtPrint);

            labelActionText = (TextView) findViewById(R.id.txtLlabelAction);

            custom1Layout = (LinearLayout) findViewById(R.id.aplLYTCustom1);

            custom2Layout = (LinearLayout) findViewById(R.id.aplLYTCustom2);

            custom3Layout = (LinearLayout) findViewById(R.id.aplLYTCustom3);

            custom4Layout = (LinearLayout) findViewById(R.id.aplLYTCustom4);

            custom5Layout = (LinearLayout) findViewById(R.id.aplLYTCustom5);

            custom6Layout = (LinearLayout) findViewById(R.id.aplLYTCustom6);

            custom7Layout = (LinearLayout) findViewById(R.id.aplLYTCustom7);

            custom8Layout = (LinearLayout) findViewById(R.id.aplLYTCustom8);

            list1Layout = (LinearLayout) findViewById(R.id.aplLYTList1);

            list2Layout = (LinearLayout) findViewById(R.id.aplLYTList2);

            list3Layout = (LinearLayout) findViewById(R.id.aplLYTList3);

            list4Layout = (LinearLayout) findViewById(R.id.aplLYTList4);

            list5Layout = (LinearLayout) findViewById(R.id.aplLYTList5);

            list6Layout = (LinearLayout) findViewById(R.id.aplLYTList6);

            list7Layout = (LinearLayout) findViewById(R.id.aplLYTList7);

            list8Layout = (LinearLayout) findViewById(R.id.aplLYTList8);

            previewImage = (ImageView) findViewById(R.id.aplIMGPreview);

            inputFormsLayout = (LinearLayout) findViewById(R.id.aplLYTInputForms);

            inputForms1Layout = (LinearLayout) findViewById(R.id.aplLYTInputForms1);

            inputForms2Layout = (LinearLayout) findViewById(R.id.aplLYTInputForms2);

            inputForms3Layout = (LinearLayout) findViewById(R.id.aplLYTInputForms3);

            printStatusLayout = (LinearLayout) findViewById(R.id.lytPrintStatus);

            editLabelLayout = (LinearLayout) findViewById(R.id.aplLYTEditLabel);

            setPrinterLayout = (LinearLayout) findViewById(R.id.aplLYTSetPrinter);

            input1Button = (Button) findViewById(R.id.aplBTNInput1);

            input2Button = (Button) findViewById(R.id.aplBTNInput2);

            input3Button = (Button) findViewById(R.id.aplBTNInput3);

            input4Button = (Button) findViewById(R.id.aplBTNInput4);

            input5Button = (Button) findViewById(R.id.aplBTNInput5);

            input6Button = (Button) findViewById(R.id.aplBTNInput6);

            closeStatusButton = (Button) findViewById(R.id.btnCloseStatus);

            licenseManager = new DataInitializer(getApplicationContext());
            try {
                // Databases are initialized before acceptance is read. Unaccepted terms open the
                // terms dialog at once, and printLabels shows it again while termsAccepted is
                // false.
                licenseManager.initDatabases();
                if (licenseManager.areTermsAccepted() == false) {
                    showTermsDialog();
                } else {
                    termsAccepted = true;
                }
            } catch (RuntimeException e) {
                // A runtime failure here leaves termsAccepted false, so printing will ask for the
                // terms.
                System.out.println("Error initializing system. This is an important error. Check origin");
            }


            settingsStore = new ConfigDbHelper(getApplicationContext());
            // ConfigS2 set to YES enables the printer-status warning in printLabels.
            if (settingsStore.getConfigValue("ConfigS2").equals(getString(R.string.GeneralYES)))
                configS2Enabled = true;

            // Restores the copies value launchActivity saved the last time the screen was left.
            numberOfLabelsText.setText(settingsStore.getConfigValue("DefaultLabelCopies"));


            // A label passed by intent shows its name when it has one; otherwise the ConfigS1
            // label name is shown and the label is loaded, unless that name is the default text.
            if (labelDocument != null) {
                if (labelDocument.getInfo().getName() != null)
                    selectedLabelText.setText(labelDocument.getInfo().getName());
            } else {
                String configlabel = settingsStore.getConfigValue("ConfigS1");
                selectedLabelText.setText(configlabel);
                if (!selectedLabelText.getText().toString().equals(getResources().getString(R.string.GeneralDefault)))
                    labelDocument = new LabelTemplateActivity(getApplicationContext(), configlabel).readLabel();
            }

            // A printer named in the intent wins over the DefaultPrinter setting.
            if(passingPrinterName != null){
                selectedPrinterText.setText(passingPrinterName);
            }else {
                selectedPrinterText.setText(settingsStore.getConfigValue("DefaultPrinter"));
            }

            // The internal ID is looked up by the displayed name and later passed on as
            // passingPrinterNumber.
            passingPrinterNumber = printerRepository.getInternalIdByName(selectedPrinterText.getText().toString());


            // Scan-and-print mode shows the scan button and hides the official one; without the
            // license a demo notice appears and scans are shortened in onActivityResult.
            readPrintButton.setVisibility(View.GONE);
            if (readAndPrint) {
                readPrintButton.setVisibility(View.VISIBLE);
                officialPrintButton.setVisibility(View.GONE);
                if (!licenseState.hasReadAndPrint())
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_ReadAndPrintDemo), Toast.LENGTH_LONG).show();
            }

            // Each flag is set when the label has items of a kind whose license is missing: linear
            // and 2D barcodes count plain, counter and variable variants, and text counts plain
            // and variable text.
            if (labelDocument != null) {
                if (!licenseState.hasLinearBarcodes() && (labelDocument.linearBarcodeCount() > 0 || labelDocument.linearCounterBarcodeCount() > 0 || labelDocument.linearVariableBarcodeCount() > 0))
                    linearBarcodeLicenseNeeded = true;
                if (!licenseState.hasBarcodes2D() && (labelDocument.barcode2DCount() > 0 || labelDocument.counterBarcode2DCount() > 0 || labelDocument.variableBarcode2DCount() > 0))
                    barcode2DLicenseNeeded = true;
                if (!licenseState.hasFonts() && (labelDocument.getTextCount() > 0 || labelDocument.variableTextCount() > 0))
                    textLicenseNeeded = true;
                if (!licenseState.hasBarcodesGs1() && labelDocument.gs1BarcodeCount() > 0)
                    gs1LicenseNeeded = true;
                if (!licenseState.hasPictures() && labelDocument.pictureCount() > 0)
                    pictureLicenseNeeded = true;
            }

            AlertDialog.Builder builder;
            if (linearBarcodeLicenseNeeded || barcode2DLicenseNeeded || gs1LicenseNeeded || textLicenseNeeded || pictureLicenseNeeded) {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));
                // The notice lists each missing feature on its own bulleted line under the header,
                // in the order text, picture, linear, 2D, GS1.
                String licenseNotice = getString(R.string.Notice_LicensesDialog) + "\r\n\r\n";
                if (textLicenseNeeded)
                    licenseNotice += "· " + getString(R.string.GeneralText) + "\r\n";
                if (pictureLicenseNeeded)
                    licenseNotice += "· " + getString(R.string.GeneralPicture) + "\r\n";
                if (linearBarcodeLicenseNeeded)
                    licenseNotice += "· " + getString(R.string.ACTIVITY_ABS_LYTBarcodeLinear) + "\r\n";
                if (barcode2DLicenseNeeded)
                    licenseNotice += "· " + getString(R.string.ACTIVITY_ABS_LYTBarcode2D) + "\r\n";
                if (gs1LicenseNeeded)
                    licenseNotice += "· " + getString(R.string.ACTIVITY_ABS_LYTBarcodeGS1) + "\r\n";

                /*
                 * Icon with text
                 */
                Context noticeContext = getApplicationContext();
                LinearLayout downloadLayout;
                ImageView downloadImage;
                TextView downloadMessage = new TextView(this);
                downloadLayout = new LinearLayout(this);
                downloadImage = new ImageView(this);
                downloadImage.setImageResource(R.drawable.icon_warning);
                downloadMessage.setTextColor(noticeContext.getResources().getColor(R.color.ble_button_backcolor));
                downloadMessage.setTextSize(16f);
                downloadMessage.setText(licenseNotice);
                downloadLayout.addView(downloadImage, 0);
                downloadLayout.addView(downloadMessage, 1);
                downloadImage.getLayoutParams().height = 80;
                downloadImage.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) downloadMessage.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) downloadImage.getLayoutParams()).setMargins(10, 15, 10, 10);
                builder.setView(downloadLayout);

                builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }

            printer = printerRepository.getPrinterByName(selectedPrinterText.getText().toString());
            // Only a BLE printer goes on; for any other port, or no printer found, initViews ends
            // here.
            if (printer != null && printer.getCommunication().equals(getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
                // The connecting dialog and the 200 ms polling start before the size check, so
                // they also appear when the label turns out to be too large for BLE.
                showConnectingDialog();
                uiHandler.postDelayed(checkConnectionTask, 200);
            } else {
                return;
            }

            // This PrintTask only produces the data to measure; it is never executed.
            PrintTask pt;
            try {
                if (!useBackupDocument) {
                    pt = new PrintTask(printer, labelDocument, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null, statusMessenger);
                } else {
                    pt = new PrintTask(printer, backupDocument, numberOfLabelsText.getText().toString(), getApplicationContext(), PrintLabelsActivity.this, false, null, statusMessenger);
                }
            } catch (NullPointerException npe) {
                 /*
                 *    catches illegal access to uninitialized printer
                 */
                return;
            }
            String data = pt.generateData();
            int chars = data.length();
            boolean picturesFound = false;
            if (labelDocument.pictureCount() != 0)
                picturesFound = true;

            // The service is bound only for data under 512 characters and a label without
            // pictures; printerAddress is set first because serviceConnection connects to it once
            // bound. Example: 300 characters and no pictures bind the service, while 600
            // characters, or any picture, show the offer to switch to classic Bluetooth.
            if (chars < 512 && !picturesFound) {
                printerAddress = printer.getAddress();
                Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
                bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
            } else {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.GeneralWarning));

                /*
                 * Icon with text
                 */
                Context errorContext = getApplicationContext();
                LinearLayout errorPrinterLayout;
                ImageView errorPrinterImage;
                TextView errorPrinterMessage = new TextView(this);
                errorPrinterLayout = new LinearLayout(this);
                errorPrinterImage = new ImageView(this);
                errorPrinterImage.setImageResource(R.drawable.icon_bluetooth_pair);
                errorPrinterMessage.setTextColor(errorContext.getResources().getColor(R.color.ble_button_backcolor));
                errorPrinterMessage.setTextSize(16f);
                errorPrinterMessage.setText(getString(R.string.WARNING_LabelNotForBLE));
                errorPrinterLayout.addView(errorPrinterImage, 0);
                errorPrinterLayout.addView(errorPrinterMessage, 1);
                errorPrinterImage.getLayoutParams().height = 80;
                errorPrinterImage.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) errorPrinterMessage.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) errorPrinterImage.getLayoutParams()).setMargins(10, 15, 10, 10);
                builder.setView(errorPrinterLayout);
                // Yes switches this printer to classic Bluetooth: the port changes in memory, the
                // printersList row with this name gets the new Communication value, and the
                // Bluetooth configuration screen opens while this activity finishes.
                builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        printer.port = getString(R.string.LIST_Values_PrinterPortBluetooth);
                        PrinterDatabase db = new PrinterDatabase(getApplicationContext());
                        String printerName = printer.name;
                        String communication = getString(R.string.LIST_Values_PrinterPortBluetooth);
                        try {
                            SQLiteDatabase readableDatabase = db.getReadableDatabase();
                            readableDatabase.execSQL("update printersList set Communication = ? WHERE Name = ?;", new Object[]{communication, printerName});
                            readableDatabase.close();
                        } catch (Exception ex) {
                            ErrorReporter reporter = db.logger;
                            String className = db.context.getString(R.string.zClassDBDbPrinters);
                            String code = db.context.getString(R.string.GeneralG);
                            // A failed update is reported through ConfigErrorReporter; the
                            // configuration screen still opens.
                            ConfigErrorReporter.report(ex, new ErrorContext(db.context, 0), reporter, className, code);
                        }
                        db.close();
                        passingOrigin = "printLabels";
                        launchActivity(bluetoothConfigIntent);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName(), e.getMessage());
        }
    }

    /**
     * Builds the connecting dialog and keeps its text and icon in fields so checkConnectionTask
     * can switch them to the connected state. The builder is always kept, but the dialog is
     * created and shown only when bleEnabled; back and outside taps are ignored, so Close is the
     * only way out before the connection is made.
     */
    public final void showConnectingDialog() {
        connectingDialogBuilder = new AlertDialog.Builder(this);
        String connectingMessage = getResources().getString(R.string.Warning_BTLEConnecting);
        TextView message = new TextView(this);
        LinearLayout errorMessageLayout = new LinearLayout(this);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.icon_warning);
        TextViewStyler.applyTextStyle(getApplicationContext(), R.color.ble_button_backcolor, message, 16f, connectingMessage);
        ViewGroup.LayoutParams params = LayoutHelper.addViewsToLayout(errorMessageLayout, icon, 0, message, 1);
        params.height = 80;
        icon.getLayoutParams().width = 80;
        ((ViewGroup.MarginLayoutParams) message.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).setMargins(10, 15, 10, 10);
        connectingMessageText = message;
        connectingIcon = icon;
        connectingDialogBuilder.setView(errorMessageLayout);
        connectingDialogBuilder.setPositiveButton(getString(R.string.General_Close), connectingDialogClickListener);
        if (bleEnabled) {
            connectingDialog = connectingDialogBuilder.create();
            connectingDialog.setCanceledOnTouchOutside(false);
            connectingDialog.setCancelable(false);
            connectingDialogBuilder.setCancelable(false);
            connectingDialog.show();
        }
    }

    /**
     * Asks PelsaVo to check the current printer; when isValidSettings returns true the
     * not-configured dialog is shown and true tells printLabels to stop. Called at the end of
     * onCreate and at the start of printLabels.
     */
    public final boolean connectPrinterIfNeeded() {
        PelsaVo pd = new PelsaVo(getApplicationContext(), printStatusLayout, selectedPrinterText, null);
        if (pd.isValidSettings(printer)) {
            pd.showNotConfiguredDialog(PrintLabelsActivity.this, printer);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // exitToMenu navigates through launchActivity, so back also saves the current copies,
        // printer and label name.
        exitToMenu();
        finish();
    }

    /**
     * Adds the variables item and the three print-all items with the ids onOptionsItemSelected
     * switches on, before inflating the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        menu.add(0, 12345, 0, getString(R.string.ACTIVITY_APL_BTNVariables));
        menu.add(0, 1, 0, getString(R.string.ACTIVITY_APL_PrintAllCustomers));
        menu.add(0, 2, 0, getString(R.string.ACTIVITY_APL_PrintAllProducts));
        menu.add(0, 3, 0, getString(R.string.ACTIVITY_APL_PrintAllProviders));
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {
            // Wrapped in a try so an ads failure is only reported and the timer below is still
            // cancelled, which stops UiRefreshTask once the activity is gone.
            bannerAds.destroyAds();
        } catch (Exception e) {
            errorLogger.reportError(PrintLabelsActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from the rescan request in onActivityResult; a denial or an empty
        // result opens the tools menu instead.
        if (requestCode == 1) {
            // camera permission granted: start a new scan
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new IntentIntegrator(this).initiateScan();
                } catch (NoSuchMethodError e) {
                    // A NoSuchMethodError from the scanner library becomes an error toast instead
                    // of a crash.
                    ToastHelper.showToast(this, R.string.GeneralError, getApplicationContext(), Toast.LENGTH_LONG);
                }
            } else
                launchActivity(toolsIntent);
        }
    }

    /**
     * Every navigation goes through here. It saves copies, printer name and label name under the
     * keys initViews reads next time, adds the screen state as extras, starts the target and
     * finishes this activity. The origin extra is always printLabels and the container GENERAL,
     * whatever passingOrigin holds.
     */
    public final void launchActivity(Intent intentview) {

        settingsStore.updateConfigValue("DefaultLabelCopies", numberOfLabelsText.getText().toString());
        settingsStore.updateConfigValue("DefaultPrinter", selectedPrinterText.getText().toString());
        settingsStore.updateConfigValue("ConfigS1", selectedLabelText.getText().toString());

        // The extras use the names onCreate reads, so a screen reading the same names, this one
        // included, receives the label document, purchases and the grid and scan-and-print modes.
        intentview.putExtra("passingKey", passingKey);
        intentview.putExtra("passingDatabaseKey", passingDatabaseKey);
        intentview.putExtra("passingKeyList", passingKeyList);
        intentview.putExtra("passingDocument", labelDocument);
        intentview.putExtra("passingOrigin", "printLabels");
        intentview.putExtra("passingPrinter", printer);
        intentview.putExtra("passingTable", passingTable);
        intentview.putExtra("passingPrinterNumber", passingPrinterNumber);
        intentview.putExtra("readAndPrint", readAndPrint);
        intentview.putExtra("passingContainer", "GENERAL");
        intentview.putExtra("passGrid", gridMode);
        intentview.putExtra("passPurchasesInapp", purchasesInapp);
        intentview.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(intentview);
        finish();

    }

    /**
     * Shows the terms dialog without a title bar. Accept stores acceptance through licenseManager
     * and sets termsAccepted, so the next printLabels call goes on; Cancel finishes the activity.
     * The other two buttons open the terms and privacy pages in a viewer and leave the dialog up.
     */
    public final void showTermsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_terms_posters);
        ((Button) dialog.findViewById(R.id.dltermsBTNTerms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.labelstudio.example/terms"));
                startActivity(intent);
            }
        });
        ((Button) dialog.findViewById(R.id.dltermsBTNPrivacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.labelstudio.example/privacy"));
                startActivity(intent);
            }
        });
        ((Button) dialog.findViewById(R.id.dltermsBTNAccept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                licenseManager.acceptTerms();
                termsAccepted = true;
            }
        });
        ((Button) dialog.findViewById(R.id.dltermsBTNCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}

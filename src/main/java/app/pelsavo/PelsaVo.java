/*
 * Runs a chain of dialogs that takes the user from choosing a printer group, to a connection port,
 * to a concrete device, then saves the result as the default printer and offers a test print. Each
 * show method builds one dialog and wires its buttons to handlers. A handler records the choice
 * with the behaviour reporter, opens the next or previous dialog and cancels its own, so the
 * handlers alone decide where the flow goes. All dialogs read and write the shared settings field,
 * which must be assigned before any handler touches it; showNotConfiguredDialog assigns it and can
 * start the flow. Static helpers take the instance as a parameter, so separate listener classes
 * can reach the same state, while detectPrinterModel and isValidSettings work on settings objects
 * without any dialog.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.listeners.LabelPropertiesActivity;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.logging.TextAppender;
import app.listeners.ToastUtils;
import app.print.PrintTask;
import app.print.PrintTaskTracker;
import app.model.Document2;
import app.database.PrinterDatabase;
import app.sample.SampleLabelBuilder;

/// Guides the user through choosing, connecting and testing a printer.
public class PelsaVo {

    /**
     * Receives the exceptions caught while the dialogs below are built. Each catch passes the
     * class-name string, one short resource string and the exception message, and nothing is
     * rethrown, so a failed dialog simply never appears and the user stays on the current screen.
     */
    public ErrorReporter logger;
    /**
     * Records every user choice in the flow. Each call passes the settings or null, a source
     * string built from the class-name resource, a label for the choice, null and emptyValue. New
     * choices should keep this argument order so their records line up with the existing ones.
     */
    public BehaviourReporter reporter;

    /**
     * First step of the setup flow: a two-option dialog that either continues to the port dialog
     * or configures the platform print manager at once. Only failures while building the dialog
     * are logged by this try. The click handlers run later, when the user taps, so an exception
     * inside them is not caught here.
     */
    public void showGroupDialog(Activity activity) {
        try {
            // start the first dialog to select between printer categories
            final Dialog dialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView, otherwise the platform
            // throws; the layout brings its own title text view, filled below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_two_options_with_two_images);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_towi_TXTTitle);
            final TextView txtOption1 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTOpt1);
            final TextView txtOption2 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTOpt2);
            final TextView txtDescription1 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTDesc1);
            final TextView txtDescription2 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTDesc2);
            final LinearLayout lytOption1 = (LinearLayout) dialog.findViewById(R.id.dialog_towi_LYTOption1);
            final LinearLayout lytOption2 = (LinearLayout) dialog.findViewById(R.id.dialog_towi_LYTOption2);
            final ImageButton imgOption1 = (ImageButton) dialog.findViewById(R.id.dialog_towi_BTNOption1);
            final ImageButton imgOption2 = (ImageButton) dialog.findViewById(R.id.dialog_towi_BTNOption2);
            //format
            imgOption1.setImageDrawable(context.getResources().getDrawable(R.drawable.labelprinters));
            imgOption2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_classic_printer));
            txtOption1.setText(context.getString(R.string.PelsaVo_PrinterGroupThermal));
            txtOption2.setText(context.getString(R.string.PelsaVo_PrinterGroupHome));
            // setup the description
            txtDescription1.setText(context.getString(R.string.PelsaVo_PrinterGroupThermalDescription));
            txtDescription2.setText(context.getString(R.string.PelsaVo_PrinterGroupHomeDescription));
            //setup the title
            txtTitle.setText(context.getString(R.string.PelsaVo_SelectGroup));
            //setup the action listeners for each view component
            View.OnClickListener thermalButton = new View.OnClickListener() {
                public void onClick(View v) { //proceed to the "port" setup
                    // The thermal choice only records the answer and moves on; settings are left
                    // untouched because the port and device dialogs fill them in. The next dialog
                    // is shown before this one is cancelled, so there is no gap with no dialog on
                    // screen.
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            context.getString(R.string.PelsaVo_PrinterGroupThermal), null, emptyValue);
                    showPortDialog(activity);
                    dialog.cancel();
                }
            };
            View.OnClickListener homeButton = new View.OnClickListener() {
                public void onClick(View v) {
                    //setup the settings to point to the default printing
                    String ANDROID_MANAGER = context.getString(R.string.LIST_Values_PrinterPortAndroidManager);
                    settings.name = ANDROID_MANAGER;
                    settings.brand = ANDROID_MANAGER;
                    settings.model = ANDROID_MANAGER;
                    settings.port = ANDROID_MANAGER;
                    settings.ipAddress = context.getString(R.string.GeneralOK);
                    // Saving happens before the report, so the recorded settings already hold the
                    // new values. Both lines dereference the settings field, so it must be
                    // non-null when the user taps, or this handler throws outside any try.
                    savePrinterSettings(PelsaVo.this);
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), context.getString(R.string.PelsaVo_PrinterGroupHome), null, emptyValue);
                    dialog.cancel();
                    //offer to design a label
                    showDesignDialog(activity, settings);
                }
            };
            //link each action to its view counterpart
            lytOption1.setOnClickListener(thermalButton);
            // The surrounding layout and the image button of each option share one handler, so a
            // tap anywhere on an option behaves the same.
            lytOption2.setOnClickListener(homeButton);
            imgOption1.setOnClickListener(thermalButton);
            imgOption2.setOnClickListener(homeButton);
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            // After this log the method returns without showing anything, and the caller gets no
            // signal that the dialog failed.
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralC), e.getMessage());
        }
    }

    /**
     * Second step, reached from the thermal option. Each port handler records the choice and
     * writes settings.port; USB and Ethernet also write a placeholder ipAddress. The handler then
     * opens the dialog for that port, while Back returns to the group dialog.
     */
    public void showPortDialog(Activity activity){
        try {
            // start the second dialog to select the printer port
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_three_options_with_images);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_towi_TXTTitle);
            final TextView txtOption1 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTOpt1);
            final TextView txtOption2 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTOpt2);
            final TextView txtOption3 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTOpt3);
            final TextView txtDescription1 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTDesc1);
            // The three description views are hidden, so only labels and icons identify each port.
            txtDescription1.setVisibility(View.GONE);
            final TextView txtDescription2 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTDesc2);
            txtDescription2.setVisibility(View.GONE);
            final TextView txtDescription3 = (TextView) dialog.findViewById(R.id.dialog_towi_TXTDesc3);
            txtDescription3.setVisibility(View.GONE);
            final LinearLayout lytOption1 = (LinearLayout) dialog.findViewById(R.id.dialog_towi_LYTOption1);
            final LinearLayout lytOption2 = (LinearLayout) dialog.findViewById(R.id.dialog_towi_LYTOption2);
            final LinearLayout lytOption3 = (LinearLayout) dialog.findViewById(R.id.dialog_towi_LYTOption3);
            final ImageButton imgOption1 = (ImageButton) dialog.findViewById(R.id.dialog_towi_BTNOption1);
            final ImageButton imgOption2 = (ImageButton) dialog.findViewById(R.id.dialog_towi_BTNOption2);
            final ImageButton imgOption3 = (ImageButton) dialog.findViewById(R.id.dialog_towi_BTNOption3);
            // The Back button comes from the fourth option id in this layout.
            final Button btnBack = (Button) dialog.findViewById(R.id.dialog_towi_BTNOption4);
            //format
            imgOption1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bluetooth_searching_colors));
            imgOption2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_usb));
            imgOption3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wifi));
            txtOption1.setText(context.getString(R.string.LIST_Values_PrinterPortBluetooth));
            txtOption2.setText(context.getString(R.string.LIST_Values_PrinterPortUSB));
            txtOption3.setText(context.getString(R.string.LIST_Values_PrinterPortEthernet));
            // setup the description
            txtDescription1.setText(context.getString(R.string.PelsaVo_PrinterGroupThermalDescription));
            txtDescription2.setText(context.getString(R.string.PelsaVo_PrinterGroupHomeDescription));
            txtDescription3.setText(context.getString(R.string.PelsaVo_PrinterGroupHomeDescription));
            //setup the title
            txtTitle.setText(context.getString(R.string.PelsaVo_PortDIalog));
            //setup the action listeners for each view component
            View.OnClickListener bluetootButton = new View.OnClickListener() {
                public void onClick(View v) {
                    //check first whether Bluetooth is available
                    List<String> devices = new ArrayList<String>();
                    // A null default adapter means the device has no Bluetooth support. In that
                    // case only an information dialog opens, and this dialog stays open so the
                    // user can pick another port.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    boolean isBlueToothAvailable = mBluetoothAdapter == null ? false : true;
                    if (isBlueToothAvailable) {
                        reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), context.getString(R.string.LIST_Values_PrinterPortBluetooth), null, emptyValue);
                        // The port is written before the Bluetooth dialog is built, so any
                        // listener there that reads settings already sees the Bluetooth port.
                        settings.port = context.getString(R.string.LIST_Values_PrinterPortBluetooth);
                        //setup the dialog
                        showBluetoothDialog(activity);
                        //dismiss the first dialog
                        dialog.cancel();
                    } else{
                        //inform to the user
                        showInfoDialog(PelsaVo.this, activity, context.getString(R.string.WARNING_BluetoothUnavailable));
                    }
                }
            };
            View.OnClickListener usbButton = new View.OnClickListener() {
                public void onClick(View v) {
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), context.getString(R.string.LIST_Values_PrinterPortUSB), null, emptyValue);
                    // For USB, ipAddress gets the OK string instead of an address. isValidSettings
                    // only checks the Bluetooth and Ethernet ports, so a USB port passes whatever
                    // ipAddress holds.
                    settings.port = context.getString(R.string.LIST_Values_PrinterPortUSB);
                    settings.ipAddress = context.getString(R.string.GeneralOK);
                    showUSBDialog(activity);
                    //close this dialog
                    dialog.cancel();
                }
            };
            View.OnClickListener ethernetButton = new View.OnClickListener() {
                public void onClick(View v) {
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), context.getString(R.string.LIST_Values_PrinterPortEthernet), null, emptyValue);
                    // The connection dialog is shown before port and ipAddress are written.
                    // Dialog.show returns at once, and its buttons can only be tapped after this
                    // handler finishes, so the IP listeners still find the Ethernet port and the
                    // IP placeholder. isValidSettings treats that placeholder as invalid until a
                    // real address replaces it.
                    showConnectionDialog(activity);
                    settings.port = context.getString(R.string.LIST_Values_PrinterPortEthernet);
                    settings.ipAddress = context.getString(R.string.ACTIVITY_APP_TXTPrinterIPDefault);
                    dialog.cancel();
                }
            };
            View.OnClickListener backButton = new View.OnClickListener() {
                public void onClick(View v) {
                    // Back builds a fresh group dialog instead of restoring the old one; any
                    // values already written into settings stay as they are.
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), context.getString(R.string.GeneralBack), null, emptyValue);
                    //go back to options
                    showGroupDialog(activity);
                    //hide this dialog
                    dialog.cancel();
                }
            };
            //link each action to its view counterpart
            lytOption1.setOnClickListener(bluetootButton);
            // Layout and icon of each option share one handler, as in the group dialog.
            lytOption2.setOnClickListener(usbButton);
            lytOption3.setOnClickListener(ethernetButton);
            imgOption1.setOnClickListener(bluetootButton);
            imgOption2.setOnClickListener(usbButton);
            imgOption3.setOnClickListener(ethernetButton);
            btnBack.setOnClickListener(backButton);
            //show the dialog
            dialog.show();
        } catch (Exception e){
            // Logged with its own short resource string, like every dialog method here.
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralD), e.getMessage());
        }
    }

    /**
     * Shared state of the whole flow. The constructor does not set settings;
     * showNotConfiguredDialog assigns it, and every handler above dereferences it. A flow started
     * straight from showGroupDialog therefore needs settings assigned first.
     */
    public PrinterSettings settings;
    public Context context;
    /**
     * emptyValue holds the GeneralEmpty resource read once in the constructor, and separator is a
     * single space. Both are used to build the arguments of the behaviour reports.
     */
    public String emptyValue;
    /**
     * statusView shows the saved printer name after savePrinterSettings. When layout is non-null,
     * it is handed to the print tracker during a sample print.
     */
    public TextView statusView;
    public LinearLayout layout;
    public androidx.lifecycle.MutableLiveData<String> statusData;
    public String separator;

    /**
     * Stores the given views and live data, reads the empty-value resource once and creates both
     * reporters. The context must therefore be usable as soon as the object is constructed.
     */
    public PelsaVo(Context context, LinearLayout attachedLayout, TextView statusView, androidx.lifecycle.MutableLiveData<String> statusData){
        this.context = context;
        this.layout = attachedLayout;
        this.statusView = statusView;
        this.statusData = statusData;
        emptyValue = context.getString(R.string.GeneralEmpty);
        // A single space joins a label and a choice in the behaviour strings, for example a design
        // label followed by the yes string.
        separator = " ";
        logger = new ErrorReporter(context);
        reporter = new BehaviourReporter(context);
    }

    /**
     * Static so that listener classes holding only the instance can save. It writes the current
     * settings into printer record 1 under the default-printer name, marks that name as default,
     * then shows the printer name in statusView.
     */
    public static void savePrinterSettings(PelsaVo detector) {
        try {
            // update the printer settings
            String printName = detector.context.getString(R.string.PropertiesPrinterDefault);
            String setAsDefault = detector.context.getString(R.string.EnglishYES);
            // A new database helper is created for every save; nothing here keeps it afterwards.
            PrinterDatabase printDb = new PrinterDatabase(detector.context);
            PrinterSettings settings = detector.settings;
            // Record id 1 is always overwritten, so this flow keeps one configured printer. The
            // setAsDefault string goes in twice: once after the printer name and once as the last
            // argument.
            printDb.updatePrinter(1, printName, setAsDefault, settings.name, settings.brand,
                    settings.model, settings.ribbon, settings.speed, settings.darkness,
                    settings.offsetX, settings.offsetY, settings.tearOff, settings.peripheral,
                    settings.port, settings.ipAddress, settings.portNumber, setAsDefault);
            //Set the new printer by default
            printDb.setDefaultPrinter(printName);
            // show the name of the selected printer to the user
            detector.statusView.setText(detector.settings.name);
        } catch (Exception e){
            // errors while saving are ignored
        }
    }

    /**
     * Brand step, opened through listener classes with the instance passed in. It lists the brand
     * names, preselects the current brand and gives the selection view to the listeners that act
     * on it.
     */
    public static void showBrandDialog(PelsaVo detector, Activity activity) {
        try {
            // create the dialog to select the printer brand
            final Dialog dialog = new Dialog(activity);
            // As in the other dialogs, the title feature is requested before the content view is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_listview_and_three_buttons);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_lf_TXTTitle);
            final TextView txtOption1 = (TextView) dialog.findViewById(R.id.dialog_lf_Selection1);
            final TextView txtSelectedBrand = (TextView) dialog.findViewById(R.id.dialog_lf_Selection2);
            // The current brand is shown as selected unless it equals the literal "Other company".
            // A null brand throws here, so the dialog is never shown and the error is logged
            // instead.
            if (!detector.settings.brand.equals("Other company")) {
                txtSelectedBrand.setText(detector.settings.brand);
            }
            final ListView lsvOptions = (ListView) dialog.findViewById(R.id.dialog_lf_LSV);
            final Button btnBack = (Button) dialog.findViewById(R.id.dialog_lf_Btn1);
            final Button btnContinue = (Button) dialog.findViewById(R.id.dialog_lf_Btn2);
            final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_lf_Btn3);
            //format the view elements
            txtTitle.setText(detector.context.getString(R.string.PelsaVo_Brand));
            txtOption1.setText(detector.context.getString(R.string.PelsaVo_SelectedBrand));
            btnBack.setText(detector.context.getString(R.string.GeneralBack));
            btnContinue.setText(detector.context.getString(R.string.GeneralContinue));
            btnCancel.setText(detector.context.getString(R.string.GeneralCancel));
            //set the known brands as the options of the listview
            ArrayList brands = new PrinterConfig(detector.context, detector.context.getString(R.string.GeneralEmpty),
                    detector.context.getString(R.string.GeneralEmpty)).getBrandNames();
            lsvOptions.setAdapter(new ArrayAdapter(detector.context, R.layout.listitem_custom, brands));
            //define and link the actions
            BrandContinueListener continueBrand = new BrandContinueListener(detector, txtSelectedBrand, activity, dialog);
            BrandCancelListener cancelBrand = new BrandCancelListener(detector, dialog);
            BrandBackListener backBrand = new BrandBackListener(detector, activity, dialog);
            BrandItemClickListener listener = new BrandItemClickListener(detector, txtSelectedBrand, lsvOptions);
            btnBack.setOnClickListener(backBrand);
            btnContinue.setOnClickListener(continueBrand);
            btnCancel.setOnClickListener(cancelBrand);
            lsvOptions.setOnItemClickListener(listener);
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            // This static method reaches the logger through the instance passed in, not through a
            // field of its own.
            detector.logger.reportError(detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.GeneralI), e.getMessage());
        }
    }

    /**
     * A plain information dialog with one OK button, used for warnings such as missing Bluetooth.
     * It is static, so listener classes can call it with the instance, and the OK listener gets
     * the dialog to close it.
     */
    public static void showInfoDialog(PelsaVo detector, Activity activity, String information) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            // setup the required textviews
            final TextView whatsNew = (TextView) dialog.findViewById(R.id.whatsNew);
            final TextView content = (TextView) dialog.findViewById(R.id.dwnTXTInfo);
            // setup the required buttons
            final Button btnOK = (Button) dialog.findViewById(R.id.diainfoBTNOK);
            // format the view
            content.setText(information);
            // The heading always uses the GeneralInfo string; only the body text changes between
            // calls.
            whatsNew.setText(detector.context.getString(R.string.GeneralInfo));
            //link the required actions
            btnOK.setOnClickListener(new InfoCloseListener(detector, dialog));
            //display the view
            dialog.show();
        } catch (Exception exc) {
            detector.logger.reportError(detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.GeneralO), exc.getMessage());
        }
    }

    /**
     * Offers to open the label designer after a printer has been configured. The settings
     * parameter hides the field, so its handlers report the object passed in. The local context
     * and layout hide their fields too, so the layout field is never touched.
     */
    public void showDesignDialog(final Activity activity, final PrinterSettings settings){
        try {
            // This line still reads the context field, because the local copy is declared on the
            // next line.
            String message = context.getString(R.string.PelsaVo_DesignLabel);
            Context context =  this.context;
            // create a dialog with the requested parameters
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(context.getString(R.string.GeneralInfo));
            // create a message with an icon and a text
            TextView text = new TextView(activity);
            // The message is built in code, not from a layout: an icon at index 0 and the text at
            // index 1 of a LinearLayout, which is horizontal by default.
            LinearLayout layout = new LinearLayout(activity);
            ImageView icon  = new ImageView(activity);
            // set the image resource
            icon.setImageResource(R.drawable.icon_info);
            // compose the message
            text.setTextColor(context.getResources().getColor(R.color.ble_button_backcolor));
            // Text size 16 is in scaled pixels, the unit setTextSize uses by default.
            text.setTextSize(16);
            text.setText(message);
            // when the layout is composed, start the layout in another container
            layout.addView(icon,0);
            // Both children must be added first. addView gives each child default LinearLayout
            // parameters, which are MarginLayoutParams, and the size and margin lines below depend
            // on that. Before addView, getLayoutParams would return null and the cast would fail.
            // The 80 and the margin values are raw pixels, not density-independent units.
            layout.addView(text,1);
            //define the image parameter
            (icon.getLayoutParams()).height = 80;
            (icon.getLayoutParams()).width = 80;
            //adjust the parameters
            ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).setMargins(10, 15, 10, 10);
            // define the view
            dialog.setView(layout);
            // Yes records the answer, closes the alert, starts the label properties screen with an
            // origin extra, and finishes the calling activity so Back does not return to it.
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener(){
                public void onClick(final DialogInterface dialoginterface, int i){
                    //record the users' answer
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)), TextAppender.appendResource(context, R.string.GeneralYES,
                            new StringBuilder().append(context.getString(R.string.GeneralDesign)).append(separator)), null, emptyValue);
                    // The alert is cancelled before the activity is started and finished, so it is
                    // not left attached to an activity that is going away.
                    dialoginterface.cancel();
                    //go to the label design activity (activity)
                    Intent newActivity = new Intent(context, LabelPropertiesActivity.class);
                    // Both the key and the value are resource strings, so any screen reading this
                    // extra has to use the zPassOrigin resource as its key.
                    newActivity.putExtra(context.getString(R.string.zPassOrigin), context.getString(R.string.zPassOriginPrintLabels));
                    activity.startActivity(newActivity);
                    activity.finish();
                }
            });
            // No only records the answer and closes the alert; the saved printer stays as it is.
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener(){ //record the users' answer
                public void onClick(final DialogInterface dialoginterface, int i){
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.GeneralNO, new StringBuilder().append(context.getString(R.string.GeneralDesign)).append(separator)), null, emptyValue);
                    dialoginterface.cancel();
                }
            });
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralB), e.getMessage());
        }
    }

    /**
     * Entry point for when no usable printer is set. It resolves the settings in order: the
     * argument, then the stored default printer, then a new empty PrinterSettings. It stores them
     * in the shared field and asks whether to start the setup flow.
     */
    public void showNotConfiguredDialog(final Activity activity, PrinterSettings theSettings) {
        //the settings can be null, so load the default printer if it is necessary
        if (theSettings == null) {
            // A database failure here is outside the try below, so it reaches the caller instead
            // of the logger.
            PrinterDatabase printer = new PrinterDatabase(context);
            theSettings = printer.getDefaultPrinter();
        }
        // The second null check covers an empty database, so this method never leaves the settings
        // field null and later handlers can dereference it.
        if (theSettings == null){ // fall back to empty settings
            theSettings = new PrinterSettings();
        }
        // The assignment happens before the try, so it holds even if building the alert fails.
        settings = theSettings;
        try {
            // show custom dialog. show that a manual printer setup is still possible
            String message = context.getString(R.string.NOTICE_PrinterNotConfiguredDialog);
            Context context = this.context;
            // create a dialog with the requested parameters
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // The alert reuses the code-built icon-and-text layout from showDesignDialog, with a
            // warning title instead.
            dialog.setTitle(context.getString(R.string.GeneralWarning));
            // create a message with an icon and a text
            TextView text = new TextView(activity);
            LinearLayout layout = new LinearLayout(activity);
            ImageView icon = new ImageView(activity);
            // set the image resource
            icon.setImageResource(R.drawable.icon_info);
            // compose the message
            text.setTextColor(context.getResources().getColor(R.color.ble_button_backcolor));
            text.setTextSize(16);
            text.setText(message);
            // when the layout is composed, start the layout in another container
            layout.addView(icon, 0);
            // As in showDesignDialog, both children are added before their layout parameters are
            // read.
            layout.addView(text, 1);
            //define the image parameter
            (icon.getLayoutParams()).height = 80;
            (icon.getLayoutParams()).width = 80;
            //adjust the parameters
            ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).setMargins(10, 15, 10, 10);
            // define the view
            dialog.setView(layout);
            // Yes opens the group dialog first and then cancels this alert. Both reports in this
            // alert pass null as the settings argument, unlike the reports in the rest of the
            // flow.
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialoginterface, int i) {
                    //record the users' answer
                    reporter.collectBehaviour(null, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.GeneralYES, new StringBuilder().append(context.getString(R.string.ACTIVITY_APL_TXTSetPrinter)).append(separator)), null, emptyValue);
                    //Call the function to perform the settings (showGroupDialog)
                    showGroupDialog(activity);
                    //invoke the "cancel" method to get out of this sequence
                    dialoginterface.cancel();
                }
            });
            // No records the answer and closes; the settings field keeps the value resolved above.
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() { //record the users' answer
                public void onClick(final DialogInterface dialoginterface, int i) {
                    reporter.collectBehaviour(null, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.GeneralNO, new StringBuilder().append(context.getString(R.string.ACTIVITY_APL_TXTSetPrinter)).append(separator)), null, emptyValue);
                    dialoginterface.cancel();
                }
            });
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralB), e.getMessage());
        }
    }

    /**
     * Returns true when one of the checks below fails and false otherwise, so true marks settings
     * that cannot be used. Null input falls back to the stored default printer.
     */
    public boolean isValidSettings(PrinterSettings thePrinter){
        boolean invalidSettings = false;
        try {
            // The local variable hides the field, so these checks never read or change the shared
            // settings unless they are the object passed in.
            PrinterSettings settings = thePrinter;
            // check for a null setting -> grab the default printer
            if (settings == null) {
                PrinterDatabase printersDb = new PrinterDatabase(context);
                settings = printersDb.getDefaultPrinter();
            }
            //Empty device
            invalidSettings = settings.port.equals(context.getString(R.string.LIST_Values_PrinterPortBluetooth)) &&
                    (settings.ipAddress.equals(context.getString(R.string.GeneralDefault))) ? true : false;
            // Ethernet check: the result is true when ipAddress still equals the IP placeholder
            // from the Ethernet handler, or when it lacks the point string. For example, Ethernet
            // with the placeholder gives true at the first test. Each ternary keeps the earlier
            // value when its own test fails, so a later test never turns true back into false.
            if(settings.port.equals(context.getString(R.string.LIST_Values_PrinterPortEthernet))){
                invalidSettings = settings.ipAddress.equals(context.getString(R.string.ACTIVITY_APP_TXTPrinterIPDefault)) ? true : invalidSettings;
                invalidSettings = !settings.ipAddress.contains(context.getString(R.string.GeneralPoint)) ? true : invalidSettings;
            }
        } catch (Exception e){
            // If settings are still null after the default lookup, or port or ipAddress is null,
            // the dereference throws. The error is logged and false is returned, the same answer
            // as for usable settings.
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralA), e.getMessage());
        }
        return invalidSettings;
    }

    /**
     * Ethernet step. Four text fields hold the parts of the address and are shared by the check,
     * continue and search listeners; cancel and back only need the dialog.
     */
    private void showConnectionDialog(Activity activity){ //asks for IP address to connect
        try {
            // create the dialog to enter the printer's IP address
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Uses its own IP-address layout, whose ids differ from the option dialogs.
            dialog.setContentView(R.layout.dialog_ip_address);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_ip_TXTTitle);
            final EditText txtIp1 = (EditText) dialog.findViewById(R.id.dialog_ip_TXTIp1);
            final EditText txtIp2 = (EditText) dialog.findViewById(R.id.dialog_ip_TXTIp2);
            final EditText txtIp3 = (EditText) dialog.findViewById(R.id.dialog_ip_TXTIp3);
            final EditText txtIp4 = (EditText) dialog.findViewById(R.id.dialog_ip_TXTIp4);
            final Button btnBack = (Button) dialog.findViewById(R.id.dialog_ip_BTN1);
            final Button btnContinue = (Button) dialog.findViewById(R.id.dialog_ip_BTN2);
            final Button btnCheck = (Button) dialog.findViewById(R.id.dialog_ip_BTN3);
            final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_ip_BTN4);
            final Button btnSearch = (Button) dialog.findViewById(R.id.dialog_ip_BTN5);
            //format elements
            txtTitle.setText(context.getString(R.string.APP_IPRequired));
            btnBack.setText(context.getString(R.string.GeneralBack));
            btnContinue.setText(context.getString(R.string.GeneralContinue));
            btnCheck.setText(context.getString(R.string.PelsaVo_CheckIP));
            btnSearch.setText(context.getString(R.string.PelsaVo_FindPrinters));
            //setup actions
            IpCheckListener checkIP = new IpCheckListener(this, txtIp1, txtIp2, txtIp3, txtIp4, activity);
            IpContinueListener saveIP = new IpContinueListener(this, txtIp1, txtIp2, txtIp3, txtIp4, activity, dialog);
            CancelDialogListener cancelDialog = new CancelDialogListener(this, dialog);
            IpBackListener backToMenu = new IpBackListener(this, activity, dialog);
            PrinterSearchListener search = new PrinterSearchListener(this, activity, txtIp1, txtIp2, txtIp3, txtIp4);
            // Back, continue, check, cancel and search each get a separate listener object, all
            // built around this instance.
            btnBack.setOnClickListener(backToMenu);
            btnContinue.setOnClickListener(saveIP);
            btnCheck.setOnClickListener(checkIP);
            btnCancel.setOnClickListener(cancelDialog);
            btnSearch.setOnClickListener(search);
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralE), e.getMessage());
        }
    }

    /**
     * USB step for a printer on an OTG cable. The check listener only needs the activity, while
     * continue, cancel and back also get this dialog so they can close it.
     */
    private void showUSBDialog(final Activity activity){//shows menus to detect a connection through a usb cable
        try {
            // create the dialog to detect a printer through an OTG cable
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_image_with_texts_and_four_buttons);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_it_TXTTitle);
            final TextView txtDescription = (TextView) dialog.findViewById(R.id.dialog_it_TXTDesc);
            final ImageView imgOption = (ImageView) dialog.findViewById(R.id.dialog_it_IMGOption);
            // The cable image is set right after lookup, before the texts, so it appears as soon
            // as the dialog is shown.
            imgOption.setImageDrawable(context.getResources().getDrawable(R.drawable.cable_otg));
            final Button btnCheck = (Button) dialog.findViewById(R.id.dialog_it_BTN1);
            final Button btnBack = (Button) dialog.findViewById(R.id.dialog_it_BTN2);
            final Button btnContinue = (Button) dialog.findViewById(R.id.dialog_it_BTN3);
            final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_it_BTN4);
            //format the items
            txtTitle.setText(context.getString(R.string.PelsaVo_OTGCable));
            txtDescription.setText(context.getString(R.string.PelsaVo_OTGDetect));
            btnCheck.setText(context.getString(R.string.PelsaVo_DetectPrinter));
            btnBack.setText(context.getString(R.string.GeneralBack));
            btnContinue.setText(context.getString(R.string.GeneralContinue));
            btnCancel.setText(context.getString(R.string.GeneralCancel));
            //define the control handlers
            UsbCheckListener checkCable = new UsbCheckListener(this, activity);
            UsbContinueListener proceedButton = new UsbContinueListener(this, activity, dialog);
            UsbCancelListener cancel = new UsbCancelListener(this, dialog);
            UsbBackListener back = new UsbBackListener(this, activity, dialog);
            //link the control actions to each button
            btnCheck.setOnClickListener(checkCable);
            btnBack.setOnClickListener(back);
            btnContinue.setOnClickListener(proceedButton);
            btnCancel.setOnClickListener(cancel);
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralG), e.getMessage());
        }
    }

    /// Prints a sample label and then asks the user to confirm the result.
    public static void runSamplePrint(PelsaVo detector, final Activity activity, final Button buttonToChange) {
        // Static so that dialogs and listeners can start a test with only the instance. The steps
        // run in order: start the tracker on the attached layout, build the sample document, run a
        // PrintTask on it, then open the result dialog as soon as execute() returns.
        try { //record the report
            PrintTaskTracker network = new PrintTaskTracker(detector.context);
            // The tracker is still created and given to PrintTask when layout is null; only its
            // start on a layout is skipped.
            if (detector.layout != null) {
                // display the progress bar and disable the rest of the interface
                network.start(detector.layout);
            }
            //create the sample label (the "print" function)
            SampleLabelBuilder printerLabel = new SampleLabelBuilder(detector.context, detector.context.getString(R.string.LabelSampleTest));
            // mDocument is set from createLabelConfig before InitTestLabels runs on the same
            // builder; the cast below relies on mDocument still holding a Document2.
            printerLabel.mDocument = new Document2(printerLabel.createLabelConfig());
            printerLabel.InitTestLabels();
            //print the sample label
            new PrintTask(detector.settings, (Document2) printerLabel.mDocument, detector.context.getString(R.string.GeneralOne), detector.context, activity, false,
                    detector.context.getString(R.string.GeneralEmpty), network).execute();
            //display the dialog asking to confirm the test
            detector.showTestResultDialog(activity, buttonToChange);
        } catch (Exception e) {
            // A failure anywhere in the chain, including the tracker start, is logged, and the
            // result dialog is not opened.
            detector.logger.reportError(detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.GeneralP), e.getMessage());
        }
    }

    /**
     * Asks whether the sample label came out right. Yes hides nextButton and No shows it, each
     * with a toast. Reprint calls runSamplePrint, which opens a new copy of this dialog, and then
     * cancels the current one.
     */
    public final void showTestResultDialog(final Activity activity, final Button nextButton){
        try {//create the dialog
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_two_buttons_one_image);
            //capture the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_towi_TXTTitle);
            // The title and image are set once; the three buttons carry the only choices.
            txtTitle.setText(context.getString(R.string.PelsaVo_TestResultQuestion)); //was the printer prints correctly?
            final Button btnYes = (Button) dialog.findViewById(R.id.dialog_towi_BTN1);
            final Button btnNo = (Button) dialog.findViewById(R.id.dialog_towi_BTN2);
            final Button btnPrint = (Button) dialog.findViewById(R.id.dialog_towi_BTN3);
            //format
            btnYes.setText(context.getString(R.string.GeneralYES));
            btnNo.setText(context.getString(R.string.GeneralNO));
            btnPrint.setText(context.getString(R.string.PelsaVo_ReprintTestLabel)); //print a model label that allows to know
            ((ImageView) dialog.findViewById(R.id.dialog_towi_Image1)).setImageDrawable(context.getResources().getDrawable(R.drawable.print_test_result));
            //link the onclick actions for each button
            final View.OnClickListener printYes = new View.OnClickListener() {
                // Yes records an OK answer under the test-print label. nextButton must not be
                // null, or this handler throws outside any try.
                public void onClick(View v) { //the label was printed correctly. There is time to proceed
                    //launch a toast and capture the report
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.GeneralOK, new StringBuilder().append(context.getString(R.string.PelsaVo_TestPrint)).append(separator)), null, emptyValue);
                    nextButton.setVisibility(View.GONE);
                    // The local context is the same object as the field; showToast receives it
                    // twice.
                    Context context = PelsaVo.this.context;
                    ToastUtils.showToast(context, R.string.PelsaVo_Success, context, Toast.LENGTH_LONG);
                    dialog.cancel();
                } // onclick
            };
            final View.OnClickListener printNo = new View.OnClickListener() {
                // No records the answer and makes nextButton visible again, so after a failed test
                // the user keeps a way to continue.
                public void onClick(View v) { //the label was not printed correctly
                    //launch a toast and capture the report
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.GeneralNO, new StringBuilder().append(context.getString(R.string.PelsaVo_TestPrint)).append(separator)), null, emptyValue);
                    Context context = PelsaVo.this.context;
                    ToastUtils.showToast(context, R.string.PelsaVo_CheckSettings, context, Toast.LENGTH_LONG);
                    nextButton.setVisibility(View.VISIBLE);
                    dialog.cancel();
                } // onclick
            };

            final View.OnClickListener printFunction = new View.OnClickListener() {
                // Reprint records its own label before starting another test print.
                public void onClick(View v) { //print the test label again
                    //capture the report
                    reporter.collectBehaviour(settings, TextAppender.appendResource(context, R.string.zClassNamePelsaVo, new StringBuilder().append(emptyValue).append(emptyValue)),
                            TextAppender.appendResource(context, R.string.General_Reprint, new StringBuilder().append(context.getString(R.string.PelsaVo_TestPrint)).append(separator)), null, emptyValue);
                    //really print (runSamplePrint)
                    runSamplePrint(PelsaVo.this, activity, nextButton);
                    // Cancel comes after runSamplePrint, so the new result dialog exists before
                    // the old one closes. If building the new one fails, that failure is logged
                    // and only the old one closes.
                    dialog.cancel();
                } // onclick
            };
            //link the actions to the buttons
            btnYes.setOnClickListener(printYes);
            // Each button has exactly one handler, and every handler ends by cancelling this
            // dialog.
            btnNo.setOnClickListener(printNo);
            btnPrint.setOnClickListener(printFunction);
            //show the dialog
            dialog.show();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralÑ), e.getMessage());
        }
    }

    /**
     * Bluetooth device step. It lists the names of bonded devices and connects five buttons, plus
     * taps on the list, to listener classes that share the list and the selected-printer view.
     */
    private void showBluetoothDialog(Activity activity){
        try {
            // The local context hides the field with the same value, used for every string below.
            Context context = this.context;
            // create the dialog to select a paired Bluetooth printer
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_listview_and_five_buttons);
            //link the view elements
            final TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_lf_TXTTitle);
            final TextView txtOption1 = (TextView) dialog.findViewById(R.id.dialog_lf_Selection1);
            final TextView txtSelectedPrinter = (TextView) dialog.findViewById(R.id.dialog_lf_Selection2);
            final ListView lsvOptions = (ListView) dialog.findViewById(R.id.dialog_lf_LSV);
            final Button btnPair = (Button) dialog.findViewById(R.id.dialog_lf_Btn1);
            final Button btnRefresh = (Button) dialog.findViewById(R.id.dialog_lf_Btn2);
            final Button btnBack = (Button) dialog.findViewById(R.id.dialog_lf_Btn3);
            final Button btnContinue = (Button) dialog.findViewById(R.id.dialog_lf_Btn4);
            final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_lf_Btn5);
            //format the elements
            txtTitle.setText(context.getString(R.string.PelsaVo_BluetoothTitle));
            txtOption1.setText(context.getString(R.string.GeneralSelectedPrinter));
            btnPair.setText(context.getString(R.string.PelsaVo_PairNew));
            btnRefresh.setText(context.getString(R.string.PelsaVo_RefreshList));
            btnBack.setText(context.getString(R.string.GeneralBack));
            btnContinue.setText(context.getString(R.string.GeneralContinue));
            btnCancel.setText(context.getString(R.string.GeneralCancel));
            //list the names of the paired devices
            List<String> pairedPrinters = new ArrayList<>();
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no adapter the list just stays empty; the port dialog only opens this dialog
            // when an adapter exists. Devices with a null name are skipped, so the list can be
            // shorter than the bonded set, and a device is identified by its name alone.
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
                if (bondedDevices.size() > 0) {
                    for (BluetoothDevice device : bondedDevices) {
                        if (device.getName() != null)
                            pairedPrinters.add(device.getName());
                    }
                }
            }
            // The adapter wraps the list built above, filled once when the dialog opens; the
            // refresh listener gets the list view so it can act on it later.
            lsvOptions.setAdapter(new ArrayAdapter<String>(context, R.layout.listitem_custom, pairedPrinters));
            //setup the action listeners for each view component
            BluetoothPairListener pairNewDevice = new BluetoothPairListener(this, activity);
            BluetoothRefreshListener refreshList = new BluetoothRefreshListener(this, activity, lsvOptions);
            BluetoothCancelListener cancelButton = new BluetoothCancelListener(this, dialog);
            BluetoothBackListener backButton = new BluetoothBackListener(this, activity, dialog);
            BluetoothSelectListener continueButton = new BluetoothSelectListener(this, txtSelectedPrinter, activity, dialog);
            // The list view and the selected-printer view are each passed to two listeners, so
            // those listeners work on the same widgets this dialog shows.
            BluetoothItemClickListener listener = new BluetoothItemClickListener(this, lsvOptions, txtSelectedPrinter);
            //link the the eventhandlers to each view element
            btnPair.setOnClickListener(pairNewDevice);
            btnRefresh.setOnClickListener(refreshList);
            btnBack.setOnClickListener(backButton);
            btnContinue.setOnClickListener(continueButton);
            btnCancel.setOnClickListener(cancelButton);
            lsvOptions.setOnItemClickListener(listener);
            //show the dialog
            dialog.show();
        } catch (Exception e){
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralH), e.getMessage());
        }
    }

    /**
     * Fills the display name, manufacturer and model from a device description by testing it
     * against resource strings. Every test is a separate if, so all of them run and the last match
     * decides. A description that matches an early ticket string and a later brand string ends
     * with the later brand's values, and no match leaves manufacturer and model unchanged.
     */
    public void detectPrinterModel(String printerDetails, PrinterSettings printerSettings){ //fills the printer brand and model from the printer's description
        try { //captures the printer information to record the correct details
            // The display name is replaced only while it still equals the GeneralDefault string,
            // so a name set earlier survives repeated detection.
            if (printerSettings.getDisplayName().equals(context.getString(R.string.GeneralDefault))) { //no display name yet
                printerSettings.setDisplayName(printerDetails);
            }
            //ticket printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_58HB6))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("58HB6");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_58Printer))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Generic Tickets Printer");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_AF230))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("AF-230");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_B11))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("B11");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_B21))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("B21");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_Baypage))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("P8 Baypage");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_Blueprint))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Blueprint M58");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_BMAU32))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("BMAU32");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_Generic))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Generic Tickets Printer");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_BBP58E))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("BBP 58E");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_BellaV))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("BellaV ZCS");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_CC410))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("CC410");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_D11))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("D11");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_D30))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("D30");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_DP30))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("DP30");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_DPP350))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("DPP-350");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_EQ11))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("EQ11");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_EP5802AI))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("EP5802AI");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_G5))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("G5");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_GL_1020))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("GoLink GL-1020");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_GL_28))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("GoLink GL-28");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_HS58))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("HSPOS HS-58HUAI");
            }
            // Two detection strings lead to one model here; either one is enough.
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_HS802a)) ||
                    printerDetails.contains(context.getString(R.string.PrinterDetectTickets_HS802b))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("HS-802");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_Jolimark))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Jolimark TP510");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_JLP352))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("JLP-352");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_JP58H))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("JP58H");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_KP1025))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Knup KP-1025");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_LR200M))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("LR200M");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_MP58C1))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MP-58C1");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_MP80))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MP-80");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_MPTII))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MPT-II");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_MTPII))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MTP-II");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_MTPIII))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MTP-III");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_MTP2))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MTP-2");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_MTP3))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("MTP-3");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_NP100))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("NP100");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_P11))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("P11");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_P20a))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("P20a");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_Peripage))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("PeriPage");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_Poooli))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Poooli");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_QR285A))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("QR285A");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_QR380A))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("QR380A");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_QSPrinter))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("QSPrinter");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_RG_MLP80A))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RG MLP-80A");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_RDC58S))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RD-C58S");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_RDG80))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RD-G80");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_RP58))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RP58");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTicket_RPP02))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RPP02");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_RPP300))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("RPP300");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTickets_ZycoxXT423))) {
                printerSettings.setManufacturer("Ticket - Receipts printer");
                printerSettings.setModel("Zicox XT423");
            }
            //4Barcode printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetect4Barcode_2B_2023))) {
                printerSettings.setManufacturer("4Barcode");
                printerSettings.setModel("4Barcode 2B-2023B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetect4Barcode_4B_2033))) {
                printerSettings.setManufacturer("4Barcode");
                printerSettings.setModel("4Barcode 4B-2033PA");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetect4Barcode_4B_2054))) {
                printerSettings.setManufacturer("4Barcode");
                printerSettings.setModel("4Barcode 4B-2054");
            }
            //BeePrt
            if (printerDetails.contains(context.getString(R.string.PrinterDetectBeePrt_BY245))) {
                printerSettings.setManufacturer("BeePrt");
                printerSettings.setModel("BeePrt BY-245");
            }
            //Bixolon printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectBixolon_SLPDX220B))) {
                printerSettings.setManufacturer("Bixolon");
                printerSettings.setModel("Bixolon SLP-DX220");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectBixolon_SPPR200III))) {
                printerSettings.setManufacturer("Bixolon");
                printerSettings.setModel("Bixolon SPP-R200III");
            }
            //Brother printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectBrother_RJ4250))) {
                printerSettings.setManufacturer("Brother");
                printerSettings.setModel("Brother RJ-4250WB");
            }
            //CAB Eos 2 300
            if (printerDetails.contains(context.getString(R.string.PrinterDetectCAB_EOS2_300))) {
                printerSettings.setManufacturer("Cab");
                printerSettings.setModel("Cab Eos2 300");
            }
            //Datecs printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectDatecs_DPP255))) {
                printerSettings.setManufacturer("Datecs");
                printerSettings.setModel("Datecs DPP-255");
            }
            //Godex printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectGodex_RT700i))) {
                printerSettings.setManufacturer("Godex");
                printerSettings.setModel("Godex RT700i");
            }
            //GPrinter printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectGPrinter_1324D))) {
                printerSettings.setManufacturer("GPrinter");
                printerSettings.setModel("GPrinter GP-1324D");
            }
            //Honeywell printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectHonneywell_MPD31D))) {
                printerSettings.setManufacturer("Honeywell");
                printerSettings.setModel("Honeywell MPD31D");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectHonneywell_RP2))) {
                printerSettings.setManufacturer("Honeywell");
                printerSettings.setModel("Honeywell RP2");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectHonneywell_RP4))) {
                printerSettings.setManufacturer("Honeywell");
                printerSettings.setModel("Honeywell RP4");
            }
            //Intermec printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectIntermec_PB51))) {
                printerSettings.setManufacturer("Intermec");
                printerSettings.setModel("Intermec PB50");
            }
            //Milestone printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTL5801))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-L5801");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTL58d))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-L58D");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP10))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P10");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP108d))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P108D");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP16L))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P19L");
            }
            // Either of two detection strings selects the same model.
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP28L)) ||
                    printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP29L))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P29L");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP58D))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P58D");
            }
            // Again two strings lead to one model, so a description containing either gets the
            // same result.
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP58F)) ||
                    printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP58L))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P58F");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP8001))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P8001");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP8009))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P8009");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectMilestone_MHTP80F))) {
                printerSettings.setManufacturer("Milestone");
                printerSettings.setModel("Milestone MHT-P80F");
            }
            //SATO printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectSato_General))) {
                // Brands with a single general detection string give every matching description
                // that one model.
                printerSettings.setManufacturer("Sato");
                printerSettings.setModel("Sato Lt408");
            }
            //SNBC printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectSNBC_P33))) {
                printerSettings.setManufacturer("SNBC");
                printerSettings.setModel("SNBC BTP-P33");
            }
            //TSC printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectTSC_RFBHS))) {
                printerSettings.setManufacturer("TSC");
                printerSettings.setModel("TSC Alpha-2R");
            }
            //Toshiba printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectToshiba_General))) {
                printerSettings.setManufacturer("Tec");
                printerSettings.setModel("B-EX4T1");
            }
            //XPrinter printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP236B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-236B");
            }
            // Each of these tests can still override the ones above, because matching never stops
            // early.
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP320B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-P323B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP323B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-P323B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP365B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-365B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP370B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-370B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP420B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-420B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP460B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-470B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_DT108B))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-DT108B");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_P210))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-P210");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectXprinter_XP58iih))) {
                printerSettings.setManufacturer("XPrinter");
                printerSettings.setModel("XPrinter XP-58iih");
            }
            //Zebra printers
            if (printerDetails.contains(context.getString(R.string.PrinterDetectZebra_RW420))) {
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra RW420");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectZebra_QLn220))) {
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra QLn 220");
            }
            if (printerDetails.contains(context.getString(R.string.PrinterDetectZebra_Zq630))) {
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZQ630");
            }
            // The remaining tests use startsWith instead of contains, so the string has to open
            // the description. The general prefix is tested before the specific ones, so a
            // description that starts with both the general prefix and a later model prefix ends
            // with the later model.
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_General))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra QLn 220");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zt410_1)) ||
                    printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zt410_2))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZT410 200 dpi");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zq520_1)) ||
                    printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zq520_1)) ||
                    printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zq520_3))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZQ520");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zq520_4))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZQ510");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_Zq320_1))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZQ320");
            }
            // Either of two prefixes selects the same model.
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_ZD620_1)) ||
                    printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_ZD620_2))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZD620");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_ZD420_1)) ||
                    printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_ZD420_2))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZD420");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_ZD410_1))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra ZD410");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_QLn420_1))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra QLn 420");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_QLn320_1))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra QLn 320");
            }
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_QLn220_1))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra QLn 220");
            }
            // This is the last test, so a description matching its prefix keeps this model
            // whatever matched earlier.
            if(printerDetails.startsWith(context.getString(R.string.PrinterDetectZebra_GK420))){
                printerSettings.setManufacturer("Zebra");
                printerSettings.setModel("Zebra GK420t");
            }
        } catch (Exception e){ //if there is no information, keep the original brand of the printer
            // Any exception, such as a null description or a null display name, is logged, and the
            // assignments made before it stay in place.
            logger.reportError(context.getString(R.string.zClassNamePelsaVo), context.getString(R.string.GeneralQ), e.getMessage());
        }
    }
}

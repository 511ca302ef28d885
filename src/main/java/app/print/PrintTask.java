/*
 * Turns a document into printer command data and delivers it over the printer's port as an
 * AsyncTask job. generateData loads the driver config for the printer's brand and model, then
 * picks one builder by the config's language name or takes presetData, and leaves the result in
 * printData. sendToPrinter passes printData to the Ethernet, Wincentral, Bluetooth, USB or Android
 * print path that printer.port selects. Progress and failure go through the PrintTaskTracker in
 * callback, and the public fields are rewritten as a run goes on.
 */
package app.print;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import talvorix.posters.R;

import app.canvas.LabelRenderer;
import app.database.ConfigDbHelper;
import app.label.PrinterLabelComposer;
import app.label.CpclLabelBuilder;
import app.label.EscPosPosterBuilder;
import app.label.LabelBuilder;
import app.label.LabelCommandBuilder;
import app.label.LabelCommandBuilder2;
import app.label.LabelCommandBuilder3;
import app.label.LabelCommandBuilder4;
import app.label.LabelCommandBuilder5;
import app.label.LabelCommands;
import app.label.LabelScriptBuilder;
import app.label.LabelScriptBuilder2;
import app.label.PosterBinaryEncoder;
import app.label.TsplLabelWriter;
import app.label.ZplBuilder;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.LabelFormat;
import app.printer.EthernetPrintTask;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import bluetooth.printer.BluetoothPrinterConnector;
import printing.BitmapPrinter;
import usb.UsbWriter;

import java.util.ArrayList;

/**
 * Builds printer command data for a document and sends it over the printer's configured port.
 * doInBackground runs generateData and then, unless a builder threw, sendToPrinter, so the fields
 * set during generation (printData, fromTemplate, encoding, checkStatus) decide how the data is
 * sent.
 */
public class PrintTask extends AsyncTask {

    /**
     * Target printer. Its port selects the transport, and its brand and model select the driver
     * config. When it is null, generateData returns early and sendToPrinter fails the tracker with
     * the missing-printer warning.
     */
    public PrinterSettings printer;
    public app.model.Document2 settings;
    /**
     * Output of generateData and payload of sendToPrinter. The Wincentral branch prefixes header
     * lines to it in place.
     */
    public String printData = "";
    /**
     * When true, generateData runs no builder and copies presetData into printData unchanged. The
     * driver config is still loaded first, so a null printer still stops generation.
     */
    public boolean usePreset;
    public String presetData;
    /**
     * Written only when checkStatus is set. It holds the PrinterConnection status message on
     * Ethernet, or the connector's targetName on Bluetooth.
     */
    public String lastStatus = "";
    /**
     * Passed as text to every builder. Only the ESC-POS branch also parses it.
     */
    public String copyCount;
    public Context context;
    public Activity activity;
    /**
     * Set true by every builder branch and passed to the Ethernet and Bluetooth transports. The
     * Wincentral branch forces it back to false.
     */
    public boolean fromTemplate = false;
    /**
     * Once generateData gets past the driver config, this ends up false. The status queries in
     * sendToPrinter run only if it is set again before that call.
     */
    public boolean checkStatus = false;
    public ErrorReporter errorReporter;
    /**
     * Charset name handed to the transports. It is UTF-8 unless a builder branch picks a codepage
     * resource: the ISO one for most languages, the Windows1252 one for Evolis.
     */
    public String encoding = "UTF-8";
    /**
     * doInBackground reads this right after generateData, and false aborts the run with an error
     * notice. generateData's outer catch clears it, and the status checks in sendToPrinter
     * overwrite it.
     */
    public boolean printerOk = true;
    /**
     * Shared tracker. Its statusMessage is set per stage, and fail or finish ends the job.
     */
    public PrintTaskTracker callback;
    /**
     * True when printer.port equals the Bluetooth LE resource value. Only the DirectProtocol,
     * DTPLPortable, DTPL and ZPL builders receive it.
     */
    public boolean isBluetoothLE = false;

    /**
     * Stores every argument and creates a fresh tracker for the activity. A null printer throws at
     * the port comparison after all fields are assigned, and the catch reports it.
     */
    public PrintTask(PrinterSettings printer, Document2 settings, String copyCount, Context context, Activity activity, boolean usePreset, String presetData) {
        try {
            this.context = context;
            this.printer = printer;
            this.settings = settings;
            this.copyCount = copyCount;
            this.activity = activity;
            this.usePreset = usePreset;
            this.presetData = presetData;
            this.callback = new PrintTaskTracker(activity);
            this.errorReporter = new ErrorReporter(context);

            if (printer.port.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
                this.isBluetoothLE = true;
            }
        } catch (Exception e) {
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralF), e.getMessage());
        }
    }

    /**
     * Minimal setup with no printer, copy count or preset. Until printer is assigned, generateData
     * and sendToPrinter both stop with a missing-printer report.
     */
    public PrintTask(Activity activity, Context context, Document2 settings) {
        try {
            this.context = context;
            this.settings = settings;
            this.activity = activity;
            this.callback = new PrintTaskTracker(activity);
            this.errorReporter = new ErrorReporter(context);
        } catch (Exception e) {
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralF), e.getMessage());
        }
    }

    /**
     * Same setup as the first constructor, but it reports progress to the caller's tracker instead
     * of a new one.
     */
    public PrintTask(PrinterSettings printer, Document2 settings, String copyCount, Context context, Activity activity, boolean usePreset, String presetData, PrintTaskTracker callback) {
        try {
            this.context = context;
            this.printer = printer;
            this.settings = settings;
            this.copyCount = copyCount;
            this.activity = activity;
            this.usePreset = usePreset;
            this.presetData = presetData;
            this.callback = callback;
            this.errorReporter = new ErrorReporter(context);

            if (printer.port.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
                this.isBluetoothLE = true;
            }
        } catch (Exception e) {
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralF), e.getMessage());
        }
    }

    /**
     * Each port value is tested in its own if block rather than an else-if chain. A port that
     * matches no resource string sends nothing and leaves the tracker untouched. Exceptions that a
     * branch does not catch itself are reported, and the tracker is failed with the generic
     * printing notice.
     */
    public void sendToPrinter() {

        try {
            String portType = "";
            try {
                // Reading the port doubles as the null check on printer. A NullPointerException
                // here fails the tracker with the missing-printer warning.
                portType = printer.port;
            } catch (NullPointerException e) {
                errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralB), e.getMessage());
                callback.fail(context.getString(R.string.WARNING_PrinterDoesntExists));
                return;
            }

            //ETHERNET
            if (portType.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortEthernet)) == true) {
                // The status query goes over its own PrinterConnection before the data and fills
                // printerOk and lastStatus. The print below starts whatever they hold.
                if ((checkStatus == true)) {
                    PrinterConnection printerConnection = new PrinterConnection(context, printer, "PRINTER_STATUS");
                    printerConnection.print();
                    printerOk = printerConnection.unknownStatus;
                    lastStatus = printerConnection.statusMessage;
                }
                try {
                    // portNumber must parse as an int. A bad value, or any failure building or
                    // starting the task, is caught here, reported, and fails the tracker with the
                    // configuration warning.
                    new EthernetPrintTask(printer.ipAddress, Integer.parseInt(printer.portNumber), printData, fromTemplate, encoding, false, context, callback).execute();
                } catch (Exception e) {
                    errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralC), e.getMessage());
                    callback.fail(context.getString(R.string.WARNING_ConfigurationCommWrong));
                    e.printStackTrace();
                }
            }

            //WINCENTRAL
            if (portType.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortParallel)) == true
                    || portType.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortSerial)) == true) {
                // Parallel and serial printers are not written to directly. The data goes over
                // Ethernet to the address stored under WincentralIP and WincentralPort, prefixed
                // with header lines that carry the printer name. It is sent with fromTemplate
                // false whatever the language was. A missing or non-numeric port throws, and the
                // outer catch reports it and fails the tracker.
                ConfigDbHelper helper = new ConfigDbHelper(context);
                String address = helper.getConfigValue("WincentralIP");
                String port = helper.getConfigValue("WincentralPort");
                String prepend = "!¡!¡!PRINT\r\n" + "!¡!¡!PRINTERNAME" + printer.name + "\r\n";
                printData = prepend + printData;
                fromTemplate = false;
                new EthernetPrintTask(address, Integer.parseInt(port), printData, fromTemplate, encoding, checkStatus, context, callback).execute();
            }

            //Bluetooth
            if (portType.equals(context.getString(R.string.LIST_Values_PrinterPortBluetooth)) == true) {
                // findPairedPrinter starts the Bluetooth work. The status fields are read right
                // after it returns, so they hold whatever the connector set during that call.
                BluetoothPrinterConnector bluetoothPrintTask = new BluetoothPrinterConnector(context, printer, printData, checkStatus, activity, fromTemplate, encoding, false, callback);
                bluetoothPrintTask.findPairedPrinter();

                if (checkStatus) {
                    printerOk = bluetoothPrintTask.available;
                    lastStatus = bluetoothPrintTask.targetName;
                }
            }

            //USB
            if (portType.equals(context.getString(R.string.LIST_Values_PrinterPortUSB)) == true) {
                // USB delivery begins with a permission request. UsbWriter gets the brand and
                // encoding but not fromTemplate.
                UsbWriter usbPrint = new UsbWriter(context, printData, printer.brand, encoding, callback);
                usbPrint.requestUsbPermission();
            }


            //Android printing framework
            if (portType.equals(context.getString(R.string.LIST_Values_PrinterPortAndroidManager)) == true) {
                // This path does not send printData. It renders the document to a bitmap and marks
                // the status as delegated.
                callback.statusMessage = context.getString(R.string.PrintResult_PrintoutDelegated);
                LabelRenderer renderer = new LabelRenderer(context, settings, true, this.printer);
                // Pixel size is 8 times the static LabelFormat dimension parsed as a double, then
                // truncated. For example, a width of "50.55" gives 404.4, which becomes 404. A
                // non-numeric dimension throws into the outer catch.
                int width = (int)(8.0 * Double.parseDouble(LabelFormat.labelWidth));
                int height = (int)(8.0 * Double.parseDouble(LabelFormat.labelHeight));
                ArrayList<String> xOffs = new ArrayList<>();
                renderer.drawLabel(null, false, false, xOffs, width, height);
                Bitmap label = renderer.bitmap;

                // The tracker finishes only when the print framework reports completion through
                // this callback.
                BitmapPrinter.CompletionCallback finish = new BitmapPrinter.CompletionCallback() {
                    @Override
                    public void onComplete() {
                        callback.finish();
                    }
                };

                BitmapPrinter printHelper = new BitmapPrinter(activity);
                printHelper.scaleMode = 1;
                printHelper.print(context.getApplicationInfo().name, label, finish);
            }
        } catch (Exception e) {
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralH), e.getMessage());
            callback.fail(context.getString(R.string.NOTICE_ErrorPrinting));
        }
    }

    /**
     * Returns printData, or an empty or error resource string when it stops early. doInBackground
     * ignores the return value and relies on the fields. The config's resolution field holds the
     * language name, and each recognised name runs one builder that sets printData, fromTemplate
     * and encoding. An unrecognised name leaves printData and the flags as they were, so
     * sendToPrinter sends the existing printData, which is empty on a fresh instance.
     */
    public String generateData() {

        String language = "";
        PrinterConfig driverConfig;

        try {
            try {
                driverConfig = new PrinterConfig(context, printer.brand, printer.model);
                checkStatus = driverConfig.network;
                checkStatus = false;        //disabled business logic
            } catch (NullPointerException e) {
                errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralA), e.getMessage());
                Toast.makeText(context, context.getResources().getString(R.string.WARNING_PrinterDoesntExists), Toast.LENGTH_SHORT).show();
                // printerOk is left true here, so doInBackground still calls sendToPrinter. With a
                // null printer, that call then fails the tracker as well.
                return context.getString(R.string.GeneralEmpty);
            }

            language = driverConfig.resolution;

            if (usePreset == false) {
                // A null language returns the error string, but printerOk stays true, so
                // doInBackground still sends the unchanged printData.
                if (language == null) {
                    return context.getString(R.string.GeneralError);
                }

                // Matching is exact and case-sensitive. Every branch tests different literals, so
                // at most one builder runs per call.
                if (language.equals("CVP")) {
                    LabelScriptBuilder scriptCreator = new LabelScriptBuilder(printer, settings, copyCount, context);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("brotherPL")) {
                    PrinterLabelComposer scriptCreator = new PrinterLabelComposer(printer, settings, copyCount, context);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("DirectProtocol")) {
                    LabelScriptBuilder2 scriptCreator = new LabelScriptBuilder2(printer, settings, copyCount, context, isBluetoothLE);
                    printData = scriptCreator.script;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("DTPLPortable")) {
                    LabelCommandBuilder2 scriptCreator = new LabelCommandBuilder2(printer, settings, copyCount, context, isBluetoothLE);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("DTPL")) {
                    LabelCommands commandsCreator = new LabelCommands(printer, settings, copyCount, context, isBluetoothLE);
                    printData = commandsCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("TSPL")) {
                    TsplLabelWriter writer = new TsplLabelWriter(printer, settings, copyCount, context);
                    printData = writer.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("CABPL")) {
                    LabelCommandBuilder scriptCreator = new LabelCommandBuilder(printer, settings, copyCount, context);
                    System.out.println(scriptCreator.commandBuffer);
                    printData = scriptCreator.commandBuffer;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("ArgoxPPLB")) {
                    // LabelBuilder is given false for its thermal flag on this path.
                    boolean isThermalPrinter = false;

                    LabelBuilder scriptCreator = new LabelBuilder(printer, settings, copyCount, context, isThermalPrinter);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("ZPL") || language.equals("ZPL")) {
                    ZplBuilder scriptCreator = new ZplBuilder(printer, settings, copyCount, context, this.isBluetoothLE);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("Tec")) {
                    LabelCommandBuilder5 scriptCreator = new LabelCommandBuilder5(printer, settings, copyCount, context);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("STP")) {
                    LabelCommandBuilder4 scriptCreator = new LabelCommandBuilder4(printer, settings, copyCount, context);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("ESC-POS")) {
                    EscPosPosterBuilder scriptCreator = new EscPosPosterBuilder(printer, settings, copyCount, context);

                    // the parsed value is not used
                    try {
                        Integer i = Integer.parseInt(copyCount);
                    } catch (Exception e) {
                    }

                    printData = scriptCreator.result;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("EZPL")) {
                    LabelCommandBuilder3 scriptCreator = new LabelCommandBuilder3(printer, settings, copyCount, context, false);
                    printData = scriptCreator.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                if (language.equals("CPCL")) {
                    CpclLabelBuilder builder = new CpclLabelBuilder(printer, settings, copyCount, context);
                    printData = builder.output;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageISO);
                }

                // Evolis is the one branch that takes the Windows1252 codepage resource, and its
                // builder's result is read from binaryData.
                if (language.equals("Evolis")) {
                    PosterBinaryEncoder encoder = new PosterBinaryEncoder(printer, settings, copyCount, context);
                    printData = encoder.binaryData;
                    fromTemplate = true;
                    encoding = context.getString(R.string.zConfigCodepageWindows1252);
                }

                if (language.equals("Android Print Manager")) {
                    // The print-manager branch of sendToPrinter renders the document itself and
                    // never reads printData.
                    printData = context.getString(R.string.GeneralEmpty);
                }
            } else {
                // A preset skips every builder, so fromTemplate and encoding keep their current
                // values, which are false and UTF-8 on a fresh instance.
                printData = presetData;
            }
        } catch (Exception e) {
            // If a builder throws before assigning, printData keeps whatever it held before, so
            // printerOk is cleared and doInBackground sends nothing.
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralG), e.getMessage());
            printerOk = false;
            return context.getString(R.string.GeneralEmpty);
        }
        return printData;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {

            callback.statusMessage = context.getString(R.string.PrintTaskGeneratingLabel);

            this.generateData();
            if (!printerOk) {
                callback.fail(context.getString(R.string.NOTICE_ErrorPrinting));
                return null;
            }

            callback.statusMessage = context.getString(R.string.PrintTaskSendingLabelToPrinter);

            this.sendToPrinter();

        } catch (Exception e) {
            errorReporter.reportError(context.getString(R.string.zClassNamePrintoutGenerator), context.getString(R.string.GeneralI), e.getMessage());
        }
        return null;
    }
}

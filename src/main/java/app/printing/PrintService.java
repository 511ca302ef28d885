/*
 * A started Android service that watches a configured folder or file and prints each detected PDF
 * as a label on the default printer. onCreate reads the settings once and starts two timers. Every
 * 5 s, on the main thread, the first creates and starts a PdfFileObserver unless observerStarting
 * is set; every 500 ms the second records the observer's string form. When the observer fires,
 * printPdf renders the first PDF page to a saved bitmap, builds printJob from a LabelFormat and an
 * ImageItem, and posts an app.print.PrintTask. observerStarting is shared with PdfFileObserver,
 * which clears it so a new observer can be created.
 */
package app.printing;

import app.listeners.NumberStrings;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import talvorix.posters.R;

import app.model.Document2;
import app.model.ImageItem;
import app.model.LabelFormat;
import app.database.PrinterDatabase;
import app.canvas.BitmapSaver;
import app.canvas.PdfBitmapLoader;
import app.logging.ErrorReporter;
import app.print.PrintTaskTracker;
import app.legacy.LegacyConfig;
import app.db.LabelExporter;
import app.db.LabelFileManager;
import app.pelsavo.PrinterSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PrintService extends Service {

    /**
     * Started at the beginning of each printPdf call and handed to every app.print.PrintTask built
     * there.
     */
    public PrintTaskTracker printerManager;

    // Settings
    public LegacyConfig settings;
    /**
     * Holds a folder path in folder mode and a single file path otherwise; set once in onCreate.
     */
    public String pdfFolderPath;
    public boolean folderMode;
    /**
     * These label settings are raw strings read once in onCreate; printPdf parses width and height
     * as doubles, so they must be numeric.
     */
    public String labelRotation;
    public String labelWidth;
    public String labelHeight;
    public String labelScale;
    public String labelType;

    public ErrorReporter errorLogger;

    public FileObserver observer;
    public TimerTask observerStartTask;

    /**
     * Replaced on each successful pass of printPdf; when a pass fails it keeps its previous value.
     */
    public Document2 printJob;

    public String observerState;
    public TimerTask statusTask;

    private Timer observerStartTimer;
    private Timer statusTimer;

    public final Handler mainHandler = new Handler();

    /**
     * Set true on the main thread when an observer is created; it stays true after a successful
     * start, so later timer ticks do nothing until PdfFileObserver resets it.
     */
    public boolean observerStarting = false;

    /**
     * Records the detection and its time in settings, then needs a default printer with a name and
     * an IP address. It loads the first page bitmap, saves it, builds printJob and posts the
     * print. Any failure shows NOTICE_ErrorPrinting and skips the post.
     */
    public static void printPdf(PrintService service, String pdfPath) {
        // Formats the current time as day-month-year and 24-hour clock in the device's default
        // locale.
        String dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                .format(new Date());
        service.settings.saveSetting(
                service.getString(R.string.zAutomationPDFDetected),
                service.getString(R.string.AA_Detected),
                service.getString(R.string.zConfigOldS9)
        );
        service.settings.saveSetting(
                service.getString(R.string.zAutomationLastPDFPrinted),
                dateTime,
                service.getString(R.string.zConfigOldS9)
        );

        // Delay a little bit before print
        try {
            // This sleep blocks whatever thread runs printPdf, which is the main thread when
            // PdfFileObserver posts the call.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            service.errorLogger.reportError(
                    PrintService.class.getSimpleName(),
                    new Object() {}.getClass().getEnclosingMethod().getName(),
                    e.getMessage()
            );
            e.printStackTrace();
        }

        String jobName = service.getString(R.string.GeneralOne);
        // A fresh PrinterDatabase is opened each call, so a changed default printer is picked up
        // on the next PDF.
        PrinterSettings defaultPrinter = new PrinterDatabase(service.getApplicationContext()).getDefaultPrinter();
        if (
                (defaultPrinter != null) &&
                        (defaultPrinter.name != null) &&
                        (defaultPrinter.ipAddress != null)
        ) {
            Toast.makeText(service.getApplicationContext(), service.getString(R.string.NOTICE_PrintGeneratingLabel), Toast.LENGTH_SHORT).show();

            service.printerManager.start(null);

            // Takes the text after the last '/'; with no '/', lastIndexOf gives -1 and the whole
            // path is used.
            String fileName = pdfPath.substring(pdfPath.lastIndexOf("/") + 1);
            String heightString = service.labelHeight;
            String widthString = service.labelWidth;
            String labelRotation = service.labelRotation;
            String labelType = service.labelType;
            String labelScale = service.labelScale;
            // The size settings are parsed as doubles and truncated, so "50.8" becomes 50; a
            // non-numeric setting throws NumberFormatException out of printPdf. The final 8 is the
            // same factor applied to the label size at the adjust-scale step.
            PdfBitmapLoader loader = new PdfBitmapLoader(
                    service.getApplicationContext(),
                    pdfPath,
                    (int)Double.parseDouble(widthString),
                    (int)Double.parseDouble(heightString),
                    labelScale,
                    labelRotation,
                    8
            );

            // Get PDF bitmap
            Bitmap bitmap = null;
            // A null list leaves bitmap null. An empty list throws IndexOutOfBoundsException,
            // which is reported and also leaves bitmap null.
            if ((loader.loadBitmaps() != null)) {
                try {
                    if (loader.loadBitmaps().get(0) != null) {
                        bitmap = loader.loadBitmaps().get(0);
                    }
                } catch (IndexOutOfBoundsException e) {
                    service.errorLogger.reportError(
                            PrintService.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );
                }
            }
            if ((loader.loadBitmaps() != null)) {
                try {
                    if (loader.loadBitmaps().get(0) != null) {
                        bitmap = loader.loadBitmaps().get(0);
                    }
                } catch (IndexOutOfBoundsException e) {
                    service.errorLogger.reportError(
                            PrintService.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );
                    // Resetting here guarantees that an empty list ends with no bitmap, which
                    // sends the flow to the error Toast below.
                    bitmap = null;
                }
            }

            // Gates only the final post; the app.print.PrintTask below is still constructed when
            // this is true.
            Boolean errorPrinting = false;
            if (bitmap == null) {
                Toast.makeText(service.getApplicationContext(), service.getString(R.string.NOTICE_ErrorPrinting), Toast.LENGTH_LONG).show();
                errorPrinting = true;
            } else {
                // Make temporary label
                BitmapSaver bitmapSaver = new BitmapSaver(service.getApplicationContext(),
                        bitmap, fileName);
                try {
                    bitmapSaver.save();
                } catch (Exception e) {
                    Toast.makeText(service.getApplicationContext(), service.getString(R.string.NOTICE_ErrorPrinting), Toast.LENGTH_LONG).show();
                    errorPrinting = true;
                    service.errorLogger.reportError(
                            PrintService.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );
                }
                // savedPath is null when the file could not be written: that is a failed save too.
                if (bitmapSaver.savedPath == null) {
                    errorPrinting = true;
                }
                if (!errorPrinting) {
                    String imageURI = bitmapSaver.savedPath;
                    // String.replace removes every dot, so "label.pdf" becomes "labelpdf".
                    String labelName = fileName.replace(".", "");
                    // By default the ImageItem size is swapped: its width comes from heightString
                    // and its height from widthString. Rotation 180 or 270 restores the unswapped
                    // order below.
                    String labelWidth = NumberStrings.addToString(heightString, 1);
                    String labelHeight = NumberStrings.addToString(widthString, 1);
                    // Both branches save rotation 0, so only the width and height passed to the
                    // ImageItem differ by rotation.
                    String labelRotationToSave = service.getString(R.string.LIST_Values_LabelRotation0);
                    if (
                            labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation180)) ||
                            labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation270))

                    ) {
                        // Will be rotated and needs to be modified
                        labelRotationToSave = service.getString(R.string.LIST_Values_LabelRotation0);
                        labelWidth = NumberStrings.addToString(widthString, 1);
                        labelHeight = NumberStrings.addToString(heightString, 1);
                    }
                    // LabelFormat gets the unmodified width and height strings; only the ImageItem
                    // receives the swapped or scaled values.
                    LabelFormat labelFormat = new LabelFormat(service.getApplicationContext(), labelName, widthString, heightString,
                            service.getString(R.string.GeneralOne), labelType, labelRotationToSave,
                            service.getString(R.string.GeneralOne), service.getString(R.string.GeneralNO), service.getString(R.string.ColorWhite));
                    service.printJob = new Document2(labelFormat);
                    // Adjust-scale mode compares aspect ratios. Label 50×25 gives internal
                    // 400×200; with a page of 800×400, scaleW = 2 and scaleH = 2, so scale = 1 and
                    // the ≥ 1 branch is taken.
                    if (labelScale.equals(service.getString(R.string.LIST_Values_DocumentAdjustScale))) {

                        double labelInternalWidth = Double.parseDouble(widthString) * 8;
                        double labelInternalHeight = Double.parseDouble(heightString) * 8;
                        double scaleH = loader.pageHeight / labelInternalHeight;
                        double scaleW = loader.pageWidth / labelInternalWidth;
                        double scale = scaleW / scaleH;
                        // When scale ≥ 1 the page is relatively wider. One side is fixed from a
                        // setting and the other is derived from the page ratio: with rotation 0
                        // and labelHeight parsing to 51 on an 800×400 page, labelWidth = 51 / 800
                        // × 400 = 25.5.
                        if (scale >= 1) {
                            if (
                                labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation90)) ||
                                labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation270))
                            ) {
                                labelWidth = NumberStrings.addToString(heightString, 1);
                                labelHeight = Double.toString((Double.parseDouble(labelWidth) / loader.pageWidth) * loader.pageHeight);
                            } else {
                                labelHeight = NumberStrings.addToString(widthString, 1);
                                labelWidth = Double.toString((Double.parseDouble(labelHeight) / loader.pageWidth) * loader.pageHeight);
                            }
                        } else {
                            // The page is relatively taller, so the derived side divides by
                            // pageHeight and multiplies by pageWidth instead.
                            if (
                                labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation90)) ||
                                labelRotation.equals(service.getString(R.string.LIST_Values_LabelRotation270))
                            ) {
                                labelHeight = NumberStrings.addToString(widthString, 1);
                                labelWidth = Double.toString((Double.parseDouble(labelHeight) / loader.pageHeight) * loader.pageWidth);
                            } else {
                                labelWidth = NumberStrings.addToString(heightString, 1);
                                labelHeight = Double.toString((Double.parseDouble(labelWidth) / loader.pageHeight) * loader.pageWidth);
                            }
                        }
                    }
                    // Points the image at the saved bitmap file and carries the size computed
                    // above.
                    ImageItem img = new ImageItem(labelName, labelName, labelName, "1", "1", "0",
                            labelWidth, labelHeight, imageURI, "SAVED", service.getString(R.string.GeneralYES));
                    service.printJob.images.add(img);

                    LabelExporter labelExporter = new LabelExporter(service.printJob, labelName,
                            service.getApplicationContext(), bitmap);
                    // The export is prepared before deleteLabel runs for the same labelName.
                    labelExporter.prepareLabelUri();
                    LabelFileManager deleteLabel = new LabelFileManager(service.getApplicationContext(),
                            "LABEL", labelName, "", "");
                    deleteLabel.deleteLabel();
                }
            }
            // Receives service.printJob, which on an error path may still be the job from an
            // earlier call.
            app.print.PrintTask pt = new app.print.PrintTask(
                    defaultPrinter,
                    service.printJob,
                    jobName,
                    service.getApplicationContext(),
                    null,
                    false,
                    null,
                    service.printerManager
            );
            if (!errorPrinting) {
                // new Handler() binds to the calling thread's looper, so printPdf must run on a
                // looper thread such as the main one. The wrapper calls execute() when the message
                // is handled.
                new Handler().post(new PrintTask(service, pt));
            }
        } else {
            // Reached when there is no default printer or it lacks a name or an IP address;
            // nothing is printed.
            Toast.makeText(
                    service.getApplicationContext(),
                    service.getString(R.string.NOTICE_PrinterNotConfigured),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    public PrintService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        this.errorLogger = new ErrorReporter(
                this.getApplicationContext()
        );
        this.settings = new LegacyConfig(
                this.getApplicationContext()
        );
        // The automation mode decides whether pdfFolderPath comes from the folder setting or the
        // file setting; PdfFileObserver reacts to different events in each mode.
        if (
                this.settings.getValue(
                        this.getString(
                                R.string.zDBConfigPDFAutomationMode
                        )
                ).equals(
                        this.getString(
                                R.string.GeneralFolder
                        )
                )
        ) {
            folderMode = true;
            this.pdfFolderPath = this.settings.getValue(
                    this.getString(
                            R.string.zDBConfigPDFAutomationFolder
                    )
            );
        } else {
            folderMode = false;
            this.pdfFolderPath = this.settings.getValue(
                    this.getString(
                            R.string.zDBConfigPDFAutomationFile
                    )
            );
        }
        this.labelRotation = this.settings.getValue("documentLabelRotation");
        this.labelWidth = this.settings.getValue("labelDefaultWidth");
        this.labelHeight = this.settings.getValue("labelDefaultHeight");
        this.labelScale = this.settings.getValue("documentLabelScale");
        this.labelType = this.settings.getValue(this.getString(R.string.zAutomationPDFLabelType));

        this.printerManager = new PrintTaskTracker(this.getApplicationContext());

        // Runs on the Timer thread and posts its work to mainHandler, so the observerStarting
        // check and observer creation happen on the main thread.
        this.observerStartTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!observerStarting) {
                            try {
                                observerStarting = true;
                                // Watches every event type; PdfFileObserver filters for MOVED_TO
                                // or DELETE_SELF according to folderMode.
                                observer = new PdfFileObserver(
                                        PrintService.this,
                                        pdfFolderPath,
                                        FileObserver.ALL_EVENTS
                                );
                                observer.startWatching();
                            } catch (Exception e) {
                                errorLogger.reportError(
                                        PrintService.class.getSimpleName(),
                                        new Object() {}.getClass().getEnclosingMethod().getName(),
                                        e.getMessage()
                                );
                                // A failed start clears the flag so the next 5-second tick
                                // retries.
                                observerStarting = false;
                            }
                        }
                    }
                });
            }
        };
        this.observerStartTimer = new Timer();
        // The first attempt runs at once, then every 5000 ms for the life of the service.
        this.observerStartTimer.scheduleAtFixedRate(
                this.observerStartTask,
                0,
                5000
        );

        // Runs on its own Timer thread every 500 ms, reading observer without synchronisation and
        // printing its string to standard output.
        this.statusTask = new TimerTask() {
            @Override
            public void run() {
                if (observer != null) {
                    observerState = observer.toString();
                    System.out.println(observerState);
                }
            }
        };
        this.statusTimer = new Timer();
        this.statusTimer.scheduleAtFixedRate(
                this.statusTask,
                0,
                500
        );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled first so that no new runnables are posted, then pending main-thread
        // callbacks are removed, and only then is watching stopped.
        if (observerStartTimer != null) {
            observerStartTimer.cancel();
        }
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (observer != null) {
            observer.stopWatching();
        }
        super.onDestroy();
    }
}

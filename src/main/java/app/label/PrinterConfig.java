package app.label;

import android.content.Context;

import app.database.PrinterDatabase;
import app.pelsavo.PrinterSettings;

import java.util.TreeMap;

/**
 * Holds the printer objects used to generate label commands.
 */
public class PrinterConfig {

    /**
     * Fields are plain Object; their runtime types depend on the constructor used, so readers must
     * cast accordingly.
     */
    public Object appContext;
    public Object printerManager;
    public Object profile;
    public Object driverProfile;
    public Object protocol;

    /**
     * Constructs the configuration for the provided printer name.
     *
     * @param context     context whose application context is kept
     * @param printerName printer name kept with the configuration
     */
    public PrinterConfig(Context context, String printerName) {
        this.appContext = context.getApplicationContext();
        // Here printerManager holds the name string and profile an empty map, unlike the other
        // constructor.
        this.printerManager = printerName;
        this.profile = new TreeMap<>();
    }

    /**
     * Initializes the protocol for the currently active printer.
     *
     * @param context the application or activity context
     */
    public PrinterConfig(Context context) {
        // Stores the context as given, not its application context.
        this.appContext = context;
        // Get printer config
        PrinterDatabase printerDatabase = new PrinterDatabase(context);
        this.printerManager = printerDatabase;
        PrinterSettings settings = printerDatabase.getDefaultPrinter();
        this.profile = settings;
        // Detect if found, if not use default value.
        if (settings != null && settings.brand != null && settings.model != null) {
            // Device profile
            app.pelsavo.PrinterConfig config = new app.pelsavo.PrinterConfig(context, settings.brand, settings.model);
            this.driverProfile = config;
            // Command protocol
            this.protocol = new PrinterLanguage(config.resolution);
        } else {
            // Device profile If there's no printer set in the database generate default one.
            app.pelsavo.PrinterConfig config = new app.pelsavo.PrinterConfig(context, "Zebra", "Zebra GK420t");
            // Used when there is no default printer or it lacks brand or model; driverProfile and
            // protocol are then never null.
            this.driverProfile = config;
            // Command protocol
            this.protocol = new PrinterLanguage("ZPL");
        }
    }
}

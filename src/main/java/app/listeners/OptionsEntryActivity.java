package app.listeners;

/**
 * Holds no state. Its class is referenced when logging distributor check errors of PrinterOptionsActivity.
 */
public class OptionsEntryActivity {
    public OptionsEntryActivity() {}
}

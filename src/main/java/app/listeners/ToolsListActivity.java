package app.listeners;

/**
 * Holds no state. Its class is referenced when logging onCreate errors of LicenseActivity.
 */
public class ToolsListActivity {
    public ToolsListActivity() {}
}

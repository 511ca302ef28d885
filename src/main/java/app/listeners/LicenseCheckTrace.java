package app.listeners;

/**
 * Holds no state. Its class is named when reporting errors, so the report carries the method name.
 */
public class LicenseCheckTrace {
    public LicenseCheckTrace() {}
}

package app.listeners;

/**
 * Holds no state. Its class name is reported when the printer ping check fails.
 */
public class PingCheck {
    public PingCheck() {}
}

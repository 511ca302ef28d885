package app.listeners;

/**
 * Holds no state. Its class is referenced when logging onCreate errors of the license and editor menus.
 */
public class MethodNameMarker {
    public MethodNameMarker() {}
}

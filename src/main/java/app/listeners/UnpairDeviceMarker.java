package app.listeners;

/**
 * Holds no state. Its class is referenced when logging device unpair errors.
 */
public class UnpairDeviceMarker {
    public UnpairDeviceMarker() {}
}

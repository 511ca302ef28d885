/*
 * Empty class whose simple name labels discovered-device handling failures in logs.
 */
package app.listeners;

public class FoundDeviceMarker {
    public FoundDeviceMarker() {}
}

/*
 * Empty class whose simple name labels receiver unregistration failures in logs.
 */
package app.listeners;

public class ReceiverUnregisterMarker {
    public ReceiverUnregisterMarker() {}
}

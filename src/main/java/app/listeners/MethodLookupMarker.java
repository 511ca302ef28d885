package app.listeners;

/**
 * Holds no state. Its class is referenced when logging PairTask lookup errors.
 */
public class MethodLookupMarker {
    public MethodLookupMarker() {}
}

package app.listeners;

/**
 * Holds no state. Error reports name the place by this class's simple name.
 */
public class InvocationTargetMarker {
    public InvocationTargetMarker() {}
}

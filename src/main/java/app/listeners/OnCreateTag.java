package app.listeners;

/**
 * Holds no state. Its class is referenced when logging VideoTutorialsActivity onCreate errors.
 */
public class OnCreateTag {
    public OnCreateTag() {}
}

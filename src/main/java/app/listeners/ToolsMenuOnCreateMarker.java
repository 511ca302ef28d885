package app.listeners;

/**
 * Holds no state. Its class is referenced when logging ToolsMenuActivity onCreate errors.
 */
public class ToolsMenuOnCreateMarker {
    public ToolsMenuOnCreateMarker() {}
}

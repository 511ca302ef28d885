package app.listeners;

/**
 * Marker class whose enclosing method is looked up for error reports.
 */
public class OnCreateMarker {}

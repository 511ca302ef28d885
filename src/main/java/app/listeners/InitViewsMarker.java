package app.listeners;

// Referenced for its enclosing method name in error reports.
public class InitViewsMarker {}

package app.listeners;

// Marker class used when reporting errors
public class ClickBindingHelper {
}

package app.print;

// Marker class referenced when reporting general errors.
public class GeneralErrorHandler {}

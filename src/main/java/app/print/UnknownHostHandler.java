package app.print;

// Marker class referenced when reporting unknown host errors.
public class UnknownHostHandler {}

package app.print;

// Marker class referenced when reporting I/O errors.
public class IoErrorHandler {}

package app.print;

// Marker class referenced when reporting socket close errors.
public class SocketCloseHandler {}

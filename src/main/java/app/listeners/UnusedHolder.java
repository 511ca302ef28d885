package app.listeners;

/**
 * Empty placeholder class.
 */
public class UnusedHolder {}

package app.logging;

/**
 * Empty class, named only in ErrorReporter's error logging.
 */
public class CountryProvider {
}

package app.logging;

/**
 * Empty class, named only in error reports of the country lookup of the licence registration.
 */
public class CountryLookup {
}

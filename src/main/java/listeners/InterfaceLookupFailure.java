package listeners;

/**
 * Marker class named in error reports.
 */
public class InterfaceLookupFailure {
}

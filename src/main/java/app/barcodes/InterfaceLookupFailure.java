package app.barcodes;

/**
 * Marker class used to reference a failed database interface lookup while logging.
 */
public class InterfaceLookupFailure {
}

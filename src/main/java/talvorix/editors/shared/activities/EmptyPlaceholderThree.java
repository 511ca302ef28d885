package talvorix.editors.shared.activities;

/**
 * Marker class used when reporting file loading errors.
 */
public class EmptyPlaceholderThree {
}

/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.listeners;

public class ReservedPlaceholder {
}

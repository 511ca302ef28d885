/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.listeners;

public class PlaceholderT5 {
}

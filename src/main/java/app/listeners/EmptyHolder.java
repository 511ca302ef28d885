/*
 * Declares a public class in this package with no fields or methods.
 */
package app.listeners;

public class EmptyHolder {
}

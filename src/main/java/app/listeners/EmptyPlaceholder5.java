/*
 * Empty class with no fields or methods.
 */
package app.listeners;

public class EmptyPlaceholder5 {
}

/*
 * Declares an empty public class with no members or behavior.
 */
package app.listeners;

public class EmptyPlaceholder6 {
}

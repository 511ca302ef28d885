/*
 * Declares an empty class with no declared fields, constructors or methods.
 */
package app.listeners;

public class UnusedStub {
}

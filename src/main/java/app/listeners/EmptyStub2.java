/*
 * Declares an empty class that has no fields or methods.
 */
package app.listeners;

public class EmptyStub2 {
}

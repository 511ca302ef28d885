/*
 * Empty class with no fields or methods.
 */
package app.listeners;

public class Placeholder2 {
}

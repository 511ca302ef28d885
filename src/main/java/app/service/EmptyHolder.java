/*
 * Declares a public class with no fields or methods.
 */
package app.service;

public class EmptyHolder {
}

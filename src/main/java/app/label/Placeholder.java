/*
 * Declares an empty public class with no fields or methods.
 */
package app.label;

public class Placeholder {}

/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package app.listeners;

public class PlaceholderB {}

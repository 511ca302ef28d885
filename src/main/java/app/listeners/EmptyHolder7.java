/*
 * Public class with no fields or methods, only the implicit default constructor.
 */
package app.listeners;

public class EmptyHolder7 {}

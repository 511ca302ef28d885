/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package app.listeners;

public class EmptyHolder9
{
}

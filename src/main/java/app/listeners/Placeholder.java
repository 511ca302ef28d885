/*
 * Empty class with no fields or methods; it defines only a type name.
 */
package app.listeners;

public class Placeholder  {

}

/*
 * Empty class whose simple name tags incrementCounter failures in ErrorLogger.
 */
package app.logging;

public class MenuAnchor {
}

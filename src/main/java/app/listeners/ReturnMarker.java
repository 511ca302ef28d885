/*
 * Empty class; VariableDateOffsetActivity uses only its simple name as an error-report label.
 */
package app.listeners;

public class ReturnMarker {
}

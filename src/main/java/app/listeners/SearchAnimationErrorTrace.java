/*
 * Empty marker whose simple name tags errors raised while the search blink reschedules.
 */
package app.listeners;

public class SearchAnimationErrorTrace {}

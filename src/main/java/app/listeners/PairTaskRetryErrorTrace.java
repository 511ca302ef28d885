/*
 * Empty marker whose simple name tags errors raised while the pair loop reschedules.
 */
package app.listeners;

public class PairTaskRetryErrorTrace {}

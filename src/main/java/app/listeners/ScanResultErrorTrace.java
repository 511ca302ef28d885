/*
 * Empty marker whose simple name tags errors raised while adding LE scan results.
 */
package app.listeners;

public class ScanResultErrorTrace {}

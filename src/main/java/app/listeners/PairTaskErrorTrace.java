/*
 * Empty marker whose simple name tags pair-loop errors in logger reports.
 */
package app.listeners;

public class PairTaskErrorTrace {}

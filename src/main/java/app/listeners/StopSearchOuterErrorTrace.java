/*
 * Empty marker whose simple name tags the other errors caught in stopSearch.
 */
package app.listeners;

public class StopSearchOuterErrorTrace {}

/*
 * Empty marker whose simple name tags errors raised while starting the device search.
 */
package app.listeners;

public class StartSearchErrorTrace {}

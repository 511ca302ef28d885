/*
 * Empty marker whose simple name tags errors raised when stopSearch disconnects the service.
 */
package app.listeners;

public class StopSearchErrorTrace {}

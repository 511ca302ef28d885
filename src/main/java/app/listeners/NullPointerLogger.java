/*
 * Passes the exception's message to ErrorReporter.reportError along with x and y, then prints the
 * stack trace.
 */
package app.listeners;

import app.logging.ErrorReporter;

public final class NullPointerLogger
{
	public static void logNullPointer(NullPointerException e, ErrorReporter error, String x, String y)
	{
		error.reportError(x, y, e.getMessage());
		e.printStackTrace();
	}
}

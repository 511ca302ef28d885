/*
 * Reports an exception's message through the given ErrorReporter under the container and info
 * strings, then prints the stack trace.
 */
package app.listeners;

import app.logging.ErrorReporter;

public final class ErrorLogger {

    public static void logError(Exception ex, ErrorReporter logger, String container, String info) {

        logger.reportError(container, info, ex.getMessage());
        ex.printStackTrace();

    }

}

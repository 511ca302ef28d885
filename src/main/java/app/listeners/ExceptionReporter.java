/*
 * Reports an IOException's message through the given ErrorReporter under the supplied directory
 * and method names, then prints its stack trace to standard error.
 */
package app.listeners;

import app.logging.ErrorReporter;

import java.io.IOException;

public final class ExceptionReporter {

    public static void report(
            IOException e,
            ErrorReporter errorReporter,
            String directoryName,
            String methodName
    ) {
        errorReporter.reportError(
                directoryName,
                methodName,
                e.getMessage()
        );
        e.printStackTrace();
    }
}

/*
 * Formats an exception's message through an error context and passes it, with a class and method
 * name, to an error reporter.
 */
package app.legacy;

import app.database.ErrorContext;
import app.logging.ErrorReporter;

public final class ConfigErrorReporter {
    public static void reportError(Exception exception, ErrorContext context, ErrorReporter reporter, String className, String methodName) {
        reporter.reportError(className, methodName, context.format(exception.getMessage()));
    }

    /**
     * Forwards unchanged to reportError, so both entry points report the same way.
     */
    public static void report(Exception exception, ErrorContext context, ErrorReporter reporter, String className, String methodName) {
        reportError(exception, context, reporter, className, methodName);
    }
}

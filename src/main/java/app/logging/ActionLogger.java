package app.logging;

import android.content.Context;

import app.pelsavo.PrinterSettings;

/**
 * The listeners' name for a {@link BehaviourReporter}: records one user action per call.
 */
public class ActionLogger extends BehaviourReporter {

    public ActionLogger(Context context) {
        super(context);
    }

    public void logAction(PrinterSettings printer, String className, String functionId, Object document, String observation) {
        collectBehaviour(printer, className, functionId, document, observation);
    }
}

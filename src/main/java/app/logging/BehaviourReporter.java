package app.logging;

import android.content.Context;
import android.util.Log;

import app.pelsavo.PrinterSettings;

/**
 * Collects what the user does: each call records one event (screen, function, printer, whether a
 * document was involved, an observation) with the device and the app version, in the system log
 * under the tag "Behaviour". The last record stays in {@link #lastRecord}.
 */
public class BehaviourReporter {

    public static final String TAG = "Behaviour";

    public Context context;
    public String lastRecord;

    public BehaviourReporter(Context context) {
        this.context = context;
    }

    /**
     * @param printer the printer in use, or null
     * @param className the screen or class where the event happened
     * @param functionId the function the user chose
     * @param document the document in use (a Document2), or null
     * @param observation free text, such as the number of labels, or null
     */
    public void collectBehaviour(PrinterSettings printer, String className, String functionId, Object document, String observation) {
        StringBuilder record = new StringBuilder();
        record.append("class=").append(className);
        record.append(" function=").append(functionId);
        if (printer != null) {
            record.append(" printer=").append(printer.name).append(' ').append(printer.brand).append(' ').append(printer.model);
        }
        record.append(" document=").append(document != null);
        if (observation != null) {
            record.append(" observation=").append(observation);
        }
        record.append(" device=").append(new DeviceIdProvider(0).getDeviceId());
        record.append(" version=").append(new app.service.VersionChecker(context).versionName);
        lastRecord = record.toString();
        Log.i(TAG, lastRecord);
    }
}

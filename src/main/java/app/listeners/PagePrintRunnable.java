/*
 * Prints one page for the print documents activity: it starts the status panel, sets a page n /
 * total message, runs the print task and then, except for the USB port, waits until the panel
 * reports completion or an error. Bluetooth printers get a further 600 ms pause after that.
 */
package app.listeners;

import android.os.SystemClock;

import talvorix.posters.R;

import app.print.PrintTask;
import app.print.PrintTaskTracker;

public class PagePrintRunnable implements Runnable {
    public final PrintDocumentsActivity activity;
    public final int index;
    public final PrintTask task;

    public PagePrintRunnable(PrintDocumentsActivity activity, int index,
            PrintTask task) {
        this.activity = activity;
        this.index = index;
        this.task = task;
    }

    @Override
    public void run() {
        activity.printStatusPanel.start(activity.printStatusLayout);
        // index is zero-based, so index 0 shows as page 1; the total is labelList.size() - 1, so a
        // list of 5 shows 1 / 4.
        activity.printStatusPanel.statusMessage = activity.getString(R.string.GeneralPage) + " " + (index + 1) + " / " + (activity.labelList.size() - 1);
        this.task.execute();

        if (!activity.selectedPrinter.port.equals(activity.getString(R.string.LIST_Values_PrinterPortUSB))) {
            // Wait until the print task has completed or failed
            PrintTaskTracker printStatusPanel;
            // The panel is re-read on every pass and the loop spins with no sleep until completed
            // or hasError is true, blocking this thread until then.
            do {
                printStatusPanel = activity.printStatusPanel;
            } while (!printStatusPanel.completed && !printStatusPanel.hasError);
        }
        if (activity.selectedPrinter.port.equals(activity.getString(R.string.LIST_Values_PrinterPortBluetooth))) {
            // SystemClock.sleep ignores interrupts, so this pause lasts the full 600 ms.
            SystemClock.sleep(600L);
        }
    }
}

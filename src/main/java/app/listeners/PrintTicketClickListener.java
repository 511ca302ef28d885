/*
 * Logs the printer-ticket action through BehaviourReporter, passing null for the printer and the
 * last two report values, then launches the owner's print intent and finishes the owner.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;
import app.logging.BehaviourReporter;

public class PrintTicketClickListener implements View.OnClickListener {
    public final AddPrinterActivity owner;
    public PrintTicketClickListener(AddPrinterActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task print ticket.
     */
    @Override
    public void onClick(View v) {
        new BehaviourReporter(owner.getApplicationContext()).collectBehaviour(null, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncInformPrinterTicket), null, null);
        owner.launchAndFinish(owner.printIntent);
    }
}

/*
 * Opens the print screen's input dialog for the first database key, tied to the first input button
 * with index 0, then logs the action with the printer, document and current label count.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;
import app.logging.BehaviourReporter;

public class PrintDatabaseInputClickListener implements View.OnClickListener {
    public final PrintLabelsActivity owner;
    public PrintDatabaseInputClickListener(PrintLabelsActivity owner) {
        this.owner = owner;
    }

    /**
     * Sets database input layout.
     */
    @Override
    public void onClick(View v) {
        PrintLabelsActivity.showInputDialog(owner, owner.labelData.keyNames.get(0), owner.input1Button, 0);
        new BehaviourReporter(owner.getApplicationContext()).collectBehaviour(owner.printer, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncPrintBDInput1), owner.labelDocument, owner.numberOfLabelsText.getText().toString());
    }
}

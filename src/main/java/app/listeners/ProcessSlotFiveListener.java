/*
 * Opens the shared input dialog for index 5, the sixth key name, bound to input6Button. The index
 * and the button must stay paired.
 */
package app.listeners;

import android.view.View;

public class ProcessSlotFiveListener implements View.OnClickListener {

    public final PrintLabelsActivity printActivity;

    public ProcessSlotFiveListener(PrintLabelsActivity activity) {
        this.printActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PrintLabelsActivity.showInputDialog(printActivity, printActivity.labelData.keyNames.get(5), printActivity.input6Button, 5);
    }

}

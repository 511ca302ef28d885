/*
 * Opens the print screen's input dialog for the fifth key name, at index 4 of labelData.keyNames,
 * bound to input5Button and slot 4.
 */
package app.listeners;

import android.view.View;

public class ProductSelectClickListener implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public ProductSelectClickListener(PrintLabelsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        PrintLabelsActivity.showInputDialog(activity, activity.labelData.keyNames.get(4), activity.input5Button, 4);

    }
}

/*
 * Click handler that calls PrintLabelsActivity.showInputDialog for the entry at index 2:
 * keyNames.get(2), input3Button and index 2.
 */
package app.listeners;

import android.view.View;

public class SelectSecondItemClickListener implements View.OnClickListener {
    public final PrintLabelsActivity owner;

    @Override
    public void onClick(View v) {
        // The key name, the button and the index all refer to slot 2 and must stay in step.
        PrintLabelsActivity.showInputDialog(
                owner, owner.labelData.keyNames.get(2), owner.input3Button, 2);
    }

    public SelectSecondItemClickListener(PrintLabelsActivity owner) {
        this.owner = owner;
    }
}

package app.listeners;

import android.view.View;

/**
 * Listener class that replaces a blank provider id with zero before showing the first record
*/
public class ZeroFillClickListener implements View.OnClickListener {

    public final ActivityDatabaseEditorProvider owner;

    /**
     * The id is filled in before positioning, so showFirstRecord sees "0" rather than a blank id.
     */
    @Override
    public void onClick(View v) {
        if (owner.textProviderId.getText().equals(" ")) {
            owner.textProviderId.setText("0");
        }

        // Position the first record to be shown
        ActivityDatabaseEditorProvider.showFirstRecord(owner);
    }

    public ZeroFillClickListener(ActivityDatabaseEditorProvider owner) {
        this.owner = owner;
    }
}

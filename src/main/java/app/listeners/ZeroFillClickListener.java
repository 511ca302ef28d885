package app.listeners;

import android.view.View;

/**
 * Listener class that replaces a blank provider id with zero before showing the last record
*/
public class ZeroFillClickListener implements View.OnClickListener {

    public final ActivityDatabaseEditorProvider owner;

    /**
     * The id is filled in before positioning, so showLastRecord sees "0" rather than a blank id.
     */
    @Override
    public void onClick(View v) {
        if (owner.textProviderId.getText().equals(" ")) {
            owner.textProviderId.setText("0");
        }

        // Position the last record to be shown
        ActivityDatabaseEditorProvider.showLastRecord(owner);
    }

    public ZeroFillClickListener(ActivityDatabaseEditorProvider owner) {
        this.owner = owner;
    }
}

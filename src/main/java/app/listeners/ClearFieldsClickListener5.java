/*
 * Resets the print screen's status area: both the status text and the error text get the
 * empty-string resource, and the status layout is hidden.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class ClearFieldsClickListener5 implements View.OnClickListener {
    public final PrintLabelsActivity owner;
    public ClearFieldsClickListener5(PrintLabelsActivity owner) {
        this.owner = owner;
    }

    /**
     * Clears print fields.
     */
    @Override
    public void onClick(View v) {
        owner.printStatusTaskText.setText(owner.getString(R.string.GeneralEmpty));
        owner.printErrorText.setText(owner.getString(R.string.GeneralEmpty));
        // GONE also frees the layout's space on screen.
        owner.printStatusLayout.setVisibility(View.GONE);
    }
}

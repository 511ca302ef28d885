/*
 * Click handler that clears a label-properties screen's status area: both status texts are set to
 * the GeneralEmpty resource string, then the status layout is hidden.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class ClearFieldsClickListener6 implements View.OnClickListener {
    public final LabelPropertiesActivity owner;

    @Override
    public void onClick(View v) {
        owner.statusTaskText.setText(
                owner.getString(R.string.GeneralEmpty));
        owner.statusErrorText.setText(
                owner.getString(R.string.GeneralEmpty));
        // GONE rather than INVISIBLE, so the hidden status layout also stops taking up space.
        owner.statusLayout.setVisibility(View.GONE);
    }

    public ClearFieldsClickListener6(LabelPropertiesActivity owner) {
        this.owner = owner;
    }
}

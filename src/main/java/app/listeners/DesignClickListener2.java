package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignClickListener2 implements View.OnClickListener {
    public final ActivityDocumentDesign owner;
    public DesignClickListener2(ActivityDocumentDesign owner) {
        this.owner = owner;
    }

    /**
     * Runs with default action design.
     */
    @Override
    public void onClick(View v) {
        // No key or state is set before opening, so the next screen receives only the properties
        // intent.
        owner.launchWithDocument(owner.propertiesIntent);
    }
}

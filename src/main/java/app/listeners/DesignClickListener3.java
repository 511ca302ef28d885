/*
 * Click handler that hands its owning document design screen to the static print method of
 * ActivityDocumentDesign.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignClickListener3 implements View.OnClickListener {
    public final ActivityDocumentDesign owner;

    public DesignClickListener3(ActivityDocumentDesign owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityDocumentDesign.print(owner);
    }
}

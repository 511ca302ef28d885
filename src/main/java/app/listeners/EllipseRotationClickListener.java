/*
 * Marks ellipse rotation as the property being chosen and opens the owner's options selector.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;

public class EllipseRotationClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesEllipse owner;
    public EllipseRotationClickListener(ActivityFieldPropertiesEllipse owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task ellipse rotation click.
     */
    @Override
    public void onClick(View v) {
        // The key is stored on the owner before navigateTo, so it is already set when the selector
        // opens.
        owner.passingKey = "ellipseRotation";
        owner.navigateTo(owner.selectorOptionsIntent);
    }
}

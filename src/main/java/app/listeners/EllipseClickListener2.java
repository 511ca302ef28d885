/*
 * Click handler on the ellipse properties screen that sets the owner's passingKey to the
 * visibility key, then navigates to the owner's selector options intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;

public class EllipseClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesEllipse owner;

    public EllipseClickListener2(ActivityFieldPropertiesEllipse ellipse) {
        owner = ellipse;
    }

    @Override
    public void onClick(View v) {
        owner.passingKey = "ellipseVisibility";
        owner.navigateTo(owner.selectorOptionsIntent);
    }
}

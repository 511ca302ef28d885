/*
 * Click handler for the rectangle visibility row: it sets the owner's passingKey to
 * rectangleVisibility and then asks the owner to open its option selector screen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;

/**
 * Listener for rectangle visibility setting.
 */
public class RectangleVisibilityListener implements View.OnClickListener{

    public RectangleVisibilityListener(ActivityFieldPropertiesRectangle owner)
    {
        this.owner = owner;
    }

    public final ActivityFieldPropertiesRectangle owner;

    /**
     * Opens visibility selector for rectangle.
     */
    @Override
    public void onClick(View v) {
        // Set before navigateTo runs, so the key is already in place when the selector is opened.
        owner.passingKey = "rectangleVisibility";
        owner.navigateTo(owner.selectorOptionsIntent);
    }

}

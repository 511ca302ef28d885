/*
 * Click handler for the GS1 properties screen that calls its applyVariableType1 method and does
 * nothing else.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1PropertiesClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 owner;
    public Gs1PropertiesClickListener(ActivityPropertiesGS1 owner) {
        this.owner = owner;
    }

    /**
     * Applies variable and leaves.
     */
    @Override
    public void onClick(View v) {
        owner.applyVariableType1();
    }
}

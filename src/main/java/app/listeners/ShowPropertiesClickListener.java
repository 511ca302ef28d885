/*
 * Click handler that forwards every click to the owner's applyVariableType3 method, with no other
 * work.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ShowPropertiesClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 owner;

    @Override
    public void onClick(View v) {
        owner.applyVariableType3();
    }

    public ShowPropertiesClickListener(ActivityPropertiesGS1 owner) {
        this.owner = owner;
    }
}

/*
 * Click listener that sets its VariableFieldLinkActivity's passingKey to "variableFieldLink3" and
 * changeInsertion to "3", then launches selectorOptionsDescriptionsIntent through
 * launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class ConfigClickListener2 implements View.OnClickListener {
    public final VariableFieldLinkActivity activity;

    public ConfigClickListener2(VariableFieldLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View V) {
        this.activity.passingKey = "variableFieldLink3";
        this.activity.changeInsertion = "3";
        this.activity.launchWithExtras(this.activity.selectorOptionsDescriptionsIntent);
    }
}

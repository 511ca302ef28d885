/*
 * Sets key to "GS1IA4VarType" on ActivityPropertiesGS1 and then calls startWithExtras with
 * selectorIntent, so the key is already set when the selector starts.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class SelectGS1VarTypeClickListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 owner;

    public SelectGS1VarTypeClickListener(ActivityPropertiesGS1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.key = "GS1IA4VarType";
        owner.startWithExtras(owner.selectorIntent);
    }
}

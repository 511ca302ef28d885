/*
 * On click, stores "GS1IA1VarType" in the activity's key field and then calls startWithExtras with
 * selectorIntent; the key is assigned before the start call.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class GS1VarTypeClickListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public GS1VarTypeClickListener(ActivityPropertiesGS1 apg) {
        activity = apg;
    }

    @Override
    public void onClick(View v) {
        activity.key = "GS1IA1VarType";
        activity.startWithExtras(activity.selectorIntent);
    }
}

/*
 * Forwards a click on the GS1 properties screen to the activity's collectFields method and does
 * nothing else.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1ClickListener2 implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public Gs1ClickListener2(ActivityPropertiesGS1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectFields();
    }
}

/*
 * Forwards each click to saveLinkValues on the activity given at construction, and keeps no state
 * of its own.
 */
package app.listeners;

import android.view.View;

public class ActionListener2 implements View.OnClickListener {

    public final VariableFieldLinkActivity actionActivity;

    public ActionListener2(VariableFieldLinkActivity activity) {
        this.actionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        actionActivity.saveLinkValues();
    }
}

/*
 * Click listener that sends its SupportActivity2 to that activity's accountIntent through the
 * activity's navigateTo method.
 */
package app.listeners;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
    public final SupportActivity2 activity;

    public ActionClickListener4(SupportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View V) {
        this.activity.navigateTo(this.activity.accountIntent);
    }
}

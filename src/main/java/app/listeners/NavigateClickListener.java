/*
 * Click handler that starts the online reprint activity's selector intent through that activity's
 * startWithExtras method.
 */
package app.listeners;

import android.view.View;

import java.util.Objects;

public class NavigateClickListener implements View.OnClickListener {
    public final OnlineReprintActivity navigationActivity;

    public NavigateClickListener(OnlineReprintActivity activity) {
        this.navigationActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fails fast with NullPointerException when the listener was built with a null activity,
        // before any navigation starts.
        Objects.requireNonNull(this.navigationActivity);
        this.navigationActivity.startWithExtras(this.navigationActivity.selectorIntent);
    }
}

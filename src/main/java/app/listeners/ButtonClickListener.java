/*
 * Click handler that calls navigateTo on the held SupportActivity2 with its own cnIntent whenever
 * the view is tapped.
 */
package app.listeners;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final SupportActivity2 context;

    @Override
    public void onClick(View v) {
        context.navigateTo(context.cnIntent);
    }

    public ButtonClickListener(SupportActivity2 context) {

        this.context = context;
    }
}

/*
 * On click, stores the key "printList" and list7Button's current text on the activity, then calls
 * launchActivity with selectorIntent.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener6 implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public PrintListClickListener6(PrintLabelsActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        // Print Activity Selector;
        activity.passingKey = "printList";
        activity.passingKeyList = activity.list7Button.getText().toString();
        activity.launchActivity(activity.selectorIntent);
    }
}

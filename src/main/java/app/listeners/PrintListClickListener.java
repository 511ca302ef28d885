/*
 * Starts a selection for the print list by setting passingKey to "printList", copying
 * list2Button's current text into passingKeyList, and only then calling launchActivity with
 * selectorIntent.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public PrintListClickListener(PrintLabelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //Selection
        activity.passingKey = "printList";
        // The button's current text, not a separately stored value, is what gets passed as the
        // current list.
        activity.passingKeyList = activity.list2Button.getText().toString();
        activity.launchActivity(activity.selectorIntent);
    }
}

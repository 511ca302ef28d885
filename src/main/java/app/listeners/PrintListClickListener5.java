/*
 * Stores the key printList and the current text of list6Button on the print activity, then
 * launches its selector intent with both values already set.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener5 implements View.OnClickListener {
    public final PrintLabelsActivity activity;

    public PrintListClickListener5(PrintLabelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "printList";
        activity.passingKeyList = activity.list6Button.getText().toString();
        activity.launchActivity(activity.selectorIntent);
    }
}

/*
 * Click handler for the print labels screen. It records the "printList" key and the current text
 * of list4Button on the activity, then launches its selector screen.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener3 implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public PrintListClickListener3(PrintLabelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passingKey = "printList";
        // The button's text is read at click time, so the activity gets whatever list4Button shows
        // at that moment.
        this.activity.passingKeyList = this.activity.list4Button.getText().toString();
        this.activity.launchActivity(activity.selectorIntent);
    }

}

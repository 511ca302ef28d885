/*
 * On click, sets passingKey to "printList" and passingKeyList to the text list5Button shows at
 * that moment, then launches the activity's selectorIntent through launchActivity.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener4 implements View.OnClickListener {


    public final PrintLabelsActivity activity;


    @Override
    public void onClick(View v) {
        activity.passingKey = "printList";
        activity.passingKeyList = activity.list5Button.getText().toString();
        activity.launchActivity(activity.selectorIntent);
    }

    public PrintListClickListener4(PrintLabelsActivity activity) {
        super();
        this.activity = activity;
    }

}

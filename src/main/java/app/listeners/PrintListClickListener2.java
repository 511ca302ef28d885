/*
 * Opens the selector for a print list. The key is set to "printList" and the list name is taken
 * from list3Button's current text before the launch.
 */
package app.listeners;

import android.view.View;

public class PrintListClickListener2 implements View.OnClickListener {
    public final PrintLabelsActivity owner;

    public PrintListClickListener2(PrintLabelsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passingKey = "printList";
        owner.passingKeyList = owner.list3Button.getText().toString();
        owner.launchActivity(owner.selectorIntent);
    }
}

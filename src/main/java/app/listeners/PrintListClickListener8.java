package app.listeners;

import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

// Stores the "printList" passing key and the list-1 button text, logs the
// button action, then navigates to the selector.
public class PrintListClickListener8 implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public PrintListClickListener8(PrintLabelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "printList";
        // The visible button text is captured before navigation and used as the list value.
        activity.passingKeyList = activity.list1Button.getText().toString();
        // The report runs before launch, so it logs the label count shown at click time.
        new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(
                activity.printer,
                activity.getLocalClassName(),
                activity.getString(R.string.zFunctBhFuncPrintBtnList1),
                activity.labelDocument,
                activity.numberOfLabelsText.getText().toString());
        activity.launchActivity(activity.selectorIntent);
    }
}

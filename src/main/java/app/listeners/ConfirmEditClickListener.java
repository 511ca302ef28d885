package app.listeners;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog OK handler. It stores the typed text at index (the value of key) and shows the label at index together with
 * the text on the button.
 */
public class ConfirmEditClickListener implements DialogInterface.OnClickListener {

    public final PrintLabelsActivity activity;
    public final String key;
    public final EditText input;
    public final Button button;
    public final int index;

    public ConfirmEditClickListener(final PrintLabelsActivity activity,
                                    final String key,
                                    final EditText input,
                                    final Button button,
                                    final int index) {

        this.activity = activity;
        this.key = key;
        this.input = input;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.labelData.keyValues.set(index, input.getText().toString());
        // The button reads label, newline, value, e.g. "Qty\n12". Empty text is stored and shown
        // as well.
        button.setText(activity.labelData.keyNames.get(index) + "\n" + input.getText().toString());
    }
}

/*
 * Click handler that opens a dialog for a counter increment. It shows the entered value on the
 * owning counter screen after passing it through that screen's padWithRefill helper. The dialog's
 * views live only for one click, and nothing is stored until OK is pressed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class CounterIncrementClickListener implements View.OnClickListener {
    public final VariableCounterActivity owner;

    public CounterIncrementClickListener(VariableCounterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.owner);
        final EditText input = new EditText(this.owner);
        alert.setTitle(R.string.ACTIVITY_AVC_CounterIncrement);
        // The number input type brings up a digit keyboard, so the field normally holds an
        // unsigned whole number or nothing.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input.getText().toString() != null) {
                    // The raw text, which may be empty, is padded by the activity helper, and only
                    // that padded result is shown in incrementDefaultView.
                    CounterIncrementClickListener.this.owner.incrementDefaultView.setText(VariableCounterActivity.padWithRefill(CounterIncrementClickListener.this.owner, input.getText().toString()));
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog and leaves the displayed increment as it was.
                dialog.cancel();
            }
        });
        alert.show();
    }
}

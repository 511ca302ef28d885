/*
 * Asks for a number in a dialog when clicked and, on OK, writes the padded entry into the owner's
 * count label through VariableCounterActivity.padWithRefill; Cancel closes the dialog without
 * changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class CounterIncrementListener implements View.OnClickListener {
    public final VariableCounterActivity owner;

    public CounterIncrementListener(VariableCounterActivity owner) {
        this.owner = owner;
    }

    /**
     * When clicked, ask user for the new incrementing value
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText input = new EditText(owner);
        builder.setTitle(R.string.ACTIVITY_AVC_CounterIncrement);
        // The numeric input class limits the entry to digits, but an empty string still reaches OK
        // if nothing is typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        //See if any text
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (input.getText().toString() != null) {

                    // The raw text, possibly empty, is passed with the owner to padWithRefill, and
                    // its result replaces the label text.
                    owner.labelsCountDefaultView.setText(VariableCounterActivity.padWithRefill(owner, input.getText().toString()));
                }
            }
        });
        //Cancel operation
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

}

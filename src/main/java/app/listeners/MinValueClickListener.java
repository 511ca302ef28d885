/*
 * Asks for a minimum counter value in a numeric dialog when its view is clicked. On OK the text
 * goes through VariableCounterActivity.padWithRefill and the result is shown in the owner's
 * minValueDefaultView, while Cancel leaves it unchanged. A new dialog with an empty field is built
 * on every click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class MinValueClickListener implements View.OnClickListener {
    public final VariableCounterActivity owner;

    public MinValueClickListener(VariableCounterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText input = new EditText(owner);
        builder.setTitle(R.string.ACTIVITY_AVC_MinValue);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int d) {
                if (input.getText().toString()!=null){
                    // The raw text is passed on even when it is empty because OK was pressed
                    // without typing, and whatever padWithRefill returns is what the view shows.
                    owner.minValueDefaultView.setText(VariableCounterActivity.padWithRefill(owner, input.getText().toString()));
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int d) {
                //If canceled
                dialog.cancel();
            }
        });
        builder.show();
    }
}

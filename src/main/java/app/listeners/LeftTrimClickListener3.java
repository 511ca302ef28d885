/*
 * Opens a dialog with a digits-only keyboard, without the sign or decimal flags, so minus signs
 * and decimal points cannot be typed. When OK is pressed, the entry is copied into the activity's
 * start4Default field through TextCopier. No warning toast is shown on this path, unlike the
 * dialogs that test their input with TextMatchUtil. Cancel closes the dialog and leaves
 * start4Default unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class LeftTrimClickListener3 implements View.OnClickListener {
    public final VariableFieldLinkActivity activity;

    public LeftTrimClickListener3(VariableFieldLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.ACTIVITY_AVFL_DialogLeftTrim);

        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(input);

        builder.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (input.getText().toString() != null) {
                    TextCopier.copyText(input, activity.start4Default);
                }
            }
        });

        builder.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}

/*
 * Opens a plain-text dialog, titled with the internet field label, and writes the entry into the
 * customer editor's internetText field. On OK, when TextMatchUtil.matches(input, "") holds, a long
 * toast shows the empty-field warning and internetText keeps its value; otherwise TextCopier
 * copies the typed text across. Cancel closes the dialog without touching the activity. Each click
 * builds a new dialog and input box, so no earlier entry is carried over.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class InternetDialogClickListener implements View.OnClickListener {
    public final CustomerEditActivity activity;

    public InternetDialogClickListener(CustomerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.ACTIVITY_ADEC_TXTInternet);

        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.internetText);
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}

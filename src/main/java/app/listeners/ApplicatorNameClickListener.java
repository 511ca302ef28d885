/*
 * Asks for the applicator name in a dialog and writes it to the activity's nameText view. Each
 * click builds a new AlertDialog around a fresh EditText. OK checks the field with TextMatchUtil,
 * then either warns with a long toast or passes the field and nameText to TextCopier. Cancel
 * dismisses the dialog without touching the activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

public class ApplicatorNameClickListener implements View.OnClickListener {

    public final PropertiesApplicatorActivity activity;

    public ApplicatorNameClickListener(PropertiesApplicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        builder.setTitle(R.string.ACTIVITY_APA_ApplicatorName);
        // TYPE_CLASS_TEXT gives a plain text keyboard, so any characters can be typed, and the OK
        // handler's only check is the comparison against an empty string.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextMatchUtil.matches(input, "")) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_Empty_Name), Toast.LENGTH_LONG).show();
                        } else {
                            TextView target = activity.nameText;
                            TextCopier.copyText(input, target);
                        }
                    }
                });
        builder.setNegativeButton(R.string.GeneralCancel, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
}

package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

/**
 * Asks for the line's Y position and copies it to the default view unless the entry is empty.
 */
public class LinePosYClickListener implements android.view.View.OnClickListener {

    public final ActivityFieldPropertiesLine activity;

    @Override
    public void onClick(View v) {
        // Get a new AlertDialog Builder object
        AlertDialog.Builder alertKey = new AlertDialog.Builder(activity);

        // Set an EditText view to insert a new value
        final EditText editTextKey = new EditText(activity);
        alertKey.setTitle(R.string.GeneralPositionY);
        // Signed decimal input lets values such as -2.5 be typed.
        editTextKey.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alertKey.setView(editTextKey);

        // Set the positive button element
        alertKey.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            // An empty entry shows the warning and leaves the current Y position unchanged.
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Check if the entered text matches an empty string
                if (TextMatchUtil.matches(editTextKey, "")) {
                    // If a wrong value is entered notify the user
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.WARNING_LinePosY), Toast.LENGTH_LONG).show();
                }

                // If the value is right we can copy it
                else {
                    // Any other text the keyboard allows is copied as typed; it is not parsed
                    // here.
                    final TextView viewKey = activity.posYDefaultView;
                    TextCopier.copyText(editTextKey, viewKey);
                }

            }
        });

        // Set the negative button element
        alertKey.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog without copying anything.
                dialog.cancel();
            }
        });

        // Show the alert dialog
        alertKey.show();
    }

    public LinePosYClickListener(ActivityFieldPropertiesLine activity) {
        this.activity = activity;
    }
}

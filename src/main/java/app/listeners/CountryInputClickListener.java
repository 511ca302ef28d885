/*
 * Opens a dialog with a text box for a default country; on OK a non-empty entry is copied into the
 * owner's default country view, an empty one only raises a warning toast, and Cancel closes the
 * dialog.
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

public class CountryInputClickListener implements View.OnClickListener {
    public final ActivityDatabaseEditorProvider owner;
    public CountryInputClickListener(ActivityDatabaseEditorProvider owner) {
        this.owner = owner;
    }

    /**
     * Shows Country input.
     */
    @Override
    public void onClick(View v) {
        // Shows layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        // Text input for country.
        final EditText inputCountry = new EditText(owner);

        // Cand aparece o campo.
        builder.setTitle(R.string.ACTIVITY_ADEC_TXTCountry);

        // The plain text class keeps a normal text keyboard for the entry.
        inputCountry.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(inputCountry);


        // Copies the country if it is not empty.
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An entry that TextMatchUtil matches against the empty string is not copied; the
                // dialog still closes after OK, so the user must tap again to retry.
                if (TextMatchUtil.matches(inputCountry, "")) {
                    Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    TextView target = owner.textCountryDefault;
                    TextCopier.copyText(inputCountry, target);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Present the dialog.
        builder.show();
    }
}

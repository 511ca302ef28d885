/*
 * Asks for a dispenser name in a dialog built on the owner activity; on OK a non-empty entry is
 * written into the owner's name view, an empty one shows a warning toast, and Cancel just closes
 * the dialog.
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

public class DispenserNameClickListener implements View.OnClickListener {
    public final PropertiesDispenserActivity owner;
    public DispenserNameClickListener(PropertiesDispenserActivity owner) {
        this.owner = owner;
    }

    /**
     * Shows dispenser name layout.
     */
    @Override
    public void onClick(View v) {
        // Creates layout
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        // Creates an input view.
        final EditText inputName = new EditText(owner);
        // Title, input type, view and buttons are all set on the builder before show, which
        // creates the dialog from them.
        builder.setTitle(R.string.ACTIVITY_APD_DispenserName);

        // Plain text input.
        inputName.setInputType(InputType.TYPE_CLASS_TEXT);

        // Changes layout.
        builder.setView(inputName);

        // If OK to create dispenser name
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Confirms field not empty
                if (TextMatchUtil.matches(inputName, "")) {
                    // Emptiness is judged by TextMatchUtil against the empty string; after this
                    // toast the dialog still closes, so the name is left unchanged and the user
                    // must tap again.
                    Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_Empty_Name), Toast.LENGTH_LONG).show();
                } else {
                    // Writes the name to the view.
                    TextView target = owner.nameText;
                    TextCopier.copyText(inputName, target);
                }

            }
        });

        // Handles cancellation
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel dismisses the dialog without writing anything.
                dialog.cancel();
            }
        });

        // Show dialog on screen.
        builder.show();
    }
}

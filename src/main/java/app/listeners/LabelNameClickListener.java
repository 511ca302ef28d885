/*
 * Shows a text-input dialog for a label name when its view is clicked, and writes an accepted name
 * into the owning activity's name view. OK reads the input and marks the owner as having settings.
 * It accepts the name only when it is non-empty and contains none of the characters in a fixed
 * reject set; otherwise a long toast shows a warning instead. Cancel just dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import posters.list.InputField;

public class LabelNameClickListener implements View.OnClickListener {
    /**
     * Activity that hosts the dialog, supplies its context and strings, and receives the accepted
     * name.
     */
    public final LabelPropertiesActivity owner;

    public LabelNameClickListener(LabelPropertiesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
        dialog.setTitle(R.string.ACTIVITY_ALPF_LabelName);
        // The field starts empty and accepts plain text; its layout becomes the dialog body.
        final InputField inputField = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_input, "", InputType.TYPE_CLASS_TEXT);
        dialog.setView(inputField.createLayout());
        dialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Set before validation, so the flag is true even when the name is rejected.
                owner.hasSettings = true;
                String name = inputField.getText();
                // Uses non-short-circuit &, so every check runs; an empty name or any single
                // matching character sends control to the warning branch. For example
                // "Front.Label" fails on the dot, while "Front Label" passes.
                if (
                        !name.equals("")
                                & !name.contains(".")
                                & !name.contains("!")
                                & !name.contains("%")
                                & !name.contains("/")
                                & !name.contains("\\")
                                & !name.contains("?")
                                & !name.contains("\uFFFD")
                                & !name.contains("*")
                                & !name.contains("^")
                                & !name.contains("\uFFFD")
                                & !name.contains("'")
                                & !name.contains("@")
                                & !name.contains(",")
                                & !name.contains(";")
                                & !name.contains("\r")
                                & !name.contains("\n")
                                & !name.contains("\"")
                ) {    // Then everything had a proper format
                    // Only the view text changes here; the same warning text is used below for an
                    // empty name and for a name with a rejected character.
                    owner.nameText.setText(name);
                } else {
                    // Send the proper message
                    Toast.makeText(
                            owner.getApplicationContext(),
                            owner.getString(R.string.GeneralWarningEmptyValue),
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        });
        dialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}

/*
 * Opens a text-input dialog for the name of a Codabar barcode field. On OK the name is accepted
 * only if no field in the owner's document already uses it. The check walks nine field kinds in
 * turn through the document's count and getter pairs: text and date fields are matched on their
 * color value, the other kinds on name. A duplicate shows a long warning toast and leaves the name
 * view as it was; otherwise the typed text is copied into the owner's fieldNameDefault view.
 * Cancel just closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.posters.R;

public class FieldNameDialogListener implements View.OnClickListener {
    /**
     * Activity that supplies both the document to check and the view that receives the accepted
     * name.
     */
    public final ActivityFieldPropertiesBarcodeCodabar owner;

    public FieldNameDialogListener(ActivityFieldPropertiesBarcodeCodabar activityFieldPropertiesBarcodeCodabar) {
        this.owner = activityFieldPropertiesBarcodeCodabar;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder popUpNameBuilder;
        popUpNameBuilder = new AlertDialog.Builder(
                this.owner);
        // Declared final so the anonymous OK handler can capture it and read the typed text when
        // the button is pressed.
        final EditText input = new EditText(owner);
        popUpNameBuilder.setTitle(R.string.GeneralFieldName);
        // Plain text input, so the name is not restricted to any character set.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        popUpNameBuilder.setView(input);
        popUpNameBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Once a match sets this to true it never goes back to false, and the loops keep
                // scanning after a hit, so every kind is still checked.
                boolean duplicatedName = false;
                Document2 currentDocument = owner.document;
                // Comparisons use equals on the raw text with no trimming, so they are exact and
                // case-sensitive: "Code" and "code " count as different names.
                String inputName = input.getText().toString();
                Context appContext =
                        owner.getApplicationContext();
                // Each count guard skips a kind with no fields; for a count of zero the loop
                // condition alone would already do the same.
                if (currentDocument.textFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.textFieldCount(); posAuxInner++) {
                        // Text fields are matched on their color member, not on a name member.
                        if (currentDocument.getTextField(posAuxInner).color.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.dateFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.dateFieldCount(); posAuxInner++) {
                        // Date fields are matched on color as well, like text fields.
                        if (currentDocument.getDateField(posAuxInner).color.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.variableFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.variableFieldCount(); posAuxInner++) {
                        if (currentDocument.getVariableField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.counterFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.counterFieldCount(); posAuxInner++) {
                        if (currentDocument.getCounterField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.databaseFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.databaseFieldCount(); posAuxInner++) {
                        if (currentDocument.getDatabaseField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.barcodeFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.barcodeFieldCount(); posAuxInner++) {
                        if (currentDocument.getBarcodeField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.imageFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.imageFieldCount(); posAuxInner++) {
                        if (currentDocument.getImageField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.rectangleFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.rectangleFieldCount(); posAuxInner++) {
                        if (currentDocument.getRectangleField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                if (currentDocument.timeFieldCount() > 0) {
                    for (int posAuxInner = 0; posAuxInner < currentDocument.timeFieldCount(); posAuxInner++) {
                        if (currentDocument.getTimeField(posAuxInner).name.equals(inputName)) {
                            duplicatedName = true;
                        }
                    }
                }
                // The dialog still closes after a duplicate, so the user has to tap again to enter
                // another name.
                if (duplicatedName) {
                    ToastUtils.showToast(
                            appContext,
                            R.string.WARNING_FieldNameExists, appContext, Toast.LENGTH_LONG);
                }

                // Pass the entered name to the field name view
                if (duplicatedName == false) {
                    // Only a unique name reaches the owner's view; the document itself is not
                    // changed here.
                    TextCopier.copyText(input, owner.fieldNameDefault);
                }

            }
        });
        popUpNameBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Closes the dialog and leaves the field name view untouched.
                dialog.cancel();
            }
        });
        popUpNameBuilder.show();
    }
}

/*
 * Lets the user give a picture field a name that no other element of the owner's document already
 * uses. A text dialog collects the name; on OK it is checked against each text, barcode, line,
 * rectangle, ellipse, picture, paragraph, QR and variable element, and only a name that matches
 * none of them is written into the owner's field name view. A clash just shows a warning toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;
import app.model.Document2;

public class PictureFieldNameClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesPicture owner;
    public PictureFieldNameClickListener(ActivityFieldPropertiesPicture owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task picture field name.
     */
    @Override
    public void onClick(View v) {
        // Shows layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        // Text input for field name.
        final EditText inputName = new EditText(owner);

        // Cand autoria o nome.
        builder.setTitle(R.string.GeneralFieldName);
        // Single-line text input class; no other restriction is placed on the name.
        inputName.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(inputName);

        // Copies the name if no field already uses it.
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            // Runs when OK is tapped; the entry is read at that moment, not when the dialog opens.
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Pais document
                Document2 pDocument = owner.mDocument;

                // To test
                String toTest = inputName.getText().toString();
                Context cxt = owner.getApplicationContext();
                // Set by any match and never reset; each loop runs to the end of its list, so all
                // nine element kinds are checked.
                boolean duplicated = false;

                // Text
                if (pDocument.textCount() > 0) {
                    for (int i = 0; i < pDocument.textCount(); i++) {
                        // Exact, case-sensitive equals on the untrimmed entry: if a text element
                        // is named Logo, Logo is refused while logo, or Logo with a trailing
                        // space, is accepted.
                        if (pDocument.textAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Barcode
                if (pDocument.barcodeCount() > 0) {
                    for (int i = 0; i < pDocument.barcodeCount(); i++) {
                        if (pDocument.barcodeAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Line
                if (pDocument.lineCount() > 0) {
                    for (int i = 0; i < pDocument.lineCount(); i++) {
                        if (pDocument.lineAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Rectangle
                if (pDocument.rectangleCount() > 0) {
                    for (int i = 0; i < pDocument.rectangleCount(); i++) {
                        if (pDocument.rectangleAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Ellipse
                if (pDocument.ellipseCount() > 0) {
                    for (int i = 0; i < pDocument.ellipseCount(); i++) {
                        if (pDocument.ellipseAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Picture
                if (pDocument.pictureCount() > 0) {
                    for (int i = 0; i < pDocument.pictureCount(); i++) {
                        // Picture names are checked like all others, so this dialog refuses a name
                        // another picture already holds.
                        if (pDocument.pictureAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Paragraph
                if (pDocument.paragraphCount() > 0) {
                    for (int i = 0; i < pDocument.paragraphCount(); i++) {
                        if (pDocument.paragraphAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // QR Code
                if (pDocument.qrCount() > 0) {
                    for (int i = 0; i < pDocument.qrCount(); i++) {
                        if (pDocument.qrAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // Variable
                if (pDocument.variableCount() > 0) {
                    // Variable names are in the same check, so a picture field cannot be given a
                    // variable's name here.
                    for (int i = 0; i < pDocument.variableCount(); i++) {
                        if (pDocument.variableAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // If repeatted
                if (duplicated) {
                    // Only a toast follows a clash; OK still closes the dialog and the view keeps
                    // its previous name.
                    ToastUtils.showToast(cxt, R.string.WARNING_FieldNameExists, cxt, Toast.LENGTH_LONG);
                }

                // If it is good
                if (!duplicated) {
                    // Empty input is copied too unless some element already has an empty name,
                    // since emptiness is not tested on its own.
                    TextView target = owner.mFieldNameTextDefault;
                    TextCopier.copyText(inputName, target);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes without checking or copying.
                dialog.cancel();
            }
        });

        // Present the dialog.
        builder.show();
    }
}

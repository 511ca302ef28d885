/*
 * Lets the user rename a paragraph field through a text dialog while keeping field names unique in
 * the owner's document. On OK the entered name is compared with the names of each text, barcode,
 * line, rectangle, ellipse, picture, paragraph, QR and variable element of that document; a match
 * shows a warning toast, otherwise the name is copied into the owner's field name view. The
 * document itself is not changed here; only the view receives the new name.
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

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;
import app.model.Document2;

public class ParagraphFieldNameClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesParagraph owner;
    public ParagraphFieldNameClickListener(ActivityFieldPropertiesParagraph owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task paragraph field name.
     */
    @Override
    public void onClick(View v) {
        // Shows layout
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        // Text input
        final EditText inputName = new EditText(owner);

        // When updates field name
        builder.setTitle(R.string.GeneralFieldName);

        // Makes text only
        inputName.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(inputName);

        // If OK puts variable name
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Pais document
                Document2 pDocument = owner.document;

                // To test
                String toTest = inputName.getText().toString();
                // The text is read once, when OK is pressed; an empty entry goes through the same
                // check, so it is accepted unless some element already has an empty name.
                Context cxt = owner.getApplicationContext();
                // Starts false and only ever turns true; the loops do not stop at the first hit,
                // so every element kind is scanned even after a match.
                boolean duplicated = false;


                // Text
                if (pDocument.textCount() > 0) {
                    // Comparison uses String.equals, so it is exact and case-sensitive: with an
                    // existing text named Title, entering title passes while Title is rejected.
                    // The entry is not trimmed, so a trailing space also makes it count as new.
                    for (int i = 0; i < pDocument.textCount(); i++) {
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
                    // Variables are checked alongside drawn elements, so a field cannot take a
                    // variable's name through this dialog.
                    for (int i = 0; i < pDocument.variableCount(); i++) {
                        if (pDocument.variableAt(i).name.equals(toTest))
                            duplicated = true;
                    }
                }

                // If repeatted
                if (duplicated) {
                    // The toast is the only outcome on a clash; the dialog still closes after OK,
                    // the view keeps its old name and the user must open the dialog again.
                    ToastUtils.showToast(cxt, R.string.WARNING_FieldNameExists, cxt, Toast.LENGTH_LONG);
                }

                // If it is good
                if (!duplicated) {
                    TextView target = owner.fieldNameTextDefault;
                    // Copies the raw dialog text, so the view shows exactly the string that was
                    // tested.
                    TextCopier.copyText(inputName, target);
                }
            }
        });

        // Handles cancellation
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards the entry without any check.
                dialog.cancel();
            }
        });

        // Presents dialog.
        builder.show();
    }
}

/*
 * Renames a standard barcode field through a text dialog. On OK, the typed name is checked, with
 * case-sensitive equals, against every text, barcode, line, circle, rectangle, picture, paragraph,
 * table and variable name in the activity's document. A match shows a name-exists warning;
 * otherwise the text goes into fieldNameDefaultText. Cancel only closes the dialog.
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

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.posters.R;

public class StandardFieldNameClickListener implements View.OnClickListener {


    public final ActivityFieldPropertiesBarcodeStandard activity;

    public StandardFieldNameClickListener(ActivityFieldPropertiesBarcodeStandard activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The dialog is built on the activity itself, so it appears over that screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText edittext = new EditText(activity);
        alert.setTitle(R.string.GeneralFieldName);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(edittext);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Document2 doc = activity.document;
                // The entry is read when OK is pressed. An empty string is checked like any other
                // name and is accepted unless some field has an empty name.
                String val = edittext.getText().toString();
                // Once set, exist stays true; later loops keep scanning but cannot clear it.
                boolean exist = false;

                // c is used only for the warning toast, passed as both of its Context arguments.
                final Context c = activity.getApplicationContext();

                // the new name must not be used by any other field of the document
                if (doc.countTexts() > 0) {
                    // A zero count already stops this loop, so an empty group contributes no
                    // match.
                    for (int i = 0; i < doc.countTexts(); i++) {
                        // Because equals is exact, a text field named "EAN" blocks "EAN" but not
                        // "ean" or "EAN " with a trailing space.
                        if (doc.getText(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countBarcodes() > 0) {
                    for (int i = 0; i < doc.countBarcodes(); i++) {
                        if (doc.getBarcode(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                // The groups below follow the same pattern, and their order does not affect the
                // result.
                if (doc.countLines() > 0) {
                    for (int i = 0; i < doc.countLines(); i++) {
                        if (doc.getLine(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countCircles() > 0) {
                    for (int i = 0; i < doc.countCircles(); i++) {
                        if (doc.getCircle(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countRectangles() > 0) {
                    for (int i = 0; i < doc.countRectangles(); i++) {
                        if (doc.getRectangle(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countPictures() > 0) {
                    for (int i = 0; i < doc.countPictures(); i++) {
                        if (doc.getPicture(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countParagraphs() > 0) {
                    for (int i = 0; i < doc.countParagraphs(); i++) {
                        if (doc.getParagraph(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                if (doc.countTables() > 0) {
                    for (int i = 0; i < doc.countTables(); i++) {
                        if (doc.getTable(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }
                // Variable names are checked too, so a field may not reuse a variable's name.
                if (doc.countVariables() > 0) {
                    for (int i = 0; i < doc.countVariables(); i++) {
                        if (doc.getVariable(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }

                // The two tests are complementary: a duplicate gets the warning and no copy.
                if (exist) {
                    ToastUtils.showToast(c, R.string.WARNING_FieldNameExists, c, Toast.LENGTH_LONG);
                }

                if (!exist) {
                    // Skipping this on a duplicate leaves the earlier name in
                    // fieldNameDefaultText.
                    TextView fieldDefaultName = activity.fieldNameDefaultText;
                    TextCopier.copyText(edittext, fieldDefaultName);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}

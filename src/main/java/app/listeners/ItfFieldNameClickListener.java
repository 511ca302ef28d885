/*
 * Lets the user rename an ITF-14 barcode field through a text dialog. On OK, the typed name is
 * compared, by exact case-sensitive equals, with the name of every text, barcode, line, circle,
 * rectangle, picture, paragraph, table and variable in the activity's document. Any match shows a
 * name-exists warning; otherwise the entry is copied into txtFieldNameDefault. Cancel only closes
 * the dialog.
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
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

public class ItfFieldNameClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public ItfFieldNameClickListener(ActivityFieldPropertiesBarcodeITF14 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText edittext = new EditText(activity);
        alert.setTitle(R.string.GeneralFieldName);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(edittext);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Document2 doc = activity.document;
                // val is read when OK is pressed, so it holds the final typed text. An empty entry
                // is checked like any other name and is accepted unless some field already has an
                // empty name.
                String val = edittext.getText().toString();
                // Nothing resets exist inside the loops, so one match in any group is enough; the
                // scans keep running after a match, but that cannot clear it.
                boolean exist = false;

                // c is passed as both Context arguments of the warning toast below.
                final Context c = activity.getApplicationContext();

                // the new name must not be used by any other field of the document
                if (doc.countTexts() > 0) {
                    // With a count of zero the loop body never runs, so an empty group adds no
                    // match.
                    for (int i = 0; i < doc.countTexts(); i++) {
                        // equals is case-sensitive: with a text field already named "Code", typing
                        // "code" is not flagged and the name is accepted.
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
                // Variables are checked as well, so a field cannot take a variable's name.
                if (doc.countVariables() > 0) {
                    for (int i = 0; i < doc.countVariables(); i++) {
                        if (doc.getVariable(i).name.equals(val)) {
                            exist = true;
                        }
                    }
                }

                // Exactly one of the two branches below runs, chosen by the final value of exist.
                if (exist) {
                    ToastUtils.showToast(c, R.string.WARNING_FieldNameExists, c, Toast.LENGTH_LONG);
                }

                if (!exist) {
                    // On a duplicate this copy is skipped, so the earlier name stays in
                    // txtFieldNameDefault.
                    TextView textView = activity.txtFieldNameDefault;
                    TextCopier.copyText(edittext, textView);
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

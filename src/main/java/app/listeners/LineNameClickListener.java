/*
 * Click handler that lets the user rename a line field and refuses any name already used in the
 * document. It opens a text dialog; on OK it scans nine kinds of field lists held by the
 * activity's document and compares each entry's name with the typed text. A clash shows a long
 * warning toast and leaves the name view unchanged; otherwise the typed text is copied into the
 * activity's field name view. Cancel closes the dialog with no change.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

import app.model.Document2;

public class LineNameClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesLine ACTIVITY;

    public LineNameClickListener(ActivityFieldPropertiesLine activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder inputValueDialog = new AlertDialog.Builder(this.ACTIVITY);
        final EditText input = new EditText(this.ACTIVITY);
        inputValueDialog.setTitle(R.string.GeneralFieldName);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        inputValueDialog.setView(input);

        inputValueDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Starts false and is only ever set to true, so one match in any list is enough to
                // refuse the name.
                boolean fieldNameAlreadyExists = false;
                Document2 customTempDocument = ACTIVITY.document;
                // The name is compared exactly as typed: equals is case-sensitive and nothing is
                // trimmed, so Line1 and line1 do not clash, and neither do Line1 and Line1 with a
                // trailing space.
                String newFieldName = input.getText().toString();
                // Used only for the warning toast.
                Context applicationContext = ACTIVITY.getApplicationContext();

                // Check every field list of the document for the new name
                if (customTempDocument.firstKindCount() > 0) {
                    // The count is read again on each pass, and every entry is checked even after
                    // a match; this only affects the work done, not the result.
                    for (int i = 0; i < customTempDocument.firstKindCount(); i++) {
                        if (customTempDocument.firstKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                // The lists are checked in the order first, fourth, seventh, third, sixth, second,
                // fifth, eighth, ninth; the order does not change the outcome, as any match sets
                // the same flag.
                if (customTempDocument.fourthKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.fourthKindCount(); i++) {
                        if (customTempDocument.fourthKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.seventhKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.seventhKindCount(); i++) {
                        if (customTempDocument.seventhKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.thirdKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.thirdKindCount(); i++) {
                        if (customTempDocument.thirdKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.sixthKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.sixthKindCount(); i++) {
                        if (customTempDocument.sixthKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.secondKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.secondKindCount(); i++) {
                        if (customTempDocument.secondKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.fifthKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.fifthKindCount(); i++) {
                        if (customTempDocument.fifthKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.eighthKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.eighthKindCount(); i++) {
                        if (customTempDocument.eighthKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }

                if (customTempDocument.ninthKindCount() > 0) {
                    for (int i = 0; i < customTempDocument.ninthKindCount(); i++) {
                        if (customTempDocument.ninthKindAt(i).name.equals(newFieldName)) {
                            fieldNameAlreadyExists = true;
                        }
                    }
                }


                // These two ifs test the same flag, so exactly one of the toast or the copy
                // happens on each OK.
                if (fieldNameAlreadyExists) {
                    ToastUtils.showToast(applicationContext, R.string.WARNING_FieldNameExists, applicationContext, Toast.LENGTH_LONG);
                }

                if (!fieldNameAlreadyExists) {
                    // Only the name view is written here; this listener renames nothing in the
                    // document itself.
                    TextCopier.copyText(input, ACTIVITY.fieldNameDefaultView);
                }
            }
        });

        inputValueDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel skips the name check entirely.
                dialog.cancel();
            }
        });

        inputValueDialog.show();
    }
}

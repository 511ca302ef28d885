/*
 * Lets the user type a new name for a GS1-128 field in a dialog, and copies it to the activity's
 * field-name view only if no field of the document already uses it. The check runs when OK is
 * pressed and reads the activity's document at that moment, not when the listener was built. A
 * taken name shows a warning toast and leaves the view unchanged.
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
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;
import talvorix.posters.R;

/**
 * Listener class for the button to set the field name of the activity
 * */
public class GS1128FieldNameClickListener implements View.OnClickListener {

    /**
     * Screen that owns the document being checked and the view that receives an accepted name.
     */
    public final ActivityFieldPropertiesBarcodeGS1128 activity;

    @Override
    public void onClick(View v) {
        // Get a new AlertDialog Builder object
        AlertDialog.Builder alertKey = new AlertDialog.Builder(activity);

        // Set an EditText view to insert a new value
        final EditText editTextKey = new EditText(activity);
        alertKey.setTitle(R.string.GeneralFieldName);
        editTextKey.setInputType(InputType.TYPE_CLASS_TEXT);
        // The EditText is final so the OK handler can still read it after the user has typed.
        alertKey.setView(editTextKey);

        // Set the positive button element
        alertKey.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Collect the document object
                Document2 document = activity.document;
                // Names are compared exactly as typed, with case-sensitive equals and no trimming,
                // so "Price" and "price " count as two different names.
                String wantedName = editTextKey.getText().toString();
                Context context = activity.getApplicationContext();

                // Compare the name of all the fields of the document
                boolean existsName = false;

                // Get all the items
                if (document.getCodabarCount() > 0) {
                    // Each count check only skips a kind of field that has no entries. The flag is
                    // never reset, so one match in any of the nine kinds of field decides the
                    // result.
                    for (int i = 0; i < document.getCodabarCount(); i++) {
                        // equals is called on each field's name, so every field in the document
                        // must have a non-null name.
                        if (document.getCodabar(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getQrCount() > 0) {
                    for (int i = 0; i < document.getQrCount(); i++) {
                        if (document.getQr(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getPictureCount() > 0) {
                    for (int i = 0; i < document.getPictureCount(); i++) {
                        if (document.getPicture(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getItf14Count() > 0) {
                    for (int i = 0; i < document.getItf14Count(); i++) {
                        if (document.getItf14(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getLineCount() > 0) {
                    for (int i = 0; i < document.getLineCount(); i++) {
                        if (document.getLine(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                // GS1-128 fields are checked as well, so if the field being edited is already
                // stored under its current name, typing that same name again is reported as taken.
                if (document.getGs1128Count() > 0) {
                    for (int i = 0; i < document.getGs1128Count(); i++) {
                        if (document.getGs1128(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getStandardBarcodeCount() > 0) {
                    for (int i = 0; i < document.getStandardBarcodeCount(); i++) {
                        if (document.getStandardBarcode(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getRectangleCount() > 0) {
                    for (int i = 0; i < document.getRectangleCount(); i++) {
                        if (document.getRectangle(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                if (document.getTextCount() > 0) {
                    for (int i = 0; i < document.getTextCount(); i++) {
                        if (document.getText(i).name.equals(wantedName)) {
                            existsName = true;
                        }
                    }
                }

                // If a wrong name is selected notify the user
                if (existsName) {
                    // After the warning the view keeps its old name; the dialog still closes,
                    // because an AlertDialog button dismisses it.
                    ToastUtils.showToast(context, R.string.WARNING_FieldNameExists, context, Toast.LENGTH_LONG);
                }

                // If the Field name is right we can copy the name
                if (!existsName) {
                    // TextCopier is handed the EditText itself, not the string that was read
                    // above.
                    final TextView viewKey = activity.fieldNameDefaultText;
                    TextCopier.copyText(editTextKey, viewKey);
                }
            }
        });

        // Set the negative button element
        alertKey.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel leaves the field-name view as it was.
                dialog.cancel();
            }
        });

        // Show the alert dialog
        alertKey.show();
    }

    public GS1128FieldNameClickListener(ActivityFieldPropertiesBarcodeGS1128 activity) {
        this.activity = activity;
    }
}

/*
 * Asks for a new QR field name in a text dialog and stores it in the activity's
 * fieldNameDefaultText only when no field of the open document already uses it. On OK the typed
 * name is compared with the name of every entry in nine collections of the document, each read
 * through its count and index getters. These are QR codes, 1D barcodes, Data Matrix, Codabar,
 * ITF-14, Code 39, EAN-8, Standard 2 of 5 and extra barcodes. A match shows a long warning toast
 * and leaves the field as it was. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.posters.R;
import app.model.Document2;

public class QrNameClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeQR activity;

    public QrNameClickListener(ActivityFieldPropertiesBarcodeQR activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Final so the OK listener can read the typed text when the button is pressed.
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralFieldName);

        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Set by any match and never reset, so a single hit in any of the nine scans is
                // enough to reject the name.
                boolean itExists = false;

                Context myContext = activity.getApplicationContext();
                Document2 tempDocument = activity.document;
                // Compared exactly as typed: String.equals is case-sensitive, so "Qr1" and "qr1"
                // count as different names, and leading or trailing spaces make a name distinct.
                // An empty entry is accepted unless some field already has an empty name.
                String tempName = input.getText().toString();

                // Reject the name if any field of the document already uses it
                if (tempDocument.getQrCount() > 0) {
                    // The loops do not stop at the first match, so every entry is still read; this
                    // changes only the work done, not the result.
                    for (int q = 0; q < tempDocument.getQrCount(); q++) {
                        if (tempDocument.getQr(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getBarcode1dCount() > 0) {
                    for (int q = 0; q < tempDocument.getBarcode1dCount(); q++) {
                        if (tempDocument.getBarcode1d(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getDatamatrixCount() > 0) {
                    for (int q = 0; q < tempDocument.getDatamatrixCount(); q++) {
                        if (tempDocument.getDatamatrix(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getCodabarCount() > 0) {
                    for (int q = 0; q < tempDocument.getCodabarCount(); q++) {
                        if (tempDocument.getCodabar(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getItf14Count() > 0) {
                    for (int q = 0; q < tempDocument.getItf14Count(); q++) {
                        if (tempDocument.getItf14(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getCode39Count() > 0) {
                    for (int q = 0; q < tempDocument.getCode39Count(); q++) {
                        if (tempDocument.getCode39(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getEan8Count() > 0) {
                    for (int q = 0; q < tempDocument.getEan8Count(); q++) {
                        if (tempDocument.getEan8(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getStandard2of5Count() > 0) {
                    for (int q = 0; q < tempDocument.getStandard2of5Count(); q++) {
                        if (tempDocument.getStandard2of5(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                if (tempDocument.getExtraBarcodeCount() > 0) {
                    for (int q = 0; q < tempDocument.getExtraBarcodeCount(); q++) {
                        if (tempDocument.getExtraBarcode(q).name.equals(tempName)) {
                            itExists = true;
                        }
                    }
                }

                // The two checks are exclusive, so exactly one outcome runs: the warning toast, or
                // the copy into fieldNameDefaultText.
                if (itExists) {
                    ToastUtils.showToast(myContext, R.string.WARNING_FieldNameExists, myContext, Toast.LENGTH_LONG);
                }

                if (!itExists) {
                    TextCopier.copyText(input, activity.fieldNameDefaultText);
                }

            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }
}

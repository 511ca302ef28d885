/*
 * Handles a tap on the field-name row of the datamatrix properties screen by opening a dialog with
 * a one-line text box. On OK, it scans the activity's document across its element collections for
 * an entry whose compared string equals the typed text. If any entry matches, it shows a long
 * warning toast and leaves the name unchanged; otherwise it copies the input into the activity's
 * fieldNameDefault view. Cancel closes the dialog and changes nothing.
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
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

    public class FieldNameClickListener implements View.OnClickListener {
        public final ActivityFieldPropertiesBarcodeDatamatrix activity;

        public FieldNameClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Both the builder and the input use the activity as their context, so the dialog
            // opens over that screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final EditText input = new EditText(activity);

            builder.setTitle(R.string.GeneralFieldName);
            // Single-line plain text entry.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Handle OK button
            builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean fieldNameExists = false;
                    // The document is read when OK is pressed, not when the dialog opened, so
                    // elements added in between are also checked.
                    Document2 document = activity.document;
                    // Matching uses exact, case-sensitive equals. An empty entry matches only
                    // entries whose compared string is empty.
                    String elementFieldName = input.getText().toString();
                    Context context = activity.getApplicationContext();

                    // Check field names in all collections
                    if (document.getBarcodeCount() > 0) {
                        // The loops do not stop at a hit. Once set, the flag stays true for the
                        // rest of the scan.
                        for (int i = 0; i < document.getBarcodeCount(); i++) {
                            if (document.getBarcode(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getDataMatrixCount() > 0) {
                        for (int i = 0; i < document.getDataMatrixCount(); i++) {
                            if (document.getDataMatrix(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getPdf417Count() > 0) {
                        for (int i = 0; i < document.getPdf417Count(); i++) {
                            if (document.getPdf417(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getCodabarCount() > 0) {
                        for (int i = 0; i < document.getCodabarCount(); i++) {
                            if (document.getCodabar(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getQrCount() > 0) {
                        for (int i = 0; i < document.getQrCount(); i++) {
                            if (document.getQr(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getItf14Count() > 0) {
                        for (int i = 0; i < document.getItf14Count(); i++) {
                            if (document.getItf14(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getGs1Count() > 0) {
                        for (int i = 0; i < document.getGs1Count(); i++) {
                            if (document.getGs1(i).name.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getTextCount() > 0) {
                        for (int i = 0; i < document.getTextCount(); i++) {
                            if (document.getText(i).color.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }
                    if (document.getParagraphCount() > 0) {
                        for (int i = 0; i < document.getParagraphCount(); i++) {
                            if (document.getParagraph(i).color.equals(elementFieldName)) {
                                fieldNameExists = true;
                            }
                        }
                    }

                    // Warn if the field name exists
                    if (fieldNameExists) {
                        ToastUtils.showToast(context, R.string.WARNING_FieldNameExists, context, Toast.LENGTH_LONG);
                    }

                    // Copy the text to the default text view
                    if (!fieldNameExists) {
                        // The typed text reaches fieldNameDefault only when no collection produced
                        // a match.
                        TextCopier.copyText(input, activity.fieldNameDefault);
                    }
                }
            });

            // Handle Cancel button
            builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel discards the typed text without checking or copying it.
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }

/*
 * Lets the user rename an ellipse field through a text dialog and rejects any name already used by
 * a field of the current document. On OK the typed name is compared in turn with the name of every
 * text, line, rectangle, ellipse, picture, paragraph, barcode, code and other field. Any match
 * raises a warning toast. Otherwise the name is copied into fieldNameDefaultView with TextCopier.
 * Cancel closes the dialog without changes, and nothing is written to the document itself here.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;
import app.model.Document2;

public class EllipseFieldNameListener implements View.OnClickListener {

    public final ActivityFieldPropertiesEllipse ellipseFieldPropertiesActivity;

    public EllipseFieldNameListener(ActivityFieldPropertiesEllipse activity) {
        this.ellipseFieldPropertiesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ellipseFieldPropertiesActivity);
        // The EditText is created on each click, so each dialog starts empty.
        final EditText input = new EditText(ellipseFieldPropertiesActivity);
        builder.setTitle(R.string.GeneralFieldName);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The document is read when OK is pressed, not when the dialog opens, so fields
                // added in between are also checked.
                Document2 document = ellipseFieldPropertiesActivity.document;
                // The comparison uses String.equals, so it is case-sensitive: with a field named
                // Oval, the name oval is accepted. Blank input is not filtered and is checked like
                // any other name.
                String name = input.getText().toString();
                boolean nameExists = false;
                Context context = ellipseFieldPropertiesActivity.getApplicationContext();
                // The name is rejected if any field of the document already uses it
                if (document.getTextCount() > 0){
                    // Each loop runs to the end even after a match. nameExists is only ever set to
                    // true, so one match in any kind is enough to reject the name.
                    for (int i = 0; i < document.getTextCount(); i++) {
                        if (document.getText(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getLineCount() > 0) {
                    for (int i = 0; i < document.getLineCount(); i++) {
                        if (document.getLine(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getRectangleCount() > 0) {
                    for (int i = 0; i < document.getRectangleCount(); i++) {
                        if (document.getRectangle(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                // No kind is skipped here, but a field kind of Document2 that is not among these
                // nine checks would not be compared.
                if (document.getEllipseCount() > 0) {
                    for (int i = 0; i < document.getEllipseCount(); i++) {
                        if (document.getEllipse(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getPictureCount() > 0) {
                    for (int i = 0; i < document.getPictureCount(); i++) {
                        if (document.getPicture(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getParagraphCount() > 0) {
                    for (int i = 0; i < document.getParagraphCount(); i++) {
                        if (document.getParagraph(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getBarcodeCount() > 0) {
                    for (int i = 0; i < document.getBarcodeCount(); i++) {
                        if (document.getBarcode(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getCodeCount() > 0) {
                    for (int i = 0; i < document.getCodeCount(); i++) {
                        if (document.getCode(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                if (document.getOtherCount() > 0) {
                    for (int i = 0; i < document.getOtherCount(); i++) {
                        if (document.getOther(i).name.equals(name)) {
                            nameExists = true;
                        }
                    }
                }
                // A clash only warns. The dialog has already closed and the old name in
                // fieldNameDefaultView is kept.
                if (nameExists) {
                    ToastUtils.showToast(context, R.string.WARNING_FieldNameExists, context, Toast.LENGTH_LONG);
                }
                if (!nameExists) {
                    // The text is copied from the input only after every field kind has been
                    // checked, so a rejected name never reaches the view.
                    TextCopier.copyText(input, ellipseFieldPropertiesActivity.fieldNameDefaultView);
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

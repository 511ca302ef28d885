/*
 * Asks for a new name for a rectangle field and accepts it only when no field of any kind in the
 * activity's document already has that name. The positive button scans the document's barcodes,
 * lines, rectangles, paragraphs, pictures, ellipses, texts, tables and variables. A unique name is
 * copied into defaultFieldNameView; a taken one only shows a warning toast.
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
import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;

/**
 * Listener for the field name dialog in the rectangle properties screen.
 */
public class RectangleFieldNameClickListener implements View.OnClickListener {
    /** Associated rectangle properties activity. */
    public final ActivityFieldPropertiesRectangle rectangle;

    /**
     * Creates a listener bound to the rectangle properties screen.
     *
     * @param rectangle associated activity
     */
    public RectangleFieldNameClickListener(ActivityFieldPropertiesRectangle rectangle) {
        this.rectangle = rectangle;
    }

    /**
     * Shows the rectangle field name input dialog.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The dialog and its plain-text input are built on each click; the entry is checked only
        // when OK is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(rectangle);
        final EditText input = new EditText(rectangle);
        builder.setTitle(R.string.GeneralFieldName);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the document from the activity when OK is pressed, so the scan sees the
                // field list as it is at that moment.
                Document2 tpv = rectangle.document;
                String name = input.getText().toString();
                Context c = rectangle.getApplicationContext();

                // The name is rejected if any field of the document already uses it
                boolean flag = false;
                // Each loop compares names with String.equals, so the match is exact and
                // case-sensitive: "Box" and "box" do not collide. Loops keep running after a hit,
                // and one hit in any of the nine collections is enough to reject.
                int i1 = 0;
                if (tpv.getBarcodeCount() > 0) {
                    while (i1 < tpv.getBarcodeCount()) {
                        if (tpv.getBarcode(i1).name.equals(name)) {
                            flag = true;
                        }
                        i1++;
                    }
                }

                if (tpv.getLineCount() > 0) {
                    for (i1 = 0; i1 < tpv.getLineCount(); i1++) {
                        if (tpv.getLine(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getRectangleCount() > 0) {
                    for (i1 = 0; i1 < tpv.getRectangleCount(); i1++) {
                        if (tpv.getRectangle(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getParagraphCount() > 0) {
                    for (i1 = 0; i1 < tpv.getParagraphCount(); i1++) {
                        if (tpv.getParagraph(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getPictureCount() > 0) {
                    for (i1 = 0; i1 < tpv.getPictureCount(); i1++) {
                        if (tpv.getPicture(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getEllipseCount() > 0) {
                    for (i1 = 0; i1 < tpv.getEllipseCount(); i1++) {
                        if (tpv.getEllipse(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getTextCount() > 0) {
                    for (i1 = 0; i1 < tpv.getTextCount(); i1++) {
                        if (tpv.getText(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getTableCount() > 0) {
                    for (i1 = 0; i1 < tpv.getTableCount(); i1++) {
                        if (tpv.getTable(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                if (tpv.getVariableCount() > 0) {
                    for (i1 = 0; i1 < tpv.getVariableCount(); i1++) {
                        if (tpv.getVariable(i1).name.equals(name)) {
                            flag = true;
                        }
                    }
                }

                // On a match the name is dropped and the WARNING_FieldNameExists toast is shown.
                if (flag) {
                    ToastUtils.showToast(c, R.string.WARNING_FieldNameExists, c, Toast.LENGTH_LONG);
                }
                // Otherwise the typed text is copied into defaultFieldNameView. Empty input passes
                // unless some field already has an empty name.
                if (!flag) {
                    TextView t = rectangle.defaultFieldNameView;
                    TextCopier.copyText(input, t);
                }
            }
        });
        // Cancel closes the dialog and leaves the name view unchanged.
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}

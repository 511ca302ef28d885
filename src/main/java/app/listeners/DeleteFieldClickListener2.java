/*
 * Deletes the selected design elements after the user confirms in a Yes/No dialog. For a single
 * selection, deletion goes through itemEditor: its items, action "DELETE" and selectedId are set
 * first, then applyActionToSelected runs. For a multi or all selection, the document is placed in
 * rotateMoveX.model and each element list is filtered in turn. Both paths then mark the document
 * changed, call act(false) and push an undo state. A locked design with a selection only gets a
 * toast. With nothing selected the click does nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.StrokeElement;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

public class DeleteFieldClickListener2 implements View.OnClickListener {
    public final ActivityDocumentDesign designActivity;

    public DeleteFieldClickListener2(ActivityDocumentDesign activity)  {
        this.designActivity = activity;
    }

    public void onClick(View v) {
        // The dialog opens only when something is selected and the design is not locked. The
        // selection can be one key, multiSelect or allSelected. Locked with a selection falls to
        // the toast below. No selection falls through both branches.
        if ((designActivity.selectedElementKey != null || designActivity.multiSelect || designActivity.allSelected) && !designActivity.locked) {

            AlertDialog.Builder alert = new AlertDialog.Builder(designActivity);
            alert.setTitle(R.string.GeneralWarning);
            final Context context = designActivity.getApplicationContext();
            String warningString = designActivity.getString(R.string.WARNING_FieldDeleteWarning);

            TextView text = new TextView(designActivity);
            LinearLayout imageAndText = new LinearLayout(designActivity);
            ImageView image = new ImageView(designActivity);
            image.setImageResource(R.drawable.icon_question);
            // This is a color resource id, not a resolved ARGB value. It is handed to the styler
            // together with the 16-point size.
            int color = R.color.ble_button_backcolor;
            float fontSize = 16.0F;

            TextViewStyler.applyTextStyle(context, color, text, fontSize, warningString);

            // The helper puts the image at index 0 and the text at index 1. It returns the image's
            // own LinearLayout params, so this line and the next make the image 80 by 80 pixels.
            // Those params extend MarginLayoutParams, which is why the margin casts after them
            // succeed.
            ViewGroup.LayoutParams params = LayoutHelper.addViewsToLayout(imageAndText, image, 0, text, 1);
            params.height = 80;
            image.getLayoutParams().width = 80;

            ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).setMargins(10, 15, 10, 10);

            alert.setView(imageAndText);
            alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int DialogueBox) {

                    // In the single-element path, itemEditor works on its items field. The result
                    // is therefore read back from itemEditor.items into currentDocument after
                    // applyActionToSelected.
                    if(!designActivity.multiSelect && !designActivity.allSelected) {
                        designActivity.itemEditor.items = designActivity.currentDocument;
                        designActivity.itemEditor.action = "DELETE";
                        designActivity.itemEditor.selectedId = designActivity.selectedElementKey;
                        designActivity.itemEditor.applyActionToSelected();

                        designActivity.currentDocument = designActivity.itemEditor.items;

                    } else {
                        // In the multi-selection path, rotateMoveX holds the model, the selectAll
                        // flag and the list of selected names. Every loop below reads these
                        // fields. doc is the same model object and only gives the first loop
                        // bound.
                        designActivity.rotateMoveX.model = designActivity.currentDocument;
                        designActivity.rotateMoveX.selectAll = designActivity.allSelected;
                        designActivity.rotateMoveX.selectedNames = designActivity.selectedIds;
                        final Document2 doc = designActivity.rotateMoveX.model;

                        // Each loop runs from the last index down to 0. Removing index i then
                        // shifts only elements that have already been checked. Example: pictures
                        // [a, b, c] with a and b selected. At i=2, c is kept; at i=1, b is
                        // removed; at i=0, a is removed. A forward loop would skip the element
                        // after each removal.
                        for (int i = doc.getPictureCount() - 1; i > -1; i--) {
                            ImageItem item = designActivity.rotateMoveX.model.getPicture(i);
                            // When selectAll is true, every item in the list is removed whatever
                            // its name. Otherwise item.name must appear in selectedNames.
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.pictures.remove(i);
                            }
                        }

                        // Codabars use the same descending, name-or-selectAll rule. So do
                        // barcodes, QR codes, ITF-14, GS1, PDF417 and data matrix lists, each
                        // removing from its own field.
                        for (int i = designActivity.rotateMoveX.model.getCodabarCount() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getCodabar(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.codabars.remove(i);
                            }
                        }

                        for (int i = designActivity.rotateMoveX.model.getBarcodeCount() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getBarcode(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.barcodes.remove(i);
                            }
                        }

                        for (int i = designActivity.rotateMoveX.model.getQrCount() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getQr(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.qrCodes.remove(i);
                            }
                        }
                        for (int i = designActivity.rotateMoveX.model.getItf14Count() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getItf14(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.itf14s.remove(i);
                            }
                        }
                        for (int i = designActivity.rotateMoveX.model.getGs1Count() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getGs1(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.gs1s.remove(i);
                            }
                        }
                        for (int i = designActivity.rotateMoveX.model.getPdf417Count() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getPdf417(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.pdf417s.remove(i);
                            }
                        }
                        for (int i = designActivity.rotateMoveX.model.getDataMatrixCount() - 1; i > -1; i--) {
                            BaseElement item = designActivity.rotateMoveX.model.getDataMatrix(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.dataMatrixes.remove(i);
                            }
                        }

                        // Texts and paragraphs are LabelElement items and match on name, the same
                        // as the codes above.
                        for (int i = designActivity.rotateMoveX.model.getTextCount() - 1; i > -1; i--) {
                            LabelElement item = designActivity.rotateMoveX.model.getText(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.texts.remove(i);
                            }
                        }

                        for (int i = designActivity.rotateMoveX.model.getParagraphCount() - 1; i > -1; i--) {
                            LabelElement item = designActivity.rotateMoveX.model.getParagraph(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.paragraphs.remove(i);
                            }
                        }

                        // Lines come back as StrokeElement and rectangles as ArrowElement. Both
                        // still match on item.name.
                        for (int i = designActivity.rotateMoveX.model.getLineCount() - 1; i > -1; i--) {
                            StrokeElement item = designActivity.rotateMoveX.model.getLine(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.lines.remove(i);
                            }
                        }

                        for (int i = designActivity.rotateMoveX.model.getRectangleCount() - 1; i > -1; i--) {
                            ArrowElement item = designActivity.rotateMoveX.model.getRectangle(i);
                            if (designActivity.rotateMoveX.selectedNames.contains(item.name) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.rectangles.remove(i);
                            }
                        }

                        for (int i = designActivity.rotateMoveX.model.getEllipseCount() - 1; i > -1; i--) {
                            LineElement item = designActivity.rotateMoveX.model.getEllipse(i);
                            // The area selection lists an ellipse by its field name (color), the
                            // other shapes and texts by their id (name).
                            if (designActivity.rotateMoveX.selectedNames.contains(item.color) || designActivity.rotateMoveX.selectAll) {
                                designActivity.rotateMoveX.model.ellipses.remove(i);
                            }
                        }

                        // Only this path calls clearSelection. The single-delete path leaves
                        // selectedElementKey as it was.
                        designActivity.currentDocument = designActivity.rotateMoveX.model;
                        designActivity.clearSelection();
                    }
                    // These three steps run after either path. The undo state is pushed only after
                    // currentDocument has been replaced and act(false) has run.
                    designActivity.documentChanged = true;
                    designActivity.act(false);
                    designActivity.pushUndoState();
                }
            });
            // Answering No dismisses the dialog and leaves the document and the selection
            // untouched.
            alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int DialogueBox) {
                    dialog.cancel();
                }
            });
            alert.show();
        } else if(designActivity.locked && (designActivity.selectedElementKey != null || designActivity.multiSelect || designActivity.allSelected)) {
            // A locked design with a selection builds no dialog. Only a short toast explains that
            // the field is locked.
            Toast.makeText(designActivity.getApplicationContext(), designActivity.resources.getString(R.string.NOTICE_FieldLocked),Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Adds a new text element to the design activity's current document after a first dialog asks how
 * the text is to be entered. The positive button creates the element, puts the literal TEXT in its
 * width field and starts voice input. The negative button opens a second dialog for typed text,
 * then creates the element with that text, marks the document changed, redraws and pushes an undo
 * state. In both routes the element is appended to the document's texts and becomes the selected
 * element, and when zoomed in, its rotation and opacity fields are set from the pan offset.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

import app.model.LabelElement;

public class DocumentAddTextClickListener implements View.OnClickListener {
    public final ActivityDocumentDesign ACTIVITY;

    public DocumentAddTextClickListener(ActivityDocumentDesign activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(final View v) {
        // This dialog only chooses the input route; nothing is added to the document until one of
        // its buttons is pressed.
        AlertDialog.Builder inputTypeDialog = new AlertDialog.Builder(ACTIVITY);
        inputTypeDialog.setTitle(R.string.ACTIVITY_AEL_InputType);
        inputTypeDialog.setPositiveButton(R.string.GeneralVoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ADD_NEW is recorded on the activity before voice input starts, so it is already
                // set when startVoiceInput runs.
                ACTIVITY.lastAction = "ADD_NEW";

                // The element is appended before its fields are filled in, and it is selected by
                // its name rather than by its position in texts.
                LabelElement actualElement = new LabelElement(ACTIVITY.getApplicationContext()).createDefault();
                ACTIVITY.currentDocument.texts.add(actualElement);
                ACTIVITY.selectedElementKey = actualElement.name;

                // This route stores the literal TEXT in the width field, where the keyboard route
                // stores the typed text.
                actualElement.width = "TEXT";

                // Only a zoom above 1 changes these fields; at zoom 1 or less the values from
                // createDefault stay. For example, viewPortX 300 at zoom 2 gives unscale(150) plus
                // unscale(2).
                if (ACTIVITY.zoomAmount > 1) {
                    // The canvas is scaled around the pan point, so the pan offset divided by the
                    // zoom is the top left of the shown area. It is converted to units, and then
                    // 2 more units are added as a margin.
                    actualElement.rotation = Double.toString(ACTIVITY.fixedPageScale.unscale((int)(ACTIVITY.viewPortX / ACTIVITY.zoomAmount)) + ACTIVITY.fixedPageScale.unscale(2));
                    // Unlike the X value, the Y value is combined with the element's strokeColor
                    // string through NumberStrings.addToString instead of being written as a plain
                    // Double string.
                    actualElement.opacity = NumberStrings.addToString(actualElement.strokeColor, ACTIVITY.fixedPageScale.unscale((int)(ACTIVITY.viewPortY / ACTIVITY.zoomAmount)) + ACTIVITY.fixedPageScale.unscale(2));
                }

                // This route ends here, with no redraw, no documentChanged flag and no undo push
                // in this listener.
                ActivityDocumentDesign.startVoiceInput(ACTIVITY);
            }
        });

        // The negative button holds the keyboard route and nests a second dialog that asks for the
        // value.
        inputTypeDialog.setNegativeButton(R.string.ACTIVITY_AEL_InputTypeKeyboard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder inputValueDialog = new AlertDialog.Builder(ACTIVITY);
                final EditText input = new EditText(ACTIVITY);
                inputValueDialog.setTitle(R.string.GeneralValue);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                inputValueDialog.setView(input);

                inputValueDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // previousKey starts as the default text name and is replaced by the typed
                        // text only when TextMatchUtil.matches reports no match against an empty
                        // string, so an empty entry still creates an element with the default
                        // name.
                        ACTIVITY.previousKey = ACTIVITY.resources.getString(R.string.ACTIVITY_AFPT_TextDefaultName);
                        String enteredText = "";
                        if (!TextMatchUtil.matches(input, enteredText)) {
                            ACTIVITY.previousKey = input.getText().toString();
                        }
                        LabelElement actualElement = new LabelElement(ACTIVITY.getApplicationContext()).createDefault();
                        ACTIVITY.currentDocument.texts.add(actualElement);
                        ACTIVITY.selectedElementKey = actualElement.name;
                        // The chosen text goes into the width field, as the TEXT literal does in
                        // the voice route.
                        actualElement.width = ACTIVITY.previousKey;
                        ACTIVITY.updateLockIcon();

                        // Only the keyboard route sets documentChanged in this listener.
                        ACTIVITY.documentChanged = true;

                        if (ACTIVITY.zoomAmount > 1) {
                            actualElement.rotation = Double.toString(ACTIVITY.fixedPageScale.unscale((int)(ACTIVITY.viewPortX / ACTIVITY.zoomAmount)) + ACTIVITY.fixedPageScale.unscale(2));
                            actualElement.opacity = NumberStrings.addToString(actualElement.strokeColor, ACTIVITY.fixedPageScale.unscale((int)(ACTIVITY.viewPortY / ACTIVITY.zoomAmount)) + ACTIVITY.fixedPageScale.unscale(2));
                        }
                        ACTIVITY.act(false);
                        // The undo state is pushed last, after the element has its text, its
                        // position fields when zoomed, and a redraw.
                        ACTIVITY.pushUndoState();
                    }
                });

                inputValueDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                inputValueDialog.show();
            }
        });

        inputTypeDialog.show();
        // show does not block, so clearSelection runs as soon as the first dialog appears, before
        // any route is picked; each route then selects its own new element.
        ACTIVITY.clearSelection();
    }
}

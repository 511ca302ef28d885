/*
 * Rotates the selected elements of the design document held by ActivityDocumentDesign when
 * clicked. A lone selection is handed to owner.itemEditor with the action ROTATE. A multi or full
 * selection is rotated in place here: every element collection of the document is walked, and each
 * element whose name is in selectedIds, or every element when all are selected, steps to its next
 * value. Pictures, the seven numbered element collections and both label collections cycle through
 * four values; strokes flip between two orientations; arrows and ellipses toggle between two
 * rotations. Afterwards the owner gets act(false) and pushUndoState, unless the lock stopped the
 * click early.
 */
package app.listeners;

import android.view.View;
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

public class RotateFieldsListener implements View.OnClickListener {
    /**
     * Owning design screen. All selection state, flags and the document read or changed here live
     * on it.
     */
    public final ActivityDocumentDesign owner;

    @Override
    public void onClick(View v) {
        // May be null; the gate below then requires multiSelect or allSelected instead.
        String idField = owner.selectedElementKey;
        // With no key and neither selection mode on, nothing is rotated and no undo state is
        // pushed; only lastAction is set at the end.
        if (idField != null || owner.multiSelect || owner.allSelected) {
            // A locked owner returns early, so the document is untouched and lastAction keeps its
            // previous value.
            if (owner.locked) {
                Toast.makeText(owner.getApplicationContext(), owner.resources.getString(R.string.NOTICE_FieldLocked), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Because of the gate above, reaching this branch means idField is non-null, so a
                // single element is rotated by the item editor rather than by the loops below.
                if ((!owner.multiSelect) && (!owner.allSelected)) {
                    // The document, the ROTATE action and the element key are loaded into the
                    // editor before apply is called.
                    owner.itemEditor.items = owner.currentDocument;
                    owner.itemEditor.action = "ROTATE";
                    owner.itemEditor.selectedId = idField;
                    owner.itemEditor.apply();
                } else {
                    // The helper receives the document, the select-all flag and the selected id
                    // collection. The loops read these values back from the helper, so these
                    // assignments must come first.
                    owner.rotateMoveX.model = owner.currentDocument;
                    owner.rotateMoveX.selectAll = owner.allSelected;
                    owner.rotateMoveX.selectedNames = owner.selectedIds;
                    int i;
                    Document2 current_document;
                    boolean done;
                    // Alias used by all the loops below; elements are changed in place through it.
                    current_document = owner.rotateMoveX.model;
                    // cycle rotation 0 -> 90 -> 180 -> 270 -> 0 for each selected element
                    for (i = current_document.getPictureCount() - 1; i > -1; --i) {
                        // Pictures are visited from the last index down to zero, and each pass
                        // touches only the element it fetched.
                        ImageItem text_object = current_document.getPicture(i);
                        // An element is rotated when its name is in selectedNames, or whenever
                        // selectAll is true.
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            // done is reset for each element and stops the if chain after the
                            // first match. Without it, a value at textRotation0 would move to 90,
                            // then pass the 90 test and keep going, ending back at 0 after four
                            // steps.
                            done = false;
                            // Worked case: textRotation180 fails the first two tests, becomes
                            // textRotation270 in the third, and the fourth test is skipped because
                            // done is now true.
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            // The last step wraps 270 back to 0. A rotation equal to none of the
                            // four helper values is left as it is, and rotation must be non-null
                            // because equals is called on it.
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // The same four-step cycle is applied to the first element collection, fetched
                    // as BaseElement objects through firstElementCount and getFirstElement.
                    for (i = current_document.firstElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getFirstElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Second element collection, using the same cycle and the same
                    // name-or-selectAll rule.
                    for (i = current_document.secondElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getSecondElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Third element collection, using the same cycle and selection rule.
                    for (i = current_document.thirdElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getThirdElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Fourth element collection, using the same cycle and selection rule.
                    for (i = current_document.fourthElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getFourthElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Fifth element collection, using the same cycle and selection rule.
                    for (i = current_document.fifthElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getFifthElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Sixth element collection, using the same cycle and selection rule.
                    for (i = current_document.sixthElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getSixthElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Seventh element collection. After this loop, all seven BaseElement
                    // collections read here have moved one step for their selected members.
                    for (i = current_document.seventhElementCount() - 1; i > -1; --i) {
                        BaseElement text_object = current_document.getSeventhElement(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.rotation = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.rotation.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.rotation = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Labels keep the cycled value in their height field, not in rotation. The
                    // same four helper values and done chain apply, so a label height equal to
                    // textRotation90 becomes textRotation180.
                    for (i = current_document.secondLabelCount() - 1; i > -1; --i) {
                        LabelElement text_object = current_document.getSecondLabel(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.height.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.height = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // First label collection, cycled through height exactly as in the loop above.
                    for (i = current_document.firstLabelCount() - 1; i > -1; --i) {
                        LabelElement text_object = current_document.getFirstLabel(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            done = false;
                            if (text_object.height.equals(owner.rotateMoveX.textRotation0)) {
                                text_object.height = owner.rotateMoveX.textRotation90;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation90) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation180;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation180) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation270;
                                done = true;
                            }
                            if (text_object.height.equals(owner.rotateMoveX.textRotation270) && (!done)) {
                                text_object.height = owner.rotateMoveX.textRotation0;
                            }
                        }
                    }
                    // Strokes have only two states, kept in x: lineVertical flips to
                    // lineHorizontal, and any other value, including lineHorizontal, becomes
                    // lineVertical.
                    for (i = current_document.strokeCount() - 1; i > -1; --i) {
                        StrokeElement text_object = current_document.getStroke(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            text_object.x = text_object.x.equals(owner.rotateMoveX.lineVertical) ? owner.rotateMoveX.lineHorizontal : owner.rotateMoveX.lineVertical;
                        }
                    }
                    // Arrows toggle between two rotations. textRotation0 becomes textRotation90
                    // and anything else becomes textRotation0, so an arrow at textRotation180 goes
                    // straight to textRotation0.
                    for (i = current_document.arrowCount() - 1; i > -1; --i) {
                        ArrowElement text_object = current_document.getArrow(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            text_object.rotation = text_object.rotation.equals(owner.rotateMoveX.textRotation0) ? owner.rotateMoveX.textRotation90 : owner.rotateMoveX.textRotation0;
                        }
                    }
                    // Ellipses are read as LineElement and toggle their rotation in the same way
                    // as arrows.
                    for (i = current_document.getEllipseCount() - 1; i > -1; --i) {
                        LineElement text_object = current_document.getEllipse(i);
                        if (owner.rotateMoveX.selectedNames.contains(text_object.name) || owner.rotateMoveX.selectAll) {
                            text_object.rotation = text_object.rotation.equals(owner.rotateMoveX.textRotation0) ? owner.rotateMoveX.textRotation90 : owner.rotateMoveX.textRotation0;
                        }
                    }
                    // Stores the helper's model back as the current document; it was loaded from
                    // currentDocument above, so the owner ends up holding the rotated elements.
                    owner.currentDocument = owner.rotateMoveX.model;
                }
            }
            // Runs for both the single and the multi selection paths, once the document has
            // changed.
            owner.act(false);
            // Pushed only on this unlocked, selected path, once per click.
            owner.pushUndoState();
        }
        // Set on every click the lock does not stop, even when nothing was selected.
        owner.lastAction = "ROTATE";
    }

    public RotateFieldsListener(ActivityDocumentDesign activity) {
        this.owner = activity;
    }
}

/*
 * Redo step for the design screen's undo history: it moves undoPosition one step toward 0, loads a
 * deep copy of the state stored there, and redraws.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import app.model.Document2;

public class PreviousItemClickListener2 implements View.OnClickListener {

    public final ActivityDocumentDesign activity;

    public PreviousItemClickListener2(ActivityDocumentDesign activityDocumentDesign) {
        activity = activityDocumentDesign;
    }

    @Override
    public void onClick(View v) {
        try {
        
            // Redo: back towards the newest state, undoStack0
            if (activity.undoPosition > 0) {
                activity.undoPosition--;
                // Load to current displayed holder
                if (activity.getUndoState(activity.undoPosition) != null) {

                    // A deep copy is loaded so that later edits to currentDocument do not change
                    // the stored state.
                    activity.currentDocument = (Document2) ActivityDocumentDesign.deepCopy(activity.getUndoState(activity.undoPosition));
                    activity.act(false);
                }
                else {
                    // An empty slot reverses the decrement, for example 2 goes to 1 and then back
                    // to 2, so the position never rests on a missing state.
                    activity.undoPosition++;
                }
            
                // Disable field lock
                if (activity.inputLocked) { activity.inputLocked = false; activity.selectionLockButton.setImageResource(R.drawable.icon_selectionlock);}
            }
            // Runs on every click, including when the position is already 0.
            activity.clearSelection();
        }
        catch (Exception ex) {
            // Any exception is reported with the activity's class name instead of being rethrown.
            activity.errorLogger.reportError(activity.getClass().getSimpleName(), activity.getString(R.string.GeneralY), ex.getMessage());
        }

    }
}

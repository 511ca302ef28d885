package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import model.Layout4;

public class PreviousItemClickListener2 implements View.OnClickListener {

    public final ActivityDocumentDesign activity;

    public PreviousItemClickListener2(ActivityDocumentDesign activityDocumentDesign) {
        activity = activityDocumentDesign;
    }

    @Override
    public void onClick(View v) {
        final int d = ActivityDocumentDesign.NO_VALUE;
        
        try {
        
            // Undo operation
            if (activity.undoIndex > 0) {
                activity.undoIndex--;
                // Load to current displayed holder
                if (activity.getUndoStack(activity.undoIndex) != null) {

                    // A deep copy is loaded so later edits cannot alter the stored undo entry.
                    activity.currentDocument = (Layout4) ActivityDocumentDesign.deepCopy(activity.getUndoStack(activity.undoIndex));
                    activity.redrawCanvas(false);
                }
                else {
                    // A null slot puts the index back, so the undo position stays where it was.
                    activity.undoIndex++;
                }
            
                // Disable field lock
                if (activity.allowDeselect) { activity.allowDeselect = false; activity.selectionLockButton.setImageResource(R.drawable.icon_selectionlock);}
            }
            activity.clearSelection();
        }
        catch (Exception ex) {
            activity.errorLogger.reportError(activity.getClass().getSimpleName(), activity.getString(R.string.GeneralY), ex.getMessage());
        }

    }
}

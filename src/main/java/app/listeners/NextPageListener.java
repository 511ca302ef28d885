/*
 * Steps one position forward through the design activity's stored undo states. If a state exists
 * at the new position, it is restored as the current document.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import app.model.Document2;

public class NextPageListener implements View.OnClickListener {

    public final ActivityDocumentDesign documentActivity;

    public NextPageListener(ActivityDocumentDesign activity) {
        this.documentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The position never passes 14, and at 14 a click goes straight to clearSelection.
            // Example: from 3 it moves to 4 and loads state 4, or moves back to 3 if that slot is
            // null.
            if (documentActivity.undoPosition < 14) {
                documentActivity.undoPosition++;
                if (documentActivity.getUndoState(documentActivity.undoPosition) != null) {
                    // The result of deepCopy becomes the current document, not the stored object
                    // itself, and act(false) then runs.
                    documentActivity.currentDocument = (Document2) ActivityDocumentDesign.deepCopy(documentActivity.getUndoState(documentActivity.undoPosition));
                    documentActivity.act(false);
                } else {
                    documentActivity.undoPosition--;
                }
                // The selection lock is released whenever the position was below 14, even when no
                // state was loaded.
                if (documentActivity.inputLocked) {
                    documentActivity.inputLocked = false;
                    documentActivity.selectionLockButton.setImageResource(R.drawable.icon_selectionlock);
                }
            }
            documentActivity.clearSelection();
            return;
        } catch (Exception ex) {
            // Any exception is reported with the activity's class name, and clearSelection is then
            // skipped.
            documentActivity.errorLogger.reportError(documentActivity.getClass().getSimpleName(), documentActivity.getString(R.string.GeneralX), ex.getMessage());
        }
    }
}

package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import model.FieldCollection;

public class NextPageListener implements View.OnClickListener {

    public final ActivityDocumentDesign documentActivity;

    public NextPageListener(ActivityDocumentDesign activity) {
        this.documentActivity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The index is capped at 14, so positions 0 to 14 are reachable. At the cap a click
            // only clears the selection.
            if (documentActivity.undoIndex < 14) {
                documentActivity.undoIndex++;
                // An empty slot means there is no later state, so the index steps back and the
                // document is left as it was. A stored state is deep-copied so that later edits
                // leave the stack entry intact.
                if (documentActivity.getUndoStack(documentActivity.undoIndex) != null) {
                    documentActivity.currentDocument = (FieldCollection) ActivityDocumentDesign.deepCopy(documentActivity.getUndoStack(documentActivity.undoIndex));
                    documentActivity.redrawCanvas(false);
                } else {
                    documentActivity.undoIndex--;
                }
                if (documentActivity.allowDeselect) {
                    documentActivity.allowDeselect = false;
                    documentActivity.selectionLockButton.setImageResource(R.drawable.icon_selectionlock);
                }
            }
            documentActivity.clearSelection();
            return;
        } catch (Exception ex) {
            documentActivity.errorLogger.log(documentActivity.getClass().getSimpleName(), documentActivity.getString(R.string.GeneralX), ex.getMessage());
        }
    }
}

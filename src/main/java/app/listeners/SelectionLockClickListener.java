/*
 * Toggles the document-design activity's inputLocked flag while an element is selected, swapping
 * the lock button icon to match and showing a toast only when locking.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

public class SelectionLockClickListener implements android.view.View.OnClickListener {

    private final ActivityDocumentDesign document;

    public SelectionLockClickListener(ActivityDocumentDesign doc) {
        this.document = doc;
    }

    @Override
    public void onClick(View view) {
        // Cancelar si no hay elemento seleccionado.
        if (document.selectedElementKey == null) {
            return;
        }
        // Unlocking restores icon_selectionlock silently; locking sets icon_selectionlocked and
        // shows the lock-selection string as a short toast.
        if (document.inputLocked) {
            document.inputLocked = false;
            document.selectionLockButton.setImageResource(R.drawable.icon_selectionlock);
        } else {
            document.inputLocked = true;
            document.selectionLockButton.setImageResource(R.drawable.icon_selectionlocked);
            Toast.makeText(document.getApplicationContext(),
                    document.resources.getString(R.string.ACTIVITY_AEL_BTNLockSelection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

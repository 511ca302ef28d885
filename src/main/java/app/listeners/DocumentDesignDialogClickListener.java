/*
 * Dialog button listener that cancels the dialog and then calls goBack on the document-design
 * activity. The kind value picks a switch branch, but case 0 and the default run the same two
 * steps, so every kind gives the same result.
 */
package app.listeners;

import android.content.DialogInterface;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public final class DocumentDesignDialogClickListener implements DialogInterface.OnClickListener {

    private final int kind;
    private final ActivityDocumentDesign document;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0:
            {
                dialog.cancel();
                document.goBack();
                return;
            }

            default:
            {
                dialog.cancel();
                document.goBack();
                return;
            }
        }
    }

    public DocumentDesignDialogClickListener(ActivityDocumentDesign document, int kind) {
        this.kind = kind;
        this.document = document;
    }
}

package app.listeners;

import android.content.DialogInterface;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import app.db.LabelExporter;

/**
 * Dialog button handler whose behaviour is fixed by mode at construction; the button index is
 * ignored.
 */
public final class DocumentDialogListener implements DialogInterface.OnClickListener {

    public final ActivityDocumentDesign documentActivity;

    public final int mode;

    public DocumentDialogListener(ActivityDocumentDesign activity, int mode) {
        this.mode = mode;
        this.documentActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches create a new LabelExporter from the current document, the design data and
        // the canvas bitmap before leaving. Mode 0 goes back; any other value opens mainIntent.
        switch (mode) {
            case 0:
                documentActivity.pdfSaver = new LabelExporter(documentActivity.currentDocument, documentActivity.designSettings.name, documentActivity.getApplicationContext(), documentActivity.canvasBitmap);
                documentActivity.goBack();
                break;
            default:
                documentActivity.pdfSaver = new LabelExporter(documentActivity.currentDocument, documentActivity.designSettings.name, documentActivity.getApplicationContext(), documentActivity.canvasBitmap);
                documentActivity.launchWithDocument(documentActivity.mainIntent);
                break;
        }
    }
}

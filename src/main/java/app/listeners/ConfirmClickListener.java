/*
 * Dialog button listener that, whichever button it is attached to, has the PrintDocumentsActivity
 * open its docSelectorIntent through openScreen.
 */
package app.listeners;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final PrintDocumentsActivity activity;

    public ConfirmClickListener(PrintDocumentsActivity pda) {
        activity = pda;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.openScreen(activity.docSelectorIntent);
    }
}

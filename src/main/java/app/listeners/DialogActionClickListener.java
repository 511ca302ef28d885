/*
 * Handles a button in an alignment dialog according to the action code given at construction.
 * Action 0 first builds a RangeAdjuster from the host activity's document, selected ids,
 * GeneralDown label and all-selected flag, and applies its values. Every action then calls
 * act(false), hides the align button and layout, and dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.canvas.RangeAdjuster;
import talvorix.posters.R;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int action;
    public final AlignmentDialogListener host;
    public final Dialog dialog;

    public DialogActionClickListener(AlignmentDialogListener host, Dialog dialog, int action) {
        this.action = action;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Any code other than 0 goes to default, which runs the same closing steps without
        // adjusting the document.
        switch (action) {

            case 0:
                RangeAdjuster margeUpDown = new RangeAdjuster(host.activity.getApplicationContext(), host.activity.currentDocument, host.activity.selectedIds, host.activity.getString(R.string.GeneralDown), host.activity.allSelected);
                margeUpDown.applyValues();

                host.activity.act(false);
                host.activity.alignButton.setVisibility(View.GONE);
                host.activity.alignLayout.setVisibility(View.GONE);
                dialog.dismiss();
                break;
            default:
                host.activity.act(false);
                host.activity.alignButton.setVisibility(View.GONE);
                host.activity.alignLayout.setVisibility(View.GONE);
                dialog.dismiss();
        }
    }
}

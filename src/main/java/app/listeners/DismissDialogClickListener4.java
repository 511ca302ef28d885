/*
 * Closes the given dialog on click, then records through the main activity's data initializer that
 * the terms were accepted, in that order.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityMain;

public class DismissDialogClickListener4 implements android.view.View.OnClickListener {

    public final PostersActivityMain activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {

        //  Close the dialog
        dialog.dismiss();

        //  Record the accepted terms
        activity.dataInitializer.acceptTerms();

    }

    public DismissDialogClickListener4(PostersActivityMain activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}

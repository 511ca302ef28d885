package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import talvorix.posters.R;

/**
 * Shows the licence terms dialog for any item click. Position and id are ignored.
 */
public class LegalAgreementItemListener implements AdapterView.OnItemClickListener {
    public final CancelDialogHost owner;

    public LegalAgreementItemListener(CancelDialogHost owner) {
        this.owner = owner;
    }
    //Manages the action for selecting the license agreement message in the list
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //New Legal Agreement Dialog
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(owner);
        dlgAlert.setTitle(R.string.ACTIVITY_ASD_LegalAgreement);
        dlgAlert.setMessage(owner.getString(R.string.ACTIVITY_ASD_Terms));
        //Read all the terms and conditions of Distributor License Agreement
        dlgAlert.setNeutralButton(R.string.ACTIVITY_ASD_TermsRead, new DistributorTermsClickListener(owner));
        //Implementation of EULA
        dlgAlert.setPositiveButton(R.string.ACTIVITY_ASD_TermsAccept, new OptionDialogClickListener(owner));
        //Cancels the user login procedure
        dlgAlert.setNegativeButton(R.string.ACTIVITY_ASD_TermsCancel, new CancelDialogListener3(owner));
        //Displaying the dialog
        dlgAlert.show();
    }
}

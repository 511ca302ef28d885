/*
 * Click handler for the label-template choice on the print templates screen. Each click first
 * records a behaviour event, then reads the "Storage" config value. For any mode other than
 * internal storage, it sets passingKey to "Template Label" and launches templateIntent. For
 * internal storage, it shows a warning dialog whose OK opens helpIntent and whose Cancel only
 * closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.database.ConfigDbHelper;
import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class TemplateLabelClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity templateActivity;

    @Override
    public void onClick(View view) {
        BehaviourReporter behaviourReporter = new BehaviourReporter(templateActivity.getApplicationContext());
        // The event carries the print session, this screen's local class name and the select-label
        // function string; the last two arguments are null.
        behaviourReporter.collectBehaviour(templateActivity.printSession, templateActivity.getLocalClassName(), templateActivity.getString(R.string.zFunctBhFuncTemplatesSelectLabel), null, null);

        ConfigDbHelper configDbHelper = new ConfigDbHelper(templateActivity.getApplicationContext());
        // The stored value is compared with equals directly, so "Storage" must have a non-null
        // value.
        String storageMode = configDbHelper.getConfigValue("Storage");

        if (!storageMode.equals(templateActivity.getString(R.string.LIST_Values_StorageModeInternal))) {
            // passingKey is assigned only on this path; the warning path leaves it unchanged.
            templateActivity.passingKey = "Template Label";
            templateActivity.launchWithExtras(templateActivity.templateIntent);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(templateActivity);
            alert.setTitle(templateActivity.getResources().getString(R.string.GeneralWarning));
            TextView lblMessage = new TextView(templateActivity);
            // The message is shown in a plain TextView used as the dialog's view, and the
            // WARNING_SDCardRequired text explains the refusal.
            lblMessage.setText(templateActivity.getString(R.string.WARNING_SDCardRequired));
            alert.setView(lblMessage);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirming the warning does not open the template screen; it goes to
                    // helpIntent instead.
                    templateActivity.launchWithExtras(templateActivity.helpIntent);
                }
            });

            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            alert.show();
        }
    }

    public TemplateLabelClickListener(PrintTemplatesActivity activity) {
        templateActivity = activity;
    }
}

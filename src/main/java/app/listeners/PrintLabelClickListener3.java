/*
 * Click handler that starts printing labels. It first checks whether any saved label names exist
 * through LabelFileManager. With none, or if that lookup throws, it goes to label creation.
 * Otherwise a selected label is loaded and the document-design screen opens. If the selection
 * still shows a placeholder text, a warning toast appears instead.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class PrintLabelClickListener3 implements View.OnClickListener {
    public final PrintLabelsActivity owner;

    @Override
    public void onClick(View v) {
        // Starts false, so a thrown lookup below leads to the create-new-label path.
        boolean labelFound = false;

        Context context = owner.getApplicationContext();
        ErrorReporter errorReporter = new ErrorReporter(context);
        try {
            LabelFileManager labelManager = new LabelFileManager(context, "LABEL", null, null, null);
            // Any list size of at least 1 counts as found.
            labelFound = labelManager.listNames().size() > 0;
        } catch (Exception caught) {
            // The failure is reported with the exception message and not rethrown; labelFound
            // stays false.
            errorReporter.reportError(
                    context.getString(R.string.zClassNameLabelsInDevice),
                    context.getString(R.string.GeneralA), caught.getMessage());
        }
        if (labelFound) {
            // The selection is compared with both the GeneralDefault and APLSelectLabel strings;
            // matching either means no real label was picked yet.
            if (ResourceStringCheck.matchesResourceString(
                    owner, R.string.GeneralDefault, owner.selectedLabelText.getText().toString())
                || ResourceStringCheck.matchesResourceString(
                    owner, R.string.APLSelectLabel, owner.selectedLabelText.getText().toString()))
            {
                ToastHelper.showToast(owner, R.string.WARNING_LabelSelection, owner.getApplicationContext(), Toast.LENGTH_LONG);
            }
            else {
                // The label is loaded by the name shown in selectedLabelText, then its label
                // object is handed to the owner.
                LabelTemplateActivity labelTemplateActivity = new LabelTemplateActivity(
                        owner.getApplicationContext(), owner.selectedLabelText.getText().toString());
                owner.labelDocument = labelTemplateActivity.label;
                // passingOrigin is set before launchActivity so it is already in place when the
                // launch runs.
                owner.passingOrigin = "printLabels";
                owner.launchActivity(owner.documentDesignIntent);
            }
        }
        else {
            // Reached when no label names are found or the lookup failed.
            owner.passingOrigin = "createNewLabel";
            owner.launchActivity(owner.labelsIntent);
        }
    }

    public PrintLabelClickListener3(PrintLabelsActivity owner) {
        this.owner = owner;
    }
}

/*
 * Saves the named variable list when purchasesAdapter.dataSources is set. With the flag set, a
 * name other than the localized default joins listNames into one text, writes it through
 * LabelFileManager as a "LIST" entry and starts backIntent. The default name instead gets a long
 * toast and nothing is saved. With the flag clear, a Yes/No dialog titled LICENSE_Lists offers to
 * start nextIntent.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.db.LabelFileManager;
import talvorix.posters.R;

public class VariableListSaveClickListener implements View.OnClickListener {

    public final VariableListActivity activity;

    public VariableListSaveClickListener(VariableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.purchasesAdapter.dataSources) {
            if (activity.defaultNameView.getText().toString() != null &&
                    !activity.defaultNameView.getText().toString().equals(activity.getString(R.string.GeneralDefault))) {

                String newLineVariable = "";

                // Each name is followed by activity.newLine, so names A and B give A, newLine, B,
                // newLine, ending with a trailing separator. An empty list saves an empty string.
                for (int i = 0; i < activity.listNames.size(); i++) {

                    newLineVariable += activity.listNames.get(i) + activity.newLine;
                }

                LabelFileManager file = new LabelFileManager(activity.getApplicationContext(),
                        "LIST", activity.defaultNameView.getText().toString(), newLineVariable, null);

                // Saving comes before startWithState, so the file is written before the back
                // navigation begins.
                file.saveLabel(null, false);

                activity.startWithState(activity.backIntent);

            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_VariableListEmptyName), Toast.LENGTH_LONG).show();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.LICENSE_Lists);
            builder.setPositiveButton(R.string.GeneralYES, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startWithState(activity.nextIntent);
                        }
                    });

            builder.setNegativeButton(R.string.GeneralNO, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        }
    }
}

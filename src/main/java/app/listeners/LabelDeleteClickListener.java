/*
 * Asks for confirmation before removing a cutter entry. On YES it sets Name to '-' on the row
 * whose InternalID equals the activity's cutterNumber, reports any database error, closes the
 * database and returns to the back screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import talvorix.posters.R;
import app.database.CuttersDatabase;

public class LabelDeleteClickListener implements View.OnClickListener {
    public final CutterPropertiesActivity activity;

    public LabelDeleteClickListener(CutterPropertiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a selected cutter no dialog is shown.
        if (activity.cutterNumber == null) {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.WARNING_FieldDelete);
        alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CuttersDatabase cutterData = new CuttersDatabase(activity.getApplicationContext());
                // The number is read when YES is tapped, not when the button was clicked.
                String cutterNumber = activity.cutterNumber;
                SQLiteDatabase database = null;
                try {
                    database = cutterData.getReadableDatabase();
                    // The row is kept and only renamed; the id is bound to the ? placeholder
                    // rather than joined into the SQL text.
                    database.execSQL("update cuttersList set Name='-' where InternalID=?;", new Object[]{cutterNumber});
                } catch (Exception e) {
                    cutterData.errorLogger.reportError(cutterData.context.getString(R.string.zClassDBPeripheralsCutters), cutterData.context.getString(R.string.GeneralH), e.getMessage().replace(cutterData.context.getString(R.string.GeneralQuoteSimple),cutterData.context.getString(R.string.GeneralPoint)));
                } finally {
                    // database stays null if opening threw, so close runs only on a handle that
                    // was opened, whether the update succeeded or failed.
                    if (database != null) {
                        database.close();
                    }
                }
                // Navigation happens whether or not the update succeeded.
                activity.openScreen(activity.backIntent);
            }});

        alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }});
        alert.show();
    }
}

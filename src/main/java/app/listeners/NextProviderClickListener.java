package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Shows the next provider, skipping records that still carry the default name.
 */
public class NextProviderClickListener implements View.OnClickListener {
    public final ActivityDatabaseEditorProvider screen;

    public NextProviderClickListener(ActivityDatabaseEditorProvider screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Fallback when the table has no last record.
        String latestId = this.screen.getString(R.string.GeneralFive);
        String nextId = "";
        // A single space means nothing is shown; it becomes the zero string before parsing.
        if (this.screen.textProviderId.getText().equals(" ")) {
            this.screen.textProviderId.setText(this.screen.getString(R.string.GeneralZero));
        }
        int idProviderInt = Integer.parseInt(this.screen.textProviderId.getText().toString());
        Cursor checkCursor = this.screen.dbHelper.getProviderById(idProviderInt);
        // nextId stays empty when the shown id has no record, so the end check cannot match.
        if (checkCursor != null && checkCursor.moveToFirst()) {
            nextId = ActivityDatabaseEditorProvider.getRecordId(this.screen, checkCursor);
        }
        Cursor checkCursor2 = this.screen.dbHelper.getLastProvider();
        if (checkCursor2 != null && checkCursor2.moveToFirst()) {
            latestId = ActivityDatabaseEditorProvider.getRecordId(this.screen, checkCursor2);
        }
        int latestIdInt = Integer.parseInt(latestId);
        if (!nextId.equals(latestId)) {
            this.screen.showDefaultValues();
            int selectedId = Integer.parseInt(this.screen.textProviderId.getText().toString()) + 1;
            Cursor dataCursor = this.screen.dbHelper.getProviderById(selectedId);
            this.screen.textProviderId.setText(Integer.toString(selectedId));
            if (dataCursor != null && dataCursor.moveToFirst()) {
                this.screen.fillFields(dataCursor);
            }
            // skip records that still show the default name
            while (this.screen.textNameDefault.getText().toString().equals(this.screen.getResources().getString(R.string.GeneralDefault)) && selectedId < latestIdInt) {
                // Defaults are shown before each load, so a missing id also counts as default.
                // Starting from 3 with latest 7, where 4 and 5 are default, it stops on 6.
                this.screen.showDefaultValues();
                selectedId++;
                dataCursor = this.screen.dbHelper.getProviderById(selectedId);
                if (dataCursor != null && dataCursor.moveToFirst()) {
                    this.screen.fillFields(dataCursor);
                }
            }
            if (!dataCursor.isClosed()) {
                dataCursor.close();
            }
        } else {
            Toast.makeText(this.screen.getApplicationContext(), this.screen.getString(R.string.NOTICE_DatabaseFieldEndReached), Toast.LENGTH_SHORT).show();
        }
        if (!checkCursor2.isClosed()) {
            checkCursor2.close();
        }
        if (!checkCursor.isClosed()) {
            checkCursor.close();
        }
    }
}

package app.listeners;

import android.view.View;

public class DatabaseCustomClickListener3 implements View.OnClickListener {
    public final PrintLabelsActivity databaseActivity;

    @Override
    public void onClick(View view) {

        databaseActivity.passingDatabaseKey = "DatabaseCustom";
        // The custom database uses the fifth table name, at index 4, so databaseNames must hold at
        // least five entries.
        databaseActivity.passingTable = databaseActivity.labelData.databaseNames.get(4);
        databaseActivity.launchActivity(databaseActivity.soIntent);

    }

    public DatabaseCustomClickListener3(PrintLabelsActivity activity) {
        databaseActivity = activity;
    }
}

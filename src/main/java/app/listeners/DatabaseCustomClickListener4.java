package app.listeners;

import android.view.View;

public class DatabaseCustomClickListener4 implements View.OnClickListener  {

    public final PrintLabelsActivity targetActivity;

    public DatabaseCustomClickListener4(PrintLabelsActivity printLabelsActivity) {
        targetActivity = printLabelsActivity;
    }

    @Override
    public void onClick(View v) {
        targetActivity.passingDatabaseKey = "DatabaseCustom";
        // Index 5 picks the sixth table. get throws if databaseNames holds fewer than six
        // entries.
        targetActivity.passingTable = targetActivity.labelData.databaseNames.get(5);
        targetActivity.launchActivity(targetActivity.soIntent);
    }
}

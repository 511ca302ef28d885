package app.listeners;

import android.view.View;

public class DatabaseCustomClickListener implements android.view.View.OnClickListener {

    public final PrintLabelsActivity owner;

    @Override
    public void onClick(View v) {
        // The activity knows the function to execute
        owner.passingDatabaseKey = "DatabaseCustom";
        // Uses the third table of the label data; get(2) throws if fewer than three tables are
        // loaded.
        owner.passingTable = owner.labelData.databaseNames.get(2);

        // Launches an specific activity and data transfer
        owner.launchActivity(owner.soIntent);
    }

    public DatabaseCustomClickListener(PrintLabelsActivity owner) {
        this.owner = owner;
    }
}

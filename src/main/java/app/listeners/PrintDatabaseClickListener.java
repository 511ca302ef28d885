package app.listeners;

import android.view.View;

public class PrintDatabaseClickListener implements View.OnClickListener {

    public final PrintLabelsActivity owner;

    public PrintDatabaseClickListener(PrintLabelsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passingDatabaseKey = "DatabaseCustom";
        // Index 0 must exist in tables.
        owner.passingTable = owner.labelData.databaseNames.get(0);
        owner.launchActivity(owner.soIntent);
    }
}

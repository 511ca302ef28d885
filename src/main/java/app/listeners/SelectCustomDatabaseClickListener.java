/*
 * Sets the database key to "DatabaseCustom" and the table to the second entry of databaseNames,
 * then launches soIntent. databaseNames therefore needs at least two entries.
 */
package app.listeners;

import android.view.View;

public class SelectCustomDatabaseClickListener implements View.OnClickListener {

    public final PrintLabelsActivity owner;

    public SelectCustomDatabaseClickListener(PrintLabelsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passingDatabaseKey = "DatabaseCustom";
        owner.passingTable = owner.labelData.databaseNames.get(1);
        owner.launchActivity(owner.soIntent);
    }
}

/*
 * Prepares the owner PrintLabelsActivity for the custom database by setting the key and the table
 * name, then launches soIntent.
 */
package app.listeners;

import android.view.View;

public class  DatabaseCustomListener implements View.OnClickListener
{
    public final PrintLabelsActivity owner;
    
    @Override
    public void onClick(View v) {
        owner.passingDatabaseKey = "DatabaseCustom";
        // Reads index 6, so databaseNames must hold at least seven entries or get throws.
        owner.passingTable = owner.labelData.databaseNames.get(6);
        owner.launchActivity(owner.soIntent);
    }
    
    public DatabaseCustomListener(PrintLabelsActivity activity)
    {
        this.owner = activity;
    }
}

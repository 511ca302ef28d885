/*
 * Opens the option selector for a text field's data source. It sets passingKey to textDataSource
 * on the owner, then calls launchActivity with selectorOptionsIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextDataSourceListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesText owner;
    
    @Override
    public void onClick(View v)
    {
        owner.passingKey = "textDataSource";
        owner.launchActivity(owner.selectorOptionsIntent);
    }
    
    public TextDataSourceListener(ActivityFieldPropertiesText text) { this.owner = text; }
}

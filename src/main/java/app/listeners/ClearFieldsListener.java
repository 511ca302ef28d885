/*
 * Blanks the four text views of the owner ActivityPropertiesGS1 whose names end in 4, so the
 * selected text, its data source, the source key and the resolved text are cleared together.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ClearFieldsListener implements View.OnClickListener
{
    public final ActivityPropertiesGS1 owner;
    
    @Override
    public void onClick(View v)
    {
        owner.selectedIa4Text.setText("");
        owner.dataSourceDefault4.setText("");
        owner.dataSourceKeyDefault4.setText("");
        owner.ia4ResolvedText.setText("");
    }
    
    public ClearFieldsListener(ActivityPropertiesGS1 activity)
    {
        this.owner = activity;
    }
}

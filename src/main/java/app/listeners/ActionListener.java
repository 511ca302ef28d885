/*
 * Forwards a click on its view to the owning PropertiesDispenserActivity, which performs the save
 * through saveDispenser.
 */
package app.listeners;

import android.view.View;

public class ActionListener implements View.OnClickListener
{
    public final PropertiesDispenserActivity owner;
    
    @Override
    public void onClick(View v) {owner.saveDispenser();}
    
    public ActionListener(PropertiesDispenserActivity activity)
    {
        this.owner = activity;
    }
}

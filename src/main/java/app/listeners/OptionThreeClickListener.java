/*
 * Marks cutter 3 as selected on the owning list screen, then opens the applicator screen through
 * the owner's extras launcher.
 */
package app.listeners;

import android.view.View;

public class OptionThreeClickListener implements View.OnClickListener
	{
 public final CutterListActivity owner;
  
  public OptionThreeClickListener(CutterListActivity activity)
   {
 	this.owner = activity;
   }

  @Override
  public void onClick(View v)
  {
	    owner.selectedCutter ="3";
	    owner.launchWithExtras(owner.applicatorIntent);
  }
}

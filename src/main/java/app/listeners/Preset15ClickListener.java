/*
 * Sets the owner's selectedCutter to "15" and then launches applicatorIntent through
 * launchWithExtras, so the value is in place before the launch.
 */
package app.listeners;

import android.view.View;

public class Preset15ClickListener
  implements View.OnClickListener
{
  public final CutterListActivity owner;

  public Preset15ClickListener(CutterListActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View paramView)
  {
    owner.selectedCutter = "15";
    owner.launchWithExtras(owner.applicatorIntent);
  }
}

/*
 * Sets the owner's dispenserNumber to "6" and then launches listIntent through launchWithExtras,
 * so the number is in place before the launch.
 */
package app.listeners;

import android.view.View;

public class Preset6ClickListener
  implements View.OnClickListener
{
  public final DispenserConfigActivity owner;

  public Preset6ClickListener(DispenserConfigActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View paramView)
  {
    owner.dispenserNumber = "6";
    owner.launchWithExtras(owner.listIntent);
  }
}

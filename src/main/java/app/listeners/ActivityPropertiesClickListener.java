/*
 * Tapping the view calls editDirectValue4 on the owning ActivityPropertiesGS1; the listener keeps
 * no state of its own beyond that activity reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ActivityPropertiesClickListener
  implements View.OnClickListener
{
  public final ActivityPropertiesGS1 activity;

  public ActivityPropertiesClickListener(ActivityPropertiesGS1 paramActivityPropertiesGS1)
  {
    this.activity = paramActivityPropertiesGS1;
  }
  
  public void onClick(View paramView)
  {
    activity.editDirectValue4();
  }
}

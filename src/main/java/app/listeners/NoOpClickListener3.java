/*
 * Click listener that does nothing; its constructor takes a LicenseAccountActivity and keeps no
 * reference to it.
 */
package app.listeners;

import android.view.View;

public class NoOpClickListener3
  implements View.OnClickListener
{
  public NoOpClickListener3(LicenseAccountActivity paramLicenseAccountActivity) {}
  
  public void onClick(View paramView) {}
}

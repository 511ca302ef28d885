package ads.model;

import android.os.Bundle;
import android.view.View;

/**
 * AdBase has base fields of an ad.
 */
@Deprecated
public class AdBase {

  /**
   * Two independent public flags; nothing here keeps them from both being true.
   */
  public boolean isLoaded;

  public boolean isLoading;

  /** Extra parameters. */
  public Bundle extras = new Bundle();

  public com.google.android.gms.ads.b_2 adObject;

  /**
   * Empty by default.
   *
   * @param view View to track.
   */
  @Deprecated
  public void registerView(View view) {}
}

/*
 * Static slot for a shared instance carrying one mutable string value.
 */
package app.support;

import android.annotation.TargetApi;

@TargetApi(17)
public final class InstanceHolder {
  public String value;
  public static InstanceHolder instance;
}

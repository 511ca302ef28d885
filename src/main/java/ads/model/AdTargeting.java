package ads.model;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/** Data that can be used to target ads served to a user. */
public interface AdTargeting {

  /** Whether the device is a test device. */
  boolean isTestDevice();

  /** Gets the location for targeting purposes. */
  Location getLocation();

  /**
   * Returned as a plain int; this interface defines no values for it.
   */
  int getGender();

  /** Gets the birthday of the user. */
  @Deprecated
  Date getBirthday();

  /** Gets the set of keywords used in targeting ads. */
  Set<String> getKeywords();

  /**
   * Deprecated, like getBirthday and isDesignedForFamilies.
   */
  @Deprecated
  int getTagForUnderAge();

  @Deprecated
  boolean isDesignedForFamilies();
}

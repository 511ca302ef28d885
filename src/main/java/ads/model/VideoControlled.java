package ads.model;

import com.google.android.gms.ads.VideoController;

/** Exposes a video controller. */
public interface VideoControlled {

  /**
   * @return The video controller.
   */
  VideoController getVideoController();
}

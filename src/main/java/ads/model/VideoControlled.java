package ads.model;

import ads.AdVideoController;

/** Exposes a video controller. */
public interface VideoControlled {

  /**
   * @return The video controller.
   */
  AdVideoController getVideoController();
}

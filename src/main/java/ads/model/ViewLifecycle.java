/*
 * Callbacks an implementer receives for resume, destroy and pause events.
 */
package ads.model;

/** Receives lifecycle events. */
public interface ViewLifecycle {

  public void onResume();

  public void onDestroy();

  public void onPause();
}

package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;

/**
 * Listener for the line orientation selector in the line properties screen.
 */
public class LineOrientationClickListener implements View.OnClickListener {
    /** Associated line properties activity. */
    public final ActivityFieldPropertiesLine line;

    /**
     * Creates a listener bound to the line properties screen.
     *
     * @param line associated activity
     */
    public LineOrientationClickListener(ActivityFieldPropertiesLine line) {
        this.line = line;
    }

    /**
     * Opens the line orientation selector.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The key is stored on the activity before navigateTo runs, so it is already set when the
        // selector intent is used. This listener never clears it.
        line.passingKey = "lineOrientation";
        line.navigateTo(line.selectorIntent);
    }
}

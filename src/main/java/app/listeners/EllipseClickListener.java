package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;

/**
 * The ellipse screen's add/save button: saves the ellipse and returns, as back does (the line
 * screen's button does the same through goBack).
 */
public class EllipseClickListener implements OnClickListener {
	public final ActivityFieldPropertiesEllipse ellipse;

	public EllipseClickListener(ActivityFieldPropertiesEllipse ellipse){ this.ellipse = ellipse; }

	@Override
	public void onClick(View v) { ellipse.onBackPressed(); }

}

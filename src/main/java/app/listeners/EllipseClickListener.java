package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;

/**
 * Does nothing. The constructor ignores its argument, and clicks have no effect.
 */
public class EllipseClickListener implements OnClickListener {
	
	public EllipseClickListener(ActivityFieldPropertiesEllipse ellipse){}

	@Override
	public void onClick(View v) {}

}

/*
 * Adds a new ellipse, stored as a LineElement, to the document open in the owning design activity
 * when the user taps. The element is named from a default resource string plus a timestamp from
 * DateSource. Its starting size and position strings are chosen by comparing the app label with
 * two app-name resources, and it is sized to a fifth of the label dimensions when the document has
 * a format. The element is then appended, selected and, when zoomed in, moved into the visible
 * area. Finally the owner redraws, records an undo state and clears the selection, in that order.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import app.barcodes.DateSource;
import app.model.LabelFormat;
import app.model.LineElement;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

public class AddEllipseClickListener implements View.OnClickListener {
	
	/**
	 * Activity whose document, selection, zoom, change flag and undo history this listener
	 * changes.
	 */
	public final ActivityDocumentDesign owner; 

  
  public AddEllipseClickListener(ActivityDocumentDesign activity)
   {
 	this.owner = activity;
   }

	@Override
	public void onClick(View v)
		{

		Context appContext = owner.getApplicationContext();
		ApplicationInfo appInfo = appContext.getApplicationInfo();
		int stringId = appInfo.labelRes;
		// labelRes is 0 when the app label is not a resource, so the plain nonLocalizedLabel is
		// used instead; the result is compared with the two app-name strings below.
		String applicationName = (stringId == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(stringId));
		DateSource definedDate = new DateSource(appContext);

		// The timestamp suffix keeps ellipses added at different times apart, and the resulting
		// name is also the selection key set further down.
		String nameSuffix = definedDate.formatYymmddTime();
		String lineName = appContext.getResources().getString(R.string.ACTIVITY_AFPE_EllipseDefaultName) + nameSuffix;
		String lineOrientation = appContext.getResources().getString(R.string.LIST_Values_TextRotation0);
		String lineType = appContext.getResources().getString(R.string.GeneralFive);
		String lineThickness = appContext.getResources().getString(R.string.GeneralLineWidthValue);
		String ellipseX = "5";
		String ellipseY = "5";
		String ellipseHorizontalPosition = "15";
		String ellipseVerticalPosition = "15";

			// The labels app keeps a 5 by 5 ellipse at offset 15,15; the posters app gets 30 by 30
			// at 35,35; any other app label keeps the defaults set above.
			if (applicationName.equals(appContext.getString(R.string.app_name_labels)))
			{
				ellipseX = "5";
				ellipseY = "5";
				ellipseHorizontalPosition = "15";
				ellipseVerticalPosition = "15";
			}  else if (applicationName.equals(appContext.getString(R.string.app_name_posters))) {
				ellipseX = "30";
				ellipseY = "30";
				ellipseHorizontalPosition = "35";
				ellipseVerticalPosition = "35";
			}
		String ellipseFillColor = appContext.getResources().getString(R.string.GeneralYES);
		LineElement theEllipse=new LineElement(
			lineName, lineName, lineName, ellipseHorizontalPosition,
			ellipseVerticalPosition, lineOrientation, 
			ellipseX, ellipseY,
			lineType, lineThickness, 
			"SAVED", ellipseFillColor,
										 appContext.getString(R.string.ColorBlack));

										  // A document without a format keeps 5 by 5; otherwise
										  // the static label size is divided by 5, so a 100 by 60
										  // label gives a 20 by 12 ellipse.
										  double documentXSize = 5;
										  double documentYSize = 5;
			if ( this.owner.currentDocument.format != null)
		   {
			documentXSize = Double.parseDouble( LabelFormat.labelWidth) / 5;
			documentYSize = Double.parseDouble( LabelFormat.labelHeight) / 5;	 
		   }
		theEllipse.width= Double.toString(documentXSize);
		theEllipse.height= Double.toString(documentYSize);
		owner.currentDocument.lineElements.add(theEllipse);
		owner.selectedElementKey= theEllipse.name;
		owner.updateLockIcon();
		owner.documentChanged = true;
			//fitting measures to current zoom if any.
			if (owner.zoomAmount > 1 )
			{ 
				// When zoomed in, the viewport offset divided by the zoom is unscaled to document
				// units and 2 unscaled units are added, so a viewport X of 400 at zoom 2 gives
				// left = unscale(2) + unscale(200).
				double newBackX = owner.fixedPageScale.unscale( (int)((owner.viewPortX / owner.zoomAmount)));
												  
								theEllipse.left = Double.toString(owner.fixedPageScale.unscale(2) + newBackX);
				  	double newBackY =  owner.fixedPageScale.unscale( (int)((owner.viewPortY / owner.zoomAmount)));
								theEllipse.top = Double.toString(owner.fixedPageScale.unscale(2) + newBackY);
							} 	
		 // These calls run only after the element is added and positioned, so each of them sees
		 // its final left and top values.
		 owner.act(false);
		  owner.pushUndoState();
		  owner.clearSelection();
		}
	}

package app.listeners;

import android.content.Context;
import android.view.View;

import app.barcodes.DateSource;
import app.model.ArrowElement;
import app.model.LabelFormat;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import app.settings.AppNameSettings;

/**
 * Handles the "Add Rectangle" button click.
 * Creates a new element named with the rectangle prefix and a timestamp,
 * places it relative to the label size, adds it to the current document
 * and refreshes the canvas.
 */
public class AddRectangleClickListener implements View.OnClickListener
{
	/** Reference to the parent Activity for accessing views and the document. */
	public final ActivityDocumentDesign activity;
	
	/**
	 * Constructor.
	 * @param activity The document design activity.
	 */
	public AddRectangleClickListener(final ActivityDocumentDesign activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v)
	{
		// Get the application context
		final Context                  context     = activity.getApplicationContext();
		//Get all the configuration values
		final AppNameSettings appSettings = new AppNameSettings(context);
		
		//Create the timestamp for the element name
		final DateSource       timeStamper          = new DateSource(context);
		// The timestamp is appended to the name. The name is also used as the selection key, so
		// two rectangles stay apart only if their timestamps differ.
		final String timeStampString = timeStamper.formatYymmddTime();
		
		// Name the rectangle with a prefix and timestamp
		final String elementName = context.getResources().getString(R.string.ACTIVITY_AFPR_RectangleDefaultName) + timeStampString;
		
		//Default element rotation is "0"
		final String rotation          = context.getResources().getString(R.string.LIST_Values_TextRotation0);
		final String defaultZIndex     = appSettings.getDefaultZIndex();
		//
		final String defaultTransparency = (appSettings.appName.equals(appSettings.context.getString(R.string.app_name_labels))) ? "5" : (appSettings.appName.equals(appSettings.context.getString(R.string.app_name_posters))) ? "30" : "5" ;
		final String defaultRotationAngle= (appSettings.appName.equals(appSettings.context.getString(R.string.app_name_labels))) ? "5" : (appSettings.appName.equals(appSettings.context.getString(R.string.app_name_posters))) ? "30" : "5" ;
		
		final String defaultWidth      = appSettings.getDefaultWidth();
		final String defaultHeight     = appSettings.getDefaultHeight();
		//Default border line is "YES"
		final String logic1            = context.getResources().getString(R.string.GeneralYES);
		final String logic2            = context.getResources().getString(R.string.GeneralZero);
		// Create the element
		final ArrowElement element = new ArrowElement(elementName
													  ,elementName
													  ,elementName
													  , defaultWidth
													  , defaultHeight
													  ,rotation
													  ,defaultRotationAngle
													  ,defaultTransparency
													  ,defaultZIndex
													  ,"SAVED"
													  ,logic1
													  ,logic2
													  //Default color should be black
													  , context.getString(R.string.ColorBlack)
													 );
		
		// Initial position from the label size, when the document has a label format
		final double startY = (activity.currentDocument.format != null) ? Double.parseDouble(LabelFormat.labelHeight) / 5 : 5;
		// The element starts one fifth into the label. For a label 100 wide and 50 high, x = 20
		// and y = 10. Without a label format, both are 5.
		final double startX = (activity.currentDocument.format != null) ? Double.parseDouble(LabelFormat.labelWidth) / 5 : 5;
		
		//Set the element initial position
		element.left	   = Double.toString(startX);
		element.top	   = Double.toString(startY);
		//Add it to the current document
		activity.currentDocument.rectangles.add(element);
		//Swtich the selected element
		activity.selectedElementKey = element.name;
		//Set the icons
		activity.updateLockIcon();
		//
		activity.documentChanged = true;
		
		//If there is any zoom, apply it to the new element
		if (activity.zoomAmount > 1.0F)
		{
			//Position the element from the pan value scaled by the zoom
			final double deltaX = activity.fixedPageScale.unscale((int) ( (activity.viewPortX / activity.zoomAmount) ) );
			
			// This runs only when zoomed in past 1.0. It replaces the initial left and top set
			// earlier with a position derived from the pan offset.
			element.left = Double.toString(deltaX + activity.fixedPageScale.unscale(2));
			//New top (+ 2 units of padding)
			final double deltaY = activity.fixedPageScale.unscale((int) ( (activity.viewPortY / activity.zoomAmount) ) );
			element.top = Double.toString(deltaY + activity.fixedPageScale.unscale(2));
		}

		//Redraw the canvas with the latest changes
		activity.act(false);
		//Mark the new position
		activity.pushUndoState();
		
		// The new element is selected above and cleared only after its undo state has been pushed.
		activity.clearSelection();
	}
}

package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Steps the editor back one id. It keeps stepping while the name field still shows the default
 * text.
 */
public class PreviousRecordClickListener implements View.OnClickListener{
	
	public PreviousRecordClickListener(ActivityDatabaseEditorProvider act){
		activity = act;
	}
	
	public final ActivityDatabaseEditorProvider activity;
	
	@Override
	public void onClick(View v) {
		int firstIndexInteger = 0;
		
		if(activity.textProviderId.getText().equals(" ")){
			activity.loadRecord();
		}
		
		//Proceed only if loaded.
		if(Integer.parseInt(activity.textProviderId.getText().toString()) > 0){
			int currentID = Integer.parseInt(activity.textProviderId.getText().toString());
			
			//Find out the current id.
			Cursor currentCursor = activity.dbHelper.getProviderById(currentID);
			// Stays empty when the current id has no row. An empty string never equals
			// lastIndexString, so the step back still runs.
			String currentIndexString = "";
			if(currentCursor != null){
				if(currentCursor.moveToFirst()){ currentIndexString = ActivityDatabaseEditorProvider.getRecordId(activity, currentCursor); }
			}
			
			//Find out the first id.
			Cursor firstCursor = activity.dbHelper.getFirstProvider();
			// Used when getFirstProvider returns no row.
			String lastIndexString = "9999999";
			if(firstCursor != null){
				if(firstCursor.moveToFirst()){ lastIndexString = ActivityDatabaseEditorProvider.getRecordId(activity, firstCursor); }
			}
				
			//Get the first (largest) position of the cursor.
			firstIndexInteger = Integer.parseInt(lastIndexString);
			
			//Check if it's first(largest) recording of a file.
	        if(!currentIndexString.equals(lastIndexString)){
	        	// Fields are reset first, so an id with no row leaves the default values on
	        	// screen.
	        	activity.showDefaultValues();
	        	
				//Decrease actual id by 1.
				int i = Integer.parseInt(activity.textProviderId.getText().toString());
				// Example: an id of 7 becomes 6 and is written to the field before the lookup.
				i -= 1;
				String newId = Integer.toString(i);
				activity.textProviderId.setText(newId);
				
				//Retrieve the previous record.
	            Cursor firstRecord = activity.dbHelper.getProviderById(i);
            	// A null or empty cursor leaves the defaults in place.
            	if (firstRecord != null) { //No record so do nothing.
	                if (firstRecord.moveToFirst()) { activity.fillFields(firstRecord); }
	            }
            	
            	// Stops as soon as a filled name appears, or once i reaches firstIndexInteger.
            	while(activity.textNameDefault.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault)) && i > firstIndexInteger){
            		activity.showDefaultValues();
		        	
					//Decrease actual id by 1.
					i -= 1;
					
					//Retrieve next record.
		            Cursor nextRecord = activity.dbHelper.getProviderById(i);
	            	if (nextRecord != null) { //No record so do nothing.
		                if (nextRecord.moveToFirst()) { activity.fillFields(nextRecord); }
		            }
            	}
	        }
	        else{
	        	// The current id equals the bound id, so there is nothing earlier to show.
	        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldStartReached), Toast.LENGTH_SHORT).show();
	        }
		}
		else{
        	// An id of zero or below counts as the start being reached.
        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldStartReached), Toast.LENGTH_SHORT).show();
        }
	}

}

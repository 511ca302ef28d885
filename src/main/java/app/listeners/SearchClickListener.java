package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import app.database.ErrorContext;
import app.database.ProductsHelper;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

import java.util.ArrayList;

public class SearchClickListener implements View.OnClickListener{
	
		public final ProductEditorActivity activity;

		public SearchClickListener(ProductEditorActivity activity){
			this.activity = activity;
		}
		
		/**
		 * Finds the product whose name starts with the typed text and shows its row. When several
		 * names match, the last one wins.
		 */
		public void onClick(View v) {
		//need to check for fields not to be empty, then check for ID, register first one with ID
		if (activity.productDefaultText.getText().toString().equals(""))
			{//no product name
			}
		else
			{
					
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			
			//retrieve full list and match to names
			names = activity.database.getNames();
			//retrieve full list of product ids to search with names
			ProductsHelper database = activity.database;
			ids = null;
			try
				{
				ArrayList<String> productIds = new ArrayList<String>();
				// Index a of names is paired with index a of ids, so both lists must come back in
				// the same row order. ids stays null if this query fails.
				Cursor cursor = database.getReadableDatabase().rawQuery("select * from Products", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
					{
					productIds.add(cursor.getString(cursor.getColumnIndex("id")));
					cursor.moveToNext();
					}
				cursor.close();
				ids = productIds;
				}
			catch (Exception e)
				{
				ErrorReporter reporter = database.logger;
				String source = database.context.getString(R.string.zClassDBSourceProducts);
				String code = database.context.getString(R.string.GeneralJ);
				ConfigErrorReporter.report(e, new ErrorContext(database.context, 0), reporter, source, code);
				}
			
			//search full list for match based on default name starting
			int foundId = 999999;
			int nameLength =  activity.productDefaultText.getText().length();
			for (int a = 0; a < names.size(); a++)
				 {
				// A name shorter than the typed text makes substring throw, and this placeholder
				// then keeps it from matching. For example, "Pen" with 5 typed characters does not
				// match.
				String currentName = "_________________";
				try
					{
					currentName = names.get(a).substring(0, nameLength);
					}
				catch (StringIndexOutOfBoundsException e)
					{//assign dummy string for non-matching text length
					}
				 if (currentName.equals(activity.productDefaultText.getText().toString()))
					{//match - change ID as found
					// ids must be numeric; parseInt throws NumberFormatException otherwise. For
					// example, typed "Ca" against "Cable" and "Car" ends on Car's id.
					foundId = Integer.parseInt(ids.get(a));
					}
				 }
			//if found - assign
			
			if (foundId<999999)
				{//id retrieved - search in database and populate
				Cursor todo2 = activity.database.getById(foundId);
	 			
				//start managing the cursor in order to access returned data
	 			if (todo2 != null && todo2.moveToFirst()) {
	 				activity.showCursor(todo2);
	 			}
	 			
				}
			else
				{Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.NOTICE_DatabaseSearchFailed), Toast.LENGTH_SHORT).show();
				}
			}
                   	
		}
	
	}

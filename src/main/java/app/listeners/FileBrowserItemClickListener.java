/*
 * Click handler for a file browser list. Tapping a directory makes it the owner's currentDir and
 * reloads the listing. Tapping a file stores its absolute path on the owner and opens a screen
 * chosen by comparing owner.passOrigin with known origin strings. Most file branches also save the
 * current directory to LegacyConfig under ConfigS9.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.editors.shared.activities.ActivityBrowserFiles;
import talvorix.posters.R;

import app.legacy.LegacyConfig;

import java.io.File;

/*
	The default onItemClick(..) implementation for ActivityBrowserFiles.
*/
public class FileBrowserItemClickListener implements AdapterView.OnItemClickListener
{
	public final ActivityBrowserFiles owner;
	
	public FileBrowserItemClickListener(ActivityBrowserFiles owner)
	{this.owner = owner;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		try 	
    	{			
    		// Each list item is cast to File; any exception from the cast or from the branches
    		// below is caught and handed to ErrorLogger with this class's name.
    		File file = (File)owner.listView.getItemAtPosition(position);
			if(file.isFile())
			{
				LegacyConfig config = new LegacyConfig(owner.getApplicationContext());
    			
    			if(owner.passOrigin.equals(owner.getString(R.string.GeneralDocumentPrinting))) //document
    			{
    				// Document printing saves the directory as pathDocuments; the image branches
    				// below save pathImages, and the PDF automation branch saves nothing.
    				config.saveSetting("pathDocuments", owner.currentDir.getAbsolutePath(), "ConfigS9");        			
    				owner.passingFile = file.getAbsolutePath();
    				owner.openScreen(owner.printIntent);
    			}
    			
    			else if(owner.passOrigin.equals(owner.getString(R.string.zPKAutomationPDF)))
    			{
    				owner.passingFile = file.getAbsolutePath();
    				owner.openScreen(owner.selectorIntent);
    			}
    			
    			else if(owner.passOrigin.equals("formEditLabels"))
    			{
        			config.saveSetting("pathImages", owner.currentDir.getAbsolutePath(), "ConfigS9");
    				owner.picture.path = file.getAbsolutePath();
        			// Only this branch adds the picture to the owner's document after setting its
        			// path and before opening the design screen.
        			owner.document.putPicture(owner.picture);        			
    				owner.openScreen(owner.documentDesignIntent);
    			}
    			
    			else //image
    			{
        			config.saveSetting("pathImages", owner.currentDir.getAbsolutePath(), "ConfigS9");
    				owner.picture.path = file.getAbsolutePath();
        			owner.openScreen(owner.fieldPropertiesIntent);
    			}
			}
			
			else
			{owner.currentDir = file; owner.loadFiles();}
			
    	} catch(Exception e){ErrorLogger.logError(e, owner.errorReporter, FileBrowserItemClickListener.class.getSimpleName(), BrowserClickProbe.class.getSimpleName());}
	}
}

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
		// A file opens the screen for the current browseMode. A directory becomes currentDirectory
		// and the list is refreshed.
		try 	
    	{			
    		// The cast assumes the list holds File objects. Any exception here, a failed cast
    		// included, is logged by the catch.
    		File file = (File)owner.fileListView.getItemAtPosition(position);
			if(file.isFile())
			{
				LegacyConfig config = new LegacyConfig(owner.getApplicationContext());
    			
    			// Document and image modes save the current folder in ConfigS9 before opening. PDF
    			// automation saves no path.
    			if(owner.browseMode.equals(owner.getString(R.string.GeneralDocumentPrinting))) //document
    			{
    				config.saveSetting("pathDocuments", owner.currentDirectory.getAbsolutePath(), "ConfigS9");        			
    				owner.selectedFilePath = file.getAbsolutePath();
    				owner.openActivity(owner.documentIntent);
    			}
    			
    			else if(owner.browseMode.equals(owner.getString(R.string.zPKAutomationPDF)))
    			{
    				owner.selectedFilePath = file.getAbsolutePath();
    				owner.openActivity(owner.pdfAutomationIntent);
    			}
    			
    			else if(owner.browseMode.equals("formEditLabels"))
    			{
        			// The image path is set and the editor updated before the editor screen opens.
        			config.saveSetting("pathImages", owner.currentDirectory.getAbsolutePath(), "ConfigS9");
    				owner.imageItem.imagePath = file.getAbsolutePath();
        			owner.labelEditor.updateImage(owner.imageItem);        			
    				owner.openActivity(owner.editLabelsIntent);
    			}
    			
    			else //image
    			{
        			config.saveSetting("pathImages", owner.currentDirectory.getAbsolutePath(), "ConfigS9");
    				owner.imageItem.imagePath = file.getAbsolutePath();
        			owner.openActivity(owner.imageIntent);
    			}
			}
			
			else
			{owner.currentDirectory = file; owner.refreshFileList();}
			
    	} catch(Exception e){ErrorLogger.logError(e, owner.errorReporter, FileBrowserItemClickListener.class.getSimpleName(), BrowserClickProbe.class.getEnclosingMethod().getName());}
	}
}

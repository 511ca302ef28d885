/*
 * Keeps label and list files in one of several storage places and moves their content between
 * them: the app's private files folder, folders on external storage, an FTP server, or a remote
 * service reached through DeviceSyncTask. The constructor records type, name and content, reads
 * the storage mode from the stored "Storage" setting, then calls resolvePaths, which fills the
 * shared path fields that listNames, readEntries, saveLabel, deleteLabel and loadPreview read
 * afterward. Each of those methods branches on storageMode. Listing, reading, preview and sync
 * calls start an AsyncTask and block on get() for its result, while FTP uploads and deletes are
 * started without waiting. createDirectories and migrateStorage build the folder layout and copy
 * files between internal and external storage.
 */
package app.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import talvorix.posters.R;

import app.database.ConfigDbHelper;
import app.database.LabelHistoryDatabase;
import app.ftp.FtpBitmapTask;
import app.ftp.FtpDeleteTask;
import app.ftp.FtpListTask;
import app.ftp.FtpReadLinesTask;
import app.ftp.FtpUploadTask;
import app.logging.ErrorReporter;
import app.print.DeviceSyncTask;

import app.listeners.ErrorLogger;
import app.listeners.ExceptionReporter;
import app.listeners.NullPointerLogger;
import app.listeners.ResourceStringComparator;
import app.listeners.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;

/**
 * Each instance holds the state for one file: the path fields are derived from the constructor
 * arguments by resolvePaths, so they match the type and storage mode chosen when the instance was
 * built.
 */
public class LabelFileManager
{
	//Paths
	public static final String baseDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData";
	/**
	 * Each of these folders sits directly under baseDir; they are built once, when the class
	 * loads, from the external storage root the platform reports at that moment.
	 */
	public static final String labelsDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData" + File.separator + "Labels";
	public static final String importDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData" + File.separator + "Import";
	public static final String listsDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData" + File.separator + "Lists";
	public static final String imagesDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData" + File.separator + "Images";
	public static final String templatesDir = Environment.getExternalStorageDirectory() + File.separator + "AcmeData" + File.separator + "PCTemplates";

	//Variables
	public Context context;
	/**
	 * Null until resolvePaths sets them. imageFile and previewFile are the .png files beside a
	 * LABEL or GoLabel file and are set to null for LIST; directory is the folder that listNames
	 * scans.
	 */
	public File dataFile, metaFile, directory, imageFile, previewFile;
	public ErrorReporter errorLogger;
	/**
	 * Read for "Storage" in the constructor, and overwritten by resolvePaths when SD card mode is
	 * chosen but no card is mounted.
	 */
	public ConfigDbHelper preferences;
	/**
	 * fileName starts as the bare name and resolvePaths replaces it with a folder-qualified path
	 * plus extension, while labelName keeps the bare name used for FTP, sync requests and the
	 * history database. Only serverResponse is given an initial value, the empty string; it then
	 * keeps the last sync reply.
	 */
	public String fileName, folderPath, type, extension, content, labelName, relativePath, previewName, storageMode, serverResponse = "";

	/**
	 * Lists the import folder through listNames, parses each file with LabelImporter and writes
	 * the parsed label again through LabelExporter.prepareLabelUri. With extension ".ezpx"
	 * listNames gives absolute paths, so each entry opens directly as a File.
	 */
	public void importLabels()
	{
		ArrayList<String> pathList;

		pathList = listNames();

		// A null list means local listing failed: no directory was resolved, the folder could not
		// be created, or the scan threw.
		if (listNames() == null)
		{
			Toast.makeText(context, context.getString(R.string.WARNING_ImportNoFiles) + "\r\n" + directory.getAbsolutePath(), Toast.LENGTH_LONG).show();
		}
		else
		{
			// The mount check is made only after listing, and only decides which toast is shown.
			if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			{
				if(pathList.size()>0)
				{
					//Determine label entry's content and import it
					for (int i = 0; i < pathList.size(); i++)
					{
						dataFile = new File(pathList.get(i));
						LabelImporter goLabelImporter = new LabelImporter(context, dataFile.getName(), dataFile);
						// Files the importer could not turn into a label are skipped, though the
						// count in the toast below is the number of listed paths, skipped ones
						// included.
						if (goLabelImporter.label == null) continue;
						LabelExporter goLabelExporter = new LabelExporter(goLabelImporter.label, dataFile.getName(), context, null);
						goLabelExporter.prepareLabelUri();
					}
					Toast.makeText(context, pathList.size() + " " + context.getString(R.string.NOTICE_LabelsImported), Toast.LENGTH_LONG).show();
				}
				else
					Toast.makeText(context, context.getString(R.string.WARNING_ImportNoFiles), Toast.LENGTH_LONG).show();
			}
			else
				Toast.makeText(context, context.getString(R.string.WARNING_ExternalCardRequired), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both fileName and labelName start as fName, and previewName copies fRelativePath, so the
	 * preview .png is named after the relative path while the image .png is named after the label.
	 */
	public LabelFileManager(Context ctx, String fType, String fName, String fContent, String fRelativePath)
	{
		context = ctx;
		type = fType;
		fileName = fName;
		content = fContent;
		labelName = fName;
		relativePath = fRelativePath;
		previewName = fRelativePath;

		errorLogger = new ErrorReporter(ctx);

		preferences = new ConfigDbHelper(ctx);

		// storageMode must be set before resolvePaths runs, since every path it builds depends on
		// the mode.
		storageMode = preferences.getConfigValue("Storage");

		// A type passed as ".ezpx" or ".prn" always uses SD card mode, whatever the stored setting
		// says.
		if(fType.equals(".ezpx") || fType.equals(".prn"))
		{
			storageMode = context.getResources().getString(R.string.LIST_Values_StorageModeSDCard);
		}

		resolvePaths();
	}

	/**
	 * Creates any missing subfolders under the internal files folder on every call, then the same
	 * set on external storage when it is mounted; existing folders are left as they are.
	 */
	public void createDirectories()
	{
		File subDir;

		subDir = new File(context.getFilesDir(), "Labels");
		if(!subDir.exists())
			subDir.mkdir();

		subDir = new File(context.getFilesDir(), "Lists");
		if(!subDir.exists())
			subDir.mkdir();

		subDir = new File(context.getFilesDir(), "Images");
		if(!subDir.exists())
			subDir.mkdir();

		subDir = new File(context.getFilesDir(), "PCTemplates");
		if(!subDir.exists())
			subDir.mkdir();

		subDir = new File(context.getFilesDir(), "Import");
		if(!subDir.exists())
			subDir.mkdir();

		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			// baseDir is made before its subfolders because mkdir creates only one level and fails
			// when the parent is missing.
			File data = new File(baseDir);
			if(!data.exists())
				data.mkdir();

			data = new File(labelsDir);
			if(!data.exists())
				data.mkdir();

			data = new File(listsDir);
			if(!data.exists())
				data.mkdir();

			data = new File(imagesDir);
			if(!data.exists())
				data.mkdir();

			data = new File(templatesDir);
			if(!data.exists())
				data.mkdir();

			data = new File(importDir);
			if(!data.exists())
				data.mkdir();
		}
	}

	/**
	 * Copies in 1024-byte chunks. FileOutputStream creates the target or truncates an existing
	 * one, and read returns -1 at end of file, which ends the loop.
	 */
	public final void copyFile(File in, File out) throws IOException
	{
		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);

		byte[] buf = new byte[1024];

		int i;
		while ( (i = fis.read(buf)) > 0)
		{
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	/**
	 * Removes the file by the rule of the current storage mode, then removes labelName from the
	 * history database in every mode, whether the file removal worked or not.
	 */
	public void deleteLabel()
	{
		String listURL;
		
		//Delete label and preview files
		if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeFTP,storageMode))//FTP storage mode
		{
			// In FTP mode resolvePaths took the internal-storage branch, so imageFile is set for
			// LABEL and GoLabel types and their .png is deleted too; lists delete only the data
			// file. The task is not waited on.
			if(imageFile!=null)
			{
				new FtpDeleteTask(context, labelName + extension, labelName + ".png").execute();
			}
			else
			{
				new FtpDeleteTask(context, labelName + extension, null).execute();
			}
		}
		else//Other storage modes
		{
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeWinCentral,storageMode))//Windows Central storage mode
			{
				// Any type other than LABEL is sent as a list delete.
				if (type.equals("LABEL"))
				{
					listURL = "DELETE_LABEL";
				}
				else
				{
					listURL = "DELETE_LIST";
				}
			
				AsyncTask<String, Integer, String> client = new DeviceSyncTask(context, listURL, labelName, null).execute();

				try
				{
					// Blocks until the reply arrives. If the wait fails, serverResponse keeps its
					// previous value, which is the empty string on a fresh instance, so the
					// warning below is shown.
					serverResponse = client.get();
				}
				catch (InterruptedException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralO), ex.getMessage());
					ex.printStackTrace();
				}
				catch (ExecutionException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralP), ex.getMessage());
					ex.printStackTrace();
				}
				
				// Any reply other than exactly "SUCCEED" counts as a failed delete.
				if(!serverResponse.equals("SUCCEED"))
					ToastUtils.showToast(context, R.string.WARNING_FileDeletingProblem, context, Toast.LENGTH_LONG);
				
			}
			else//Local storage (Internal Storage or SD Card)
			{
				try
				{
					// dataFile is null when resolvePaths returned early, for example for
					// INITIALIZATION or an unmounted SD card; File.delete on a missing file just
					// returns false, so that case gives no warning.
					dataFile.delete();
				}
				catch (NullPointerException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralQ), ex.getMessage());
					ToastUtils.showToast(context, R.string.WARNING_FileDeletingProblem, context, Toast.LENGTH_LONG);
				}
				
				try
				{
					// imageFile is null for lists, so the NullPointerException is logged without a
					// toast.
					imageFile.delete();
				}
				catch (NullPointerException ex)
				{
					NullPointerLogger.logNullPointer(ex, errorLogger, context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralR));
				}
			}
			
		}
		//Delete label from database
		LabelHistoryDatabase historyDB = new LabelHistoryDatabase(context);
		historyDB.removeLabel(labelName);
	}

	/**
	 * Returns entry names for the current mode. Local storage returns null when the folder is
	 * missing or cannot be scanned; the FTP and sync branches return whatever list their reply
	 * yields.
	 */
	public ArrayList<String> listNames()
	{
		ArrayList<String> pathList = new ArrayList<String>();
		String[] lineData;
		String listURL;
		
		Collection<String> lineList;

		//List labels in selected folder if lists and labels exist as files
		if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeFTP,storageMode))//FTP storage mode
		{
			try
			{
				// On an interrupted or failed wait pathList stays the empty list created above.
				AsyncTask<ArrayList<String>, Void, ArrayList<String>> client = new FtpListTask(context, type).execute();
				//Get server response
				pathList = client.get();
			}
			catch (InterruptedException ex)
			{
				errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralZ), ex.getMessage());
				ex.printStackTrace();
			}
			catch (ExecutionException ex)
			{
				errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralOne), ex.getMessage());
				ex.printStackTrace();
			}
		}
		else//Other storage modes
		{
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeWinCentral,storageMode))//Windows Central storage mode
			{
				//Determine label or list data according type of file to read
				if (type.equals("LABEL"))
					listURL = "GET_LABELS_LIST";
				else
					listURL = "GET_LISTS_LIST";

				AsyncTask<String, Integer, String> client = new DeviceSyncTask(context, listURL, null, null).execute();
				
				try
				{
					//Get and read server response
					serverResponse = client.get();
					// A reply "A|B|C" gives [A, B, C]. An empty reply gives one empty-string
					// entry, and "ERROR" is returned as a one-entry list as well as raising the
					// toast below.
					lineData = serverResponse.split("\\|");// | Symbol
					lineList = new ArrayList<String>(Arrays.asList(lineData));
					pathList = (ArrayList<String>) ((ArrayList<String>) lineList).clone();
				}
				catch (InterruptedException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralTwo), ex.getMessage());
					ex.printStackTrace();
				}
				catch (ExecutionException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralThree), ex.getMessage());
					ex.printStackTrace();
				}
				
				if(serverResponse.equals("ERROR"))
					ToastUtils.showToast(context, R.string.WARNING_FileReadingProblem, context, Toast.LENGTH_LONG);
				
			}
			else//Local storage (Internal Storage or SD Card)
			{
				if (directory == null)
				{
					return null;
				}
				else
				{
					if (!directory.exists())
					{
						// The folder may simply not exist yet, so one attempt is made to create
						// the layout before the existence check is repeated.
						createDirectories();
					}
					if (!directory.exists())
					{
						return null;
					}
				}
				// listFiles returns null when directory is not a folder or cannot be read.
				File[] fileList = directory.listFiles();


				try
				{

					// A null fileList makes the second operand throw NullPointerException, which
					// the catch below turns into a null result.
					if (fileList != null || fileList.length > 0)
					{
						for (int i = 0; i < fileList.length; i++)
						{
							File elementRead = fileList[i];
							if (!elementRead.isDirectory())
							{
									// extension comes from resolvePaths. ".prn" entries are
									// returned as bare names, "shelf.prn" becoming "shelf", while
									// ".ezpx" entries are returned as absolute paths.
									if (extension.equals(".prn"))
									{
										if (elementRead.getName().endsWith(".prn"))
										{
											pathList.add(elementRead.getName().substring(0, elementRead.getName().length() - 4));
										}
									}
									else if (extension.equals(".ezpx"))
									{
										if (elementRead.getName().endsWith(".ezpx"))
										{
											pathList.add(elementRead.getAbsolutePath());
										}	
									}
										else
										{
											// Every other type accepts both .blf and .lst files
											// and drops the four-character suffix, so "price.blf"
											// gives "price"; the .png previews in the labels
											// folder and all subfolders are left out.
											if (elementRead.getName().endsWith(".blf") 
													|| elementRead.getName().endsWith(".lst") 
													|| elementRead.getName().endsWith(".blf")
													|| elementRead.getName().endsWith(".lst"))								{
												pathList.add(elementRead.getName().substring(0, elementRead.getName().length() - 4));
											}
										}
							}

						}

					}
				}
				catch (NullPointerException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralFour), ex.getMessage());
					return null;
				}
			}
		}

		return pathList;
	}

	/**
	 * Returns the preview bitmap for fName. Windows Central has no previews, so it returns null. A
	 * missing local file, or a type without previews, gives the placeholder icon instead.
	 */
	public Bitmap loadPreview(String fName)
	{
		Bitmap savedBitmap = null;
		// Resets labelName and fileName to fName and re-resolves the paths, so the instance
		// afterward points at fName for every later call.
		this.labelName = fName;

		this.fileName = labelName;
		resolvePaths();

		if(ResourceStringComparator.matches(context, R.string.LIST_Values_StorageModeFTP, storageMode))//use FTP storage mode
		{
			try
			{
				// Blocks until the FTP task returns the "<name>.png" bitmap; a failed wait leaves
				// the result null.
				AsyncTask<Bitmap, Void, Bitmap> client = new FtpBitmapTask(context, labelName + ".png").execute();
				savedBitmap = client.get();
			}
			catch (InterruptedException ex)
			{
				errorLogger.reportError(context.getString(R.string.zClassNameFileManager),
						context.getString(R.string.GeneralFive), ex.getMessage());
				ex.printStackTrace();
			}
			catch (ExecutionException ex)
			{
				errorLogger
						.reportError(context.getString(R.string.zClassNameFileManager),
								context.getString(R.string.GeneralSix), ex.getMessage());
				ex.printStackTrace();
			}
		}
		else//use other storage modes
		{
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeWinCentral,storageMode))//use Windows Central storage mode
			{
				savedBitmap = null;
			}
			else
			{
				// imageFile is set only for the LABEL and GoLabel types, and stays null with the SD
				// card unmounted; then the placeholder icon is given as for a missing file.
				if (imageFile != null && imageFile.exists())
					savedBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				else
					savedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_null);
			}
		}

		return savedBitmap;
	}

	/**
	 * Copies, and does not move, every label and list file from the origin folders into the
	 * destination folders, leaving the originals in place. Any target other than Internal mode
	 * counts as leaving internal storage for the external folders. An existing destination file is
	 * deleted first, and a failed copy is reported and the loop moves on.
	 */
	public void migrateStorage(String targetStorage)
	{
		File originLabels, originLists, dataFile, destinationLabels, destinationLists;

		if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeInternal,targetStorage))//changing to Internal Storage mode
		{
			originLabels = new File(labelsDir);
			originLists = new File(listsDir);
			destinationLabels = new File(context.getFilesDir(), "Labels");
			destinationLists = new File(context.getFilesDir(), "Lists");
		}
		else//changing from Internal Storage mode
		{
			originLabels = new File(context.getFilesDir(), "Labels");
			originLists = new File(context.getFilesDir(), "Lists");
			destinationLabels = new File(labelsDir);
			destinationLists = new File(listsDir);
		}

		//Copy elements from original folder to new folder
		File[] fileList;

		fileList = originLabels.listFiles();

		// A missing origin folder makes the folder layout for later calls, shows a warning and
		// returns, so the lists are not copied either.
		if (fileList == null)
		{
			createDirectories();
			ToastUtils.showToast(context, R.string.WARNING_FileReadingProblem, context, Toast.LENGTH_LONG);
			return;
		}
		else
		{
			for (int i = 0; i < fileList.length; i++)
			{
				if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeInternal,targetStorage))//Moving to Internal Storage mode
				{
					dataFile = new File(context.getFilesDir(), "Labels" + File.separator + fileList[i].getName());
					if (dataFile.exists())
					{
						dataFile.delete();
					}
					try
					{
						copyFile(fileList[i], dataFile);
					}
					catch (IOException ex)
					{
						ExceptionReporter.report(ex, errorLogger,
								context.getString(R.string.zClassNameFileManager),
								context.getString(R.string.GeneralB));
					}
				}
				else//Moving from Internal Storage mode
				{
					dataFile = new File(destinationLabels.toString() + File.separator + fileList[i].getName());
					if (dataFile.exists())
					{
						dataFile.delete();
					}
					try
					{
						copyFile(fileList[i], dataFile);
					}
					catch (IOException ex)
					{
						ExceptionReporter.report(ex, errorLogger,
								context.getString(R.string.zClassNameFileManager),
								context.getString(R.string.GeneralC));
					}
				}
			}
		}

		fileList = originLists.listFiles();
		// An unreadable lists folder is handled as the labels folder above.
		if (fileList == null)
		{
			createDirectories();
			ToastUtils.showToast(context, R.string.WARNING_FileReadingProblem, context, Toast.LENGTH_LONG);
			return;
		}
		// Same per-file copy as for labels, into the Lists folder of the destination.
		for (int i = 0; i < fileList.length; i++)
		{
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeInternal,targetStorage))//Moving to Internal Storage mode
			{
				dataFile = new File(context.getFilesDir(), "Lists" + File.separator + fileList[i].getName());
				if (dataFile.exists())
				{
					dataFile.delete();
				}
				try
				{
					copyFile(fileList[i], dataFile);
				}
				catch (IOException ex)
				{
					ExceptionReporter.report(ex, errorLogger,
							context.getString(R.string.zClassNameFileManager),
							context.getString(R.string.GeneralD));
				}
			}
			else//Moving from Internal Storage mode
			{
				dataFile = new File(destinationLists.toString() + File.separator + fileList[i].getName());
				if (dataFile.exists())
				{
					dataFile.delete();
				}
				try
				{
					copyFile(fileList[i], dataFile);
				}
				catch (IOException ex)
				{
					ExceptionReporter.report(ex, errorLogger,
							context.getString(R.string.zClassNameFileManager),
							context.getString(R.string.GeneralE));
				}
			}
		}

	}

	/**
	 * Returns the lines of the label or list. On a failed read the result is an empty list, or
	 * whatever the FTP task or sync reply produced.
	 */
	public ArrayList<String> readEntries()
	{
		ArrayList<String> labelEntries = new ArrayList<String>();
		Scanner scanner;
		String labelEntry,fileExt;

		if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeFTP,storageMode))//use FTP storage mode
		{
			// Any type other than LIST is read from the server as a .blf file.
			if (type.equals("LIST"))
				fileExt = ".lst";
			else
				fileExt = ".blf";

			try
			{
				AsyncTask<ArrayList<String>, Void, ArrayList<String>> client = new FtpReadLinesTask(context, labelName + fileExt).execute();
				labelEntries = client.get();
			}
			catch (InterruptedException ex)
			{
				errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralS), ex.getMessage());
				ex.printStackTrace();
			}
			catch (ExecutionException ex)
			{
				errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralT), ex.getMessage());
				ex.printStackTrace();
			}
		}
		else//use other storage modes
		{
			String[] lineData;
			String listURL;
			
			Collection<String> lineList;
			
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeWinCentral,storageMode))//use Windows Central storage mode
			{

				if (type.equals("LABEL"))
					listURL = "GET_LABEL";
				else
					listURL = "GET_LIST";
	
				AsyncTask<String, Integer, String> client = new DeviceSyncTask(context, listURL, labelName, null).execute();
				
				//Get and read server response
				try
				{
					serverResponse = client.get();
					// Splits on CRLF, LF or CR, so "a\r\nb\nc" gives [a, b, c]; trailing empty
					// lines are dropped by split.
					lineData = serverResponse.split("\r?\n|\r");
					lineList = new ArrayList<String>(Arrays.asList(lineData));
					labelEntries = (ArrayList<String>) ((ArrayList<String>) lineList).clone();
				}
				catch (InterruptedException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralU), ex.getMessage());
					ex.printStackTrace();
				}
				catch (ExecutionException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralV), ex.getMessage());
					ex.printStackTrace();
				}
				
				// "ERROR" raises the toast but is still returned as a one-entry list.
				if(serverResponse.equals("ERROR"))
					ToastUtils.showToast(context, R.string.WARNING_FileReadingProblem, context, Toast.LENGTH_LONG);
			}
			else//use local storage (Internal Storage or SD Card)
			{
				try
				{
					// Scanner throws FileNotFoundException for a missing file and
					// NullPointerException when dataFile was never resolved. hasNext ignores
					// whitespace, so blank lines at the end are not read: "a\n\nb\n" gives [a, "",
					// b].
					scanner = new Scanner(dataFile);
					while(scanner.hasNext())
					{
						try
						{
							labelEntry = scanner.nextLine();
							labelEntries.add(labelEntry);
						}
						catch (NoSuchElementException ex)
						{
							errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralW), ex.getMessage());
							ex.printStackTrace();
							break;
						}
	
					}
	
					scanner.close();
				}
				catch(NullPointerException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralX), ex.getMessage());
					ex.printStackTrace();
					ex.toString();
				}
				catch(FileNotFoundException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralY), ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
		return labelEntries;
	}

	/**
	 * Builds the path fields from type and storageMode by prefixing a folder and appending an
	 * extension to the current fileName and relativePath, so those must hold bare names when it
	 * runs. A null or INITIALIZATION type returns at once and leaves every path field unset.
	 */
	public final void resolvePaths()
	{
		File outDataFile;
		
		if(type == null)
			return;
		
		if(type.equals("INITIALIZATION"))
			return;

		if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeSDCard,storageMode))//use SD Card storage mode
		{
			// With no card mounted the stored setting is switched to Internal for later instances,
			// but this instance keeps its storageMode and returns with its paths unset.
			if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			{
				preferences.updateConfigValue("Storage", context.getResources().getString(R.string.LIST_Values_StorageModeInternal));
				ToastUtils.showToast(context, R.string.WARNING_ExternalCard, context, Toast.LENGTH_LONG);
				return;
			}

			// For example, LIST with name "stock" gives fileName listsDir + "/stock.lst".
			if(type.equals("LIST"))
			{
				folderPath = listsDir;
				fileName = folderPath + File.separator + fileName + ".lst";
				relativePath = folderPath + File.separator + relativePath + ".lst";
				extension = ".lst";
				imageFile = null;
				previewFile = null;
			}

			if(type.equals("LABEL"))
			{
				folderPath = labelsDir;
				fileName = folderPath + File.separator + fileName + ".blf";
				relativePath = folderPath + File.separator + relativePath + ".blf";
				// The image uses labelName while the preview uses previewName, the relative path
				// given to the constructor.
				String savedImageName = folderPath + File.separator + labelName + ".png";
				String savedPreviewName = folderPath + File.separator + previewName + ".png";
				extension = ".blf";
				imageFile = new File(savedImageName);
				previewFile = new File(savedPreviewName);
			}

			if(type.equals("GoLabel"))
			{
				folderPath = importDir;
				fileName = folderPath + File.separator + fileName + ".ezpx";
				relativePath = folderPath + File.separator + relativePath + ".ezpx";
				String savedImageName = folderPath + File.separator + labelName + ".png";
				String savedPreviewName = folderPath + File.separator + previewName + ".png";
				extension = ".ezpx";
				imageFile = new File(savedImageName);
				previewFile = new File(savedPreviewName);
			}

			// BRIDGE sets no image or preview file; they keep their earlier values, null on a
			// fresh instance.
			if(type.equals("BRIDGE"))
			{
				folderPath = templatesDir;
				relativePath = folderPath + File.separator + relativePath + ".prn";
				fileName = folderPath + File.separator + fileName + ".prn";
				extension = ".prn";
			}

			try
			{
				// A type matching none of the branches above leaves folderPath null, and new File
				// with a null path throws the NullPointerException caught here.
				directory = new File(folderPath);
				dataFile = new File(fileName);
				metaFile = new File(relativePath);
			}
			catch (NullPointerException ex)
			{
				//The anonymous class is only used to look up the name of this method
				NullPointerLogger.logNullPointer(ex, errorLogger, LabelFileManager.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
			}
		}
		else//use Internal Storage paths
		{
			// Folder names here are relative and are resolved against the internal files folder
			// further down; LABEL "price" gives fileName "Labels/price.blf".
			if(type.equals("LIST"))
			{
				folderPath = "Lists";
				fileName = folderPath + File.separator + fileName + ".lst";
				relativePath = folderPath + File.separator + relativePath + ".lst";
				extension = ".lst";
				imageFile = null;
				previewFile = null;
			}

			if(type.equals("LABEL"))
			{
				folderPath = "Labels";
				fileName = folderPath + File.separator + fileName + ".blf";
				relativePath = folderPath + File.separator + relativePath + ".blf";
				String savedImageName = folderPath + File.separator + labelName + ".png";
				String savedPreviewName = folderPath + File.separator + previewName + ".png";
				extension = ".blf";
				imageFile = new File(context.getFilesDir(), savedImageName);
				previewFile = new File(context.getFilesDir(), savedPreviewName);
			}
			
			if(type.equals("BRIDGE"))
			{
				// Only the warning is shown; folderPath keeps its earlier value, null on a fresh
				// instance, and new File with a null child then throws the NullPointerException
				// logged below.
				ToastUtils.showToast(context, R.string.WARNING_BridgeLabelsNeedsExtenarlCard, context, Toast.LENGTH_LONG);
			}

			if(type.equals("GoLabel"))
			{
				// GoLabel files always live in the external import folder, even in internal mode,
				// so their paths are absolute and take the separate branch below.
				folderPath = importDir;
				fileName = folderPath + File.separator + fileName + ".ezpx";
				relativePath = folderPath + File.separator + relativePath + ".ezpx";
				String savedImageName = folderPath + File.separator + labelName + ".png";
				String savedPreviewName = folderPath + File.separator + previewName + ".png";
				extension = ".ezpx";
				imageFile = new File(savedImageName);
				previewFile = new File(savedPreviewName);
			}
			
			try
			{
				if(!type.equals("GoLabel"))
				{
					directory = new File(context.getFilesDir(), folderPath);
					dataFile = new File(context.getFilesDir(), fileName);
					outDataFile = new File(context.getFilesDir(), relativePath);
				}
				else
				{
					directory = new File(folderPath);
					dataFile = new File(fileName);
					outDataFile = new File(context.getFilesDir(), relativePath);
				}
	

				metaFile = outDataFile;
			}
			catch (NullPointerException ex)
			{
				NullPointerLogger.logNullPointer(ex, errorLogger,
						context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralA));
			}
		}
	}

	/**
	 * Unless previewOnly is set, writes content to dataFile in every mode, so a local copy is kept
	 * even when uploading, then sends it over FTP or exports it to the sync service. Afterward,
	 * whenever both imageFile and bmp are present, the bitmap is written as the preview .png.
	 */
	public void saveLabel(Bitmap bmp, boolean previewOnly)
	{
		FileOutputStream out;
		OutputStreamWriter outputStreamWritter;
		String listURL;
		AsyncTask<Void, Void, Void> writeFTP;
		
		if(!previewOnly)
		{
			//Store the content as a local file
			if (!dataFile.exists())
			{
				try
				{
					// A failed create is reported, but the write below is still attempted.
					dataFile.createNewFile();
				}
				catch (IOException ex)
				{
					ExceptionReporter.report(ex, errorLogger,
							context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralI));
				}
			}
			//Store xml files locally in internal storage or SD card 
			try
			{
				out = new FileOutputStream(dataFile);
				// OutputStreamWriter without a charset writes with the platform default encoding.
				outputStreamWritter = new OutputStreamWriter(out);
				outputStreamWritter.append(content);
				outputStreamWritter.close();
				out.close();
				
			}
			catch (Exception ex)
			{
				ErrorLogger.logError(ex, errorLogger,
						context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralJ));
			}
			
			//Upload list or label using FTP
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeFTP,storageMode))//Use FTP storage mode
			{
				writeFTP = null;
				
				if (type.equals("LIST"))
					writeFTP = new FtpUploadTask(context, labelName + ".lst", content, null, null);
				// A LABEL upload also sends the image file path and its .png name; the upload is
				// not waited on.
				if (type.equals("LABEL"))
					writeFTP = new FtpUploadTask(context, labelName + ".blf", content, imageFile.getAbsolutePath(), labelName + ".png");
				
				writeFTP.execute();
				
			}
			//Export list or label to Windows Central
			if(ResourceStringComparator.matches(context,R.string.LIST_Values_StorageModeWinCentral,storageMode))//Using Windows Central storage mode
			{
				if (type.equals("LABEL"))
					listURL = "EXPORT_LABEL";
				else
					listURL = "EXPORT_LIST";
					
				AsyncTask<String, Integer, String> client = new DeviceSyncTask(context, listURL, labelName, content).execute();
				
				//Get and read server response
				try
				{
					serverResponse = client.get();
				}
				catch (InterruptedException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralK), ex.getMessage());
					ex.printStackTrace();
				}
				catch (ExecutionException ex)
				{
					errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralL), ex.getMessage());
					ex.printStackTrace();
				}

				
				// Any reply other than exactly "SUCCEED" counts as a failed save.
				if(!serverResponse.equals("SUCCEED"))
					ToastUtils.showToast(context, R.string.WARNING_FileSavingProblem, context, Toast.LENGTH_LONG);
			}
		}
		
		
		
		if (imageFile != null && bmp != null)
		{
			try
			{
				//Store preview image file locally in internal storage or SD card
				if (!imageFile.exists())
				{
					try
					{
						//the next instructions prevent a FileNotFoundException when imageFile is stored in a sub-directory that doesn't exist.
						String url = imageFile.getPath().substring(0, imageFile.getPath().lastIndexOf("/"));						
						if (!url.endsWith("/"))
						    url = url + "/";
						File parentDir = new File(url);						    
						//if the directory containing the image file doesn't exist
						if(!parentDir.exists())
						{
							//creating directory and subdirectories.
							parentDir.mkdirs();
						}

						imageFile.createNewFile();
					}
					catch (IOException ex)
					{
						//Log error
						errorLogger.reportError(context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralM), ex.getMessage());
						ex.printStackTrace();
					}
				}

				out = new FileOutputStream(imageFile);
				// PNG is lossless, so the quality value 90 is ignored by the encoder.
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
			}
			catch (Exception ex)
			{
				ErrorLogger.logError(ex, errorLogger,
						context.getString(R.string.zClassNameFileManager), context.getString(R.string.GeneralN));
			}
		}
	}

	/**
	 * The names of the saved labels or lists, as listNames gives them.
	 */
	public ArrayList<String> listFiles() {
		// Returns null in the same local-storage cases as listNames.
		return listNames();
	}
}

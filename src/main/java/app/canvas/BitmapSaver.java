package app.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import talvorix.posters.R;

import app.db.LabelFileManager;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.listeners.ExceptionReporter;

/**
 * Saves the bitmap as fileName plus ".png", replacing any existing file of that name. Afterwards
 * savedPath holds the final path, or null if the file could not be written.
 */
public class BitmapSaver
{
	public Bitmap bitmap;
	public Context context;
	public String fileName;
	public String savedPath;
	public ErrorReporter logger;
	public LegacyConfig preferences;
	
	public BitmapSaver(Context _context, Bitmap _bitmap, String _fileName)
	{
		context = _context;
		bitmap = _bitmap;
		fileName = _fileName;
		logger = new ErrorReporter(_context);
		preferences = new LegacyConfig(_context);
	}

	public void save()
	{
		String storageOption = preferences.getValue("systemStorage");
		
		
		// Salva no cartão SD ou armazenamento interno, dependendo da escolha do usuário
		String storageState = Environment.getExternalStorageState();
		File imageFile = null;

		// Se o cartão SD estiver selecionado
		if (storageOption.equals(context.getString(R.string.LIST_Values_StorageModeSDCard)) && storageState.equals(Environment.MEDIA_MOUNTED))
		{
			savedPath = LabelFileManager.imagesDir;
			imageFile = new File(savedPath, fileName+".png");
			// Delete, then create. A failed create is only shown and reported, and saving still
			// goes on.
			if (imageFile.exists()) imageFile.delete();

			try
			{
				imageFile.createNewFile();
			}
			catch (IOException e)
			{
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				ExceptionReporter.report(e, logger, BitmapSaver.class.getSimpleName(), StorageMarker.class.getSimpleName());
			}

		}

		// Se qualquer outra coisa estiver selecionada - erros, sd não disponível etc
		else
		{
			// The Images folder under the app files directory must already exist, because
			// File.createNewFile does not create parent folders.
			imageFile = new File(context.getFilesDir(), "Images"+ File.separator+fileName+".png");
			if (imageFile.exists()) imageFile.delete();

			try
			{
				imageFile.createNewFile();
			} 
			catch (IOException e)
			{
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				ExceptionReporter.report(e, logger, BitmapSaver.class.getSimpleName(), StorageFallbackMarker.class.getSimpleName());
			}
		}

		// Path onde o arquivo foi salvo
		savedPath = imageFile.getPath();


		// Salvar o bmp final em um Byte Array
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The PNG bytes are built fully in memory before the file is opened. The quality value has
		// no effect on PNG output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] streamByte = stream.toByteArray();

		FileOutputStream fos = null;

		try
		{
			// FileOutputStream creates or truncates the file itself, so a failed createNewFile
			// above can still be recovered here.
			fos = new FileOutputStream(imageFile);
		}
		catch (FileNotFoundException e)
		{
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			logger.reportError(
					BitmapSaver.class.getSimpleName(),
					FileOpenMarker.class.getSimpleName(),
					e.getMessage());
			e.printStackTrace();
			// savedPath is cleared because nothing was written.
			savedPath = null;
			return;
		}

		try
		{
			fos.write(streamByte);
			fos.flush();
		}
		catch (IOException e)
		{
			savedPath = null;
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			ExceptionReporter.report(e, logger, BitmapSaver.class.getSimpleName(), FileWriteMarker.class.getSimpleName());
		}
		finally
		{
			try
			{
				fos.close();
			}
			catch (IOException e)
			{
				savedPath = null;
				ExceptionReporter.report(e, logger, BitmapSaver.class.getSimpleName(), FileWriteMarker.class.getSimpleName());
			}
		}
	}
}

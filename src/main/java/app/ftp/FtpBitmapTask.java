package app.ftp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

	public String address, username, password, path;
	public Bitmap bitmap;
	public ErrorReporter logger;

	public FtpBitmapTask (Context context, String path) {

		this.path = path;
		logger = new ErrorReporter(context);

		ConfigDbHelper configDb = new ConfigDbHelper(context);
		address = configDb.getConfigValue("FTPAddress");
		username = configDb.getConfigValue("FTPUsername");
		password = configDb.getConfigValue("FTPPassword");

	}

	public Bitmap doInBackground(Bitmap... urls) {

		try {

			FTPClient client = new FTPClient();
			FtpAddress.connect(client, address);

			if(client.login(username, password)) {

				client.enterLocalPassiveMode();
				client.setFileType(FTP.BINARY_FILE_TYPE);

				// BitmapFactory.decodeStream returns null when the data can't be decoded. In that
				// case the task yields null, just as it does on failure.
				bitmap = BitmapFactory.decodeStream(client.retrieveFileStream(path));
				client.logout();
				client.disconnect();
				return bitmap;

			} else {

				return null;

			}

		} catch (IOException exception) {

			logger.reportError(FtpBitmapTask.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName(), exception.getMessage());

		}

		return null;

	}

	public void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
	}

}

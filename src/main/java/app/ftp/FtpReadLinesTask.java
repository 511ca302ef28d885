package app.ftp;

import android.content.Context;
import android.os.AsyncTask;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import app.listeners.ExceptionReporter;

/**
 * Runs off the UI thread. The result is the list of lines, or null when login returns false or an
 * IOException is thrown.
 */
public class FtpReadLinesTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {

	public String address, username, password, path;
	public ArrayList<String> lines = new ArrayList<>();
	public ErrorReporter logger;

	public FtpReadLinesTask(Context context, String path) {

		this.path = path;
		logger = new ErrorReporter(context);

		// Address and credentials are read once, when the task is constructed, so later config
		// changes don't affect it.
		ConfigDbHelper configDb = new ConfigDbHelper(context);
		address = configDb.getConfigValue("FTPAddress");
		username = configDb.getConfigValue("FTPUsername");
		password = configDb.getConfigValue("FTPPassword");

	}

	@Override
	public ArrayList<String> doInBackground(ArrayList<String>... params) {

		try {

			FTPClient client = new FTPClient();
			FtpAddress.connect(client, address);

			if(client.login(username, password)) {

				client.enterLocalPassiveMode();
				client.setFileType(FTP.BINARY_FILE_TYPE);

				InputStream inputStream = client.retrieveFileStream(path);

				// A null stream from retrieveFileStream makes the reader constructor throw NullPointerException.
				// That case is logged here, and the task still returns the list, which may be
				// empty.
				try {

					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					String readLine;

					while ((readLine = reader.readLine()) != null) {

						lines.add(readLine);

					}

				} catch (NullPointerException exception) {

					logger.reportError(FtpReadLinesTask.class.getSimpleName(),
							new Object() {}.getClass().getEnclosingMethod().getName(), exception.getMessage());
					exception.printStackTrace();

				}

				client.logout();
				client.disconnect();
				// The task returns its own field, so the caller receives the same list object the
				// loop filled.
				return lines;

			} else {

				return null;

			}

		} catch (IOException exception) {

			ExceptionReporter.report(exception, logger, FtpReadLinesTask.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName());

		}

		return null;

	}

	@Override
	public void onPostExecute(ArrayList<String> result) {
		super.onPostExecute(result);
	}

}

package app.ftp;

import android.content.Context;
import android.os.AsyncTask;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import app.listeners.ExceptionReporter;

/**
 * mode "LIST" returns the .lst base names. Any other non-null mode returns the .blf base names.
 * The result is null when login returns false or on IOException.
 */
public class FtpListTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {

	public String address, username, password, mode;
	public ArrayList<String> blfNames  = new ArrayList<>();
	public ArrayList<String> lstNames  = new ArrayList<>();
	public ErrorReporter logger;

	public FtpListTask(Context context, String mode) {

		this.mode = mode;
		logger = new ErrorReporter(context);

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
				blfNames.clear();

				FTPFile[] ftpFiles = client.listFiles();

				for (int file = 0; file < ftpFiles.length; file++) {

					String name = ftpFiles[file].getName();

					try {

						// The name must be longer than the 4-character suffix, so a bare ".blf" is
						// skipped and a base name is never empty. For example, "menu.blf" gives
						// fileName "menu" and fileType ".blf".
						if(name.length() > 4) {

							String fileName = ftpFiles[file].getName().substring(0, ftpFiles[file].getName().length() - 4);
							String fileType = name.substring(name.length() - 4);

							// The match is case-sensitive, so ".BLF" is ignored.
							if(fileType.equals(".blf")) {

								blfNames.add(fileName);

							}

							if(fileType.equals(".lst")) {

								lstNames.add(fileName);

							}

						}

					} catch (Exception exception) {

						logger.reportError(FtpListTask.class.getSimpleName(),
								new Object() {}.getClass().getEnclosingMethod().getName(), exception.getMessage());
						exception.printStackTrace();

					}

				}

				client.logout();
				client.disconnect();

				if (mode.equals("LIST")) {
					return lstNames;
				} else {
					return blfNames;
				}

			} else {

				return null;

			}

		} catch (IOException exception) {

			ExceptionReporter.report(exception, logger, FtpListTask.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName());

		}

		return null;

	}

	@Override
	public void onPostExecute(ArrayList<String> result) {
		super.onPostExecute(result);
	}
}

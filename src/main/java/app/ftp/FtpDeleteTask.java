package app.ftp;

import android.content.Context;
import android.os.AsyncTask;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import app.listeners.ExceptionReporter;

/**
 * Sends DELE for fileName, and also for altFileName when that is not null. When login returns false,
 * nothing is sent and no error is reported.
 */
public class FtpDeleteTask extends AsyncTask<Void, Void, Void> {

	public String address, username, password;
	public String fileName, altFileName;
	public ErrorReporter logger;

	public FtpDeleteTask(Context context, String fileName, String altFileName) {

		this.fileName = fileName;
		this.altFileName = altFileName;
		logger = new ErrorReporter(context);

		ConfigDbHelper configDb = new ConfigDbHelper(context);
		address = configDb.getConfigValue("FTPAddress");
		username = configDb.getConfigValue("FTPUsername");
		password = configDb.getConfigValue("FTPPassword");

	}

	@Override
	public Void doInBackground(Void... params) {

		try {

			FTPClient client = new FTPClient();
			FtpAddress.connect(client, address);

			if(client.login(username, password)) {

				client.enterLocalPassiveMode();
				client.setFileType(FTP.BINARY_FILE_TYPE);

				client.sendCommand("DELE", fileName);

				// Passing a null altFileName skips the second command.
				if (altFileName != null) {

					client.sendCommand("DELE", altFileName);

				}
				
				client.logout();
				client.disconnect();

			}

		} catch (IOException exception) {

			ExceptionReporter.report(exception, logger, FtpDeleteTask.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName());

		}

		return null;

	}

}

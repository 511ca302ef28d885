package app.ftp;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import talvorix.posters.R;

import app.database.ConfigDbHelper;
import app.logging.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import app.listeners.ExceptionReporter;
import app.listeners.ToastUtils;

/**
 * success starts true, and any failed step clears it. The warning toast is shown on the UI thread
 * once the work is done.
 */
public class FtpUploadTask extends AsyncTask<Void, Void, Void> {

	public Context context;
	public String address, username, password;
	public String remoteName, content;
	public String localFilePath, remoteFilePath;
	public boolean success = true;
	public ErrorReporter logger;

	public FtpUploadTask(Context context, String remoteName, String content,
						 String localFilePath, String remoteFilePath) {

		this.context = context;
		this.remoteName = remoteName;
		this.content = content;
		this.localFilePath = localFilePath;
		this.remoteFilePath = remoteFilePath;
		logger = new ErrorReporter(context);

		ConfigDbHelper configDb = new ConfigDbHelper(context);
		address = configDb.getConfigValue("FTPAddress");
		username = configDb.getConfigValue("FTPUsername");
		password = configDb.getConfigValue("FTPPassword");

	}

	@Override
	public Void doInBackground(Void... params) {

		// String.getBytes() uses the platform default charset, which is UTF-8 on Android.
		InputStream inputStream = new ByteArrayInputStream(content.getBytes());

		try {

			FTPClient client = new FTPClient();
			FtpAddress.connect(client, address);

			if(client.login(username, password)) {

				client.enterLocalPassiveMode();
				client.setFileType(FTP.BINARY_FILE_TYPE);

				// Both remote names are prefixed with "/". A failed first upload does not stop the
				// second one.
				if (!client.storeFile("/" + remoteName, inputStream)) {

					success = false;

				}

				// remoteFilePath is used only when localFilePath is not null.
				if (localFilePath != null) {

					File imageFile = new File(localFilePath);
					// A missing file throws FileNotFoundException. It is caught below as an
					// IOException and marks the upload as failed.
					FileInputStream imageStream = null;

					try {

						imageStream = new FileInputStream(imageFile);

						if (!client.storeFile("/" + remoteFilePath, imageStream)) {

							success = false;

						}

					} catch (IOException exception) {

						client.disconnect();
						throw exception;

					} finally {

						if (imageStream != null) {

							imageStream.close();

						}

					}

				}

				inputStream.close();
				client.logout();
				client.disconnect();

			} else {

				success = false;

			}

		} catch (IOException exception) {

			success = false;
			ExceptionReporter.report(exception, logger, FtpUploadTask.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName());

		}

		return null;

	}

	@Override
	public void onPostExecute(Void result) {

		if (!success) {

			ToastUtils.showToast(context, R.string.WARNING_FTPUploadFailed, context, Toast.LENGTH_LONG);

		}

		super.onPostExecute(result);

	}

}

package app.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

/** Connects an FTP client to the address of the FTP settings: "host" on the FTP port, or "host:port". */
public class FtpAddress {

	public static void connect(FTPClient client, String address) throws IOException {
		int colon = address.lastIndexOf(':');
		if (colon > 0 && address.indexOf(':') == colon) {
			client.connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1).trim()));
		} else {
			client.connect(address);
		}
	}

}

// Stand-in for the obfuscated FTP client of the bundled FTP library (k9.c_2): the short names that
// app/ftp calls, handed on to commons-net's FTPClient, which does the real work.
package k9;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.IOException;
import java.io.InputStream;

public class c_2 extends FTPClient {

    /** Connects to the address, "host" on the FTP port or "host:port". */
    public void a(String address) throws IOException {
        int colon = address.lastIndexOf(':');
        if (colon > 0 && address.indexOf(':') == colon) {
            connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1).trim()));
        } else {
            connect(address);
        }
    }

    /** Sends a command with an argument; returns the reply code. */
    public int j(String command, String argument) throws IOException {
        return sendCommand(command, argument);
    }

    /** Closes the connection. */
    public void n() throws IOException {
        disconnect();
    }

    /** Uses passive mode for data connections. */
    public void o() {
        enterLocalPassiveMode();
    }

    /** Lists the files of the working directory. */
    public f_2[] p() throws IOException {
        FTPFile[] files = listFiles();
        f_2[] result = new f_2[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new f_2(files[i]);
        }
        return result;
    }

    /** Logs in; true on success. */
    public boolean q(String user, String password) throws IOException {
        return login(user, password);
    }

    /** Logs out; true on success. */
    public boolean r() throws IOException {
        return logout();
    }

    /** Opens the remote file for reading, or null when the server refuses it. */
    public InputStream s(String remote) throws IOException {
        return retrieveFileStream(remote);
    }

    /** Sets the file type (2 is binary). */
    public boolean t(int fileType) throws IOException {
        return setFileType(fileType);
    }

    /** Stores the stream under the remote name; true on success. */
    public boolean u(String remote, InputStream local) throws IOException {
        return storeFile(remote, local);
    }
}

// Stand-in for the obfuscated FTP file entry of the bundled FTP library (k9.f_2): commons-net's
// FTPFile under the short field name that app/ftp reads (g, the file name).
package k9;

import org.apache.commons.net.ftp.FTPFile;

public class f_2 {

    public final FTPFile file;
    public String g;

    public f_2(FTPFile file) {
        this.file = file;
        this.g = file.getName();
    }
}

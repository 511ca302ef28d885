package app.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import app.database.ConfigDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.core.command.Command;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.command.PassCommandHandler;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FTP tasks against a fake FTP server on the loopback address, pointed at by the FTP settings. */
@RunWith(RobolectricTestRunner.class)
public class FtpTasksTest {

    private FakeFtpServer server;
    private UnixFakeFileSystem files;
    private Context context;

    @Before
    public void startServer() {
        files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        files.add(new FileEntry("/menu.blf", "label"));
        files.add(new FileEntry("/prices.lst", "1\n2\n"));
        server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.setFileSystem(files);
        server.addUserAccount(new UserAccount("printer", "secret", "/"));
        server.start();

        context = RuntimeEnvironment.getApplication();
        ConfigDbHelper config = new ConfigDbHelper(context);
        config.insertDefaultConfig();
        config.updateConfigValue("FTPAddress", "127.0.0.1:" + server.getServerControlPort());
        config.updateConfigValue("FTPUsername", "printer");
        config.updateConfigValue("FTPPassword", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsLabelFilesAndListsApart() {
        assertEquals(Arrays.asList("prices"), new FtpListTask(context, "LIST").doInBackground());
        assertEquals(Arrays.asList("menu"), new FtpListTask(context, "LABELS").doInBackground());
    }

    @Test
    public void uploadsThenDeletes() throws Exception {
        FtpUploadTask upload = new FtpUploadTask(context, "new.lst", "A\nB", null, null);
        upload.doInBackground();
        assertTrue(upload.success);
        assertEquals("A\nB", read("/new.lst"));
        assertEquals(Arrays.asList("new", "prices"), sorted(new FtpListTask(context, "LIST").doInBackground()));

        new FtpDeleteTask(context, "new.lst", "menu.blf").doInBackground();
        assertFalse(files.exists("/new.lst"));
        assertFalse(files.exists("/menu.blf"));
    }

    @Test
    public void wrongPasswordGivesNoListAndAFailedUpload() {
        new ConfigDbHelper(context).updateConfigValue("FTPPassword", "wrong");
        assertNull(new FtpListTask(context, "LIST").doInBackground());
        FtpUploadTask upload = new FtpUploadTask(context, "new.lst", "A", null, null);
        upload.doInBackground();
        assertFalse(upload.success);
        assertFalse(files.exists("/new.lst"));
    }

    private String read(String path) throws Exception {
        InputStream in = ((FileEntry) files.getEntry(path)).createInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static ArrayList<String> sorted(ArrayList<String> names) {
        names.sort(null);
        return names;
    }

    @Test
    public void listingClosesItsConnection() throws InterruptedException {
        final Session[] session = new Session[1];
        server.setCommandHandler("PASS", new PassCommandHandler() {
            @Override
            protected void handle(Command command, Session loggingIn) {
                session[0] = loggingIn;
                super.handle(command, loggingIn);
            }
        });

        assertEquals(Arrays.asList("prices"), new FtpListTask(context, "LIST").doInBackground());

        for (int wait = 0; wait < 50 && !session[0].isClosed(); wait++) {
            Thread.sleep(100);
        }
        assertTrue(session[0].isClosed());
    }
}

/*
 * Watches the service's configured path and schedules PrintService.printPdf on the main thread
 * when a matching event arrives. In folder mode, a PDF moved into the folder prints that file.
 * Otherwise, deletion of the watched file itself prints pdfFolderPath. Every handled event returns
 * early, so only IN_IGNORED or a caught exception reaches the end and clears
 * service.observerStarting. Clearing that flag lets the service's periodic start task build a new
 * observer.
 */
package app.printing;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import talvorix.posters.R;

public class PdfFileObserver extends FileObserver {

    public final PrintService service;

    /**
     * Keeps the owning service so onEvent can read folderMode, pdfFolderPath and errorLogger and
     * can clear observerStarting.
     */
    public PdfFileObserver(PrintService service, String path, int mask) {
        super(path, mask);
        this.service = service;
    }

    @Override
    public void onEvent(int event, final String path) {
        // 32768 is inotify's IN_IGNORED: the watch has been removed
        if (event != 32768) {
            if (service.folderMode) {
                try {
                    if (event == FileObserver.MOVED_TO) {
                        // The name is uppercased before the suffix test, so any case of the
                        // extension matches as long as the resource string is upper case; a null
                        // path is skipped.
                        if (
                                (path != null) &&
                                        (path.toUpperCase().endsWith(service.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF)))
                        ) {
                            // onEvent runs on FileObserver's own thread, so printing, which shows
                            // Toasts and creates a Handler, is posted to the main looper.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The folder and file name are joined by plain concatenation,
                                    // so pdfFolderPath must end with a separator to name the moved
                                    // file.
                                    PrintService.printPdf(service, service.pdfFolderPath + path);
                                }
                            });
                        }
                    }
                    return;
                } catch (Exception e) {
                    service.errorLogger.reportError(
                            PdfFileObserver.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );
                }
            } else {
                try {
                    // In file mode pdfFolderPath holds the file path itself, and that whole path
                    // is what gets printed.
                    if (event == FileObserver.DELETE_SELF) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PrintService.printPdf(service, service.pdfFolderPath);
                            }
                        });
                    }
                    return;
                } catch (Exception e) {
                    service.errorLogger.reportError(
                            PdfFileObserver.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );
                }
            }
        }
        // Reached only after IN_IGNORED or an exception; resetting the flag lets the next timer
        // tick in PrintService start watching again.
        service.observerStarting = false;
    }
}

/*
 * Runnable that calls execute() on the wrapped print job whenever a Handler runs it.
 */
package app.printing;

public class PrintTask implements Runnable {
    public final app.print.PrintTask job;

    public PrintTask(PrintService printService, app.print.PrintTask printTask) {
        this.job = printTask;
    }

    @Override
    public void run() {
        this.job.execute();
    }
}

package app.printing;

import app.print.PrintTask3;

public class PrintTask implements Runnable {
    public final PrintTask3 job;

    public PrintTask(PrintService printService, PrintTask3 printTask) {
        this.job = printTask;
    }

    @Override
    public void run() {
        // execute runs on the thread of the Handler that posted this Runnable.
        this.job.execute();
    }
}

/*
 * Shows a long toast saying printing finished when a bitmap print job completes. It then records a
 * print event through BehaviourReporter, passing the task's document as the settings argument. The
 * task is fixed at construction and only read in onComplete.
 */
package app.print;

import android.content.Context;
import android.widget.Toast;

import talvorix.posters.R;

import app.logging.BehaviourReporter;
import printing.BitmapPrinter;

public class PrintFinishListener implements BitmapPrinter.CompletionCallback {
    public final PrintTask task;

    public PrintFinishListener(PrintTask task){
        this.task = task;
    }

    @Override
    public void onComplete() {
        Context contextTemp = task.context;
        Toast.makeText(task.context,contextTemp.getString(R.string.ADD_FinishedPrinting),Toast.LENGTH_LONG).show();
        BehaviourReporter reporter = new BehaviourReporter(task.context);
        reporter.collectBehaviour(null, contextTemp.getString(R.string.zClassNamePrintoutGenerator), contextTemp.getString(R.string.GeneralPrint), task.settings, contextTemp.getString(R.string.GeneralOne));
    }
}

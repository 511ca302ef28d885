package app.work2;

import androidx.work.d_2;
import androidx.work.impl.WorkDatabase;

import app.work.Logger;
import n2.h_2;
import u2.k_2;
import u2.l_2;

/**
 * Attempts to stop work for a given id.
 */
public class StopWorkRunnable implements Runnable {

    public static final String TAG = Logger.tagFor("StopWorkRunnable");

    public h_2 mProcessor;
    public String mWorkSpecId;

    public StopWorkRunnable(h_2 processor, String workSpecId) {
        mProcessor = processor;
        mWorkSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = mProcessor.c;
        final k_2 workSpecDao = workDatabase.n();
        workDatabase.c();
        try {
            // Put a RUNNING WorkSpec back into the ENQUEUED state before stopping it.
            l_2 workSpecDaoImpl = (l_2) workSpecDao;
            d_2 state = workSpecDaoImpl.e(mWorkSpecId);
            // Any state other than RUNNING is left as it is before the stop request.
            if (state == d_2.RUNNING) {
                workSpecDaoImpl.n(d_2.ENQUEUED, mWorkSpecId);
            }
            // The result is only logged; the runnable behaves the same whether or not anything was
            // stopped.
            boolean stopped = mProcessor.f.d(mWorkSpecId);
            Logger.getInstance().verbose(TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                            mWorkSpecId, stopped));
            workDatabase.j();
        } finally {
            // g() sits in finally so it runs even when a step above throws, while j() is reached
            // only when every step succeeds.
            workDatabase.g();
        }
    }
}

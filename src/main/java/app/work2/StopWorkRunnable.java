package app.work2;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import app.work.Logger;

/**
 * Attempts to stop work for a given id.
 */
public class StopWorkRunnable implements Runnable {

    public static final String TAG = Logger.tagFor("StopWorkRunnable");

    public WorkManagerImpl mWorkManagerImpl;
    public String mWorkSpecId;

    public StopWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId) {
        mWorkManagerImpl = workManagerImpl;
        mWorkSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = mWorkManagerImpl.getWorkDatabase();
        final WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            // Put a RUNNING WorkSpec back into the ENQUEUED state before stopping it.
            // Any state other than RUNNING is left as it is before the stop request.
            if (workSpecDao.getState(mWorkSpecId) == WorkInfo.State.RUNNING) {
                workSpecDao.setState(WorkInfo.State.ENQUEUED, mWorkSpecId);
            }
            // The result is only logged; the runnable behaves the same whether or not anything was
            // stopped.
            boolean stopped = mWorkManagerImpl.getProcessor().stopWork(mWorkSpecId);
            Logger.getInstance().debug(TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                            mWorkSpecId, stopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction() sits in finally so it runs even when a step above throws, while
            // setTransactionSuccessful() is reached only when every step succeeds.
            workDatabase.endTransaction();
        }
    }
}

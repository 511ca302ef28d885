// Stand-in for androidx.work.impl.WorkDatabase (a Room database in the library): keeps the
// work specs' states in memory. workSpecDao() gives the WorkSpec DAO; beginTransaction(),
// setTransactionSuccessful() and endTransaction() work one re-entrant lock.
package androidx.work.impl;

import java.util.concurrent.locks.ReentrantLock;

import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;

public class WorkDatabase {
    private final ReentrantLock transaction = new ReentrantLock();
    private final WorkSpecDao_Impl workSpecDao = new WorkSpecDao_Impl();
    private boolean successful;

    public WorkSpecDao workSpecDao() {
        return workSpecDao;
    }

    public void beginTransaction() {
        transaction.lock();
        successful = false;
    }

    public void setTransactionSuccessful() {
        successful = true;
    }

    public void endTransaction() {
        transaction.unlock();
    }

    public boolean inTransactionSucceeded() {
        return successful;
    }
}

// Stand-in for androidx.work.impl.WorkDatabase (a Room database in the library): keeps the
// work specs' states in memory. n() gives the WorkSpec DAO; c(), j() and g() are
// beginTransaction, setTransactionSuccessful and endTransaction, here one re-entrant lock.
package androidx.work.impl;

import java.util.concurrent.locks.ReentrantLock;

import u2.k_2;
import u2.l_2;

public class WorkDatabase {
    private final ReentrantLock transaction = new ReentrantLock();
    private final l_2 workSpecDao = new l_2();
    private boolean successful;

    public k_2 n() {
        return workSpecDao;
    }

    public void c() {
        transaction.lock();
        successful = false;
    }

    public void j() {
        successful = true;
    }

    public void g() {
        transaction.unlock();
    }

    public boolean inTransactionSucceeded() {
        return successful;
    }
}

// Stand-in for the work library's androidx.work.impl.model.WorkSpecDao.
package androidx.work.impl.model;

import androidx.work.WorkInfo;

public interface WorkSpecDao {
    WorkInfo.State getState(String id);

    int setState(WorkInfo.State state, String... ids);
}

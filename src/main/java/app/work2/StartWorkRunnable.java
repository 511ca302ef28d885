package app.work2;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

/**
 * Utility {@link Runnable} that starts the work for a given id with its runtime extras.
 */
public class StartWorkRunnable implements Runnable {

    public WorkManagerImpl mWorkManagerImpl;
    public String mWorkSpecId;
    public WorkerParameters.RuntimeExtras mRuntimeExtras;

    public StartWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId,
                             WorkerParameters.RuntimeExtras runtimeExtras) {
        mWorkManagerImpl = workManagerImpl;
        mWorkSpecId = workSpecId;
        mRuntimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Hands the stored id and extras straight to the processor; nothing is checked or caught
        // here.
        mWorkManagerImpl.getProcessor().startWork(mWorkSpecId, mRuntimeExtras);
    }
}

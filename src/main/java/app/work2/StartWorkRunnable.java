package app.work2;

import androidx.work.WorkerParameters;

import n2.h_2;

/**
 * Utility {@link Runnable} that starts the work for a given id with its runtime extras.
 */
public class StartWorkRunnable implements Runnable {

    public h_2 mProcessor;
    public String mWorkSpecId;
    public WorkerParameters.a_2 mRuntimeExtras;

    public StartWorkRunnable(h_2 processor, String workSpecId,
                             WorkerParameters.a_2 runtimeExtras) {
        mProcessor = processor;
        mWorkSpecId = workSpecId;
        mRuntimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Hands the stored id and extras straight to mProcessor.f; nothing is checked or caught
        // here.
        mProcessor.f.c(mWorkSpecId, mRuntimeExtras);
    }
}

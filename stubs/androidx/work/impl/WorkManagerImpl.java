// Stand-in for the work library's androidx.work.impl.WorkManagerImpl: getWorkDatabase() gives its
// database, getProcessor() its processor.
package androidx.work.impl;

public class WorkManagerImpl {
    private final WorkDatabase mWorkDatabase;
    private final Processor mProcessor;

    public WorkManagerImpl() {
        this(new WorkDatabase(), new Processor());
    }

    public WorkManagerImpl(WorkDatabase database, Processor processor) {
        this.mWorkDatabase = database;
        this.mProcessor = processor;
    }

    public WorkDatabase getWorkDatabase() {
        return mWorkDatabase;
    }

    public Processor getProcessor() {
        return mProcessor;
    }
}

// Stand-in for the work library's WorkManagerImpl under its obfuscated name (n2.h): c is its
// database, f its processor.
package n2;

import androidx.work.impl.WorkDatabase;

public class h_2 {
    public final WorkDatabase c;
    public final c_2 f;

    public h_2() {
        this(new WorkDatabase(), new c_2());
    }

    public h_2(WorkDatabase database, c_2 processor) {
        this.c = database;
        this.f = processor;
    }
}

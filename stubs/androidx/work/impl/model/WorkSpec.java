// Stand-in for the work library's androidx.work.impl.model.WorkSpec: one piece of work and its
// constraints.
package androidx.work.impl.model;

import androidx.work.Constraints;

public class WorkSpec {
    public String id;
    public Constraints constraints = new Constraints();

    public WorkSpec(String id) {
        this.id = id;
    }
}

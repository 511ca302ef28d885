// Stand-in for an obfuscated Google Mobile Ads internal (z4.ma0): the executor (a) an ad load's
// stages run on.
package z4;

import java.util.concurrent.Executor;

public class ma0 {
    public final Executor a;

    public ma0(Executor a) {
        this.a = a;
    }
}

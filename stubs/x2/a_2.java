// Stand-in for the work library's TaskExecutor under its obfuscated name (x2.a).
package x2;

import java.util.concurrent.Executor;

public interface a_2 {
    Executor getMainThreadExecutor();

    Executor getBackgroundExecutor();
}

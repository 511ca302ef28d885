// Stand-in for the work library's WorkSpecDao under its obfuscated name (u2.k).
package u2;

import androidx.work.d_2;

public interface k_2 {
    d_2 e(String id);

    int n(d_2 state, String... ids);
}

// Stand-in for an ads SDK internal, under a readable name: what differs between API levels. On the
// lowest level a window is never in multi-window mode; MultiWindowChecker answers for API 24 on.
package app.support;

import android.app.Activity;
import android.content.res.Configuration;

public class ApiLevelSupport {
    public boolean isMultiWindow(Activity activity, Configuration configuration) {
        return false;
    }
}

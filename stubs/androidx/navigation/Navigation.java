// Stand-in for androidx.navigation.Navigation: finds the NavController kept on a view.
package androidx.navigation;

import android.app.Activity;
import android.view.View;

public final class Navigation {
    private static final int TAG_NAV_CONTROLLER = 0x7e000001;

    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity " + activity);
        }
        return findNavController(view);
    }

    public static NavController findNavController(View view) {
        Object controller = view.getTag(TAG_NAV_CONTROLLER);
        if (!(controller instanceof NavController)) {
            controller = new NavController();
            view.setTag(TAG_NAV_CONTROLLER, controller);
        }
        return (NavController) controller;
    }
}

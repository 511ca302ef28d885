// Stand-in for androidx.navigation.ui.NavigationUI: up navigation through a NavController.
package androidx.navigation.ui;

import androidx.navigation.NavController;

public final class NavigationUI {
    private NavigationUI() {
    }

    /** Goes up unless the current destination is top-level; false when nothing happened. */
    public static boolean navigateUp(NavController navController, AppBarConfiguration configuration) {
        Integer current = navController.getCurrentDestinationId();
        if (configuration != null && current != null && configuration.getTopLevelDestinations().contains(current)) {
            return false;
        }
        return navController.navigateUp();
    }
}

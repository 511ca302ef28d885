// Stand-in for androidx.navigation.NavController: a back stack of destination ids with no
// navigation graph or fragments behind it.
package androidx.navigation;

import java.util.ArrayDeque;
import java.util.Deque;

public class NavController {
    private final Deque<Integer> backStack = new ArrayDeque<>();

    public void navigate(int destinationId) {
        backStack.push(destinationId);
    }

    public Integer getCurrentDestinationId() {
        return backStack.peek();
    }

    /** Pops the current destination; false when there is nothing to go up to. */
    public boolean navigateUp() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.pop();
        return true;
    }

    public boolean popBackStack() {
        return navigateUp();
    }
}

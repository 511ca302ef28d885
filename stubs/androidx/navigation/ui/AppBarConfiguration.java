// Stand-in for androidx.navigation.ui.AppBarConfiguration: the top-level destination ids.
package androidx.navigation.ui;

import java.util.HashSet;
import java.util.Set;

public final class AppBarConfiguration {
    private final Set<Integer> topLevelDestinations = new HashSet<>();

    public AppBarConfiguration(int... topLevelDestinationIds) {
        for (int id : topLevelDestinationIds) {
            topLevelDestinations.add(id);
        }
    }

    public Set<Integer> getTopLevelDestinations() {
        return topLevelDestinations;
    }
}

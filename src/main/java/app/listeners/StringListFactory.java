package app.listeners;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds a modifiable list holding the given strings in order.
 */
public final class StringListFactory {
    public static ArrayList<String> listOf(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}

package app.pelsavo;

import java.util.ArrayList;

/**
 * Adds items to a list, in the order given.
 */
public final class ListHelper {

    public static void addItems(ArrayList<String> list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }
}

package concat;

/**
 * Joins two command parts.
 */
public final class Concatenator {

    public static String concat(String first, String second) {
        return first + second;
    }
}

package separators;

/**
 * Joins three parts, usually a value between a separator and another value.
 */
public final class DataSeparator {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}

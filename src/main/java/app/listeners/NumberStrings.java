package app.listeners;

/**
 * Class to manage string field increments for numerical fields.
*/
public final class NumberStrings {

    /**
     * Performs a mathematical addition to a number represented as a string.
     * 
     * @param value A number as a string.
     * @param add A number to add.
     * @return A number in string format.
     */
    public static String addToString(String value, double add){
        // Throws NumberFormatException on non-numeric text. The result comes from Double.toString,
        // so "5" plus 1 returns "6.0".
        double workingNumber = Double.parseDouble(value);
        workingNumber += add;
        return Double.toString(workingNumber);
    }
}

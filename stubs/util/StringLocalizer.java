// Stand-in for the YouTube Android Player API's string localizer: it swaps the English texts for
// those of a language. The stand-in carries no translations, so the texts stay English.
package util;

import java.util.Map;

public final class StringLocalizer {
    public static void localize(Map<String, String> texts, String language) {
    }
}

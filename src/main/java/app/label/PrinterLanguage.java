package app.label;

import java.util.Arrays;
import java.util.List;

/**
 * What a printer language can do, by its name ("ZPL", "TSPL", ...): which element kinds its
 * builder sends to the printer. The languages that send the whole label as one bitmap (ESC-POS,
 * Evolis, brotherPL, Android Print Manager) print every kind.
 */
public class PrinterLanguage {

    /** The languages whose builders send a counter field to the printer. */
    public static final List<String> COUNTER_LANGUAGES = Arrays.asList("ZPL", "CPCL", "ArgoxPPLB", "CABPL", "DTPL",
            "DTPLPortable", "EZPL", "STP", "Tec", "CVP", "DirectProtocol");
    public static final List<String> BITMAP_LANGUAGES = Arrays.asList("ESC-POS", "Evolis", "brotherPL",
            "Android Print Manager");
    /** The languages whose builders send pictures. */
    public static final List<String> PICTURE_LANGUAGES = Arrays.asList("ZPL", "TSPL", "CPCL", "ArgoxPPLB", "CABPL",
            "DTPLPortable", "EZPL", "STP", "Tec", "CVP");
    /** The languages whose builders send lines. */
    public static final List<String> LINE_LANGUAGES = Arrays.asList("ZPL", "TSPL", "CPCL", "CABPL", "DTPLPortable",
            "STP", "Tec", "DTPL", "CVP", "DirectProtocol");
    /** The languages whose builders send ellipses. */
    public static final List<String> ELLIPSE_LANGUAGES = Arrays.asList("ZPL", "TSPL", "STP", "CVP");

    public String name;
    public boolean supportsCounters;
    public boolean supportsPicture;
    public boolean supportsLine;
    public boolean supportsEllipse;

    public PrinterLanguage(String name) {
        this.name = name;
        boolean bitmap = BITMAP_LANGUAGES.contains(name);
        supportsCounters = COUNTER_LANGUAGES.contains(name);
        supportsPicture = bitmap || PICTURE_LANGUAGES.contains(name);
        supportsLine = bitmap || LINE_LANGUAGES.contains(name);
        supportsEllipse = bitmap || ELLIPSE_LANGUAGES.contains(name);
    }
}

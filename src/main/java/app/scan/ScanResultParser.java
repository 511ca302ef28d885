package app.scan;

import android.app.Activity;

/**
 * The functions screen's name for {@link scanner.ScanResultParser}.
 */
public class ScanResultParser extends scanner.ScanResultParser {

    public ScanResultParser(Activity activity) {
        super(activity);
    }
}

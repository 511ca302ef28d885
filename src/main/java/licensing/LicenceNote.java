package licensing;

import android.content.Context;

import app.legacy.LegacyConfig;

/**
 * The dispenser screen's name for {@link LegacyConfig}: reads the stored license notes, such as
 * the distributor license state.
 */
public class LicenceNote extends LegacyConfig {

    public LicenceNote(Context context) {
        super(context);
    }
}

package logging;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The labels main menu's name for the menu slots of {@link app.logging.MainMenuActivity}: the
 * slot used most, with its title, icon and listener.
 */
public class MostUsedOptions extends app.logging.MainMenuActivity {

    public MostUsedOptions(Context contextIn, ArrayList purchasesSubsIn, ArrayList purchasesInappIn, Activity activityIn) {
        super(contextIn, purchasesSubsIn, purchasesInappIn, activityIn);
    }
}

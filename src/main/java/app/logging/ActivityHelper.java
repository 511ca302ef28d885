package app.logging;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The functions screen's name for the menu slots of {@link MainMenuActivity}: it counts the uses
 * of each function through incrementCounter.
 */
public class ActivityHelper extends MainMenuActivity {

    public ActivityHelper(Context contextIn, ArrayList purchasesSubsIn, ArrayList purchasesInappIn, Activity activityIn) {
        super(contextIn, purchasesSubsIn, purchasesInappIn, activityIn);
    }
}

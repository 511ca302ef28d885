package app.listeners;

import androidx.appcompat.app.ActionBar;

public final class FlagSetter {
    /**
     * Sets all three action bar flags together, so none keeps a stale value.
     */
    public static void applyFlags(ActionBar bar, boolean homeAsUp, boolean showCustom, boolean showTitle) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
        bar.setDisplayShowCustomEnabled(showCustom);
        bar.setDisplayShowTitleEnabled(showTitle);
    }
}

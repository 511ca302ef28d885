package app.listeners;

import appbar.HeaderBar;

public final class FlagSetter {
    /**
     * Sets all three header bar flags together, so none keeps a stale value.
     */
    public static void applyFlags(HeaderBar bar, boolean v, boolean h, boolean backArrow) {
        bar.setVerticalEnabled(v);
        bar.setHorizontalEnabled(h);
        bar.setBackArrowEnabled(backArrow);
    }
}

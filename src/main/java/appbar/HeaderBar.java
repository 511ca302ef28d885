package appbar;

/**
 * The three display flags of a screen's header (action) bar that FlagSetter sets together:
 * the up arrow, the custom title view and the plain title.
 */
public interface HeaderBar {
    void setVerticalEnabled(boolean enabled);

    void setHorizontalEnabled(boolean enabled);

    void setBackArrowEnabled(boolean enabled);
}

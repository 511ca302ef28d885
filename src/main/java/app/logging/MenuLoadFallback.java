package app.logging;

/**
 * Empty class, named only in the menu slots' error logging.
 */
public class MenuLoadFallback {
}

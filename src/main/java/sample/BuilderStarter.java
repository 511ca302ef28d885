package sample;

/**
 * Starts a builder holding first then second.
 */
public final class BuilderStarter {

    public static StringBuilder start(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}

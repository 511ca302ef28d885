// Stand-in for an ads SDK internal, under a readable name: the settings used when none are given.
package adsupport;

public class DefaultConfig implements Config {
    @Override
    public long getTimeoutMillis() {
        return 60000L;
    }
}

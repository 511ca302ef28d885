// Stand-in for an ads SDK internal, under a readable name: the settings of a client.
package adsupport;

public interface Config {
    long getTimeoutMillis();
}

// Stand-in for an ads SDK internal, under a readable name: a runnable that may fail.
package adsupport;

public interface ThrowingRunnable {
    void run() throws TaskException;
}

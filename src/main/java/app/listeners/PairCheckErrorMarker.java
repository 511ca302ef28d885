/*
 * Empty class whose simple name labels pairChecker-wide null failures in logs.
 */
package app.listeners;

public class PairCheckErrorMarker {
    public PairCheckErrorMarker() {}
}

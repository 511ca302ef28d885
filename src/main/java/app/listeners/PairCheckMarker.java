/*
 * Empty class whose simple name labels pairChecker rescheduling failures in logs.
 */
package app.listeners;

public class PairCheckMarker {
    public PairCheckMarker() {}
}

// Stand-in for androidx.work.Constraints: what a piece of work needs before it runs.
package androidx.work;

public class Constraints {
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public boolean requiresDeviceIdle;
}

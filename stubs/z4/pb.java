// Stand-in for an obfuscated Google Mobile Ads internal (z4.pb): a crash reporter.
package z4;

public interface pb {
    void a(Throwable error, String appName, float appVersion);

    void c(Throwable error, String stackTrace);
}

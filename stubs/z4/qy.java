// Stand-in for an obfuscated Google Mobile Ads internal (z4.qy): loads the ad server's response to
// a request. There is no ad server: every load fails with no ad.
package z4;

public class qy {
    public be0 a(Object request) {
        be0 failed = new be0();
        failed.completeExceptionally(new a90("No ad server"));
        return failed;
    }
}

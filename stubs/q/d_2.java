// Stand-in for an obfuscated Google Mobile Ads internal (q.d_2): what normalizes a response that
// came with a request: its context (e), version info (f), request configuration (g) and executor
// (h).
package q;

public class d_2 {
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public d_2(Object context, Object versionInfo, Object requestConfig, Object executor) {
        this.e = context;
        this.f = versionInfo;
        this.g = requestConfig;
        this.h = executor;
    }
}

// Stand-in for the ads SDK's NativeAdMapper, under a readable name: a native ad's assets as the
// adapter maps them.
package mediation;

public class NativeAdMapping {
    public String headline;
    public String body;
    public String callToAction;
}

// Stand-in for the ads SDK's native custom template ad, under a readable name.
package mediation;

public class NativeTemplateAd {
    public String templateId;
}

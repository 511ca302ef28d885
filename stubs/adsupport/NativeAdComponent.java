// Stand-in for an ads SDK internal, under a readable name: a part of a native ad. It holds nothing here.
package adsupport;

public class NativeAdComponent {
}

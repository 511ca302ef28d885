// Stand-in for an ads SDK internal, under a readable name: the settings of an ad view. It holds nothing here.
package adsupport;

public class AdViewConfig {
}

// Stand-in for an ads SDK internal, under a readable name: the ad server's settings for an app. It holds nothing here.
package adsupport;

public class AdServerConfig {
}

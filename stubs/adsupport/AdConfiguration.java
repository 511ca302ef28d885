// Stand-in for an ads SDK internal, under a readable name: the settings of a mediated ad load. It holds nothing here.
package adsupport;

public class AdConfiguration {
}

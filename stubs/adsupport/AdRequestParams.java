// Stand-in for an ads SDK internal, under a readable name: the parameters of a mediated ad request. It holds nothing here.
package adsupport;

public class AdRequestParams {
}

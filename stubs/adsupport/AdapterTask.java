// Stand-in for an ads SDK internal, under a readable name: a mediation adapter's load task. It holds nothing here.
package adsupport;

public class AdapterTask {
}

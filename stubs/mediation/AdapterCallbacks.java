// Stand-in for an ads SDK internal, under a readable name: handed the ad engine a mediation call
// runs on (o).
package mediation;

public interface AdapterCallbacks {
    void o(Object engine);
}

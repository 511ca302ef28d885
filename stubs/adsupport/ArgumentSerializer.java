// Stand-in for an ads SDK internal, under a readable name: turns a call's input into JSON.
package adsupport;

import org.json.JSONException;

public interface ArgumentSerializer {
    Object serialize(Object input) throws JSONException;
}

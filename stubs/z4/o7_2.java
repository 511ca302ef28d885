// Stand-in for Google Mobile Ads' obfuscated JSON codec (z4.o7_2): turns a call's input into the JSON
// that goes to the ad engine.
package z4;

import org.json.JSONException;
import org.json.JSONObject;

import adsupport.ArgumentSerializer;

public class o7_2 implements ArgumentSerializer {
    @Override
    public Object serialize(Object input) throws JSONException {
        return input instanceof JSONObject ? input : new JSONObject().put("value", String.valueOf(input));
    }
}

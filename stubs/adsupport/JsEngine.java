// Stand-in for an ads SDK internal, under a readable name: the ad engine's script host. There is no
// script here: every call fails at once.
package adsupport;

import org.json.JSONObject;

public class JsEngine implements JsMessenger {
    @Override
    public void invokeJavascript(String function, JSONObject arguments) {
        throw new IllegalStateException("No ad engine to run " + function);
    }
}

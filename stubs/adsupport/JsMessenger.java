// Stand-in for an ads SDK internal, under a readable name: sends a call to the ad engine's script.
package adsupport;

import org.json.JSONObject;

public interface JsMessenger {
    void invokeJavascript(String function, JSONObject arguments);
}

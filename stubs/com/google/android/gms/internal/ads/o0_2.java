// Stand-in for Google Mobile Ads' obfuscated ad message handler (o0_2): v() takes the parameters of
// a message from an ad. With no ad showing, it only records the last message.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

public class o0_2 {
    public static final int D = 0;

    public Map lastParams;
    public List lastHandlers;
    public String lastPath;

    public void v(Map params, List handlers, String path) {
        lastParams = params;
        lastHandlers = handlers;
        lastPath = path;
    }
}

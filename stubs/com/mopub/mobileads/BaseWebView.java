// Stand-in for MoPub's BaseWebView, the web view that shows an ad's HTML. a() finishes destroying
// one after its parent let it go.
package com.mopub.mobileads;

import android.content.Context;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public static void a(BaseWebView view) {
        view.removeAllViews();
        view.destroy();
    }
}

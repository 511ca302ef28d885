/*
 * Runnable holding one of three deferred actions, chosen by which constructor built it. kind
 * records the choice and target holds the object to act on. run() casts target back according to
 * kind, so the two fields must stay in step.
 */
package app.listeners;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseWebView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreen;

public final class DeferredActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionTask(ActivityDocumentDesign activityDocumentDesign) {
        kind = 0;
        target = activityDocumentDesign;
    }

    public DeferredActionTask(BaseWebView baseWebView) {
        kind = 1;
        target = baseWebView;
    }

    public DeferredActionTask(MoPubFullscreen moPubFullscreen) {
        kind = 2;
        this.target = moPubFullscreen;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 goes to default, which is where kind 2 from the fullscreen
        // constructor is handled.
        switch (kind) {
        case 0: {
            // Store the canvas size and redraw
            ActivityDocumentDesign design = (ActivityDocumentDesign) target;
            // Width and height are read from the laid-out pageLayout and stored as strings. A View
            // that has not been laid out yet reports 0 for both.
            design.heightSetting = Integer.toString(design.pageLayout.getHeight());
            design.widthSetting = Integer.toString(design.pageLayout.getWidth());
            design.act(false);
            break;
        }
        case 1:
            BaseWebView.a((BaseWebView) target);
            break;
        default: {
            // The loaded ad has expired
            MoPubFullscreen fullscreen = (MoPubFullscreen) target;
            MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED, MoPubFullscreen.ADAPTER_NAME, "time in seconds");
            AdLifecycleListener.LoadListener listener = fullscreen.mLoadListener;
            // The load listener can be null, and then the failure callback is skipped.
            // onInvalidate still runs either way.
            if (listener != null) {
                listener.onAdLoadFailed(MoPubErrorCode.EXPIRED);
            }
            fullscreen.onInvalidate();
        }
        }
    }
}

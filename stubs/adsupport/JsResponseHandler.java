// Stand-in for an ads SDK internal, under a readable name: waits for the answer to one script call
// and ends its future and its pending call.
package adsupport;

import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.ads.t_2;

public class JsResponseHandler {
    public final t_2 function;
    public final PendingCall call;
    public final i0_2 future;

    public JsResponseHandler(t_2 function, PendingCall call, i0_2 future) {
        this.function = function;
        this.call = call;
        this.future = future;
    }

    public void onResponse(Object response) {
        try {
            future.b(response);
        } finally {
            call.finish();
        }
    }

    public void onFailure(Throwable error) {
        try {
            future.c(error);
        } finally {
            call.finish();
        }
    }
}

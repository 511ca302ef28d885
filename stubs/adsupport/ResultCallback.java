// Stand-in for an ads SDK internal, under a readable name: a future's callback, as success and
// failure, which also answers the SDK's obfuscated callback names (j and z of q7_2).
package adsupport;

import com.google.android.gms.internal.ads.q7_2;

public interface ResultCallback extends q7_2 {
    void onSuccess(Object result);

    void onFailure(Throwable error);

    @Override
    default void j(Object result) {
        onSuccess(result);
    }

    @Override
    default void z(Throwable error) {
        onFailure(error);
    }
}

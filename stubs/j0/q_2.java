// Stand-in for androidx.core.view.ViewPropertyAnimatorCompat under its obfuscated name (j0.q):
// the platform animator of one view.
package j0;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

public final class q_2 {
    public final WeakReference<View> view;

    public q_2(View view) {
        this.view = new WeakReference<>(view);
    }

    public ViewPropertyAnimator animator() {
        View target = view.get();
        return target == null ? null : target.animate();
    }
}

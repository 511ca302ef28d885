/*
 * A static helper that places an image and a text view into a LinearLayout at the given indexes.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHelper {
    public static LinearLayout.LayoutParams addViewsToLayout(LinearLayout layout, ImageView imageView, int imageIndex,
                                                          TextView textView, int textIndex) {
        layout.addView(imageView, imageIndex);
        layout.addView(textView, textIndex);
        // Returns the image's params, which exist only after addView, cast to the LinearLayout
        // type.
        return (LinearLayout.LayoutParams) imageView.getLayoutParams();
    }
}

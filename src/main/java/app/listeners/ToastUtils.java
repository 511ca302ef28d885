/*
 * Shows a toast whose text is looked up by resource id through one context and displayed through
 * another, with the duration passed in.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils
{
    public static void showToast(
            Context context,
            int messageResId,
            Context appContext,
            int duration
    )
    {
        String message = context.getResources().getString(messageResId);
        Toast.makeText(appContext, message, duration).show();
    }
}

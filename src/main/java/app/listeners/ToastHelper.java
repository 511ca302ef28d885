package app.listeners;

import android.content.Context;
import android.widget.Toast;

/**
 * A wrapper class which provides an easier way to show notifications in toast.
*/
public final class ToastHelper {

    // This class exists as an intermediate way to show toast messages.

    public static void showToast(PrintLabelsActivity activity, int stringResId, Context context, int length) {
        // length is passed straight to Toast, so it must be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        int duration = length; //Duration could be Toast.LENGTH_SHORT, for example
        Toast toastObject = Toast.makeText(context, activity.getString(stringResId),  duration);
        toastObject.show();
    }
}

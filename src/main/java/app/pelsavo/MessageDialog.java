package app.pelsavo;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message with a title, shown over the given context when show is called.
 */
public class MessageDialog
{
    public final Context context;
    public final String title;
    public final String message;

    public MessageDialog(Context context, String title, String message)
    {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public void show()
    {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).show();
    }
}

package app.pelsavo;

import android.content.Context;

/**
 * A plain message with a title for the given context.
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
}

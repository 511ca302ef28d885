package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the printer maker's site when its logo on the About screen is tapped.
 */
public class ZebraClickListener implements View.OnClickListener {
    public final AboutActivity owner;

    public ZebraClickListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://www.zebra.com"));
        owner.startActivity(browserIntent);
    }
}

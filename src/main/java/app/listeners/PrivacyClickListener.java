package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy policy page in the browser, as the terms dialog of the labels main menu does.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final Activity owner;

    public PrivacyClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.vendor.example/privacy"));
        owner.startActivity(browserIntent);
    }
}

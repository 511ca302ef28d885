/*
 * Opens the distributor terms page from a dialog button: the URL string resource is parsed into a
 * Uri and sent as an ACTION_VIEW intent for Android to hand to an app that can show it.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import talvorix.posters.R;

public class DistributorTermsClickListener implements DialogInterface.OnClickListener{

    public final CancelDialogHost activity;

    public DistributorTermsClickListener(CancelDialogHost host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = activity.getString(R.string.zWebsiteDistributorTerms);
        Intent i2 = new Intent(Intent.ACTION_VIEW);
        i2.setData(Uri.parse(url));
        activity.startActivity(i2);
    }
}

package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import talvorix.editors.shared.activities.ActivityAccLg;
import talvorix.posters.R;

/**
 * "Forgot password" on the login screen: opens a mail to the support address, which can reset
 * the account's password, with the typed e-mail as the subject.
 */
public class ErrorLogger2 implements View.OnClickListener {

    public final ActivityAccLg activity;

    public ErrorLogger2(ActivityAccLg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.GeneralSupportEmail)));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.GeneralPassword) + " " + activity.emailField.getText().toString());
        if (mail.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(mail);
        }
    }
}

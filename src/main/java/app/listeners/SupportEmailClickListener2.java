/*
 * Sends an improvement request to the support address: if the stored accountEmail still equals the
 * GeneralDefault string, a toast asks for an account and nothing is sent; otherwise the body is
 * built, sent through EmailSender, and the activity goes to homeIntent.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.legacy.LegacyConfig;
import app.service.EmailSender;
import talvorix.posters.R;

public class SupportEmailClickListener2 implements View.OnClickListener {

    public final InformImprovementActivity activity;

    public SupportEmailClickListener2(InformImprovementActivity iia) {
        activity = iia;
    }

    @Override
    public void onClick(View v) {
        Context context = activity.getApplicationContext();
        LegacyConfig legacyConfig = new LegacyConfig(context);
        if (legacyConfig.getValue("accountEmail").equals(activity.getString(R.string.GeneralDefault))) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_AccountRequiredAnswer), Toast.LENGTH_LONG).show();
        } else {
            // The body is the request title, " - ", the user's text, the GeneralEmailTXT string, "
            // - " and the account email; then each :, /, &, \, ?, =, ' and " becomes _, so "a=b?c"
            // turns into "a_b_c".
            String body = new StringBuilder(activity.getString(R.string.GeneralRequestImprovement) + " - " + activity.improvementText.getText().toString()).append(activity.getString(R.string.GeneralEmailTXT)).append(" - ").append(legacyConfig.getValue("accountEmail")).toString().replace(":", "_").replace("/", "_").replace("&", "_").replace("\\", "_").replace("?", "_").replace("=", "_").replace("'", "_").replace("\"", "_");
            String to = activity.getString(R.string.GeneralSupportEmail);
            String subject = activity.getString(R.string.GeneralRequestImprovement);
            EmailSender emailSender = new EmailSender(activity.getApplicationContext(), to, subject, body, true);
            emailSender.send();
            // Home is launched only on the sending branch, after send() returns.
            activity.launch(activity.homeIntent);
        }
    }
}

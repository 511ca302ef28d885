/*
 * Sends a request for a new printer model to the support address, but only when the user has an
 * account and has filled both fields. Each failed check shows a toast and returns without sending.
 * The message body joins labels and values with " - " and replaces characters such as ':' and '&'
 * with '_' before EmailSender sends it. Afterwards the activity moves to backIntent.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import app.service.EmailSender;
import app.legacy.LegacyConfig;

public class SendPrinterRequestClickListener implements View.OnClickListener {

    public final InformPrinterActivity activity;

    public SendPrinterRequestClickListener(InformPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context currentContext = activity.getApplicationContext();
        LegacyConfig preferences = new LegacyConfig(currentContext);
        // An accountEmail equal to the GeneralDefault string counts as having no account.
        if (preferences.getValue("accountEmail").equals(activity.getString(R.string.GeneralDefault))) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_AccountRequiredAnswer), Toast.LENGTH_LONG).show();
            return;
        }
        String localCompany = activity.companyField.getText().toString();
        String localPrinterModel = activity.modelField.getText().toString();
        // (Check) that all the fields are filled
        if (localCompany.equals("") || localPrinterModel.equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_PrinterInform), Toast.LENGTH_LONG).show();
            return;
        }
        // The parts follow in this order: request label, company label, company, model label,
        // model, email label and account email, with " - " between each pair.
        StringBuilder emailFrom = new StringBuilder();
        emailFrom.append(activity.getString(R.string.GeneralRequestPrinter));
        emailFrom.append(" - ");
        emailFrom.append(activity.getString(R.string.GeneralCompanyName));
        emailFrom.append(" - ");
        emailFrom.append(activity.companyField.getText().toString());
        emailFrom.append(" - ");
        emailFrom.append(activity.getString(R.string.ACTIVITY_APP_TXTPrinterModel));
        emailFrom.append(" - ");
        emailFrom.append(activity.modelField.getText().toString());
        emailFrom.append(" - ");
        emailFrom.append(activity.getString(R.string.GeneralEmailTXT));
        emailFrom.append(" - ");
        emailFrom.append(preferences.getValue("accountEmail"));
        // Each of : / & \ ? = ' " becomes '_', so a company typed as A&B/C arrives as A_B_C. The
        // '@' and '.' characters are kept, so the email address stays readable.
        String extractedEmail = emailFrom.toString()
                .replace(":", "_")
                .replace("/","_")
                .replace("&","_")
                .replace("\\","_")
                .replace("?","_")
                .replace("=","_")
                .replace("'","_")
                .replace("\"","_");

        new EmailSender(activity.getApplicationContext(),
                activity.getString(R.string.GeneralSupportEmail),
                activity.getString(R.string.GeneralRequestPrinter),
                extractedEmail, true).send();

        activity.navigateTo(activity.backIntent);
    }
}

/*
 * Sends a support email built from the support screen's fields. The stored account email gates the
 * send: if it still equals the GeneralDefault string, a toast asks for an account and nothing is
 * sent. Otherwise the body is assembled, several punctuation characters are replaced, and it is
 * handed to EmailSender with the support address and subject before the main screen opens.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.service.EmailSender;

import java.util.Locale;

public class SupportEmailClickListener implements View.OnClickListener {
    public final SupportActivity activity;

    public SupportEmailClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The locale comes from the resource configuration and is used only for its display
        // language name, for example English.
        Locale device = activity.getResources().getConfiguration().locale;
        Context context = activity.getApplicationContext();
        LegacyConfig preference = new LegacyConfig(context);
        String email = preference.getValue("accountEmail");
        if (email.equals(activity.getString(R.string.GeneralDefault))) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_AccountRequiredAnswer), Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getString(R.string.ACTIVITY_APP_TXTPrinterCompany)).append(" - ").append(activity.printerCompanyDefault.getText().toString()).append("\r\n");
        // This line uses " - " as its separator like the others.
        builder.append(activity.getString(R.string.ACTIVITY_APP_TXTPrinterModel)).append(" - ").append(activity.printerModelDefault.getText().toString()).append("\r\n");
        builder.append(activity.getString(R.string.GeneralLabel)).append(" - ").append(activity.labelSelected.getText().toString()).append("\r\n");
        builder.append(activity.getString(R.string.ACTIVITY_ASP_TXTReason)).append(" - ").append(activity.reasonDefault.getText().toString()).append("\r\n");
        builder.append(activity.getString(R.string.ACTIVITY_ASP_TXTDetails)).append(" - ").append(activity.detailsDefault.getText().toString()).append("\r\n");
        builder.append(" - ").append(device.getDisplayLanguage()).append(" - ").append("\r\n");
        // This segment ends with " - " instead of CRLF, so the email label follows the comments on
        // the same line.
        builder.append(activity.commentsText.getText().toString()).append(" - ");
        builder.append(activity.getString(R.string.GeneralEmailTXT)).append(" - ").append(preference.getValue("accountEmail"));
        String emailBody = builder.toString();
        emailBody = emailBody.replace(":","_").replace("/","_").replace("&","_").replace("\\","_").replace("?","_").replace("=","_").replace("'","_").replace("\"","_");
        String emailRecipient = activity.getString(R.string.GeneralSupportEmail);
        String emailSubject = activity.getString(R.string.ACTIVITY_ASM_TXTSupport);
        EmailSender transceiver = new EmailSender(activity.getApplicationContext(), emailRecipient, emailSubject, emailBody, true);
        transceiver.send();
        // The main screen opens right after send() returns; no result of the send is checked here.
        activity.launchWithState(activity.mainIntent);
    }
}

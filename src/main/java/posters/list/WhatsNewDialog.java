/*
 * Builds a title-less dialog from the whatsnew layout, showing a heading with the app's version
 * name and an info text chosen by the app's label; its OK button dismisses it. The constructor
 * only builds the dialog, so the caller must call show on the dialog field.
 */
package posters.list;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import talvorix.posters.R;

import app.service.VersionChecker;

public class WhatsNewDialog {

    public Dialog dialog;

    public WhatsNewDialog(Context context, VersionChecker versionChecker) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_whatsnew);
        final Button okbutton = (Button) dialog.findViewById(R.id.dwnBTNOK);
        TextView whatsnew = (TextView) dialog.findViewById(R.id.whatsNew);
        TextView whatsnewInfo = (TextView) dialog.findViewById(R.id.dwnTXTInfo);

        ApplicationInfo ai = context.getApplicationInfo();
        int stringId = ai.labelRes;
        String appName;
        // labelRes 0 means the label is a plain string, read from nonLocalizedLabel.
        if (stringId == 0) {
            appName = ai.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        String appInfo;
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            appInfo = context.getString(R.string.LabelsWhatsNewInfo);
        } else if (appName.equals(context.getString(R.string.app_name_posters))) {
            appInfo = context.getString(R.string.PostersWhatsNewInfo);
        } else {
            // An app label matching neither known name gets the GeneralEmpty string as info text.
            appInfo = context.getString(R.string.GeneralEmpty);
        }
        whatsnewInfo.setText(appInfo);

        String whatsnewtext = context.getString(R.string.GeneralWhatsNew);
        // The heading is GeneralWhatsNew, then GeneralSpace, then the checker's versionName.
        whatsnewtext += context.getString(R.string.GeneralSpace) + versionChecker.versionName;
        whatsnew.setText(whatsnewtext);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}

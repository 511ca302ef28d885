/*
 * Click handler on the license-account screen that tries to read the device's e-mail-style account
 * names. It first shows a toast. It then branches on whether GET_ACCOUNTS is granted. When it is
 * not, it either opens the system account chooser or asks for the permission, both with request
 * code 1, so the activity's result callbacks receive the outcome. When it is granted, it scans the
 * AccountManager accounts and writes a count and a name into the activity's status text.
 */
package app.listeners;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import talvorix.posters.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AccountPickerClickListener implements View.OnClickListener {

    public final LicenseAccountActivity activity;

    public AccountPickerClickListener(LicenseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ACTIVITY_ASD_MessageAddLicense), Toast.LENGTH_LONG).show();
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so this
        // branch runs only while it is missing.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.GET_ACCOUNTS") != 0) {
            Toast.makeText(activity, "A", Toast.LENGTH_LONG).show();
            int sdkVersion = Build.VERSION.SDK_INT;
            // Limits the chooser to the com.google account type; the picked account comes back to
            // the activity with request code 1.
            if (sdkVersion >= 23) {
                activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                        null, null, null, null), 1);
            } else {
                if (sdkVersion >= 23) {
                    activity.shouldShowRequestPermissionRationale("android.permission.GET_ACCOUNTS");
                }
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.GET_ACCOUNTS"}, 1);
            }
        } else {
            Toast.makeText(activity, "B", Toast.LENGTH_LONG).show();
            // collect the names of all accounts that look like e-mail addresses
            ArrayList<String> accountNames = new ArrayList<>();
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            for (Account account : AccountManager.get(activity).getAccounts()) {
                if (emailPattern.matcher(account.name).matches()) {
                    accountNames.add(account.name);
                }
            }
            // Shows the match count, a space and the first matched name; get(0) throws
            // IndexOutOfBoundsException when no account name matched.
            activity.statusText.setText(accountNames.size() + " " + accountNames.get(0));
        }
    }
}

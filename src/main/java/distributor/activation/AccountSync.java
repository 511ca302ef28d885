package distributor.activation;

import android.content.Context;

import talvorix.posters.R;

/**
 * Brings the distributor license of the signed-in account up to date with the web services:
 * ExpiryCheck, which chains LicenseCheck and, when needed, DistributorActivation.
 */
public class AccountSync extends Distributor {

    public AccountSync(Context context) {
        super(context);
    }

    /**
     * @return true when an account email is stored, so the license can be checked
     */
    public boolean isSynced() {
        String email = config.getValue(context.getString(R.string.zConfigDistributorEmail));
        return email != null && !email.equals(context.getString(R.string.GeneralDefault));
    }

    /**
     * Starts the checks in the background; without an account email nothing is sent.
     */
    public void synchronize() {
        new ExpiryCheck(context).checkLicense();
    }

    public void sync() {
        synchronize();
    }
}

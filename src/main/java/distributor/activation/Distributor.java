package distributor.activation;

import android.content.Context;

import app.database.AppConfigDatabase;
import app.database.ErrorContext;
import app.legacy.LegacyConfig;
import talvorix.posters.R;

/**
 * The distributor license state of this device, kept in appConfigNew.
 * <ul>
 * <li>zConfigDistributorLicensed: GeneralTrue while the license is active, GeneralMaybe while it
 * is paused (blocked by the web service), the default text when there is none.</li>
 * <li>distributorActive: GeneralYES once the distributor activation went through.</li>
 * <li>zConfigDistributorValidDate: the expiry date the web service gave.</li>
 * <li>{@link ErrorContext#KEY_DISTRIBUTOR_ABUSED}: GeneralYES once the account was found abused;
 * the license integrity check then reports this device as blocked.</li>
 * </ul>
 * Only the replies of the web services (ExpiryCheck, LicenseCheck, DistributorActivation) change
 * it.
 */
public class Distributor {

    public static final String KEY_ACTIVE = "distributorActive";

    public Context context;
    public LegacyConfig config;
    public AppConfigDatabase database;

    public Distributor(Context context) {
        this.context = context;
        config = new LegacyConfig(context);
        database = new AppConfigDatabase(context);
    }

    public boolean isActivated() {
        return context.getString(R.string.GeneralYES).equals(config.getValue(KEY_ACTIVE));
    }

    public boolean isLicenseActive() {
        return context.getString(R.string.GeneralTrue).equals(config.getValue(context.getString(R.string.zConfigDistributorLicensed)));
    }

    public boolean isLicensePaused() {
        return context.getString(R.string.GeneralMaybe).equals(config.getValue(context.getString(R.string.zConfigDistributorLicensed)));
    }

    public String getExpirationDate() {
        return config.getValue(context.getString(R.string.zConfigDistributorValidDate));
    }

    /**
     * The web service accepted the distributor: the license is active and activated.
     */
    public void clear() {
        save(context.getString(R.string.zConfigDistributorLicensed), context.getString(R.string.GeneralTrue));
        save(KEY_ACTIVE, context.getString(R.string.GeneralYES));
        save(ErrorContext.KEY_DISTRIBUTOR_ABUSED, context.getString(R.string.GeneralNO));
    }

    /**
     * The web service refused the license: it is paused.
     */
    public void blockLicense() {
        save(context.getString(R.string.zConfigDistributorLicensed), context.getString(R.string.GeneralMaybe));
    }

    /**
     * The web service found the account used beyond its terms.
     */
    public void markAbused() {
        save(context.getString(R.string.zConfigDistributorLicensed), context.getString(R.string.GeneralMaybe));
        save(KEY_ACTIVE, context.getString(R.string.GeneralNO));
        save(ErrorContext.KEY_DISTRIBUTOR_ABUSED, context.getString(R.string.GeneralYES));
    }

    /**
     * @param date the date the web service gave; null, when it gave none, stores the default text
     */
    public void saveExpiryDate(String date) {
        save(context.getString(R.string.zConfigDistributorValidDate), date == null ? context.getString(R.string.GeneralDefault) : date);
    }

    // setValue only updates an existing row, and getValue adds the row of a missing key first.
    public void save(String key, String value) {
        database.getValue(key);
        database.setValue(key, value);
    }
}

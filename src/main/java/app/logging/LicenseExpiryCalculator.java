package app.logging;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import talvorix.posters.R;

/**
 * Works out when a distributor subscription bought at a given time runs out: one month later for a
 * monthly product, one year later for any other. The date is written in the format the licence
 * manager reads back (zUtilDateFormat).
 */
public class LicenseExpiryCalculator {

    public String computeExpiry(Context context, long purchaseTime, String productCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(purchaseTime);
        if (productCode != null && productCode.contains("monthly")) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            calendar.add(Calendar.YEAR, 1);
        }
        return new SimpleDateFormat(context.getString(R.string.zUtilDateFormat)).format(calendar.getTime());
    }
}

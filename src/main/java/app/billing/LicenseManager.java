/*
 * Works out which features the user may use, all in the constructor, from three sources in turn:
 * values kept in LicenseDatabase, then purchased in-app and subscription ids taken from the caller
 * or from BillingActivity, then a distributor expiry date kept in LegacyConfig. Every step only
 * sets flags to true, so a later source can widen the result but never narrow it.
 * validateSubscriptions looks for repeated subscriptions and records a behaviour event, and
 * callers afterwards read the flags through the has methods, the public fields or hasAnyFeature.
 */
package app.billing;

import android.content.Context;

import talvorix.posters.R;

import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.database.LicenseDatabase;
import app.legacy.LegacyConfig;
import app.listeners.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Manages the user's licensed features: both one-time -digital features- and <i>in-app</i>.
 * <p/>
 * Subscriptions are checked, also for several purchases of the same subscription.
 * Distributors licenses also.
 */
public class LicenseManager {
    public Context context;
    public LicenseDatabase settings;
    /**
     * Either list may stay null when neither the caller nor BillingActivity supplied one, and the
     * matching purchase block in the constructor is then skipped.
     */
    public ArrayList<String> subscriptions;
    public ArrayList<String> features;
    /**
     * All flags start false, and within this class they are only ever set to true, by the
     * constructor or enableAll.
     */
    public boolean fonts = false;
    public boolean pictures = false;
    public boolean linearBarcodes = false;
    public boolean barcodes2D = false;
    public boolean barcodesGs1 = false;
    public boolean printers5 = false;
    public boolean printers10 = false;
    public boolean printers16 = false;
    public boolean printers20 = false;
    public boolean cloudPrinting = false;
    public boolean database = false;
    public boolean dataSources = false;
    public boolean readAndPrint = false;
    public boolean pcTemplates = false;
    public boolean extraTemplates = false;
    public boolean allTemplates = false;
    public boolean unlimited = false;

    public LicenseManager(final Context context, ArrayList<String> subscriptions, ArrayList<String> features) {
        this.context = context;
        this.subscriptions = subscriptions;
        this.features = features;

        // Constructing BillingActivity starts the bind to the billing service, and its lists are
        // read right away below, so they hold whatever its fields contain at that moment.
        BillingActivity billing = new BillingActivity(context);

        if (subscriptions == null) {
            this.subscriptions = billing.subscriptionPurchases;
        }
        if (features == null) {
            // drainInAppPurchases returns null when nothing was loaded, in which case the in-app
            // block below is skipped.
            this.features = billing.drainInAppPurchases();
        }

        /* Set up from the internal settings */
        settings = new LicenseDatabase(this.context);

        // ReadAndPrint is opt-in: only the exact value ReadAndPrintYES grants it. The next five
        // checks are opt-out and grant their feature for any stored value other than the NO
        // marker.
        if (settings.getFeature("ReadAndPrint").equals("ReadAndPrintYES")) {
            readAndPrint = true;
        }
        if (!settings.getFeature("Fonts").equals("NOFontsNew")) {
            fonts = true;
        }
        if (!settings.getFeature("Pictures").equals("NOPicturesNew")) {
            pictures = true;
        }
        if (!settings.getFeature("BarcodesLinear").equals("NOLinearBarcodes")) {
            linearBarcodes = true;
        }
        if (!settings.getFeature("Barcodes2D").equals("NO2DBarcodes")) {
            barcodes2D = true;
        }
        if (!settings.getFeature("BarcodesGS1").equals("NOGS1Barcodes")) {
            barcodesGs1 = true;
        }
        // The Database setting grants both database and dataSources, the same pair as the
        // data_sources_pack purchase.
        if (settings.getFeature("Database").equals("DatabaseYES")) {
            database = true;
            dataSources = true;
        }
        // parseInt is not guarded here, so a non-numeric Printers value throws out of the
        // constructor rather than being logged.
        final int printers = Integer.parseInt(settings.getFeature("Printers"));

        // Maps the stored count to tiers: 15 or more sets all four printer flags, 10 to 14 all but
        // printers20, 3 to 9 printers10 and printers5 (the two alternatives amount to printers >
        // 2), and 2 or fewer none.
        if (printers > 14) {
            printers16 = true;
            printers20 = true;
            printers10 = true;
            printers5 = true;
        } else if (printers > 9) {
            printers16 = true;
            printers10 = true;
            printers5 = true;
        } else if (printers > 4
                || printers > 2) {
            printers10 = true;
            printers5 = true;
        }

        if (settings.getFeature("CloudPrinting").equals("CloudPrintingYES")) {
            cloudPrinting = true;
        }

        // Extra2 set to PCTemplatesYES grants pcTemplates and extraTemplates but not allTemplates,
        // unlike the pctemplates purchase.
        if (settings.getFeature("Extra2").equals("PCTemplatesYES")) {
            extraTemplates = true;
            pcTemplates = true;
        }

		/*
         * In-app purchases
		 */

        if (this.features != null) {
            // Each product id adds its flags on its own, so owning several unions their grants;
            // for example 3_printers alone gives printers5, while 5_printers gives printers5 and
            // printers10.
            if (this.features.contains("textprinting")) {
                fonts = true;
            }
            if (this.features.contains("3_printers")) {
                printers5 = true;
            }
            if (this.features.contains("5_printers")) {
                printers5 = true;
                printers10 = true;
            }
            if (this.features.contains("10_printers")) {
                printers5 = true;
                printers10 = true;
                printers16 = true;
            }
            if (this.features.contains("16_printers")) {
                printers5 = true;
                printers10 = true;
                printers16 = true;
                printers20 = true;
            }
            if (this.features.contains("cloud_printing")) {
                cloudPrinting = true;
            }
            if (this.features.contains("data_sources_pack")) {
                database = true;
                dataSources = true;
            }
            if (this.features.contains("read_and_print")) {
                readAndPrint = true;
            }
            if (this.features.contains("barcodes_gs1")) {
                barcodesGs1 = true;
            }
            if (this.features.contains("barcodes_2d")) {
                barcodes2D = true;
            }
            if (this.features.contains("barcodes_linear")) {
                linearBarcodes = true;
            }
            if (this.features.contains("image_printing")) {
                pictures = true;
            }
            if (this.features.contains("pctemplates")) {
                pcTemplates = true;
                extraTemplates = true;
                allTemplates = true;
            }
            // all_functions grants every flag except unlimited, which no in-app id sets; only the
            // standard subscription and enableAll set it.
            if (this.features.contains("all_functions")) {
                pcTemplates = true;
                extraTemplates = true;
                allTemplates = true;
                printers5 = true;
                printers10 = true;
                printers16 = true;
                printers20 = true;
                cloudPrinting = true;
                dataSources = true;
                database = true;
                readAndPrint = true;
                fonts = true;
                barcodesGs1 = true;
                barcodes2D = true;
                linearBarcodes = true;
                pictures = true;
            }
        }

		/*
         * Subscriptions
		 */
        if (this.subscriptions != null) {
            // Tiers nest: basic gives fonts and linear barcodes, standard adds pictures, 2D and
            // GS1 barcodes, unlimited and allTemplates, and professional or either distributor id
            // grants everything.
            if (this.subscriptions.contains("subscription_basic")) {
                fonts = true;
                linearBarcodes = true;
            }
            if (this.subscriptions.contains("subscription_standard")) {
                fonts = true;
                linearBarcodes = true;
                pictures = true;
                barcodes2D = true;
                barcodesGs1 = true;
                unlimited = true;
                allTemplates = true;
            }
            if (this.subscriptions.contains("subscription_professional")
                    || this.subscriptions.contains("subscription_distributor")
                    || this.subscriptions.contains("subscription_distributor_monthly_10")) {
                enableAll();
            }
            // Duplicate checking only reports; a failure inside it is logged under GeneralA and
            // does not stop the distributor check below.
            try {
                if (validateSubscriptions(this.subscriptions)) {
                    this.subscriptions = this.subscriptions;
                }
            } catch (Exception e) {
                ErrorReporter logger = new ErrorReporter(context);
                ErrorLogger.logError(e, logger, context.getString(R.string.zClassNameLicensesManager), context.getString(R.string.GeneralA));
            }
        }

		/*
         * Distributor's subscription
		 */
        try {
            LegacyConfig legacyConfig = new LegacyConfig(context);
            // Both values are looked up by keys held in string resources. A licensed value other
            // than GeneralTrue skips the date check, and a null one throws and is caught below.
            final String distributorLicensed = legacyConfig.getValue(context.getString(R.string.zConfigDistributorLicensed));
            final String distributorValidDate = legacyConfig.getValue(context.getString(R.string.zConfigDistributorValidDate));
            final boolean distributor = distributorLicensed.equals(context.getString(R.string.GeneralTrue));
            if (distributor) {
                // The date is parsed with the resource pattern in the default locale and time
                // zone, and features are granted only while the current time is strictly before
                // that instant.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.zUtilDateFormat));
                Date date = simpleDateFormat.parse(distributorValidDate);
                if (System.currentTimeMillis() < date.getTime()) {
                    // Distributor license still valid
                    enableAll();
                }
            }
        } catch (Exception e) {
            // Any failure here, such as an unparsable date, leaves the flags as the earlier steps
            // set them and is logged under GeneralB.
            ErrorReporter logger = new ErrorReporter(context);
            ErrorLogger.logError(e, logger, context.getString(R.string.zClassNameLicensesManager), context.getString(R.string.GeneralB));
        }
    }

    /**
     * Checks for multiple subscriptions. Reports a {@link BehaviourReporter license cheat event}
     * @param subscriptions The subscription purchases
     * @return TRUE if the same subscription was found more than once
     */
    public final boolean validateSubscriptions(ArrayList<String> subscriptions) {
        // Counts only the three main subscription ids, so repeated distributor ids never trigger a
        // report. For example two subscription_basic entries give starter 2, cheatLevel becomes 1,
        // a behaviour event is recorded and true is returned. The list must be non-null; the
        // constructor calls this only inside its null check.
        int cheatLevel = 0;
        int starter = 0;
        int standard = 0;
        int pro = 0;
        for (int i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(i).equals("subscription_basic")) {
                starter++;
            }
            if (subscriptions.get(i).equals("subscription_standard")) {
                standard++;
            }
            if (subscriptions.get(i).equals("subscription_professional")) {
                pro++;
            }
        }
        if (starter > 1 || standard > 1 || pro > 1) {
            cheatLevel = 1;
        }
        if (cheatLevel > 0) {
            BehaviourReporter behaviourReporter = new BehaviourReporter(context);
            behaviourReporter.collectBehaviour(null, context.getString(R.string.zClassNamePurchasesManager), context.getString(R.string.LicenseCheat), null, context.getString(R.string.GeneralOne));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if the user has any feature
     * @return TRUE if the user has
     */
    public boolean hasAnyFeature() {
        // Checks the same seventeen flags that enableAll sets, so it returns true after enableAll,
        // and false only when every flag is still false.
        boolean result = false;
        if (fonts) {
            result = true;
        }
        if (pictures) {
            result = true;
        }
        if (linearBarcodes) {
            result = true;
        }
        if (barcodes2D) {
            result = true;
        }
        if (barcodesGs1) {
            result = true;
        }
        if (printers5) {
            result = true;
        }
        if (printers10) {
            result = true;
        }
        if (printers16) {
            result = true;
        }
        if (printers20) {
            result = true;
        }
        if (cloudPrinting) {
            result = true;
        }
        if (database) {
            result = true;
        }
        if (dataSources) {
            result = true;
        }
        if (readAndPrint) {
            result = true;
        }
        if (pcTemplates) {
            result = true;
        }
        if (extraTemplates) {
            result = true;
        }
        if (allTemplates) {
            result = true;
        }
        if (unlimited) {
            result = true;
        }
        return result;
    }

    /**
     * Accessors for single flags; printer, cloud, database and template flags have none here and
     * are read through the public fields.
     */
    public boolean hasBarcodes2D() {
        return barcodes2D;
    }

    public boolean hasBarcodesGs1() {
        return barcodesGs1;
    }

    public boolean hasPictures() {
        return pictures;
    }

    public boolean hasLinearBarcodes() {
        return linearBarcodes;
    }

    public boolean hasReadAndPrint() {
        return readAndPrint;
    }

    public boolean hasFonts() {
        return fonts;
    }

    /**
     * The professional and distributor subscriptions and an unexpired distributor license all
     * grant their features through this method.
     */
    public final void enableAll() {
        fonts = true;
        pictures = true;
        linearBarcodes = true;
        barcodes2D = true;
        barcodesGs1 = true;
        printers5 = true;
        printers10 = true;
        printers16 = true;
        printers20 = true;
        cloudPrinting = true;
        database = true;
        dataSources = true;
        readAndPrint = true;
        pcTemplates = true;
        extraTemplates = true;
        allTemplates = true;
        unlimited = true;
    }

}

/*
 * Shows a store screen that offers basic, standard and professional monthly subscriptions through
 * the Play Store in-app billing service, then sends the user back to the screen they came from.
 * onCreate sets up the action bar, resolves the navigation intents, finds the views and binds the
 * billing service. SkuDetailsTask fetches prices off the main thread; on completion it fills the
 * price texts, feature lists and click listeners and reveals the body. startPurchase launches the
 * buy flow, and onActivityResult handles the reply for request code 0 by setting purchased.
 * navigateBack, openActivity and the menu share the stored intents and the document passed in, and
 * every exit through openActivity finishes this activity.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingActivity;
import app.database.ErrorContext;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.service.EmailSender;

import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPrinterOptions extends AppCompatActivity {
    /**
     * When true and nothing was purchased, navigateBack records a store-undecided behaviour event
     * before leaving.
     */
    public boolean undecided;
    /** Set when the how-to-activate notice of navigateBack is closed. */
    public boolean dialogClosed;
    /**
     * Read from the "passingDocument" extra in onCreate and handed on by openActivity to whichever
     * screen comes next.
     */
    public Document2 document;
    /**
     * Supplies the in-app and subscription purchase lists that openActivity forwards, and its own
     * service connection is unbound in onDestroy.
     */
    public BillingActivity billingHelper;
    public ArrayList<String> purchasedItems = new ArrayList<>();
    /**
     * Chosen in onCreate from the app label: the posters name gives PostersActivityMain, the
     * labels name gives MainMenuActivity, and any other label leaves it null.
     */
    public Intent mainIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public Intent toolsIntent;
    /**
     * Target of navigateBack when passOrigin is "pcTemplates".
     */
    public Intent pcTemplatesIntent;
    public Intent licenseStatusIntent;
    /**
     * Target of navigateBack when passOrigin is "formEditLabels".
     */
    public Intent documentDesignIntent;

    /**
     * Visible until SkuDetailsTask finishes, at which point onPostExecute hides it and shows
     * bodyLayout.
     */
    public TextView loadingLabel;

    public TextView basicPriceText;
    public TextView standardPriceText;
    public TextView professionalPriceText;
    public TextView functionsText;

    /**
     * Built in onPostExecute as bullet lines, each ending in CR LF, so a TextView shows one
     * feature per line.
     */
    public String basicFeatures;
    public String standardFeatures;
    public String professionalFeatures;

    /**
     * Created in onPostExecute, so the tier views and subscribe button respond to taps only after
     * prices have loaded.
     */
    public View.OnClickListener standardClickListener;
    public View.OnClickListener professionalClickListener;
    public View.OnClickListener subscribeClickListener;

    public LinearLayout bodyLayout;
    public ImageView selectedImage;
    public LinearLayout basicLayout;
    public LinearLayout standardLayout;
    public LinearLayout professionalLayout;

    public TextView subscribeButton;
    /**
     * Together with purchased, decides whether navigateBack shows the how-to-activate notice or
     * leaves the screen.
     */
    public boolean licensed;
    public ErrorReporter logger;

    /**
     * Acts only on request code 0 with RESULT_OK, so startPurchase must be called with requestCode
     * 0 for its purchase to be recorded here; a cancelled flow or any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String _purchaseData = "";

        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                // A null data intent throws here and is caught on its own, so the user sees the
                // store-crashed warning and nothing further runs.
                try {
                    _purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

                } catch (NullPointerException e) {
                    Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed), Toast.LENGTH_LONG).show();
                    this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralE), e.getMessage());
                    return;
                }

                // Only productId is read from the purchase JSON; malformed JSON or a missing
                // productId throws into the outer catch, which shows the unsuccessful-license
                // warning.
                JSONObject jo = new JSONObject(_purchaseData);
                String sku = jo.getString("productId");

                // The purchase is logged and the SKU is emailed to the support address before the
                // thank-you dialog, so a failure in either step skips the dialog and leaves
                // purchased false.
                BehaviourReporter bf = new BehaviourReporter(getApplicationContext());
                bf.collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncStorePurchase), null, sku);
                String m_recipient = getString(R.string.GeneralSupportEmail);
                EmailSender mailTask = new EmailSender(getApplicationContext(), m_recipient, getString(R.string.zFunctBhFuncStorePurchase), sku, false);
                mailTask.send();

                String text = getString(R.string.NOTICE_PurchaseThanks);

                // Inform the user that the purchase went OK
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info);
                TextView txtMessage = (TextView) dialog.findViewById(R.id.dwnTXTInfo);
                txtMessage.setText(text);
                Button btnCloseDialog = (Button) dialog.findViewById(R.id.diainfoBTNOK);
                btnCloseDialog.setOnClickListener(new DismissDialogClickListener3(this, dialog));
                dialog.show();
                // Set last, so it becomes true only once every step above has succeeded.
                this.purchased = true;

            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.WARNING_LicenseUnsucesfull), Toast.LENGTH_LONG).show();
                this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralF), e.getMessage());
            }
        }
    }

    /**
     * Once true, navigateBack lets the user leave without the activation notice and skips the
     * undecided event.
     */
    public boolean purchased = false;
    public int purchaseState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_subscriptions);

        this.logger = new ErrorReporter(getApplicationContext());

        // Check banned users
        Context appContext = getApplication();
        // Default used when the secure settings lookup throws.
        String android_id = appContext.getString(R.string.GeneralEmpty);
        try {
            android_id = android.provider.Settings.Secure.getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            // Keep the default value
        }

        boolean banned = false;
        // The device ID is checked against three string resources; a match records a banned-user
        // event and calls finishAffinity.
        if (android_id.equals(appContext.getString(R.string.BannedDevice001)) || android_id.equals(appContext.getString(R.string.BannedDevice002)) || android_id.equals(appContext.getString(R.string.BannedDevice003))) {
            banned = true;
        }
        if (banned) {
            BehaviourReporter bf = new BehaviourReporter(appContext);
            bf.collectBehaviour(null, getLocalClassName(), appContext.getString(R.string.BannedUser), null, appContext.getString(R.string.GeneralDefault));
            finishAffinity();
        }

        // A blocked error context also closes the whole task stack.
        ErrorContext _ec = new ErrorContext(getApplicationContext(), 1);
        if (_ec.isBlocked()) {
            finishAffinity();
        }

        // Configure ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.action_bar_customized, null);
        if (actionBar != null) {
            actionBar.setCustomView(v);
        }
        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.ACTIVITY_AS_Title));
        ImageView imgLabelsExposed = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is stored as literal text in nonLocalizedLabel rather
        // than as a resource. The resulting name picks the logo: the labels name gives
        // labels_logo, the posters name gives posters_logo, and anything else gives logo_full_rvs.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        imgLabelsExposed.setImageResource((appName.equals(context.getString(R.string.app_name_labels)) ?
                R.drawable.labels_logo :
                (appName.equals(context.getString(R.string.app_name_posters)) ?
                        R.drawable.posters_logo :
                        R.drawable.logo_full_rvs
                )));
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }
        Drawable homeDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the action bar arrow colour while keeping its shape.
        homeDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(homeDrawable);
        }

        // Retrieve passing values
        passOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        // passOrigin can be null when the extra is absent; navigateBack checks for this before
        // comparing.
        this.document = (Document2) getIntent().getSerializableExtra("passingDocument");

        // Initialize Intents
        Context appContext2 = getApplicationContext();
        ApplicationInfo applicationInfo2 = appContext2.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        // The app label is resolved again the same way as above. Here it decides which main screen
        // class the main intent opens.
        String appName2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : appContext2.getString(stringId2);
        Intent intent = appName2.equals(appContext2.getString(R.string.app_name_labels)) ? new Intent(appContext2, MainMenuActivity.class) : null;
        this.mainIntent = appName2.equals(appContext2.getString(R.string.app_name_posters)) ? new Intent(appContext2, PostersActivityMain.class) : intent;

        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.labelIntent = new Intent(this, LabelSelectorActivity.class);
        Context appContext3 = getApplicationContext();
        ApplicationInfo applicationInfo3 = appContext3.getApplicationInfo();
        int stringId3 = applicationInfo3.labelRes;
        String appName3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : appContext3.getString(stringId3);
        Intent intent2 = appName3.equals(appContext3.getString(R.string.app_name_labels)) ? new Intent(appContext3, AboutActivity.class) : null;
        // Uses the same label rule as mainIntent: PostersActivityAbout, AboutActivity, or null
        // when the label matches neither app name.
        this.aboutIntent = appName3.equals(appContext3.getString(R.string.app_name_posters)) ? new Intent(appContext3, PostersActivityAbout.class) : intent2;
        this.documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
        this.pcTemplatesIntent = new Intent(this, PrintTemplatesActivity.class);
        Intent cancelIntent = new Intent(this, CancelDialogHost.class);
        Intent licenseAccSellIntent = new Intent(this, LicenseAccountActivity.class);
        Intent accSelIntent = new Intent(this, ActivityAccSel.class);
        this.licenseStatusIntent = new Intent(this, LicenseStatusActivity.class);

        // Initialize UI
        this.loadingLabel = (TextView) findViewById(R.id.assLBLLoading);
        this.bodyLayout = (LinearLayout) findViewById(R.id.assLYTBody);
        this.basicPriceText = (TextView) findViewById(R.id.assTXTBasicPrice);
        this.standardPriceText = (TextView) findViewById(R.id.assTXTStandardPrice);
        this.professionalPriceText = (TextView) findViewById(R.id.assTXTProffesionalPrice);
        this.functionsText = (TextView) findViewById(R.id.assTXTFunctions);
        this.selectedImage = (ImageView) findViewById(R.id.assIMGSelected);
        this.basicLayout = (LinearLayout) findViewById(R.id.assLYTBasic);
        this.standardLayout = (LinearLayout) findViewById(R.id.assLYTStandard);
        this.professionalLayout = (LinearLayout) findViewById(R.id.assLYTProfessional);
        this.selectedImage = (ImageView) findViewById(R.id.assIMGSelected);
        this.subscribeButton = (TextView) findViewById(R.id.assBTNSubscribe);

        // Created with the application context, so it does not hold this activity.
        this.billingHelper = new BillingActivity(getApplicationContext());

        BehaviourReporter reporter =
                new BehaviourReporter(
                        getApplicationContext()
                );

        reporter.collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), this.document, null);

        // Check license (distributor)
        try {
            Context context2 = getApplicationContext();
            LegacyConfig fc_lconf = new LegacyConfig(context2);
            // Exceptions from reading the distributor-licensed setting are logged and do not stop
            // onCreate.
            String s = fc_lconf.getValue(context2.getString(R.string.zConfigDistributorLicensed));
            if (!s.equals(context2.getString(R.string.GeneralTrue))) {
                // The result of this comparison is not used
                fc_lconf.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe));
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, this.logger, ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralP));
        }

        // Google Play initialization
        this.serviceConnection = new BillingServiceConnection2(this);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws a RuntimeException when the connection is not bound. That exception,
     * and requireNonNull failing on a null helper, are logged, and the helper unbind is then
     * skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Billing service dispose
        try {
            unbindService(this.serviceConnection);
            Objects.requireNonNull(this.billingHelper);

            // A failure unbinding the helper's own connection is swallowed, so it is not logged
            // either.
            try {
                this.billingHelper.unbindService(this.billingHelper.connection);
            } catch (RuntimeException e) {
                // Intentionally blank
            }

        } catch (RuntimeException e) {
            this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralA), e.getMessage());
        }
    }

    /**
     * Runs the SKU-details query in doInBackground and builds the tier UI in onPostExecute on the
     * main thread; packageName is the caller package passed to getSkuDetails.
     */
    public class SkuDetailsTask extends AsyncTask {
        public String packageName;

        public SkuDetailsTask(String s) {
            this.packageName = s;
        }

        @Override
        public Object doInBackground(Object ... arrobject) {
            Integer[] arrinteger = (Integer[]) arrobject;
            ArrayList<String> arrayList = new ArrayList<String>();
            // Results are matched by productId below, so the order of this list does not matter.
            arrayList.add("subscription_professional");
            arrayList.add("subscription_standard");
            arrayList.add("subscription_basic");
            arrayList.add("subscription_distributor");

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("ITEM_ID_LIST", arrayList);

            try {
                // Calls billing API version 3 for the "subs" type. Any response code other than 0
                // leaves the price fields untouched, and onPostExecute then shows "?".
                Bundle bundle2 = ActivityPrinterOptions.this.billingService.getSkuDetails(3, this.packageName, "subs", bundle);
                int n = bundle2.getInt("RESPONSE_CODE");
                if (n == 0) {
                    ArrayList<String> arrayList2 = bundle2.getStringArrayList("DETAILS_LIST");
                    Iterator<String> iterator = arrayList2.iterator();
                    // Each detail is a JSON object; its price is stored by productId, and ids not
                    // listed here are ignored.
                    while (iterator.hasNext()) {
                        JSONObject jsonObject = new JSONObject(iterator.next());
                        String string2 = jsonObject.getString("productId");
                        String string3 = jsonObject.getString("price");
                        if (string2.equals("subscription_basic")) {
                            ActivityPrinterOptions.this.basicPrice = string3;
                        }
                        if (string2.equals("subscription_standard")) {
                            ActivityPrinterOptions.this.standardPrice = string3;
                        }
                        if (string2.equals("subscription_professional")) {
                            ActivityPrinterOptions.this.professionalPrice = string3;
                        }
                        if (string2.equals("subscription_distributor")) {
                            ActivityPrinterOptions.this.distributorPrice = string3;
                        }
                    }
                }
            } catch (NullPointerException e) {
                ActivityPrinterOptions.this.logger.reportError(SkuDetailsTask.class.getSimpleName(), getString(R.string.GeneralJ), e.getMessage());
            } catch (RemoteException e) {
                ActivityPrinterOptions.this.logger.reportError(SkuDetailsTask.class.getSimpleName(), getString(R.string.GeneralK), e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                ActivityPrinterOptions.this.logger.reportError(SkuDetailsTask.class.getSimpleName(), getString(R.string.GeneralL), e.getMessage());
            }
            // Always returns null, so onPostExecute always receives null.
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            Long l = (Long) object;

            // Features (price metioned separately)
            ActivityPrinterOptions.this.basicFeatures = "\u00b7 " + getString(R.string.ASS_RemoveAds) + "\r\n";
            ActivityPrinterOptions.this.basicFeatures += "\u00b7 " + getString(R.string.GeneralTexts)+ "\r\n";
            ActivityPrinterOptions.this.basicFeatures += "\u00b7 " + getString(R.string.GeneralLinearBarcodes)+ "\r\n";
            ActivityPrinterOptions.this.basicFeatures += "\u00b7 " + getString(R.string.GeneralVariables)+ "\r\n";
            ActivityPrinterOptions.this.basicFeatures += "\u00b7 " + getString(R.string.RFIDReader)+ "\r\n";

            ActivityPrinterOptions.this.standardFeatures = "\u00b7 " + getString(R.string.ASS_RemoveAds)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.GeneralTexts)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.GeneralPictures)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.GeneralLinearBarcodes)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.ACTIVITY_ABS_LYTBarcode2D)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.ACTIVITY_ABS_LYTBarcodeGS1)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.GeneralVariables)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.ACTIVITY_AFM_ImportLabels)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.LICENSE_PrintDocuements)+ "\r\n";
            ActivityPrinterOptions.this.standardFeatures += "\u00b7 " + getString(R.string.RFIDReader)+ "\r\n";

            ActivityPrinterOptions.this.professionalFeatures = "\u00b7 " + getString(R.string.ASS_RemoveAds)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralTexts)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralPictures)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralLinearBarcodes)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.ACTIVITY_ABS_LYTBarcode2D)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.ACTIVITY_ABS_LYTBarcodeGS1)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralVariables)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralLists)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralDatabases)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralPCTemplates)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.GeneralReadAndPrint)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.ACTIVITY_AFM_ImportLabels)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.LIST_Values_StorageModeFTP)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.LICENSE_PrintDocuements)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.ASS_AutomateInTheBackground)+ "\r\n";
            ActivityPrinterOptions.this.professionalFeatures += "\u00b7 " + getString(R.string.RFIDReaderRecorder)+ "\r\n";

            // Cleared each time the task completes.
            ActivityPrinterOptions.this.purchasedItems.clear();

            // A price that was never set, or that holds the text "null", becomes "?"; the same
            // applies to the other three tiers below.
            if (ActivityPrinterOptions.this.basicPrice == null || ActivityPrinterOptions.this.basicPrice.equals("null")) {
                ActivityPrinterOptions.this.basicPrice = "?";
            }

            if (ActivityPrinterOptions.this.standardPrice == null || ActivityPrinterOptions.this.standardPrice.equals("null")) {
                ActivityPrinterOptions.this.standardPrice = "?";
            }

            if (ActivityPrinterOptions.this.professionalPrice == null || ActivityPrinterOptions.this.professionalPrice.equals("null")) {
                ActivityPrinterOptions.this.professionalPrice = "?";
            }

            if (ActivityPrinterOptions.this.distributorPrice == null || ActivityPrinterOptions.this.distributorPrice.equals("null")) {
                ActivityPrinterOptions.this.distributorPrice = "?";
            }


            // The fields then hold display text rather than raw prices, for example "1.99" becomes
            // "1.99 / " followed by the month string. The distributor price gets no suffix and is
            // not shown here.
            ActivityPrinterOptions.this.basicPrice = ActivityPrinterOptions.this.basicPrice + " / " + getString(R.string.GeneralMonth);
            ActivityPrinterOptions.this.standardPrice = ActivityPrinterOptions.this.standardPrice + " / " + getString(R.string.GeneralMonth);
            ActivityPrinterOptions.this.professionalPrice = ActivityPrinterOptions.this.professionalPrice + " / " + getString(R.string.GeneralMonth);

            basicPriceText.setText(ActivityPrinterOptions.this.basicPrice);
            standardPriceText.setText(ActivityPrinterOptions.this.standardPrice);
            professionalPriceText.setText(ActivityPrinterOptions.this.professionalPrice);

            // The standard tier's feature list is the one shown first.
            functionsText.setText(ActivityPrinterOptions.this.standardFeatures);
            // The body replaces the loading label only here, once prices are known or have fallen
            // back to "?".
            ActivityPrinterOptions.this.loadingLabel.setVisibility(View.GONE);
            ActivityPrinterOptions.this.bodyLayout.setVisibility(View.VISIBLE);

            ActivityPrinterOptions.this.standardClickListener = new SelectedItemClickListener2(ActivityPrinterOptions.this);
            View.OnClickListener basicClickListener = new BasicModeClickListener(ActivityPrinterOptions.this);
            ActivityPrinterOptions.this.professionalClickListener = new ProfessionalSelectClickListener(ActivityPrinterOptions.this);
            ActivityPrinterOptions.this.subscribeClickListener = new SubscriptionListener(ActivityPrinterOptions.this);

            // Assign listeners
            ActivityPrinterOptions.this.basicLayout.setOnClickListener(basicClickListener);
            ActivityPrinterOptions.this.standardLayout.setOnClickListener(ActivityPrinterOptions.this.standardClickListener);
            ActivityPrinterOptions.this.professionalLayout.setOnClickListener(ActivityPrinterOptions.this.professionalClickListener);
            ActivityPrinterOptions.this.subscribeButton.setOnClickListener(ActivityPrinterOptions.this.subscribeClickListener);
        }
    }

    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    public String basicPrice;
    public String standardPrice;
    public String professionalPrice;
    public String distributorPrice;
    /**
     * Replaced in onCreate by the intent extra, which may be null.
     */
    public String passOrigin = "";

    /**
     * Must be non-null before SkuDetailsTask or startPurchase run; both reach it only through this
     * field.
     */
    public IInAppBillingService billingService;
    public ServiceConnection serviceConnection;

    /**
     * Attaches the container name, the current document and both purchase lists to the intent,
     * starts it, then finishes this activity so the store screen does not stay on the back stack.
     */
    public final void openActivity(Intent requestedIntent) {
        requestedIntent.putExtra("passingContainer", "containerDesign");
        requestedIntent.putExtra("passingDocument", this.document);
        requestedIntent.putExtra("passPurchasesInapp", billingHelper.drainInAppPurchases());
        requestedIntent.putExtra("passPurchasesSubs", this.billingHelper.subscriptionPurchases);
        startActivity(requestedIntent);
        finish();

    }

    /**
     * A user who is neither licensed nor has purchased in this session gets the activation notice
     * and stays on this screen. Otherwise an undecided user is logged and the screen is left for a
     * target chosen by passOrigin.
     */
    public final void navigateBack() {
        if (!this.licensed && !this.purchased) {
            // Explain how to activate before leaving
            Dialog dialog = new Dialog(ActivityPrinterOptions.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.dwnTXTInfo);
            txtMessage.setText(getString(R.string.NOTICE_HowToActivate));
            Button btnCloseDialog = (Button) dialog.findViewById(R.id.diainfoBTNOK);
            btnCloseDialog.setOnClickListener(new DismissDialogClickListener2(ActivityPrinterOptions.this, dialog));
            dialog.show();
            // Returning here keeps the user on the store screen until they act again after closing
            // the notice.
            return;
        }

        if (this.undecided && !this.purchased) {
            BehaviourReporter _b = new BehaviourReporter(getApplicationContext());
            _b.collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncStoreUndecided), null, null);
        }

        Intent targetIntent = this.mainIntent;

        // "formEditLabels" returns to document design, "pcTemplates" to the templates screen, and
        // any other value or null to the main screen.
        if (this.passOrigin != null) {
            if (this.passOrigin.equals("formEditLabels")) {
                targetIntent = this.documentDesignIntent;
            } else {
                if (this.passOrigin.equals("pcTemplates")) {
                    targetIntent = this.pcTemplatesIntent;
                }
            }
        }

        openActivity(targetIntent);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same licence check as the home arrow.
        navigateBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 12348 is the item id that onOptionsItemSelected maps to the licence status screen.
        menu.add(Menu.NONE, 12348, Menu.NONE, getString(R.string.ACTIVITY_ALS_LicenseStatus));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every branch that sets targetIntent ends in openActivity, which finishes this screen. Quit
     * finishes without opening anything, and home goes through navigateBack so its activation
     * notice still applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent targetIntent;

        int itemID = menuItem.getItemId();

        if (itemID == 12348) {
            targetIntent = this.licenseStatusIntent;

        } else if (itemID == R.id.mnuMain) {
            targetIntent = this.mainIntent;

        } else if (itemID == R.id.mnuLabel) {
            targetIntent = this.labelIntent;

        } else if (itemID == R.id.mnuTools) {
            targetIntent = this.toolsIntent;

        } else if (itemID == R.id.mnuAbout) {
            targetIntent = this.aboutIntent;

        } else if (itemID == R.id.mnuSettings) {
            targetIntent = this.settingsIntent;

        } else if (itemID == R.id.mnuQuit) {
            finish();
            return true;

        } else if (itemID == android.R.id.home) {
            navigateBack();
            return true;

        } else {
            return super.onOptionsItemSelected(menuItem);
        }

        openActivity(targetIntent);
        return true;
    }

    /**
     * Requests a buy intent for a subscription SKU with API version 3 and a fixed payload string.
     * It then starts the Play Store purchase flow; the result comes back to onActivityResult under
     * requestCode.
     */
    public void startPurchase(String itemID, int requestCode) {

        Bundle bundle;
        try {
            bundle = this.billingService.getBuyIntent(3, getPackageName(), itemID, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        } catch (RemoteException e) {
            // One "!" marks a remote failure and two mark a runtime failure, so reports from users
            // can tell the cases apart.
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !", Toast.LENGTH_LONG).show();
            this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralB), e.getMessage());
            return;

        } catch (RuntimeException e) {
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !!", Toast.LENGTH_LONG).show();
            this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralC), e.getMessage());
            return;
        }

        // Read before the response code is checked; when the code is not 0 it is never used.
        PendingIntent pendingIntent = bundle.getParcelable("BUY_INTENT");

        // 0 = OK, 7 = item already owned
        if (bundle.getInt("RESPONSE_CODE") != 0) {
            Toast.makeText(this, getString((bundle.getInt("RESPONSE_CODE") == 7 ? R.string.WARNING_LicenseAlreadySucceed : R.string.WARNING_LicenseUnsucesfull)), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // The fill-in intent is empty and all flag values are 0, so the buy intent is launched
            // as it is.
            startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0).intValue());
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !", Toast.LENGTH_LONG).show();
            this.logger.reportError(ActivityPrinterOptions.class.getSimpleName(), getString(R.string.GeneralD), e.getMessage());
        }
    }
}

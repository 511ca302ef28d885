/*
 * Activity screen that offers one monthly distributor subscription, loads its price from the
 * in-app billing service and, after a purchase, registers the license with a web service. onCreate
 * builds the action bar and the navigation intents, then binds the billing service; once
 * connected, PriceLoadTask queries SKU details and fills the options list. Buying goes through
 * purchaseSubscription, whose outcome arrives in onActivityResult, which records product id,
 * expiry and maxUsers and then starts LicenseRegisterTask. That task posts a request and reports
 * through the shared fields distributorVerified, purchaseSucceeded and registerMessage, which its
 * onPostExecute turns into a dialog or, after a verified distributor check, a purchase. Every
 * navigation passes passingDocument on to the next screen and finishes this one.
 */
package app.listeners;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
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
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.BehaviourReporter;
import app.logging.CountryLookup;
import app.logging.CountryLookupFallback;
import app.logging.PacketEncoder;
import app.logging.ErrorReporter;
import app.logging.LicenseExpiryCalculator;
import app.model.Document2;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import com.android.vending.billing.IInAppBillingService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDialogHost extends AppCompatActivity {

    /**
     * Chosen in onCreate from the application label; left null when the label matches neither the
     * labels nor the posters app name.
     */
    public Intent mainIntent; //All user navigation is dependent on this activity (destination for automatic back)
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public Intent documentIntent;
    public Intent templatesIntent;
    public Intent accountIntent;

    public ListView optionsList;
    public TextView changingLabel;
    /**
     * The five option lists are parallel, so index i of each describes the same row; PriceLoadTask
     * clears and refills all of them together before handing them to OptionsAdapter.
     */
    public ArrayList<String> optionTitles = new ArrayList<String>();
    public ArrayList<String> optionDescriptions = new ArrayList<String>();
    public ArrayList<Integer> optionIcons = new ArrayList<Integer>();
    public ArrayList<Boolean> optionChecked = new ArrayList<Boolean>();
    public ArrayList<String> optionValues = new ArrayList<String>();

    /**
     * Null when the launching intent carries no origin extra; goBack checks for that before
     * comparing.
     */
    public String originScreen = ""; //To identify where this screen was called from

    public Document2 passingDocument; //Document with latest changes therefore must be passed around
    /**
     * Appended after the register-email key in every LicenseRegisterTask request body, in both
     * check and registration mode.
     */
    public String registerEmail;
    public String registerMessage; //registration success/failure message set by the register task
    /**
     * When true, the request carries only the key and email and goes to the check endpoint;
     * onActivityResult sets it false before a registration request.
     */
    public boolean distributorCheck; //boolean to indicate registering distributor membership (checking status)
    /**
     * Set in doInBackground when a check response contains the login-correct keyword;
     * onPostExecute reads it and resets it.
     */
    public boolean distributorVerified;
    /**
     * Set when a registration response contains the login-correct keyword; onPostExecute uses it
     * to pick the thanks or the problem notice.
     */
    public boolean purchaseSucceeded;
    /**
     * Sent as the max-users field; onActivityResult sets "10" for the monthly_10 product and "3"
     * for any other product.
     */
    public String maxUsers;
    public String purchasedProductId = ""; //to keep the product id of the last purchase
    public String expiringDate = "";  //expiring date computed right after the last purchase for the license register
    /**
     * Null until PriceLoadTask finds the monthly_10 product; PriceLoadTask.onPostExecute shows "?"
     * when it is still null or the literal text "null".
     */
    public String subscriptionPrice; //to get and display the price on this screen

    /**
     * Set by doInBackground and cleared again only by onActivityResult, so after one run further
     * LicenseRegisterTask executions return at once until a purchase result arrives.
     */
    public boolean registering = false; //to avoid starting several registration threads

    /**
     * Passed as the sole argument to PriceLoadTask.execute, because execute needs an Integer;
     * doInBackground never reads its params.
     */
    public static final int ZERO = 0;

    /**
     * Created in onCreate; onDestroy unbinds its connection after this activity's own billing
     * connection.
     */
    public BillingActivity billingHelper;

    /**
     * Assigned when the billing service connects and cleared on disconnect; PriceLoadTask and
     * purchaseSubscription call it, and a null here surfaces as the NullPointerException or
     * RuntimeException they catch.
     */
    public IInAppBillingService billingService;
    public ServiceConnection billingConnection;

    // Show a message in the center screen dialog
    public static void showInfoDialog(CancelDialogHost host, String resultMessage) {
        // A fresh untitled Dialog is built on each call, so repeated calls stack separate dialogs;
        // the OK button gets a DismissDialogClickListener holding both the host and this dialog.
        Dialog dialog = new Dialog(host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);

        // Set the text to the dialog and prepare to close the dialog
        TextView textLabel = (TextView) dialog.findViewById(R.id.dwnTXTInfo);
        textLabel.setText(resultMessage);

        Button confirmButton = (Button) dialog.findViewById(R.id.diainfoBTNOK);
        View.OnClickListener clickDialog = new DismissDialogClickListener(host, dialog);
        confirmButton.setOnClickListener(clickDialog);

        // Finally show the dialog
        dialog.show();
    }

    /**
     * Setup runs in order: layout and action bar, then intents and views, then billing; the bind
     * comes last because its callback starts the price load, whose onPostExecute needs
     * changingLabel already looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Standard call(s)
        setContentView(R.layout.activity_selector_forstore);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            FlagSetter.applyFlags(ab, true, true, false);
        }

        //Add the customized view to the action bar and rename the title
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = li.inflate(R.layout.action_bar_customized, null);
        if (ab != null) ab.setCustomView(customView);
        TextView titleTxt = (TextView) findViewById(R.id.action_bar_txtTitle);
        titleTxt.setText(getString(R.string.ACTIVITY_AS_Title));

        // Choose the icon for the actionbar depending on the app
        ImageView imgView = (ImageView) findViewById(R.id.action_bar_imgIcon);
        final Context context = getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Uses the label resource when one exists, otherwise the raw nonLocalizedLabel; comparing
        // it with the two app-name strings picks the logo, and logo_full_rvs stays when neither
        // matches.
        String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(appInfo.labelRes);
        int iconId = R.drawable.logo_full_rvs; //By default just the blue logo
        if (appName.equals(context.getString(R.string.app_name_labels))) iconId = R.drawable.labels_logo;
        else if (appName.equals(context.getString(R.string.app_name_posters))) iconId = R.drawable.posters_logo;
        imgView.setImageResource(iconId);

        // Change the background to suit the skin
        if (ab != null) ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));

        // Change the Back-button arrow to the same suiting the skin
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY scales the arrow's pixels by the skin's arrow colour so it matches the action
        // bar background set above.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (ab != null) ab.setHomeAsUpIndicator(upArrow);

        //Keep the data passed from the calling screen
        originScreen = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        passingDocument = (Document2) getIntent().getSerializableExtra("passingDocument");

        //Set the intent for main activity
        ApplicationInfo mainInfo = context.getApplicationInfo();
        String mainAppName = mainInfo.labelRes == 0 ? mainInfo.nonLocalizedLabel.toString() : context.getString(mainInfo.labelRes);
        if(mainAppName.equals(context.getString(R.string.app_name_labels))) mainIntent = new Intent(context, MainMenuActivity.class);
        if(mainAppName.equals(context.getString(R.string.app_name_posters))) mainIntent = new Intent(context, PostersActivityMain.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        ApplicationInfo aboutInfo = context.getApplicationInfo();
        String aboutAppName = aboutInfo.labelRes == 0 ? aboutInfo.nonLocalizedLabel.toString() : context.getString(aboutInfo.labelRes);
        if(aboutAppName.equals(context.getString(R.string.app_name_labels))) aboutIntent = new Intent(context, AboutActivity.class);
        if(aboutAppName.equals(context.getString(R.string.app_name_posters))) aboutIntent =new Intent(context, PostersActivityAbout.class);
        documentIntent = new Intent(this, ActivityDocumentDesign.class);
        templatesIntent = new Intent(this, PrintTemplatesActivity.class);
        accountIntent = new Intent(this, ActivityAccSel.class);

        // Local reference to the TextView and the optionsList
        changingLabel = (TextView) findViewById(R.id.asmnLBLChanging);
        optionsList = (ListView) findViewById(R.id.asfSLSVOptions);

        // Created before the billing bind; onDestroy later unbinds its connection field.
        billingHelper = new BillingActivity(getApplicationContext());

        // Register user behavior
        BehaviourReporter breporter = new BehaviourReporter(getApplicationContext());
        // Logs a load event for this screen together with the incoming document.
        breporter.collectBehaviour(null, this.getLocalClassName(), getString(R.string.zFunctBhFuncLoad), passingDocument, null);

        // Read the distributor license flag (the result is not used)
        try {
            // Any exception while reading the config is only logged, so onCreate continues to the
            // billing bind.
            Context axcontext = getApplicationContext();
            LegacyConfig xconfig = new LegacyConfig(axcontext);
            if (!xconfig.getValue(axcontext.getString(R.string.zConfigDistributorLicensed)).equals(axcontext.getString(R.string.GeneralTrue))) {
                xconfig.getValue(axcontext.getString(R.string.zConfigDistributorLicensed)).equals(axcontext.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            // The anonymous Object's enclosing method yields the name onCreate for the log entry.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), CancelDialogHost.class.getSimpleName(),
                    new Object() {}.getClass().getEnclosingMethod().getName());
        }

        // ServiceConnection callbacks run on the main thread; the price load starts only once a
        // connection exists, since PriceLoadTask calls billingService directly.
        billingConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wraps the raw binder in the AIDL interface used by PriceLoadTask and
                // purchaseSubscription.
                billingService = IInAppBillingService.Stub.asInterface(service);

                PriceLoadTask priceload = new PriceLoadTask(getPackageName());
                priceload.execute(ZERO);
            }
        };

        // The package is set explicitly because newer Android versions reject binding to a service
        // with an implicit intent.
        Intent playIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        playIntent.setPackage("com.android.vending");

        // BIND_AUTO_CREATE starts the service if needed; until onServiceConnected fires,
        // billingService stays null.
        bindService(playIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }  //End method onCreate

    /**
     * Unbinds this activity's billing connection first; if that throws, as unbindService does when
     * not bound, or billingHelper is null, the helper's unbind is skipped entirely.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BillingActivity helper;
        try {
            unbindService(billingConnection);
            helper = billingHelper;
            Objects.requireNonNull(helper);
        }
        catch(RuntimeException e){
            e.printStackTrace();
            return;
        }

        // The helper unbinds its own connection; a RuntimeException here is swallowed so onDestroy
        // always completes.
        try {
            helper.unbindService(helper.connection);
        }
        catch(RuntimeException e){
            //In case of already finalized
        }
    }  //End method onDestroy


    /**
     * Hardware back goes through goBack, so back always starts a new activity instead of returning
     * along the task stack.
     */
    @Override
    public void onBackPressed(){
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // An item with id 12345 starts LicenseRegisterTask with whatever distributorCheck and
        // registerEmail currently hold.
        if(id == 12345) {
            //Register distributor follows
            new LicenseRegisterTask().execute();
            return true;
        }

        // Each navigation item funnels through startScreen, which also finishes this activity.
        if (id == R.id.mnuMain) {
            startScreen(mainIntent);
            return true;
        }

        if (id == R.id.mnuLabel) {
            startScreen(labelIntent);
            return true;
        }

        if (id==R.id.mnuTools) {
            startScreen(toolsIntent);
            return true;
        }

        if (id==R.id.mnuAbout) {
            startScreen(aboutIntent);
            return true;
        }

        if (id==R.id.mnuSettings) {
            startScreen(settingsIntent);
            return true;
        }

        // Quit only finishes this activity, without starting another screen.
        if (id==R.id.mnuQuit) {
            this.finish();
            return true;
        }

        // The action bar up arrow behaves exactly like hardware back.
        if (id==android.R.id.home) {
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: originScreen "formEditLabels" returns to ActivityDocumentDesign, "pcTemplates" to
     * PrintTemplatesActivity, and null or any other value to the main screen.
     */
    public final void goBack() { //Convert the back options to a method
        Intent destination = mainIntent;
        if (originScreen != null) {
            if (originScreen.equals("formEditLabels")) destination = documentIntent;
            else if (originScreen.equals("pcTemplates")) destination = templatesIntent;
        }

        startScreen(destination);
    }


    /**
     * Adds extras to the given Intent field itself, so later calls reuse that object with the same
     * keys simply overwritten.
     */
    public final void startScreen(Intent screenIntent) {

        // A general passing container depending on the situation
        screenIntent.putExtra("passingContainer", "containerDesign");

        //Transport the document to the target activity
        screenIntent.putExtra("passingDocument", passingDocument);

        //Start (or re-start) the activity and finish the current
        startActivity(screenIntent);
        // Finishing keeps this screen off the back stack behind the one just started.
        finish();
    }

    /**
     * Performs one HTTP POST that either checks a distributor (distributorCheck true) or registers
     * a purchased license, reporting through outer fields rather than its Void result; any failing
     * I/O step returns early, leaving registerMessage and the flags as they were before.
     */
    public class LicenseRegisterTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {

            //Check to avoid starting several registration processes
            if(registering) {
                return null;
            }
            registering = true;

            // The body starts with the API key field and the email field; keys, values and the
            // ampersand separators all come from string resources.
            String messageText = getString(R.string.zFunctWebserviceApiKeyString) + getString(R.string.zFunctWebserviceApiKey) + getString(R.string.GeneralAmpersand);
            messageText = messageText + getString(R.string.zFunctWebserviceRegisterEmail) + registerEmail;

            // A check request stops after the email; a registration adds license name, country,
            // device, expiry date and max users.
            if(!distributorCheck) {
                messageText = messageText + getString(R.string.GeneralAmpersand);
                messageText = messageText + getString(R.string.zFunctWebserviceLicenseName) + purchasedProductId;

                messageText = messageText + getString(R.string.GeneralAmpersand);
                messageText = messageText + getString(R.string.zFunctWebserviceRegisterCountry);

                Context context = getApplicationContext();
                ErrorReporter reporter = new ErrorReporter(context);

                // Country comes from the SIM first, then from the network unless the phone is
                // CDMA; only two-letter codes are kept, lowercased with Locale.US so the result
                // doesn't depend on the device locale, e.g. SIM "DE" gives "de". If neither
                // qualifies or the lookup throws, concatenation appends the text "null".
                String countryCodeValue = null;
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Country of the SIM card
                    String simNetworkCode = tm.getSimCountryIso();
                    if (simNetworkCode != null && simNetworkCode.length() == 2) { // SIM country code is available
                        countryCodeValue = simNetworkCode.toLowerCase(Locale.US);
                    } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is unreliable on CDMA
                        String networkCode = tm.getNetworkCountryIso();
                        if (networkCode != null && networkCode.length() == 2) // network country code is available
                        {
                            countryCodeValue = networkCode.toLowerCase(Locale.US);
                        }
                    }
                } catch(Exception e) {
                    // The log entry uses the CountryLookup and CountryLookupFallback class names
                    // as its class and method labels.
                    ErrorLogger.logError(e, reporter, CountryLookup.class.getSimpleName(),
                            CountryLookupFallback.class.getSimpleName());
                    countryCodeValue = null;
                }

                messageText = messageText + countryCodeValue;

                messageText = messageText + getString(R.string.GeneralAmpersand);
                messageText = messageText + getString(R.string.zFunctBhActorDevice);
                // Device name comes from a PacketEncoder constructed with 0.
                PacketEncoder info = new PacketEncoder(0);
                String deviceDescription = info.getDeviceName();
                messageText = messageText + deviceDescription;

                messageText = messageText + getString(R.string.GeneralAmpersand);
                messageText = messageText + getString(R.string.zFunctWSExpiringdate) + expiringDate;

                messageText = messageText + getString(R.string.GeneralAmpersand);
                messageText = messageText + getString(R.string.zFunctWebserviceLicenseMaxUsers) + maxUsers;
            }

            //fill byte[] array
            byte[] postData;
            try {
                // The encoding name comes from a resource; an unsupported name aborts the task
                // before any network call.
                postData = messageText.getBytes(getString(R.string.zFunctEncodingUTF8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            // Byte length of the encoded body, which for non-ASCII text exceeds
            // messageText.length().
            int postDataLength = postData.length;

            URL url;
            try {
                // Check requests and registrations go to two different endpoints taken from
                // resources.
                if(distributorCheck) {
                    //In case of checking for distributor now just sending the registration key
                    url = new URL(getString(R.string.zFunctWebserviceDistCheckPoint));
                }
                else {
                    url = new URL(getString(R.string.zFunctWebserviceDistPoint));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            HttpURLConnection urlConnection;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            urlConnection.setDoOutput(true);
            // Redirects are not followed, so a redirect's own response body is what gets parsed
            // below.
            urlConnection.setInstanceFollowRedirects(false);
            try {
                // The request method and the four header pairs all come from resources.
                urlConnection.setRequestMethod(getString(R.string.zFunctWSRequestMethod));
            } catch (ProtocolException e) {
                e.printStackTrace();
                return null;
            }
            urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef01), getString(R.string.zFunctWSParVal01));
            urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef02),  getString(R.string.zFunctWSParVal02));
            urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef03), getString(R.string.zFunctWSParVal03));
            urlConnection.setRequestProperty(getString(R.string.zFunctWSParDef04), getString(R.string.zFunctWSParVal04));
            ConnectionConfigurer.configureConnection(postDataLength, urlConnection, getString(R.string.zFunctWSParDef05), false);

            //Input stream for connection info
            BufferedInputStream responseStream;

            //Send the data and open the response
            try {
                // Writing the body and then calling getInputStream sends the request; an HTTP
                // error status makes getInputStream throw IOException, ending the task without
                // setting a new message.
                DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
                printout.write(postData);
                responseStream = new BufferedInputStream(urlConnection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                // Every line is kept with a trailing newline, so a one-line reply "OK" becomes
                // "OK\n" with length 3.
                while ((line = responseStreamReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String response = stringBuilder.toString();

            //Decide what the response means
            distributorVerified = false;
            purchaseSucceeded = false;
            // Responses of 13 characters or fewer, newlines included, count as failure without any
            // keyword check; e.g. a 10-character reply sets the generic wrong notice.
            if (response.length() > 13) {
                if (distributorCheck) {
                    // A verified check sets only distributorVerified and leaves registerMessage
                    // untouched, because onPostExecute then buys instead of showing a message.
                    if (response.contains(getString(R.string.zFunctKeywordLoginCorrect))) {
                        distributorVerified = true;
                        return null;
                    } else {
                        // Without the login keyword, the inactive-distributor keyword selects the
                        // activate-first notice and anything else the generic wrong notice; the
                        // registration branch below decides the same way.
                        if (!response.contains(getString(R.string.zFunctKeywordDistributorInactive))) {
                            //Register wrong by default
                            registerMessage = getString(R.string.NOTICE_RegisterWrong);
                        } else {
                            //Not yet activated distributor
                            registerMessage = getString(R.string.NOTICE_DistributorActivateFirst);
                        }
                    }
                } else {
                    // Registration success stores the success notice and purchaseSucceeded, but
                    // onPostExecute shows its own thanks text chosen from purchaseSucceeded.
                    if (response.contains(getString(R.string.zFunctKeywordLoginCorrect))) {
                        registerMessage = getString(R.string.NOTICE_RegisterSuccesfull);
                        purchaseSucceeded = true;
                        return null;
                    } else {
                        if (!response.contains(getString(R.string.zFunctKeywordDistributorInactive))) {
                            //Register wrong by default
                            registerMessage = getString(R.string.NOTICE_RegisterWrong);
                        } else {
                            //Not yet activated distributor
                            registerMessage = getString(R.string.NOTICE_DistributorActivateFirst);
                        }
                    }
                }
            } else {
                //Register wrong by default
                registerMessage = getString(R.string.NOTICE_RegisterWrong);
            }
            return null;
        }


        //The final part - Identify the result and show the information for it
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread, so it can start a purchase or show the dialog directly.
            String resultMessage = "";

            // Check mode either moves on to purchasing or shows registerMessage; registration mode
            // shows a fixed thanks or problem notice chosen by purchaseSucceeded.
            if(distributorCheck) {
                if (distributorVerified) {
                    distributorVerified = false; //Preparing for next check
                    distributorCheck = false; //Prepare for the next phase

                    //The distributor is verified, so proceed directly to the payment
                    try {
                        // Requests the monthly_10 subscription with request code 0, the only code
                        // onActivityResult handles.
                        purchaseSubscription("subscription_distributor_monthly_10", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    // A failed check shows the notice chosen in doInBackground, or a message left
                    // from an earlier run if the task returned early.
                    resultMessage = registerMessage;
                }
            }
            else {
                //Informing the result of the purchase (failure or success message from the registration phase)
                if(purchaseSucceeded) {
                    resultMessage = getString(R.string.NOTICE_PurchaseThanks);
                }
                else {
                    resultMessage = getString(R.string.NOTICE_PurchaseDistributorProblem);
                }
            }

            // Show the results of registration in the center screen dialog
            showInfoDialog(CancelDialogHost.this, resultMessage);
        }
    }

    /**
     * Fetches subscription SKU details off the main thread, keeps only the monthly_10 price in
     * subscriptionPrice, and then builds the one-row options list on the main thread.
     */
    public class PriceLoadTask extends AsyncTask<Integer, Void, Long> {

        /**
         * Package name sent to the billing service to identify the calling app.
         */
        public String packageName;

        public PriceLoadTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public Long doInBackground(Integer... params) {

            Bundle skus;
            Bundle querySkus = new Bundle();

            // Five product ids are queried, but only subscription_distributor_monthly_10 is used
            // afterwards.
            ArrayList<String> productIdList = StringListFactory.listOf("subscription_professional", "subscription_standard", "subscription_basic", "subscription_distributor", "subscription_distributor_monthly_10");

            querySkus.putStringArrayList("ITEM_ID_LIST", productIdList);

            try {
                // API version 3 with item type "subs"; a null billingService lands in the
                // NullPointerException catch below.
                skus = billingService.getSkuDetails(3, packageName, "subs", querySkus);

                int response = skus.getInt("RESPONSE_CODE");
                // Code 0 means OK; any other code leaves subscriptionPrice unchanged.
                if (response == 0) {
                    ArrayList<String> responseList = skus.getStringArrayList("DETAILS_LIST");

                    // The details list holds one JSON string per product; the loop keeps the price
                    // of the matching id and ignores the rest.
                    for (String thisResponse : responseList) {
                        JSONObject textData = new JSONObject(thisResponse);
                        String productCode = textData.getString("productId");
                        String productSubscription = textData.getString("price");
                        if(productCode.equals("subscription_distributor_monthly_10")) subscriptionPrice = productSubscription;
                    }
                }
            }
            catch(NullPointerException e){
                // Each failure is only printed; onPostExecute still runs and shows "?" when no
                // price was found.
                e.printStackTrace();
            }
            catch(RemoteException e){
                e.printStackTrace();
            }
            catch(JSONException e){
                e.printStackTrace();
            }

            runOnUiThread(new NoOpRunnable(this));
            // The Long result is always null; onPostExecute reads subscriptionPrice instead.
            return null;
        } //End of doInBackground method

        @Override
        public void onPostExecute(Long result) {
            // The description joins the distributor explanation, the customer-count text and the
            // link text, separated by CRLF line breaks.
            String distributorExplanation = getString(R.string.ACTIVITY_ASUBS_DistributorExplanation) + "\r\n" + "\r\n";
            // Each list is cleared before its single entry is added, so running the task again
            // still yields exactly one row.
            optionTitles.clear();
            optionTitles.add(getString(R.string.ACTIVITY_ASD_Monthly10));
            optionDescriptions.clear();
            optionDescriptions.add("\r\n" + distributorExplanation + getString(R.string.ACTIVITY_ASD_Monthly_10_Customers) + "\r\n" + getString(R.string.ACTIVITY_ASD_DistributorLink) + "\r\n" + "\r\n");
            optionIcons.clear();
            optionIcons.add(R.drawable.icon_distributor_10m);
            optionChecked.clear();
            optionChecked.add(false);

            optionValues.clear();
            // Example: a missing price leaves null, shown as "? / " followed by the month word.
            if(subscriptionPrice == null || subscriptionPrice.equals("null")) subscriptionPrice = "?";
            optionValues.add(subscriptionPrice + " / "+getString(R.string.GeneralMonth));

            OptionsAdapter optionsAdapter = new OptionsAdapter(CancelDialogHost.this, optionTitles, optionDescriptions, optionIcons, optionChecked, optionValues);
            optionsList = (ListView) findViewById(R.id.asfSLSVOptions);
            optionsList.setAdapter(optionsAdapter);

            // Hides the temporary label once the list is filled.
            changingLabel.setVisibility(View.GONE);

            // Tapping a row hands control to a LegalAgreementItemListener built with this
            // activity.
            optionsList.setOnItemClickListener(new LegalAgreementItemListener(CancelDialogHost.this));
        }  //End of onPostExecute method

    } //End of PriceLoadTask

    /**
     * Asks the billing service for a buy intent and launches it for a result; requestCode must be
     * 0 for onActivityResult to process the outcome, which is what the distributor-check path
     * passes.
     */
    public void purchaseSubscription(String productName, int requestCode) {
        Bundle paymentBundle;

        //execute call and if the product name and developer code are OK the callback will check the signature of the reply
        try {
            // API version 3 for a "subs" item; the last argument is a fixed developer payload
            // string sent with the request.
            paymentBundle = billingService.getBuyIntent(3, getPackageName(), productName, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        }
        catch (RemoteException e) {
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        catch(RuntimeException e) {
            // The "!" and "!!" suffixes tell a RemoteException toast apart from a RuntimeException
            // one, such as a null billingService.
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }

        PendingIntent pendingIntent = paymentBundle.getParcelable("BUY_INTENT");
        int responseBack = paymentBundle.getInt("RESPONSE_CODE");
        // Only RESPONSE_CODE 0 launches the pending intent; the three zeros are the fill-in flag
        // mask, the flag values and the extra flags.
        if (responseBack == 0) try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed) + " !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } else {
            // Code 7 shows the already-licensed warning; any other nonzero code shows the generic
            // failure.
            Toast.makeText(this, (responseBack == 7 ? getString(R.string.WARNING_LicenseAlreadySucceed) : getString(R.string.WARNING_LicenseUnsucesfull)), Toast.LENGTH_LONG).show();
        }
    }  //End of the main purchaseSubscription method

    /**
     * Only request code 0 is handled; results with any other code are passed to the superclass and
     * otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == 0) {

            if (responseCode == -1 || responseCode == 0) //Process it as success only if responseCode is OK (-1) or here as well in case of already successfully purchased (0)
            {
                try {
                    String purchaseResult = "";

                    try {
                        // A null data Intent throws here and is reported as a store failure; a
                        // missing extra gives null and ends silently on the next line.
                        purchaseResult = data.getStringExtra("INAPP_PURCHASE_DATA");
                    } catch (NullPointerException e) {
                        Toast.makeText(this, getString(R.string.WARNING_WarningPlayStoreCrashed), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(purchaseResult == null) return;
                    JSONObject buyData = new JSONObject(purchaseResult);

                    // JSON field names come from resources; a missing field throws JSONException
                    // and shows the failure toast.
                    String productCode = buyData.getString(getString(R.string.zFunctLicJsonProductId));
                    purchasedProductId = productCode;

                    long purchaseTime = buyData.getLong(getString(R.string.zFunctLicJsonPurchaseTime));

                    // The expiry is derived from the purchase time and product id and later sent
                    // as the expiry field of the registration.
                    LicenseExpiryCalculator cc = new LicenseExpiryCalculator();
                    //Compute the expiring date based on the purchase time and the product purchased
                    expiringDate = cc.computeExpiry(getApplicationContext(), purchaseTime, productCode);

                    //Check which distributor package is paid and set the maxUsers variable accordingly
                    maxUsers = "3";
                    // Example: monthly_10 gives "10", any other product id keeps "3".
                    if(productCode.equals("subscription_distributor_monthly_10")) {
                        maxUsers = "10";
                    }

                    BehaviourReporter breporter = new BehaviourReporter(getApplicationContext());
                    breporter.collectBehaviour(null, this.getLocalClassName(),
                            getString(R.string.zFunctBhFuncStoreDistributors) + " registered distributor", null, null);

                    distributorCheck = false; //Not checking but right complete registering the user
                    // Clearing registering lets the new task pass its guard even if an earlier
                    // task left it set.
                    registering = false;
                    // Response code 0 is treated as an earlier purchase, so the user is told
                    // before the license is registered again.
                    if(responseCode == 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_LicensePurchasedBefore), Toast.LENGTH_LONG).show();
                    }
                    // Starts the registration with distributorCheck false, so it goes to the
                    // registration endpoint with the full field set.
                    new LicenseRegisterTask().execute();
                } catch (JSONException e) {
                    Toast.makeText(this, getString(R.string.WARNING_LicenseUnsucesfull), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }
    }

}

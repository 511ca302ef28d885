/*
 * Shows the account login screen, styles its action bar and logos by the app's display name, and
 * sends the entered email and password to a web service in a background task. onCreate resolves
 * that name to choose icons and the main and about targets, wires the click listeners, checks the
 * license setting and sets up banner and ads. LoginAsync's doInBackground builds a URL-encoded
 * POST, reads the reply and writes the outcome into shared activity fields (statusText, hasError,
 * message, loginSucceeded), which onPostExecute then reads on the UI thread. Each screen change
 * made here goes through navigateTo, which forwards the purchase lists received in onCreate and
 * closes this screen.
 */
package talvorix.editors.shared.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.ads.AdManager;
import app.ads.BannerAdView;
import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.logging.AccountStore;
import app.logging.ErrorReporter;
import distributor.activation.AccountSync;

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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

import app.listeners.AboutActivity;
import app.listeners.AccLgReturnClickListener;
import app.listeners.ConnectionConfigurer;
import app.listeners.ErrorLogger;
import app.listeners.ErrorLogger2;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;

@SuppressWarnings("unused")
public class ActivityAccLg extends AppCompatActivity {

    public EditText emailField;
    public EditText passwordField;
    public TextView registerText;
    public TextView forgetText;
    public ImageView logoBig;
    public AppCompatButton loginButton;
    /**
     * Click handlers built in onCreate, each constructed with this activity, then attached to the
     * forget text, register text and login button.
     */
    public View.OnClickListener registerListener;
    public View.OnClickListener loginListener;
    public View.OnClickListener forgetListener;

    public ErrorReporter logger;
    /**
     * Credentials that LoginAsync URL-encodes into the request body and saves on success; both
     * must hold values before the task runs, since URLEncoder.encode is called on each.
     */
    public String email;
    public String password;
    /**
     * Taken from the incoming intent's extras in onCreate, null when an extra is absent, and
     * passed on unchanged by navigateTo to whichever screen opens next.
     */
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;
    /**
     * Outcome fields written by doInBackground on the worker thread and read by onPostExecute:
     * message is the user-facing result, statusText the last step reached, hasError a failed
     * network step, loginSucceeded an accepted login, and finished is set once onPostExecute runs.
     */
    public String message;
    public String statusText;
    public boolean hasError;
    public boolean finished;
    public boolean loginSucceeded;
    public int counter;
    /**
     * Cancelled by navigateTo, when non-null, before this screen closes.
     */
    public Timer timer;

    public Intent mainIntent;
    public Intent selectIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public Intent registerIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;

    public AdManager adManager;
    public final Handler handler = new Handler();

    @Override
    public void onBackPressed() {

        // Back opens account selection and finishes this screen instead of simply returning to the
        // previous activity.
        navigateTo(selectIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_login);

        // Unchecked casts; a missing extra leaves the field null, and navigateTo forwards it as
        // is.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        // Set the actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Title display is turned off above, so this inflated custom view carries both the title
        // text and the app icon.
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(v);

        TextView txtTitle = (TextView) v.findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.GeneralLogin));

        ImageView imgIcon = (ImageView) v.findViewById(R.id.action_bar_imgIcon);
        // The app name comes from its label resource, or from the non-localized label when
        // labelRes is 0; it is compared with the labels and posters app names to pick a logo,
        // falling back to logo_full_rvs when neither matches.
        int iconId = R.drawable.logo_full_rvs;
        Context context = this.getApplicationContext();
        int stringId = context.getApplicationInfo().labelRes;
        String appName = stringId == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(stringId);
        if (appName.equals(context.getString(R.string.app_name_labels))) iconId = R.drawable.labels_logo;
        else if (appName.equals(context.getString(R.string.app_name_posters))) iconId = R.drawable.posters_logo;
        imgIcon.setImageResource(iconId);

        actionBar.setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor))
        );
        // The back arrow is tinted with MULTIPLY, which multiplies each pixel, alpha included, by
        // the arrow color, so transparent areas stay transparent.
        Drawable backArrowDrawable = getResources().getDrawable(
                R.drawable.abc_ic_ab_back_mtrl_am_alpha
        );
        backArrowDrawable.setColorFilter(
                getResources().getColor(R.color.ble_actionbar_button_arrowcolor),
                PorterDuff.Mode.MULTIPLY
        );
        actionBar.setHomeAsUpIndicator(backArrowDrawable);

        // The name is resolved again to pick the main screen; if it matches neither app name,
        // mainIntent stays null.
        context = this.getApplicationContext();
        stringId = context.getApplicationInfo().labelRes;
        appName = stringId == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(stringId);
        if (appName.equals(context.getString(R.string.app_name_labels)))
            mainIntent = new Intent(context, MainMenuActivity.class);
        if (appName.equals(context.getString(R.string.app_name_posters)))
            mainIntent = new Intent(context, PostersActivityMain.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        // Same name check for the about screen; aboutIntent stays null when neither name matches.
        context = this.getApplicationContext();
        stringId = context.getApplicationInfo().labelRes;
        appName = stringId == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(stringId);
        if (appName.equals(context.getString(R.string.app_name_labels)))
            aboutIntent = new Intent(context, AboutActivity.class);
        if (appName.equals(context.getString(R.string.app_name_posters)))
            aboutIntent = new Intent(context, PostersActivityAbout.class);

        registerIntent = new Intent(this, ActivityAccReg.class);
        // selectIntent is the target for back, home and a successful login.
        selectIntent = new Intent(this, ActivityAccSel.class);

        loginButton = (AppCompatButton) findViewById(R.id.aaccLoginBTNLogin);
        registerText = (TextView) findViewById(R.id.aaccLoginTXTRegister);
        emailField = (EditText) findViewById(R.id.aaccLoginTXTEmail);
        passwordField = (EditText) findViewById(R.id.aaccLoginTXTPassword);
        forgetText = (TextView) findViewById(R.id.aaccLoginTXTForget);
        logoBig = (ImageView) findViewById(R.id.aaccLoginLogoBig);
        logger = new ErrorReporter(getApplicationContext());

        // Same logo choice as the action-bar icon, applied to the large logo in the layout.
        iconId = R.drawable.logo_full_rvs;
        context = this.getApplicationContext();
        stringId = context.getApplicationInfo().labelRes;
        appName = stringId == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(stringId);
        if (appName.equals(context.getString(R.string.app_name_labels))) iconId = R.drawable.labels_logo;
        else if (appName.equals(context.getString(R.string.app_name_posters))) iconId = R.drawable.posters_logo;
        logoBig.setImageResource(iconId);

        loginListener = new LoginClickListener(this);
        registerListener = new AccLgReturnClickListener(this);
        forgetListener = new ErrorLogger2(this);

        forgetText.setOnClickListener(forgetListener);
        registerText.setOnClickListener(registerListener);
        loginButton.setOnClickListener(loginListener);

        // Runs once at startup; LoginAsync runs it again after a successful login.
        checkLicense();

        // Banner
        BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
        LinearLayout mainLytMain = (LinearLayout) findViewById(R.id.lytMain);
        bannerAdView.showBanner(mainLytMain, null);

        // Ads
        adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Maps menu ids to stored intents; quit only finishes, home goes to account selection like
        // back, and an unknown id is left to the superclass, so only a matched intent reaches
        // navigateTo below.
        int id = item.getItemId();
        Intent selected = null;

        if (id == R.id.mnuMain) selected = mainIntent;
        else if (id == R.id.mnuLabel) selected = labelIntent;
        else if (id == R.id.mnuTools) selected = toolsIntent;
        else if (id == R.id.mnuAbout) selected = aboutIntent;
        else if (id == R.id.mnuSettings) selected = settingsIntent;
        else if (id == R.id.mnuQuit) {
            finish();
            return true;
        } else if (id == android.R.id.home) {
            navigateTo(selectIntent);
            return true;
        } else return super.onOptionsItemSelected(item);

        navigateTo(selected);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        // The items that onOptionsItemSelected handles come from action_bar_rightmenu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // Ad teardown is guarded so an exception there is reported and super.onDestroy still runs,
        // which Android requires of every onDestroy override.
        try {

            adManager.destroyAds();
        } catch (Exception e) {

            logger.reportError(
                    this.getClass().getSimpleName(),
                    getString(R.string.GeneralQ),
                    e.getMessage()
            );
        }
        super.onDestroy();
    }

    public final void navigateTo(Intent intent) {

        // Timer.cancel discards any scheduled tasks, so none keep firing after this screen closes.
        if (this.timer != null) this.timer.cancel();
        // The extras are put on the stored intent object itself, so repeated calls with the same
        // intent overwrite the same keys rather than adding new ones.
        intent.putExtra(getString(R.string.zPassOrigin), "about");
        intent.putExtra("passPurchasesInapp", this.purchasesInapp);
        intent.putExtra("passPurchasesSubs", this.purchasesSubs);
        startActivity(intent);
        // Finishing right after starting the target keeps this screen out of the back stack after
        // any navigation.
        finish();
    }

    public final void checkLicense() {

        // Compares the stored distributor-licensed value with the true string, then, only if that
        // fails, with the maybe string. If getValue returns null, the equals call throws, and like
        // any other exception it is logged through ErrorLogger instead of propagating.
        try {

            final Context context = this.getApplicationContext();
            boolean licensed = false;
            boolean licensedMaybe = false;
            LegacyConfig localConfig = new LegacyConfig(context);
            licensed =
                    localConfig.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue))
                            ? true
                            : false;
            if (!licensed) {
                licensedMaybe =
                        localConfig.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe))
                                ? true
                                : false;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.logger, this.getClass().getSimpleName(), this.getString(R.string.GeneralA));
        }
    }

    // Classes
    public class LoginAsync extends AsyncTask<Void, Integer, Void> {

        /**
         * Runs on a worker thread. Each step updates statusText once it passes, and each failure
         * logs a distinct code from GeneralA to GeneralH, sets hasError and returns early, so
         * onPostExecute shows the generic error toast instead of message.
         */
        @Override
        public Void doInBackground(Void... params) {

            statusText = getString(R.string.GeneralC);
            hasError = false;
            URL url;
            int postDataLength;
            byte[] postData;
            HttpURLConnection connection;
            DataOutputStream dataOutputStream;
            BufferedReader bufferedReader;

            String webServicePostData;

            try {

                String encoding = getString(R.string.zFunctEncodingUTF8);
                webServicePostData =
                        getString(R.string.zFunctWebserviceApiKeyString) + getString(R.string.zFunctWebserviceApiKey)
                                + "&" + getString(R.string.zFunctWebserviceRegisterEmail) + URLEncoder.encode(email, encoding)
                                + "&" + getString(R.string.zFunctWebserviceRegisterPassword) + URLEncoder.encode(password, encoding);
                postData = webServicePostData.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralA),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralD);

            // Length in bytes of the encoded body, handed to ConnectionConfigurer together with
            // the connection and a fifth header name.
            postDataLength = postData.length;

            try {

                url = new URL(getString(R.string.zFunctWebserviceLoginPoint));
            } catch (MalformedURLException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralB),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }

            try {

                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralC),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralE);

            // setDoOutput must precede getOutputStream, or HttpURLConnection refuses to open an
            // output stream; redirects are not followed, so a redirect reply is not chased to
            // another address.
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            try {

                connection.setRequestMethod(getString(R.string.zFunctWSRequestMethod));
            } catch (ProtocolException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralD),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralF);

            // Four fixed header name and value pairs, all taken from resources.
            connection.setRequestProperty(getString(R.string.zFunctWSParDef01), getString(R.string.zFunctWSParVal01));
            connection.setRequestProperty(getString(R.string.zFunctWSParDef02), getString(R.string.zFunctWSParVal02));
            connection.setRequestProperty(getString(R.string.zFunctWSParDef03), getString(R.string.zFunctWSParVal03));
            connection.setRequestProperty(getString(R.string.zFunctWSParDef04), getString(R.string.zFunctWSParVal04));
            ConnectionConfigurer.configureConnection(postDataLength, connection, getString(R.string.zFunctWSParDef05), false);
            try {

                // Opening the output stream connects, so the request method and every header must
                // already be set before this call.
                dataOutputStream = new DataOutputStream(connection.getOutputStream());
            } catch (IOException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralE),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralG);

            try {

                dataOutputStream.write(postData);
            } catch (IOException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralF),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            try {

                // getInputStream sends the request and waits for the reply; it throws for an HTTP
                // error status as well as for a network failure, and both land in this branch.
                bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())));
            } catch (IOException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralG),
                        e.getMessage() + getString(R.string.GeneralDefault)
                                + getString(R.string.NoticeErrorConnectingServer)
                );
                // The toast attempt is wrapped so an exception from it is only logged and the
                // branch still sets hasError and returns.
                try {

                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.NoticeErrorConnectingServer),
                            Toast.LENGTH_LONG
                    ).show();
                } catch (Exception e2) {

                    logger.reportError(
                            getString(R.string.zClassNameAccountRegisterAsync),
                            getString(R.string.GeneralJ),
                            e.getMessage()
                    );
                }
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralH);

            String line;
            StringBuilder sbResult = new StringBuilder();
            try {

                // Each line gets a '\n' appended, so a non-empty reply always ends with a newline.
                while ((line = bufferedReader.readLine()) != null) {

                    sbResult.append(line).append('\n');
                }
            } catch (IOException e) {

                logger.reportError(
                        getString(R.string.zClassNameUserLoginAsync),
                        getString(R.string.GeneralH),
                        e.getMessage()
                );
                hasError = true;
                e.printStackTrace();
                return null;
            }
            statusText = getString(R.string.GeneralI);
            String response = sbResult.toString();
            loginSucceeded = false;
            AccountStore accountStore =
                    new AccountStore(getApplicationContext());
            // The stored account is cleared before the reply is judged, so only the success branch
            // leaves an account saved; an incorrect or unreadable reply leaves none.
            accountStore.clearAccount();
            String delimiter = getString(R.string.zFunctKeywordDelimiter);

            statusText = getString(R.string.GeneralJ);
            // Replies of 12 characters or fewer, newlines included, count as a generic error
            // without any keyword check.
            if (response.length() <= 12) {

                message = getString(R.string.NOTICE_LoginError);
            } else {

                // The username starts 5 characters after the first delimiter and ends 2 characters
                // before the end of the reply. Example: a 30-character reply with the delimiter at
                // index 10 gives substring(15, 28). If the delimiter is absent, indexOf returns -1
                // and the slice starts at index 4.
                String username = response.substring(response.indexOf(delimiter) + 5, response.length() - 2);
                // The correct keyword is tested first, so a reply containing both keywords counts
                // as a success.
                if (response.contains(getString(R.string.zFunctKeywordLoginCorrect))) {

                    message = getString(R.string.NOTICE_LoginWellcomeBack) + " " + username + "\r\n"
                            + getString(R.string.NOTICE_LoginSuccesfull);
                    accountStore.saveAccount(
                            username,
                            email,
                            password
                    );
                    loginSucceeded = true;
                    // Re-reads the license setting now that an account is stored.
                    checkLicense();
                } else if (response.contains(getString(R.string.zFunctKeywordLoginIncorrect))) {

                    // The failed attempt is reported with the email appended; the password is not
                    // included.
                    logger.reportError(
                            getString(R.string.zClassNameUserLoginAsync),
                            getString(R.string.GeneralI),
                            getString(R.string.NOTICE_LoginIncorrect)
                                    + getString(R.string.GeneralDefault) + email
                    );
                    message = getString(R.string.NOTICE_LoginIncorrect);
                } else {

                    message = getString(R.string.NOTICE_LoginError);
                }
            }
            statusText = getString(R.string.GeneralK);

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns, so it can show toasts and start
         * activities using the fields the worker set.
         */
        @Override
        public void onPostExecute(Void result) {
            // 	Update UI...

            super.onPostExecute(result);
            finished = true;
            statusText = getString(R.string.GeneralL);
            // A failed network step shows only the generic error; otherwise message is shown,
            // which also covers an incorrect login or an unreadable reply.
            if (hasError)
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.GeneralError),
                        Toast.LENGTH_LONG
                ).show();
            else {

                Toast.makeText(
                        getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG
                ).show();
                if (loginSucceeded == true) {

                    // Only a successful login triggers AccountSync.sync and the move to account
                    // selection; any other outcome leaves the user on this screen to try again.
                    AccountSync accountSync =
                            new AccountSync(getApplicationContext());
                    accountSync.sync();
                    navigateTo(selectIntent);
                }
            }
        }
    }
}

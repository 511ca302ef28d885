/*
 * Shows one record from the providers database as eight tappable rows plus an id, and routes the
 * user to the app's other screens. onCreate styles the action bar from the app's label, builds the
 * navigation intents, binds the views, hands this activity to a listener object for each row and
 * button, then calls loadRecord and starts the ads. Its public view fields, dbHelper and the
 * public helpers at the end are the state and operations that the listener objects can reach
 * through the activity reference they hold. Every screen change goes through openScreen, which
 * forwards the purchase lists and finishes this activity.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.database.ProvidersDbHelper;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

    /**
     * The public fields stay null until onCreate assigns them. Each listener built there receives
     * this activity and works on these same fields.
     */
    public class ActivityDatabaseEditorProvider extends AppCompatActivity {
        /**
         * Tappable rows, one per provider column. In onCreate each one gets the listener field of
         * the same name.
         */
        public LinearLayout layoutName;
        public LinearLayout layoutAddress1;
    public LinearLayout layoutAddress2;
    public LinearLayout layoutCity;
    public LinearLayout layoutCountry;
    public LinearLayout layoutPhone;
    public LinearLayout layoutInternet;
    public LinearLayout layoutReg;

    /**
     * Value views for the eight columns. fillFields writes a row's strings here, and
     * showDefaultValues writes the GeneralDefault string to all of them.
     */
    public TextView textNameDefault;
        public TextView textAddress1Default;
    public TextView textAddress2Default;
    public TextView textCityDefault;
    public TextView textCountryDefault;
    public TextView textPhoneDefault;
    public TextView textInternetDefault;
    public TextView textRegDefault;

    /**
     * Shows the id column of the loaded row. showDefaultValues leaves it as it was.
     */
    public TextView textProviderId;

    /**
     * Kept in fields as well as set on the rows, so the same listener objects stay reachable from
     * the activity.
     */
    public View.OnClickListener listenerName;
        public View.OnClickListener listenerAddress1;
    public View.OnClickListener listenerAddress2;
    public View.OnClickListener listenerCity;
    public View.OnClickListener listenerCountry;
    public View.OnClickListener listenerPhone;
    public View.OnClickListener listenerInternet;
    public View.OnClickListener listenerReg;

    public Button buttonSave;
    public Button buttonDelete;
        public Button buttonNew;
        public Button buttonSearch;
    public ImageButton buttonPrevious;
    public ImageButton buttonNext;
    public ImageButton buttonFirst;
    public ImageButton buttonLast;

    /**
     * Created in onCreate before loadRecord, which queries it straight away.
     */
    public ProvidersDbHelper dbHelper;

        /**
         * Taken from the starting intent's extras, so they are null when those extras are absent.
         * openScreen passes them on unchanged.
         */
        public ArrayList<String> purchasesSubs;
        public ArrayList<String> purchasesInapp;

        public LicenseManager purchaseManager;

        public AdManager adsHelper;
        public ErrorReporter errorLogger;

        /**
         * Targets for openScreen. intentMain and intentAbout are set only when the app label
         * matches one of the two known app names.
         */
        public Intent intentHome;
        public Intent intentMain;
        public Intent intentProvider;
        public Intent intentTools;
        public Intent intentSettings;
        public Intent intentLabel;
        public Intent intentAbout;


        /**
         * Without a call to super, Back skips the default behaviour. It goes to the admin selector
         * through openScreen, which also finishes this activity.
         */
        @Override
        public void onBackPressed() {
            openScreen(intentHome);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            errorLogger = new ErrorReporter(getApplicationContext());

            setContentView(R.layout.activity_database_editor_provider);

            // These are unchecked casts to ArrayList<String>. getSerializableExtra returns null
            // for a missing key, so either list may be null from here on.
            purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
            purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

            purchaseManager = new LicenseManager(
                    getApplicationContext(), purchasesSubs, purchasesInapp);

            // getSupportActionBar returns null when the theme has no action bar, and the calls
            // below then fail. This screen therefore needs a theme with an action bar.
            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View customActionBarView = inflater.inflate(
                    R.layout.action_bar_customized, null);

            actionBar.setCustomView(customActionBarView);

            // Looked up after setCustomView, so that the custom bar's title and icon views are
            // already attached to the window.
            TextView textActionBarTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
            textActionBarTitle.setText(getString(R.string.ACTIVITY_ADEPv_Title));

            ImageView iconActionBar = (ImageView) findViewById(R.id.action_bar_imgIcon);
            Context context1 = getApplicationContext();
            ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
            int stringId1 = applicationInfo1.labelRes;
            String appTitle1;
            // A labelRes of 0 means the label is stored as a plain string; otherwise the resource
            // is resolved. The labels app name then picks the labels logo, the posters name picks
            // the posters logo, and any other label picks the full logo.
            appTitle1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
            if (appTitle1.equals(context1.getString(R.string.app_name_labels)))
                iconActionBar.setImageResource(R.drawable.labels_logo);
            else if (appTitle1.equals(context1.getString(R.string.app_name_posters)))
                iconActionBar.setImageResource(R.drawable.posters_logo);
            else
                iconActionBar.setImageResource(R.drawable.logo_full_rvs);

            // Sets the bar background colour. The back arrow is then tinted by multiplying its
            // pixels with the arrow colour.
            ColorDrawable actionBarBackColorDrawableIcon = new
                    ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
            actionBar.setBackgroundDrawable(actionBarBackColorDrawableIcon);

            Drawable actionBarBackrDrawableIcon =
                    getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            actionBarBackrDrawableIcon.
                    setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);

            actionBar.setHomeAsUpIndicator(actionBarBackrDrawableIcon);

            //Intent
            intentHome = new Intent(this, AdminSelectorActivity.class);

            Context context3 = getApplicationContext();
            ApplicationInfo applicationInfo3 = context3.getApplicationInfo();
            int stringId3 = applicationInfo3.labelRes;
            String appTitle3;
            appTitle3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : context3.getString(stringId3);
            // If the label matches neither app name, intentMain stays null, and the main menu entry
            // then does nothing.
            if (appTitle3.equals(context3.getString(R.string.app_name_labels)))
                intentMain = new Intent(context3, MainMenuActivity.class);
            if (appTitle3.equals(context3.getString(R.string.app_name_posters)))
                intentMain = new Intent(context3, PostersActivityMain.class);

            intentTools = new Intent(this, ToolsMenuActivity.class);
            intentSettings = new Intent(this, SettingsSelectorActivity.class);
            intentLabel = new Intent(this, LabelSelectorActivity.class);

            Context context4 = getApplicationContext();
            ApplicationInfo applicationInfo4 = context4.getApplicationInfo();
            int stringId4 = applicationInfo4.labelRes;
            String appTitle4;
            appTitle4 = stringId4 == 0 ? applicationInfo4.nonLocalizedLabel.toString() : context4.getString(stringId4);
            // Same label test as for the icon, but with no else branch. An unknown label leaves
            // intentAbout null, and the About entry then does nothing.
            if (appTitle4.equals(context4.getString(R.string.app_name_labels)))
                intentAbout = new Intent(context4, AboutActivity.class);
            if (appTitle4.equals(context4.getString(R.string.app_name_posters)))
                intentAbout = new Intent(context4, PostersActivityAbout.class);

            intentProvider = new Intent(this, ActivityPrinterOptions.class);

            //Initializing
            layoutName = (LinearLayout) findViewById(R.id.adepvLYTName);
            layoutAddress1 = (LinearLayout) findViewById(R.id.adepvLYTAddress1);
            layoutAddress2 = (LinearLayout) findViewById(R.id.adepvLYTAddress2);
            layoutCity = (LinearLayout) findViewById(R.id.adepvLYTCity);
            layoutCountry = (LinearLayout) findViewById(R.id.adepvLYTCountry);
            layoutPhone = (LinearLayout) findViewById(R.id.adepvLYTPhone);
            layoutInternet = (LinearLayout) findViewById(R.id.adepvLYTInternet);
            layoutReg = (LinearLayout) findViewById(R.id.adepvLYTReg);

            textNameDefault = (TextView) findViewById(R.id.adepvTXTNameDefault);
            textAddress1Default = (TextView) findViewById(R.id.adepvTXTAddress1Default);
            textAddress2Default = (TextView) findViewById(R.id.adepvTXTAddress2Default);
            textCityDefault = (TextView) findViewById(R.id.adepvTXTCityDefault);
            textCountryDefault = (TextView) findViewById(R.id.adepvTXTCountryDefault);
            textPhoneDefault = (TextView) findViewById(R.id.adepvTXTPhoneDefault);
            textInternetDefault = (TextView) findViewById(R.id.adepvTXTInternetDefault);
            textRegDefault = (TextView) findViewById(R.id.adepvTXTRegDefault);

            textProviderId = (TextView) findViewById(R.id.adepvTXTProviderID);

            buttonSave = (Button)findViewById(R.id.adepvBTNSave);
            buttonDelete = (Button)findViewById(R.id.adepvBTNDelete);
            buttonNew = (Button)findViewById(R.id.adepvBTNNew);
            buttonPrevious = (ImageButton)findViewById(R.id.adepvBTNPrevious);
            buttonNext = (ImageButton)findViewById(R.id.adepvBTNNext);
            buttonSearch = (Button)findViewById(R.id.adepvBTNSearch);
            buttonFirst = (ImageButton)findViewById(R.id.adepvBTNFirst);
            buttonLast = (ImageButton)findViewById(R.id.adepvBTNLast);

            // Must exist before loadRecord below, which reads the first provider from it.
            dbHelper = new ProvidersDbHelper(getApplicationContext());

            // Each row listener is given this activity so that it can read and write the form's
            // fields.
            listenerName = new NameDialogListener(this);
            listenerAddress1 = new Address1DialogClickListener(this);
            listenerAddress2 = new AddressInputListener2(this);
            listenerCity = new CityInputClickListener(this);
            listenerCountry = new CountryInputClickListener(this);
            listenerPhone = new PhoneDialogClickListener(this);
            listenerInternet = new InternetTextDialogClickListener(this);
            listenerReg = new RegisterClickListener(this);

            buttonDelete.setOnClickListener(new ProviderDeleteClickListener(this));
            buttonNew.setOnClickListener(new NewFieldClickListener2(this));
            buttonSave.setOnClickListener(new ProviderSaveClickListener(this));
            buttonPrevious.setOnClickListener(new PreviousRecordClickListener(this));
            buttonNext.setOnClickListener(new NextProviderClickListener(this));
            buttonFirst.setOnClickListener(new SpaceIdResetListener(this));
            buttonLast.setOnClickListener(new ZeroFillClickListener(this));
            buttonSearch.setOnClickListener(new DatabaseSearchClickListener(this));
            layoutName.setOnClickListener(listenerName);
            layoutAddress1.setOnClickListener(listenerAddress1);
            layoutAddress2.setOnClickListener(listenerAddress2);
            layoutCity.setOnClickListener(listenerCity);
            layoutCountry.setOnClickListener(listenerCountry);
            layoutPhone.setOnClickListener(listenerPhone);
            layoutInternet.setOnClickListener(listenerInternet);
            layoutReg.setOnClickListener(listenerReg);
            // Runs only after the views and dbHelper above are assigned, since it writes into the
            // value views.
            loadRecord();

            // Keeps the screen in portrait, either way up as the sensor reports.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            try {
                LegacyConfig appConfigValues = new LegacyConfig(getApplicationContext());

                boolean isLicensed = appConfigValues.getValue(getApplicationContext().getString(R.string.zConfigDistributorLicensed)).equals(getApplicationContext().getString(R.string.GeneralTrue));
                if (!isLicensed) {
                    boolean isLicensed1 = appConfigValues.getValue(getApplicationContext().getString(R.string.zConfigDistributorLicensed)).equals(getApplicationContext().getString(R.string.GeneralMaybe));
                }
            } catch (Exception e) {
                // A failed config read is logged with the class name and with the enclosing method
                // of the anonymous class, which resolves to onCreate. The activity then carries
                // on.
                ErrorReporter errorReporter = new ErrorReporter(getApplicationContext());
                ErrorLogger.logError(e, errorReporter,
                        ActivityDatabaseEditorProvider.class.getSimpleName(),
                        new Object() {
                        }.getClass().getEnclosingMethod().getName());
            }

            //VISIBILITY OF BANNER ADVERTISEMENT
            {
                // Places the banner inside the main layout.
                BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
                bannerAdView.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
            }
            //VISIBILITY OF BANNER ADVERTISEMENT

            //ADVERTISEMENT
            adsHelper = new AdManager(this, getApplicationContext());
            // Kept in a field because onDestroy releases these ads.
            adsHelper.initAdsNow();
            //ADVERTISEMENT END
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();

            // Each navigation entry opens its screen through openScreen and returns true. Quit
            // only finishes this activity. Home is the up arrow enabled in onCreate. Any other id
            // falls through to the superclass.
            if (id == R.id.mnuMain)
                openScreen(intentMain);
            else if (id == R.id.mnuLabel)
                openScreen(intentLabel);
            else if (id == R.id.mnuTools)
                openScreen(intentTools);
            else if (id == R.id.mnuAbout)
                openScreen(intentAbout);
            else if (id == R.id.mnuSettings)
                openScreen(intentSettings);
            else if (id == R.id.mnuQuit)
                finish();
            else if (id == android.R.id.home)
                openScreen(intentHome);
            else
                return super.onOptionsItemSelected(item);

            return true;
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflates the menu whose item ids onOptionsItemSelected handles.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.action_bar_rightmenu, menu);

            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public void onDestroy()
        {
            // If onCreate stopped before adsHelper was set, the resulting NullPointerException is
            // caught and reported here like any ad error. super.onDestroy runs in every case.
            try
            {
                adsHelper.destroyAds();
            }
            catch(Exception e)
            {
                errorLogger.reportError(
                        ActivityDatabaseEditorProvider.class.getSimpleName(),
                        getString(R.string.GeneralQ),
                        e.getMessage());
            }
            super.onDestroy();
        }

        public final void openScreen(Intent intent) {
            // The main and about screens are null for an unknown app label: nothing opens then.
            if (intent == null) {
                return;
            }
            // The same Intent objects are reused on every call, and putExtra overwrites the
            // earlier values with the current ones.
            intent.putExtra("passingContainer", "SOURCES");
            intent.putExtra("passPurchasesInapp", purchasesInapp);
            intent.putExtra("passPurchasesSubs", purchasesSubs);

            startActivity(intent);
            // Finishing right after startActivity keeps this editor off the back stack, so Back
            // from the next screen does not return here.
            finish();
        }

        public final void loadRecord() {
            // A null cursor and an empty cursor both lead to the placeholder text. A cursor is
            // closed only when one was returned.
            Cursor sourceCursor = dbHelper.getFirstProvider();

            if (sourceCursor != null) {
                if (sourceCursor.moveToFirst()) {
                    fillFields(sourceCursor);
                } else {
                    showDefaultValues();
                }
                sourceCursor.close();
            } else {
                showDefaultValues();
            }
        }

        public final void fillFields(Cursor recordCursor) {
            // Each column is read by name from the cursor's current row. getColumnIndex gives -1
            // for an absent column, so the cursor must carry id, Name, Address1, Address2, City,
            // Country, Phone, Internet and Reg.
            final String CID = recordCursor.getString(recordCursor.getColumnIndex("id"));

            String name = recordCursor.getString(recordCursor.getColumnIndex("Name"));
            String lastName = recordCursor.getString(recordCursor.getColumnIndex("Address1"));
            String avatar = recordCursor.getString(recordCursor.getColumnIndex("Address2"));
            String email = recordCursor.getString(recordCursor.getColumnIndex("City"));
            String skype = recordCursor.getString(recordCursor.getColumnIndex("Country"));
            String twitter = recordCursor.getString(recordCursor.getColumnIndex("Phone"));
            String facebook = recordCursor.getString(recordCursor.getColumnIndex("Internet"));
            String googlePlus = recordCursor.getString(recordCursor.getColumnIndex("Reg"));

            // The values are written in column order. Address1 goes to textAddress1Default, City
            // to textCityDefault, and so on down to Reg.
            textProviderId.setText(CID);

            textNameDefault.setText(name);
            textAddress1Default.setText(lastName);
            textAddress2Default.setText(avatar);
            textCityDefault.setText(email);
            textCountryDefault.setText(skype);
            textPhoneDefault.setText(twitter);
            textInternetDefault.setText(facebook);
            textRegDefault.setText(googlePlus);
        }

        public final void showDefaultValues() {
            // textProviderId is not touched here, so it keeps whatever id it last showed, or its
            // layout text on the first load.
            textNameDefault.setText(getString(R.string.GeneralDefault));
            textAddress1Default.setText(getString(R.string.GeneralDefault));
            textAddress2Default.setText(getString(R.string.GeneralDefault));
            textCityDefault.setText(getString(R.string.GeneralDefault));
            textCountryDefault.setText(getString(R.string.GeneralDefault));
            textPhoneDefault.setText(getString(R.string.GeneralDefault));
            textInternetDefault.setText(getString(R.string.GeneralDefault));
            textRegDefault.setText(getString(R.string.GeneralDefault));
        }

        /**
         * Shows the last row (highest id) of the provider list. With no rows, the fields keep whatever
         * they showed before. The cursor is closed here after use.
         */
        public static void showLastRecord(ActivityDatabaseEditorProvider activity) {
            Cursor providersCursor = activity.dbHelper.getLastProvider();
            if (providersCursor != null && providersCursor.moveToFirst()) {
                activity.fillFields(providersCursor);
            }
            if (providersCursor != null && !providersCursor.isClosed()) {
                providersCursor.close();
            }
        }

        public static String getRecordId(ActivityDatabaseEditorProvider activity,
                                          Cursor providersCursor)
        {
            // Reads the id from whichever row the cursor is on, so the caller must position the
            // cursor first. The cursor is neither moved nor closed here.
            return providersCursor.getString(providersCursor.getColumnIndex("id"));
        }
    }

/*
 * Runs a support request form: it restores the key, printer, support data and purchase lists
 * passed in the starting intent, fills the form from them or from database defaults, and wires a
 * separate click listener to each field, the send button and the voice button. Navigation through
 * the options menu, the home arrow or the back key goes through launchWithState, which forwards
 * the same five extras to the next screen and closes this one. The main and about screens are
 * picked by comparing the app label with two known app names. A speech recognition result with
 * request code 100 replaces the comments text.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import app.database.PrinterDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterSettings;
import app.service.SupportData;

import java.util.ArrayList;

public class SupportActivity extends AppCompatActivity {
    /**
     * Read from the passingKey extra in onCreate and forwarded unchanged by launchWithState; the
     * empty start value is overwritten there, with null if the extra is missing.
     */
    public String passedKey = "";
    /**
     * Holds the form contents; when no passingSupport extra arrives, onCreate builds one from the
     * database's default company and model with the GeneralDefault string in the other four
     * values.
     */
    public SupportData supportInfo;
    public PrinterSettings printer;

    public Intent settingsIntent;
    public Intent designIntent;
    public Intent selectorIntent;
    /**
     * Chosen in onCreate from the app label: MainMenuActivity for the labels app name,
     * PostersActivityMain for the posters app name.
     */
    public Intent mainIntent;
    public Intent labelIntent;
    /**
     * Chosen the same way as mainIntent, between AboutActivity and PostersActivityAbout, and null
     * for any other label.
     */
    public Intent aboutIntent;
    public Intent toolsIntent;
    /**
     * Speech recognition intent; onActivityResult only handles results under request code 100, so
     * it has to be launched with that code.
     */
    public Intent voiceIntent;

    public LinearLayout printerCompanyLayout;
    public LinearLayout printerModelLayout;
    public LinearLayout labelLayout;
    public LinearLayout reasonLayout;
    public LinearLayout detailsLayout;
    public LinearLayout commentsLayout;
    public Button sendRequestButton;
    public ImageButton voiceButton;

    public View.OnClickListener printerCompanyClickListener;
    public View.OnClickListener printerModelClickListener;
    public View.OnClickListener labelClickListener;
    public View.OnClickListener reasonClickListener;
    public View.OnClickListener detailsClickListener;
    public View.OnClickListener commentsClickListener;
    public View.OnClickListener sendClickListener;
    public View.OnClickListener voiceClickListener;

    public TextView printerCompanyDefault;
    public TextView printerModelDefault;
    public TextView labelSelected;
    public TextView reasonDefault;
    public TextView detailsDefault;
    public EditText commentsText;

    //Purchases
    public ArrayList<String> purchasesInapp;
    /**
     * Both purchase lists come from the intent through unchecked casts and are forwarded by
     * launchWithState; either may be null.
     */
    public ArrayList<String> purchasesSubs;

    /**
     * Used by onDestroy to report ad teardown failures; the error block in onCreate builds its own
     * reporter instead.
     */
    public ErrorReporter logger;


    public AdManager presenter;


    @Override
    public void onBackPressed() {
        // Back goes to the main screen carrying the current state instead of popping the back
        // stack, because launchWithState starts a new activity and finishes this one.
        this.launchWithState(this.mainIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        logger = new ErrorReporter(this.getApplicationContext());

        //ACTION BAR
        ActionBar actionBar = this.getSupportActionBar();
        // All action bar setup sits in this try because getSupportActionBar returns null when the
        // theme has no action bar; the resulting NullPointerException is swallowed and the rest of
        // onCreate still runs.
        try {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View actionView = inflater.inflate(R.layout.action_bar_customized, null);
            actionBar.setCustomView(actionView);
            // Looked up only after setCustomView has attached the inflated bar.
            TextView title = (TextView) this.findViewById(R.id.action_bar_txtTitle);
            title.setText(this.getString(R.string.ACTIVITY_ASM_TXTSupport));
            ImageView imgIcon = (ImageView) this.findViewById(R.id.action_bar_imgIcon);

            Context asmContext = this.getApplicationContext();
            ApplicationInfo aInfoAsm = asmContext.getApplicationInfo();
            // The label comes from labelRes when it is set and from nonLocalizedLabel otherwise,
            // so a label given as a plain string still yields a name.
            String appName = (aInfoAsm.labelRes == 0) ? aInfoAsm.nonLocalizedLabel.toString() : asmContext.getString(aInfoAsm.labelRes);

            // labels_logo for the labels app name, posters_logo for the posters app name,
            // logo_full_rvs for any other label.
            imgIcon.setImageResource((appName.equals(asmContext.getString(R.string.app_name_labels))) ? R.drawable.labels_logo :
                    (appName.equals(asmContext.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs));

            actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));

            Drawable upArrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            // MULTIPLY tints the back arrow with the arrow color resource before it becomes the up
            // indicator.
            upArrow.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (NullPointerException ex) {
            //No action bar available
        }

        //INTENTS PASSED
        passedKey = (String) getIntent().getSerializableExtra("passingKey");
        printer = (PrinterSettings) getIntent().getSerializableExtra("passingPrinter");
        supportInfo = (SupportData) getIntent().getSerializableExtra("passingSupport");

        //Purchases
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");


        //INTENTS FOR LAUNCHING ACTIVITIES
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        designIntent = new Intent(this, SelectorFilesActivity.class);

        Intent designPostersIntent = new Intent(this, ActivityDocumentDesign.class);

        Context asmContext = this.getApplicationContext();
        ApplicationInfo aInfoAsm = asmContext.getApplicationInfo();
        final String appName = (aInfoAsm.labelRes == 0) ? aInfoAsm.nonLocalizedLabel.toString() : asmContext.getString(aInfoAsm.labelRes);

        // The second conditional replaces the first only on a posters-name match, otherwise the
        // first result stands, so neither match leaves null; for example, a label equal to
        // app_name_labels yields MainMenuActivity.
        Intent hotelsMenuIntent = (appName.equals(asmContext.getString(R.string.app_name_labels))) ? new Intent(asmContext, MainMenuActivity.class) : null;
        hotelsMenuIntent = (appName.equals(asmContext.getString(R.string.app_name_posters))) ? new Intent(asmContext, PostersActivityMain.class) : hotelsMenuIntent;
        mainIntent = hotelsMenuIntent;

        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);

        labelIntent = new Intent(this, LabelSelectorActivity.class);

        Context asmAContext = this.getApplicationContext();
        ApplicationInfo aInfoAAsm = asmAContext.getApplicationInfo();
        String appNameA = (aInfoAAsm.labelRes == 0) ? aInfoAAsm.nonLocalizedLabel.toString() : asmAContext.getString(aInfoAAsm.labelRes);

        aboutIntent = (appNameA.equals(asmAContext.getString(R.string.app_name_labels))) ? new Intent(asmAContext, AboutActivity.class) : null;
        aboutIntent = (appNameA.equals(asmAContext.getString(R.string.app_name_posters))) ? new Intent(asmAContext, PostersActivityAbout.class) : aboutIntent;

        voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        //RECURRING DATA
        printerCompanyLayout = (LinearLayout) findViewById(R.id.aspLYTPrinterCompany);
        printerModelLayout = (LinearLayout) findViewById(R.id.aspLYTPrinterModel);
        labelLayout = (LinearLayout) findViewById(R.id.aspLYTLabel);
        reasonLayout = (LinearLayout) findViewById(R.id.aspLYTReason);
        detailsLayout = (LinearLayout) findViewById(R.id.aspLYTDetails);
        commentsLayout = (LinearLayout) findViewById(R.id.aspLYTComments);
        sendRequestButton = (Button) findViewById(R.id.aspBTNSendRequest);
        voiceButton = (ImageButton) findViewById(R.id.aspBTNVoice);

        printerCompanyDefault = (TextView) findViewById(R.id.aspTXTPrinterCompanyDefault);
        printerModelDefault = (TextView) findViewById(R.id.aspTXTPrinterModelDefault);
        labelSelected = (TextView) findViewById(R.id.aspTXTLabelSelected);
        reasonDefault = (TextView) findViewById(R.id.aspTXTReasonDefault);
        detailsDefault = (TextView) findViewById(R.id.aspTXTDetailsDefault);
        commentsText = (EditText) findViewById(R.id.aspTXTCommentsDefault);

        // Fallback when the starting intent carried no passingSupport extra: company and model
        // come from the printer database defaults, and the other four values are all the
        // GeneralDefault string.
        if(supportInfo == null) {
            PrinterDatabase ddbb = new PrinterDatabase(this.getApplicationContext());

            supportInfo = new SupportData(ddbb.getDefaultCompany(), ddbb.getDefaultModel(), this.getString(R.string.GeneralDefault),
                    this.getString(R.string.GeneralDefault), this.getString(R.string.GeneralDefault), this.getString(R.string.GeneralDefault));
        }
        printerCompanyDefault.setText(supportInfo.printerCompany);
        printerModelDefault.setText(supportInfo.printerModel);
        // The label name is shown even when it is the placeholder, while the next three fields
        // keep their layout text as long as they still equal GeneralDefault.
        labelSelected.setText(supportInfo.labelName);
        // equals is called on the field itself, so reason, details and comments must be non-null
        // at this point.
        if(!supportInfo.reason.equals(this.getString(R.string.GeneralDefault))) {
            reasonDefault.setText(supportInfo.reason);
        }
        if(!supportInfo.details.equals(this.getString(R.string.GeneralDefault))) {
            detailsDefault.setText(supportInfo.details);
        }
        if(!supportInfo.comments.equals(this.getString(R.string.GeneralDefault))) {
            commentsText.setText(supportInfo.comments);
        }


        //SET LISTENERS
        commentsClickListener = new CommentsEditClickListener(this);
        detailsClickListener = new SupportRequestClickListener(this);
        labelClickListener = new SupportLabelsClickListener(this);
        printerCompanyClickListener = new SupportPrinterClickListener(this);
        printerModelClickListener = new SupportPrinterClickListener2(this);
        reasonClickListener = new SupportReasonClickListener(this);
        sendClickListener = new SupportEmailClickListener(this);
        voiceClickListener = new VoiceInputClickListener(this);


        //LINK LISTENERS
        detailsLayout.setOnClickListener(detailsClickListener);
        reasonLayout.setOnClickListener(reasonClickListener);
        printerCompanyLayout.setOnClickListener(printerCompanyClickListener);
        printerModelLayout.setOnClickListener(printerModelClickListener);
        labelLayout.setOnClickListener(labelClickListener);
        commentsLayout.setOnClickListener(commentsClickListener);
        sendRequestButton.setOnClickListener(sendClickListener);
        voiceButton.setOnClickListener(voiceClickListener);

        try {
            Context c = this.getApplicationContext();
            LegacyConfig config = new LegacyConfig(c);
            boolean isDistributor = false;
            boolean isLicensedDistributor = false;
            if (config.getValue(c.getString(R.string.zConfigDistributorLicensed)).equals(c.getString(R.string.GeneralTrue))) {
                isLicensedDistributor = true;
            } else if (config.getValue(c.getString(R.string.zConfigDistributorLicensed)).equals(c.getString(R.string.GeneralMaybe))) {
                isDistributor = true;
            }
        }catch(Exception ex) {
            // A failure reading the legacy config is logged with this class name and the name of
            // onCreate, taken from an anonymous class's enclosing method, and the screen still
            // finishes loading.
            ErrorLogger.logError(ex, new ErrorReporter(this.getApplicationContext()),
                    SupportActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }

        // Ads start only after the form is built; onDestroy tears them down through the same
        // presenter.
        presenter = new AdManager(this, this.getApplicationContext());
        presenter.initAdsNow();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Menu options

        // Handle item selection
        Intent intentToLaunch = null;
        // Each navigation item goes through launchWithState, so the key, support data, printer and
        // purchases travel with it and this screen finishes; Quit finishes without launching
        // anything, and unknown items go to the superclass.
        switch (item.getItemId()) {
            case R.id.mnuMain:
                intentToLaunch = this.mainIntent;
                launchWithState(intentToLaunch);
                return true;
            case R.id.mnuLabel:
                intentToLaunch = this.labelIntent;
                launchWithState(intentToLaunch);
                return true;
            case R.id.mnuTools:
                intentToLaunch = this.toolsIntent;
                launchWithState(intentToLaunch);
                return true;
            case R.id.mnuAbout:
                intentToLaunch = this.aboutIntent;
                launchWithState(intentToLaunch);
                return true;
            case R.id.mnuSettings:
                intentToLaunch = this.settingsIntent;
                launchWithState(intentToLaunch);
                return true;
            case R.id.mnuQuit:
                this.finish();
                return true;
            // The up arrow behaves like the Main item and the back key.
            case android.R.id.home:
                launchWithState(mainIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK is handled; the first transcription, which the
        // recognizer ranks as most likely, replaces the comments text, discarding anything typed.
        if(requestCode == 100 && resultCode == RESULT_OK) {
            if(data != null) {
                ArrayList<String> voiceInText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                commentsText.setText(voiceInText.get(0));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        // Inflates the shared right-hand menu whose item ids the switch in onOptionsItemSelected
        // handles.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Ad teardown failures are reported through logger with the exception message and do not
        // stop super.onDestroy from running.
        try {
            this.presenter.destroyAds();
        }catch(Exception ex) {
            this.logger.reportError(SupportActivity.class.getSimpleName(), this.getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Helper function to start an intent and pass essential data
     * such as printer selected
     */
    public final void launchWithState(Intent intent) {
        // No target exists when the app name matches neither known name; this screen just closes.
        if (intent == null) {
            this.finish();
            return;
        }
        // The extras use the same keys onCreate reads, so a target of this same class can restore
        // the state; supportInfo carries the form as filled so far.
        intent.putExtra("passingKey", passedKey);
        intent.putExtra("passingSupport", supportInfo);
        intent.putExtra("passingPrinter", printer);
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);

        startActivity(intent);
        // This screen always finishes after starting the target, so moving away never leaves it on
        // the back stack.
        this.finish();
    }
}

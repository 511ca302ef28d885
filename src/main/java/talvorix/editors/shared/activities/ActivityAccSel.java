/*
 * Shows an account screen whose logo, main screen and about screen depend on which app variant is
 * running. The variant is found by comparing the app label with two variant names. onCreate reads
 * the purchase lists passed in, styles the action bar and creates the target intents. It then
 * attaches a listener object, each given this activity, to each of four account text views, shows
 * a banner and starts ads. Back, home and the menu items all leave through openScreen, which
 * forwards the purchase lists and finishes this screen. The ad manager created here is released in
 * onDestroy.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.AccSelClickListener;
import app.listeners.AccSelClickListener2;
import app.listeners.AccountSelectClickListener;
import app.listeners.EmptyPlaceholderOne;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.LogoutClickListener;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;
import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Activity class
 */
public class ActivityAccSel extends AppCompatActivity {

    public View.OnClickListener selClickListener;
    /**
     * Target intents are built once in onCreate; mainIntent and aboutIntent stay null when the app
     * label matches neither variant name.
     */
    public Intent registerIntent;
    public Intent loginIntent;
    public Intent profileIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public View.OnClickListener registerClickListener;
    public View.OnClickListener logoutClickListener;
    public View.OnClickListener profileClickListener;
    public TextView loginText;
    public TextView registerText;
    public TextView logoutText;
    public TextView profileText;
    /**
     * Both purchase lists come from the launching intent and are handed unchanged to whatever
     * screen openScreen starts, so the state travels along the chain of screens.
     */
    public ArrayList<String> purchasesSubs;
    public ArrayList<String> purchasesInapp;
    public ErrorReporter errorReporter;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init error reporter
        errorReporter = new ErrorReporter(getApplicationContext());

        setContentView(R.layout.activity_acc_sel);

        // Unchecked casts; getSerializableExtra returns null when the caller did not pass the
        // extra, and that null is forwarded as is.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        // get Action Bar
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // Turning off the title and enabling the custom view lets the inflated layout replace the
        // standard title area.
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.action_bar_customized, null);

        actionBar.setCustomView(customView);

        // The lookup runs after setCustomView so that the title view from the custom layout is
        // already attached to the action bar.
        TextView ablTxtTitle = (TextView)findViewById(R.id.action_bar_txtTitle);

        ablTxtTitle.setText(getString(R.string.GeneralLogin));

        ImageView ablImgIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);

        // Set logo by application
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // labelRes is 0 when the manifest label is a literal string; in that case the text is held
        // in nonLocalizedLabel instead of a resource.
        int stringId = applicationInfo.labelRes;
        String appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        // A label equal to app_name_labels gets the labels logo and one equal to app_name_posters
        // gets the posters logo; any other label falls back to the full logo.
        if (appName.equals(context.getString(R.string.app_name_labels))){
            ablImgIcon.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(context.getString(R.string.app_name_posters))){
            ablImgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            ablImgIcon.setImageResource(R.drawable.logo_full_rvs);
        }

        // setting nice colors
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));

        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the stock back arrow with the configured arrow color before it is set as
        // the up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        // create Intents
        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        // The two checks are independent; when the label matches neither name, mainIntent is left
        // null.
        mainIntent = null;
        if (appName.equals(context.getString(R.string.app_name_labels))){
            mainIntent = new Intent(context, MainMenuActivity.class);
        }

        if (appName.equals(context.getString(R.string.app_name_posters))){
            mainIntent = new Intent(context, PostersActivityMain.class);
        }

        // These three targets are the same for every variant.
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        // create Intents
        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        // Chosen the same way as mainIntent, including staying null when neither name matches.
        aboutIntent = null;
        if (appName.equals(context.getString(R.string.app_name_labels))){
            aboutIntent = new Intent(context, AboutActivity.class);
        }

        if (appName.equals(context.getString(R.string.app_name_posters))){
            aboutIntent = new Intent(context, PostersActivityAbout.class);
        }

        registerIntent = new Intent(this, ActivityAccReg.class);
        loginIntent = new Intent(this, ActivityAccLg.class);
        profileIntent = new Intent(this, ActivityAccProfile.class);

        // These four views each get their own listener below; the big logo follows the same label
        // test as the action bar icon.
        loginText = (TextView)findViewById(R.id.aaccSelLogin);
        registerText = (TextView)findViewById(R.id.aaccSelRegistger);
        logoutText = (TextView)findViewById(R.id.aaccSelLogout);
        profileText = (TextView)findViewById(R.id.aaccSelProfile);
        ImageView logo = (ImageView)findViewById(R.id.acsIMGLogoBig);

        // get app name
        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        if (appName.equals(context.getString(R.string.app_name_labels))){
            logo.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(context.getString(R.string.app_name_posters))){
            logo.setImageResource(R.drawable.posters_logo);
        } else {
            logo.setImageResource(R.drawable.logo_full_rvs);
        }

        // add listeners
        selClickListener = new AccSelClickListener(this);
        registerClickListener = new AccSelClickListener2(this);
        logoutClickListener = new LogoutClickListener(this);
        profileClickListener = new AccountSelectClickListener(this);

        loginText.setOnClickListener(selClickListener);
        registerText.setOnClickListener(registerClickListener);
        logoutText.setOnClickListener(logoutClickListener);
        profileText.setOnClickListener(profileClickListener);

        // Any exception while reading the licensing value from the config is caught and logged, so
        // it cannot stop the screen from loading.
        try {
            Context context2 = getApplicationContext();
            LegacyConfig config = new LegacyConfig(context2);

            // check if registered
            if (!config.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralTrue))) {
                config.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            // The activity's simple name and the placeholder class name are passed along to
            // ErrorLogger.
            ErrorLogger.logError(e, errorReporter, this.getClass().getSimpleName(), EmptyPlaceholderOne.class.getSimpleName());
        }

        BannerAdView bnv = new BannerAdView(getApplicationContext());
        // The banner is placed into the lytMain layout; no second argument is given.
        bnv.showBanner((LinearLayout)findViewById(R.id.lytMain),null);

        // init ads
        adManager = new AdManager(this, getApplicationContext());
        // Kept in a field so onDestroy can release the ads.
        adManager.initAdsNow();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the main screen instead of the previous activity, and openScreen finishes
        // this one.
        openScreen(mainIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add main menu here if any
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Quit finishes without starting anything and home behaves like back; every other known
        // item picks an intent that openScreen then starts.
        Intent targetScreen = null;

        int itemId = item.getItemId();

        if (itemId == R.id.mnuMain) {
            targetScreen = mainIntent;
        } else if (itemId == R.id.mnuLabel) {
            targetScreen = labelIntent;
        } else if (itemId == R.id.mnuTools) {
            targetScreen = toolsIntent;
        } else if (itemId == R.id.mnuAbout) {
            targetScreen = aboutIntent;
        } else if (itemId == R.id.mnuSettings) {
            targetScreen = settingsIntent;
        } else if (itemId == R.id.mnuQuit) {
            finish();
            return true;
        } else if (itemId == android.R.id.home) {
            openScreen(mainIntent);
            return true;
        } else {
            // Ids not handled here are passed to the superclass.
            return super.onOptionsItemSelected(item);
        }

        openScreen(targetScreen);
        return true;
    }

    @Override
    public void onDestroy() {
        try {

            // A failure while releasing ads is reported instead of thrown, so super.onDestroy
            // below still runs.
            adManager.destroyAds();

        } catch (Exception e) {
            // Any error
            errorReporter.reportError(this.getClass().getSimpleName(), getString(R.string.GeneralQ),e.getMessage());
        }
        super.onDestroy();
    }

    // methods
    public final void openScreen(Intent targetScreen) {
        // The origin extra is set to the literal "about" for every target, whichever screen is
        // opened.
        targetScreen.putExtra(getString(R.string.zPassOrigin), "about");
        targetScreen.putExtra("passPurchasesInapp", purchasesInapp);
        targetScreen.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(targetScreen);

        // Finishing right after starting the target keeps this screen off the back stack.
        finish();
    }
}

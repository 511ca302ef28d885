/*
 * Sets up a screen offering three printer choices. onCreate builds a custom action bar whose icon
 * and home target depend on the app's label, and wires three buttons to listeners that each
 * receive this activity. It also records a load event, reads a licence setting and starts banner
 * and ad display. Menu items, the up arrow and the back key all go through launchAndFinish, which
 * starts the chosen screen and closes this one. onDestroy tears down the ads that onCreate
 * created.
 */
package app.listeners;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

public class AddPrinterActivity extends AppCompatActivity {
    /**
     * Used only in onDestroy, to report a failure while tearing down ads.
     */
    public app.logging.ErrorReporter logger;
    
    /**
     * Set in onCreate only when the app label equals one of the two known app names; otherwise it
     * stays null.
     */
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public Intent printIntent;

    public Button homeButton;
    public Button ticketButton;
    public Button labelButton;

    public View.OnClickListener homeListener;
    public View.OnClickListener ticketListener;
    public View.OnClickListener labelListener;

    /**
     * Created as the last step of onCreate; onDestroy calls destroyAds on it inside a try block,
     * so any exception there is reported rather than thrown.
     */
    public app.ads.AdManager printerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addprinter);

        logger = new app.logging.ErrorReporter(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar; the calls below run on it unchecked.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflator.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(layoutView);

        // The title and icon views are looked up after setCustomView, because they belong to the
        // inflated custom action bar layout.
        TextView textTitle = findViewById(R.id.action_bar_txtTitle);
        textTitle.setText(getString(R.string.ACTIVITY_AAT_Title));

        ImageView iconView = findViewById(R.id.action_bar_imgIcon);

        String appName = "";

        Context actionContext = getApplicationContext();
        ApplicationInfo actionAppInfo = actionContext.getApplicationInfo();
        int actionStringId = actionAppInfo.labelRes;

        // A labelRes of 0 means the label is a literal string rather than a resource, so
        // nonLocalizedLabel is read instead.
        if(actionStringId == 0) {
            appName = actionAppInfo.nonLocalizedLabel.toString();
        } else {
            appName = actionContext.getString(actionStringId);
        }

        // The labels app gets the labels logo, the posters app gets the posters logo, and any
        // other label falls back to the generic full logo.
        if (appName.equals(actionContext.getString(R.string.app_name_labels))) {

            iconView.setImageResource(R.drawable.labels_logo);

        } else if (appName.equals(actionContext.getString(R.string.app_name_posters))) {

            iconView.setImageResource(R.drawable.posters_logo);

        } else {
            
            iconView.setImageResource(R.drawable.logo_full_rvs);

        }

        Drawable btnDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(btnDrawable);

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the standard back arrow with the configured arrow color.
        arrowDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);

        actionBar.setHomeAsUpIndicator(arrowDrawable);

        // The app name is worked out again in the same way, so it matches the value used for the
        // icon.
        Context context = getApplicationContext();
        ApplicationInfo pAppInfo = context.getApplicationInfo();
        int stringId = pAppInfo.labelRes;

        if(stringId == 0) {
            appName = pAppInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        // The up arrow, back key and Main menu item all use this intent; with any other label it
        // remains null, which launchAndFinish handles by just closing.
        if (appName.equals(context.getString(R.string.app_name_labels))) {

            mainIntent = new Intent(context, MainMenuActivity.class);

        } else if (appName.equals(context.getString(R.string.app_name_posters))) {

            mainIntent = new Intent(context, PostersActivityMain.class);

        }

        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        // The About item targets this same class, so choosing it opens a fresh copy of this screen
        // and finishes the current one.
        aboutIntent = new Intent(this, AddPrinterActivity.class);
        printIntent = new Intent(this, InformPrinterActivity.class);

        labelButton = findViewById(R.id.adpBTNLabelPrinter);
        homeButton = findViewById(R.id.adpBTNHomePrinter);
        ticketButton = findViewById(R.id.adpBTNTicketPrinter);

        app.logging.BehaviourReporter behaviourReporter = new app.logging.BehaviourReporter(getApplicationContext());
        String functionId = getString(R.string.zFunctBhFuncLoad);
        // Records a load event for this screen; no printer settings, document or observation are
        // passed.
        behaviourReporter.collectBehaviour(null, getLocalClassName(), functionId, null, null);

        // Each listener is given this activity, so it can reach the intents and fields declared
        // above.
        labelListener = new UpdateListener(this);
        ticketListener = new PrintTicketClickListener(this);
        homeListener = new PrinterHomeInfoClickListener(this);

        ticketButton.setOnClickListener(ticketListener);
        homeButton.setOnClickListener(homeListener);
        labelButton.setOnClickListener(labelListener);

        // Any exception while reading the licence setting, such as a missing configuration value,
        // is logged through ErrorLogger with this class and the licence helper's names.
        try {

            Context appCntx = getApplicationContext();
            app.legacy.LegacyConfig appConfig = new app.legacy.LegacyConfig(appCntx);

            String niDoc = appCntx.getString(R.string.zConfigDistributorLicensed);
            String scLicensed = appConfig.getValue(niDoc);

            String yesLic = appCntx.getString(R.string.GeneralTrue);

            // The licence state is read, but its result is not used
            if (!scLicensed.equals(yesLic)) {
                appConfig.getValue(appCntx.getString(R.string.zConfigDistributorLicensed))
                        .equals(appCntx.getString(R.string.GeneralMaybe));
            }

        } catch (Exception licCheckError) {

            ErrorLogger.logError(
                licCheckError,
                new app.logging.ErrorReporter(getApplicationContext()),
                AddPrinterActivity.class.getSimpleName(),
                LicenseCheckHelper.class
                    .getSimpleName()
            );

        }

        app.ads.BannerAdView showBanner = new app.ads.BannerAdView(getApplicationContext());
        // The banner is placed in the lytMain layout.
        showBanner.showBanner((LinearLayout)findViewById(R.id.lytMain), null);

        printerHelper = new app.ads.AdManager(this, getApplicationContext());
        printerHelper.initAdsNow();

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

        case R.id.mnuMain:

            launchAndFinish(mainIntent);

            return true;

        case R.id.mnuLabel:

            launchAndFinish(labelIntent);

            return true;

        case R.id.mnuTools:

            launchAndFinish(toolsIntent);

            return true;

        case R.id.mnuAbout:

            launchAndFinish(aboutIntent);

            return true;

        case R.id.mnuSettings:

            launchAndFinish(settingsIntent);

            return true;

        case R.id.mnuQuit:

            finish();

            return true;

        case android.R.id.home:

            launchAndFinish(mainIntent);

            return true;

        default:

            return super.onOptionsItemSelected(item);

        }

    }
    
    @Override
    public void onBackPressed() {
    	// Back goes to the main screen through launchAndFinish instead of following the back
    	// stack.
    	launchAndFinish(mainIntent);
    }
    
    @Override
    public void onDestroy() {

        try {

            printerHelper.destroyAds();

        } catch (Exception e) {
            
            logger.reportError(AddPrinterActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
            
        }

        super.onDestroy();

    }
    
    /**
     * Tags the intent with the value "about" under the zPassOrigin key, starts it, then finishes
     * so this screen leaves the back stack.
     */
    public final void launchAndFinish(Intent i) {
        
        // mainIntent is null when the label matches neither app name; this screen then just closes.
        if (i == null) {
            finish();
            return;
        }

        i.putExtra(this.getString(R.string.zPassOrigin), "about");
        startActivity(i);
        
        finish();
        
    }
    
}

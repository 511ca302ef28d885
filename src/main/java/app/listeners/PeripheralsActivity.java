/*
 * Shows the peripherals screen with three entries: cutter, applicator and dispenser. Each entry
 * can be tapped on its image button or on the layout around it. onCreate builds the same custom
 * action bar as the cutter list screen, prepares the destination Intents and gives each entry one
 * listener shared by both of its views. All navigation goes through launchWithExtras, which
 * forwards selectedKey and the purchase lists and then finishes this activity. Ads start at the
 * end of onCreate and are released in onDestroy.
 */
package app.listeners;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class PeripheralsActivity extends AppCompatActivity
{
    /**
     * cutterListIntent opens SettingsSelectorActivity, while mainActivityIntent opens
     * CutterListActivity. mainIntent and aboutIntent stay null when the app label matches neither
     * known name.
     */
    public Intent cutterListIntent, applicatorListIntent, dispenserListIntent,
            mainActivityIntent, mainIntent, settingsIntent, toolsIntent, labelIntent, aboutIntent;
    public ImageButton cutterButton, applicatorButton, dispenserButton;
    public LinearLayout cutterLayout, applicatorLayout, dispenserLayout;
    /**
     * Each listener is shared by an entry's button and its layout, so tapping either view has the
     * same effect.
     */
    public View.OnClickListener cutterClickListener, applicatorClickListener, dispenserClickListener;
    public ErrorReporter logger;
    public AdManager adManager;
    public ArrayList<String> purchasesInapp, purchasesSubs;
    /**
     * Sent on as passingKey. Back and the up arrow clear it to the empty string before leaving.
     */
    public String selectedKey;

    @Override
    public void onBackPressed()
    {
        // Clearing first means a key set earlier is not carried into the settings selector.
        selectedKey = "";
        launchWithExtras(cutterListIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        logger = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_config_peripherals);
        // The casts expect ArrayList<String> values; a missing extra yields null, which is
        // forwarded as it is.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_ACPE_Title));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo = context2.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // The app name comes from labelRes when it is non-zero, otherwise from the non-localized
        // label. It chooses the logo below.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);
        if (appName.equals(getString(R.string.app_name_labels)))
            imgIcon.setImageResource(R.drawable.labels_logo);
        else if (appName.equals(getString(R.string.app_name_posters)))
            imgIcon.setImageResource(R.drawable.posters_logo);
        else
            imgIcon.setImageResource(R.drawable.logo_full_rvs);


        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(colorDrawable);
        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the arrow colour.
        backArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(backArrow);
        cutterButton = (ImageButton) findViewById(R.id.acpeBTNCutterList);
        applicatorButton = (ImageButton) findViewById(R.id.acpeBTNApplicatorList);
        dispenserButton = (ImageButton) findViewById(R.id.acpeBTNDispenserList);
        // Despite its name, this Intent opens SettingsSelectorActivity, the target of back and of
        // the up arrow.
        cutterListIntent = new Intent(this, SettingsSelectorActivity.class);
        applicatorListIntent = new Intent(this, ApplicatorsActivity.class);
        dispenserListIntent = new Intent(this, DispenserConfigActivity.class);
        mainActivityIntent = new Intent(this, CutterListActivity.class);
        context2 = getApplicationContext();
        applicationInfo = context2.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);
        // The main screen depends on the app name: PostersActivityMain or MainMenuActivity, or
        // null for any other name.
        if (appName.equals(getString(R.string.app_name_posters)))
            mainIntent = new Intent(context2, PostersActivityMain.class);
        else if (appName.equals(getString(R.string.app_name_labels)))
            mainIntent = new Intent(context2, MainMenuActivity.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        context2 = getApplicationContext();
        applicationInfo = context2.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);
        if (appName.equals(getString(R.string.app_name_posters)))
            aboutIntent = new Intent(context2, PostersActivityAbout.class);
        else if (appName.equals(getString(R.string.app_name_labels)))
            aboutIntent = new Intent(context2, AboutActivity.class);

        applicatorLayout = (LinearLayout) findViewById(R.id.acpeLytApplicator);
        cutterLayout = (LinearLayout) findViewById(R.id.acpeLytCutter);
        dispenserLayout = (LinearLayout) findViewById(R.id.acpeLytDispenser);
        // Each listener is built with this activity, which it receives as its only argument.
        cutterClickListener = new EditCutterClickListener(PeripheralsActivity.this);
        applicatorClickListener = new EditApplicatorClickListener(PeripheralsActivity.this);
        dispenserClickListener = new EditDispenserTitleClickListener(PeripheralsActivity.this);
        cutterButton.setOnClickListener(cutterClickListener);
        cutterLayout.setOnClickListener(cutterClickListener);
        applicatorButton.setOnClickListener(applicatorClickListener);
        applicatorLayout.setOnClickListener(applicatorClickListener);
        dispenserButton.setOnClickListener(dispenserClickListener);
        dispenserLayout.setOnClickListener(dispenserClickListener);
        // Any exception here is logged, and onCreate goes on to the ad setup.
        try
        {
            Context context = getApplicationContext();
            LegacyConfig leConfig = new LegacyConfig(context);
            // The results of these lookups are not used
            String isDistribLicensed = leConfig.getValue(context.getString(R.string.zConfigDistributorLicensed));
            if (!isDistribLicensed.equals(context.getString(R.string.GeneralTrue)))
            {
                leConfig.getValue(context.getString(R.string.zConfigDistributorLicensed))
                        .equals(context.getString(R.string.GeneralMaybe));
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()),
                    PeripheralsActivity.class.getSimpleName(),
                    EmptyPlaceholderOne.class.getSimpleName());
        }
        // Let's prepare the layout to show the ads
        BannerAdView bannerView = new BannerAdView(getApplicationContext());
        bannerView.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        // adManager is assigned only here. If onCreate fails earlier, the failing destroyAds call
        // in onDestroy is caught and logged.
        adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Each destination goes through launchWithExtras. Quit only finishes, and unknown ids go
        // to the superclass.
        switch (menuItem.getItemId())
        {
            case R.id.mnuMain:
                launchWithExtras(mainIntent);
                return true;
            case R.id.mnuLabel:
                launchWithExtras(labelIntent);
                return true;
            case R.id.mnuTools:
                launchWithExtras(toolsIntent);
                return true;
            case R.id.mnuAbout:
                launchWithExtras(aboutIntent);
                return true;
            case R.id.mnuSettings:
                launchWithExtras(settingsIntent);
                return true;
            case R.id.mnuQuit:
                finish();
                return true;
            case android.R.id.home:
                // The up arrow mirrors back: the key is cleared and the settings selector opens.
                selectedKey = "";
                launchWithExtras(cutterListIntent);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Ads are torn down before super.onDestroy. An exception from them is logged and not
            // rethrown.
            adManager.destroyAds();
        }
        catch (Exception e)
        {
            logger.reportError(PeripheralsActivity.class.getSimpleName(),
                    getString(R.string.GeneralQ),
                    e.getMessage());
        }
        super.onDestroy();
    }

    public final void launchWithExtras(Intent intent)
    {
        // Returns without starting anything or finishing, which happens when mainIntent or
        // aboutIntent is null.
        if (intent == null)
            return;
        // selectedKey is null if nothing has set it yet, and it is put in the Intent as it is.
        intent.putExtra("passingKey", selectedKey);
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);
        PeripheralsActivity.this.startActivity(intent);
        // Finishing after the start keeps this screen off the back stack.
        finish();
    }
}

/*
 * Builds the database-management selector screen. onCreate reads the two purchase lists and the
 * origin extra from the launching intent, styles the action bar with a logo chosen from the app's
 * label and prepares the navigation intents. It then fills four parallel lists that OptionsAdapter
 * shows as rows, and row clicks go to DatabaseItemClickListener. Options-menu, back-key and
 * home-arrow navigation run through launchWithPurchases, which forwards the purchase lists and
 * finishes this activity; mnuQuit only finishes. onDestroy releases the ads that onCreate started.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

// ========================================================
// AdminSelectorActivity — database management selector
// Inflates `activity_selector_customized.xml`, sets up the option list
// adapter, banner ads and navigation.
// ========================================================

public class AdminSelectorActivity extends AppCompatActivity {

    // UI state & helpers
    public ErrorReporter logger;
    /**
     * Created at the end of onCreate and torn down in onDestroy. It is still null if onCreate
     * threw before that point, and the catch in onDestroy absorbs that case.
     */
    public AdManager bannerHelper;
    public ListView optionsList;
    public String selectedValue;
    /**
     * Read from the intent under the zPassOrigin string resource key. It is null when absent, and
     * goBack handles that like any value other than ASM_MostUsed.
     */
    public String originAction;
    public AsyncTask<String, Integer, String> loadTask;

// Purchase helpers and session state
    public LicenseManager purchaseHelper;
    /**
     * Both purchase lists arrive as serializable extras and are handed to LicenseManager.
     * launchWithPurchases forwards them under the same keys, so they pass unchanged from screen to
     * screen; each is null if the launching intent lacked it.
     */
    public ArrayList<String> subscriptionPurchases;
    public ArrayList<String> inappPurchases;

// Option list models
    public ArrayList<String> menuTitles = new ArrayList<>();
    /**
     * menuTitles, menuSubtitles, menuIcons and menuEnabled are parallel: entry i of each describes
     * row i, so all four must hold the same number of entries.
     */
    public ArrayList<String> menuSubtitles = new ArrayList<>();
    public ArrayList<Integer> menuIcons = new ArrayList<>();
    public ArrayList<Boolean> menuEnabled = new ArrayList<>();

// Target intents
        public Intent homeIntent, productIntent, customerIntent, providerIntent, mainIntent, purchasesIntent, settingsIntent, labelIntent, toolsIntent, aboutIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that onDestroy can report a failure through it even if later steps in
        // onCreate throw.
        logger = new ErrorReporter(getApplicationContext());

        // The layout must be set before the findViewById lookups for the option list and lytMain.
        setContentView(R.layout.activity_selector_customized);

        // RECEIVE PASSING VARIABLES
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subscriptionPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        originAction = getIntent().getStringExtra(getString(R.string.zPassOrigin));

        // DECLARE GLOBALS
        purchaseHelper = new LicenseManager(getApplicationContext(), subscriptionPurchases, inappPurchases);

        // Prepare Action bar
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so every action bar
        // call here is guarded.
        if (ab != null)
            FlagSetter.applyFlags(ab, true, true, false);

        // Prepare Action bar layout
        LayoutInflater inflatorAction = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewActionBar;
        // If no inflater is available, the custom view is null and setCustomView below receives
        // null.
        if (inflatorAction != null) {
            viewActionBar = inflatorAction.inflate(R.layout.action_bar_customized, null);
        } else
            viewActionBar = null;

        if (ab != null)
            ab.setCustomView(viewActionBar);
        // The title and logo views are looked up through the activity after setCustomView has
        // attached the inflated bar layout.
        TextView txtTitle = findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.ACTIVITY_ADM_Title));
        ImageView imgBarLogo = findViewById(R.id.action_bar_imgIcon);

        // Set the app logo based on the current flavour/app variant
        Context c = getApplicationContext();
        ApplicationInfo ai = c.getApplicationInfo();
        // The app label comes from labelRes when it is nonzero and from nonLocalizedLabel when it
        // is 0. That label then selects the logo: labels_logo, posters_logo, or logo_full_rvs for
        // any other name.
        String sAppName = ai.labelRes == 0 ? ai.nonLocalizedLabel.toString() : c.getString(ai.labelRes);

        if (sAppName.equals(c.getString(R.string.app_name_labels))) {
            imgBarLogo.setImageResource(R.drawable.labels_logo);
        } else if (sAppName.equals(c.getString(R.string.app_name_posters))) {
            imgBarLogo.setImageResource(R.drawable.posters_logo);
        } else {
            imgBarLogo.setImageResource(R.drawable.logo_full_rvs);
        }

        // Set the ActionBar background color
        if (ab != null)
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));

        // The back arrow is tinted with MULTIPLY, so each pixel is multiplied by
        // ble_actionbar_button_arrowcolor before it becomes the up indicator.
        Drawable indicator = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        indicator.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (ab != null)
            ab.setHomeAsUpIndicator(indicator);

        Context ctx = this.getApplicationContext();
        String str = getResources().getString(R.string.app_name_labels);
        String str2 = getResources().getString(R.string.app_name_posters);
        String strAppName = ctx.getApplicationInfo().labelRes == 0 ? ctx.getApplicationInfo().nonLocalizedLabel.toString() : ctx.getString(ctx.getApplicationInfo().labelRes);
        if (strAppName.equals(str)) {
            Intent tmpIntent2 = new Intent(ctx, MainMenuActivity.class);

        }
        if (strAppName.equals(str2)) {
            Intent tmpIntent2 = new Intent(ctx, PostersActivityMain.class);

        }

        Context c2 = getApplicationContext();
        String str3 = c2.getString(R.string.app_name_labels);
        String str4 = c2.getString(R.string.app_name_posters);
        String strAppName2 = c2.getApplicationInfo().labelRes == 0 ? c2.getApplicationInfo().nonLocalizedLabel.toString() : c2.getString(c2.getApplicationInfo().labelRes);
        Intent hIntent2 = null;
        if (strAppName2.equals(str3))
            hIntent2 = new Intent(c2, MainMenuActivity.class);
        if (strAppName2.equals(str4))
            hIntent2 = new Intent(c2, PostersActivityMain.class);

        // mainIntent points to MainMenuActivity when the label equals app_name_labels and to
        // PostersActivityMain when it equals app_name_posters. It stays null for any other label.
        mainIntent = hIntent2;
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        Context c3 = getApplicationContext();
        String tools = c3.getString(R.string.app_name_labels);
        String funct = c3.getString(R.string.app_name_posters);
        String strAppName3 = c3.getApplicationInfo().labelRes == 0 ? c3.getApplicationInfo().nonLocalizedLabel.toString() : c3.getString(c3.getApplicationInfo().labelRes);
        Intent aboutIntent3 = null;
        if (strAppName3.equals(tools))
            aboutIntent3 = new Intent(c3, AboutActivity.class);
        if (strAppName3.equals(funct))
            aboutIntent3 = new Intent(c3, PostersActivityAbout.class);

        // aboutIntent follows the same label rule, choosing AboutActivity or PostersActivityAbout,
        // and is null for other labels.
        aboutIntent = aboutIntent3;

        // Admin selector features Intents
        productIntent = new Intent(this, ProductEditorActivity.class);
        customerIntent = new Intent(this, CustomerEditActivity.class);
        providerIntent = new Intent(this, ActivityDatabaseEditorProvider.class);

        // Other Intents
        purchasesIntent = new Intent(this, ActivityPrinterOptions.class);
        homeIntent = new Intent(this, FunctionsActivity.class);

        // Fill the option list
        String textForAll = getString(R.string.GeneralDefault);
        this.menuTitles.clear();
        this.menuTitles.add(textForAll);
        this.menuTitles.add(getString(R.string.ACTIVITY_ADM_BTNManageProduct));
        this.menuTitles.add(textForAll);
        this.menuTitles.add(getString(R.string.ACTIVITY_ADM_BTNManageCustomer));
        this.menuTitles.add(textForAll);
        this.menuTitles.add(getString(R.string.ACTIVITY_ADM_BTNManageProvider));

        this.menuSubtitles.clear();
        this.menuSubtitles.add(getString(R.string.ACTIVITY_ADEP_TXTProduct));
        this.menuSubtitles.add("");
        this.menuSubtitles.add(getString(R.string.LIST_Values_DatabaseTableCustomers));
        this.menuSubtitles.add("");
        this.menuSubtitles.add(getString(R.string.LIST_Values_DatabaseTableProviders));
        this.menuSubtitles.add("");

        this.menuIcons.clear();
        this.menuIcons.add(R.drawable.icon_null);
        this.menuIcons.add(R.drawable.icon_product);
        this.menuIcons.add(R.drawable.icon_null);
        this.menuIcons.add(R.drawable.icon_customer);
        this.menuIcons.add(R.drawable.icon_null);
        this.menuIcons.add(R.drawable.icon_provider);

        this.menuEnabled.clear();
        this.menuEnabled.add(true);
        this.menuEnabled.add(false);
        this.menuEnabled.add(true);
        this.menuEnabled.add(false);
        this.menuEnabled.add(true);
        this.menuEnabled.add(false);

        // The adapter is given these same four lists.
        OptionsAdapter adapter = new OptionsAdapter(this, this.menuTitles, this.menuSubtitles, this.menuIcons, this.menuEnabled);
        this.optionsList = (ListView) findViewById(R.id.ascLSVOptions);
        this.optionsList.setAdapter(adapter);

        // Row clicks go to DatabaseItemClickListener, which receives this activity.
        this.optionsList.setOnItemClickListener(new DatabaseItemClickListener(this));

        // Check the distributor licence, then start the ads
        try {
            Context c4 = getApplicationContext();
            LegacyConfig userConfig0 = new LegacyConfig(c4);
            String manageLicence = userConfig0.getValue(c4.getString(R.string.zConfigDistributorLicensed));
            if (!manageLicence.equals(c4.getString(R.string.GeneralTrue))) {
                userConfig0.getValue(c4.getString(R.string.zConfigDistributorLicensed)).equals(c4.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            // Any exception while reading the distributor licence value is logged with this class
            // name and the enclosing method's name. The anonymous Object subclass exposes that
            // name through reflection as onCreate. The banner and ads below start either way.
            ErrorLogger.logError(e, new ErrorReporter(this.getApplicationContext()),
                    AdminSelectorActivity.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }
        BannerAdView builder = new BannerAdView(getApplicationContext());
        // The banner goes into lytMain before the AdManager kept in bannerHelper initialises ads.
        builder.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        bannerHelper = new AdManager(this, getApplicationContext());
        bannerHelper.initAdsNow();

    }

    /**
     * The back key goes through goBack, so leaving always starts another screen and finishes this
     * one instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {

            // Any exception here, including a null bannerHelper, is reported with the GeneralQ
            // string and its message, and super.onDestroy still runs.
            bannerHelper.destroyAds();

        } catch (Exception e) {

            logger.reportError(AdminSelectorActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());

        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        if (i == R.id.mnuMain) {
            launchWithPurchases(mainIntent);
            return true;

        }
        else if (i == R.id.mnuLabel) {
            launchWithPurchases(labelIntent);
            return true;

        }
        else if (i == R.id.mnuTools) {
            launchWithPurchases(toolsIntent);
            return true;

        }
        else if (i == R.id.mnuAbout) {
            launchWithPurchases(aboutIntent);
            return true;

        }
        else if (i == R.id.mnuSettings) {
            launchWithPurchases(settingsIntent);
            return true;

        }
        else if (i == R.id.mnuQuit) {
            finish();
            return true;

        }
        else if (i == android.R.id.home) {
            goBack();
            return true;

        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets passingKey to a null string and puts both purchase lists on the given intent, then
     * starts it and finishes this activity. The intent must not be null.
     */
    public final void launchWithPurchases(Intent in) {
        in.putExtra("passingKey", (String) null);
        in.putExtra("passPurchasesInapp", this.inappPurchases);
        in.putExtra("passPurchasesSubs", this.subscriptionPurchases);
        startActivity(in);
        finish();
    }

    /**
     * An originAction equal to the ASM_MostUsed string leads to mainIntent. Null or any other
     * value leads to homeIntent, which opens FunctionsActivity.
     */
    public void goBack() {
        if (originAction != null && originAction.equals(getString(R.string.ASM_MostUsed)))
            launchWithPurchases(mainIntent);
        else
            launchWithPurchases(homeIntent);

        finish();

    }

}

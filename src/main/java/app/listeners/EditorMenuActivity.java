/*
 * Hosts a four-action menu for variable lists (new, edit, delete and import) and the app-wide
 * navigation around it. onCreate reads the purchase lists and origin from the launching intent and
 * styles the action bar with an icon chosen from the application label. It then builds one intent
 * per destination, wires each action to a listener that receives this activity, and starts the
 * ads. Every navigation goes through launchActivity, which forwards passingKey, passingTitle and
 * both purchase lists and then finishes this screen. Back presses and the home arrow both end in
 * goBack, which picks the destination from origin.
 */
package app.listeners;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.database.ConfigDbHelper;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class EditorMenuActivity extends AppCompatActivity {
    //region Layout Declarations
    public LinearLayout layoutNew;
    public LinearLayout layoutEdit;
    public LinearLayout layoutDelete;
    public LinearLayout layoutImport;

    public ImageButton buttonNew;
    public ImageButton buttonEdit;
    public ImageButton buttonDelete;
    public ImageButton buttonImport;

    /**
     * Each listener is created once in onCreate and shared by an icon button and its surrounding
     * layout.
     */
    public View.OnClickListener newClickListener;
    public View.OnClickListener editClickListener;
    public View.OnClickListener importClickListener;
    public View.OnClickListener deleteClickListener;
    //endregion

    //region Other Declarations
    public LicenseManager purchaseManager;
    public ConfigDbHelper configDb;

    public ErrorReporter errorLogger;
    public AdManager adsManager;

    /**
     * Read from serializable extras and passed unchanged to LicenseManager and to every screen
     * started through launchActivity; either list is null when the launching intent carried no
     * such extra.
     */
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;
    public AsyncTask<String, Integer, String> task;

    //Intents
    public Intent firstIntent, secondIntent;
    public Intent mainIntent, toolsIntent;
    public Intent settingsIntent, labelIntent;
    public Intent aboutIntent, exportIntent;
    public Intent homeIntent;
    //endregion

    //region Variables, Strings and Titles
    public String origin;

    /**
     * passingTitle starts empty and passingKey starts null; nothing in this class assigns either,
     * and launchActivity forwards both under the keys passingTitle and passingKey.
     */
    public String passingTitle = "";
    public String passingKey;
    public String defaultSubtitle = "";
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_editor_menu);

        //----------------Getting passed data----------------//
        errorLogger = new ErrorReporter(getApplicationContext());
        // Unchecked casts; these are the same keys launchActivity uses when it starts the next
        // screen.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        // origin only decides where goBack leads; launchActivity does not forward it.
        origin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        // Built only after both lists have been read, so it sees whatever the intent supplied,
        // null included.
        purchaseManager = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);

        //----------------Action bar----------------//
        ActionBar ab = getSupportActionBar();
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        // The default title is hidden because the custom bar layout carries its own title text and
        // icon.
        ab.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        ab.setCustomView(mCustomView);
        // Looked up through the activity after setCustomView has attached the inflated bar layout.
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_ALEM_Title));

        ImageView iconActionBar = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo appInfo = null;
        String appName = "";

        appInfo = context.getApplicationInfo();
        int stringId = appInfo.labelRes;
        // A label resource id of 0 means the label is stored as plain text, so nonLocalizedLabel
        // is used instead of a string lookup.
        appName = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The generic logo is used unless the label equals one of the two app names; for example,
        // a label equal to app_name_posters gives posters_logo.
        int icon = R.drawable.logo_full_rvs;
        if(appName.equals(getString(R.string.app_name_labels))) icon = R.drawable.labels_logo;
        else if(appName.equals(getString(R.string.app_name_posters))) icon = R.drawable.posters_logo;
        iconActionBar.setImageResource(icon);

        //Custom back button.
        Drawable backBtn = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        ab.setBackgroundDrawable(backBtn);
        Drawable arrowBtn = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the stock back arrow with the configured arrow color before it becomes
        // the up indicator.
        arrowBtn.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        ab.setHomeAsUpIndicator(arrowBtn);

        //----------------Intents----------------//
        new Intent(EditorMenuActivity.this, ToolsMenuActivity.class);
        firstIntent = new Intent(EditorMenuActivity.this, VariableListActivity.class);
        secondIntent = new Intent(EditorMenuActivity.this, SelectorFilesActivity.class);
        // mainIntent and aboutIntent use the same label comparison as the icon; if the label
        // matches neither app name, both stay null.
        if(appName.equals(getString(R.string.app_name_labels))) mainIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
        if(appName.equals(getString(R.string.app_name_posters))) mainIntent = new Intent(getApplicationContext(), PostersActivityMain.class);
        toolsIntent = new Intent(EditorMenuActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(EditorMenuActivity.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(EditorMenuActivity.this, LabelSelectorActivity.class);
        if(appName.equals(getString(R.string.app_name_labels))) aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
        if(appName.equals(getString(R.string.app_name_posters))) aboutIntent = new Intent(getApplicationContext(), PostersActivityAbout.class);
        exportIntent = new Intent(EditorMenuActivity.this, ActivityPrinterOptions.class);
        homeIntent = new Intent(EditorMenuActivity.this, FunctionsActivity.class);

        //----------------Layout - General----------------//
        buttonNew = (ImageButton)findViewById(R.id.alemBTNNew);
        buttonEdit  = (ImageButton)findViewById(R.id.alemBTNEdit);
        buttonDelete  = (ImageButton)findViewById(R.id.alemBTNDelete);
        buttonImport  = (ImageButton)findViewById(R.id.alemBTNImport);

        layoutNew = (LinearLayout)findViewById(R.id.alemLYTNew);
        layoutEdit = (LinearLayout)findViewById(R.id.alemLYTEdit);
        layoutDelete  = (LinearLayout)findViewById(R.id.alemLYTDelete);
        layoutImport = (LinearLayout)findViewById(R.id.alemLYTImport);

        configDb = new ConfigDbHelper(getApplicationContext());
        // Import is hidden for the FTP and WinCentral storage values, and any other stored value
        // leaves it visible. The stored value must be non-null, because equals is called on it.
        String mode = configDb.getConfigValue("Storage");
        if(mode.equals(getResources().getString(R.string.LIST_Values_StorageModeFTP)) || mode.equals(getResources().getString(R.string.LIST_Values_StorageModeWinCentral))){
            layoutImport.setVisibility(View.GONE);
        }

        //----------------Layout - Listener declaration----------------//
        importClickListener = new ExportListsClickListener(this);
        newClickListener = new DetailClickListener(this);
        editClickListener = new EditVariableListClickListener(this);
        deleteClickListener = new DeleteVariableListClickListener(this);

        //----------------Layout - Listener assignment----------------//
        buttonNew.setOnClickListener(newClickListener);
        layoutNew.setOnClickListener(newClickListener);
        buttonEdit.setOnClickListener(editClickListener);
        layoutEdit.setOnClickListener(editClickListener);
        buttonDelete.setOnClickListener(deleteClickListener);
        layoutDelete.setOnClickListener(deleteClickListener);
        buttonImport.setOnClickListener(importClickListener);
        layoutImport.setOnClickListener(importClickListener);

        //Reads the distributor licence flag; the result is not used
        try {
            Context contextBis = getApplicationContext();
            LegacyConfig config = new LegacyConfig(contextBis);

            if(!config.getValue(contextBis.getString(R.string.zConfigDistributorLicensed)).equals(contextBis.getString(R.string.GeneralTrue))
                    && config.getValue(contextBis.getString(R.string.zConfigDistributorLicensed)).equals(contextBis.getString(R.string.GeneralMaybe))){
            }
        } catch (Exception e){
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), EditorMenuActivity.class.getSimpleName(),  MethodNameMarker.class.getSimpleName());
        }

        //----------------Show ads----------------//
        //Banners
        BannerAdView bannerManager = new BannerAdView(getApplicationContext());
        LinearLayout bannersLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        bannerManager.showBanner(bannersLayout, null);

        // Built with this activity as well as the application context, and torn down in onDestroy.
        adsManager = new AdManager(this, getApplicationContext());
        adsManager.initAdsNow();
    }

    @Override
    public void onBackPressed() {
        // A back press takes the same route as the action-bar up arrow.
        goBack();
    }
    //region Menu Inflation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items inflated here are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    //endregion

    //region Ads
    @Override
    public void onDestroy() {
        // super.onDestroy always runs after the ad teardown. A failure from destroyAds is reported
        // to errorLogger and not rethrown.
        try {
            adsManager.destroyAds();
        } catch (Exception e){
            errorLogger.reportError(EditorMenuActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }
    //endregion

    //region Menu Clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each destination item goes through launchActivity, which also finishes this screen;
        // mnuQuit finishes without starting anything.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.mnuMain) {
            launchActivity(mainIntent);
            return true;
        }
        if (id == R.id.mnuLabel) {
            launchActivity(labelIntent);
            return true;
        }
        if (id == R.id.mnuTools) {
            launchActivity(toolsIntent);
            return true;
        }
        if (id == R.id.mnuAbout) {
            launchActivity(aboutIntent);
            return true;
        }
        if (id == R.id.mnuSettings) {
            launchActivity(settingsIntent);
            return true;
        }
        if (id == R.id.mnuQuit) {
            finish();
            return true;
        }

        // The up arrow goes to goBack instead of a fixed parent screen, so its target depends on
        // origin.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Intent Management
    public final void launchActivity(Intent intent){
        // Extras are attached before startActivity. The purchase lists go under the same keys
        // onCreate reads them from, so a screen reading those keys receives the lists held here.
        intent.putExtra("passingKey", passingKey);
        intent.putExtra("passingTitle", passingTitle);
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(intent);
        // Finishing after every launch means this screen is never left under the one it opened;
        // coming back needs a fresh launch.
        finish();
    }
    public void goBack(){
        // A null origin is checked first and goes to homeIntent; only an origin equal to
        // ASM_MostUsed goes to mainIntent.
        if(origin != null && origin.equals(getString(R.string.ASM_MostUsed))){
            launchActivity(mainIntent);
            finish();
        }
        else{
            launchActivity(homeIntent);
        }
    }
    //endregion
}

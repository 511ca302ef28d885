package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.database.ConfigDbHelper;
import app.db.LabelFileManager;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Menu of the labels: new, edit, rename, duplicate, delete, samples and import. The rows come in
 * pairs (a header row, then the option), so the options sit at the odd positions 1 to 13 that
 * LabelMenuItemClickListener acts on. Every navigation leaves through launchAndFinish.
 */
public class LabelSelectorActivity extends AppCompatActivity {

    public ErrorReporter errorLogger;
    public BillingActivity purchaseHelper;
    public LicenseManager purchaseManager;
    public AdManager adHelper;

    public ListView optionsList;
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> subtitles = new ArrayList<>();
    public ArrayList<Integer> icons = new ArrayList<>();
    public ArrayList<Boolean> enabledFlags = new ArrayList<>();

    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;

    /** New labels start in the label properties; the other actions open the file selector. */
    public Intent homeIntent, doIntent, sampleIntent;
    public Intent mainIntent, toolsIntent, settingsIntent, labelsIntent, aboutIntent;

    public String passingKey;
    public String passingOrigin;
    /** Rename and duplicate are offered only when labels are kept in internal storage. */
    public boolean internalStorage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_customized);

        errorLogger = new ErrorReporter(getApplicationContext());
        purchaseHelper = new BillingActivity(getApplicationContext());
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        purchaseManager = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
        passingOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
            actionBar.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
        }
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_ASM_Button_EditLabels));
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        int icon = R.drawable.logo_full_rvs;
        if (appName.equals(getString(R.string.app_name_labels))) icon = R.drawable.labels_logo;
        else if (appName.equals(getString(R.string.app_name_posters))) icon = R.drawable.posters_logo;
        ((ImageView) findViewById(R.id.action_bar_imgIcon)).setImageResource(icon);
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
            Drawable arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
            actionBar.setHomeAsUpIndicator(arrow);
        }

        if (appName.equals(getString(R.string.app_name_labels))) {
            mainIntent = new Intent(context, MainMenuActivity.class);
            aboutIntent = new Intent(context, AboutActivity.class);
        }
        if (appName.equals(getString(R.string.app_name_posters))) {
            mainIntent = new Intent(context, PostersActivityMain.class);
            aboutIntent = new Intent(context, PostersActivityAbout.class);
        }
        homeIntent = new Intent(this, LabelPropertiesActivity.class);
        doIntent = new Intent(this, SelectorFilesActivity.class);
        sampleIntent = new Intent(this, ActivityPrinterOptions.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(this, LabelSelectorActivity.class);

        String storage = new ConfigDbHelper(context).getConfigValue("Storage");
        internalStorage = getString(R.string.LIST_Values_StorageModeInternal).equals(storage);

        String header = getString(R.string.GeneralDefault);
        addRow(header, getString(R.string.DIALOG_TIP_DesignLabel), R.drawable.icon_null, true);
        addRow(getString(R.string.DIALOG_TIP_DesignLabel), getString(R.string.DIALOG_TIP_DesignLabel), R.drawable.icon_design_lateralbar, false);
        addRow(header, getString(R.string.ACTIVITY_ASF_Title_Edit_Label), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_ASF_Title_Edit_Label), getString(R.string.ACTIVITY_ASM_Button_EditLabels), R.drawable.icon_lateralbar_edit, false);
        addRow(header, getString(R.string.ACTIVITY_ACL_Button_RenameLabel), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_ACL_Button_RenameLabel), getString(R.string.General_NewName), R.drawable.icon_lateralbar_change, false);
        addRow(header, getString(R.string.ACTIVITY_ACL_Button_DuplicateLabel), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_ACL_Button_DuplicateLabel), getString(R.string.ACTIVITY_ACL_Button_DuplicateLabel), R.drawable.icon_lateralbar_saveas, false);
        addRow(header, getString(R.string.ACTIVITY_ASF_Title_Delete_Label), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_ASF_Title_Delete_Label), getString(R.string.ACTIVITY_ASF_Title_Delete_Label), R.drawable.icon_warning, false);
        addRow(header, getString(R.string.ACTIVITY_ACL_Button_SampleLabels), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_ACL_Button_SampleLabels), getString(R.string.ACTIVITY_ACL_Button_SampleLabels), R.drawable.icon_lateralbar_labelsample, false);
        addRow(header, getString(R.string.ACTIVITY_AFM_ImportLabels), R.drawable.icon_null, true);
        addRow(getString(R.string.ACTIVITY_AFM_ImportLabels), getString(R.string.ACTIVITY_AFM_ImportLabelsDescription), R.drawable.icon_import_labels, false);

        optionsList = (ListView) findViewById(R.id.ascLSVOptions);
        optionsList.setAdapter(new OptionsAdapter(this, titles, subtitles, icons, enabledFlags));
        optionsList.setOnItemClickListener(new LabelMenuItemClickListener(this));

        new BannerAdView(getApplicationContext()).showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        adHelper = new AdManager(this, getApplicationContext());
        adHelper.initAdsNow();
    }

    /** Adds one row to the four parallel lists the adapter reads. */
    public final void addRow(String title, String subtitle, int icon, boolean enabled) {
        titles.add(title);
        subtitles.add(subtitle);
        icons.add(icon);
        enabledFlags.add(enabled);
    }

    @Override
    public void onBackPressed() {
        launchAndFinish(mainIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.mnuMain) intent = mainIntent;
        else if (id == R.id.mnuLabel) intent = labelsIntent;
        else if (id == R.id.mnuTools) intent = toolsIntent;
        else if (id == R.id.mnuAbout) intent = aboutIntent;
        else if (id == R.id.mnuSettings) intent = settingsIntent;
        else if (id == R.id.mnuQuit) {
            finish();
            return true;
        } else if (id == android.R.id.home) intent = mainIntent;
        else return super.onOptionsItemSelected(item);
        launchAndFinish(intent);
        return true;
    }

    /** Passes the chosen action, the origin and the purchase lists on, then closes this menu. */
    public final void launchAndFinish(Intent intent) {
        intent.putExtra("passingKey", passingKey);
        intent.putExtra("passingOrigin", passingOrigin);
        intent.putExtra(getString(R.string.zPassOrigin), passingOrigin);
        intent.putExtra("passPurchasesInapp", purchaseHelper.drainInAppPurchases());
        intent.putExtra("passPurchasesSubs", purchaseHelper.subscriptionPurchases);
        startActivity(intent);
        finish();
    }

    /** Request code 1 comes from StoragePermissionClickListener2: granted imports the labels. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LabelFileManager(getApplicationContext(), "GoLabel", null, null, null).importLabels();
        }
    }

    @Override
    public void onDestroy() {
        try {
            adHelper.destroyAds();
        } catch (Exception e) {
            errorLogger.reportError(LabelSelectorActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }
}

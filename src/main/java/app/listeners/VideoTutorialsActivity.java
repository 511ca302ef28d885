/*
 * Activity that lists video tutorials, grouped under header rows, with an ad banner, a right-hand
 * menu and a custom action bar. onCreate builds four parallel 25-entry lists and gives them to
 * OptionsAdapter, and HelpItemClickListener handles row taps. Every navigation, from the menu, the
 * home arrow or the back button, goes through launchWithExtras. That helper forwards the purchase
 * lists and the video and title fields and then finishes this activity. Which main and about
 * screens are used depends on the application label resolved at runtime.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;

import java.util.ArrayList;

public class VideoTutorialsActivity extends AppCompatActivity {
    /**
     * Topic text for each row. Rows 0, 6, 15, 19 and 22 hold an empty string because they are
     * header rows.
     */
    public ArrayList<String> helpTopics = new ArrayList<>();
    /**
     * Per-row flag that is true only at the header rows 0, 6, 15, 19 and 22, matching icon_null in
     * iconIds.
     */
    public ArrayList<Boolean> iconFlags = new ArrayList<>();
    /**
     * Per-row drawable: icon_null for the header rows and icon_video for every tutorial row.
     */
    public ArrayList<Integer> iconIds = new ArrayList<>();
    public Intent labelIntent;
    public Intent mainIntent;
    public ListView optionsList;
    /**
     * passingTitle and passingVideo are never assigned in this class. launchWithExtras forwards
     * them as they are, so they stay null unless other code sets them.
     */
    public String passingTitle;
    public String passingVideo;
    /**
     * The two purchase lists come from the incoming intent's extras and are passed on unchanged
     * with every launch. Each one is null if its extra was absent.
     */
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;
    public Intent settingsIntent;
    /**
     * Header text for each row. It is non-empty only at rows 0, 6, 15, 19 and 22, the same rows
     * where helpTopics is empty.
     */
    public ArrayList<String> settingsTopics = new ArrayList<>();
    public Intent tutorialIntent;
    public Intent backIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;
    public AdManager adManager;
    public ErrorReporter errorReporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_customized);
        this.errorReporter = new ErrorReporter(getApplicationContext());
        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, so every use of it in onCreate is guarded separately.
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = null;
        // If no inflater is available, customView stays null and the action bar is given a null
        // custom view.
        if (inflater != null) {
            customView = inflater.inflate(R.layout.action_bar_customized, null);
        }
        if (actionBar != null) {
            actionBar.setCustomView(customView);
        }
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.GeneralVideoTutorials));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        int labelRes = appInfo.labelRes;
        // A labelRes of 0 means the label is not a resource, so the non-localized label is used
        // instead. For example, a label equal to app_name_posters selects posters_logo. A label
        // matching neither app name selects logo_full_rvs.
        String name = labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
        imgIcon.setImageResource(name.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : name.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the stock back arrow with the configured arrow color, and the tinted
        // arrow is then used as the home indicator.
        arrowDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(arrowDrawable);
        }
        this.purchasesInapp = (ArrayList) getIntent().getSerializableExtra("passPurchasesInapp");
        this.purchasesSubs = (ArrayList) getIntent().getSerializableExtra("passPurchasesSubs");
        // The back button and the home arrow both lead to SupportActivity2 through this intent.
        this.backIntent = new Intent(this, SupportActivity2.class);
        Intent parentIntent = new Intent(this, ActivitySelectorOptions.class);
        Context context2 = getApplicationContext();
        ApplicationInfo appInfo2 = context2.getApplicationInfo();
        int labelRes2 = appInfo2.labelRes;
        String name2 = labelRes2 == 0 ? appInfo2.nonLocalizedLabel.toString() : context2.getString(labelRes2);
        // The main intent targets MainMenuActivity for the labels app and PostersActivityMain for
        // the posters app. For any other label it stays null.
        Intent labelsMain = name2.equals(context2.getString(R.string.app_name_labels)) ? new Intent(context2, MainMenuActivity.class) : null;
        this.mainIntent = name2.equals(context2.getString(R.string.app_name_posters)) ? new Intent(context2, PostersActivityMain.class) : labelsMain;
        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.labelIntent = new Intent(this, LabelSelectorActivity.class);
        Context context3 = getApplicationContext();
        ApplicationInfo appInfo3 = context3.getApplicationInfo();
        int labelRes3 = appInfo3.labelRes;
        String name3 = labelRes3 == 0 ? appInfo3.nonLocalizedLabel.toString() : context3.getString(labelRes3);
        // The about intent follows the same rule: AboutActivity for labels, PostersActivityAbout
        // for posters, and null otherwise.
        Intent labelsAbout = name3.equals(context3.getString(R.string.app_name_labels)) ? new Intent(context3, AboutActivity.class) : null;
        this.aboutIntent = name3.equals(context3.getString(R.string.app_name_posters)) ? new Intent(context3, PostersActivityAbout.class) : labelsAbout;
        // Every row intended for playback goes to VideoPlayerActivity through this intent.
        this.tutorialIntent = new Intent(this, VideoPlayerActivity.class);
        // Each list is cleared before it is filled, so it holds exactly 25 entries. The four lists
        // must stay aligned by index, so adding or removing a row means changing all four at the
        // same position.
        this.helpTopics.clear();
        this.helpTopics.add("");
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ConfigureEthernet));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ConfiguringBTClassic));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ConfigureBTLE));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ConfigureUSB));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_SerialOrParallel));
        this.helpTopics.add("");
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUseInputs));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUseDates));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUseFieldlinks));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUserCounters));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HousUseDatabaseVars));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUseListVars));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowUseRAP));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowSetGS1128));
        this.helpTopics.add("");
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ImportInapp));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ImportLists));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_ImportCustoms));
        this.helpTopics.add("");
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HOWFTP));
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_HowLAN));
        this.helpTopics.add("");
        this.helpTopics.add(getString(R.string.ACTIVITY_AVT_Tips));
        this.helpTopics.add(getString(R.string.GeneralPCTemplates));
        this.settingsTopics.clear();
        this.settingsTopics.add(getString(R.string.ACTIVITY_APP_TXTCommunication));
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add(getString(R.string.GeneralVariableSettings));
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add(getString(R.string.GeneralDataSource));
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add(getString(R.string.GeneralLabelsSharing));
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.settingsTopics.add(getString(R.string.LIST_Values_SupportRequestOther));
        this.settingsTopics.add("");
        this.settingsTopics.add("");
        this.iconIds.clear();
        this.iconIds.add(Integer.valueOf(R.drawable.icon_null));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_null));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_null));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_null));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_null));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_video));
        this.iconFlags.clear();
        this.iconFlags.add(Boolean.valueOf(true));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(true));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(true));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(true));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(true));
        this.iconFlags.add(Boolean.valueOf(false));
        this.iconFlags.add(Boolean.valueOf(false));
        // The adapter receives all four lists together and reads them by the same row index.
        OptionsAdapter adapter = new OptionsAdapter(this, this.helpTopics, this.settingsTopics, this.iconIds, this.iconFlags);
        this.optionsList = (ListView) findViewById(R.id.ascLSVOptions);
        this.optionsList.setAdapter(adapter);
        // Row taps go to HelpItemClickListener, which gets this activity and therefore its fields
        // and intents.
        this.optionsList.setOnItemClickListener(new HelpItemClickListener(this));
        // An exception while reading the distributor-license setting is logged with this class's
        // name and the OnCreateTag name, and onCreate goes on.
        try {
            Context applicationContext = getApplicationContext();
            LegacyConfig config = new LegacyConfig(applicationContext);
            if (!config.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralTrue)) && config.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralMaybe))) {
            }
        } catch (Exception exception) {
            ErrorLogger.logError(exception, new ErrorReporter(getApplicationContext()), VideoTutorialsActivity.class.getSimpleName(), OnCreateTag.class.getSimpleName());
        }
        // Ads are set up last, after the list is in place. onDestroy releases them again through
        // the same manager.
        this.adManager = new AdManager(this, getApplicationContext());
        this.adManager.initAdsNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent targetIntent;
        // Each menu entry picks an intent that is launched after the switch. Quit finishes without
        // launching anything, home behaves like the back button, and unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.mnuAbout:
                targetIntent = this.aboutIntent;
                break;
            case R.id.mnuLabel:
                targetIntent = this.labelIntent;
                break;
            case R.id.mnuMain:
                targetIntent = this.mainIntent;
                break;
            case R.id.mnuQuit:
                finish();
                return true;
            case R.id.mnuSettings:
                targetIntent = this.settingsIntent;
                break;
            case R.id.mnuTools:
                targetIntent = this.toolsIntent;
                break;
            case android.R.id.home:
                launchWithExtras(this.backIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        launchWithExtras(targetIntent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the activity stack. It starts SupportActivity2 with the usual extras
        // and finishes this activity.
        launchWithExtras(this.backIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {
            // If onCreate ended before adManager was assigned, the resulting exception is also
            // caught here. The error is reported with the GeneralQ string, and super.onDestroy
            // still runs.
            this.adManager.destroyAds();
        } catch (Exception exception) {
            this.errorReporter.reportError(VideoTutorialsActivity.class.getSimpleName(), getString(R.string.GeneralQ), exception.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Adds readAndPrint=true, the origin tag "videotutorials", the video and title fields and both
     * purchase lists to the given intent. It then starts the intent and finishes this activity, so
     * this screen is never left on the back stack. The intent must not be null, because putExtra
     * is called on it directly.
     */
    public final void launchWithExtras(Intent intent) {
        intent.putExtra("readAndPrint", true);
        intent.putExtra(getString(R.string.zPassOrigin), "videotutorials");
        intent.putExtra("passingVideo", this.passingVideo);
        intent.putExtra("passingTitle", this.passingTitle);
        intent.putExtra("passPurchasesInapp", this.purchasesInapp);
        intent.putExtra("passPurchasesSubs", this.purchasesSubs);
        startActivity(intent);
        finish();
    }
}

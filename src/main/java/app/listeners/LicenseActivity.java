/*
 * Screen that lists third-party licenses and offers menu navigation to the app's other screens.
 * onCreate styles the action bar and picks the logo and the main and about destinations from the
 * app's label. It then fills five parallel lists with six entries each and hands them to a
 * LicenseListAdapter on the options ListView. Back and the home arrow go to the about screen when
 * the starting intent carried the origin extra, and to the main screen otherwise. Each navigation
 * menu item starts its intent and finishes this screen.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.legacy.LegacyConfig;
import app.listoptions.LicenseListAdapter;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class LicenseActivity extends AppCompatActivity {

    /**
     * These destinations are built in onCreate and used by the menu and back handling, so they
     * stay null until onCreate has run.
     */
    public Intent aboutIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent labelIntent;
    public Intent settingsIntent;
    /**
     * Origin extra taken from the starting intent. When it is null, back and home go to mainIntent
     * instead of aboutIntent.
     */
    public String originExtra;
    /**
     * The five lists run in parallel and are filled in one shared order, so position i means the
     * same license in every list.
     */
    public ArrayList<String> licenseNames = new ArrayList<>();
    public ArrayList<String> licenseTypes = new ArrayList<>();
    public ArrayList<Integer> licenseIcons = new ArrayList<>();
    public ArrayList<Boolean> licenseChecked = new ArrayList<>();
    public ArrayList<String> licenseAuthors = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Same choice as the home arrow in onOptionsItemSelected, so both ways back lead to the
        // same place.
        Intent destinationIntent = originExtra == null ? this.mainIntent : this.aboutIntent;
        startActivity(destinationIntent);
        // finish removes this screen, so it is not left underneath the new one.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // getSupportActionBar() may return null, so every use of ab below is guarded.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            FlagSetter.applyFlags(ab, true, true, false);
        }
        // Inflated with a null parent; the action bar gives the view its layout params when
        // setCustomView attaches it.
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = li.inflate(R.layout.action_bar_customized, null);
        if (ab != null) {
            ab.setCustomView(customView);
        }
        TextView mainTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        mainTitle.setText(getString(R.string.GeneralLicenses));
        ImageView mainIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        int labelResId = appInfo.labelRes;
        // labelRes is 0 when the label is a literal string rather than a resource, so the name
        // then comes from nonLocalizedLabel.
        String appName = (labelResId == 0) ? appInfo.nonLocalizedLabel.toString() : appContext.getString(labelResId);
        // Default logo. An exact match of the app name against the labels or posters app name
        // swaps in that app's logo; for example, a name equal to app_name_posters gives
        // posters_logo.
        int logoResId = R.drawable.logo_full_rvs;
        if (appName.equals(appContext.getString(R.string.app_name_labels))) {
            logoResId = R.drawable.labels_logo;
        } else if (appName.equals(appContext.getString(R.string.app_name_posters))) {
            logoResId = R.drawable.posters_logo;
        }
        mainIcon.setImageResource(logoResId);
        if (ab != null) {
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }
        Drawable homeArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the arrow color before it is set as the up indicator.
        homeArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (ab != null) {
            ab.setHomeAsUpIndicator(homeArrow);
        }
        // Read here and then used by onBackPressed and the home arrow.
        this.originExtra = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        Context ctx1 = getApplicationContext();
        ApplicationInfo info1 = ctx1.getApplicationInfo();
        int resId1 = info1.labelRes;
        String appName1 = (resId1 == 0) ? info1.nonLocalizedLabel.toString() : ctx1.getString(resId1);
        // The app name is resolved again, the same way as above. Labels maps to MainMenuActivity
        // and posters to PostersActivityMain; a name matching neither leaves mainIntent null.
        Intent destination1 = appName1.equals(ctx1.getString(R.string.app_name_labels)) ? new Intent(ctx1, MainMenuActivity.class) : null;
        this.mainIntent = appName1.equals(ctx1.getString(R.string.app_name_posters)) ? new Intent(ctx1, PostersActivityMain.class) : destination1;
        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.labelIntent = new Intent(this, LabelSelectorActivity.class);
        Context ctx2 = getApplicationContext();
        ApplicationInfo info2 = ctx2.getApplicationInfo();
        int resId2 = info2.labelRes;
        String appName2 = (resId2 == 0) ? info2.nonLocalizedLabel.toString() : ctx2.getString(resId2);
        // Same rule for the about screen: AboutActivity for labels, PostersActivityAbout for
        // posters, and null otherwise.
        Intent destination2 = appName2.equals(ctx2.getString(R.string.app_name_labels)) ? new Intent(ctx2, AboutActivity.class) : null;
        this.aboutIntent = appName2.equals(ctx2.getString(R.string.app_name_posters)) ? new Intent(ctx2, PostersActivityAbout.class) : destination2;
        // Each list is cleared before it is filled, so it holds exactly six entries even if
        // onCreate runs again on this instance. A new license needs one entry in every list at the
        // same position.
        this.licenseNames.clear();
        this.licenseNames.add(getString(R.string.ACTIVITY_AL_LicenseYoutube));
        this.licenseNames.add(getString(R.string.ACTIVITY_AL_LicenseFTP));
        this.licenseNames.add(getString(R.string.AA_QRCodeLicense));
        this.licenseNames.add(getString(R.string.ACTIVITY_AL_LicenseZXing));
        this.licenseNames.add(getString(R.string.ACTIVITY_AL_LicenseBluetoothLeGatt));
        this.licenseNames.add(getString(R.string.ACTIVITY_AL_LicenseAmbilwarna));
        this.licenseTypes.clear();
        // Type order follows licenseNames: the third entry gets the QR license type and the other
        // five get Apache.
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseApache));
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseApache));
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseQR));
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseApache));
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseApache));
        this.licenseTypes.add(getString(R.string.ACTIVITY_AL_LicenseApache));
        this.licenseIcons.clear();
        this.licenseIcons.add(R.drawable.icon_null);
        this.licenseIcons.add(R.drawable.icon_null);
        this.licenseIcons.add(R.drawable.icon_null);
        this.licenseIcons.add(R.drawable.icon_null);
        this.licenseIcons.add(R.drawable.icon_null);
        this.licenseIcons.add(R.drawable.icon_null);
        // All six rows start unchecked.
        this.licenseChecked.clear();
        this.licenseChecked.add(false);
        this.licenseChecked.add(false);
        this.licenseChecked.add(false);
        this.licenseChecked.add(false);
        this.licenseChecked.add(false);
        this.licenseChecked.add(false);
        this.licenseAuthors.clear();
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorYoutube));
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorFTPClient));
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorQR));
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorZXing));
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorBTLE));
        this.licenseAuthors.add(getString(R.string.ACTIVITY_AL_AuthorAmbilwarna));
        // Built only after all five lists are filled, so it receives six entries in each.
        LicenseListAdapter adapter = new LicenseListAdapter(
                this,
                this.licenseNames,
                this.licenseTypes,
                this.licenseIcons,
                this.licenseChecked,
                this.licenseAuthors,
                false
        );
        ListView asLSVOptions = (ListView) findViewById(R.id.asLSVOptions);
        asLSVOptions.setAdapter(adapter);
        // Records a load event for this screen under its local class name.
        new BehaviourReporter(getApplicationContext())
                .collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
        // Reading the distributor-licensed config value may throw. The catch hands any exception
        // to ErrorLogger, so onCreate still finishes normally.
        try {
            Context configContext = getApplicationContext();
            LegacyConfig legacyConfig = new LegacyConfig(configContext);
            if (!legacyConfig.getValue(configContext.getString(R.string.zConfigDistributorLicensed))
                    .equals(configContext.getString(R.string.GeneralTrue))) {
                if (legacyConfig.getValue(configContext.getString(R.string.zConfigDistributorLicensed))
                        .equals(configContext.getString(R.string.GeneralMaybe))) {
                }
            }
        } catch (Exception e) {
            ErrorReporter errorReporter = new ErrorReporter(getApplicationContext());
            ErrorLogger.logError(e, errorReporter, LicenseActivity.class.getSimpleName(),
                    ToolsListActivity.class.getSimpleName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each navigation item starts its destination, finishes this screen and returns true to
        // mark the item as handled.
        int itemId = item.getItemId();
        if (itemId == R.id.mnuMain) {
            startActivity(mainIntent);
            finish();
            return true;
        }
        if (itemId == R.id.mnuLabel) {
            startActivity(labelIntent);
            finish();
            return true;
        }
        if (itemId == R.id.mnuTools) {
            startActivity(toolsIntent);
            finish();
            return true;
        }
        if (itemId == R.id.mnuAbout) {
            startActivity(aboutIntent);
            finish();
            return true;
        }
        if (itemId == R.id.mnuSettings) {
            startActivity(settingsIntent);
            finish();
            return true;
        }
        // Quit only finishes this screen and starts nothing.
        if (itemId == R.id.mnuQuit) {
            finish();
            return true;
        }
        // The action bar's home arrow follows the same origin rule as onBackPressed.
        if (itemId == android.R.id.home) {
            Intent destination = (originExtra == null) ? mainIntent : aboutIntent;
            startActivity(destination);
            finish();
            return true;
        }
        // Items not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose item ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}

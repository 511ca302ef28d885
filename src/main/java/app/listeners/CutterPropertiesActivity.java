/*
 * Screen for editing one cutter's settings. onCreate builds the action bar and reads the cutter,
 * its number, a key and two purchase lists from the incoming intent; when no cutter came in, it
 * loads one from the cuttersList table. It then shows six values in text views and attaches a
 * listener to each row. Those text views are the working copy: openScreen copies them into the
 * cutter, passes everything on to the next screen and finishes this one, while saveCutter writes
 * them to the database. Back and the up arrow save before leaving; the other menu items leave
 * without saving.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.database.CuttersDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.pelsavo.CutterConfig;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class CutterPropertiesActivity extends AppCompatActivity {

    /**
     * Tappable rows; onCreate gives each its own click listener that receives this activity.
     */
    public LinearLayout nameLayout;
    public LinearLayout modeLayout;
    public LinearLayout intervalLayout;
    public LinearLayout offsetLayout;
    public LinearLayout doubleCutLayout;
    public LinearLayout doubleCutOffsetLayout;

    public Button saveButton;
    public Button deleteButton;

    /**
     * Views holding the cutter's current values. openScreen and saveCutter read them back, so any
     * edit has to end up in these views to be kept; labelsNumberText holds the cutter's name.
     */
    public TextView labelsNumberText;
    public TextView cutterModeText;
    public TextView cutterIntervalText;
    public TextView cutterOffsetText;
    public TextView doubleCutText;
    public TextView doubleCutOffsetText;

    /**
     * Navigation targets built in onCreate. mainIntent and aboutIntent stay null when the app
     * label matches neither the labels name nor the posters name.
     */
    public Intent selectorIntent;
    public Intent backIntent;
    public Intent mainIntent;
    public Intent labelIntent;
    public Intent settingsIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;

    /**
     * The object being edited. It comes from the intent, from the database, or is a blank config
     * when neither supplies one.
     */
    public CutterConfig cutter;
    /**
     * Used as the InternalID lookup key in onCreate; saveCutter parses its characters after the
     * first six as the numeric row id.
     */
    public String cutterNumber;
    /**
     * Not used here except to be forwarded unchanged by openScreen, together with the two purchase
     * lists.
     */
    public String passingKey;
    public ArrayList<String> inappPurchases;
    public ArrayList<String> subsPurchases;
    public ErrorReporter errorLogger;
    public AdManager adManager;

    @Override
    public void onBackPressed() {
        // The save comes first so edits survive leaving. If saveCutter refuses, only a toast is
        // shown and navigation still goes ahead.
        saveCutter();
        openScreen(backIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_cutter);

        //initialize error helper
        errorLogger = new ErrorReporter(getApplicationContext());

        // Display the custom Action Bar
        ActionBar actionbar = getSupportActionBar();
        // Up-as-home makes the arrow arrive in onOptionsItemSelected as android.R.id.home; the
        // title is turned off because the custom view shows its own.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflator.inflate(R.layout.action_bar_customized, null);
        actionbar.setCustomView(customNav);
        TextView textView = (TextView) findViewById(R.id.action_bar_txtTitle);
        textView.setText(getString(R.string.ACTIVITY_APC_Title));

        // Pick the logo that matches the application label
        ImageView appIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        // The label comes from labelRes when one is set, otherwise from nonLocalizedLabel. A name
        // matching neither the labels name nor the posters name falls back to logo_full_rvs.
        final String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
        appIcon.setImageResource(appName.equals(appContext.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (appName.equals(appContext.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs));

        actionbar.setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the stock back arrow with the action bar arrow color before it is
        // installed as the up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionbar.setHomeAsUpIndicator(upArrow);

        // Get the content
        cutter = (CutterConfig)getIntent().getSerializableExtra("passingCutter");
        // These extras are whatever the previous screen attached; the casts below are unchecked,
        // so a list of another type would fail only when its elements are used.
        cutterNumber = getIntent().getStringExtra("passingCutterNumber");
        passingKey = getIntent().getStringExtra("passingKey");
        inappPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");

        saveButton = (Button) findViewById(R.id.apcBTNSave);
        deleteButton = (Button) findViewById(R.id.apcBTNDelete);

        nameLayout = (LinearLayout)findViewById(R.id.apcLYTCutterName);
        modeLayout = (LinearLayout)findViewById(R.id.apcLYTMode);
        intervalLayout = (LinearLayout)findViewById(R.id.apcLYTInterval);
        offsetLayout = (LinearLayout)findViewById(R.id.apcLYTOffset);
        doubleCutLayout = (LinearLayout)findViewById(R.id.apcLYTDblCut);
        doubleCutOffsetLayout = (LinearLayout)findViewById(R.id.apcLYTDblcutOffset);
        labelsNumberText = (TextView) findViewById(R.id.aplTXTNumberOfLabelsDefault);
        cutterModeText = (TextView) findViewById(R.id.apcTXTCutterModeDefault);
        cutterIntervalText = (TextView) findViewById(R.id.apcTXTCutterIntervalDefault);
        cutterOffsetText = (TextView) findViewById(R.id.apcTXTCutterOffsetDefault);
        doubleCutText = (TextView) findViewById(R.id.apcTXTCutterDoubleCutDefault);
        doubleCutOffsetText = (TextView) findViewById(R.id.apcTXTCutterDoubleCutOffsetDefault);

        // Create intents
        backIntent = new Intent(CutterPropertiesActivity.this, CutterListActivity.class);
        selectorIntent = new Intent(CutterPropertiesActivity.this, ActivitySelectorOptions.class);

        Context appContextToo = getApplicationContext();
        ApplicationInfo appInfoToo = appContextToo.getApplicationInfo();
        // The app label is worked out again in the same way as for the logo, here to choose the
        // main screen class.
        final String appNameToo = appInfoToo.labelRes == 0 ? appInfoToo.nonLocalizedLabel.toString() : appContextToo.getString(appInfoToo.labelRes);

        Intent labelsMainIntent = appNameToo.equals(appContextToo.getString(R.string.app_name_labels)) ? new Intent(appContextToo, MainMenuActivity.class) : null;
        // The posters name gives PostersActivityMain and the labels name gives MainMenuActivity.
        // With any other name, mainIntent is null.
        mainIntent = appNameToo.equals(appContextToo.getString(R.string.app_name_posters)) ? new Intent(appContextToo, PostersActivityMain.class) : labelsMainIntent;

        toolsIntent = new Intent(CutterPropertiesActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(CutterPropertiesActivity.this, SettingsSelectorActivity.class);
        labelIntent = new Intent(CutterPropertiesActivity.this, LabelSelectorActivity.class);

        Context appContextToooo = getApplicationContext();
        ApplicationInfo appInfoToooo = appContextToooo.getApplicationInfo();
        final String appNameToooo = appInfoToooo.labelRes == 0 ? appInfoToooo.nonLocalizedLabel.toString() : appContextToooo.getString(appInfoToooo.labelRes);

        Intent labelsAboutIntent = appNameToooo.equals(appContextToooo.getString(R.string.app_name_labels)) ? new Intent(appContextToooo, AboutActivity.class) : null;
        // Same rule as mainIntent: posters gives PostersActivityAbout, labels gives AboutActivity,
        // and any other name gives null.
        aboutIntent = appNameToooo.equals(appContextToooo.getString(R.string.app_name_posters)) ? new Intent(appContextToooo, PostersActivityAbout.class) : labelsAboutIntent;

        // Create cutter if not sent
        if (cutter == null) {
            // A blank config comes first, so a missing row or a failed query still leaves an
            // object, with every value null.
            cutter = new CutterConfig(null, null, null, null, null, null, null);
            CuttersDatabase database = new CuttersDatabase(getApplicationContext());
            String internalId = cutterNumber;
            CutterConfig queriedConfig;
            try {
                SQLiteDatabase readableDatabase = database.getReadableDatabase();
                // The internal id is bound as a parameter rather than pasted into the SQL text.
                Cursor cursor = readableDatabase.rawQuery("select * from cuttersList where InternalID=?;",
                        new String[]{String.valueOf(internalId)});
                // Columns 2 to 8 map in order to the seven constructor arguments, and columns 0
                // and 1 are skipped. With no matching row, moveToFirst is false and the result is
                // null.
                queriedConfig = cursor != null && cursor.moveToFirst()
                        ? new CutterConfig(cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), cursor.getString(8)) : null;
                cursor.close();
                readableDatabase.close();
            } catch (Exception ex) {
                // The error text has every GeneralQuoteSimple string replaced by GeneralPoint
                // before it is reported under the cutters class tag with the K code; the blank
                // config is then kept.
                database.errorLogger.reportError(database.context.getString(R.string.zClassDBPeripheralsCutters),
                        database.context.getString(R.string.GeneralK),
                        ex.getMessage().replace(database.context.getString(R.string.GeneralQuoteSimple),
                                database.context.getString(R.string.GeneralPoint)));
                queriedConfig = null;
            }
            if (queriedConfig != null) cutter = queriedConfig;
        }

        // Populate fields
        populateFields();

        // Set event handlers
        saveButton.setOnClickListener(new ActionClickListener2(this));
        // Each listener receives this activity, so it can read and change the fields and views
        // declared above.
        deleteButton.setOnClickListener(new LabelDeleteClickListener(this));
        nameLayout.setOnClickListener(new CutterNameClickListener(this));
        modeLayout.setOnClickListener(new CutterModeClickListener(this));
        intervalLayout.setOnClickListener(new CutterIntervalClickListener(this));
        offsetLayout.setOnClickListener(new CutterOffsetDialogClickListener(this));
        doubleCutLayout.setOnClickListener(new CutterDoubleCutClickListener(this));
        doubleCutOffsetLayout.setOnClickListener(new CutterOffsetClickListener(this));

        // Read the distributor licence setting
        try {
            Context licenseContext = getApplicationContext();
            LegacyConfig licenseConfig = new LegacyConfig(licenseContext);
            if (!licenseConfig.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed))
                    .equals(licenseContext.getString(R.string.GeneralTrue))) {
                licenseConfig.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed))
                        .equals(licenseContext.getString(R.string.GeneralMaybe));
            }
        } catch (Exception ex) {
            // The anonymous Object subclass exists only so that getEnclosingMethod can supply the
            // name of this method for the error log.
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), CutterPropertiesActivity.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        BannerAdView ads = new BannerAdView(getApplicationContext());
        // The banner is placed inside lytMain; the second argument is passed as null.
        ads.showBanner((LinearLayout) findViewById(R.id.lytMain), null);

        // Initialise ads
        adManager = new AdManager(this, getApplicationContext());
        // adManager is kept in a field so that onDestroy can release the ads.
        adManager.initAdsNow();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent launchIntent;
        // Navigation items only choose an intent here and share the openScreen call at the end;
        // quit and home return early, and unknown ids go to super.
        if (item.getItemId() == R.id.mnuMain) {
            launchIntent = mainIntent;
        } else if (item.getItemId() == R.id.mnuLabel) {
            launchIntent = labelIntent;
        } else if (item.getItemId() == R.id.mnuTools) {
            launchIntent = toolsIntent;
        } else if (item.getItemId() == R.id.mnuAbout) {
            launchIntent = aboutIntent;
        } else if (item.getItemId() == R.id.mnuSettings) {
            launchIntent = settingsIntent;
        } else if (item.getItemId() == R.id.mnuQuit) {
            // Close this activity
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // This is the only menu path that saves before leaving.
            saveCutter();
            openScreen(backIntent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        openScreen(launchIntent);
        return true;
    }

    /**
     * Copies the six text views into cutter, attaches the key, cutter, number and both purchase
     * lists as extras, starts the target and finishes this activity. Every transition in this file
     * goes through it, so the next screen gets the values currently on screen even when nothing
     * was saved.
     */
    public final void openScreen(Intent screen) {
        cutter.name = labelsNumberText.getText().toString();
        cutter.mode = cutterModeText.getText().toString();
        cutter.interval = cutterIntervalText.getText().toString();
        cutter.offset = cutterOffsetText.getText().toString();
        cutter.doubleCut = doubleCutText.getText().toString();
        cutter.doubleCutOffset = doubleCutOffsetText.getText().toString();

        screen.putExtra("passingKey", passingKey);
        screen.putExtra("passingCutter", cutter);
        screen.putExtra("passingCutterNumber", cutterNumber);

        screen.putExtra("passPurchasesInapp", inappPurchases);
        screen.putExtra("passPurchasesSubs", subsPurchases);

        startActivity(screen);
        finish();
    }

    /**
     * Mirror of the copy at the top of openScreen: each cutter value goes into its matching view.
     */
    public final void populateFields() {
        labelsNumberText.setText(cutter.name);
        cutterModeText.setText(cutter.mode);
        cutterIntervalText.setText(cutter.interval);
        cutterOffsetText.setText(cutter.offset);
        doubleCutText.setText(cutter.doubleCut);
        doubleCutOffsetText.setText(cutter.doubleCutOffset);
    }

    /**
     * Refuses to save while the name view still shows the default string, showing a required-data
     * toast instead. Otherwise it updates the cuttersList row with the six values, the key and the
     * enabled status.
     */
    public final void saveCutter() {
        String defaultString = getString(R.string.GeneralDefault);
        if (TextViewUtils.textEquals(labelsNumberText, defaultString)) {
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_CutterRequiredData), Toast.LENGTH_LONG).show();
        } else {
            CuttersDatabase database = new CuttersDatabase(getApplicationContext());
            // The expression equals cutterNumber.substring(6): e.g. ABCDEF12 gives 12. A key
            // shorter than six characters, or a non-numeric tail, throws here, outside the try,
            // before the database is opened.
            Integer internalID = Integer.parseInt(cutterNumber.substring(cutterNumber.length() - (cutterNumber.length() - 6), cutterNumber.length()));
            String internalKey = cutterNumber;
            String status = getString(R.string.LIST_Values_CutterStatusEnabled);
            String name = labelsNumberText.getText().toString();
            String mode = cutterModeText.getText().toString();
            String interval = cutterIntervalText.getText().toString();
            String offset = cutterOffsetText.getText().toString();
            String doubleCut = doubleCutText.getText().toString();
            String doubleCutOffset = doubleCutOffsetText.getText().toString();
            try {
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("InternalID", internalKey);
                values.put("Active", status);
                values.put("Name", name);
                values.put("Mode", mode);
                values.put("Interval", interval);
                values.put("Offset", offset);
                values.put("Doublecut", doubleCut);
                values.put("DoublecutOffset", doubleCutOffset);
                // The WHERE clause matches the id column with the parsed number, not InternalID;
                // update inserts nothing when no row matches.
                writableDatabase.update("cuttersList", values, "id = ? ",
                        new String[]{Integer.toString(internalID.intValue())});
                writableDatabase.close();
            } catch (Exception ex) {
                // Same error reporting as the load in onCreate, but with the M code.
                database.errorLogger.reportError(database.context.getString(R.string.zClassDBPeripheralsCutters),
                        database.context.getString(R.string.GeneralM),
                        ex.getMessage().replace(database.context.getString(R.string.GeneralQuoteSimple),
                                database.context.getString(R.string.GeneralPoint)));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        // The same right-hand action bar menu supplies the item ids handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {
            // If onCreate stopped before adManager was set, this throws; the error is reported
            // rather than raised, so super.onDestroy still runs.
            adManager.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(CutterPropertiesActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }
}

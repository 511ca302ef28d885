/*
 * Shows one applicator's name and mode for editing, taking the record from an intent extra or,
 * failing that, from the applicatorsList table looked up by its internal number. onCreate builds
 * the action bar, picks navigation intents by comparing the app's label with two string resources,
 * fills the two text views through showApplicator and wires the click listeners and ads. Leaving
 * by back or up runs saveApplicator, which writes the texts into the table row and then calls
 * openWithApplicator. That method copies the texts into the shared applicator object, forwards it
 * with the purchase lists as extras, and finishes this activity.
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

import app.ads.AdManager;
import app.ads.BannerAdView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.database.ApplicatorsDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterInfo;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class PropertiesApplicatorActivity extends AppCompatActivity {

    public String applicatorKey;
    /**
     * Comes from the "passingApplicator" extra or from the database; openWithApplicator overwrites
     * its name and mode with the on-screen text before forwarding it.
     */
    public PrinterInfo applicator;
    /**
     * Serves both as the InternalID query key in onCreate and, from its characters after the
     * tenth, as the numeric row id in saveApplicator.
     */
    public String applicatorNumber;
    /**
     * The two purchase lists are only read from the incoming intent and passed on unchanged by
     * openWithApplicator.
     */
    public ArrayList<String> purchasesSubs;
    public ArrayList<String> purchasesInapp;
    //Intent used to open other activities
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent aboutIntent;
    public Intent labelsIntent;
    //Ads
    public AdManager adsBanner;

    public Button saveButton;
    public Button deleteButton;
    public LinearLayout nameLayout;
    public LinearLayout modeLayout;
    public TextView nameText;
    public TextView modeText;
    public ErrorReporter errorLogger;

    //Intents
    public Intent applicatorListIntent;
    public Intent selectorOptionsIntent;
    public Intent mainIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_applicator);

        //ErrorLogger
        errorLogger = new ErrorReporter(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View abcLayout = inflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(abcLayout);

        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.ACTIVITY_APA_Title));

        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);

        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was set as a literal string, so nonLocalizedLabel is
        // used instead of a resource lookup; the result picks which logo is shown.
        String applicationName = 0 == stringId ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        if (applicationName.equals(context.getString(R.string.app_name_labels))) {
            imgIcon.setImageResource(R.drawable.labels_logo);
        } else if (applicationName.equals(context.getString(R.string.app_name_posters))) {
            imgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the configured colour while keeping its transparency.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        // These extra keys match the ones openWithApplicator writes, so the screens can pass the
        // same applicator back and forth.
        applicator = (PrinterInfo) getIntent().getSerializableExtra("passingApplicator");
        applicatorNumber = getIntent().getStringExtra("passingApplicatorNumber");
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        saveButton = (Button) findViewById(R.id.apaBTNSave);
        deleteButton = (Button) findViewById(R.id.apaBTNDel);

        nameLayout = (LinearLayout) findViewById(R.id.apaLYTApplicatorName);
        modeLayout = (LinearLayout) findViewById(R.id.apaLYTMode);

        nameText = (TextView) findViewById(R.id.apaTXTApplicatorNameDefault);
        modeText = (TextView) findViewById(R.id.apaTXTApplicatorModeDefault);

        applicatorListIntent = new Intent(PropertiesApplicatorActivity.this, PeripheralsActivity.class);
        selectorOptionsIntent = new Intent(PropertiesApplicatorActivity.this, ActivitySelectorOptions.class);

        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        String applicationName2 = 0 == stringId2 ? applicationInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);

        Intent intent = null;
        // If the app label matches neither string resource, mainIntent stays null, and
        // onOptionsItemSelected then hands mnuMain to the superclass.
        if (applicationName2.equals(context2.getString(R.string.app_name_labels))) {
            intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        }

        Intent intent3 = intent;
        if (applicationName2.equals(context2.getString(R.string.app_name_posters))) {
            intent3 = new Intent(getApplicationContext(), PostersActivityMain.class);
        }
        mainIntent = intent3;

        toolsIntent = new Intent(PropertiesApplicatorActivity.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(PropertiesApplicatorActivity.this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(PropertiesApplicatorActivity.this, LabelSelectorActivity.class);

        Context context3 = getApplicationContext();
        ApplicationInfo applicationInfo3 = context3.getApplicationInfo();
        int stringId3 = applicationInfo3.labelRes;
        String applicationName3 = 0 == stringId3 ? applicationInfo3.nonLocalizedLabel.toString() : context3.getString(stringId3);

        Intent intent4 = null;
        // The same label test chooses the about screen; a label matching neither resource leaves
        // aboutIntent null.
        if (applicationName3.equals(context3.getString(R.string.app_name_labels))) {
            intent4 = new Intent(getApplicationContext(), AboutActivity.class);
        }

        Intent intent5 = intent4;
        if (applicationName3.equals(context3.getString(R.string.app_name_posters))) {
            intent5 = new Intent(getApplicationContext(), PostersActivityAbout.class);
        }
        aboutIntent = intent5;

        // The extra is missing, so the record is looked up by applicatorNumber instead.
        if (applicator == null) {
            //If the key has been not set, the information can be taken from the database
            PrinterInfo applicator2;
            // Starts as an empty record with all three values null, so showApplicator still has an
            // object to read when no row is found.
            applicator = new PrinterInfo(null, null, null);
            //Recover applicators in database
            ApplicatorsDatabase dbHelper = new ApplicatorsDatabase(getApplicationContext()); //Open the database
            String passingInternalID = applicatorNumber;

            //Gets data for applicators from the database
            try {
                // Gets the data repository in read mode
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String selectQuery = "select * from applicatorsList where InternalID=?;";
                // The query is bound to a parameter, so the internal number is passed as an
                // argument and not joined into the SQL text.
                Cursor c = db.rawQuery(selectQuery, new String[]{passingInternalID});
                if (c != null && c.moveToFirst()) {   //In case the record exists in the database
                    // Reads columns by position (3, 2, 4), so this depends on the table keeping
                    // its column order.
                    applicator2 = new PrinterInfo(c.getString(3), c.getString(2), c.getString(4));
                } else {
                    applicator2 = null;
                }
                c.close();
                db.close();

            } catch (Exception ex) {
                // One resource string is replaced by another in the exception message before it is
                // reported under the database class name.
                dbHelper.errorLogger.reportError(dbHelper.context.getString(R.string.zClassDBPeripheralsApplicators), dbHelper.context.getString(R.string.GeneralM), ex.getMessage().replace(dbHelper.context.getString(R.string.GeneralQuoteSimple), dbHelper.context.getString(R.string.GeneralPoint)));
                applicator2 = null;
            }
            // Both the no-row case and the failure case keep the empty applicator created above.
            if (applicator2 != null) {
                applicator = applicator2;
            }
        }
        // Needs applicator to be non-null; a null name or mode leaves the default text.
        showApplicator();

        //Handler - Save data button
        saveButton.setOnClickListener(new ApplicatorSaveClickListener(this));
        //Handler - Delete data button
        deleteButton.setOnClickListener(new DeleteFieldClickListener3(this));
        //Handlers - Text fields
        nameLayout.setOnClickListener(new ApplicatorNameClickListener(this));
        modeLayout.setOnClickListener(new ApplicatorModeClickListener(this));

        //Check the distributor licence setting
        try {
            Context context4 = getApplicationContext();

            LegacyConfig config = new LegacyConfig(context4);

            if (!config.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralTrue))) {
                config.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralMaybe));
            }

        } catch (Exception ex) {
            // The enclosing method of the empty anonymous class gives the current method's name
            // (onCreate) for the log entry.
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), PropertiesApplicatorActivity.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        //Show banner ads
        BannerAdView lytMain = new BannerAdView(getApplicationContext());
        // Puts the banner into the lytMain container.
        lytMain.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        //Starts ads
        adsBanner = new AdManager(this, getApplicationContext());
        // Kept in a field so onDestroy can release the same ad instance.
        adsBanner.initAdsNow();
    }

    /* Specific functions */
    //
    //Launches a new activity using the data of the current one
    //
    public final void openWithApplicator(Intent openWithApplicatorIntent) {
        // The text views are the source of truth for edits, so they are copied into the object
        // before it is serialized into the intent.
        applicator.name = nameText.getText().toString();
        applicator.mode = modeText.getText().toString();

        openWithApplicatorIntent.putExtra("passingKey", applicatorKey);
        openWithApplicatorIntent.putExtra("passingApplicator", applicator);
        openWithApplicatorIntent.putExtra("passingApplicatorNumber", applicatorNumber);
        openWithApplicatorIntent.putExtra("passPurchasesInapp", purchasesInapp);
        openWithApplicatorIntent.putExtra("passPurchasesSubs", purchasesSubs);
        // finish() follows so this screen is taken off the back stack after handing off.
        startActivity(openWithApplicatorIntent);

        finish();
    }

    //Save the applicator data
    public void saveApplicator() {
        ApplicatorsDatabase dbHelper = new ApplicatorsDatabase(getApplicationContext()); //Open the database

        // The start index works out to length - (length - 10) = 10, so the characters after the
        // first ten are parsed as the row id; for example, a 12-character number ending in "37"
        // gives id 37. A number of ten characters or fewer makes this line throw before the try
        // block is reached.
        Integer tmpRecordID = Integer.parseInt(applicatorNumber.substring(applicatorNumber.length() - (applicatorNumber.length() - 10), applicatorNumber.length()));
        String passingInternalID = applicatorNumber;
        // Every save marks the row as enabled, whatever its earlier state.
        String passingActive = getString(R.string.LIST_Values_CutterStatusEnabled);
        String passingName = nameText.getText().toString();
        String passingModel = modeText.getText().toString();

        //Save data to the database
        try {
            // Gets the data repository in write mode
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("InternalID", passingInternalID);
            values.put("Active", passingActive);
            values.put("Name", passingName);
            values.put("Mode", passingModel);
            // Update the row of the applicator
            String whereClause = "id = ? ";
            String[] whereArgs = new String[]{Integer.toString(tmpRecordID)};
            // Matches on the parsed id and not on InternalID; if no row has that id, nothing
            // changes and no error is raised.
            db.update("applicatorsList", values, whereClause, whereArgs);
            db.close();

        } catch (Exception ex) {
            //Log the error in database
            dbHelper.errorLogger.reportError(dbHelper.context.getString(R.string.zClassDBPeripheralsApplicators), dbHelper.context.getString(R.string.GeneralO), ex.getMessage().replace(dbHelper.context.getString(R.string.GeneralQuoteSimple), dbHelper.context.getString(R.string.GeneralPoint)));
        }
        //Return to the applicators list
        openWithApplicator(applicatorListIntent);
    }

    //Show data
    public final void showApplicator() {
        // Null values leave the layout's default text in place, so an applicator not found in the
        // database shows the defaults.
        if (applicator.name != null) {
            nameText.setText(applicator.name.toString());
        }
        if (applicator.mode != null) {
            modeText.setText(applicator.mode.toString());
        }
    }

    //When the user press the back button
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back always saves and then opens the list screen
        // instead of simply popping this activity.
        saveApplicator();
    }

    //Overridden functions for the action bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Overridden function to destroy proper ads
    @Override
    public void onDestroy() {
        try {
            // Any exception here is caught and reported, so super.onDestroy still runs.
            adsBanner.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(PropertiesApplicatorActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.mnuMain) {
            intent = mainIntent;
        } else if (item.getItemId() == R.id.mnuLabel) {
            intent = labelsIntent;
        } else if (item.getItemId() == R.id.mnuTools) {
            intent = toolsIntent;
        } else if (item.getItemId() == R.id.mnuSettings) {
            intent = settingsIntent;
        } else if (item.getItemId() == R.id.mnuAbout) {
            intent = aboutIntent;
        } else if (item.getItemId() == R.id.mnuQuit) {
            // Quit closes this screen without saving the edited texts.
            finish();
            return true;
        } // Press on the up button successes
        else if (item.getItemId() == android.R.id.home) {
            // The up button behaves like back: it saves, then moves to the applicators list.
            saveApplicator();
            return true;
        }
        // Error, the button is not included in the list
        else {
            return super.onOptionsItemSelected(item);
        }
        // An intent is null here when onCreate's label test matched neither app name, so the item
        // goes to the default handling.
        if (intent == null) {
            return super.onOptionsItemSelected(item);
        }
        openWithApplicator(intent);

        return true;
    }
}

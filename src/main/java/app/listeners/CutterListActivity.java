/*
 * Shows a screen of sixteen cutter buttons, captioned from the cutters database, and moves the
 * user on to other screens. onCreate builds the custom action bar and prepares one Intent per
 * destination. It then reads cutter names and internal IDs from the database, fills the button
 * captions and attaches a separate listener object to each button, each given this activity. Back,
 * the up arrow and the menu items all go through launchWithExtras. That method forwards the
 * purchase lists received in the starting Intent and then finishes this activity, so these screens
 * replace one another instead of stacking. Ads start at the end of onCreate and are torn down in
 * onDestroy.
 */
package app.listeners;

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

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.database.CutterIdsPlaceholder;
import app.database.CuttersDatabase;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class CutterListActivity extends AppCompatActivity
{
    public ErrorReporter logger;
    public AdManager adManager;
    /**
     * Purchase lists read from the starting Intent under passPurchasesInapp and passPurchasesSubs.
     * They are null when those extras are absent, and launchWithExtras forwards them unchanged
     * under the same keys.
     */
    public ArrayList<String> purchasesInapp, purchasesSubs;
    /**
     * Buttons 1 to 16 map to the layout ids accBTNC1 to accBTNC16 and to positions 0 to 15 of the
     * cutter name list.
     */
    public Button cutterButton1, cutterButton2, cutterButton3, cutterButton4, cutterButton5, cutterButton6,
            cutterButton7, cutterButton8, cutterButton9, cutterButton10, cutterButton11, cutterButton12, cutterButton13,
            cutterButton14, cutterButton15, cutterButton16;
    /**
     * Sent on as passingCutterNumber. In this class its only assignment is in launchWithExtras,
     * which puts "Cutter" in front of whatever value it holds at that moment.
     */
    public String selectedCutter;

    /**
     * Built once in onCreate. mainIntent and aboutIntent stay null when the app label matches
     * neither the posters name nor the labels name.
     */
    public Intent applicatorIntent, mainIntent, settingsIntent, labelIntent, toolsIntent, aboutIntent, peripheralsIntent;

    @Override
    public void onBackPressed()
    {
        // Back does not just pop this screen: it opens the peripherals screen, and
        // launchWithExtras then finishes this activity.
        launchWithExtras(peripheralsIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        logger = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_config_cutters_list);
        // The unchecked casts expect the sender to have stored ArrayList<String> values.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        ActionBar actionBar = getSupportActionBar();
        // The title is hidden and a custom view is shown instead, so the title and icon below are
        // set through that view's widgets.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);
        // This lookup and the icon lookup below depend on setCustomView having run first, because
        // both views come from the action_bar_customized layout.
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_ACCL_Title));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo = context2.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // The app name is the label resource when labelRes is non-zero; otherwise it is the
        // non-localized label text.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);
        // Picks the labels logo for the labels app and the posters logo for the posters app. Any
        // other name gets the generic logo.
        if (appName.equals(getString(R.string.app_name_labels)))
            imgIcon.setImageResource(R.drawable.labels_logo);
        else if (appName.equals(getString(R.string.app_name_posters)))
            imgIcon.setImageResource(R.drawable.posters_logo);
        else
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(colorDrawable);
        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the arrow colour while keeping its shape.
        backArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(backArrow);

        ArrayList<String> cutterNames = new ArrayList<>(),
                cutterIDs = new ArrayList<>();
        CuttersDatabase cutterDB = new CuttersDatabase(getApplicationContext());

        peripheralsIntent = new Intent(this, PeripheralsActivity.class);
        applicatorIntent = new Intent(this, CutterPropertiesActivity.class);
        // Repeats the app-name lookup. The main screen is PostersActivityMain for posters and
        // MainMenuActivity for labels; any other name leaves mainIntent null.
        context2 = getApplicationContext();
        applicationInfo = context2.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);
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

        cutterButton1 = (Button) findViewById(R.id.accBTNC1);
        cutterButton2 = (Button) findViewById(R.id.accBTNC2);
        cutterButton3 = (Button) findViewById(R.id.accBTNC3);
        cutterButton4 = (Button) findViewById(R.id.accBTNC4);
        cutterButton5 = (Button) findViewById(R.id.accBTNC5);
        cutterButton6 = (Button) findViewById(R.id.accBTNC6);
        cutterButton7 = (Button) findViewById(R.id.accBTNC7);
        cutterButton8 = (Button) findViewById(R.id.accBTNC8);
        cutterButton9 = (Button) findViewById(R.id.accBTNC9);
        cutterButton10 = (Button) findViewById(R.id.accBTNC10);
        cutterButton11 = (Button) findViewById(R.id.accBTNC11);
        cutterButton12 = (Button) findViewById(R.id.accBTNC12);
        cutterButton13 = (Button) findViewById(R.id.accBTNC13);
        cutterButton14 = (Button) findViewById(R.id.accBTNC14);
        cutterButton15 = (Button) findViewById(R.id.accBTNC15);
        cutterButton16 = (Button) findViewById(R.id.accBTNC16);
        // Replaces the empty list created above with the names from the database. Positions 0 to
        // 15 supply the captions of the sixteen buttons.
        cutterNames = cutterDB.getCutterNames();

        // Reads the internal IDs of the first 30 cutters; rows that cannot be read get a default ID
        try
        {
            SQLiteDatabase db = cutterDB.getReadableDatabase();
            // Reads the InternalID column of every row in cuttersList. The loop below always runs
            // 30 times, however many rows there are.
            Cursor cursor = db.rawQuery("select InternalID from cuttersList;", null);
            // The result of moveToFirst is not checked. On an empty table the first getString
            // throws, and the inner catch handles it.
            cursor.moveToFirst();
            for (int i = 0; i < 30; i++)
            {
                try
                {
                    // Once the cursor is past the last row, getString throws. The inner catch then
                    // adds a default ID, so cutterIDs holds 30 entries whenever the query itself
                    // succeeds.
                    cutterIDs.add(cursor.getString(0));
                }
                catch (RuntimeException ex)
                {
                    cutterDB.errorLogger.reportError(CuttersDatabase.class.getSimpleName(),
                            CutterIdsPlaceholder.class.getSimpleName(),
                            ex.getMessage());
                    // The default ID counts from 1: i = 0 gives "Cutter1". With 12 rows, positions
                    // 12 to 29 get Cutter13 to Cutter30.
                    cutterIDs.add("Cutter" + Integer.toString(i + 1));
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        catch (Exception ex)
        {
            // Reached only if opening the database or running the query fails. Before reporting,
            // the message has each occurrence of one resource string replaced with another.
            cutterDB.errorLogger.reportError(cutterDB.context.getString(R.string.zClassDBPeripheralsCutters),
                    cutterDB.context.getString(R.string.GeneralJ),
                    ex.getMessage().replace(cutterDB.context.getString(R.string.GeneralQuoteSimple),
                            cutterDB.context.getString(R.string.GeneralPoint)));
        }
        // Only the first 16 names can appear, because indices 16 and above match no button. A name
        // equal to "-" leaves that button with its layout caption.
        if (cutterNames.size() >= 1)
        {
            // Example: names ["A", "-", "C"] set button 1 to A, leave button 2 as it is in the
            // layout and set button 3 to C.
            for (int i = 0; i < cutterNames.size(); i++)
            {
                if (!cutterNames.get(i).equals("-"))
                {
                    if (i == 0)
                        cutterButton1.setText(cutterNames.get(i));
                    if (i == 1)
                        cutterButton2.setText(cutterNames.get(i));
                    if (i == 2)
                        cutterButton3.setText(cutterNames.get(i));
                    if (i == 3)
                        cutterButton4.setText(cutterNames.get(i));
                    if (i == 4)
                        cutterButton5.setText(cutterNames.get(i));
                    if (i == 5)
                        cutterButton6.setText(cutterNames.get(i));
                    if (i == 6)
                        cutterButton7.setText(cutterNames.get(i));
                    if (i == 7)
                        cutterButton8.setText(cutterNames.get(i));
                    if (i == 8)
                        cutterButton9.setText(cutterNames.get(i));
                    if (i == 9)
                        cutterButton10.setText(cutterNames.get(i));
                    if (i == 10)
                        cutterButton11.setText(cutterNames.get(i));
                    if (i == 11)
                        cutterButton12.setText(cutterNames.get(i));
                    if (i == 12)
                        cutterButton13.setText(cutterNames.get(i));
                    if (i == 13)
                        cutterButton14.setText(cutterNames.get(i));
                    if (i == 14)
                        cutterButton15.setText(cutterNames.get(i));
                    if (i == 15)
                        cutterButton16.setText(cutterNames.get(i));
                }
            }
        }
        // Each button gets its own listener class, built with this activity.
        cutterButton1.setOnClickListener(new Option1ClickListener(this));
        cutterButton2.setOnClickListener(new Value2ClickListener(this));
        cutterButton3.setOnClickListener(new OptionThreeClickListener(this));
        cutterButton4.setOnClickListener(new StateFourClickListener(this));
        cutterButton5.setOnClickListener(new ModeFiveClickListener(this));
        cutterButton6.setOnClickListener(new Option6ClickListener(this));
        cutterButton7.setOnClickListener(new ModeSevenClickListener(this));
        cutterButton8.setOnClickListener(new SetValueEightClickListener(this));
        cutterButton9.setOnClickListener(new SetValueNineClickListener(this));
        cutterButton10.setOnClickListener(new ModeClickListener(this));
        cutterButton11.setOnClickListener(new ConfigurationModeClickListener(this));
        cutterButton12.setOnClickListener(new FontSize12ClickListener(this));
        cutterButton13.setOnClickListener(new PresetValue13Listener(this));
        cutterButton14.setOnClickListener(new DigitFourteenClickListener(this));
        cutterButton15.setOnClickListener(new Preset15ClickListener(this));
        cutterButton16.setOnClickListener(new OwnerSettingClickListener16(this));
        // Any exception here is logged and does not stop onCreate, so the ad setup below still
        // runs.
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
                    CutterListActivity.class.getSimpleName(),
                    EmptyPlaceholder.class.getSimpleName());
        }
        // The banner goes into lytMain. adManager is created after it; if onCreate fails before
        // this point, adManager stays null and the exception it causes in onDestroy is caught and
        // logged there.
        BannerAdView bannerView = new BannerAdView(getApplicationContext());
        bannerView.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
        adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Every destination goes through launchWithExtras, which forwards the extras and finishes
        // this screen. Quit only finishes, and unknown ids go to the superclass.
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
            // The up arrow behaves like back and opens the peripherals screen.
            case android.R.id.home:
                launchWithExtras(peripheralsIntent);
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
        // Uses the same right-hand menu resource as the peripherals screen, so both screens handle
        // the same item ids.
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        // Ads are torn down before super.onDestroy. An exception from the teardown is logged here
        // and not rethrown.
        try
        {
            adManager.destroyAds();
        }
        catch (Exception e)
        {
            logger.reportError(CutterListActivity.class.getSimpleName(),
                    getString(R.string.GeneralQ),
                    e.getMessage());
        }
        super.onDestroy();
    }

    public final void launchWithExtras(Intent intent)
    {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (intent == null) {
            return;
        }
        // Each call puts "Cutter" in front of the stored value and writes it back into the field,
        // so "3" becomes "Cutter3".
        selectedCutter = "Cutter" + selectedCutter;
        intent.putExtra("passingCutterNumber", selectedCutter);
        // Marks the selection as a normal one for the screen being opened.
        intent.putExtra("passingOrigin", "normalSelection");
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);
        CutterListActivity.this.startActivity(intent);
        // Finishing right after starting the next screen keeps this one off the back stack.
        finish();
    }
}

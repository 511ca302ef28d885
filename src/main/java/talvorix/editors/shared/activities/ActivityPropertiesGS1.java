/*
 * An Android screen that edits five rows of GS1 barcode settings, each row made of an identifier,
 * a variable type, a key and a resolved value held in TextViews. onCreate reads the barcode,
 * document and navigation keys from the incoming intent. It fills the rows from the barcode's
 * ColorPalette, recomputes the resolved values with BarcodeEncoder2, then acts on the passed key
 * by forwarding to a selector or opening the editor that fits a row's variable type. Edits land in
 * the views, and collectFields rebuilds a ColorPalette from them and attaches it to the barcode.
 * Each move to another screen goes through startWithExtras, which collects the fields, copies the
 * state into the next intent and finishes this instance, so the state survives only as intent
 * extras.
 */
package talvorix.editors.shared.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.ColorPalette;
import app.model.Document2;
import app.model.Gs1Identifier;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import talvorix.posters.R;

import java.util.ArrayList;

import app.listeners.ActivityBackClickListener;
import app.listeners.ClearFieldsClickListener2;
import app.listeners.ClearFieldsClickListener3;
import app.listeners.ClearFieldsClickListener4;
import app.listeners.ClearFieldsListener;
import app.listeners.ErrorLogger;
import app.listeners.GS1ModeClickListener;
import app.listeners.GS1IA5ClickListener;
import app.listeners.GS1IA5ClickListener2;
import app.listeners.GS1VarTypeClickListener;
import app.listeners.GS1VarTypeClickListener2;
import app.listeners.GS1VarTypeClickListener3;
import app.listeners.Gs1ClearListener;
import app.listeners.Gs1ClickListener;
import app.listeners.Gs1ClickListener2;
import app.listeners.Gs1IA2ClickListener;
import app.listeners.Gs1IA3ClickListener;
import app.listeners.Gs1PropertiesClickListener;
import app.listeners.Gs1ToggleListener;
import app.listeners.Gs1TypeClickListener;
import app.listeners.MainMenuActivity;
import app.listeners.PropertiesClickListener;
import app.listeners.PropertiesGS1ClickListener;
import app.listeners.PropertiesSaveClickListener;
import app.listeners.ActivityPropertiesClickListener;
import app.listeners.GS1ClickListener;
import app.listeners.SelectGS1VarTypeClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ShowPropertiesClickListener;
import app.listeners.AboutActivity;
import app.listeners.LabelSelectorActivity;
import app.listeners.TextCopier;
import app.listeners.TextViewUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableDateOffsetActivity;
import app.listeners.VariableFieldLinkActivity;
import app.listeners.ResourceStringMatcher2;

/**
 * The class keeps no saved-instance state of its own; whatever must outlive this screen is written
 * into the next intent by startWithExtras, and whatever it needs is read back from the intent in
 * onCreate.
 */
public class ActivityPropertiesGS1 extends AppCompatActivity {

    // Constants
    public static final int defaultFlag = 0;

    // Intent
    public Intent barcodeIntent;
    /**
     * Reused for several purposes: the key field sent with it tells the selector what is being
     * chosen, such as a row's variable type ("GS1IA1VarType") or a date-time format
     * ("variableDateTimeIA1").
     */
    public Intent selectorIntent;
    public Intent counterIntent;
    public Intent fieldLinkIntent;
    public Intent databaseIntent;
    public Intent dateOffsetIntent;
    /**
     * Set in onCreate only when the application label equals the labels or the posters app name;
     * the main menu item hands it to startWithExtras.
     */
    public Intent postersIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelsIntent;
    /**
     * Chosen the same way as postersIntent, by comparing the application label with the two app
     * names; used by the About menu item.
     */
    public Intent aboutIntent;
    public Intent selectorDescriptionsIntent;

    //Create Listeners
    public View.OnClickListener saveListener;          // Handles Save button
    public View.OnClickListener ia1Listener;           // Handles apgs1IA1 TextViews
    public View.OnClickListener ia2Listener;           // Handles apgs1IA2 TextViews
    public View.OnClickListener ia3Listener;           // Handles apgs1IA3 TextViews
    public View.OnClickListener ia4Listener;           // Handles apgs1IA4 TextViews
    public View.OnClickListener ia5Listener;           // Handles apgs1IA5 TextViews
    public View.OnClickListener dataSource1Listener;   // Handles IA1 data source TextViews
    public View.OnClickListener dataSource2Listener;   // Handles IA2 data source TextViews
    public View.OnClickListener dataSource3Listener;   // Handles IA3 data source TextViews
    public View.OnClickListener dataSource4Listener;   // Handles IA4 data source TextViews
    public View.OnClickListener dataSource5Listener;   // Handles IA5 data source TextViews
    public View.OnClickListener dataSourceKey1Listener;   // Handles IA1 data source key TextViews
    public View.OnClickListener dataSourceKey2Listener;   // Handles IA2 data source key TextViews
    public View.OnClickListener dataSourceKey3Listener;   // Handles IA3 data source key TextViews
    public View.OnClickListener dataSourceKey4Listener;   // Handles IA4 data source key TextViews
    public View.OnClickListener dataSourceKey5Listener;   // Handles IA5 data source key TextViews
    /**
     * One clear listener per row, wired only to that row's delete button; each is built with this
     * activity as its argument.
     */
    public View.OnClickListener deleteListener1;
    public View.OnClickListener deleteListener2;
    public View.OnClickListener deleteListener3;
    public View.OnClickListener deleteListener4;
    public View.OnClickListener deleteListener5;
    public View.OnClickListener resolved1Listener;           // Handles apgs1TXTIA1ResolvedText
    public View.OnClickListener resolved2Listener;           // Handles apgs1TXTIA2ResolvedText
    public View.OnClickListener resolved3Listener;           // Handles apgs1TXTIA3ResolvedText
    public View.OnClickListener resolved4Listener;           // Handles apgs1TXTIA4ResolvedText
    public View.OnClickListener ia4ListenerLeft;             // Handles apgs1TXTIA5ResolvedText

    //Create widgets
    public Button saveButton;
    /**
     * Delete buttons, one per row, in the same 1 to 5 order as the TextView groups below.
     */
    public Button deleteButton1, deleteButton2, deleteButton3, deleteButton4, deleteButton5;
    /**
     * Each row N has a caption view (iaNText) and a value view (selectedIaNText); onCreate gives
     * both the same listener, so tapping either has the same effect.
     */
    public TextView ia1Text, ia2Text, ia3Text, ia4Text, ia5Text;
    public TextView ia1DataSource, ia2DataSource, ia3DataSource, ia4DataSource, ia5DataSource;
    /**
     * The variable-type text of each row; applyVariableTypeN compares it with the
     * LIST_Values_VariableType* strings to decide which editor or screen to open.
     */
    public TextView dataSourceDefault1, dataSourceDefault2, dataSourceDefault3, dataSourceDefault4, dataSourceDefault5;
    public TextView ia1DataSourceKey, ia2DataSourceKey, ia3DataSourceKey, ia4DataSourceKey, ia5DataSourceKey;
    /**
     * The key text of each row; it becomes counterKey before a counter, date offset, field link or
     * database screen opens, and the input-form dialog writes to it.
     */
    public TextView dataSourceKeyDefault1, dataSourceKeyDefault2, dataSourceKeyDefault3, dataSourceKeyDefault4, dataSourceKeyDefault5;
    /**
     * Resolved values are overwritten in onCreate by BarcodeEncoder2 output and later by the
     * direct-value and input-form dialogs.
     */
    public TextView ia1ResolvedText, ia2ResolvedText, ia3ResolvedText, ia4ResolvedText, ia5ResolvedText;
    /**
     * The identifier text of each row, passed to Gs1Identifier.applyIdentifier to learn whether
     * the value is variable or fixed length and its maximum length.
     */
    public TextView selectedIa1Text, selectedIa2Text, selectedIa3Text, selectedIa4Text, selectedIa5Text;

    //Create Objects
    public Document2 document;
    /**
     * Holds four arrays read by index 0 to 4: names feed the identifier views, values the
     * variable-type views, labels the key views and hashes the resolved views.
     */
    public ColorPalette gs1Properties;
    public AdManager adManager;
    public ErrorReporter errorLogger;
    /**
     * When present, its palette is the source of the rows on entry and receives the rebuilt
     * palette in collectFields; whether it is null also decides where back navigation goes.
     */
    public BarcodeGS1128 gs1128Barcode;
    public ArrayList<String> subscriptionPurchases;
    public ArrayList<String> inappPurchases;

    //Strings
    public String origin = null;
    public String key = null;
    /**
     * counterOrigin is read from the incoming intent, but counterKey is not, so counterKey stays
     * null until an applyVariableTypeN branch sets it from a key view.
     */
    public String counterOrigin;
    public String counterKey;

    /**
     * Six slots each: indices 0 to 4 mirror rows 1 to 5, and collectFields fills index 5 with "-";
     * in the onCreate path without a palette, index 5 is left null.
     */
    public String[] selectedValues = new String[6];
    public String[] dataSourceDefaults = new String[6];
    public String[] dataSourceKeyDefaults = new String[6];
    public String[] resolvedTexts = new String[6];
    
    /**
     * Read from the incoming "changesHappened" extra with false as fallback and written back out
     * by startWithExtras; the code in this class does not change it otherwise.
     */
    public boolean changesMade = false;


    /**
     * Snapshots the twenty row views into the four arrays and wraps them in a fresh ColorPalette;
     * it is the only step in this class that moves view edits back into a palette, so
     * startWithExtras and both back paths call it first.
     */
    public final void collectFields() {
        selectedValues[0] = this.selectedIa1Text.getText().toString();
        selectedValues[1] = this.selectedIa2Text.getText().toString();
        selectedValues[2] = this.selectedIa3Text.getText().toString();
        selectedValues[3] = this.selectedIa4Text.getText().toString();
        selectedValues[4] = this.selectedIa5Text.getText().toString();
        // The sixth slot of every array is filled with "-" rather than left null, so the palette
        // always receives six strings per array from this method.
        selectedValues[5] = "-";
        dataSourceDefaults[0] = this.dataSourceDefault1.getText().toString();
        dataSourceDefaults[1] = this.dataSourceDefault2.getText().toString();
        dataSourceDefaults[2] = this.dataSourceDefault3.getText().toString();
        dataSourceDefaults[3] = this.dataSourceDefault4.getText().toString();
        dataSourceDefaults[4] = this.dataSourceDefault5.getText().toString();
        dataSourceDefaults[5] = "-";
        dataSourceKeyDefaults[0] = this.dataSourceKeyDefault1.getText().toString();
        dataSourceKeyDefaults[1] = this.dataSourceKeyDefault2.getText().toString();
        dataSourceKeyDefaults[2] = this.dataSourceKeyDefault3.getText().toString();
        dataSourceKeyDefaults[3] = this.dataSourceKeyDefault4.getText().toString();
        dataSourceKeyDefaults[4] = this.dataSourceKeyDefault5.getText().toString();
        dataSourceKeyDefaults[5] = "-";
        resolvedTexts[0] = this.ia1ResolvedText.getText().toString();
        resolvedTexts[1] = this.ia2ResolvedText.getText().toString();
        resolvedTexts[2] = this.ia3ResolvedText.getText().toString();
        resolvedTexts[3] = this.ia4ResolvedText.getText().toString();
        resolvedTexts[4] = this.ia5ResolvedText.getText().toString();
        resolvedTexts[5] = "-";

        // The constructor receives the arrays in the order identifiers, variable types, keys,
        // resolved values, matching the names, values, labels and hashes fields read in onCreate.
        this.gs1Properties = new ColorPalette(this.getApplicationContext(),
                selectedValues,
                dataSourceDefaults,
                dataSourceKeyDefaults,
                resolvedTexts);
        // Attaching the palette to the barcode makes it travel inside the barcode extra; without a
        // barcode, the palette reaches the next screen only as the separate passingGS1Properties
        // extra.
        if (this.gs1128Barcode != null) {
            this.gs1128Barcode.palette = this.gs1Properties;
        }
    }


    /**
     * Back collects the fields first; with a barcode, it returns to the GS1-128 barcode properties
     * screen through startWithExtras, otherwise it only closes this screen.
     */
    @Override
    public void onBackPressed() {
        this.collectFields();

        // startWithExtras already calls finish, so the finish calls here and after the block only
        // close the screen in the case where no barcode was passed; super.onBackPressed is not
        // called.
        if (this.gs1128Barcode != null) {

            //Back to calling activity
            startWithExtras(this.barcodeIntent);
            finish();
        }
        finish();
    }

    /**
     * Builds the screen in a fixed order: action bar, intent extras, target intents, view lookups,
     * row filling, "null" cleanup, re-encoding, key dispatch, listener wiring, licence read and
     * ads. Row filling must come after the view lookups, and the key dispatch after the
     * re-encoding, because the dispatch may read the rows or leave the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so onDestroy can report errors even when ad setup never
        // ran.
        this.errorLogger = new ErrorReporter(this.getApplicationContext());
        setContentView(R.layout.activity_properties_gs1);

        // Set ActionBar (icon, title and back button)
        final ActionBar actionBar = getSupportActionBar();
        // Home-as-up shows the back arrow whose clicks arrive in onOptionsItemSelected as
        // android.R.id.home; the default title is hidden in favour of the custom title view.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom bar layout supplies the title and icon views that are looked up right after
        // it is set.
        final View customNav = inflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(customNav);
        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.ACTIVITY_APGS1_Title));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);

        // Application label decides which app flavour is running
        Context appContext = getApplicationContext();
        // An application label is either a resource (labelRes non-zero) or a literal string stored
        // in nonLocalizedLabel, so both cases are handled before comparing names.
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        String appName;
        if (appInfo.labelRes == 0) {
            appName = appInfo.nonLocalizedLabel.toString();
        } else {
            appName = appContext.getString(appInfo.labelRes);
        }
        // The icon follows the running app: labels logo, posters logo, or the full logo when the
        // label matches neither name.
        if (appName.equals(appContext.getString(R.string.app_name_labels))) {
            imgIcon.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(appContext.getString(R.string.app_name_posters))) {
            imgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        }
        // The back arrow drawable is tinted with a MULTIPLY colour filter so it matches the action
        // bar colours set from resources.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);


        // Get Extras from calling intent
        this.changesMade = getIntent().getBooleanExtra("changesHappened", this.changesMade);
        // These casts assume the caller stored a Document2 and a BarcodeGS1128; either may be
        // null, and a null barcode changes both the row loading and the back behaviour.
        this.document = (Document2) getIntent().getSerializableExtra("passingDocument");
        this.gs1128Barcode = (BarcodeGS1128) getIntent().getSerializableExtra("passingBarcodeGS1128");
        this.origin = getIntent().getStringExtra("passingOrigin");
        this.key = getIntent().getStringExtra("passingKey");
        this.counterOrigin = getIntent().getStringExtra("passingCounterOrigin");

        //Get Purchases List
        this.inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        // The purchase lists are not used on this screen; they are only passed on by
        // startWithExtras so later screens receive them.
        this.subscriptionPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        //Load Intent
        this.barcodeIntent = new Intent(ActivityPropertiesGS1.this, ActivityFieldPropertiesBarcodeGS1128.class);
        // All target intents are built up front so that listeners, dialogs and menu items can hand
        // them straight to startWithExtras.
        this.selectorIntent = new Intent(ActivityPropertiesGS1.this, ActivitySelectorOptions.class);
        this.counterIntent = new Intent(ActivityPropertiesGS1.this, VariableCounterActivity.class);
        this.fieldLinkIntent = new Intent(ActivityPropertiesGS1.this, VariableFieldLinkActivity.class);
        this.databaseIntent = new Intent(ActivityPropertiesGS1.this, VariableDatabaseActivity.class);
        this.dateOffsetIntent = new Intent(ActivityPropertiesGS1.this, VariableDateOffsetActivity.class);
        // Same label lookup as for the icon, repeated to pick the main menu target for the running
        // app.
        Context mainContext = getApplicationContext();
        ApplicationInfo mainAppInfo = mainContext.getApplicationInfo();
        String mainAppName;
        if (mainAppInfo.labelRes == 0) {
            mainAppName = mainAppInfo.nonLocalizedLabel.toString();
        } else {
            mainAppName = mainContext.getString(mainAppInfo.labelRes);
        }
        // The labels app goes to MainMenuActivity and the posters app to PostersActivityMain; any
        // other label leaves postersIntent unassigned.
        if (mainAppName.equals(mainContext.getString(R.string.app_name_labels))) {
            this.postersIntent = new Intent(mainContext, MainMenuActivity.class);
        } else if (mainAppName.equals(mainContext.getString(R.string.app_name_posters))) {
            this.postersIntent = new Intent(mainContext, PostersActivityMain.class);
        }
        // Tools, settings and label-selector targets are the same for every app label.
        this.toolsIntent = new Intent(ActivityPropertiesGS1.this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(ActivityPropertiesGS1.this, SettingsSelectorActivity.class);
        this.labelsIntent = new Intent(ActivityPropertiesGS1.this, LabelSelectorActivity.class);
        // The label is resolved a third time to pick the About screen for the running app.
        Context aboutContext = getApplicationContext();
        ApplicationInfo aboutAppInfo = aboutContext.getApplicationInfo();
        String aboutAppName;
        if (aboutAppInfo.labelRes == 0) {
            aboutAppName = aboutAppInfo.nonLocalizedLabel.toString();
        } else {
            aboutAppName = aboutContext.getString(aboutAppInfo.labelRes);
        }
        if (aboutAppName.equals(aboutContext.getString(R.string.app_name_labels))) {
            this.aboutIntent = new Intent(aboutContext, AboutActivity.class);
        } else if (aboutAppName.equals(aboutContext.getString(R.string.app_name_posters))) {
            this.aboutIntent = new Intent(aboutContext, PostersActivityAbout.class);
        }
        // Built here but not started anywhere in this class; it stays available to code holding
        // this activity, since the field is public.
        this.selectorDescriptionsIntent = new Intent(ActivityPropertiesGS1.this, ActivitySelectorOptionsDescriptions.class);

        //Reference widgets
        this.saveButton = (Button)findViewById(R.id.apgs1BTNSave);
        // Delete buttons and the twenty row views are looked up before any row is filled, because
        // the loading code below writes into them.
        this.deleteButton1 = (Button)findViewById(R.id.apgs1BTNDel1);
        this.deleteButton2 = (Button)findViewById(R.id.apgs1BTNDel2);
        this.deleteButton3 = (Button)findViewById(R.id.apgs1BTNDel3);
        this.deleteButton4 = (Button)findViewById(R.id.apgs1BTNDel4);
        this.deleteButton5 = (Button)findViewById(R.id.apgs1BTNDel5);
        // Row 1 views; the matching default views are looked up a few lines further on.
        this.ia1Text = (TextView)findViewById(R.id.apgs1TXTIA1);
        this.selectedIa1Text = (TextView)findViewById(R.id.apgs1TXTSelectedIA1);
        this.ia1ResolvedText = (TextView)findViewById(R.id.apgs1TXTIA1ResolvedText);
        this.ia1DataSource = (TextView)findViewById(R.id.apgs1TXTIA1DataSource);
        // Row 1 default views use IDs without a numeric suffix, while rows 2 to 5 add 2 to 5.
        this.dataSourceDefault1 = (TextView)findViewById(R.id.apgs1TXTDataSourceDefault);
        this.ia1DataSourceKey = (TextView)findViewById(R.id.apgs1TXTIA1DataSourceKey);
        this.dataSourceKeyDefault1 = (TextView)findViewById(R.id.apgs1TXTDataSourceKeyDefault);
        this.ia2Text = (TextView)findViewById(R.id.apgs1TXTIA2);
        this.selectedIa2Text = (TextView)findViewById(R.id.apgs1TXTSelectedIA2);
        this.ia2ResolvedText = (TextView)findViewById(R.id.apgs1TXTIA2ResolvedText);
        this.ia2DataSource = (TextView)findViewById(R.id.apgs1TXTIA2DataSource);
        this.dataSourceDefault2 = (TextView)findViewById(R.id.apgs1TXTDataSourceDefault2);
        this.ia2DataSourceKey = (TextView)findViewById(R.id.apgs1TXTIA2DataSourceKey);
        this.dataSourceKeyDefault2 = (TextView)findViewById(R.id.apgs1TXTDataSourceKeyDefault2);
        this.ia3Text = (TextView)findViewById(R.id.apgs1TXTIA3);
        this.selectedIa3Text = (TextView)findViewById(R.id.apgs1TXTSelectedIA3);
        this.ia3ResolvedText = (TextView)findViewById(R.id.apgs1TXTIA3ResolvedText);
        this.ia3DataSource = (TextView)findViewById(R.id.apgs1TXTIA3DataSource);
        this.dataSourceDefault3 = (TextView)findViewById(R.id.apgs1TXTDataSourceDefault3);
        this.ia3DataSourceKey = (TextView)findViewById(R.id.apgs1TXTIA3DataSourceKey);
        this.dataSourceKeyDefault3 = (TextView)findViewById(R.id.apgs1TXTDataSourceKeyDefault3);
        this.ia4Text = (TextView)findViewById(R.id.apgs1TXTIA4);
        this.selectedIa4Text = (TextView)findViewById(R.id.apgs1TXTSelectedIA4);
        this.ia4ResolvedText = (TextView)findViewById(R.id.apgs1TXTIA4ResolvedText);
        this.ia4DataSource = (TextView)findViewById(R.id.apgs1TXTIA4DataSource);
        this.dataSourceDefault4 = (TextView)findViewById(R.id.apgs1TXTDataSourceDefault4);
        this.ia4DataSourceKey = (TextView)findViewById(R.id.apgs1TXTIA4DataSourceKey);
        this.dataSourceKeyDefault4 = (TextView)findViewById(R.id.apgs1TXTDataSourceKeyDefault4);
        this.ia5Text = (TextView)findViewById(R.id.apgs1TXTIA5);
        this.selectedIa5Text = (TextView)findViewById(R.id.apgs1TXTSelectedIA5);
        this.ia5ResolvedText = (TextView)findViewById(R.id.apgs1TXTIA5ResolvedText);
        this.ia5DataSource = (TextView)findViewById(R.id.apgs1TXTIA5DataSource);
        this.dataSourceDefault5 = (TextView)findViewById(R.id.apgs1TXTDataSourceDefault5);
        this.ia5DataSourceKey = (TextView)findViewById(R.id.apgs1TXTIA5DataSourceKey);
        this.dataSourceKeyDefault5 = (TextView)findViewById(R.id.apgs1TXTDataSourceKeyDefault5);

        //Load values from the GS1 properties
        if (this.gs1128Barcode != null) {
            // A barcode's palette takes precedence; otherwise gs1Properties is still null at this
            // point in onCreate, since it is only assigned here or in collectFields.
            this.gs1Properties = this.gs1128Barcode.palette;
        }
        // With a palette, each array index 0 to 4 is copied into the matching row view; the
        // palette arrays themselves are not changed here.
        if (this.gs1Properties != null) {
            this.selectedIa1Text.setText(this.gs1Properties.names[0]);
            this.selectedIa2Text.setText(this.gs1Properties.names[1]);
            this.selectedIa3Text.setText(this.gs1Properties.names[2]);
            this.selectedIa4Text.setText(this.gs1Properties.names[3]);
            this.selectedIa5Text.setText(this.gs1Properties.names[4]);
            this.dataSourceDefault1.setText(this.gs1Properties.values[0]);
            this.dataSourceDefault2.setText(this.gs1Properties.values[1]);
            this.dataSourceDefault3.setText(this.gs1Properties.values[2]);
            this.dataSourceDefault4.setText(this.gs1Properties.values[3]);
            this.dataSourceDefault5.setText(this.gs1Properties.values[4]);
            this.dataSourceKeyDefault1.setText(this.gs1Properties.labels[0]);
            this.dataSourceKeyDefault2.setText(this.gs1Properties.labels[1]);
            this.dataSourceKeyDefault3.setText(this.gs1Properties.labels[2]);
            this.dataSourceKeyDefault4.setText(this.gs1Properties.labels[3]);
            this.dataSourceKeyDefault5.setText(this.gs1Properties.labels[4]);
            this.ia1ResolvedText.setText(this.gs1Properties.hashes[0]);
            this.ia2ResolvedText.setText(this.gs1Properties.hashes[1]);
            this.ia3ResolvedText.setText(this.gs1Properties.hashes[2]);
            this.ia4ResolvedText.setText(this.gs1Properties.hashes[3]);
            this.ia5ResolvedText.setText(this.gs1Properties.hashes[4]);
        } else {
            // Without a palette, the rows keep the texts from the layout and those texts seed the
            // four arrays, so a new palette starts from the layout defaults.
            this.selectedValues[0] = this.selectedIa1Text.getText().toString();
            this.selectedValues[1] = this.selectedIa2Text.getText().toString();
            this.selectedValues[2] = this.selectedIa3Text.getText().toString();
            this.selectedValues[3] = this.selectedIa4Text.getText().toString();
            this.selectedValues[4] = this.selectedIa5Text.getText().toString();
            this.dataSourceDefaults[0] = this.dataSourceDefault1.getText().toString();
            this.dataSourceDefaults[1] = this.dataSourceDefault2.getText().toString();
            this.dataSourceDefaults[2] = this.dataSourceDefault3.getText().toString();
            this.dataSourceDefaults[3] = this.dataSourceDefault4.getText().toString();
            this.dataSourceDefaults[4] = this.dataSourceDefault5.getText().toString();
            this.dataSourceKeyDefaults[0] = this.dataSourceKeyDefault1.getText().toString();
            this.dataSourceKeyDefaults[1] = this.dataSourceKeyDefault2.getText().toString();
            this.dataSourceKeyDefaults[2] = this.dataSourceKeyDefault3.getText().toString();
            this.dataSourceKeyDefaults[3] = this.dataSourceKeyDefault4.getText().toString();
            this.dataSourceKeyDefaults[4] = this.dataSourceKeyDefault5.getText().toString();
            this.resolvedTexts[0] = this.ia1ResolvedText.getText().toString();
            this.resolvedTexts[1] = this.ia2ResolvedText.getText().toString();
            this.resolvedTexts[2] = this.ia3ResolvedText.getText().toString();
            this.resolvedTexts[3] = this.ia4ResolvedText.getText().toString();
            this.resolvedTexts[4] = this.ia5ResolvedText.getText().toString();
            // After the constructor, the four fields are pointed at this activity's own arrays, so
            // here the palette and the activity share the same array objects: hashes is
            // resolvedTexts, names is selectedValues, labels is dataSourceKeyDefaults, values is
            // dataSourceDefaults.
            this.gs1Properties = new ColorPalette(this.getApplicationContext(), this.selectedValues, this.dataSourceDefaults, this.dataSourceKeyDefaults, this.resolvedTexts);
            this.gs1Properties.hashes = this.resolvedTexts;
            this.gs1Properties.names = this.selectedValues;
            this.gs1Properties.labels = this.dataSourceKeyDefaults;
            this.gs1Properties.values = this.dataSourceDefaults;
        }

        // In case something is not properly assigned, we fix it
        String auxString = this.getString(R.string.GeneralDefault);
        // Twenty checks, one per row view, replace a null text or the text "null" (as judged by
        // TextViewUtils.textEquals) with the GeneralDefault string; only the views change, not the
        // palette arrays.
        if (!(dataSourceDefault1.getText().toString() != null) || TextViewUtils.textEquals(dataSourceDefault1, "null")) {
            dataSourceDefault1.setText(auxString);
        }
        if (!(dataSourceDefault2.getText().toString() != null) || TextViewUtils.textEquals(dataSourceDefault2, "null")) {
            dataSourceDefault2.setText(auxString);
        }
        if (!(dataSourceDefault3.getText().toString() != null) || TextViewUtils.textEquals(dataSourceDefault3, "null")) {
            dataSourceDefault3.setText(auxString);
        }
        if (!(dataSourceDefault4.getText().toString() != null) || TextViewUtils.textEquals(dataSourceDefault4, "null")) {
            dataSourceDefault4.setText(auxString);
        }
        if (!(dataSourceDefault5.getText().toString() != null) || TextViewUtils.textEquals(dataSourceDefault5, "null")) {
            dataSourceDefault5.setText(auxString);
        }
        if (!(dataSourceKeyDefault1.getText().toString() != null) || TextViewUtils.textEquals(dataSourceKeyDefault1, "null")) {
            dataSourceKeyDefault1.setText(auxString);
        }
        if (!(dataSourceKeyDefault2.getText().toString() != null) || TextViewUtils.textEquals(dataSourceKeyDefault2, "null")) {
            dataSourceKeyDefault2.setText(auxString);
        }
        if (!(dataSourceKeyDefault3.getText().toString() != null) || TextViewUtils.textEquals(dataSourceKeyDefault3, "null")) {
            dataSourceKeyDefault3.setText(auxString);
        }
        if (!(dataSourceKeyDefault4.getText().toString() != null) || TextViewUtils.textEquals(dataSourceKeyDefault4, "null")) {
            dataSourceKeyDefault4.setText(auxString);
        }
        if (!(dataSourceKeyDefault5.getText().toString() != null) || TextViewUtils.textEquals(dataSourceKeyDefault5, "null")) {
            dataSourceKeyDefault5.setText(auxString);
        }
        if (!(ia1ResolvedText.getText().toString() != null) || TextViewUtils.textEquals(ia1ResolvedText, "null")) {
            ia1ResolvedText.setText(auxString);
        }
        if (!(ia2ResolvedText.getText().toString() != null) || TextViewUtils.textEquals(ia2ResolvedText, "null")) {
            ia2ResolvedText.setText(auxString);
        }
        if (!(ia3ResolvedText.getText().toString() != null) || TextViewUtils.textEquals(ia3ResolvedText, "null")) {
            ia3ResolvedText.setText(auxString);
        }
        if (!(ia4ResolvedText.getText().toString() != null) || TextViewUtils.textEquals(ia4ResolvedText, "null")) {
            ia4ResolvedText.setText(auxString);
        }
        if (!(ia5ResolvedText.getText().toString() != null) || TextViewUtils.textEquals(ia5ResolvedText, "null")) {
            ia5ResolvedText.setText(auxString);
        }
        // The identifier views are checked last, in the same way as the variable-type, key and
        // resolved groups above.
        if (!(selectedIa1Text.getText().toString() != null) || TextViewUtils.textEquals(selectedIa1Text, "null")) {
            selectedIa1Text.setText(auxString);
        }
        if (!(selectedIa2Text.getText().toString() != null) || TextViewUtils.textEquals(selectedIa2Text, "null")) {
            selectedIa2Text.setText(auxString);
        }
        if (!(selectedIa3Text.getText().toString() != null) || TextViewUtils.textEquals(selectedIa3Text, "null")) {
            selectedIa3Text.setText(auxString);
        }
        if (!(selectedIa4Text.getText().toString() != null) || TextViewUtils.textEquals(selectedIa4Text, "null")) {
            selectedIa4Text.setText(auxString);
        }
        if (!(selectedIa5Text.getText().toString() != null) || TextViewUtils.textEquals(selectedIa5Text, "null")) {
            selectedIa5Text.setText(auxString);
        }

        //Update GS1 resolved Values
        BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(this.gs1Properties, this.getApplicationContext(), this.document);
        // The encoder works from gs1Properties and the document, not from the views, so any "null"
        // fixes above reach it only after a later collectFields; its first five encodedValues
        // replace the five resolved views.
        ia1ResolvedText.setText(barcodeEncoder.encodedValues[0]);
        ia2ResolvedText.setText(barcodeEncoder.encodedValues[1]);
        ia3ResolvedText.setText(barcodeEncoder.encodedValues[2]);
        ia4ResolvedText.setText(barcodeEncoder.encodedValues[3]);
        ia5ResolvedText.setText(barcodeEncoder.encodedValues[4]);


        // Text of the "direct value" variable type
        final String DIRECT_VALUE = this.getString(R.string.LIST_Values_VariableTypeDirectValue);

        // Act on the key passed by the calling activity
        if (this.key != null) {
            // One else chain, so a key rewritten here is not tested again in this pass: "GS1IA1"
            // becomes "GS1IA1VarType" and starts only the selector, and the "GS1IA1VarType" check
            // runs when the selector opens this screen again. Rows 2 to 5 behave the same way.
            if (this.key.equals("GS1IA1")) {
                this.key = "GS1IA1VarType";
                // startWithExtras sends the rewritten key and finishes this instance, but finish
                // only marks the activity for closing, so the rest of onCreate still wires
                // listeners and loads ads.
                startWithExtras(this.selectorIntent);
            } else if (this.key.equals("GS1IA2")) {
                this.key = "GS1IA2VarType";
                startWithExtras(this.selectorIntent);
            } else if (this.key.equals("GS1IA3")) {
                this.key = "GS1IA3VarType";
                startWithExtras(this.selectorIntent);
            } else if (this.key.equals("GS1IA4")) {
                this.key = "GS1IA4VarType";
                startWithExtras(this.selectorIntent);
            } else if (this.key.equals("GS1IA5")) {
                this.key = "GS1IA5VarType";
                startWithExtras(this.selectorIntent);
            } else if (this.key.equals("GS1IA1VarType")) {
                // Reached when the selector has chosen row 1's variable type; applyVariableType1
                // then reads the row's variable-type view as filled above.
                applyVariableType1();
            } else if (this.key.equals("GS1IA2VarType")) {
                applyVariableType2();
            } else if (this.key.equals("GS1IA3VarType")) {
                applyVariableType3();
            } else if (this.key.equals("GS1IA4VarType")) {
                applyVariableType4();
            } else if (this.key.equals("GS1IA5VarType")) {
                applyVariableType5();
            }
            // These five checks are separate ifs after the dispatch chain; a key such as
            // "varKey1Changed" matches none of the chain's tests, so only its own check runs.
            if (this.key.equals("varKey1Changed")) { //When we just set the VarKey entering a new Direct Value
                // The direct-value editor opens only when the row's variable-type text equals
                // DIRECT_VALUE; other variable types do nothing for this key.
                if (TextViewUtils.textEquals(this.dataSourceDefault1, DIRECT_VALUE)) {
                    editDirectValue1();
                }
            }
            if (this.key.equals("varKey2Changed")) { //When we just set the VarKey entering a new Direct Value
                if (TextViewUtils.textEquals(this.dataSourceDefault2, DIRECT_VALUE)) {
                    editDirectValue2();
                }
            }
            if (this.key.equals("varKey3Changed")) { //When we just set the VarKey entering a new Direct Value
                if (TextViewUtils.textEquals(this.dataSourceDefault3, DIRECT_VALUE)) {
                    editDirectValue3();
                }
            }
            if (this.key.equals("varKey4Changed")) { //When we just set the VarKey entering a new Direct Value
                if (TextViewUtils.textEquals(this.dataSourceDefault4, DIRECT_VALUE)) {
                    editDirectValue4();
                }
            }
            if (this.key.equals("varKey5Changed")) { //When we just set the VarKey entering a new Direct Value
                if (TextViewUtils.textEquals(this.dataSourceDefault5, DIRECT_VALUE)) {
                    editDirectValue5();
                }
            }
        }

        // Listeners
        this.resolved1Listener = new Gs1ToggleListener(this);
        // Every listener is constructed with this activity; the wiring below decides which view
        // each one serves, and the field comments above name the target views.
        this.resolved2Listener = new PropertiesClickListener(this);
        this.resolved3Listener = new PropertiesSaveClickListener(this);
        this.resolved4Listener = new ActivityPropertiesClickListener(this);

        // Despite its name, this listener is wired to row 5's resolved view.
        this.ia4ListenerLeft = new GS1ClickListener(this);
        this.ia1Listener = new GS1ModeClickListener(this);
        this.ia2Listener = new Gs1IA2ClickListener(this);
        this.ia3Listener = new Gs1IA3ClickListener(this);
        this.ia4Listener = new Gs1TypeClickListener(this);
        this.ia5Listener = new GS1IA5ClickListener(this);
        // Data-source listeners serve both the caption and the value of a row's variable-type
        // pair.
        this.dataSource1Listener = new GS1VarTypeClickListener(this);
        this.dataSource2Listener = new GS1VarTypeClickListener2(this);
        this.dataSource3Listener = new GS1VarTypeClickListener3(this);
        this.dataSource4Listener = new SelectGS1VarTypeClickListener(this);
        this.dataSource5Listener = new GS1IA5ClickListener2(this);
        // Clear listeners for rows 1 to 5, wired to deleteButton1 to deleteButton5 below in the
        // same order.
        this.deleteListener1 = new ClearFieldsClickListener2(this);
        this.deleteListener2 = new ClearFieldsClickListener3(this);
        this.deleteListener3 = new ClearFieldsClickListener4(this);
        this.deleteListener4 = new ClearFieldsListener(this);
        this.deleteListener5 = new Gs1ClearListener(this);
        // Key listeners serve both the caption and the value of a row's key pair.
        this.dataSourceKey1Listener = new Gs1PropertiesClickListener(this);
        this.dataSourceKey2Listener = new ActivityBackClickListener(this);
        this.dataSourceKey3Listener = new ShowPropertiesClickListener(this);
        this.dataSourceKey4Listener = new Gs1ClickListener(this);
        this.dataSourceKey5Listener = new PropertiesGS1ClickListener(this);
        // The save button gets its own listener object, separate from the row listeners.
        this.saveListener = new Gs1ClickListener2(this);

        //Connect widgets to Listeners
        this.saveButton.setOnClickListener(this.saveListener);
        // Wiring happens after the rows are filled and after the key dispatch, so views are never
        // clickable before their text is set.
        this.deleteButton1.setOnClickListener(this.deleteListener1);
        this.deleteButton2.setOnClickListener(this.deleteListener2);
        this.deleteButton3.setOnClickListener(this.deleteListener3);
        this.deleteButton4.setOnClickListener(this.deleteListener4);
        this.deleteButton5.setOnClickListener(this.deleteListener5);
        // Caption and value views of the same pair share one listener, so a tap on either starts
        // the same action.
        this.ia1Text.setOnClickListener(this.ia1Listener);
        this.selectedIa1Text.setOnClickListener(this.ia1Listener);
        // Resolved views of rows 1 to 4 use resolved1Listener to resolved4Listener; row 5 uses
        // ia4ListenerLeft instead.
        this.ia1ResolvedText.setOnClickListener(this.resolved1Listener);
        this.ia1DataSource.setOnClickListener(this.dataSource1Listener);
        this.dataSourceDefault1.setOnClickListener(this.dataSource1Listener);
        this.ia1DataSourceKey.setOnClickListener(this.dataSourceKey1Listener);
        this.dataSourceKeyDefault1.setOnClickListener(this.dataSourceKey1Listener);
        this.ia2Text.setOnClickListener(this.ia2Listener);
        this.selectedIa2Text.setOnClickListener(this.ia2Listener);
        this.ia2ResolvedText.setOnClickListener(this.resolved2Listener);
        this.ia2DataSource.setOnClickListener(this.dataSource2Listener);
        this.dataSourceDefault2.setOnClickListener(this.dataSource2Listener);
        this.ia2DataSourceKey.setOnClickListener(this.dataSourceKey2Listener);
        this.dataSourceKeyDefault2.setOnClickListener(this.dataSourceKey2Listener);
        this.ia3Text.setOnClickListener(this.ia3Listener);
        this.selectedIa3Text.setOnClickListener(this.ia3Listener);
        this.ia3ResolvedText.setOnClickListener(this.resolved3Listener);
        this.ia3DataSource.setOnClickListener(this.dataSource3Listener);
        this.dataSourceDefault3.setOnClickListener(this.dataSource3Listener);
        this.ia3DataSourceKey.setOnClickListener(this.dataSourceKey3Listener);
        this.dataSourceKeyDefault3.setOnClickListener(this.dataSourceKey3Listener);
        this.ia4Text.setOnClickListener(this.ia4Listener);
        this.selectedIa4Text.setOnClickListener(this.ia4Listener);
        this.ia4ResolvedText.setOnClickListener(this.resolved4Listener);
        this.ia4DataSource.setOnClickListener(this.dataSource4Listener);
        this.dataSourceDefault4.setOnClickListener(this.dataSource4Listener);
        this.ia4DataSourceKey.setOnClickListener(this.dataSourceKey4Listener);
        this.dataSourceKeyDefault4.setOnClickListener(this.dataSourceKey4Listener);
        this.ia5Text.setOnClickListener(this.ia5Listener);
        this.selectedIa5Text.setOnClickListener(this.ia5Listener);
        // Row 5's resolved view is the one connected to ia4ListenerLeft.
        this.ia5ResolvedText.setOnClickListener(this.ia4ListenerLeft);
        this.ia5DataSource.setOnClickListener(this.dataSource5Listener);
        this.dataSourceDefault5.setOnClickListener(this.dataSource5Listener);
        this.ia5DataSourceKey.setOnClickListener(this.dataSourceKey5Listener);
        this.dataSourceKeyDefault5.setOnClickListener(this.dataSourceKey5Listener);

        // Check distributor license
        try {
            // The application context is used for the config so the read does not depend on this
            // activity instance.
            Context context;
            context = getApplicationContext();

            //Get whether the app is "licensed" or not
            final LegacyConfig config = new LegacyConfig(context);
            // Reads the distributor-licensed setting by the key named in
            // zConfigDistributorLicensed and compares it with the GeneralTrue string.
            String licensed = config.getValue(context.getString(R.string.zConfigDistributorLicensed));
            if (!licensed.equals(context.getString(R.string.GeneralTrue))) {
                config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe));
            }
        } catch (Exception ex) {
            // Any exception from the config read is logged instead of ending onCreate; the
            // anonymous Object's enclosing method gives the method name, here "onCreate", for the
            // log entry.
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), this.getClass().getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

        // Banner ads
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.lytMain);
        // The banner is placed into the main layout container lytMain, then the AdManager is
        // created and told to start loading ads.
        BannerAdView bannerAdView = new BannerAdView(this.getApplicationContext());
        bannerAdView.showBanner(adLayout, null);
        // adManager is assigned only here at the end of onCreate; onDestroy wraps its use in a try
        // in case it was never set.
        this.adManager = new AdManager(this, this.getApplicationContext());
        this.adManager.initAdsNow();
        
    }

    //Right Menu Actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each navigation item asks for confirmation with the WARNING_DocumentQuit title; YES goes
        // through startWithExtras, so the rows are still collected and passed on, and NO only
        // closes the dialog.
        int id = item.getItemId();

        //Navigation Actions
        if (id == R.id.mnuMain) {
            // Main menu: confirms, then starts postersIntent, the target picked from the app label
            // in onCreate.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // startWithExtras also finishes this screen, so confirming leaves it for the
                    // main menu of the running app.
                    startWithExtras(postersIntent);
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling dismisses the dialog and keeps this screen and its row values
                    // unchanged.
                    dialog.cancel();
                }

            });
            alert.show();
            return true;
        } else if (id == R.id.mnuLabel) {
            // Label selector: same confirmation pattern, target labelsIntent.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(labelsIntent);
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            alert.show();
            return true;
        } else if (id == R.id.mnuTools) {
            // Tools menu: same confirmation pattern, target toolsIntent.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(toolsIntent);
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            alert.show();
            return true;
        } else if (id == R.id.mnuAbout) {
            // About screen: same confirmation pattern, target aboutIntent chosen from the app
            // label.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(aboutIntent);
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            alert.show();
            return true;
        } else if (id == R.id.mnuSettings) {
            // Settings: same confirmation pattern, target settingsIntent.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startWithExtras(settingsIntent);
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            alert.show();
            return true;
        }
        //Back Action
        if (id == android.R.id.home) {
            // The action bar arrow repeats onBackPressed: collect, return to the barcode screen
            // when a barcode exists, otherwise just close.
            this.collectFields();

            if (this.gs1128Barcode != null) {
                //Back to calling activity
                startWithExtras(this.barcodeIntent);
                finish();
            }
            finish();
            return true;
        }
        //Quit Action
        if (id == R.id.mnuQuit) {
            // Quit asks for the same confirmation but, unlike the other items, starts no screen.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle (R.string.WARNING_DocumentQuit);
            alert.setPositiveButton (R.string.GeneralYES, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish without collectFields, so nothing edited here is passed on to another
                    // screen.
                    finish();
                }

            });
            alert.setNegativeButton (R.string.GeneralNO, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            });
            alert.show();
            return true;

        }

        // Items not handled above go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens a default-value dialog for row 1; the keyboard type follows the identifier's length
     * rule, and on OK the value is stored in the palette and row 1 is re-encoded. It is called
     * from applyVariableType1 and from the "varKey1Changed" check in onCreate.
     */
    public final void editDirectValue1() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
        final EditText input = new EditText(ActivityPropertiesGS1.this);

        //Get Data
        Gs1Identifier identifier = new Gs1Identifier(getApplicationContext());
        // The identifier is looked up from row 1's identifier text at the time the dialog is
        // built, not when OK is pressed.
        identifier.applyIdentifier(this.selectedIa1Text.getText().toString());
        boolean var = identifier.variableLength;

        //Assemble Dialog
        alert.setTitle(R.string.GeneralDefaultValue);

        //Define Input type
        if (var) {
            // Variable-length identifiers get a text keyboard; all others get a number keyboard.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        alert.setView(input);

        //Create Listener for OK
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Store Default Value & Encode
                gs1Properties.hashes[0] = input.getText().toString();
                // Unlike rows 2 to 5, row 1 writes the typed value into gs1Properties.hashes[0]
                // first, so the encoder sees it and encodedValues[0] replaces row 1's resolved
                // view.
                BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                // Only row 1's view is updated, even though the encoder recomputes all five
                // values.
                ia1ResolvedText.setText(barcodeEncoder.encodedValues[0]);

            }

        });

        //Set listener for cancel
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Cancel Action
                dialog.cancel();

            }

        });

        //Show Dialog
        alert.show();
    }


    /**
     * Default-value dialog for row 2; the input type follows the identifier's length rule, and on
     * OK row 2's resolved view is set directly, padded for fixed-length identifiers. The palette
     * is not touched here; the new value reaches it at the next collectFields, which reads the
     * views.
     */
    public final void editDirectValue2() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
        final EditText input = new EditText(ActivityPropertiesGS1.this);

        //Get Data
        Gs1Identifier identifier = new Gs1Identifier(getApplicationContext());
        // The identifier object is captured by the OK handler, so fixedLength and maxLength are
        // those of row 2's identifier when the dialog was opened.
        identifier.applyIdentifier(this.selectedIa2Text.getText().toString());
        boolean var = identifier.variableLength;

        //Assemble Dialog
        alert.setTitle(R.string.GeneralDefaultValue);

        //Define Input type
        if (var) {
            // Same keyboard rule as row 1: text for variable-length identifiers, numbers
            // otherwise.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        alert.setView(input);

        //Create Listener for OK
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Pad fixed-length values with leading zeros
                if (identifier.fixedLength) {
                    // Builds a string of maxLength zeros; prefixing it to the input guarantees at
                    // least maxLength characters before the final cut.
                    String auxCode = "";
                    for (int i = 0; i < identifier.maxLength; i++) {
                        auxCode = auxCode + "0";
                    }
                    // Keeps the last maxLength characters of zeros plus input: maxLength 4 and
                    // input "12" give "000012" cut to "0012", input "123456" gives "3456" (the
                    // excess on the left is dropped), and an empty input gives "0000".
                    ia2ResolvedText.setText((auxCode + input.getText().toString()).substring(
                            (auxCode + input.getText().toString()).length() - identifier.maxLength,
                            (auxCode + input.getText().toString()).length()));

                } else {
                    //Not fixed length - value goes as typed
                    ia2ResolvedText.setText(input.getText().toString());
                }

            }

        });

        //Set listener for cancel
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Cancel Action
                dialog.cancel();

            }

        });

        //Show Dialog
        alert.show();
    }

    /**
     * Default-value dialog for row 3, working like editDirectValue2 but writing row 3's resolved
     * view.
     */
    public final void editDirectValue3() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
        final EditText input = new EditText(ActivityPropertiesGS1.this);

        //Get Data
        Gs1Identifier identifier = new Gs1Identifier(getApplicationContext());
        // Row 3's identifier decides the keyboard type and, on OK, the padding length.
        identifier.applyIdentifier(this.selectedIa3Text.getText().toString());
        boolean var = identifier.variableLength;

        //Assemble Dialog
        alert.setTitle(R.string.GeneralDefaultValue);

        //Define Input type
        if (var) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        alert.setView(input);

        //Create Listener for OK
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Pad fixed-length values with leading zeros
                if (identifier.fixedLength) {
                    String auxCode = "";
                    for (int i = 0; i < identifier.maxLength; i++) {
                        auxCode = auxCode + "0";
                    }
                    // Same padding as row 2: zeros plus input, cut to the last maxLength
                    // characters, for example "7" with maxLength 3 gives "007".
                    ia3ResolvedText.setText((auxCode + input.getText().toString()).substring(
                            (auxCode + input.getText().toString()).length() - identifier.maxLength,
                            (auxCode + input.getText().toString()).length()));

                } else {
                    //Not fixed length - value goes as typed
                    ia3ResolvedText.setText(input.getText().toString());
                }

            }

        });

        //Set listener for cancel
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Cancel Action
                dialog.cancel();

            }

        });

        //Show Dialog
        alert.show();
    }


    /**
     * Default-value dialog for row 4, working like editDirectValue2 but writing row 4's resolved
     * view.
     */
    public final void editDirectValue4() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
        final EditText input = new EditText(ActivityPropertiesGS1.this);

        //Get Data
        Gs1Identifier identifier = new Gs1Identifier(getApplicationContext());
        identifier.applyIdentifier(this.selectedIa4Text.getText().toString());
        boolean var = identifier.variableLength;

        //Assemble Dialog
        alert.setTitle(R.string.GeneralDefaultValue);

        //Define Input type
        if (var) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        alert.setView(input);

        //Create Listener for OK
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Pad fixed-length values with leading zeros
                if (identifier.fixedLength) {
                    String auxCode = "";
                    for (int i = 0; i < identifier.maxLength; i++) {
                        auxCode = auxCode + "0";
                    }
                    // Same left padding and cut to maxLength as rows 2 and 3; with maxLength 0 the
                    // zero string is empty and the cut yields an empty text.
                    ia4ResolvedText.setText((auxCode + input.getText().toString()).substring(
                            (auxCode + input.getText().toString()).length() - identifier.maxLength,
                            (auxCode + input.getText().toString()).length()));

                } else {
                    //Not fixed length - value goes as typed
                    ia4ResolvedText.setText(input.getText().toString());
                }

            }

        });

        //Set listener for cancel
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Cancel Action
                dialog.cancel();

            }

        });

        //Show Dialog
        alert.show();
    }


    /**
     * Default-value dialog for row 5, working like editDirectValue2 but writing row 5's resolved
     * view.
     */
    public final void editDirectValue5() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
        final EditText input = new EditText(ActivityPropertiesGS1.this);

        //Get Data
        Gs1Identifier identifier = new Gs1Identifier(getApplicationContext());
        identifier.applyIdentifier(this.selectedIa5Text.getText().toString());
        boolean var = identifier.variableLength;

        //Assemble Dialog
        alert.setTitle(R.string.GeneralDefaultValue);

        //Define Input type
        if (var) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        alert.setView(input);

        //Create Listener for OK
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Pad fixed-length values with leading zeros
                if (identifier.fixedLength) {
                    String auxCode = "";
                    for (int i = 0; i < identifier.maxLength; i++) {
                        auxCode = auxCode + "0";
                    }
                    // Same left padding and cut as rows 2 to 4, applied to row 5's resolved view.
                    ia5ResolvedText.setText((auxCode + input.getText().toString()).substring(
                            (auxCode + input.getText().toString()).length() - identifier.maxLength,
                            (auxCode + input.getText().toString()).length()));

                } else {
                    //Not fixed length - value goes as typed
                    ia5ResolvedText.setText(input.getText().toString());
                }

            }

        });

        //Set listener for cancel
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Cancel Action
                dialog.cancel();

            }

        });

        //Show Dialog
        alert.show();
    }


    /**
     * Acts on row 1's variable type. The checks are separate ifs, each comparing the row's
     * variable-type text with one resource string. The direct-value and input-form branches open a
     * dialog in place; the others set key, origin and counterKey and leave through
     * startWithExtras. Those fields must be set before the call, because startWithExtras copies
     * them into the intent.
     */
    public final void applyVariableType1() {

        // Apply action as per selected source and key
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDirectValue, this.dataSourceDefault1.getText().toString())) {
            // Direct value reuses the row 1 dialog, whose keyboard depends on the identifier.
            this.editDirectValue1();
        }
        // Input form opens a plain text dialog; its value becomes row 1's key rather than its
        // resolved value.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeInputForm, this.dataSourceDefault1.getText().toString())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
            final EditText input = new EditText(ActivityPropertiesGS1.this);

            //Assemble Dialog
            alert.setTitle(R.string.GeneralDefaultValue);

            //Define Input type
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            //Create Listener for OK
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Store Default Value & Encode
                    gs1Properties.labels[0] = input.getText().toString();
                    // The typed key is stored in gs1Properties.labels[0] before encoding, so
                    // encodedValues[0] reflects it; then TextCopier.copyText is given the input
                    // field and row 1's key view.
                    BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                    ia1ResolvedText.setText(barcodeEncoder.encodedValues[0]);
                    TextCopier.copyText(input, dataSourceKeyDefault1);
                    
                }

            });

            //Set listener for cancel
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Cancel Action
                    dialog.cancel();

                }

            });

            // Show alert
            alert.show();
        }
        // Counter: the next screen receives key "GS1IA1VarKey", origin "GS1PropertiesIA1" and the
        // current key text as counterKey and its related extras.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeCounter, this.dataSourceDefault1.getText().toString())) {
            this.key = "GS1IA1VarKey";
            this.counterOrigin = "GS1PropertiesIA1";
            this.counterKey = this.dataSourceKeyDefault1.getText().toString();
            // startWithExtras finishes this screen, so the counter screen takes over from here.
            this.startWithExtras(this.counterIntent);
        }
        // Date/time goes back through the selector with key "variableDateTimeIA1"; counterOrigin
        // and counterKey keep their current values.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateTime, this.dataSourceDefault1.getText().toString())) {
            this.key = "variableDateTimeIA1";
            this.startWithExtras(this.selectorIntent);
        }
        // Date offset uses the same key, origin and counterKey as the counter branch, but opens
        // the date offset screen.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateOffset, this.dataSourceDefault1.getText().toString())) {
            this.key = "GS1IA1VarKey";
            this.counterOrigin = "GS1PropertiesIA1";
            this.counterKey = this.dataSourceKeyDefault1.getText().toString();
            this.startWithExtras(this.dateOffsetIntent);
        }
        // Field link: same key, origin and counterKey, opening the field link screen; counterKey
        // also goes out as passingLinkKey.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeFieldLink, this.dataSourceDefault1.getText().toString())) {
            this.key = "GS1IA1VarKey";
            this.counterOrigin = "GS1PropertiesIA1";
            this.counterKey = this.dataSourceKeyDefault1.getText().toString();
            this.startWithExtras(this.fieldLinkIntent);
        }
        // Database: same key, origin and counterKey, opening the database screen; counterKey also
        // goes out as passingDatabaseKey.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDatabase, this.dataSourceDefault1.getText().toString())) {
            this.key = "GS1IA1VarKey";
            this.counterOrigin = "GS1PropertiesIA1";
            this.counterKey = this.dataSourceKeyDefault1.getText().toString();
            this.startWithExtras(this.databaseIntent);
        }
    }


    /**
     * Row 2 version of applyVariableType1: same branches and dialogs, with "GS1IA2VarKey",
     * "GS1PropertiesIA2", labels[1] and encodedValues[1].
     */
    public final void applyVariableType2() {

        // Apply action as per selected source and key
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDirectValue, this.dataSourceDefault2.getText().toString())) {
            this.editDirectValue2();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeInputForm, this.dataSourceDefault2.getText().toString())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
            final EditText input = new EditText(ActivityPropertiesGS1.this);

            //Assemble Dialog
            alert.setTitle(R.string.GeneralDefaultValue);

            //Define Input type
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            //Create Listener for OK
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Store Default Value & Encode
                    gs1Properties.labels[1] = input.getText().toString();
                    BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                    ia2ResolvedText.setText(barcodeEncoder.encodedValues[1]);
                    TextCopier.copyText(input, dataSourceKeyDefault2);

                }

            });

            //Set listener for cancel
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Cancel Action
                    dialog.cancel();

                }

            });

            // Show alert
            alert.show();
        }
        // Here counterOrigin is assigned before key; the order does not matter, since both are
        // only read later by startWithExtras.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeCounter, this.dataSourceDefault2.getText().toString())) {
            this.counterOrigin = "GS1PropertiesIA2";
            this.key = "GS1IA2VarKey";
            this.counterKey = this.dataSourceKeyDefault2.getText().toString();
            this.startWithExtras(this.counterIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateTime, this.dataSourceDefault2.getText().toString())) {
            this.key = "variableDateTimeIA2";
            this.startWithExtras(this.selectorIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateOffset, this.dataSourceDefault2.getText().toString())) {
            this.key = "GS1IA2VarKey";
            this.counterOrigin = "GS1PropertiesIA2";
            this.counterKey = this.dataSourceKeyDefault2.getText().toString();
            this.startWithExtras(this.dateOffsetIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeFieldLink, this.dataSourceDefault2.getText().toString())) {
            this.key = "GS1IA2VarKey";
            this.counterOrigin = "GS1PropertiesIA2";
            this.counterKey = this.dataSourceKeyDefault2.getText().toString();
            this.startWithExtras(this.fieldLinkIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDatabase, this.dataSourceDefault2.getText().toString())) {
            this.key = "GS1IA2VarKey";
            this.counterOrigin = "GS1PropertiesIA2";
            this.counterKey = this.dataSourceKeyDefault2.getText().toString();
            this.startWithExtras(this.databaseIntent);
        }
    }


    /**
     * Row 3 version of applyVariableType1, with "GS1IA3VarKey", "GS1PropertiesIA3", labels[2] and
     * encodedValues[2].
     */
    public final void applyVariableType3() {

        // Apply action as per selected source and key
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDirectValue, this.dataSourceDefault3.getText().toString())) {
            this.editDirectValue3();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeInputForm, this.dataSourceDefault3.getText().toString())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
            final EditText input = new EditText(ActivityPropertiesGS1.this);

            //Assemble Dialog
            alert.setTitle(R.string.GeneralDefaultValue);

            //Define Input type
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            //Create Listener for OK
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Store Default Value & Encode
                    gs1Properties.labels[2] = input.getText().toString();
                    BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                    ia3ResolvedText.setText(barcodeEncoder.encodedValues[2]);
                    TextCopier.copyText(input, dataSourceKeyDefault3);

                }

            });

            //Set listener for cancel
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Cancel Action
                    dialog.cancel();

                }

            });

            // Show alert
            alert.show();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeCounter, this.dataSourceDefault3.getText().toString())) {
            this.counterOrigin = "GS1PropertiesIA3";
            this.key = "GS1IA3VarKey";
            this.counterKey = this.dataSourceKeyDefault3.getText().toString();
            this.startWithExtras(this.counterIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateTime, this.dataSourceDefault3.getText().toString())) {
            this.key = "variableDateTimeIA3";
            this.startWithExtras(this.selectorIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateOffset, this.dataSourceDefault3.getText().toString())) {
            this.key = "GS1IA3VarKey";
            this.counterOrigin = "GS1PropertiesIA3";
            this.counterKey = this.dataSourceKeyDefault3.getText().toString();
            this.startWithExtras(this.dateOffsetIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeFieldLink, this.dataSourceDefault3.getText().toString())) {
            this.key = "GS1IA3VarKey";
            this.counterOrigin = "GS1PropertiesIA3";
            this.counterKey = this.dataSourceKeyDefault3.getText().toString();
            this.startWithExtras(this.fieldLinkIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDatabase, this.dataSourceDefault3.getText().toString())) {
            this.key = "GS1IA3VarKey";
            this.counterOrigin = "GS1PropertiesIA3";
            this.counterKey = this.dataSourceKeyDefault3.getText().toString();
            this.startWithExtras(this.databaseIntent);
        }
    }


    /**
     * Row 4 version of applyVariableType1, with "GS1IA4VarKey", "GS1PropertiesIA4", labels[3] and
     * encodedValues[3].
     */
    public final void applyVariableType4() {

        // Apply action as per selected source and key
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDirectValue, this.dataSourceDefault4.getText().toString())) {
            this.editDirectValue4();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeInputForm, this.dataSourceDefault4.getText().toString())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
            final EditText input = new EditText(ActivityPropertiesGS1.this);

            //Assemble Dialog
            alert.setTitle(R.string.GeneralDefaultValue);

            //Define Input type
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            //Create Listener for OK
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Store Default Value & Encode
                    gs1Properties.labels[3] = input.getText().toString();
                    BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                    ia4ResolvedText.setText(barcodeEncoder.encodedValues[3]);
                    TextCopier.copyText(input, dataSourceKeyDefault4);

                }

            });

            //Set listener for cancel
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Cancel Action
                    dialog.cancel();

                }

            });

            // Show alert
            alert.show();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeCounter, this.dataSourceDefault4.getText().toString())) {
            this.key = "GS1IA4VarKey";
            this.counterOrigin = "GS1PropertiesIA4";
            this.counterKey = this.dataSourceKeyDefault4.getText().toString();
            this.startWithExtras(this.counterIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateTime, this.dataSourceDefault4.getText().toString())) {
            this.key = "variableDateTimeIA4";
            this.startWithExtras(this.selectorIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateOffset, this.dataSourceDefault4.getText().toString())) {
            this.key = "GS1IA4VarKey";
            this.counterOrigin = "GS1PropertiesIA4";
            this.counterKey = this.dataSourceKeyDefault4.getText().toString();
            this.startWithExtras(this.dateOffsetIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeFieldLink, this.dataSourceDefault4.getText().toString())) {
            this.key = "GS1IA4VarKey";
            this.counterOrigin = "GS1PropertiesIA4";
            this.counterKey = this.dataSourceKeyDefault4.getText().toString();
            this.startWithExtras(this.fieldLinkIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDatabase, this.dataSourceDefault4.getText().toString())) {
            this.key = "GS1IA4VarKey";
            this.counterOrigin = "GS1PropertiesIA4";
            this.counterKey = this.dataSourceKeyDefault4.getText().toString();
            this.startWithExtras(this.databaseIntent);
        }
    }


    /**
     * Row 5 version of applyVariableType1, with "GS1IA5VarKey", "GS1PropertiesIA5", labels[4] and
     * encodedValues[4].
     */
    public final void applyVariableType5() {

        // Apply action as per selected source and key
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDirectValue, this.dataSourceDefault5.getText().toString())) {
            this.editDirectValue5();
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeInputForm, this.dataSourceDefault5.getText().toString())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPropertiesGS1.this);
            final EditText input = new EditText(ActivityPropertiesGS1.this);

            //Assemble Dialog
            alert.setTitle(R.string.GeneralDefaultValue);

            //Define Input type
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            //Create Listener for OK
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Store Default Value & Encode
                    gs1Properties.labels[4] = input.getText().toString();
                    BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(gs1Properties, getApplicationContext(), document);
                    ia5ResolvedText.setText(barcodeEncoder.encodedValues[4]);
                    TextCopier.copyText(input, dataSourceKeyDefault5);

                }

            });

            //Set listener for cancel
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Cancel Action
                    dialog.cancel();

                }

            });

            // Show alert
            alert.show();
        }
        // Counter for row 5: the key text of row 5 becomes counterKey for the counter screen.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeCounter, this.dataSourceDefault5.getText().toString())) {
            this.key = "GS1IA5VarKey";
            this.counterOrigin = "GS1PropertiesIA5";
            this.counterKey = this.dataSourceKeyDefault5.getText().toString();
            this.startWithExtras(this.counterIntent);
        }
        // Date/time for row 5 returns to the selector with key "variableDateTimeIA5".
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateTime, this.dataSourceDefault5.getText().toString())) {
            this.key = "variableDateTimeIA5";
            this.startWithExtras(this.selectorIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDateOffset, this.dataSourceDefault5.getText().toString())) {
            this.key = "GS1IA5VarKey";
            this.counterOrigin = "GS1PropertiesIA5";
            this.counterKey = this.dataSourceKeyDefault5.getText().toString();
            this.startWithExtras(this.dateOffsetIntent);
        }
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeFieldLink, this.dataSourceDefault5.getText().toString())) {
            this.key = "GS1IA5VarKey";
            this.counterOrigin = "GS1PropertiesIA5";
            this.counterKey = this.dataSourceKeyDefault5.getText().toString();
            this.startWithExtras(this.fieldLinkIntent);
        }
        // Database for row 5: the last branch, with the same key and origin as the counter, date
        // offset and field link branches.
        if (ResourceStringMatcher2.matchesResource(this, R.string.LIST_Values_VariableTypeDatabase, this.dataSourceDefault5.getText().toString())) {
            this.key = "GS1IA5VarKey";
            this.counterOrigin = "GS1PropertiesIA5";
            this.counterKey = this.dataSourceKeyDefault5.getText().toString();
            this.startWithExtras(this.databaseIntent);
        }

    }


    // Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the right actions list
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);

        // The inflated right-hand menu provides the item IDs handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Ad cleanup runs before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        //Destroy ad related elements
        try {
            // Any failure here is reported instead of thrown, including the case where adManager
            // was never assigned because onCreate did not reach the ads step.
            this.adManager.destroyAds();
        } catch (Exception eCatchError) {
            // The report carries the class name, the GeneralQ string and the exception message.
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), eCatchError.getMessage());
        }
        super.onDestroy();
    }

    /**
     * The one path for handing this screen's state to another: it collects the fields, writes
     * every state field into the intent, starts the target and finishes this instance. Callers set
     * key, counterOrigin and counterKey before calling, because those values are read here.
     */
    public final void startWithExtras(Intent myIntent) {
        // Collecting first makes both the barcode and the passingGS1Properties extra carry a
        // palette rebuilt from the current views.
        this.collectFields();

        //Pass the current state to the next activity
        myIntent.putExtra("changesHappened", this.changesMade);
        // The barcode extra is put before the separate palette extra; after collectFields the
        // barcode's palette field refers to the same gs1Properties object.
        myIntent.putExtra("passingBarcodeGS1128", this.gs1128Barcode);
        myIntent.putExtra("passingGS1Properties", this.gs1Properties);
        myIntent.putExtra("passingDocument", this.document);
        // Only passingOrigin, passingKey, passingCounterOrigin, passingDocument,
        // passingBarcodeGS1128, changesHappened and the purchase lists are read back in onCreate;
        // the other extras are for the target screens.
        myIntent.putExtra("passingOrigin", this.origin);
        // counterOrigin goes out under four names (variable, counter, database and link origin),
        // so each kind of target finds it under its own key.
        myIntent.putExtra("passingVariableOrigin", this.counterOrigin);
        myIntent.putExtra("passingCounterOrigin", this.counterOrigin);
        myIntent.putExtra("passingDatabaseOrigin", this.counterOrigin);
        // counterKey likewise goes out under four names: database key, counter key, link key and
        // variable date.
        myIntent.putExtra("passingDatabaseKey", this.counterKey);
        myIntent.putExtra("passingCounterKey", this.counterKey);
        // The key tells the target why it was opened, such as "GS1IA1VarType" for the selector or
        // "GS1IA1VarKey" for a variable screen.
        myIntent.putExtra("passingKey", this.key);
        myIntent.putExtra("passingLinkKey", this.counterKey);
        myIntent.putExtra("passingVariableDate", this.counterKey);
        myIntent.putExtra("passingLinkOrigin", this.counterOrigin);
        // The purchase lists are passed through unchanged from the incoming intent.
        myIntent.putExtra("passPurchasesInapp", this.inappPurchases);
        myIntent.putExtra("passPurchasesSubs", this.subscriptionPurchases);

        // close this activity
        startActivity(myIntent);
        // Finishing here means each screen change replaces this instance, and any return to this
        // screen builds it anew from the extras.
        finish();
    }

}

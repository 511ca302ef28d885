/*
 * Shows a filterable list of values from one database table, named by the incoming intent, so the
 * user can pick a default for that table. The list is filled by querySuggestions, once with an
 * empty filter at start and again from speech recognition results. A text watcher on the filter
 * field and listeners on the list and microphone button each receive this activity. Leaving
 * through back or the home arrow stores the picked default per table and moves to the print
 * screen, while menu items move to other screens. Each move forwards the incoming extras and
 * purchase lists, then finishes this activity.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.billing.BillingActivity;
import app.database.CustomDatabaseHelper;
import app.database.CustomTableDatabase;
import app.database.CustomersHelper;
import app.database.ErrorContext;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.database.ValuesDbHelper;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.Document2;

import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class SelectorActivity2 extends AppCompatActivity {

    // Common
    public Intent mainIntent; public Intent toolsIntent; public Intent settingsIntent;
    /**
     * Navigation targets, all built in onCreate and handed to launchWithExtras.
     */
    public Intent labelsIntent; public Intent aboutIntent; public Intent closeIntent;
    /**
     * key, databaseKey, readAndPrint, document, origin and gridMode are read from the incoming
     * intent and written unchanged into each outgoing one.
     */
    public String key; public String databaseKey; public boolean readAndPrint = false;
    public Document2 document; public BillingActivity purchases;
    public ArrayList<String> purchasesSubs; public boolean gridMode = false;
    public String origin;

    // Local
    public String tableName;
    /**
     * Shows the picked default; text equal to the default string means nothing was picked, and
     * saveDefaultAndClose then stores nothing.
     */
    public TextView selectedDefaultText;
    public EditText filterInput;
    public ImageButton voiceButton;
    public View.OnClickListener micClickListener;
    public ErrorReporter logger;
    public ListView resultsList; public Intent speechIntent;
    /**
     * Backing list for the results adapter; querySuggestions clears it and returns a separate new
     * list, or null, which callers assign back here.
     */
    public ArrayList<String> suggestions = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selector_sql);
        // Created early so the catch blocks in onCreate and onDestroy can report through it.
        logger = new ErrorReporter(getApplicationContext());
        purchases = new BillingActivity(getApplicationContext());

        // Action bar customization
        ActionBar actionBar = getSupportActionBar();
        // Custom action bar: the title is hidden, an inflated view with its own title and logo is
        // shown, and the back arrow is tinted.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);
        TextView mTitleTextView = (TextView)findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_AOS_Title));
        ImageView imgIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);
        String applicationName; Context context = getApplicationContext(); ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means the label is stored as literal text, so nonLocalizedLabel is used
        // instead of a resource lookup.
        applicationName = applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes);
        // Picks the logo by comparing the app label with two known names; any other label gets the
        // generic logo.
        if (applicationName.equals(context.getString(R.string.app_name_labels))) { imgIcon.setImageResource(R.drawable.labels_logo); } else if (applicationName.equals(context.getString(R.string.app_name_posters))) { imgIcon.setImageResource(R.drawable.posters_logo); } else { imgIcon.setImageResource(R.drawable.logo_full_rvs); }
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable drawableBack = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        drawableBack.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(drawableBack);

        // Local variables assignments
        tableName = getIntent().getStringExtra("passingTable");
        document = (Document2)getIntent().getSerializableExtra("passingDocument");
        origin = getIntent().getStringExtra("passingOrigin");
        // Missing boolean extras default to false.
        readAndPrint = getIntent().getBooleanExtra("readAndPrint", false);
        key = getIntent().getStringExtra("passingKey");
        databaseKey = getIntent().getStringExtra("passingDatabaseKey");
        gridMode = getIntent().getBooleanExtra("passGrid", false);

        // Local
        String applicationNameX; Context contextX = getApplicationContext(); ApplicationInfo applicationInfoX = contextX.getApplicationInfo();
        // The label is resolved again in the same way as for the logo.
        applicationNameX = applicationInfoX.labelRes == 0 ? applicationInfoX.nonLocalizedLabel.toString() : contextX.getString(applicationInfoX.labelRes);
        // mainIntent stays null when the label matches neither name, and launchWithExtras then
        // returns without navigating.
        if (applicationNameX.equals(contextX.getString(R.string.app_name_labels))) { mainIntent = new Intent(contextX, MainMenuActivity.class); }
        if (applicationNameX.equals(contextX.getString(R.string.app_name_posters))) { mainIntent = new Intent(contextX, PostersActivityMain.class); }
        toolsIntent = new Intent(SelectorActivity2.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(SelectorActivity2.this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(SelectorActivity2.this, LabelSelectorActivity.class);
        aboutIntent = new Intent(SelectorActivity2.this, AboutActivity.class);
        closeIntent = new Intent(SelectorActivity2.this, PrintLabelsActivity.class);
        // Speech recognizer intent kept on the activity for the microphone listener, which
        // receives this activity.
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Action on content
        selectedDefaultText = findViewById(R.id.assTXTSelectedDefault);
        filterInput = findViewById(R.id.assTXTFilter);
        voiceButton = findViewById(R.id.assBTNVoiceFilter);
        resultsList = findViewById(R.id.assLSVResults);
        // With an empty filter, Products uses the pattern "%" and the other tables use "%%".
        // Either way, every row with a non-null value in the listed column appears.
        suggestions = querySuggestions("");
        // The adapter wraps this list object; because a later query returns a new list, the list
        // view needs a new adapter to show the new results.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions);
        resultsList.setAdapter(adapter);
        micClickListener = new VoiceInputClickListener2(this);
        // Each listener receives this activity so it can read and change its fields.
        resultsList.setOnItemClickListener(new SelectedItemClickListener(this));
        AutoCompleteTextWatcher autoCompleteTextWatcher = new AutoCompleteTextWatcher(this);
        filterInput.addTextChangedListener(autoCompleteTextWatcher);
        voiceButton.setOnClickListener(micClickListener);

        // Distributor license check
        try {
            Context extensionContext = getApplicationContext();
            LegacyConfig config = new LegacyConfig(extensionContext);
            // The distributor flag is compared with two string resources; any exception while
            // reading the config is logged instead of ending onCreate.
            if (config.getValue(extensionContext.getString(R.string.zConfigDistributorLicensed)).equals(extensionContext.getString(R.string.GeneralTrue))) {
                // Licensed through a distributor
            }
            else if (config.getValue(extensionContext.getString(R.string.zConfigDistributorLicensed)).equals(extensionContext.getString(R.string.GeneralMaybe))) {
                // Possibly licensed through a distributor
            }
        } catch (Exception e) {
            // The anonymous class's enclosing method supplies the method name, here onCreate, for
            // the log entry.
            ErrorLogger.logError(e, logger, SelectorActivity2.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

    }

    // Common
    public final void launchWithExtras(Intent targetIntent) {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (targetIntent == null) {
            return;
        }
        // Copies this screen's state into the target, so the next screen receives the same key,
        // document and flags.
        targetIntent.putExtra("passingKey", key);
        targetIntent.putExtra("passingDatabaseKey", databaseKey);
        targetIntent.putExtra("passingDocument", document);
        targetIntent.putExtra("passingOrigin", origin);
        targetIntent.putExtra("readAndPrint", readAndPrint);
        targetIntent.putExtra("passGrid", gridMode);
        // The in-app list comes from drainInAppPurchases and the subscriptions from the purchases
        // object's field; both are sent with the target.
        ArrayList<String> purchasesList = purchases.drainInAppPurchases();
        purchasesSubs = purchases.subscriptionPurchases;
        targetIntent.putExtra("passPurchasesInapp", purchasesList);
        targetIntent.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(targetIntent);
        // Finishing here removes this selector from the back stack after each navigation.
        finish();
    }

    // Local
    public final ArrayList<String> querySuggestions(String defaultPrefix) {
        // Starts as null, so a query that fails returns null rather than an empty list.
        ArrayList<String> list = null;
        // Clears the list currently bound to the adapter before the query runs; the result is
        // built in a separate new list.
        suggestions.clear();
        // tableName must not be null, since equals is called on it. Three known tables have fixed
        // helpers and name columns; any other name is treated as a custom table.
        if (tableName.equals("Products")) {
            ProductsHelper db = new ProductsHelper(getApplicationContext());
            try {
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase(); // open the database
                // Products matches by prefix only: "ab" becomes "ab%", which matches "abc" but not
                // "cab".
                String sqLang = "select Product from " + "Products" + " WHERE " + "Product" + " LIKE ? ORDER BY " + "Product" + " ASC;"; // SQL statement
                System.out.println(sqLang);
                Cursor cursor = sqLiteDatabase.rawQuery(sqLang, new String[]{defaultPrefix + "%"}); // set the cursor (first statement)
                list = new ArrayList<String>(); // iterate the results and update the ArrayList to return
                // moveToFirst is false on an empty result, which leaves an empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String data = cursor.getString(0);
                        list.add(data);
                        cursor.moveToNext();
                    }
                }
                cursor.close(); // close cursor
                sqLiteDatabase.close(); // close database
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(db.context, 0), db.logger, db.context.getString(R.string.zClassDBSourceProducts), db.context.getString(R.string.GeneralI));
                list = null; // nothing is returned on failure
            }
        } else if (tableName.equals("Customers")) {
            CustomersHelper db = new CustomersHelper(getApplicationContext());
            try {
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase(); // open the database
                String sqLang = "select Name from " + "Customers" + " WHERE " + "Name" + " LIKE ? ORDER BY " + "Name" + " ASC;"; // SQL statement
                // Customers matches anywhere in the name: "ab" becomes "%ab%", which matches both
                // "abc" and "cab".
                Cursor cursor = sqLiteDatabase.rawQuery(sqLang, new String[]{"%" + defaultPrefix + "%"}); // set the cursor (first statement)
                list = new ArrayList<String>(); // iterate the results and update the ArrayList to return
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String data = cursor.getString(0);
                        list.add(data);
                        cursor.moveToNext();
                    }
                }
                cursor.close(); // close cursor
                sqLiteDatabase.close(); // close database
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(db.context, 0), db.logger, db.context.getString(R.string.zClassDBSourceCustomers), db.context.getString(R.string.GeneralI));
                list = null; // nothing is returned on failure
            }
        } else if (tableName.equals("Providers")) {
            ProvidersDbHelper db = new ProvidersDbHelper(getApplicationContext());
            try {
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase(); // open the database
                String sqLang = "select Name from " + "Providers" + " WHERE " + "Name" + " LIKE ? ORDER BY " + "Name" + " ASC;"; // SQL statement
                // Providers uses the same anywhere-in-name match as Customers.
                Cursor cursor = sqLiteDatabase.rawQuery(sqLang, new String[]{"%" + defaultPrefix + "%"}); // set the cursor (first statement)
                list = new ArrayList<String>(); // iterate the results and update the ArrayList to return
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String data = cursor.getString(0);
                        list.add(data);
                        cursor.moveToNext();
                    }
                }
                cursor.close(); // close cursor
                sqLiteDatabase.close(); // close database
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(db.context, 0), db.logger, db.context.getString(R.string.zClassDBSourceProviders), db.context.getString(R.string.GeneralM));
                list = null; // nothing is returned on failure
            }
        } else {
            CustomDatabaseHelper dbHelper = new CustomDatabaseHelper(getApplicationContext());
            // The custom table helper is built from the table name and the columns that
            // CustomDatabaseHelper lists for it.
            CustomTableDatabase db = new CustomTableDatabase(getApplicationContext(), tableName, dbHelper.getColumns(tableName));
            String requiredTableName = tableName;
            try {
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase(); // open the database
                CustomDatabaseHelper dbHelper1 = new CustomDatabaseHelper(db.context);
                // The column to list and filter on is looked up per table; the table and column
                // names are joined into the SQL text, and only the filter value is bound.
                String columnToForm = dbHelper1.getColumnValue(requiredTableName);
                String sqLang = "select " + columnToForm + " from " + requiredTableName + " WHERE " + columnToForm + " LIKE ? ORDER BY " + columnToForm + " ASC;"; // SQL statement
                System.out.println(sqLang);
                Cursor cursor = null; // set the cursor (first statement)
                list = new ArrayList<String>(); // iterate the results and update the ArrayList to return
                try {
                    // A query error here returns a one-item list holding an empty string, unlike
                    // the outer catch, which returns null.
                    cursor = sqLiteDatabase.rawQuery(sqLang, new String[]{"%" + defaultPrefix + "%"});
                } catch (SQLiteException ex) {
                    db.logger.reportError(db.context.getString(R.string.zClassDBSourceCustom), db.context.getString(R.string.GeneralG), new ErrorContext(db.context, 0).formatMessage(ex.getMessage()));
                    list.add("");
                    sqLiteDatabase.close(); // close database
                    return list;
                }
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String data = cursor.getString(0);
                        list.add(data);
                        cursor.moveToNext();
                    }
                }
                cursor.close(); // close cursor
                sqLiteDatabase.close(); // close database
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(db.context, 0), db.logger, db.context.getString(R.string.zClassDBSourceCustom), db.context.getString(R.string.GeneralH));
                list = null; // nothing is returned on failure
            }
        }
        return list;
    }

    /**
     * Stores the picked value as the table's default unless it still reads as the default string,
     * then moves to the print screen.
     */
    public final void saveDefaultAndClose() {
        if (!selectedDefaultText.getText().toString().equals(getResources().getString(R.string.GeneralDefault))) {
            ValuesDbHelper dbHelper = new ValuesDbHelper(getApplicationContext());
            // A null current value means this table has no stored row yet, so one is inserted;
            // otherwise the stored row is updated.
            String currentValue = dbHelper.getValue(tableName);
            if (currentValue == null) { // Create the new value
                dbHelper.insertValue(tableName, "", selectedDefaultText.getText().toString());
            } else { // Update the value
                dbHelper.updateValue(tableName, selectedDefaultText.getText().toString());
            }
        }
        launchWithExtras(closeIntent); // Close and save the default
    }

    /**
     * Request code 100 is handled as a speech result: the first recognized phrase fills the
     * filter, and the list is queried again with it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first match, the recognizer's top-ranked phrase, is used.
                String returnedText = result.get(0);
                filterInput.setText(returnedText);
                suggestions = querySuggestions(returnedText);
                // A new adapter is set because querySuggestions returned a new list.
                resultsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the home arrow: it saves, then leaves.
        saveDefaultAndClose();
    }

    // Common
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Errors thrown by the framework's onDestroy are reported and not rethrown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            logger.reportError(SelectorActivity2.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Actions to perform when a user touch a menu option
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mnuMain:
                launchWithExtras(mainIntent);
                return true;
            case R.id.mnuLabel:
                launchWithExtras(labelsIntent);
                return true;
            case R.id.mnuSettings:
                launchWithExtras(settingsIntent);
                return true;
            case R.id.mnuTools:
                launchWithExtras(toolsIntent);
                return true;
            case R.id.mnuAbout:
                launchWithExtras(aboutIntent);
                return true;
            case R.id.mnuQuit:
                // Quit finishes without saving the default or forwarding extras.
                finish();
                return true;
            case android.R.id.home:
                saveDefaultAndClose();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

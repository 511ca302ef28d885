/*
 * Shows one product record from ProductsHelper: a name, five property slots and a barcode. Each
 * row and each record button is wired to a listener that receives the activity itself. onCreate
 * reads the purchase lists from the launching intent and builds the action bar. It then prepares
 * the menu destination intents by app name, binds the views, attaches the listeners and loads the
 * first record before ads start. Listeners reach back through the public fields and through
 * showCursor, reloadRecord and getRecordId. Leaving by back, up or a menu destination goes through
 * navigateTo; quit closes the database and finishes directly.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.database.ProductsHelper;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;
import java.util.Objects;

public class ProductEditorActivity  extends AppCompatActivity {

    /**
     * Clickable rows, one per product field; onCreate attaches the matching listener to each.
     */
    public LinearLayout productLayout;
    public LinearLayout prop1Layout;
    public LinearLayout prop2Layout;
    public LinearLayout prop3Layout;
    public LinearLayout prop4Layout;
    public LinearLayout prop5Layout;
    public LinearLayout barcodeLayout;
    /**
     * Value views filled from the current row by showCursor, or with default strings by
     * showDefaults when loadRecord finds no first row.
     */
    public TextView productDefaultText;
    public TextView prop1DefaultText;
    public TextView prop2DefaultText;
    public TextView prop3DefaultText;
    public TextView prop4DefaultText;
    public TextView prop5DefaultText;
    public TextView barcodeDefaultText;
    /**
     * Shows the record id; showDefaults leaves it unchanged.
     */
    public TextView productIdText;
    public Button saveButton;
    public Button deleteButton;
    public Button newButton;
    public Button searchButton;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public ImageButton firstButton;
    public ImageButton lastButton;
    /**
     * Created in onCreate before loadRecord; closed by navigateTo and by the quit menu item.
     */
    public ProductsHelper database;
    /**
     * Row listener instances held on the activity; onCreate builds each with this activity and
     * sets it on its row.
     */
    public View.OnClickListener productLayoutListener;
    public View.OnClickListener prop1LayoutListener;
    public View.OnClickListener prop2LayoutListener;
    public View.OnClickListener prop3LayoutListener;
    public View.OnClickListener prop4LayoutListener;
    public View.OnClickListener prop5LayoutListener;
    public View.OnClickListener barcodeLayoutListener;
    /**
     * Built from the two purchase lists taken from the launching intent.
     */
    public LicenseManager purchaseManager;
    public ErrorReporter errorLogger;
    /**
     * Read from the "passPurchasesSubs" and "passPurchasesInapp" extras; navigateTo puts them back
     * on the outgoing intent under the same keys.
     */
    public ArrayList subscriptionPurchases;
    public ArrayList inappPurchases;
    /**
     * Started at the end of onCreate with initAdsNow; destroyAds is called in onDestroy.
     */
    public AdManager menuManager;
    /**
     * Navigation targets built in onCreate; mainIntent and aboutIntent stay null when the app name
     * matches neither known app.
     */
    public Intent mainIntent;
    public Intent labelIntent;
    public Intent toolsIntent;
    public Intent homeIntent;
    public Intent settingsIntent;
    public Intent aboutIntent;
    /**
     * Points at ActivityPrinterOptions.
     */
    public Intent searchIntent;


    /**
     * Back starts AdminSelectorActivity through navigateTo instead of the default back handling,
     * so the database is closed and purchases are forwarded first.
     */
    @Override
    public void onBackPressed() {

        this.navigateTo(this.homeIntent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_database_editor_product);

        this.errorLogger = new ErrorReporter(this.getApplicationContext());
        // getSerializableExtra returns null when an extra is absent, and LicenseManager then
        // receives that null as is.
        this.inappPurchases = (ArrayList) this.getIntent().getSerializableExtra("passPurchasesInapp");
        this.subscriptionPurchases = (ArrayList) this.getIntent().getSerializableExtra("passPurchasesSubs");
        this.purchaseManager = new LicenseManager(this.getApplicationContext(), this.subscriptionPurchases, this.inappPurchases);


        //<editor-fold desc="/// ACTIONBAR ///">
        final ActionBar actionBar = getSupportActionBar();
        // The theme must provide an action bar, since getSupportActionBar returns null otherwise
        // and this call would throw.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View vw = inflator.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(vw);
        // The title and icon views live in the custom action bar view, which the activity's
        // findViewById still reaches because it searches the whole window.
        TextView titleTextView = (TextView)this.findViewById(R.id.action_bar_txtTitle);
        titleTextView.setText(this.getString(R.string.ACTIVITY_ADEP_Title));
        ImageView logoImageView = (ImageView)this.findViewById(R.id.action_bar_imgIcon);
        // labelRes is 0 when the label is a plain string; nonLocalizedLabel is then used instead
        // of a resource lookup.
        int stringId = this.getApplicationInfo().labelRes;
        String applicationName = (stringId == 0 ? getApplicationInfo().nonLocalizedLabel.toString() : getString(stringId));
        // The labels app gets labels_logo, the posters app gets posters_logo, and any other name
        // falls back to logo_full_rvs.
        logoImageView.setImageResource(
                applicationName.equals(this.getString(R.string.app_name_labels))    ?
                R.drawable.labels_logo                                              :
                applicationName.equals(this.getString(R.string.app_name_posters))   ?
                R.drawable.posters_logo                                             :
                R.drawable.logo_full_rvs
        );
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        // The up arrow is tinted with MULTIPLY before it is set as the home indicator.
        Drawable upArrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha); // <-- Referencia a icono "up arrow" de actionbar
        upArrow.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);
        //</editor-fold>

        this.homeIntent = new Intent(this, AdminSelectorActivity.class);
        // The app name is derived again in the same way as for the logo.
        Context appContext = this.getApplicationContext();
        int stappLbl = appContext.getApplicationInfo().labelRes;
        String appName = (stappLbl == 0 ? appContext.getApplicationInfo().nonLocalizedLabel.toString() : appContext.getString(stappLbl));
        // The labels app gets MainMenuActivity and the posters app gets PostersActivityMain. Any
        // other name leaves mainIntent null, which navigateTo ignores.
        this.mainIntent = appName.equals(appContext.getString(R.string.app_name_labels)) ? new Intent(appContext, MainMenuActivity.class) : null;
        // This keeps the earlier result unless the name equals app_name_posters. For example, a
        // posters label makes mainIntent target PostersActivityMain, and a labels label keeps
        // MainMenuActivity.
        this.mainIntent = appName.equals(appContext.getString(R.string.app_name_posters)) ? new Intent(appContext, PostersActivityMain.class) : this.mainIntent;
        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.labelIntent = new Intent(this, LabelSelectorActivity.class);
        // Same name test for About: the labels app gets AboutActivity, the posters app gets
        // PostersActivityAbout, and any other name leaves aboutIntent null, so the About item does
        // nothing.
        Context appContext2 = this.getApplicationContext();
        int stappLbl2 = appContext2.getApplicationInfo().labelRes;
        String appName2 = (stappLbl2 == 0 ? appContext2.getApplicationInfo().nonLocalizedLabel.toString() : appContext2.getString(stappLbl2));
        this.aboutIntent = appName2.equals(appContext2.getString(R.string.app_name_labels)) ? new Intent(appContext2, AboutActivity.class) : null;
        this.aboutIntent = appName2.equals(appContext2.getString(R.string.app_name_posters)) ? new Intent(appContext2, PostersActivityAbout.class) : this.aboutIntent;
        this.searchIntent = new Intent(this, ActivityPrinterOptions.class);

        // These lookups need setContentView to have run, because the ids come from
        // activity_database_editor_product.
        this.productLayout = this.findViewById(R.id.adepLYTProduct);
        this.prop1Layout = this.findViewById(R.id.adepLYTProp1);
        this.prop2Layout = this.findViewById(R.id.adepLYTProp2);
        this.prop3Layout = this.findViewById(R.id.adepLYTProp3);
        this.prop4Layout = this.findViewById(R.id.adepLYTProp4);
        this.prop5Layout = this.findViewById(R.id.adepLYTProp5);
        this.barcodeLayout = this.findViewById(R.id.adepLYTBarcode);
        this.productDefaultText = this.findViewById(R.id.adepTXTProductDefault);
        this.prop1DefaultText = this.findViewById(R.id.adepTXTProp1Default);
        this.prop2DefaultText = this.findViewById(R.id.adepTXTProp2Default);
        this.prop3DefaultText = this.findViewById(R.id.adepTXTProp3Default);
        this.prop4DefaultText = this.findViewById(R.id.adepTXTProp4Default);
        this.prop5DefaultText = this.findViewById(R.id.adepTXTProp5Default);
        this.barcodeDefaultText = this.findViewById(R.id.adepTXTBarcodeDefault);
        this.productIdText = this.findViewById(R.id.adepTXTProductID);
        this.saveButton = this.findViewById(R.id.adepBTNSave);
        this.deleteButton = this.findViewById(R.id.adepBTNDelete);
        this.newButton = this.findViewById(R.id.adepBTNNew);
        this.previousButton = this.findViewById(R.id.adepBTNPrevious);
        this.nextButton = this.findViewById(R.id.adepBTNNext);
        this.searchButton = (Button) this.findViewById(R.id.adepBTNSearch);
        this.firstButton = this.findViewById(R.id.adepBTNFirst);
        this.lastButton = this.findViewById(R.id.adepBTNLast);

        // Must exist before loadRecord runs below and before any listener can be clicked.
        this.database = new ProductsHelper(this.getApplicationContext());

        // Each row gets its own listener class, all built with this activity; the instances are
        // also kept in fields.
        this.productLayoutListener = new ProductNameDialogClickListener(this);
        this.prop1LayoutListener = new PropertyEditClickListener(this);
        this.prop2LayoutListener = new PropertyEditClickListener2(this);
        this.prop3LayoutListener = new PropertyEditListener(this);
        this.prop4LayoutListener = new DatabaseFieldEditListener(this);
        this.prop5LayoutListener = new AddFieldClickListener(this);
        this.barcodeLayoutListener = new BarcodeEditClickListener(this);

        // The record buttons each get a listener built with this activity, which lets them act
        // through its public fields and helpers.
        this.deleteButton.setOnClickListener(new ProductDeleteListener(this));
        this.newButton.setOnClickListener(new NewFieldClickListener(this));
        this.saveButton.setOnClickListener(new ProductSaveListener(this));
        this.previousButton.setOnClickListener(new PreviousItemClickListener(this));
        this.nextButton.setOnClickListener(new NextRecordClickListener2(this));
        this.firstButton.setOnClickListener(new ZeroFieldClickListener(this));
        this.lastButton.setOnClickListener(new ZeroFillClickListener2(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));

        this.productLayout.setOnClickListener(this.productLayoutListener);
        this.prop1Layout.setOnClickListener(this.prop1LayoutListener);
        this.prop2Layout.setOnClickListener(this.prop2LayoutListener);
        this.prop3Layout.setOnClickListener(this.prop3LayoutListener);
        this.prop4Layout.setOnClickListener(this.prop4LayoutListener);
        this.prop5Layout.setOnClickListener(this.prop5LayoutListener);
        this.barcodeLayout.setOnClickListener(this.barcodeLayoutListener);

        // Runs after the views and the database are ready, showing the first row or the defaults.
        this.loadRecord();

        // Consulta del estado de licencia del distribuidor (el resultado no se usa)
        try {

            Context context = this.getApplicationContext() ;
            LegacyConfig config = new LegacyConfig(context);
            if(!config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue))) {
                config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe));
            }

        } catch (Exception ex) {
            // A failure while reading the config is reported under this class name with
            // EnclosingMethodMarker's simple name as info, its stack trace is printed, and
            // onCreate goes on to the ads.
            ErrorLogger.logError(ex, new ErrorReporter(this.getApplicationContext()), ProductEditorActivity.class.getSimpleName(), EnclosingMethodMarker.class.getSimpleName());
        }

        // Mostrar publicidad
        BannerAdView ads = new BannerAdView(this.getApplicationContext());
        // The banner is placed into the lytMain layout.
        LinearLayout mainViewLayout = (LinearLayout) this.findViewById(R.id.lytMain);
        ads.showBanner(mainViewLayout, null);
        // menuManager is assigned only here, at the end of onCreate, and onDestroy calls it.
        this.menuManager = new AdManager(this, this.getApplicationContext());
        this.menuManager.initAdsNow();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item acts and returns true; any other id falls through to the superclass.
        int itemId = item.getItemId();

        if (itemId == R.id.mnuMain) {
            // When mainIntent or aboutIntent is null, navigateTo returns at once and the item
            // still counts as handled.
            this.navigateTo(this.mainIntent);
            return true;
        } else if (itemId == R.id.mnuLabel) {
            this.navigateTo(this.labelIntent);
            return true;
        } else if (itemId == R.id.mnuTools) {
            this.navigateTo(this.toolsIntent);
            return true;
        } else if (itemId == R.id.mnuAbout) {
            this.navigateTo(this.aboutIntent);
            return true;
        } else if (itemId == R.id.mnuSettings) {
            this.navigateTo(this.settingsIntent);
            return true;
        } else if (itemId == R.id.mnuQuit) {
            // Quit closes the database itself and finishes without starting another screen or
            // forwarding purchases.
            this.database.close();
            this.finish();
            return true;
        } else if (itemId == android.R.id.home) {
            this.navigateTo(this.homeIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the shared right-hand menu whose item ids onOptionsItemSelected checks.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);

        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public void onDestroy() {

        try {

            // Ads are torn down before super.onDestroy. An exception from them is reported and
            // not rethrown.
            this.menuManager.destroyAds();

        } catch (Exception ex) {
            // This also catches the null case when onCreate never reached the line that sets
            // menuManager, so super.onDestroy still runs.
            this.errorLogger.reportError(ProductEditorActivity.class.getSimpleName(), this.getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();

    }


    /**
     * Closes the database, tags the target with the "SOURCES" container key, forwards both
     * purchase lists and then finishes. A null target does nothing.
     */
    public final void navigateTo(Intent target) {

        if (target == null) {
            return;
        }
        // After a non-null target, the database is closed, so this instance must not read from it
        // again.
        this.database.close();
        target.putExtra("passingContainer", "SOURCES");
        target.putExtra("passPurchasesInapp", this.inappPurchases);
        target.putExtra("passPurchasesSubs", this.subscriptionPurchases);
        // finish follows startActivity, so back from the target does not return to this screen.
        this.startActivity(target);
        this.finish();

    }


    /**
     * Shows the first row from getFirstRow. A null cursor or one with no rows leads to
     * showDefaults, and any non-null cursor is closed after the views are filled.
     */
    public final void loadRecord() {

        Cursor cursor = this.database.getFirstRow();
        if (cursor != null && cursor.moveToFirst()) {
            this.showCursor(cursor);
        } else {
            this.showDefaults();
        }
        if (cursor != null) {
            cursor.close();
        }

    }


    /**
     * Static helper that shows the last row from getLastRow. When there is no row the views keep
     * what they showed; the cursor is closed unless it is null or already closed.
     */
    public static void reloadRecord(ProductEditorActivity editorActivity) {

        Cursor cursor = editorActivity.database.getLastRow();
        if (cursor != null && cursor.moveToFirst()) {
            editorActivity.showCursor(cursor);
        }
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }


    /**
     * Returns the id column of the cursor's current row, so the cursor must already be on a row.
     * requireNonNull makes a null editorActivity fail with NullPointerException.
     */
    public static String getRecordId(ProductEditorActivity editorActivity, Cursor cursor) {

        Objects.requireNonNull(editorActivity);
        String id = cursor.getString(cursor.getColumnIndex("id"));
        return id;

    }


    /**
     * Copies the id, Product, Prop1 to Prop5 and Barcode columns of the current row into the
     * views. The cursor must already be on a row, and the table must have all eight columns under
     * these names.
     */
    public final void showCursor(Cursor cursor) {

        String id = cursor.getString(cursor.getColumnIndex("id"));
        String productValue = cursor.getString(cursor.getColumnIndex("Product"));
        String prop1Value = cursor.getString(cursor.getColumnIndex("Prop1"));
        String prop2Value = cursor.getString(cursor.getColumnIndex("Prop2"));
        String prop3Value = cursor.getString(cursor.getColumnIndex("Prop3"));
        String prop4Value = cursor.getString(cursor.getColumnIndex("Prop4"));
        String prop5Value = cursor.getString(cursor.getColumnIndex("Prop5"));
        String barcodeValue = cursor.getString(cursor.getColumnIndex("Barcode"));

        this.productIdText.setText(id);
        this.productDefaultText.setText(productValue);
        this.prop1DefaultText.setText(prop1Value);
        this.prop2DefaultText.setText(prop2Value);
        this.prop3DefaultText.setText(prop3Value);
        this.prop4DefaultText.setText(prop4Value);
        this.prop5DefaultText.setText(prop5Value);
        this.barcodeDefaultText.setText(barcodeValue);

    }


    /**
     * Every value view gets GeneralDefault except the barcode, which gets
     * ACTIVITY_ADEP_TXTDefaultBarcode; productIdText is left untouched.
     */
    public final void showDefaults() {

        this.productDefaultText.setText(this.getString(R.string.GeneralDefault));
        this.prop1DefaultText.setText(this.getString(R.string.GeneralDefault));
        this.prop2DefaultText.setText(this.getString(R.string.GeneralDefault));
        this.prop3DefaultText.setText(this.getString(R.string.GeneralDefault));
        this.prop4DefaultText.setText(this.getString(R.string.GeneralDefault));
        this.prop5DefaultText.setText(this.getString(R.string.GeneralDefault));
        this.barcodeDefaultText.setText(this.getString(R.string.ACTIVITY_ADEP_TXTDefaultBarcode));

    }

}

/*
 * Shows one dispenser's name, mode and offset for editing, and writes them back to the
 * dispensersList table when the user leaves through navigateTo. onCreate takes the dispenser, its
 * number and the purchase lists from the starting intent. If no dispenser was passed, it loads the
 * row by InternalID, then fills the three text views through showDispenserFields. The text views
 * are the working copy: navigateTo copies them into dispenser, calls saveDispenser, forwards
 * dispenser, number and purchase lists as extras, and finishes this screen. Back, the up arrow and
 * the menu items other than Quit all go through navigateTo, so each saves first whenever its
 * target screen exists.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.ContentValues;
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
import app.database.DispenserDatabase;
import app.database.ErrorContext;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.pelsavo.DispenserData;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class PropertiesDispenserActivity extends AppCompatActivity {

    /**
     * Working copy of the dispenser. When the intent carries none, onCreate replaces it with the
     * database row or an all-null placeholder, and navigateTo refreshes it from the text views.
     */
    public DispenserData dispenser;
    public String dispenserNumber; //Number of the dispenser in string format
    /**
     * navigateTo forwards this unchanged under the passingKey extra; this class never assigns it.
     */
    public String passingKey;

    //Distributor
    public ArrayList<String> purchasesInapp;
    /**
     * Both purchase lists arrive as intent extras and navigateTo passes them on unchanged, so they
     * travel from screen to screen. A missing extra leaves the list null, and null is forwarded as
     * it is.
     */
    public ArrayList<String> purchasesSubs;
    /**
     * Created at the end of onCreate and torn down in onDestroy.
     */
    public AdManager adLoader;

    //Menu
    public Intent labelIntent;
    public Intent optionsIntent;
    public Intent homeIntent;
    /**
     * The navigation targets are built in onCreate. mainIntent and aboutIntent are set only when
     * the app label matches the labels or posters name, and otherwise stay null, which navigateTo
     * treats as a no-op.
     */
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;
    public Intent settingsIntent;

    //Components
    public LinearLayout nameLayout;
    public LinearLayout modeLayout;
    public LinearLayout offsetLayout;

    /**
     * These three views hold the values being edited: showDispenserFields fills them, and
     * navigateTo and saveDispenser read them back.
     */
    public TextView nameText;
    public TextView modeText;
    public TextView offsetText;

    public Button saveButton;
    public Button deleteButton;

    //ErrorReporter
    public ErrorReporter errorLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_dispenser);

        // Kept for onDestroy, which reports ad teardown failures through it.
        errorLogger = new ErrorReporter(getApplicationContext());

        /*Action bar*/
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        /*Introducir vista personalizada*/
        LayoutInflater mLyftInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vistaActionbar = mLyftInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(vistaActionbar);

        //Modificar textos y otros elementos
        TextView txtTitulo  = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitulo.setText(getString(R.string.ACTIVITY_APD_Title));
        ImageView txtImagen = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        // labelRes is 0 when the label is a literal string rather than a resource, so
        // nonLocalizedLabel is read instead. The resulting name picks the logo below.
        int labelId = appInfo.labelRes;
        String nombreApp = labelId == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(labelId);
        //El resource de la imagen del action bar depende de si es rollos, posters o etiquetas
        int resourceId = 0;
        if(nombreApp.equals(appContext.getString(R.string.app_name_labels)))
        {
            resourceId = R.drawable.labels_logo;
        }
        else if(nombreApp.equals(appContext.getString(R.string.app_name_posters)))
        {
            resourceId = R.drawable.posters_logo;
        }
        else
        {
            // Any name other than the labels or posters name gets logo_full_rvs.
            resourceId = R.drawable.logo_full_rvs;
        }
        txtImagen.setImageResource(resourceId);

        //Cambiar color de fondo Actionbar
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(colorDrawable);

        //Cambiar la flecha del Actionbar
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the arrow color before it replaces the up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        //Obtain the data from previous screen
        dispenser       = (DispenserData) getIntent().getSerializableExtra("passingDispenser");
        dispenserNumber = getIntent().getStringExtra("passingDispenserNumber");
        purchasesInapp  = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs   = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");

        saveButton   = (Button)findViewById(R.id.apdBTNSave);
        deleteButton = (Button)findViewById(R.id.apdBTNDel);

        nameLayout   = (LinearLayout)findViewById(R.id.apdLYTDispenserName);
        modeLayout   = (LinearLayout)findViewById(R.id.apdLYTMode);
        offsetLayout = (LinearLayout)findViewById(R.id.apdLYTOffset);

        nameText   = (TextView)findViewById(R.id.apdTXTDispenserNameDefault);
        modeText   = (TextView)findViewById(R.id.apdTXTDispenserModeDefault);
        offsetText = (TextView)findViewById(R.id.apdTXTDispenserOffsetDefault);

        //Menu
        homeIntent = new Intent(this, PeripheralsActivity.class);
        optionsIntent = new Intent(this, ActivitySelectorOptions.class);

        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String nombreAplicacion = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The same label lookup picks the main screen: the labels name gives MainMenuActivity, the
        // posters name gives PostersActivityMain, and any other name leaves mainIntent null.
        if(nombreAplicacion.equals(context.getString(R.string.app_name_labels))){ mainIntent = new Intent(context, MainMenuActivity.class); }
        if(nombreAplicacion.equals(context.getString(R.string.app_name_posters))){ mainIntent = new Intent(context, PostersActivityMain.class); }

        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this,SettingsSelectorActivity.class);
        labelIntent = new Intent(this,LabelSelectorActivity.class);

        Context context1 = getApplicationContext();
        ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
        int stringId1 = applicationInfo1.labelRes;
        String nombreAplicacion1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
        // As above, aboutIntent stays null for a name that is neither labels nor posters.
        if(nombreAplicacion1.equals(context1.getString(R.string.app_name_labels))){ aboutIntent = new Intent(context1, AboutActivity.class); }
        if(nombreAplicacion1.equals(context1.getString(R.string.app_name_posters))){ aboutIntent = new Intent(context1, PostersActivityAbout.class); }

        //If null dispenser, load it from the database
        if(dispenser == null)
        {
            // All-null placeholder, so showDispenserFields and navigateTo still have an object
            // when no row is found.
            dispenser  = new DispenserData(null, null, null, null);

            DispenserDatabase dHandler = new DispenserDatabase(getApplicationContext());

            SQLiteDatabase db;
            Cursor c;
            DispenserData dispensers = null;

            String selectedId = dispenserNumber;

            try {
                db = dHandler.getReadableDatabase();
                // InternalID is matched against dispenserNumber, and only the first matching row
                // is read. A null number becomes the text "null" through String.valueOf, so no
                // real row matches it.
                c  = db.rawQuery("select * from dispensersList where InternalID=?;", new String[] { String.valueOf(selectedId) });

                if (c != null && c.moveToFirst())
                {
                    // Columns 3, 2, 4 and 5 of the row go to the DispenserData constructor in that
                    // order, so the column order of the table and the constructor's parameter
                    // order must stay matched.
                    dispensers = new DispenserData(c.getString(3), c.getString(2), c.getString(4), c.getString(5));
                }
                c.close();
                db.close();
            }
            catch (SQLiteException e)
            {
                // A failed open or query is reported with the dispensers-table tag and GeneralO,
                // and the placeholder stays in place.
                dHandler.logger.reportError(dHandler.context.getString(R.string.zClassDBPeripheralsDispensers), dHandler.context.getString(R.string.GeneralO), new ErrorContext(dHandler.context, 0).addError(e.getMessage()));
                dispensers = null;
            }

            // When no row matches or the query throws, the empty placeholder built above is kept.
            if (dispensers != null)
            {
                dispenser = dispensers;
            }
            // Both branches end by copying dispenser into the text views, and this has to happen
            // before any navigation reads them back.
            showDispenserFields();
        }
        else
        {
            showDispenserFields();
        }

        // Each of these listeners is given this activity instance.
        saveButton.setOnClickListener(new ActionListener(this));
        deleteButton.setOnClickListener(new FieldDeleteListener(this));

        /*Listener Names, mode, offset*/
        nameLayout.setOnClickListener(new DispenserNameClickListener(this));
        modeLayout.setOnClickListener(new DispenserModeClickListener(this));
        offsetLayout.setOnClickListener(new CutterOffsetClickListener2(this));




        /*DISTRIBUTOR*/
        //Distributor
        try {

            Context contextoPremium = getApplicationContext();
            LegacyConfig configPremium = new LegacyConfig(contextoPremium);

            //Only reads the licence state; no branch changes anything
            if(configPremium.getValue(contextoPremium.getString(R.string.zConfigDistributorLicensed)).equals(contextoPremium.getString(R.string.GeneralTrue)))
            {
            }
            else if(configPremium.getValue(contextoPremium.getString(R.string.zConfigDistributorLicensed)).equals(contextoPremium.getString(R.string.GeneralMaybe)))
            {
            }

        }
        catch (Exception e)
        {
            // Any exception in the licence read is caught and logged with the method name. The
            // anonymous class resolves that name to onCreate.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), PropertiesDispenserActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }

        //Ads
        BannerAdView banner = new BannerAdView(getApplicationContext());
        // The banner is placed into the lytMain layout.
        banner.showBanner((LinearLayout)findViewById(R.id.lytMain), null);

        // adLoader is kept as a field so onDestroy can call destroyAds on it.
        adLoader = new AdManager(this, getApplicationContext());
        adLoader.initAdsNow();

    }

    @Override
    public void onBackPressed() {
        // Back saves the dispenser and returns to PeripheralsActivity instead of taking the
        // default back action. homeIntent is always set, so this always navigates.
        navigateTo(homeIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            navigateTo(mainIntent);
            return true;
        }
        else if (id == R.id.mnuLabel) {
            navigateTo(labelIntent);
            return true;
        }
        else if (id == R.id.mnuTools) {
            navigateTo(toolsIntent);
            return true;
        }
        else if (id == R.id.mnuAbout) {
            navigateTo(aboutIntent);
            return true;
        }
        else if (id == R.id.mnuSettings) {
            navigateTo(settingsIntent);
            return true;
        }
        else if (id == R.id.mnuQuit) {
            // Quit finishes without going through navigateTo, so edits made on this screen are not
            // saved.
            finish();
            return true;
        }
        else if (id == android.R.id.home){
            navigateTo(homeIntent);
            return true;
        }
        // Ids not handled above fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public final void navigateTo(Intent results){

        // A null target, meaning mainIntent or aboutIntent for an unknown app name, returns before
        // anything is saved or launched.
        if (results == null) return;
        //Prepare data to pass
        dispenser.name = nameText.getText().toString();
        dispenser.mode = modeText.getText().toString();
        dispenser.offset = offsetText.getText().toString();

        // Saving comes before launch and finish, so the row is written even though this screen
        // closes right after.
        saveDispenser();

        results.putExtra("passingKey", passingKey);
        results.putExtra("passingDispenserNumber", dispenserNumber);
        results.putExtra("passingDispenser", dispenser);
        results.putExtra("passPurchasesInapp", purchasesInapp);
        results.putExtra("passPurchasesSubs", purchasesSubs);

        //Launch
        startActivity(results);
        // finish removes this screen, so the next one does not stack on top of it.
        finish();
    }

    /**
     * Pushes dispenser's three fields into the text views. The null fields of the placeholder show
     * as empty text.
     */
    public final void showDispenserFields()
    {
        //Set attributes to their various fields
        nameText.setText(dispenser.name);
        modeText.setText(dispenser.mode);
        offsetText.setText(dispenser.offset);
    }

    public final void saveDispenser()
    {
        DispenserDatabase dispendb = new DispenserDatabase(getApplicationContext());

        // The start index length - (length - 9) simplifies to 9, so everything after the first
        // nine characters is kept. For example, an 11-character number ending in "42" gives "42",
        // and dispHex becomes 42. The number must be at least nine characters long with only
        // digits after them, or substring or parseInt throws.
        String dispStr = dispenserNumber.substring(dispenserNumber.length() - (dispenserNumber.length() - 9), dispenserNumber.length());
        Integer dispHex = Integer.parseInt(dispStr);

        String actInternalID = dispenserNumber;
        // Every save marks the row with the enabled status string.
        String actActive     = this.getString(R.string.LIST_Values_CutterStatusEnabled);
        String actName       = nameText.getText().toString();
        String actMode       = modeText.getText().toString();
        String actOffset     = offsetText.getText().toString();

        try {
            SQLiteDatabase db = dispendb.getWritableDatabase();
            ContentValues vals = new ContentValues();
            vals.put("InternalID", actInternalID);
            vals.put("Active", actActive);
            vals.put("Name", actName);
            vals.put("Mode", actMode);
            vals.put("Offset", actOffset);

            // The row is chosen by its id column using the parsed number, not by the full
            // InternalID. If no row has that id, nothing is written and no error is raised.
            db.update("dispensersList", vals, "id = ? ", new String[] { Integer.toString(dispHex.intValue()) });
            db.close();
        }
        catch (SQLiteException e)
        {
            // Open or update failures are reported with GeneralQ, and the caller carries on, so
            // navigation still goes ahead.
            dispendb.logger.reportError(dispendb.context.getString(R.string.zClassDBPeripheralsDispensers), dispendb.context.getString(R.string.GeneralQ), new ErrorContext(dispendb.context, 0).addError(e.getMessage()));
        }
    }

    /** ACTION BAR **/
    // Inflate the menu items for use in the action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the action_bar_rightmenu items to the action bar.
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The ad teardown sits inside the try, so an exception from it is reported through
        // errorLogger instead of propagating; super.onDestroy always runs.
        try
        {
            adLoader.destroyAds();
        }
        catch (Exception e)
        {
            errorLogger.reportError(PropertiesDispenserActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }
}

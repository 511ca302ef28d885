/*
 * Shows the support menu: five sections (wizard, video tutorials, contact developer, video
 * demonstrations, improvement), each made of a header row and an item row, built from four
 * parallel lists handed to OptionsAdapter. onCreate reads the purchase lists from the starting
 * intent, styles the action bar and builds the menu and support intents. It then sends a load
 * report to BehaviourReporter and attaches SupportMenuItemClickListener to the list. Navigation
 * goes through navigateTo, which forwards only the two purchase lists and finishes this screen; a
 * null target does nothing. Back and the up arrow open the main screen, or simply close this one
 * when mainIntent was never set.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class SupportActivity2 extends AppCompatActivity {

    //Distributor
    public ArrayList<String> purchasesInapp;
    /**
     * Both purchase lists come from the starting intent, and navigateTo forwards them unchanged. A
     * missing extra leaves the list null, and null is passed on as it is.
     */
    public ArrayList<String> purchasesSubs;
    public AdManager adLoader;

    //Attributes
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<String> descriptions = new ArrayList<String>();
    public ArrayList<Integer> icons = new ArrayList<Integer>();
    public ArrayList<Boolean> headerFlags = new ArrayList<Boolean>();
    public ListView optionsList;

    //Menu
    public Intent labelIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;
    public Intent settingsIntent;

    public Intent wizardIntent;
    public Intent videoTutorialsIntent;
    public Intent videoTutorials2Intent;
    public Intent improvementIntent;

    //ErrorReporter
    public ErrorReporter errorLogger;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for onDestroy, which reports ad teardown failures through it.
        errorLogger = new ErrorReporter(getApplicationContext());

        /*INICIALIZACION*/
        setContentView(R.layout.activity_selector_customized);

        //Distributor
        purchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs  = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");

        // Customize ActionBar
        ActionBar actionBar = getSupportActionBar();
        // Here getSupportActionBar() is treated as possibly null, so every action bar call below is guarded.
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true,true, false);
        }

        // Introduce customized view
        LayoutInflater mLyftInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vistaActionbar = mLyftInflater.inflate(R.layout.action_bar_customized, null);
        if (actionBar != null) {
            actionBar.setCustomView(vistaActionbar);
        }

        // TxtTitle
        TextView txtTitulo  = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitulo.setText(getString(R.string.ACTIVITY_ASM_TXTSupport));

        //Change icon depending on application
        ImageView txtImagen = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        int labelId = appInfo.labelRes;
        // labelRes is 0 when the label is a literal string, so nonLocalizedLabel is read instead.
        // The name then selects the logo.
        String nombreApp = labelId == 0 ? appInfo.nonLocalizedLabel.toString() : appContext.getString(labelId);
        // Resource of the logo depends if it's labels, posters or rollos.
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


        if (actionBar != null) {
            // Change background color in ActionBar
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        // Change ActionBar arrow
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the arrow drawable with the arrow color. The tint is applied even when
        // there is no action bar to take it.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
        }

        /*Instantiate the activity menu*/
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String nombreAplicacion = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // mainIntent stays null when the app name is neither labels nor posters. Back and home
        // then just close this screen, and the Main item does nothing.
        if(nombreAplicacion.equals(context.getString(R.string.app_name_labels))){ mainIntent = new Intent(context, MainMenuActivity.class); }
        if(nombreAplicacion.equals(context.getString(R.string.app_name_posters))){ mainIntent = new Intent(context, PostersActivityMain.class); }

        // The intents for the support targets are all built up front here, whatever the user later
        // picks.
        wizardIntent = new Intent(this, SupportActivity.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this,SettingsSelectorActivity.class);
        labelIntent = new Intent(this,LabelSelectorActivity.class);

        Context context1 = getApplicationContext();
        ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
        int stringId1 = applicationInfo1.labelRes;
        String nombreAplicacion1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
        // As with mainIntent, aboutIntent stays null for a name that is neither labels nor
        // posters.
        if(nombreAplicacion1.equals(context1.getString(R.string.app_name_labels))){ aboutIntent = new Intent(context1, AboutActivity.class); }
        if(nombreAplicacion1.equals(context1.getString(R.string.app_name_posters))){ aboutIntent = new Intent(context1, PostersActivityAbout.class); }

        videoTutorialsIntent = new Intent(this, VideoTutorialsActivity.class);
        videoTutorials2Intent = new Intent(this, VideoTutorialsActivity2.class);
        improvementIntent = new Intent(this, InformImprovementActivity.class);
        // These five intents are fields declared near the end of the class and are created only
        // here.
        accSelIntent = new Intent(this, ActivityAccSel.class);
        accountIntent = new Intent(this, PrinterPropertiesActivity.class);
        cnIntent = new Intent(this, LabelSelectorActivity.class);
        basicModeIntent = new Intent(this, ActivityPrinterOptions.class);
        targetIntent = new Intent(this, PrintLabelsActivity.class);

        /*Creación de titulos*/
        String general_title = getString(R.string.GeneralDefault);

        //Lista de opciones vista
        titles.clear();
        // The clear calls keep each list at exactly ten entries. Even positions are headers titled
        // with the default string, and odd positions are the items.
        titles.add(general_title);
        titles.add(getString(R.string.GeneralWizard));
        titles.add(general_title);
        titles.add(getString(R.string.GeneralVideoTutorials));
        titles.add(general_title);
        titles.add(getString(R.string.GeneralContactDeveloper));
        titles.add(general_title);
        titles.add(getString(R.string.GeneralVideoDemonstrations));
        titles.add(general_title);
        titles.add(getString(R.string.ACTIVITY_ASM_ImproveForYou));

        descriptions.clear();
        // A header row's description holds its section name, and an item row's description holds
        // its explanation. For example, index 0 carries GeneralWizard and index 1 the wizard
        // explanation.
        descriptions.add(getString(R.string.GeneralWizard));
        descriptions.add(getString(R.string.ACTIVITY_ASM_WizardExplanation));
        descriptions.add(getString(R.string.GeneralVideoTutorials));
        descriptions.add(getString(R.string.ACTIVITY_ASUP_TXTVideos));
        descriptions.add(getString(R.string.GeneralContactDeveloper));
        descriptions.add(getString(R.string.ACTIVITY_ASUP_Contact));
        descriptions.add(getString(R.string.GeneralVideoDemonstrations));
        descriptions.add(getString(R.string.GeneralVideoDemonstrationsDescription));
        descriptions.add(getString(R.string.ACTIVITY_ASM_ImproveForYou));
        descriptions.add(getString(R.string.ACTIVITY_ASM_ImproveDescription));

        icons.clear();
        // Headers get icon_null, and the five items get the rate, video, support, video and voice
        // icons in turn.
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_rate);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_video);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_support);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_video);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_voice);

        headerFlags.clear();
        // TRUE marks a header row and FALSE an item row, alternating across the five pairs.
        headerFlags.add(Boolean.TRUE);
        headerFlags.add(Boolean.FALSE);
        headerFlags.add(Boolean.TRUE);
        headerFlags.add(Boolean.FALSE);
        headerFlags.add(Boolean.TRUE);
        headerFlags.add(Boolean.FALSE);
        headerFlags.add(Boolean.TRUE);
        headerFlags.add(Boolean.FALSE);
        headerFlags.add(Boolean.TRUE);
        headerFlags.add(Boolean.FALSE);

        // The adapter receives all four lists together, so row i is built from index i of each.
        OptionsAdapter adaptadorEstilos = new OptionsAdapter(
                this, titles,
                descriptions, icons,
                headerFlags);


        optionsList = (ListView)findViewById(R.id.ascLSVOptions);
        optionsList.setAdapter(adaptadorEstilos);

        /*Registrar navegacion*/
        BehaviourReporter activityBhv = new BehaviourReporter(getApplicationContext());
        // getLocalClassName is sent to collectBehaviour together with the load-function string,
        // and the context bundle and values are left null.
        String activityName = getLocalClassName();
        String loadActivityBhv = getString(R.string.zFunctBhFuncLoad);
        Bundle contextualBundle = null;
        String valuesBehavior = null;
        activityBhv.collectBehaviour(null, activityName, loadActivityBhv, contextualBundle, valuesBehavior);

        // The item listener is given this activity instance.
        optionsList.setOnItemClickListener(new SupportMenuItemClickListener(this));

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
            // Any exception in the licence read is caught and logged. The anonymous class resolves
            // the method name to onCreate.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), SupportActivity2.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }

        // adLoader is kept as a field so onDestroy can call destroyAds on it.
        adLoader = new AdManager(this, getApplicationContext());
        adLoader.initAdsNow();
    }

    @Override
    public void onBackPressed() {
        if (mainIntent == null) { super.onBackPressed(); return; }
        navigateTo(mainIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            // For an unknown app name, mainIntent is null and navigateTo ignores it.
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
            // Quit finishes without opening another screen.
            finish();
            return true;
        }
        else if (id == android.R.id.home){
            if (mainIntent != null) navigateTo(mainIntent); else finish();
            return true;
        }
        // Ids not handled above fall through to the superclass.
        return super.onOptionsItemSelected(item);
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
        try
        {
            // An exception from destroyAds is reported instead of propagating.
            adLoader.destroyAds();
        }
        catch (Exception e)
        {
            errorLogger.reportError(SupportActivity2.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * These are assigned in onCreate together with the other navigation intents.
     */
    public Intent accSelIntent;
    public Intent targetIntent;
    public Intent cnIntent;
    public Intent basicModeIntent;
    public Intent accountIntent;

    public final void navigateTo(Intent results)
    {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (results == null) {
            return;
        }
        //Prepare data to pass
        results.putExtra("passPurchasesInapp", purchasesInapp);
        results.putExtra("passPurchasesSubs", purchasesSubs);

        //Launch
        startActivity(results);
        // finish removes this screen, so the target does not stack on top of it.
        finish();
    }
}

package talvorix.editors.shared.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.BannerAdView;

import talvorix.posters.R;

import app.database.LabelHistoryDatabase;

import java.io.File;
import java.util.ArrayList;

import app.legacy.LegacyConfig;

import app.logging.ErrorReporter;

import app.model.Document2;

import app.service.DataInitializer;
import app.service.VersionChecker;

import posters.list.DrawerAdapter;
import posters.list.DrawerItem;
import posters.list.PosterListAdapter;
import posters.list.WhatsNewDialog;

import app.listeners.AboutActivity;
import app.listeners.DismissDialogClickListener4;
import app.listeners.DrawerOpenListener;
import app.listeners.MainActivityClickListener;
import app.listeners.MainActivityListener;
import app.listeners.MainItemClickListener;
import app.listeners.PrivacyClickListener;
import app.listeners.PrivacyRejectListener;
import app.listeners.TermsClickListener;

/**
 * The main Activity of the app.
 */
public class PostersActivityMain extends Activity implements PosterListAdapter.PosterClickListener{
    public TextView loginLabel;
    public TextView versionLabel;
    //These represent the objects that does something when a view is clicked.
    public View.OnClickListener loginListener;
    public View.OnClickListener hamburguesaListener;
    public View.OnClickListener createListener;
    //These are the Intents that open the new activities.
    public Intent accountIntent;
    public Intent documentPropertiesIntent;
    public Intent designIntent;
    public Intent aboutIntent;
    //Reference to the ErrorReporter object.
    public ErrorReporter errorReporter;
    //This object manages the configuration values of the app.
    public DataInitializer dataInitializer;
    //Buttons and other elements of the activity.
    public ImageButton hamburguesa; //Button to open drawer with menu options.
    public Button createDocument; //Button to create a document.
    public LinearLayout created; //List of documents.
    public ListView menuoptions; //List of menu options in the drawer.
    public DrawerLayout drawer;
    //The preview of documents.
    public PosterListAdapter labelsAdapter;
    public PosterListAdapter samplesAdapter;
    //Temporal storage of a document.
    public Document2 document;
    /**
     * This part is executed when the activity is started.
     * It has to configure the layout,
     * the click events, the ErrorReporter and so on.
     *
     * @param savedInstanceState state from previous opening
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Call to the same super method.
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or every lookup returns null. The
        // ErrorReporter created next must exist before the drawer block, whose catch uses it.
        setContentView(R.layout.activity_main_posters);
        //Initializes the ErrorReporter.
        errorReporter = new ErrorReporter(this.getApplicationContext());
        //Initializes the DataInitializer.
        dataInitializer = new DataInitializer(this.getApplicationContext());
        //Obtains the intent.
        accountIntent = new Intent(this, ActivityAccSel.class);
        documentPropertiesIntent = new Intent(this, PostersActivityDocumentProperties.class);
        designIntent = new Intent(this, ActivityDocumentDesign.class);
        //Gets the name of this app.
        Context context = this.getApplicationContext();
        ApplicationInfo ai = context.getApplicationInfo();
        int stringId = ai.labelRes;
        // labelRes is 0 when the app label is a literal string rather than a resource. In that
        // case nonLocalizedLabel holds the name instead.
        String applicationName = stringId == 0 ? ai.nonLocalizedLabel.toString() : context.getString(stringId);
        //Selects the About intent.
        aboutIntent = null;
        // aboutIntent stays null when the name matches neither app name. The checks are
        // independent, so if both strings were equal, the posters About screen would win.
        if(applicationName.equals(context.getString(R.string.app_name_labels)))aboutIntent = new Intent(context, AboutActivity.class);
        if(applicationName.equals(context.getString(R.string.app_name_posters)))aboutIntent = new Intent(context, PostersActivityAbout.class);
        //Obtains the visual view elements called by their IDs.
        loginLabel = findViewById(R.id.txtLogin);
        versionLabel = findViewById(R.id.txtVersion);
        hamburguesa = findViewById(R.id.hamburguesa);
        createDocument = findViewById(R.id.amBTNCreate);
        created = findViewById(R.id.amRVCreated);
        menuoptions = findViewById(R.id.asmLateralBar);
        drawer = findViewById(R.id.asm_drawer);
        //Configuration of the lateral menu bar.
        try{
            // A NullPointerException while building the drawer list is reported and the list is
            // hidden, so onCreate continues without the menu.
            ArrayList<DrawerItem> drawerItems = new ArrayList<>();
            //First section.
            drawerItems.add(new DrawerItem(true));
            //Open document option.
            String option1 = getResources().getString(R.string.MENU_Option_Documents);
            drawerItems.add(new DrawerItem(option1));
            //Design a new poster option.
            String option2 = getResources().getString(R.string.DesignNewPoster);
            drawerItems.add(new DrawerItem(option2, R.drawable.icon_design_lateralbar));
            //About option.
            String option4 = getResources().getString(R.string.MENU_Option_About);
            drawerItems.add(new DrawerItem(option4, R.drawable.icon_lateralbar_about));
            //Adds the elements to the List.
            DrawerAdapter drawerAdapter = new DrawerAdapter(this, R.layout.drawer_item, drawerItems);
            menuoptions.setAdapter(drawerAdapter);
            //Adds the click listener to the items of the list.
            menuoptions.setOnItemClickListener(new MainItemClickListener(this));
        }catch(NullPointerException e){
            errorReporter.reportError(this.getClass().getSimpleName(), getString(R.string.GeneralB), e.getMessage());
            menuoptions.setVisibility(View.GONE);
            e.printStackTrace();
        }
        //Assigns the appropriate listener to each view element.
        loginListener = new MainActivityListener(this);
        hamburguesaListener = new DrawerOpenListener(this);
        createListener = new MainActivityClickListener(this);
        loginLabel.setOnClickListener(loginListener);
        hamburguesa.setOnClickListener(hamburguesaListener);
        createDocument.setOnClickListener(createListener);
        //Information about the current version.
        VersionChecker versionChecker = new VersionChecker(this.getApplicationContext());
        // initDatabases must run before repaired is read. After a repair the version is saved
        // silently, so the what's-new dialog only appears when nothing was repaired and the stored
        // version differs.
        dataInitializer.initDatabases();
        if(dataInitializer.repaired){
            versionChecker.saveVersion();
        }else{
            if(versionChecker.hasVersionChanged()){
                versionChecker.saveVersion();
                //Shows what is new in this version.
                WhatsNewDialog whatsNewDialog = new WhatsNewDialog(this, versionChecker);
                whatsNewDialog.dialog.show();
            }
        }
        // The terms dialog is built and shown whenever areTermsAccepted returns false at creation,
        // even if the what's-new dialog is also showing.
        if(!dataInitializer.areTermsAccepted()){
            //Asks the user to accept the terms.
            Dialog termsDialog = new Dialog(this);
            termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            termsDialog.setContentView(R.layout.dialog_terms_posters);
            TextView terms = termsDialog.findViewById(R.id.dltermsBTNTerms);
            terms.setOnClickListener(new TermsClickListener(this));
            TextView privacy = termsDialog.findViewById(R.id.dltermsBTNPrivacy);
            privacy.setOnClickListener(new PrivacyClickListener(this));
            Button accept = termsDialog.findViewById(R.id.dltermsBTNAccept);
            accept.setOnClickListener(new DismissDialogClickListener4(this, termsDialog));
            Button cancel = termsDialog.findViewById(R.id.dltermsBTNCancel);
            cancel.setOnClickListener(new PrivacyRejectListener(this, termsDialog));
            termsDialog.show();
        }
        //Displays the version label.
        versionLabel.setText(getString(R.string.Generalv) + getString(R.string.GeneralSpace) + versionChecker.versionName);
        //Does the same with the login label.
        context = this.getApplicationContext();
        LegacyConfig legacyConfig = new LegacyConfig(context);
        String accountName = legacyConfig.getValue("accountName");
        // A stored account name equal to the GeneralDefault string means no account, so the login
        // prompt is shown instead of a name.
        loginLabel.setText(accountName.equals(context.getString(R.string.GeneralDefault)) ? context.getString(R.string.ACTIVITY_ASM_Login) : accountName);
        //Configures the RecyclerView for the labels created already.
        ArrayList<String> documentNames = new ArrayList<>();
        context = this.getApplicationContext();
        LabelHistoryDatabase database = new LabelHistoryDatabase(context);
        ArrayList<String> labels = database.getLabels();
        // A history entry is listed only if its file exists. For example, "Menu" needs
        // filesDir/Labels/Menu.blf. Entries equal to GeneralDefault are always skipped.
        for(int i = 0; i < labels.size(); i = i + 1){
            //Creates the local path for the label.
            String label = labels.get(i);
            if(label.equals(this.getString(R.string.GeneralDefault)))continue;
            StringBuilder path = new StringBuilder();
            path.append("Labels");
            path.append(File.separator);
            path.append(label);
            path.append(".blf");
            File file = new File(this.getFilesDir(), path.toString());
            boolean fileExists = file.exists();
            if(!fileExists)continue;
            documentNames.add(label);
        }
        //Hides the list of documents if there are none.
        if(documentNames.size() == 0)created.setVisibility(View.GONE);
        //Adds the Adapter to the RecyclerView after setting the LayoutManager.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerView1 = findViewById(R.id.amDocumentRecycler);
        recyclerView1.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = findViewById(R.id.amDocumentRecycler);
        // Saved documents pass no image list and false. The samples adapter below passes one
        // drawable per name and true.
        labelsAdapter = new PosterListAdapter(this, documentNames, null, false);
        // This activity receives clicks from both adapters through PosterClickListener.
        labelsAdapter.listener = this;
        recyclerView2.setAdapter(labelsAdapter);
        //Configures the RecyclerView for the sample posters.
        context = this.getApplicationContext();
        // samplesNames and samplesImages are parallel lists. Entry i of each describes the same
        // sample, so they must grow together.
        ArrayList<String> samplesNames = new ArrayList<>();
        samplesNames.add(context.getString(R.string.SampleNameCovidPoster));
        ArrayList<Integer> samplesImages = new ArrayList<>();
        samplesImages.add(R.drawable.preview_covidprevention);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView samplerecycler = findViewById(R.id.amDocumentRecyclerSamples);
        samplerecycler.setLayoutManager(layoutManager2);
        samplerecycler = findViewById(R.id.amDocumentRecyclerSamples);
        samplesAdapter = new PosterListAdapter(this, samplesNames, samplesImages, true);
        samplesAdapter.listener = this;
        samplerecycler.setAdapter(samplesAdapter);
        //Shows a banner.
        context = this.getApplicationContext();
        BannerAdView bannerAdView = new BannerAdView(context);
        RelativeLayout container = findViewById(R.id.lytMain);
        // The banner is attached to the root layout lytMain before the AdManager is initialised.
        bannerAdView.showBanner(null, container);
        //Initializes the AdManager.
        context = this.getApplicationContext();
        AdManager adManager = new AdManager(this, context);
        adManager.initAdsNow();
    }
    /**
     * Starts a new activity passing the document of the main activity in an intent
     * and closes the main activity.
     *
     * @param main The main activity.
     * @param intent Intent passed to another activity.
     */
    public static void launchWithDocument(PostersActivityMain main, Intent intent){
        // main.document is put under the PassDoc key as it currently stands, so it must be set
        // before calling. finish() after startActivity removes this screen, so going back does not
        // return here.
        intent.putExtra(main.getString(R.string.PassDoc), main.document);
        main.startActivity(intent);
        main.finish();
    }
}

/*
 * Shows a selectable list of options, with a description under each, for the key handed over by
 * the previous screen, and then sends the user back carrying all the state it received. onCreate
 * must run first: it copies every intent extra into the public fields, builds the target intents,
 * and fills displayNames and descriptions from ListOptions and the key-specific branches. The item
 * click listener receives this activity and can reach those public fields. Back, the home arrow
 * and the menu items all go through startWithExtras, which writes the same extras back under the
 * same names, starts the target and finishes this screen.
 */
package talvorix.editors.shared.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.FieldLinkResolver;
import talvorix.posters.R;
import app.legacy.LegacyConfig;
import listoptions.ListOptions;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextElement;
import app.model.TextItem;

import java.util.ArrayList;

import app.listeners.AboutActivity;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.ResourceListHelper;
import app.listeners.SelectorOptionsItemClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;
import app.listeners.VariableFieldLinkActivity;

/**
 * Public fields are shared state: SelectorOptionsItemClickListener gets this instance and can read
 * or change them before routing.
 */
public class ActivitySelectorOptionsDescriptions extends AppCompatActivity {
    public TextView titleView;
    public ListView optionsList;

    /**
     * String keys from the caller; none is read here except lastKey, and all are written back
     * unchanged by startWithExtras.
     */
    public String lastLinkOrigin=null;
    public String lastCDOrigin=null;
    /**
     * Decides both the option list built by ListOptions and where routeToSelectedActivity goes.
     */
    public String lastKey=null;
    public String lastChangeInsertion=null;
    public String lastKeyList=null;
    public String lastLinkKey=null;
    public String lastLinkField=null;
    public String lastCDKey=null;
    public String lastCDField=null;

    /**
     * Model objects carried through untouched: each is read from an extra in onCreate and put back
     * under the same extra name in startWithExtras.
     */
    public BaseElement lastBarcode;
    public Itf14Element lastBarcode14;
    public TextItem lastBarcodeCodabar;
    public BarcodeGS1128 lastBarcodeGS1128;
    public ImageElement lastBarcodeQR;
    public DataMatrixItem lastBarcodeDatamatrix;
    public ShapeElement lastBarcodePDF417;
    public ColorPalette lastGS1Palette;
    public StrokeElement lastStroke;

    public LineElement lastEllipse;
    public ArrowElement lastRectangle;
    public ImageItem lastPicture;
    public LabelElement labelTextItem;
    public TextElement lastParagraph;

    public LabelFormat designSettings;
    /**
     * Passed to ListOptions, so it supplies the label data the options are built from.
     */
    public Document2 document;

    /**
     * Read from the extras with the field's own value (false, false) as the default when the extra
     * is absent.
     */
    public boolean changesHappened=false;
    public boolean grid=false;
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;

    /**
     * Targets are built once in onCreate and reused; startWithExtras adds extras to them before
     * starting.
     */
    public Intent variableFieldLinkActivity;
    public Intent variableCheckDigitActivity;
    public Intent mainDesigner;
    public Intent fieldPropertiesBarcodeCodabar;
    public Intent fieldPropertiesBarcode;
    public Intent fieldPropertiesBarcode14;
    public Intent fieldPropertiesBarcodeGS1128;
    public Intent fieldPropertiesBarcodeQR;
    public Intent fieldPropertiesBarcodeDatamatrix;
    public Intent fieldPropertiesBarcodePDF417;
    public Intent fieldPropertiesText;
    public Intent fieldPropertiesLine;
    public Intent fieldPropertiesEllipse;
    public Intent fieldPropertiesRectangle;
    public Intent fieldPropertiesPicture;
    /**
     * Stays null when the app name matches neither the labels nor the posters name, as does
     * aboutIntent.
     */
    public Intent mainMenu;
    public Intent toolsMenu;
    public Intent settingsSelector;
    public Intent labelSelector;
    public Intent aboutIntent;
    public Intent gs1PropertiesActivity;
    public Intent paragraphProperties;

    /**
     * displayNames and descriptions are handed to OptionsAdapter together, in matching order.
     */
    public ArrayList<String> displayNames=new ArrayList<String>(); //option names shown in the list
    public ArrayList<String> descriptions=new ArrayList<String>();

    public ListOptions listOptions;

    public ErrorReporter errorLogger;

    public AdManager adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_options);

        // Kept in a field because onDestroy reports ad clean-up errors through it.
        errorLogger=new ErrorReporter(getApplicationContext());

        // getting toolbar and setting the logo icon
        ActionBar actionBar = getSupportActionBar();
        // The title and logo live in a custom action bar view, so the default title is hidden and
        // the custom layout is inflated and set.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);

        //getting toolbar
        titleView = (TextView) findViewById(R.id.action_bar_txtTitle);
        // Placeholder title; replaced once ListOptions resolves the title for the current key.
        titleView.setText(getString(R.string.ACTIVITY_ALP_Title));

        //getting logo
        ImageView logo=(ImageView) findViewById(R.id.action_bar_imgIcon);
        //adding logo
        Context context=getApplicationContext();
        //getting the application name
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // labelRes is 0 when the label was given as plain text, so the nonLocalizedLabel is used
        // instead of a resource lookup.
        int stringId = applicationInfo.labelRes;
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The resolved app name selects the logo: labels, posters, or the generic logo for any
        // other name.
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            logo.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(context.getString(R.string.app_name_posters))) {
            logo.setImageResource(R.drawable.posters_logo);
        } else {
            logo.setImageResource(R.drawable.logo_full_rvs);
        }

        // The stock back arrow is tinted with MULTIPLY so it takes the configured arrow colour on
        // the coloured bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);

        //getting all data passed to this activity
        changesHappened=getIntent().getBooleanExtra("changesHappened", changesHappened);
        lastChangeInsertion=getIntent().getStringExtra("passingChangeInsertion");
        grid=getIntent().getBooleanExtra("passGrid", grid);
        // Unchecked casts; a null extra simply leaves the list null.
        purchasesInapp=(ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs=(ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
        document=(Document2)getIntent().getSerializableExtra("passingDocument");
        labelTextItem =(LabelElement) getIntent().getSerializableExtra("passingText");
        lastParagraph=(TextElement) getIntent().getSerializableExtra("passingParagraph");
        lastEllipse =(LineElement)getIntent().getSerializableExtra("passingEllipse");
        lastRectangle =(ArrowElement)getIntent().getSerializableExtra("passingRectangle");
        lastPicture =(ImageItem)getIntent().getSerializableExtra("passingPicture");
        lastBarcode=(BaseElement)getIntent().getSerializableExtra("passingBarcode");
        lastBarcode14=(Itf14Element)getIntent().getSerializableExtra("passingBarcodeITF14");
        lastBarcodeCodabar=(TextItem)getIntent().getSerializableExtra("passingBarcodeCodabar");
        lastBarcodeGS1128=(BarcodeGS1128)getIntent().getSerializableExtra("passingBarcodeGS1128");
        lastBarcodeQR=(ImageElement)getIntent().getSerializableExtra("passingBarcodeQR");
        lastBarcodeDatamatrix=(DataMatrixItem)getIntent().getSerializableExtra("passingBarcodeDatamatrix");
        lastBarcodePDF417=(ShapeElement)getIntent().getSerializableExtra("passingBarcodePDF417");
        lastGS1Palette =(ColorPalette)getIntent().getSerializableExtra("passingGS1Properties");
        lastStroke=(StrokeElement)getIntent().getSerializableExtra("passingLine");
        // Must be present: routeToSelectedActivity calls equals on it, and ListOptions is built
        // from it.
        lastKey=getIntent().getStringExtra("passingKey");
        lastKeyList=getIntent().getStringExtra("passingKeyList");
        designSettings=(LabelFormat)getIntent().getSerializableExtra("passingDesignSettings");
        lastLinkKey=getIntent().getStringExtra("passingLinkKey");
        lastLinkField=getIntent().getStringExtra("passingLinkField");
        lastLinkOrigin=getIntent().getStringExtra("passingLinkOrigin");
        lastCDOrigin=getIntent().getStringExtra("passingCDOrigin");
        lastCDKey=getIntent().getStringExtra("passingCDKey");
        lastCDField=getIntent().getStringExtra("passingCDField");

        //setting the target activities
        variableFieldLinkActivity=new Intent(this, VariableFieldLinkActivity.class);
        variableCheckDigitActivity=new Intent(this, VariableCheckDigitActivity.class);
        mainDesigner=new Intent(this, ActivityDocumentDesign.class);
        fieldPropertiesBarcodeCodabar=new Intent(this, ActivityFieldPropertiesBarcodeCodabar.class);
        fieldPropertiesBarcode =new Intent(this, ActivityFieldPropertiesBarcodeStandard.class);
        fieldPropertiesBarcode14 =new Intent(this, ActivityFieldPropertiesBarcodeITF14.class);
        fieldPropertiesBarcodeGS1128=new Intent(this, ActivityFieldPropertiesBarcodeGS1128.class);
        fieldPropertiesBarcodeDatamatrix=new Intent(this, ActivityFieldPropertiesBarcodeDatamatrix.class);
        fieldPropertiesBarcodePDF417=new Intent(this, ActivityFieldPropertiesBarcodePDF417.class);
        fieldPropertiesBarcodeQR=new Intent(this, ActivityFieldPropertiesBarcodeQR.class);
        fieldPropertiesBarcodeCodabar=new Intent(this, ActivityFieldPropertiesBarcodeCodabar.class);
        fieldPropertiesText=new Intent(this, ActivityFieldPropertiesText.class);
        fieldPropertiesLine=new Intent(this, ActivityFieldPropertiesLine.class);
        fieldPropertiesEllipse =new Intent(this, ActivityFieldPropertiesEllipse.class);
        fieldPropertiesRectangle=new Intent(this, ActivityFieldPropertiesRectangle.class);
        fieldPropertiesPicture=new Intent(this, ActivityFieldPropertiesPicture.class);
        //menu activities
        //main activity
        mainMenu=null;
        // The app name is resolved again the same way as for the logo, to pick the main menu
        // target.
        context=getApplicationContext();
        //getting the application name
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // Two separate checks; if neither name matches, mainMenu stays null.
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            mainMenu = new Intent(context, MainMenuActivity.class);
        }
        if (appName.equals(context.getString(R.string.app_name_posters))) {
            mainMenu = new Intent(context, PostersActivityMain.class);
        }
        //following
        toolsMenu =new Intent(this, ToolsMenuActivity.class);
        settingsSelector =new Intent(this, SettingsSelectorActivity.class);
        labelSelector =new Intent(this, LabelSelectorActivity.class);
        //getting the application name
        aboutIntent=null;
        // Same name test chooses the about screen; aboutIntent stays null for any other app name.
        context=getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            aboutIntent=new Intent(context, AboutActivity.class);
        }
        if (appName.equals(context.getString(R.string.app_name_posters))) {
            aboutIntent=new Intent(context, PostersActivityAbout.class);
        }

        //sub activities
        gs1PropertiesActivity=new Intent(this, ActivityPropertiesGS1.class);
        paragraphProperties=new Intent(this, ActivityFieldPropertiesParagraph.class);

        //getting on list view control from activity
        optionsList = (ListView) findViewById(R.id.aosLSVOptions);
        // ListOptions is built from the key, the key list and the document; resolveTitle and
        // getOptions then give the title and the visible option names.
        listOptions =new ListOptions(lastKey, getApplicationContext(), lastKeyList, document,null);
        titleView.setText(listOptions.resolveTitle());
        displayNames=listOptions.getOptions();

        //getting full names from list
        ListOptions nativeList=listOptions;
        //getting the options according to the current key (eg. barcode type)
        if (nativeList.optionKey.equals("GS1FieldLink1") || nativeList.optionKey.equals("GS1FieldLink2") || nativeList.optionKey.equals("GS1FieldLink3") || nativeList.optionKey.equals("GS1FieldLink4") || nativeList.optionKey.equals("GS1FieldLink5")) {
            //getting extra data options for GS1 Link 1..5
            nativeList.spareList=new FieldLinkResolver(nativeList.labelData, null, nativeList.context).values;
        }
        // The variable field links and the check digit field use the same resolver, so their
        // descriptions match the GS1 link case.
        if (nativeList.optionKey.equals("variableFieldLink1") || nativeList.optionKey.equals("variableFieldLink2") || nativeList.optionKey.equals("variableFieldLink3") || nativeList.optionKey.equals("variableFieldLink4") || nativeList.optionKey.equals("variableFieldLink5") || nativeList.optionKey.equals("variableCDField")) {
            //getting options for field link 1..5 and the check digit field
            nativeList.spareList=new FieldLinkResolver(nativeList.labelData, null, nativeList.context).values;
        }
        // For GS1IA1 to GS1IA6 the descriptions are built here from string resources rather than
        // taken from spareList.
        if (nativeList.optionKey.equals("GS1IA1") || nativeList.optionKey.equals("GS1IA2") || nativeList.optionKey.equals("GS1IA3") || nativeList.optionKey.equals("GS1IA4") || nativeList.optionKey.equals("GS1IA5") || nativeList.optionKey.equals("GS1IA6")) {
            // Resources are read through the list's context, the same context ListOptions was
            // given.
            Context listContext = nativeList.context;
            //getting options for IA1...IA6

            //adding the values to the list
            //getting all options
            ArrayList<String> addedKeys = new ArrayList<String>();
            // addedKeys is not filled; only addedValues becomes the description list.
            ArrayList<String> addedValues = new ArrayList<String>();
            // The order of adds below is the order the descriptions reach the adapter.
            addedValues.add(listContext.getResources().getString(R.string.LIST_Values_GS1_IA00Description));
            addedValues.add(listContext.getResources().getString(R.string.LIST_Values_GS1_IA01Description));
            addedValues.add(listContext.getResources().getString(R.string.LIST_Values_GS1_IA02Description));
            // Each call takes two description ids, the running list and the context, and returns
            // the Resources used by the next call in the chain.
            Resources resources=ResourceListHelper.addResourcesToList(listContext.getResources(), R.string.LIST_Values_GS1_IA10Description, addedValues, listContext, R.string.LIST_Values_GS1_IA11Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA12Description, addedValues, listContext, R.string.LIST_Values_GS1_IA13Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA15Description, addedValues, listContext, R.string.LIST_Values_GS1_IA17Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA20Description, addedValues, listContext, R.string.LIST_Values_GS1_IA21Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA22Description, addedValues, listContext, R.string.LIST_Values_GS1_IA23Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA241Description, addedValues, listContext, R.string.LIST_Values_GS1_IA250Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA251Description, addedValues, listContext, R.string.LIST_Values_GS1_IA30Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA3100Description, addedValues, listContext, R.string.LIST_Values_GS1_IA3101Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA3102Description, addedValues, listContext, R.string.LIST_Values_GS1_IA3103Description);
            resources=ResourceListHelper.addResourcesToList(resources, R.string.LIST_Values_GS1_IA3104Description, addedValues, listContext, R.string.LIST_Values_GS1_IA3105Description);
            // The last two descriptions are added directly, the first through the Resources
            // returned by the chain.
            addedValues.add(resources.getString(R.string.LIST_Values_GS1_IA3106Description));
            addedValues.add(listContext.getResources().getString(R.string.LIST_Values_GS1_IA90Description));

            // Replaces the empty list created at field initialisation.
            descriptions=addedValues;
        } else {
            // pickField shows the list's value labels as descriptions by copying them into
            // spareList first.
            if (nativeList.optionKey.equals("pickField")) {
                //for pickField()
                nativeList.spareList=nativeList.valueLabels;
            }

            // Any other key uses whatever spareList holds after ListOptions and the branches
            // above.
            descriptions=nativeList.spareList;
        }
        // The last two constructor arguments are null.
        OptionsAdapter adapter = new OptionsAdapter(this, displayNames, descriptions, null, null);
        optionsList.setAdapter(adapter);
        // The listener gets this activity, so it can read the fields filled above.
        optionsList.setOnItemClickListener(new SelectorOptionsItemClickListener(this));

        try {
            context=getApplicationContext();
            LegacyConfig config=new LegacyConfig(context);
            //distribution verification
            //showing or hiding ads
            if (config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue))) {
                //short statements while testing
            } else if (config.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe))) {
                //no ads are shown yet
            }
        } catch (Exception ex) {
            // Any exception while reading the config is logged with the class name and the
            // enclosing method name, which the anonymous class resolves as "onCreate".
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

        // The banner is placed into the screen's main layout.
        LinearLayout mainLayout=(LinearLayout)findViewById((R.id.lytMain));
        BannerAdView bannerAdView=new BannerAdView(getApplicationContext());
        bannerAdView.showBanner(mainLayout, null);

        // Kept in a field so onDestroy can release the ads.
        adManager=new AdManager(this, getApplicationContext());
        adManager.initAdsNow();

    }
    /**
     * Back does not just close the screen: it routes to the caller's screen with all state. If
     * lastKey matches no route, nothing starts and this screen stays open.
     */
    @Override
    public void onBackPressed() {
        routeToSelectedActivity();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //getting menu options from resources
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        try {
            // A failure while destroying ads is reported with its message, and super.onDestroy
            // still runs.
            adManager.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here
        int id = item.getItemId();
        // Set by the menu branches below and started only for the five navigation items.
        Intent lastActivity=null;
        //getting the identifier of the selected option
        if (id==R.id.mnuMain) {
            lastActivity=mainMenu;
        } else if (id==R.id.mnuLabel) {
            lastActivity=labelSelector;
        } else if (id==R.id.mnuTools) {
            lastActivity=toolsMenu;
        } else if (id==R.id.mnuAbout) {
            lastActivity=aboutIntent;
        } else if (id==R.id.mnuSettings) {
            lastActivity=settingsSelector;
        } else if (id==R.id.mnuQuit) {
            // Quit closes this screen without forwarding any state.
            finish(); return true;
        }
        // The home arrow behaves like the back button.
        if (id == android.R.id.home) {
            // app icon in action bar clicked; going back
            routeToSelectedActivity();
            return true;
        }


        // Only these five ids started a target; any other id falls through to the default
        // handling.
        if (id==R.id.mnuMain || id==R.id.mnuLabel || id==R.id.mnuTools || id==R.id.mnuAbout || id==R.id.mnuSettings) {
            startWithExtras(lastActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Mirrors the extras read in onCreate under the same names, so the next screen receives
     * exactly what came in; a field added in one place must be added in the other. Example:
     * lastKey read from "passingKey" is written back as "passingKey". The intent must not be null.
     */
    public final void startWithExtras(Intent activity) {
        //bringing forward data coming to this activity

        activity.putExtra("changesHappened", changesHappened);
        activity.putExtra("passingLinkKey", lastLinkKey);
        activity.putExtra("passingLinkOrigin", lastLinkOrigin);
        activity.putExtra("passingLinkField", lastLinkField);
        activity.putExtra("passingKeyList", lastKeyList);
        activity.putExtra("passingChangeInsertion", lastChangeInsertion);
        activity.putExtra("passingKey", lastKey);
        activity.putExtra("passingBarcode", lastBarcode);
        activity.putExtra("passingBarcodeITF14", lastBarcode14);
        activity.putExtra("passingBarcodeCodabar", lastBarcodeCodabar);
        activity.putExtra("passingBarcodeGS1128", lastBarcodeGS1128);
        activity.putExtra("passingBarcodeQR", lastBarcodeQR);
        activity.putExtra("passingBarcodeDatamatrix", lastBarcodeDatamatrix);
        activity.putExtra("passingBarcodePDF417", lastBarcodePDF417);
        activity.putExtra("passingGS1Properties", lastGS1Palette);
        activity.putExtra("passingLine", lastStroke);
        activity.putExtra("passingEllipse", lastEllipse);
        activity.putExtra("passingRectangle", lastRectangle);
        activity.putExtra("passingPicture", lastPicture);
        activity.putExtra("passingText", labelTextItem);
        activity.putExtra("passingParagraph", lastParagraph);
        activity.putExtra("passingDocument", document);
        activity.putExtra("passingDesignSettings", designSettings);
        activity.putExtra("passingCDOrigin", lastCDOrigin);
        activity.putExtra("passingCDKey", lastCDKey);
        activity.putExtra("passingCDField", lastCDField);
        activity.putExtra("passGrid", grid);
        activity.putExtra("passPurchasesInapp", purchasesInapp);
        activity.putExtra("passPurchasesSubs", purchasesSubs);

        //routing
        this.startActivity(activity);

        //finishing this activity after calling the other, not only after navigating back
        this.finish();

    }
    /**
     * The key sets in the branches below are distinct literal strings, so at most one branch
     * starts an activity.
     */
    public void routeToSelectedActivity() {
        //routing according to what issued this activity
        String key=lastKey; //lastKey is to be passed from previous activity
        //bringing forward extra data from this activity
        if (key.equals("GS1IA1") || key.equals("GS1IA2") || key.equals("GS1IA3") || key.equals("GS1IA4") || key.equals("GS1IA5") || key.equals("GS1IA6")) {
            // GS1IA1 to GS1IA6 return to the GS1 properties screen.
            startWithExtras(gs1PropertiesActivity);
        }
        if (key.equals("GS1FieldLink1") || key.equals("GS1FieldLink2") || key.equals("GS1FieldLink3") || key.equals("GS1FieldLink4") || key.equals("GS1FieldLink5")) {
            // The GS1 field link keys belong to the GS1 properties rows, so they go back there too.
            startWithExtras(gs1PropertiesActivity);
        }

        // Field links 1 to 5 return to the field link screen, and the check digit field to its own
        // screen.
        if (key.equals("variableFieldLink1") || key.equals("variableFieldLink2") || key.equals("variableFieldLink3") || key.equals("variableFieldLink4") || key.equals("variableFieldLink5")) {
            startWithExtras(variableFieldLinkActivity);
        }
        if (key.equals("variableCDField")) {
            startWithExtras(variableCheckDigitActivity);
        }
        // pickField returns to the document designer.
        if (key.equals("pickField")) {
            startWithExtras(mainDesigner);
        }

    }
}

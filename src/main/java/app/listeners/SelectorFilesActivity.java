/*
 * A file-selection screen. onCreate reads a family of extras (key, title, origin, document,
 * support, flags) and uses passingKey to choose which stored names to list, and an empty list
 * raises a notice dialog. Each navigation away goes through openWithExtras, which forwards the
 * same state plus purchase lists to the next screen and finishes this one. navigateBack maps
 * passingKey to the screen that led here. The app's label (labels or posters build) picks the
 * toolbar logo and the main and about targets.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.legacy.LegacyConfig;
import app.listoptions.ListOptionsActivity;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.service.SupportData;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class SelectorFilesActivity extends AppCompatActivity {
	public TextView titleView;
    public LabelTemplateActivity listAdapter;
    public ListView optionsList;
    public Document2 document;
    public SupportData support;
    /**
     * Refreshed from billingHelper each time openWithExtras runs and forwarded as
     * passPurchasesSubs.
     */
    public ArrayList<String> subscriptionPurchases;
    public BillingActivity billingHelper; //Control of purchased options
    public AdManager adHelper; //Control of banner displayal
    public ErrorReporter errorLogger; //Error reporter
    /**
     * All of these are built once in onCreate, and mainIntent and aboutIntent stay null when the
     * app label is neither the labels name nor the posters name.
     */
    public Intent mainIntent, editIntent, documentDesignIntent, supportLabelsIntent,
            templateIntent, labelsIntent, settingsIntent, toolsIntent, aboutIntent, listIntent,
            changeLabelIntent, variableListIntent, fallbackIntent;
    public String blankText="";
    /**
     * Only templateLabel gets an initial value (empty string). The other three come from the
     * launching intent and can be null, although onCreate later gives passingKey a value whenever
     * it arrives null.
     */
    public String  passingKey, passingTitle, passingOrigin, templateLabel = ""; // Family of values being passed
    /**
     * Read from the launching intent and handed on unchanged by openWithExtras, so the flag
     * carries across screens.
     */
    public boolean changesHappened = false;
    public boolean readAndPrint;
    public boolean gridMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
        // Created before anything else, so onDestroy can report through it even when a later setup
        // step throws.
        errorLogger = new ErrorReporter(getApplicationContext());
		setContentView(R.layout.activity_selector_files);
        // openWithExtras reads purchase lists from this helper on every navigation, so it must
        // exist before any menu or back action.
        billingHelper = new BillingActivity(this.getApplicationContext());
        // Custom action bar configuration
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are not applied until the
        // action bar attaches the view.
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        if (actionBar!=null)
            actionBar.setCustomView(customView);
        // Looked up through the activity after the custom view is set; the title written here is
        // replaced by passingTitle further down.
        titleView = (TextView)findViewById(R.id.action_bar_txtTitle);
        titleView.setText(getString(R.string.ACTIVITY_AFS_Title));
        ImageView icon = (ImageView)findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal, so nonLocalizedLabel is read
        // instead of a string resource.
        String appName =  stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The label picks the logo. The labels build gets one logo, the posters build another, and
        // any other label gets the generic full logo.
        if (appName.equals(context.getString(R.string.app_name_labels))){
            icon.setImageResource(R.drawable.labels_logo);
        }else if (appName.equals(context.getString(R.string.app_name_posters))){
            icon.setImageResource(R.drawable.posters_logo);
        }else{
            icon.setImageResource(R.drawable.logo_full_rvs);
        }
        if (actionBar!=null) {
            ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
            actionBar.setBackgroundDrawable(drawable);
        }
        // The stock back arrow is tinted by multiplying with the arrow colour before it becomes
        // the up indicator.
        Drawable arrow = getResources().getDrawable( R.drawable.abc_ic_ab_back_mtrl_am_alpha );
        arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor),
                PorterDuff.Mode.MULTIPLY);
        if (actionBar!=null) {
            actionBar.setHomeAsUpIndicator(arrow);
        }
        // Intent action completion
        changesHappened=getIntent().getBooleanExtra("changesHappened",changesHappened);
        passingKey = getIntent().getStringExtra("passingKey");
        passingOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        passingTitle = getIntent().getStringExtra("passingTitle");
        // Reading action
        readAndPrint = getIntent().getBooleanExtra("readAndPrint",false);
        // Flushing the value on the passing, if needed
        if (passingTitle ==null){
            passingTitle = passingKey;
        }
        // Intent Info transfer to any other activity
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        support = (SupportData) getIntent().getSerializableExtra("passingSupport");
        // Data Grid check
        gridMode = getIntent().getBooleanExtra("passGrid", false);
        // Creation of the list items for selection
        optionsList = (ListView) findViewById(R.id.aosLSVOptions);
        //Declaring intents
        documentDesignIntent = new Intent(SelectorFilesActivity.this, ActivityDocumentDesign.class);
        changeLabelIntent  = new Intent(SelectorFilesActivity.this, PrintLabelsActivity.class);
        editIntent = new Intent(SelectorFilesActivity.this, LabelSelectorActivity.class);
        // ... in case of Labels
        Context context1 = getApplicationContext();
        ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
        int stringId1 = applicationInfo1.labelRes;
        String appName1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
        // The labels build maps to MainMenuActivity and the posters build to PostersActivityMain,
        // and the second check runs after the else. For example, a posters label first gets null,
        // then PostersActivityMain.
        if (appName1.equals(context1.getString(R.string.app_name_labels))) {
            mainIntent = new Intent(context1, MainMenuActivity.class);
        }else{
            mainIntent = null;
        }
        if (appName1.equals(context1.getString(R.string.app_name_posters))) {
            mainIntent = new Intent(context1, PostersActivityMain.class);
        }
        // ... in case of List View
        listIntent = new Intent(SelectorFilesActivity.this,VariableListActivity.class);
        variableListIntent = new Intent(SelectorFilesActivity.this,EditorMenuActivity.class);
        toolsIntent = new Intent(SelectorFilesActivity.this,ToolsMenuActivity.class);
        settingsIntent = new Intent(SelectorFilesActivity.this,SettingsSelectorActivity.class);
        labelsIntent = new Intent(SelectorFilesActivity.this,LabelSelectorActivity.class);
        // ... in case of Labels
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        String appName2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);
        if (appName2.equals(context2.getString(R.string.app_name_labels))) {
            // aboutIntent follows the same two-step rule as mainIntent.
            aboutIntent = new Intent(context2, AboutActivity.class);
        }else{
            aboutIntent = null;
        }
        if (appName2.equals(context2.getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(context2, PostersActivityAbout.class);
        }
        // Built before the adapter is set, because the failure path there navigates to it.
        fallbackIntent = new Intent(SelectorFilesActivity.this,CustomizedSelectorActivity.class);
        // Other Intents
        supportLabelsIntent = new Intent(SelectorFilesActivity.this,SupportActivity.class);
        templateIntent=new Intent(SelectorFilesActivity.this, PrintTemplatesActivity.class);
        //Define title of the activity
        titleView.setText(passingTitle);
        //Define selection action
        optionsList.setOnItemClickListener(new LabelListItemClickListener(SelectorFilesActivity.this));
        // Adding values to the list of options or labels
        ArrayAdapter<String> adapter;
        // A missing key counts as editing a label. Assigning the key here means navigateBack and
        // the equals calls later always see a non-null value.
        if (passingKey ==null){
            passingKey = getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
            // Branches differ in the name handed to LabelFileManager (LABEL, BRIDGE, LIST), and
            // listNames supplies the rows shown.
            LabelFileManager dbh = new LabelFileManager(getApplicationContext(), "LABEL", null, null, null);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, dbh.listNames());
        }else if (ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Edit_Label, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Print_Label, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Delete_Label, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_RenameLabel, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_DuplicateLabel, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Change_Label, passingKey) ||
                passingKey.equals("supportLabels") ){
            // Every label-operation key, and the literal supportLabels, lists the same stored
            // label names as the null-key case.
            LabelFileManager dbh = new LabelFileManager(getApplicationContext(), "LABEL", null, null, null);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, dbh.listNames());
        }else if (ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_SampleLabels, passingKey)) {
            //List of samples
            ListOptionsActivity defaultList = new ListOptionsActivity(getResources().getString(R.string.ACTIVITY_ACL_Button_SampleLabels),getApplicationContext(),null,null,null);
            // Sample labels come from the option list named by the SampleLabels string, not from
            // stored files.
            ArrayList<String> samples = defaultList.getOptions();
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, samples);
        }else if (passingKey.equals("Template Label")) {
            LabelFileManager dbx = new LabelFileManager(getApplicationContext(), "BRIDGE", null, null, null);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, dbx.listNames());
        }else{
            // Any other key, for example editVariableList or deleteVariableList, lists names from
            // the LIST store.
            LabelFileManager dbx = new LabelFileManager(getApplicationContext(), "LIST", null, null, null);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, dbx.listNames());
        }
        // If setting the adapter throws a NullPointerException, a warning toast appears and the
        // screen is replaced by the customized selector, carrying the same extras.
        try {
            optionsList.setAdapter(adapter);
        } catch (NullPointerException npe) {
            Toast.makeText(getApplicationContext(), getString(R.string.WARNING_Files_List), Toast.LENGTH_LONG).show();
            openWithExtras(fallbackIntent);
        }
        //Notification in case of no items in the list
        if (optionsList.getCount()==0){
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setTitle(getString(R.string.GeneralWarning));
            Context contextNotice = getApplicationContext();
            String emptyList = getResources().getString(R.string.NOTICE_ListLabelsListsEmpty);
            TextView viewListEmpty = new TextView(this);
            LinearLayout lytTextInfoEmpty = new LinearLayout(this);
            ImageView imgIcon1 = new ImageView(this);
            imgIcon1.setImageResource(R.drawable.icon_info);
            TextViewStyler.applyTextStyle(contextNotice, R.color.ble_button_backcolor, viewListEmpty, 16F, emptyList);
            // addViewsToLayout returns params whose height is set to 80, matching the 80 width
            // given to the icon below.
            LayoutHelper.addViewsToLayout(lytTextInfoEmpty, imgIcon1, 0, viewListEmpty, 1).height = 80;
            // These params are read after the views have been added to the layout, so they already
            // carry the margin-capable params the casts below need. A view never added has none.
            ViewGroup.LayoutParams paramsIconEmpty = imgIcon1.getLayoutParams();
            paramsIconEmpty.width = 80;
            ViewGroup.LayoutParams paramsTextEmpty = viewListEmpty.getLayoutParams();
            ViewGroup.MarginLayoutParams mlpTextEmpty = (ViewGroup.MarginLayoutParams) paramsTextEmpty;
            mlpTextEmpty.setMargins(10, 15, 10, 10);
            ViewGroup.MarginLayoutParams mlpIconEmpty = (ViewGroup.MarginLayoutParams) paramsIconEmpty;
            mlpIconEmpty.setMargins(10, 15, 10, 10);
            dlgAlert.setView(lytTextInfoEmpty);
            // OK is handled by CancelDialogClickListener5, which receives this activity.
            dlgAlert.setPositiveButton(R.string.GeneralOK, new CancelDialogClickListener5(SelectorFilesActivity.this));
            dlgAlert.show();
        }
        try {
            Context contextConfig = getApplicationContext();
            LegacyConfig configReader = new LegacyConfig(contextConfig);
            if (configReader.getValue(contextConfig.getString(R.string.zConfigDistributorLicensed))
                    .equals(contextConfig.getString(R.string.GeneralTrue))
                || configReader.getValue(contextConfig.getString(R.string.zConfigDistributorLicensed))
                    .equals(contextConfig.getString(R.string.GeneralMaybe))){
            }
        } catch (Exception e1) {
            // The anonymous Object subclass is declared inside onCreate, so
            // getEnclosingMethod().getName() gives "onCreate" for the log entry.
            ErrorLogger.logError(e1, new ErrorReporter(getApplicationContext()), SelectorFilesActivity.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
        // Ads
        BannerAdView bannerAdHelper = new BannerAdView(getApplicationContext());
        LinearLayout lytMain = (LinearLayout) findViewById(R.id.lytMain);
        // The banner is placed into the main layout, and adHelper is created last. onDestroy tears
        // it down.
        bannerAdHelper.showBanner(lytMain, null);
        adHelper = new AdManager(this, getApplicationContext());
        adHelper.initAdsNow();
	}

    /**
     * Shared exit path. It copies the screen's state into the target, adds purchase lists, starts
     * the target and finishes this activity, so every navigation replaces the screen instead of
     * stacking on it.
     */
    public final void openWithExtras(Intent mainIntent) {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (mainIntent == null) {
            return;
        }
        mainIntent.putExtra("passingSupport", support);
        mainIntent.putExtra("changesHappened",changesHappened);
        mainIntent.putExtra("passingDocument",document);
        mainIntent.putExtra("passingKey", passingKey);
        mainIntent.putExtra("Template Label",templateLabel);
        mainIntent.putExtra("passingOrigin",passingOrigin);
        mainIntent.putExtra("readAndPrint",readAndPrint);
        // passingAskForInputs is always sent as 1, whatever the current state.
        mainIntent.putExtra("passingAskForInputs", 1);
        mainIntent.putExtra("passGrid", gridMode);
        // Purchase lists are fetched fresh at each navigation. The in-app list comes from
        // drainInAppPurchases and the subscription list is kept in the field before being
        // forwarded.
        ArrayList<String> consumedPurchases = billingHelper.drainInAppPurchases();
        subscriptionPurchases = billingHelper.subscriptionPurchases;
        mainIntent.putExtra("passPurchasesInapp",consumedPurchases);
        mainIntent.putExtra("passPurchasesSubs",subscriptionPurchases);
        startActivity(mainIntent);
        // Finishing after startActivity means Back on the next screen does not return here.
        finish();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back only leaves through navigateBack. A passingKey that matches
        // none of its cases leaves the screen open.
        navigateBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Stops the banner ad to finish the activity
    @Override
    public void onDestroy() {
        try{
            // If onCreate stopped before adHelper was assigned, this throws, and the error is
            // reported instead of crashing the teardown.
            adHelper.destroyAds();
        }catch (Exception e) {
            errorLogger.reportError(SelectorFilesActivity.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    int itemId = item.getItemId();
	    // Each menu target goes through openWithExtras. Main and About do nothing for an unknown
	    // app label, because their intents are null.
	    if (itemId == R.id.mnuMain) {
            openWithExtras(mainIntent);
	        return true;
	    } else if (itemId == R.id.mnuLabel) {
            openWithExtras(labelsIntent);
            return true;
	    } else if (itemId == R.id.mnuTools) {
            openWithExtras(toolsIntent);
            return true;
	    } else if (itemId == R.id.mnuAbout) {
            openWithExtras(aboutIntent);
	        return true;
	    } else if (itemId == R.id.mnuSettings) {
            openWithExtras(settingsIntent);
            return true;
	    } else if (itemId == R.id.mnuQuit) {
            // Quit closes this screen without opening another one.
            finish();
            return true;
	    } else if (itemId == android.R.id.home) {
            // The toolbar home button behaves exactly like the Back key.
            navigateBack();
	    	return true; //Clicking the application logo.
	    }
	    return super.onOptionsItemSelected(item);
	}

    /**
     * Checks are independent ifs, not else-ifs. Each match calls openWithExtras, which starts a
     * screen and finishes this one; the print case finishes directly when there is no main screen.
     */
    public void navigateBack() {
        if (ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Change_Label, passingKey)) {
            openWithExtras(changeLabelIntent);
        }
        if (ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Delete_Label, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Edit_Label, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_RenameLabel, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_DuplicateLabel, passingKey) ||
                ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ACL_Button_SampleLabels, passingKey)){
            openWithExtras(editIntent);
        }
        // passingKey is non-null here because onCreate replaces a missing key before any
        // navigation can happen.
        if (passingKey.equals("editVariableList") || passingKey.equals("deleteVariableList")) {
            openWithExtras(variableListIntent);
        }
        // Printing a label returns to the main screen; with an unrecognised app name there is
        // none, and this screen just closes.
        if (ResourceMatcher.matchesResourceString(this, R.string.ACTIVITY_ASF_Title_Print_Label, passingKey)) {
            if (mainIntent != null) openWithExtras(mainIntent); else finish();
        }
        if (passingKey.equals("supportLabels")){
            openWithExtras(supportLabelsIntent);
        }
        if (passingKey.equals("Template Label")){
            openWithExtras(templateIntent);
        }
    }
}

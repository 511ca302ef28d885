/*
 * Edits a date-offset variable made of a date format, a selected field and an offset, and returns
 * it to the screen that opened it. onCreate reads the incoming extras and fills the three value
 * views from a parsed variable key. A passed format or field can override those values, after
 * which onCreate rebuilds the key and the resolved preview. Leaving through back or home runs
 * returnToCaller, which rebuilds the key and stores it into the passed text element or one GS1
 * label slot. It then hands over through launchWithExtras, which forwards the received extras and
 * finishes this activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.BarcodeGS1128;
import app.model.ColorPalette;
import app.model.Document2;
import app.model.LabelElement;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivityPropertiesGS1;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity to edit a date variable, with a date format, a selected field and an offset applied to it.
 */
public class VariableDateOffsetActivity extends AppCompatActivity{
    /**
     * Created last in onCreate; its ads are destroyed in onDestroy.
     */
    public AdManager actionBarHelper;
    
    /**
     * Created first in onCreate, so the error paths in onDestroy and launchWithExtras can report
     * through it.
     */
    public ErrorReporter logger;
    
    /**
     * Received from the intent and forwarded unchanged by launchWithExtras.
     */
    public Document2 document;
    /**
     * When non-null, returnToCaller stores the rebuilt key in its y field and returns to the text
     * field properties screen.
     */
    public LabelElement passedText;
    /**
     * Forwarded to the next screen, except that any of seven data-source keys is cleared to an
     * empty string first.
     */
    public String passingKey;
    /**
     * Chooses the return target in returnToCaller; "GS1PropertiesIA1" to "GS1PropertiesIA5" each
     * select one GS1 label slot.
     */
    public String origin;
    public BarcodeGS1128 barcodeGs1128;
    /**
     * Its labels array receives the key at an index from 0 to 4, depending on origin.
     */
    public ColorPalette gs1Properties;
    public boolean passGrid = false;
    /**
     * dateFormat and dateField are used only in onCreate, to override the values parsed from the
     * incoming key.
     */
    public String dateFormat;
    public String dateField;
    /**
     * Rebuilt from the three value views as "[DTO]|format|field|offset|" and forwarded under both
     * passingVariableKey and passingVariableDate.
     */
    public String variableKey;
    
    //Here goes intents
    public Intent selectorIntent;
    public Intent gs1Intent;
    /**
     * mainIntent and aboutIntent are set only when the app label matches one of the two known app
     * names, and stay null otherwise.
     */
    public Intent mainIntent;
    public Intent fieldTextIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    
    // View components
    public TextView resolvedTextView;
    public TextView dateFormatView;
    public TextView selectedFieldView;
    public TextView offsetView;
    public LinearLayout dateFormatLayout;
    public LinearLayout selectedFieldLayout;
    public LinearLayout offsetLayout;
    public Button saveButton;
    
    // Event handlers
    public View.OnClickListener dateFormatClick;
    public View.OnClickListener selectedFieldClick;
    public View.OnClickListener offsetClick;
    public View.OnClickListener saveClick;
    
    // The flag to know if changes happened, passed along to the next activity
    public boolean changesHappened = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variable_date_offset);
        logger = new ErrorReporter(getApplicationContext());
        
        //-------START Tool Bar-------//
        ActionBar toolBar = getSupportActionBar();
        // A custom view carries the title text and logo, so the default title is hidden below.
        toolBar.setDisplayHomeAsUpEnabled(true);
        toolBar.setDisplayShowCustomEnabled(true);
        toolBar.setDisplayShowTitleEnabled(false);
        
        //-------Load and refresh elements under Tool Bar-------//
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        toolBar.setCustomView(mInflater.inflate(R.layout.action_bar_customized,null));
        ((TextView) this.findViewById(R.id.action_bar_txtTitle)).setText(this.getString(R.string.LIST_Values_VariableTypeDateOffset));
        
        // Get the Image view and load it with the right image
        ImageView icon = (ImageView) this.findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means the label has no string resource, so the non-localized label text
        // is used instead.
        int stringId = applicationInfo.labelRes;
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        // The app name picks the logo: the labels name gives the labels logo, the posters name
        // gives the posters logo, and any other name gives the full logo.
        int appLogo = appName.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo :
                      appName.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs ;
        icon.setImageResource(appLogo);
        toolBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable do_Arrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the action-bar arrow color before it becomes the up
        // indicator.
        do_Arrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        toolBar.setHomeAsUpIndicator(do_Arrow);
        //-------END Tool Bar-------//
        
        //-------START Passed Document-------//
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        document = (Document2)getIntent().getSerializableExtra("passingDocument");
        passingKey = getIntent().getStringExtra("passingKey");
        origin = getIntent().getStringExtra("passingOrigin");
        // When passingVariableOrigin is present, it replaces the origin read just above.
        origin = getIntent().hasExtra("passingVariableOrigin") ? getIntent().getStringExtra("passingVariableOrigin") : origin;
        passedText = (LabelElement)getIntent().getSerializableExtra("passingText");
        barcodeGs1128 = (BarcodeGS1128)getIntent().getSerializableExtra("passingBarcodeGS1128");
        variableKey = getIntent().getStringExtra("passingVariableKey");
        // This replaces the value read from passingVariableKey, so the key comes from
        // passingVariableDate; launchWithExtras sends the same key under both names.
        variableKey = getIntent().getStringExtra("passingVariableDate");
        dateFormat = getIntent().getStringExtra("passingDateFormat");
        dateField = getIntent().getStringExtra("passingDateField");
        gs1Properties = (ColorPalette)getIntent().getSerializableExtra("passingGS1Properties");
        passGrid = getIntent().getBooleanExtra("passGrid", false);
        //-------END Passed Document-------//
        
        //-------START Activities-------//
        fieldTextIntent = new Intent(this, ActivityFieldPropertiesText.class);
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        gs1Intent = new Intent(this, ActivityPropertiesGS1.class);
        
        if(appName.equals(context.getString(R.string.app_name_labels))){
            mainIntent = new Intent(context, MainMenuActivity.class);
        }
        if(appName.equals(context.getString(R.string.app_name_posters))){
            mainIntent = new Intent(context, PostersActivityMain.class);
        }
        
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        
        if(appName.equals(context.getString(R.string.app_name_labels))){
            aboutIntent = new Intent(context, AboutActivity.class);
        }
        if(appName.equals(context.getString(R.string.app_name_posters))){
            aboutIntent = new Intent(context, PostersActivityAbout.class);
        }
        //-------END Activities-------//
        
        //-------START Views-------//
        dateFormatLayout = (LinearLayout)this.findViewById(R.id.avdoLYTDateFormat);
        selectedFieldLayout = (LinearLayout)this.findViewById(R.id.avdoLYTSelectedField);
        offsetLayout = (LinearLayout)this.findViewById(R.id.avdoLYTOffset);
        saveButton = (Button)this.findViewById(R.id.avdoBTNSave);
        
        resolvedTextView = (TextView)this.findViewById(R.id.avdoTXTResolvedTextDefault);
        dateFormatView = (TextView)this.findViewById(R.id.avdoTXTDateFormatDefault);
        selectedFieldView = (TextView)this.findViewById(R.id.avdoTXTSelectedFieldDefault);
        offsetView = (TextView)this.findViewById(R.id.avdoTXTOffsetDefault);
        
        //If this is a variable, we will load it into the views
        if(variableKey != null){
            DateSource dateSource = new DateSource(this.getApplicationContext(), variableKey);
            dateFormatView.setText(dateSource.format);
            selectedFieldView.setText(dateSource.offsetUnit);
            offsetView.setText(dateSource.offset);
        }
        
        //If a format or a field was passed, we load it into the views
        if(dateFormat != null){
            dateFormatView.setText(dateFormat);
        }
        if(dateField != null){
            selectedFieldView.setText(dateField);
        }
        
        // The key is rebuilt from the views first, because refreshResolvedText builds its
        // DateSource from variableKey.
        refreshVariableKey();
        refreshResolvedText();
        //-------END Views-------//
        
        //-------START Listeners-------//
        dateFormatClick = new VariableDateOffsetListener(this);
        selectedFieldClick = new VariableDateOffsetListener2(this);
        offsetClick = new OffsetDialogClickListener(this);
        saveClick = new ActionClickListener6(this);
        
        dateFormatLayout.setOnClickListener(dateFormatClick);
        selectedFieldLayout.setOnClickListener(selectedFieldClick);
        offsetLayout.setOnClickListener(offsetClick);
        saveButton.setOnClickListener(saveClick);
        //-------END Listeners-------//
        
        //-------BEGIN Ads or licensing-------//
        try{
            // Any exception while reading the licensing value is caught below and logged through
            // ErrorLogger, so the banner and ad setup after this block still run.
            Context currentContext = getApplicationContext();
            LegacyConfig legacyConfig = new LegacyConfig(currentContext);
            
            if(!legacyConfig.getValue(currentContext.getString(R.string.zConfigDistributorLicensed)).
                    equals(currentContext.getString(R.string.GeneralTrue))){
                legacyConfig.getValue(currentContext.getString(R.string.zConfigDistributorLicensed)).
                        equals(currentContext.getString(R.string.GeneralMaybe));
            }
        }
        catch(Exception e1){
            ErrorLogger.logError(e1, new ErrorReporter(this.getApplicationContext()), VariableDateOffsetActivity.class.getSimpleName(), EmptyPlaceholderR.class.getSimpleName());
        }
        
        // The banner is added to lytMain whatever the licensing block found.
        BannerAdView banner = new BannerAdView(getApplicationContext());
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.lytMain);
        banner.showBanner(adLayout, null);
        
        // Built after the banner; onDestroy uses this field to destroy the ads.
        actionBarHelper = new AdManager(this, getApplicationContext());
        actionBarHelper.initAdsNow();
        //-------END Ads-------//
    }
    
    @Override
    public void onBackPressed() {
        // Back writes the edited key back instead of just closing. If passedText is null and
        // origin matches no GS1 slot, returnToCaller starts nothing and this screen stays open.
        this.returnToCaller();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder dialog;
        // Every navigation item first asks for confirmation with the document-quit warning. YES
        // leaves through launchWithExtras, which forwards the extras and finishes this activity;
        // NO only cancels the dialog.
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launchWithExtras(mainIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.mnuLabel) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    launchWithExtras(labelIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.mnuTools) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    launchWithExtras(toolsIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.mnuAbout) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    launchWithExtras(aboutIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.mnuSettings) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    launchWithExtras(settingsIntent);
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.mnuQuit) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.WARNING_DocumentQuit);
            dialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Quit only finishes this activity and forwards nothing.
                    finish();
                }
            });
            dialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return true;
        } else if (id == android.R.id.home) {
            // Home behaves like back.
            this.returnToCaller();
            return true;
        }
        
        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * An exception from destroyAds is reported and not rethrown.
     */
    @Override
    public void onDestroy() {
        try{
            // If onCreate stopped before the AdManager was built, the field is null and the
            // resulting exception is also reported here.
            actionBarHelper.destroyAds();
        }
        catch(Exception e1){
            logger.reportError(VariableDateOffsetActivity.class.getSimpleName(), this.getString(R.string.GeneralQ), e1.getMessage());
        }
        // Runs after the try, so the superclass teardown happens even when destroying ads fails.
        super.onDestroy();
    }
    
    /**
     * Forwards everything this activity received, with the current variable key, to intentCalled,
     * starts it and finishes this activity.
     */
    public final void launchWithExtras(Intent intentCalled){
        try{
            // Data source keys are not passed on
            if(passingKey.equals("textDataSource")){
                passingKey = "";
            }
            if(passingKey.equals("barcodeCodabarDataSource")){
                passingKey = "";
            }
            if(passingKey.equals("barcodeDatamatrixDataSource")){
                passingKey = "";
            }
            if(passingKey.equals("barcodeITF14DataSource")){
                passingKey = "";
            }
            if(passingKey.equals("barcodePDF417DataSource")){
                passingKey = "";
            }
            if(passingKey.equals("barcodeQRDataSource")){
                passingKey = "";
            }
            
            if(passingKey.equals("barcodeDataSource")){
                passingKey = "";
            }
            
            intentCalled.putExtra("changesHappened", changesHappened);
            //Here we pass the same data we received
            intentCalled.putExtra("passingDocument", document);
            intentCalled.putExtra("passingKey", passingKey);
            intentCalled.putExtra("passingOrigin", origin);
            // The same key goes under both names, matching the two extras onCreate reads.
            intentCalled.putExtra("passingVariableKey", variableKey);
            intentCalled.putExtra("passingVariableDate", variableKey);
            intentCalled.putExtra("passingText", passedText);
            intentCalled.putExtra("passingBarcodeGS1128", barcodeGs1128);
            intentCalled.putExtra("passingGS1Properties", gs1Properties);
            intentCalled.putExtra("passGrid", passGrid);
            // finish follows startActivity, so this screen leaves the back stack once the next one
            // is started.
            startActivity(intentCalled);
            finish();
        }
        catch(Exception e1){
            // ReturnMarker's simple name serves only as the label of this report.
            logger.reportError(VariableDateOffsetActivity.class.getSimpleName(), ReturnMarker.class.getSimpleName(), e1.getMessage());
        }
    }
    
    /**
     * Writes the current key to whichever caller opened this screen and hands over to it.
     */
    public final void returnToCaller(){
        // Rebuilt first, so the key includes edits made in the views since the last refresh.
        refreshVariableKey();
        
        //Change and send the data to the respective activity depending on the origin
        if(passedText != null){
            // The key goes into the text element's y field before launching, so the element
            // forwarded as passingText carries it.
            passedText.y = variableKey;
            this.launchWithExtras(fieldTextIntent);
        }
        
        if(origin != null){
            // Origins IA1 to IA5 map to label indexes 0 to 4. For example "GS1PropertiesIA3"
            // stores the key in labels[2] and returns to the GS1 properties screen.
            if(origin.equals("GS1PropertiesIA1")){
                gs1Properties.labels[0] = variableKey;
                this.launchWithExtras(gs1Intent);
            }
            
            if(origin.equals("GS1PropertiesIA2")){
                gs1Properties.labels[1] = variableKey;
                this.launchWithExtras(gs1Intent);
            }
            
            if(origin.equals("GS1PropertiesIA3")){
                gs1Properties.labels[2] = variableKey;
                this.launchWithExtras(gs1Intent);
            }
            
            if(origin.equals("GS1PropertiesIA4")){
                gs1Properties.labels[3] = variableKey;
                this.launchWithExtras(gs1Intent);
            }
            
            if(origin.equals("GS1PropertiesIA5")){
                gs1Properties.labels[4] = variableKey;
                this.launchWithExtras(gs1Intent);
            }
        }
    }
    
    /**
     * Builds a DateSource from the current key and shows its value formatted with the format view
     * text; refreshVariableKey must run first so that the key matches the views.
     */
    public final void refreshResolvedText(){
        DateSource dateSource = new DateSource(getApplicationContext(), variableKey);
        resolvedTextView.setText(dateSource.formatValue(dateFormatView.getText().toString()));
    }
    
    
    /**
     * Builds the key only from the texts currently shown in the three value views.
     */
    public final void refreshVariableKey(){
        DateSource dateSource = new DateSource(getApplicationContext());
        String resolvedFormat = dateFormatView.getText().toString();
        String resolvedField = selectedFieldView.getText().toString();
        String resolvedOffset = offsetView.getText().toString();
        
        // Views holding "yyyy-MM-dd", "X" and "2" give "[DTO]|yyyy-MM-dd|X|2|"; all-empty views
        // give "[DTO]||||".
        variableKey = "[DTO]|"+resolvedFormat+"|"+resolvedField+"|"+resolvedOffset+"|";
    }
}

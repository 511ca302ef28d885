/*
 * Shows the "additional functions" menu and routes the user from it to other screens. onCreate
 * sets up the action bar and picks its logo from the app label. It then reads the purchase lists
 * from the launching intent and builds every target intent. Next it fills four parallel lists that
 * OptionsAdapter turns into the rows of the list view, and it starts the banner and scheduled ads.
 * Every route out of this screen goes through launchScreen: the options menu, the back button and
 * the home arrow. launchScreen adds the passingKey and purchase lists to the target and either
 * hands it to the ad manager or starts it and closes this screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.db.LabelFileManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ActivityHelper;
import app.logging.ErrorReporter;
import app.scan.ScanResultParser;
import app.util.ResultPair;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Selector screen listing the additional functions.
 */
public class FunctionsActivity extends AppCompatActivity {
	
	/**
	 * Purchase lists taken from the launching intent in onCreate and passed to LicenseManager;
	 * they stay null if the extras are absent.
	 */
	public ArrayList<String> inappPurchases, subsPurchases;
	/**
	 * Sent by launchScreen as the "passingKey" extra of every target; it starts empty.
	 */
	public String passingKey = "";
	public ActivityHelper optionsAdapter;
	public ListView optionsList;
	/**
	 * These four lists run in parallel: index i in each one describes row i of the list. onCreate
	 * refills each with 14 entries, so their sizes must stay equal.
	 */
	public ArrayList<String> optionTitles = new ArrayList<String>();
	public ArrayList<String> optionDescriptions = new ArrayList<String>();
	public ArrayList<Integer> optionIcons = new ArrayList<Integer>();
	public ArrayList<Boolean> optionEnabled = new ArrayList<Boolean>();
	
	/**
	 * Built once in onCreate. mainIntent and aboutIntentTarget depend on the app label and may
	 * stay null.
	 */
	public Intent mainIntent;
	public Intent editorIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent aboutIntentTarget;
	public Intent labelsIntent;
	public Intent pdfIntent;
	public Intent importIntent;
	public Intent aboutIntent;
	public Intent purchaseIntent;
	public Intent listEditorIntent;
	
	public LegacyConfig settingsStore;
	public BillingActivity purchaseStore;
	public LicenseManager purchaseAdapter;
	public AdManager adManager;
	public ErrorReporter logger;
	
	/**
	 * The order matters: the layout is set before any findViewById, and logger exists before the
	 * try block that may report through it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView (R.layout.activity_selector_customized);
		logger = new ErrorReporter(getApplicationContext());
		optionsAdapter = new ActivityHelper(getApplicationContext(), null, null, this);
		purchaseStore = new BillingActivity(getApplicationContext());

        // The action bar is null-checked before each use, because getSupportActionBar returns null
        // when the theme has no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cView = inflater.inflate(R.layout.action_bar_customized, null);
        if (actionBar != null) {
            actionBar.setCustomView(cView);
        }
        // Looks up the title and icon views by id from the activity, so this relies on the
        // inflated custom bar view being attached by setCustomView.
        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
		String menuTitle = getString (R.string.GeneralFunctions);
		txtTitle.setText (menuTitle);
		ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context appContext = getApplicationContext();
		ApplicationInfo appInfo = appContext.getApplicationInfo();
		// Takes the label from its string resource when labelRes is set; when labelRes is 0 it
		// uses the literal nonLocalizedLabel instead.
		String appName = (appInfo.labelRes == 0) ? appInfo.nonLocalizedLabel.toString() : appContext.getString(appInfo.labelRes);
		// A label equal to app_name_labels gets labels_logo and one equal to app_name_posters gets
		// posters_logo. Any other label falls back to logo_full_rvs.
		if (appName.equals(appContext.getString(R.string.app_name_labels))) {
			imgIcon.setImageResource (R.drawable.labels_logo);
		} else if (appName.equals(appContext.getString(R.string.app_name_posters))) {
			imgIcon.setImageResource (R.drawable.posters_logo);
		} else {
			imgIcon.setImageResource (R.drawable.logo_full_rvs);
		}
		if (actionBar != null) {
			actionBar.setBackgroundDrawable (new ColorDrawable (this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		}
		// Tints the back-arrow drawable by multiplying it with the arrow colour before installing
		// it as the home-as-up indicator.
		Drawable drawable = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		drawable.setColorFilter (this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(drawable);
		}
		
		// These are unchecked casts from the Serializable extras; a missing extra yields null.
		inappPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
		subsPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
		
		purchaseAdapter = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);
		
		settingsStore = new LegacyConfig(getApplicationContext());
		
		Context c = getApplicationContext();
		ApplicationInfo ai = c.getApplicationInfo();
		appName = (ai.labelRes == 0) ? ai.nonLocalizedLabel.toString() : c.getString(ai.labelRes);
		// Labels app gets MainMenuActivity and posters app gets PostersActivityMain. With any
		// other label mainIntent stays null, and launchScreen then just finishes.
		mainIntent = null;
		if (appName.equals(c.getString(R.string.app_name_labels)))
			mainIntent = new Intent(c, MainMenuActivity.class);
		if (appName.equals(c.getString(R.string.app_name_posters)))
			mainIntent = new Intent(c, PostersActivityMain.class);
		editorIntent = new Intent(this, AdminSelectorActivity.class);
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);
		c = getApplicationContext();
		ai = c.getApplicationInfo();
		appName = (ai.labelRes == 0) ? ai.nonLocalizedLabel.toString() : c.getString(ai.labelRes);
		// The about target follows the same label rule as mainIntent and stays null for an unknown
		// label.
		aboutIntentTarget = null;
		if (appName.equals(c.getString(R.string.app_name_labels)))
			aboutIntentTarget = new Intent(c, AboutActivity.class);
		if (appName.equals(c.getString(R.string.app_name_posters)))
			aboutIntentTarget = new Intent(c, PostersActivityAbout.class);
		labelsIntent = new Intent(this, PrintTemplatesActivity.class);
		pdfIntent = new Intent(this, OnlineReprintActivity.class);
		importIntent = new Intent(this, EditorMenuActivity.class);
		aboutIntent = new Intent(this, ActivityPrinterOptions.class);
		purchaseIntent = new Intent(this, AutomationActivity.class);
		listEditorIntent = new Intent(this, RfidReaderActivity.class);
		
		// Even positions carry the GeneralDefault text and odd positions carry a function name,
		// giving seven pairs in this order: RFID reader, reprint, PC templates, import,
		// automation, database editor, list editor.
		String passValue = getString(R.string.GeneralDefault);
		optionTitles.clear();
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.RFIDReaderRecorder));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.ACTIVITY_AFM_LabelReprint));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.GeneralPCTemplates));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.ACTIVITY_AFM_ImportLabels));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.GeneralAutomation));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor));
		optionTitles.add(passValue);
		optionTitles.add(getString(R.string.ACTIVITY_ATM_Button_ListEditor));
		
		// For each of the seven functions, the even slot gets its name and the odd slot its
		// description string, so indices line up with the title list.
		optionDescriptions.clear();
		optionDescriptions.add(getString(R.string.RFIDReaderRecorder));
		optionDescriptions.add(getString(R.string.RFIDDescription));
		optionDescriptions.add(getString(R.string.ACTIVITY_AFM_LabelReprint));
		optionDescriptions.add(getString(R.string.ACTIVITY_AFM_LabelReprintDescripcion));
		optionDescriptions.add(getString(R.string.GeneralPCTemplates));
		optionDescriptions.add(getString(R.string.ACTIVITY_AS_DetailsPCTemplates));
		optionDescriptions.add(getString(R.string.ACTIVITY_AFM_ImportLabels));
		optionDescriptions.add(getString(R.string.ACTIVITY_AFM_ImportLabelsDescription));
		optionDescriptions.add(getString(R.string.GeneralAutomation));
		optionDescriptions.add(getString(R.string.ACM_Automation));
		optionDescriptions.add(getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor));
		optionDescriptions.add(getString(R.string.ACTIVITY_AS_DetailsDatabase));
		optionDescriptions.add(getString(R.string.ACTIVITY_ATM_Button_ListEditor));
		optionDescriptions.add(getString(R.string.ACTIVITY_AS_DetailsLists));
				
		// Even positions get icon_null and odd positions get the function's own icon.
		optionIcons.clear();
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_device);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.reprint_label);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_pc_templates);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_import_labels);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_exportba);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_database);
		optionIcons.add(R.drawable.icon_null);
		optionIcons.add(R.drawable.icon_list);
		
		// Even positions are true and odd positions are false, matching the title pattern.
		optionEnabled.clear();
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		optionEnabled.add(true);
		optionEnabled.add(false);
		
		// The adapter gets the four lists, so it sees the changes if the lists are later modified
		// in place; item taps are handled by MainMenuItemClickListener with this activity.
		OptionsAdapter adapter = new OptionsAdapter(this, optionTitles, optionDescriptions, optionIcons, optionEnabled);
		optionsList = (ListView) findViewById(R.id.ascLSVOptions);
		optionsList.setAdapter(adapter);
		optionsList.setOnItemClickListener(new MainMenuItemClickListener(this));
		
		// Any exception while reading the setting is reported through logger rather than stopping
		// onCreate.
		try {
			c = getApplicationContext();
			LegacyConfig st = new LegacyConfig(c);
			// Reads the distributor license setting; the results are not used
			if (!st.getValue(c.getString(R.string.zConfigDistributorLicensed))
						.equals(c.getString(R.string.GeneralTrue))) {
				st.getValue(c.getString(R.string.zConfigDistributorLicensed))
						.equals(c.getString(R.string.GeneralMaybe));
			}
		} catch (Exception e) {
			// Reports the class name, the GeneralA string and the exception message.
			logger.reportError (FunctionsActivity.class.getSimpleName(), getString(R.string.GeneralA), e.getMessage());
		}
		
		// The banner is placed into the lytMain layout; the ad manager is created afterwards and
		// schedules its own ads.
		LinearLayout adBanner = (LinearLayout)findViewById (R.id.lytMain);
		BannerAdView ads = new BannerAdView(getApplicationContext());
		ads.showBanner (adBanner, null);
		
		adManager = new AdManager (FunctionsActivity.this, getApplicationContext());
    	adManager.scheduleAds();
	}
	
	/**
	 * Lets ScanResultParser interpret the returned result. When it yields a pair, its second value
	 * is toasted before its first. Toasts queue, so they appear in that order.
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent intent) {
		super.onActivityResult (requestCode, resultCode, intent);
		ResultPair result = ScanResultParser.parse(requestCode, resultCode, intent);
		if (result != null && !result.equals("")) {
            Toast.makeText (getApplicationContext(), (String) result.second, Toast.LENGTH_LONG).show();
            Toast.makeText (getApplicationContext(), (String) result.first, Toast.LENGTH_LONG).show();
        }
	}
	
	/**
	 * Inflates the shared right-hand action bar menu before the superclass adds its own items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Maps each menu id to a stored intent and opens it through launchScreen. Quit only closes the
	 * screen, home goes to the main intent, and unknown ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		Intent nextView = null;
		int id = item.getItemId();
		if (id == R.id.mnuMain)
			nextView = mainIntent;
		else if (id == R.id.mnuLabel)
			nextView = labelIntent;
		else if (id == R.id.mnuTools)
			nextView = toolsIntent;
		else if (id == R.id.mnuAbout)
			nextView = aboutIntentTarget;
		else if (id == R.id.mnuSettings)
			nextView = settingsIntent;
		else if (id == R.id.mnuQuit) {
			finish();
			return true;
    	} else if (id == android.R.id.home) {
            launchScreen (mainIntent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
		// Reached only for the five mapped menu ids; a null target here makes launchScreen finish
		// the screen.
		launchScreen (nextView);
		return true;
    }
	
	/**
	 * Adds readAndPrint=true, passingKey and the two purchase lists as extras on the given intent
	 * itself, so the extras stay on the stored field for later launches.
	 */
	public final void launchScreen (Intent target) {
		// mainIntent and aboutIntentTarget are null when the app label matches neither app name;
		// this screen then only closes.
		if (target == null) {
			finish();
			return;
		}
		target.putExtra ("readAndPrint", true);
		target.putExtra("passingKey", passingKey);
		
		// The in-app list comes from purchaseStore.drainInAppPurchases() and the subscription list
		// from its subscriptionPurchases field, not from the lists received in onCreate.
		ArrayList<String> inappPurchases = purchaseStore.drainInAppPurchases();
		ArrayList<String> subsPurchases = purchaseStore.subscriptionPurchases;
		target.putExtra ("passPurchasesInapp", inappPurchases);
		target.putExtra ("passPurchasesSubs", subsPurchases);
		
		// The main screen is opened through the ad manager
		if (target.equals(mainIntent)) {
			adManager.showAdThenStart (target);
		} else {
			// Every other target is started directly and this screen is closed, so it is not left
			// on the back stack.
			startActivity (target);
			finish();
		}
	}
	
	/**
	 * Back goes to the main screen through launchScreen, with the same extras and ad handling as
	 * the home arrow.
	 */
	@Override
	public void onBackPressed() {
		launchScreen (mainIntent);
	}
	
	@Override
    public void onDestroy() {
		// A failure in destroyAds is reported, and the finally block still runs super.onDestroy.
		try {
			adManager.destroyAds();
        }
        catch (Exception e1) {
			logger.reportError (FunctionsActivity.class.getSimpleName(), getString(R.string.GeneralQ), e1.getMessage());
		}
		finally {
			super.onDestroy();
		}
	}
	
	/**
	 * Only request code 1 is handled; any other code is ignored.
	 */
	@Override
    public void onRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {
    	switch (requestCode) {
    		case 1:
    			// When the first permission is granted, a LabelFileManager built with "GoLabel"
    			// imports the labels.
    			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    				LabelFileManager importer = new LabelFileManager (getApplicationContext(), "GoLabel", null, null, null);
    				importer.importLabels();
    			} else {
    				// When it is refused or the result is empty, the storage setting is switched
    				// to internal mode before the warning dialog is shown.
    				settingsStore.saveSetting ("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");
    				AlertDialog.Builder builder = new AlertDialog.Builder(this);
    				builder.setTitle(getString(R.string.GeneralWarning));
    				Context context = getApplicationContext();
    				String text = getResources().getString (R.string.NOTICE_PERMISSION_STORAGE);
    	            TextView textView = new TextView (this);
    	            LinearLayout containerLayout = new LinearLayout (this);
    	            ImageView displayImage = new ImageView (this);
    	            displayImage.setImageResource (R.drawable.icon_warning);
    	            // The message is styled at size 16 with the ble_button_backcolor colour and
    	            // then placed beside the warning icon in a hand-built layout.
    	            TextViewStyler.applyTextStyle (context, R.color.ble_button_backcolor, textView, 16f, text);
    	            ViewGroup.LayoutParams linearParams = LayoutHelper.addViewsToLayout (containerLayout, displayImage, 0, textView, 1);
    	            // These layout parameter values are pixels, so the row height and the icon
    	            // width of 80 do not scale with screen density.
    	            linearParams.height = 80;
    	            ViewGroup.LayoutParams layoutParams2 = displayImage.getLayoutParams();
    	            layoutParams2.width = 80;
    	            ViewGroup.MarginLayoutParams marginParams2 = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
    	            // The same pixel margins are set on the text and then on the icon; both views
    	            // must already have margin layout params from the container.
    	            marginParams2.setMargins (10, 15, 10, 10);
    	            marginParams2 = (ViewGroup.MarginLayoutParams) displayImage.getLayoutParams();
    	            marginParams2.setMargins (10, 15, 10, 10);
    	            builder.setView (containerLayout);
    	            
    	            builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
    	                @Override
    	                public void onClick(DialogInterface dialog, int which) {
    	                    // The OK button only closes the dialog, and the storage setting stays
    	                    // internal.
    	                    dialog.cancel();
    	                }
    	            });
    	            builder.show();
    			}
    			break;
    	}
    }
}

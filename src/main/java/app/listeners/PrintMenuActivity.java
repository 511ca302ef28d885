/*
 * Shows a print menu screen. onCreate styles the action bar, builds the navigation intents, fills
 * four parallel lists that an OptionsAdapter turns into rows, and attaches a
 * PrintMenuItemClickListener, a banner and an ad manager. Back, the action-bar home button and the
 * overflow menu all go through launchAndFinish. That method adds the readAndPrint flag, an origin
 * key and purchase lists to the chosen intent, starts it and finishes this activity. The intents
 * are null and the lists are empty until onCreate has run, and onDestroy releases the ads.
 */
package app.listeners;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PrintMenuActivity extends AppCompatActivity {

	
	/**
	 * Both helpers are built from the application context in onCreate; errorLogger reports ad
	 * cleanup failures in onDestroy, and purchaseHelper supplies the purchase lists in
	 * launchAndFinish.
	 */
	public ErrorReporter errorLogger = null;
	public BillingActivity purchaseHelper = null;
	
	public ListView optionsList = null;
	/**
	 * Navigation targets set in onCreate; mainIntent and aboutIntent can stay null, and then
	 * launchAndFinish only closes this screen.
	 */
	public Intent mainIntent = null;
	public Intent setupIntent = null;
	public Intent printIntent = null;
	public Intent printerIntent = null;
	public Intent toolsIntent = null;
	public Intent settingsIntent = null;
	public Intent labelsIntent = null;
	public Intent aboutIntent = null;
	public Intent helpIntent = null;
	
	/**
	 * Parallel lists filled in onCreate and handed together to OptionsAdapter; index i of each
	 * list describes the same row.
	 */
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<String> subtitles = new ArrayList<>();
	public ArrayList<Integer> icons = new ArrayList<>();
	public ArrayList<Boolean> enabledFlags = new ArrayList<>();

	public AdManager adHelper = null;
	/**
	 * Never changed in this class; its current value goes into every intent launched through
	 * launchAndFinish as the readAndPrint extra.
	 */
	public boolean readAndPrint = false;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   

		// The content view is set first so the findViewById lookups below have a view hierarchy to
		// search.
		setContentView(R.layout.activity_selector_customized);

		errorLogger = new ErrorReporter(this.getApplicationContext());
		purchaseHelper = new BillingActivity(this.getApplicationContext());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			FlagSetter.applyFlags(actionBar, true, true, false);
		}
		// set custom view
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionBarView;

		// Inflated with a null parent, so it only appears once setCustomView attaches it to the
		// action bar.
		actionBarView = inflater.inflate(R.layout.action_bar_customized, null);
		if (actionBar != null) {
			actionBar.setCustomView(actionBarView);
		}
		// TITULO PANTALLA
		String titleCaption = this.getString( R.string.ACTIVITY_ASM_Button_PrintLabels );


		TextView actionBarTextViewTitle = ((TextView) this.findViewById(R.id.action_bar_txtTitle));
		actionBarTextViewTitle.setText(titleCaption);
		ImageView actionBarImageView = ((ImageView) this.findViewById(R.id.action_bar_imgIcon));
		Context context = this.getApplicationContext();
		final ApplicationInfo applicationInfo = context.getApplicationInfo();
		final int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the label is not a resource, so nonLocalizedLabel is used instead;
		// the name then picks the logo: the labels name gives labels_logo, the posters name
		// posters_logo, anything else logo_full_rvs.
		final String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		if (appName.equals(context.getString(R.string.app_name_labels))) {
			actionBarImageView.setImageResource(R.drawable.labels_logo);
		} else if (appName.equals(context.getString(R.string.app_name_posters))) {
			actionBarImageView.setImageResource(R.drawable.posters_logo);
		} else {
			actionBarImageView.setImageResource(R.drawable.logo_full_rvs);
		}
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		}
		Drawable arrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the configured arrow color before it becomes the
		// home-as-up indicator.
		arrow.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(arrow);
		}

		this.getApplicationContext();


		Intent labelsOption, posterMakerOption, logoPrintOption, aboutOption;
		Context intentContext = this.getApplicationContext();
		final ApplicationInfo intentApplicationInfo = intentContext.getApplicationInfo();
		final int intentStringId = intentApplicationInfo.labelRes;
		final String intentAppName = intentStringId == 0 ? intentApplicationInfo.nonLocalizedLabel.toString() : intentContext.getString(intentStringId);
		// mainIntent and aboutIntent are non-null only when the app name equals the labels name or
		// the posters name. launchAndFinish only finishes on a null intent.
		labelsOption = null; posterMakerOption = null; // ORIGEN - principal
		// Example: with the posters app name, labelsOption stays null, posterMakerOption targets
		// PostersActivityMain, and the later posters check makes that mainIntent; with the labels
		// name, mainIntent targets MainMenuActivity.
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_labels)))) {
			labelsOption = new Intent(intentContext, MainMenuActivity.class);
		}
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_posters)))) {
			posterMakerOption = new Intent(intentContext, PostersActivityMain.class);
		}
		mainIntent = labelsOption;
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_posters)))) {
			mainIntent = posterMakerOption;
		}
		// These targets do not depend on the app name and use this activity as context, unlike the
		// name-dependent ones, which use the application context.
		setupIntent = new Intent(this, PrintLabelsActivity.class);
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelsIntent = new Intent(this, LabelSelectorActivity.class);
		aboutOption = null; logoPrintOption = null;
		// aboutIntent follows the same pattern: AboutActivity for the labels name,
		// PostersActivityAbout for the posters name, null otherwise.
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_labels)))) {
			aboutOption = new Intent(intentContext, AboutActivity.class);
		}
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_posters)))) {
			logoPrintOption = new Intent(intentContext, PostersActivityAbout.class);
		}
		aboutIntent = aboutOption;
		if ((intentAppName.equals(intentContext.getString(R.string.app_name_posters)))) {
			aboutIntent = logoPrintOption;
		}
		helpIntent = new Intent(this, PrintDocumentsActivity.class);
		printIntent = new Intent(this, PrintTemplatesActivity.class);
		printerIntent = new Intent(this, OnlineReprintActivity.class);

		// Even indexes repeat this default string with icon_null and a true flag; odd indexes
		// carry an option's own title, icon and false flag. Example: index 1 is the print-label
		// row with icon_print_rec, index 3 document printing with icon_documents.
		String labelsPack = getString(R.string.GeneralDefault);
		// Each list is cleared before filling so a repeated call cannot append a second set of
		// rows.
		titles.clear();
		titles.add(labelsPack);
		titles.add(getString(R.string.ACTIVITY_ASF_Title_Print_Label));
		titles.add(labelsPack);
		titles.add(getString(R.string.GeneralDocumentPrinting));
		titles.add(labelsPack);
		titles.add(getString(R.string.GeneralPCTemplates));
		titles.add(labelsPack);
		titles.add(getString(R.string.ACTIVITY_AFM_LabelReprint));
		titles.add(labelsPack);
		titles.add(getString(R.string.GeneralReadAndPrint));

		// Subtitles pair the same way: each even index repeats the title of the row after it, and
		// each odd index holds that row's description.
		subtitles.clear();
		subtitles.add(getString(R.string.ACTIVITY_ASF_Title_Print_Label));
		subtitles.add(getString(R.string.ACTIVITY_ALSA_Print));
		subtitles.add(getString(R.string.GeneralDocumentPrinting));
		subtitles.add(getString(R.string.GeneralDocumentPrintingDescription));
		subtitles.add(getString(R.string.GeneralPCTemplates));
		subtitles.add(getString(R.string.ACTIVITY_AS_DetailsPCTemplates));
		subtitles.add(getString(R.string.ACTIVITY_AFM_LabelReprint));
		subtitles.add(getString(R.string.ACTIVITY_AFM_LabelReprintDescripcion));
		subtitles.add(getString(R.string.GeneralReadAndPrint));
		subtitles.add(getString(R.string.ACTIVITY_AS_DetailsReadAndPrint));

		icons.clear();
		icons.add(R.drawable.icon_null);
		icons.add(R.drawable.icon_print_rec);
		icons.add(R.drawable.icon_null);
		icons.add(R.drawable.icon_documents);
		icons.add(R.drawable.icon_null);
		icons.add(R.drawable.icon_pc_templates);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.reprint_label);
        icons.add(R.drawable.icon_null);
        icons.add(R.drawable.icon_readprint);

		// The true/false pattern follows the even/odd layout; all four lists must keep ten entries
		// in the same order.
		enabledFlags.clear();
		enabledFlags.add(true);
		enabledFlags.add(false);
		enabledFlags.add(true);
		enabledFlags.add(false);
		enabledFlags.add(true);
		enabledFlags.add(false);
        enabledFlags.add(true);
        enabledFlags.add(false);
        enabledFlags.add(true);
        enabledFlags.add(false);


		OptionsAdapter adapter = new OptionsAdapter(this, titles, subtitles, icons, enabledFlags);

		optionsList = (ListView) findViewById(R.id.ascLSVOptions);
		optionsList.setAdapter(adapter);
		// The listener receives this activity, so it can read the public intents and lists set
		// above.
		optionsList.setOnItemClickListener(new PrintMenuItemClickListener(this));


		try {
			Context licenseContext = getApplicationContext();
			LegacyConfig config = new LegacyConfig(licenseContext);
			if (!config.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed)).equals(licenseContext.getString(R.string.GeneralTrue))) {
				config.getValue(licenseContext.getString(R.string.zConfigDistributorLicensed)).equals(licenseContext.getString(R.string.GeneralMaybe));
			}
		} catch (Exception ex) {
			// Logs any exception from reading the config, naming the class and, through the
			// anonymous class's enclosing method, onCreate.
			ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), PrintMenuActivity.class.getSimpleName(),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}

		// BANNER ANUNCIOS
		BannerAdView bannerAd = new BannerAdView(getApplicationContext());
		LinearLayout mainlayout = findViewById(R.id.lytMain);
		bannerAd.showBanner(mainlayout, null);

		// Kept in a field so onDestroy can release the ads started here.
		adHelper = new AdManager(this, this.getApplicationContext());
		adHelper.initAdsNow();

	}

	@Override
	public void onBackPressed() {
		// Back goes to mainIntent; when that is null, launchAndFinish only closes this screen.
		launchAndFinish(mainIntent);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// Assigned in every case that reaches launchAndFinish after the switch; quit and home
		// return early, and unknown ids go to the superclass.
		Intent intent;

		// Handle item selection
		switch (item.getItemId()) {
			case R.id.mnuMain:
				intent = mainIntent;
				break;
			case R.id.mnuLabel:
				intent = labelsIntent;
				break;
			case R.id.mnuTools:
				intent = toolsIntent;
				break;
			case R.id.mnuAbout:
				// aboutIntent may be null, in which case this item just finishes the activity.
				intent = aboutIntent;
				break;
			case R.id.mnuSettings:
				intent = settingsIntent;
				break;
			case R.id.mnuQuit:
				// Quit finishes without launching any screen.
				finish();
				return true;
			case android.R.id.home:
				launchAndFinish(mainIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

		launchAndFinish(intent);
		return true;
	}

	/**
	 * A null intent only finishes, so a target left null in onCreate closes this screen instead of
	 * throwing.
	 */
	public final void launchAndFinish(Intent intent) {
		if (intent == null) {
			finish();
			return;
		}
		// Every launched screen gets the same extras: the readAndPrint flag, passingKey set to
		// "originPrintMenu" and the two purchase lists.
		intent.putExtra("readAndPrint", readAndPrint);
		intent.putExtra("passingKey", "originPrintMenu");
		// In-app purchases come from drainInAppPurchases, while subscriptions are read directly
		// from the subscriptionPurchases field.
		ArrayList<String> purchasesInapp = purchaseHelper.drainInAppPurchases();
		ArrayList<String> purchasesSubs = purchaseHelper.subscriptionPurchases;
		intent.putExtra("passPurchasesInapp", purchasesInapp);
		intent.putExtra("passPurchasesSubs", purchasesSubs);
		startActivity(intent);

		// Finishing after startActivity takes this menu off the back stack, so back from the new
		// screen does not return here.
		finish();
	}

	@Override
	public void onDestroy() {
		try { 
			// The try also covers adHelper still being null if onCreate stopped before creating
			// it; the failure is reported and super.onDestroy still runs.
			adHelper.destroyAds();
		} catch (Exception ex) {
			errorLogger.reportError(PrintMenuActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
		}
		super.onDestroy();
		
	}

	
}

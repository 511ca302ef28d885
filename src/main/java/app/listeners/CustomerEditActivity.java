/*
 * Customer record editor screen backed by CustomersHelper. onCreate reads the purchase lists from
 * the starting intent, builds a custom action bar whose icon and main/about targets depend on the
 * app's label, finds the field rows, text views and buttons, and attaches listener objects that
 * each receive this activity. It then shows the first stored row or default text, checks a config
 * value, shows a banner and starts ads. Listeners work through this instance's public fields and
 * the bindCustomer and showLastRow helpers, which fill the text views from a cursor row.
 * Navigation goes through launchScreen, which forwards the purchase lists and finishes this
 * screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.database.CustomersHelper;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Customer table editor activity
 * An activity used to edit information about the Customer table.
 *
 */
public class CustomerEditActivity extends AppCompatActivity {
	// app specific variables
	public ArrayList purchasesInapp;
	/**
	 * Both purchase lists come from the starting intent's extras and are handed on unchanged by
	 * launchScreen to every screen opened from here.
	 */
	public ArrayList purchasesSubs;
	public LicenseManager purchaseAdapter;

	// adms variables
	public ErrorReporter adms;
	// navigation intents
	public Intent homeIntent;
	/**
	 * Set in onCreate: homeIntent always targets AdminSelectorActivity, while mainIntent and
	 * aboutIntent are chosen by comparing the app label with the labels and posters app names.
	 */
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent aboutIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent reportIntent;
	// layouts
	public LinearLayout nameLayout;
	/**
	 * Each row layout is clickable and gets its own field listener in onCreate; the matching text
	 * view below shows the stored value.
	 */
	public LinearLayout address1Layout;
	public LinearLayout address2Layout;
	public LinearLayout cityLayout;
	public LinearLayout countryLayout;
	public LinearLayout phoneLayout;
	public LinearLayout internetLayout;
	public LinearLayout regLayout;
	// textviews
	public TextView nameText;
	/**
	 * Filled either from a cursor row by bindCustomer or with the GeneralDefault string by
	 * showDefaults.
	 */
	public TextView address1Text;
	public TextView address2Text;
	public TextView cityText;
	public TextView countryText;
	public TextView phoneText;
	public TextView internetText;
	public TextView regText;
	// various text
	public TextView customerIdText;
	// buttons
	public Button newButton;
	public Button deleteButton;
	public Button saveButton;
	public Button searchButton;
	public ImageButton firstButton;
	public ImageButton lastButton;
	public ImageButton nextButton;
	public ImageButton previousButton;
	// onclicklisteners
	public View.OnClickListener nameClickListener;
	/**
	 * Kept in fields so they can be attached to the row layouts after all of them have been
	 * created.
	 */
	public View.OnClickListener address1ClickListener;
	public View.OnClickListener address2ClickListener;
	public View.OnClickListener cityClickListener;
	public View.OnClickListener countryClickListener;
	public View.OnClickListener phoneClickListener;
	public View.OnClickListener internetClickListener;
	public View.OnClickListener regClickListener;

	// database helper
	public CustomersHelper customerDatabase;
	// ad stuff
	public AdManager adManager;

	/**
	 * Show the row returned by the helper's last-row query, then close its cursor
	 */
	public static void showLastRow(CustomerEditActivity activity) {
		// A null or empty cursor leaves the shown values as they are, unlike loadCustomer, which
		// falls back to the defaults.
		Cursor cursor = activity.customerDatabase.getLastRow();
		if ((cursor != null) && cursor.moveToFirst()) {
			activity.bindCustomer(cursor);
		}
		// The cursor is closed on both paths, including when no row was shown.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * Read the id column of the current cursor row
	 */
	public static String getRowId(CustomerEditActivity activity, Cursor cursor) {
		// The cursor must already be positioned on a row; the value comes from that row's id
		// column.
		return cursor.getString(cursor.getColumnIndex("id"));
	}

	@Override
	public void onBackPressed() {
		// Back opens the admin selector through launchScreen, which also finishes this activity,
		// instead of returning to the previous screen on the stack.
		launchScreen(homeIntent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//app specific
		adms = new ErrorReporter(getApplicationContext());
		// The layout must be in place before any of the findViewById calls below.
		setContentView(R.layout.activity_database_editor_customer);
		// getSerializableExtra gives null when the extra is absent, and the lists are stored as
		// received.
		purchasesInapp = (ArrayList) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList) getIntent().getSerializableExtra("passPurchasesSubs");
		purchaseAdapter = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);
		// action bar stuff
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.action_bar_customized, null);
		// The custom view is set first so the title and icon views exist when looked up below.
		actionBar.setCustomView(view);
		TextView textTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
		textTitle.setText(getString(R.string.ACTIVITY_ADEC_Title));
		ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
		String appName;
		Context context = getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the label is not a resource, so the non-localized label is used;
		// for example, a label resource resolving to the posters app name selects the posters logo
		// here and the posters main and about screens below.
		appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		// update action bar icon based on app name
		if (appName.equals(context.getString(R.string.app_name_labels))) {
			imgIcon.setImageResource(R.drawable.labels_logo);
		} else if (appName.equals(context.getString(R.string.app_name_posters))) {
			imgIcon.setImageResource(R.drawable.posters_logo);
		} else {
			imgIcon.setImageResource(R.drawable.logo_full_rvs);
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		// now change the drawable to our chevron
		Drawable chevron = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the arrow colour while keeping its shape.
		chevron.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(chevron);
		// initialise the intents
		this.homeIntent = new Intent(this, AdminSelectorActivity.class); //home
		// Same app-name test as for the icon; with any other name mainIntent and aboutIntent are
		// left null.
		if (appName.equals(context.getString(R.string.app_name_labels))) {
			this.mainIntent = new Intent(context, MainMenuActivity.class); //main
		} else if (appName.equals(context.getString(R.string.app_name_posters))) {
			this.mainIntent = new Intent(context, PostersActivityMain.class);
		}
		this.toolsIntent = new Intent(this, ToolsMenuActivity.class); //tools
		this.settingsIntent = new Intent(this, SettingsSelectorActivity.class); //settings
		this.labelIntent = new Intent(this, LabelSelectorActivity.class); //label
		if (appName.equals(context.getString(R.string.app_name_labels))) {
			this.aboutIntent = new Intent(context, AboutActivity.class); //about
		} else if (appName.equals(context.getString(R.string.app_name_posters))) {
			this.aboutIntent = new Intent(context, PostersActivityAbout.class);
		}
		this.reportIntent = new Intent(this, ActivityPrinterOptions.class);
		// now initialise the buttons
		nameLayout = (LinearLayout) findViewById(R.id.adecLYTName);
		address1Layout = (LinearLayout) findViewById(R.id.adecLYTAddress1);
		address2Layout = (LinearLayout) findViewById(R.id.adecLYTAddress2);
		cityLayout = (LinearLayout) findViewById(R.id.adecLYTCity);
		countryLayout = (LinearLayout) findViewById(R.id.adecLYTCountry);
		phoneLayout = (LinearLayout) findViewById(R.id.adecLYTPhone);
		internetLayout = (LinearLayout) findViewById(R.id.adecLYTInternet);
		regLayout = (LinearLayout) findViewById(R.id.adecLYTReg);
		nameText = (TextView) findViewById(R.id.adecTXTNameDefault);
		address1Text = (TextView) findViewById(R.id.adecTXTAddress1Default);
		address2Text = (TextView) findViewById(R.id.adecTXTAddress2Default);
		cityText = (TextView) findViewById(R.id.adecTXTCityDefault);
		countryText = (TextView) findViewById(R.id.adecTXTCountryDefault);
		phoneText = (TextView) findViewById(R.id.adecTXTPhoneDefault);
		internetText = (TextView) findViewById(R.id.adecTXTInternetDefault);
		regText = (TextView) findViewById(R.id.adecTXTRegDefault);
		customerIdText = (TextView) findViewById(R.id.adecTXTCustomerID);
		saveButton = (Button) findViewById(R.id.adecBTNSave);
		deleteButton = (Button) findViewById(R.id.adecBTNDelete);
		newButton = (Button) findViewById(R.id.adecBTNNew);
		previousButton = (ImageButton) findViewById(R.id.adecBTNPrevious);
		nextButton = (ImageButton) findViewById(R.id.adecBTNNext);
		searchButton = (Button) findViewById(R.id.adecBTNSearch);
		firstButton = (ImageButton) findViewById(R.id.adecBTNFirst);
		lastButton = (ImageButton) findViewById(R.id.adecBTNLast);
		// set up the database object
		customerDatabase = new CustomersHelper(getApplicationContext());
		// create the onclick listeners
		nameClickListener = new TextInputDialogClickListener (CustomerEditActivity.this);
		address1ClickListener = new AddressInputListener (CustomerEditActivity.this);
		address2ClickListener = new AddressFieldClickListener (CustomerEditActivity.this);
		cityClickListener = new CityDialogClickListener (CustomerEditActivity.this);
		countryClickListener = new CountryDialogListener (CustomerEditActivity.this);
		phoneClickListener = new PhoneFieldDialogListener (CustomerEditActivity.this);
		internetClickListener = new InternetDialogClickListener (CustomerEditActivity.this);
		regClickListener = new RegistrationClickListener (CustomerEditActivity.this);
		// add on click listeners to the buttons
		deleteButton.setOnClickListener(new DeleteCustomerClickListener (CustomerEditActivity.this));
		// Each button listener receives this activity, so it can use its public fields,
		// customerDatabase and helpers such as bindCustomer.
		newButton.setOnClickListener(new NewFieldClickListener3 (CustomerEditActivity.this));
		saveButton.setOnClickListener(new CustomerSaveClickListener (CustomerEditActivity.this));
		previousButton.setOnClickListener(new PreviousRecordClickListener2 (CustomerEditActivity.this));
		nextButton.setOnClickListener(new NextFieldClickListener (CustomerEditActivity.this));
		firstButton.setOnClickListener(new ZeroFillClickListener3 (CustomerEditActivity.this));
		lastButton.setOnClickListener(new ZeroFillClickListener4 (CustomerEditActivity.this));
		searchButton.setOnClickListener(new SearchClickListener2 (CustomerEditActivity.this));
		// add onclick listeners to the layouts
		nameLayout.setOnClickListener(nameClickListener);
		// Rows, not the text views, take the clicks, so touching anywhere on a row opens that
		// field's listener.
		address1Layout.setOnClickListener(address1ClickListener);
		address2Layout.setOnClickListener(address2ClickListener);
		cityLayout.setOnClickListener(cityClickListener);
		countryLayout.setOnClickListener(countryClickListener);
		phoneLayout.setOnClickListener(phoneClickListener);
		internetLayout.setOnClickListener(internetClickListener);
		regLayout.setOnClickListener(regClickListener);
		// now load the record
		loadCustomer();
		// check the distributor licence state
		try {
			Context context1 = getApplicationContext();
			LegacyConfig config = new LegacyConfig(context1);
			if (!config.getValue(context1.getString(R.string.zConfigDistributorLicensed)).equals(context1.getString(R.string.GeneralTrue))) {
				config.getValue(context1.getString(R.string.zConfigDistributorLicensed)).equals(context1.getString(R.string.GeneralMaybe));
			}
		} catch (Exception ex) {
			// Any exception while reading or comparing the config value is logged with this class
			// name and CustomerErrorSource's name, and onCreate carries on to the ads.
			ErrorLogger.logError(ex,new ErrorReporter(getApplicationContext()),
					CustomerEditActivity.class.getSimpleName(),
					CustomerErrorSource.class.getSimpleName());
		}
		//show banner ad
		BannerAdView showBanner = new BannerAdView(getApplicationContext());
		LinearLayout rootView = (LinearLayout) findViewById(R.id.lytMain);
		showBanner.showBanner(rootView, null);
		// get ad objects ready
		adManager = new AdManager(this, getApplicationContext());
		// adManager is created here and released in onDestroy.
		adManager.initAdsNow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items that open a screen only choose an intent here; quit and home return
		// immediately.
		Intent intent = null;
		int id = item.getItemId();
		if (id == R.id.mnuMain) {
			intent = mainIntent;
		} else if (id == R.id.mnuLabel) {
			intent = labelIntent;
		} else if (id == R.id.mnuTools) {
			intent = toolsIntent;
		} else if (id == R.id.mnuAbout) {
			intent = aboutIntent;
		} else if (id == R.id.mnuSettings) {
			intent = settingsIntent;
		} else if (id == R.id.mnuQuit) {
			// Quit finishes this screen without opening another.
			finish();
			return true;
		} else if (id == android.R.id.home) {
			// The up arrow does the same as the back button.
			launchScreen(homeIntent);
			return true;
		} else {
			// catch other action bar clicks
			return super.onOptionsItemSelected(item);
		}
		// mainIntent and aboutIntent are null for an unknown app name; the item then does nothing.
		if (intent != null)
			launchScreen(intent);
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		// The right-hand menu is added before the default handling runs.
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onDestroy() {
		// try and destroy any ad objects
		try {
			// Any exception from releasing the ads is reported through adms, and super.onDestroy
			// still runs afterwards.
			adManager.destroyAds();
		} catch (Exception ex) {
			// record error
			adms.reportError(CustomerEditActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
		}
		super.onDestroy();
	}

	// =========================================================================================
	// ==== HELPER METHODS =====================================================================
	// =========================================================================================
	/**
	 * Launch the selected screen
	 */
	public final void launchScreen(Intent intent) {
		// The same Intent object is reused on each launch, so these extras overwrite those of any
		// earlier launch.
		intent.putExtra("passingContainer", "SOURCES");
		intent.putExtra("passPurchasesInapp", purchasesInapp);
		intent.putExtra("passPurchasesSubs", purchasesSubs);
		startActivity(intent);
		// This screen finishes after each launch, so the new screen replaces it instead of
		// stacking on it.
		finish();
	}
	/**
	 * Load the customer record, or show the defaults if there is none
	 */
	public final void loadCustomer() {
		// set up the database cursor
		Cursor cursor = customerDatabase.getFirstRow();
		// Only the first row is shown; with a null cursor or no rows every field gets the default
		// text.
		if ((cursor != null) && cursor.moveToFirst()) {
			bindCustomer(cursor);
		} else {
			showDefaults();
		}
		// The cursor is closed whether a row or the defaults were shown.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	public final void bindCustomer(Cursor cursor) {
		// load the data
		String id = cursor.getString(cursor.getColumnIndex("id"));
		String name = cursor.getString(cursor.getColumnIndex("Name"));
		String address1 = cursor.getString(cursor.getColumnIndex("Address1"));
		String address2 = cursor.getString(cursor.getColumnIndex("Address2"));
		String city = cursor.getString(cursor.getColumnIndex("City"));
		String country = cursor.getString(cursor.getColumnIndex("Country"));
		String phone = cursor.getString(cursor.getColumnIndex("Phone"));
		String internet = cursor.getString(cursor.getColumnIndex("Internet"));
		String reg = cursor.getString(cursor.getColumnIndex("Reg"));
		// show the data
		customerIdText.setText(id);
		nameText.setText(name);
		address1Text.setText(address1);
		address2Text.setText(address2);
		cityText.setText(city);
		countryText.setText(country);
		phoneText.setText(phone);
		internetText.setText(internet);
		regText.setText(reg);
	}
	public final void showDefaults() {
		// show the defaults
		nameText.setText(getString(R.string.GeneralDefault));
		address1Text.setText(getString(R.string.GeneralDefault));
		address2Text.setText(getString(R.string.GeneralDefault));
		cityText.setText(getString(R.string.GeneralDefault));
		countryText.setText(getString(R.string.GeneralDefault));
		phoneText.setText(getString(R.string.GeneralDefault));
		internetText.setText(getString(R.string.GeneralDefault));
		regText.setText(getString(R.string.GeneralDefault));
	}
}

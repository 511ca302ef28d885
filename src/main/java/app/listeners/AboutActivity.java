/*
 * Shows an about screen with licence text, privacy, terms and image buttons, and routes every
 * navigation onward while carrying two purchase lists along. onCreate reads the lists from the
 * launching intent and styles the action bar. It then picks the logo and the main and about
 * destinations by comparing the app label with two app-name strings, and wires the click
 * listeners. The back key, the up arrow and most menu items all go through launchWithPurchases,
 * which tags the origin, forwards the lists, starts the target and finishes this screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.logging.BehaviourReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class AboutActivity
		extends AppCompatActivity {
	/**
	 * Filled from the launching intent's extras in onCreate and passed unchanged to whatever
	 * screen opens next; null when the caller sent no such extra.
	 */
	public ArrayList<String> purchasesInapp;
	public ArrayList<String> purchasesSubs;
	/**
	 * Stays null when the app label matches neither app-name string, because of the two-step
	 * assignment in onCreate.
	 */
	public Intent mainIntent;
	public Intent licensesIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	public Button licensesButton;
	public Button privacyButton;
	public Button termsButton;
	public ImageView zebraImage;

	public View.OnClickListener licensesListener;
	public View.OnClickListener privacyListener;
	public View.OnClickListener zebraListener;
	public View.OnClickListener termsListener;

	@Override
	public void onBackPressed() {
		// Back opens the main screen and finishes this one instead of popping the stack, so it
		// relies on mainIntent having been set in onCreate.
		launchWithPurchases(mainIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Raw casts; these keys match the ones launchWithPurchases writes, so the lists round-trip
		// between screens.
		purchasesInapp = (ArrayList) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList) getIntent().getSerializableExtra("passPurchasesSubs");
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
		// The custom bar layout supplies the title text and icon views that the next lookups find
		// by id.
		bar.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
		TextView titleTxt = (TextView) findViewById(R.id.action_bar_txtTitle);
		titleTxt.setText(getString(R.string.ACTIVITY_AAT_Title));
		ImageView icotitulo = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context c = getApplicationContext();
		ApplicationInfo appInfo = c.getApplicationInfo();
		int stringId = appInfo.labelRes;
		// A labelRes of 0 means the label was given as a literal, so nonLocalizedLabel is read
		// instead of a string resource.
		String appName = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : c.getString(stringId);
		// Example: a label equal to app_name_labels gives labels_logo, one equal to
		// app_name_posters gives posters_logo, and any other label gives logo_full_rvs.
		int icon = appName.equals(c.getString(R.string.app_name_labels)) ? R.drawable.labels_logo
																		 : appName.equals(c.getString(R.string.app_name_posters))
																		   ? R.drawable.posters_logo : R.drawable.logo_full_rvs;
		icotitulo.setImageResource(icon);
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the configured arrow colour before it becomes
		// the up indicator.
		backArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		bar.setHomeAsUpIndicator(backArrow);
		Context c2 = getApplicationContext();
		ApplicationInfo appInfo2 = c2.getApplicationInfo();
		int stringId2 = appInfo2.labelRes;
		String appName2 = stringId2 == 0 ? appInfo2.nonLocalizedLabel.toString() : c2.getString(stringId2);
		mainIntent = appName2.equals(c2.getString(R.string.app_name_labels)) ? new Intent(c2, MainMenuActivity.class)
																			 : null;
		// This overrides only on a posters match, so the labels app gets MainMenuActivity, the
		// posters app gets PostersActivityMain and any other label keeps null.
		mainIntent = appName2.equals(c2.getString(R.string.app_name_posters)) ? new Intent(c2, PostersActivityMain.class)
																			  : mainIntent;
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);
		Context c3 = getApplicationContext();
		ApplicationInfo appInfo3 = c3.getApplicationInfo();
		int stringId3 = appInfo3.labelRes;
		String appName3 = stringId3 == 0 ? appInfo3.nonLocalizedLabel.toString() : c3.getString(stringId3);
		aboutIntent = appName3.equals(c3.getString(R.string.app_name_labels)) ? new Intent(c3, AboutActivity.class) : null;
		// Same pattern: the labels app reopens this class, the posters app opens
		// PostersActivityAbout.
		aboutIntent = appName3.equals(c3.getString(R.string.app_name_posters)) ? new Intent(c3, PostersActivityAbout.class) : aboutIntent;
		licensesIntent = new Intent(this, LicenseActivity.class);
		licensesButton = (Button) findViewById(R.id.aaBTNLicenses);
		privacyButton = (Button) findViewById(R.id.aaBTNPrivacy);
		termsButton = (Button) findViewById(R.id.aaBTNTerms);
		TextView licensesText = (TextView) findViewById(R.id.aaTextViewLicenses);
		licensesText.setText(getString(R.string.ACTIVITY_AAT_License1) + " " + getString(R.string.ACTIVITY_AAT_License2) + " " + getString(R.string.ACTIVITY_AAT_License3) + " " + getString(R.string.ACTIVITY_AAT_License4) + " " + getString(R.string.ACTIVITY_AAT_License5) + "\r\n\u00a9 Alex Sample 2017-21 alex@mail.example");
		zebraImage = (ImageView) findViewById(R.id.aaImageZebra);
		// Logs a load event for this screen, named by its local class name.
		new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
		// Each listener holds this activity so its clicks can reach the activity's fields and
		// methods.
		licensesListener = new NavigateClickListener2(this);
		privacyListener = new PrivacyClickListener(this);
		zebraListener = new ZebraClickListener(this);
		termsListener = new TermsClickListener(this);
		licensesButton.setOnClickListener(licensesListener);
		privacyButton.setOnClickListener(privacyListener);
		termsButton.setOnClickListener(termsListener);
		zebraImage.setOnClickListener(zebraListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Main, label, tools, about and settings share the launch at the end. Quit only finishes,
		// home behaves like back, and unknown ids go to the superclass.
		int id = item.getItemId();
		Intent intentAux;
		if (id == R.id.mnuMain) {
			intentAux = mainIntent;
		} else if (id == R.id.mnuLabel) {
			intentAux = labelIntent;
		} else if (id == R.id.mnuTools) {
			intentAux = toolsIntent;
		} else if (id == R.id.mnuAbout) {
			intentAux = aboutIntent;
		} else if (id == R.id.mnuSettings) {
			intentAux = settingsIntent;
		} else if (id == R.id.mnuQuit) {
			finish();
			return true;
		} else if (id == android.R.id.home) {
			launchWithPurchases(mainIntent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		launchWithPurchases(intentAux);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Adds the "about" origin tag and both purchase lists as extras, starts the target, then
	 * finishes so this screen does not remain below it. A null target fails at the first putExtra.
	 */
	public final void launchWithPurchases(Intent destinyIntent) {
		destinyIntent.putExtra(getString(R.string.zPassOrigin), "about");
		destinyIntent.putExtra("passPurchasesInapp", purchasesInapp);
		destinyIntent.putExtra("passPurchasesSubs", purchasesSubs);
		startActivity(destinyIntent);
		finish();
	}
}

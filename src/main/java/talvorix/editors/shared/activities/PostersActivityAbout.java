/*
 * Shows an about screen with the app-specific logo in a custom action bar, the license and credit
 * text, and buttons wired to license, privacy and terms listeners. The in-app and subscription
 * purchase lists arrive as intent extras in onCreate and are kept only so they can be handed on.
 * Menu items, the up arrow and the back key all route through openWithExtras, which starts the
 * target screen and finishes this one. The one exception is Quit, which only finishes.
 */
package talvorix.editors.shared.activities;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.logging.BehaviourReporter;

import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listeners.AboutClickListener;
import app.listeners.LicensesClickListener;
import app.listeners.PrivacyClickListener;
import app.listeners.TermsClickListener;
import app.listeners.LicenseActivity;

public class PostersActivityAbout extends AppCompatActivity {
	/**
	 * The intents are built once in onCreate and reused, and openWithExtras writes its extras into
	 * these same objects.
	 */
	public Intent mainIntent, aboutIntent, licensesCodeIntent, licensesImagesIntent, settingsIntent;
	public Button licensesButton, licensesImagesButton, privacyButton, termsButton;
	
	//<editor-fold desc="Purchases">
	public ArrayList<String> inappPurchases;

	/**
	 * Both purchase lists are null when the launching intent lacks the extra, and that null is
	 * forwarded unchanged by openWithExtras.
	 */
	public ArrayList<String> subsPurchases;
	//</editor-fold>

	//<editor-fold desc="Listeners">
	public View.OnClickListener licensesListener;
	public View.OnClickListener licensesImagesListener, privacyListener, termsListener;
	//</editor-fold>
	
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{
		//general initializings
		
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_about_posters);				
		
		// The keys here must match the ones written in openWithExtras, so the lists survive each
		// hop between screens.
		this.inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		this.subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		
		//action bar
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, because the action bar becomes its container
		// through setCustomView below.
		View customNav = inflater.inflate(R.layout.action_bar_customized, null);
		        			
		actionBar.setCustomView(customNav);
		
		// The title and icon are looked up only after setCustomView, since they are found through
		// the activity's window, which then holds the custom bar.
		TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);  
		txtTitle.setText((getString(R.string.ACTIVITY_AAT_Title)));
		
		ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
				
		Context ctx = getApplicationContext();
		
		ApplicationInfo applicationInfo = ctx.getApplicationInfo();
		
		int stringId = applicationInfo.labelRes;

		// A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
		// is used instead.
		String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
		
		// The logo is chosen by comparing names: the labels app name gives labels_logo, the
		// posters app name gives posters_logo, and any other name falls back to logo_full_rvs.
		int drawableId = appName.equals(ctx.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (appName.equals(ctx.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);
				
		imgIcon.setImageResource(drawableId);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable drawableArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the configured arrow colour.
		drawableArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(drawableArrow);
		
		//intents initializings
		
		mainIntent = new Intent(this, PostersActivityMain.class);
		
		// This targets this same class, so choosing About here reopens a fresh copy and finishes
		// the current one.
		aboutIntent = new Intent(this, PostersActivityAbout.class);
			
		settingsIntent = new Intent(this, ActivitySettings.class);
			
		
		licensesCodeIntent = new Intent(this, LicenseActivity.class);
			
		licensesImagesIntent = new Intent(this, LicenseActivity.class);
					
		licensesButton = (Button) findViewById(R.id.aaBTNLicenses);
		licensesImagesButton = (Button) findViewById(R.id.aaBTNLicensesImages);
		privacyButton = (Button) findViewById(R.id.aaBTNPrivacy);
		termsButton = (Button) findViewById(R.id.aaBTNTerms);
		
		TextView wordsText = (TextView) findViewById(R.id.aaTextViewLicenses);
		
		wordsText.setText(getString(R.string.ACTIVITY_AAT_License1) + getString(R.string.GeneralSpace) + 
		getString(R.string.ACTIVITY_AAT_License2) + getString(R.string.GeneralSpace) + 
		getString(R.string.ACTIVITY_AAT_License3) + 
		getString(R.string.GeneralSpace) + 
		getString(R.string.ACTIVITY_AAT_License4) + getString(R.string.GeneralSpace) +  
		getString(R.string.ACTIVITY_AAT_License5)  + "\r\n" + "\u00A9" + " Alex Sample 2021 alex@sample.example");
				
		BehaviourReporter behaviourLogger = null;
		
		behaviourLogger = new BehaviourReporter(getApplicationContext());
				
		// This logs a load event tagged with this activity's local class name.
		behaviourLogger.collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);
		
		//listeners initializings
		
		licensesListener = new LicensesClickListener(this);
		licensesImagesListener = new AboutClickListener(this);
		privacyListener = new PrivacyClickListener(this);
		termsListener = new TermsClickListener(this);
				
		licensesButton.setOnClickListener(licensesListener);
		licensesImagesButton.setOnClickListener(licensesImagesListener);
		privacyButton.setOnClickListener(privacyListener);
		termsButton.setOnClickListener(termsListener);
	}
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem _item)
	{
		Intent intent = null;
		// Every matched item returns true, and anything unmatched falls through to the superclass.
		if(_item.getItemId() == R.id.mnuMain){
			intent = mainIntent;
			
			openWithExtras(intent);
			return true;
		} else if(_item.getItemId() == R.id.mnuAbout){
			intent = aboutIntent;
			
			openWithExtras(intent);
			return true;
		} else if(_item.getItemId() == R.id.mnuSettings){
			intent = settingsIntent;
			
			openWithExtras(intent);
			return true;
		} else if(_item.getItemId() == R.id.mnuQuit){
			// Quit finishes without starting another screen or forwarding the purchase lists.
			finish();
			
			return true;
		} else if (_item.getItemId() == android.R.id.home){
			
			// The up arrow behaves like the back key and returns to the main screen.
			openWithExtras(mainIntent);
			
			return true;
		}
        
		return super.onOptionsItemSelected(_item);
	}
	//method to open a new intent passing the data needed
	public final void openWithExtras(Intent _intent)
	{
		// The caller's intent is changed in place, and putExtra overwrites the same keys on each
		// reuse.
		Intent intent = _intent;
		
		// The origin value "about" tells the target screen where navigation came from.
		intent.putExtra(getString(R.string.zPassOrigin), "about");
		intent.putExtra("passPurchasesInapp", this.inappPurchases);
		intent.putExtra("passPurchasesSubs", this.subsPurchases);
		startActivity(intent);		
		// Finishing right after starting the target keeps the about screen off the back stack.
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is redirected to the main screen instead of simply popping this activity.
		openWithExtras(mainIntent);
	}
	
}

/*
 * Screen where the user enters a printer's company and model and submits them. The save button and
 * the send image share one SendPrinterRequestClickListener. onCreate reads printer settings,
 * printer number, default printer and both purchase lists from the intent extras, and navigateTo
 * hands them to whichever screen opens next. onCreate also builds the custom action bar and
 * chooses the logo and the main and about targets from the app's name. It then logs a load event
 * and starts the banner and ads, which onDestroy tears down.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;
import app.pelsavo.PrinterSettings;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class InformPrinterActivity extends AppCompatActivity
{
	/**
	 * Target of both the back key and the home arrow.
	 */
	public Intent backIntent;
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	public Intent settingsIntent;
	/**
	 * Raw lists taken from serializable extras; their element types are not checked here.
	 */
	public ArrayList purchasesInapp;
	public ArrayList purchasesSubs;
	/**
	 * One listener instance serves both the save button and the send image.
	 */
	public View.OnClickListener sendClickListener;
	public PrinterSettings printer;
	/**
	 * The "1" default is replaced in onCreate by the extra, which is null when the caller did not
	 * supply it.
	 */
	public String printerNumber = "1";
	public String defaultPrinter;

	public EditText companyField;
	public EditText modelField;

	public Button saveButton;
	public ImageView sendImage;

	/**
	 * Created at the end of onCreate. If onCreate fails earlier it stays null, and the exception
	 * in onDestroy is caught there.
	 */
	public AdManager adHelper;

	public ErrorReporter logger;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_inform_printer);

		logger = new ErrorReporter(getApplicationContext());

		// Missing extras come back as null. Each value read here is written back under the same
		// key in navigateTo, so the key names must stay in step.
		printer = (PrinterSettings) getIntent().getSerializableExtra("passingPrinter");
		printerNumber = getIntent().getStringExtra("passingPrinterNumber");
		defaultPrinter = getIntent().getStringExtra("passingPrinterDefault");
		purchasesInapp = (ArrayList) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList) getIntent().getSerializableExtra("passPurchasesSubs");

		ActionBar abc = getSupportActionBar();
		abc.setDisplayHomeAsUpEnabled(true);
		abc.setDisplayShowCustomEnabled(true);
		// The title is hidden so the custom view supplies the bar's content.
		abc.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View viewActionBar = inflater.inflate(R.layout.action_bar_customized, null);
		abc.setCustomView(viewActionBar);

		TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
		txtTitle.setText(getString(R.string.ACTIVITY_AFIP_TXTTitle));

		ImageView imgLogo = findViewById(R.id.action_bar_imgIcon);
		final Context context = getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the app name comes from the non-localized label. The labels name
		// selects labels_logo, the posters name selects posters_logo, and any other name selects
		// logo_full_rvs.
		String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
		imgLogo.setImageResource(appName.equals(context.getString(R.string.app_name_labels))
				? R.drawable.labels_logo
				: appName.equals(context.getString(R.string.app_name_posters))
					? R.drawable.posters_logo
					: R.drawable.logo_full_rvs);

		int actionBarBackColorId = getResources().getColor(R.color.ble_actionbar_button_backcolor);
		Drawable colorDrawable = new ColorDrawable(actionBarBackColorId);
		abc.setBackgroundDrawable(colorDrawable);

		int NavigationColorId = getResources().getColor(R.color.ble_actionbar_button_arrowcolor);
		Drawable arrowDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the navigation color before it becomes the home
		// indicator.
		arrowDrawable.setColorFilter(NavigationColorId, PorterDuff.Mode.MULTIPLY);
		abc.setHomeAsUpIndicator(arrowDrawable);

		backIntent = new Intent(this, PrinterPropertiesActivity.class);
		Context ctx = getApplicationContext();
		ApplicationInfo appInfo = ctx.getApplicationInfo();
		int stringIdInner = appInfo.labelRes;
		String appNameInner = stringIdInner == 0 ? appInfo.nonLocalizedLabel.toString() : ctx.getString(stringIdInner);
		// mainIntent opens PostersActivityMain for the posters name and MainMenuActivity for the
		// labels name. It stays null for any other name.
		Intent labelsIntent = appNameInner.equals (ctx.getString(R.string.app_name_labels)) ? new Intent (ctx, MainMenuActivity.class) : null;
		mainIntent = appNameInner.equals (ctx.getString(R.string.app_name_posters)) ? new Intent (ctx, PostersActivityMain.class) : labelsIntent;

		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);

		Context ctx2 = getApplicationContext();
		ApplicationInfo appInfo2 = ctx2.getApplicationInfo();
		int stringId2 = appInfo2.labelRes;
		String appName2 = stringId2 == 0 ? appInfo2.nonLocalizedLabel.toString() : ctx2.getString(stringId2);
		Intent aboutLabelsIntent = appName2.equals (ctx2.getString(R.string.app_name_labels)) ? new Intent (ctx2, AboutActivity.class) : null;
		// The about target follows the same rule: PostersActivityAbout, AboutActivity, or null for
		// any other app name.
		aboutIntent = appName2.equals (ctx2.getString(R.string.app_name_posters)) ? new Intent (ctx2, PostersActivityAbout.class) : aboutLabelsIntent;

		companyField = (EditText) findViewById(R.id.aipTXTPrinterCompanyDefault);
		modelField = (EditText) findViewById(R.id.aipTXTPrinterModelDefault);
		saveButton = (Button) findViewById(R.id.aipBTNSave);
		sendImage = (ImageView) findViewById(R.id.aipIMVSend);

		Toast.makeText (getApplicationContext (), getString (R.string.NOTICE_PrinterInform), Toast.LENGTH_LONG).show();
		Toast.makeText (getApplicationContext (), getString (R.string.NOTICE_PrinterInform), Toast.LENGTH_LONG).show();

		BehaviourReporter behaviourReporter = new BehaviourReporter(getApplicationContext());
		// Records a load event tagged with this activity's local class name.
		behaviourReporter.collectBehaviour(null, getLocalClassName(),
				getString(R.string.zFunctBhFuncLoad),
				null, null);

		sendClickListener = new SendPrinterRequestClickListener(this);
		saveButton.setOnClickListener(sendClickListener);
		sendImage.setOnClickListener(sendClickListener);

		try
		{
			// Comprobación de licencia del distribuidor (sin efecto)
			Context ctx3 = getApplicationContext();
			LegacyConfig appConfig3 = new LegacyConfig(ctx3);
			if (!appConfig3.getValue(ctx3.getString(R.string.zConfigDistributorLicensed)).equals(ctx3.getString(R.string.GeneralTrue)))
			{
                if (appConfig3.getValue(ctx3.getString(R.string.zConfigDistributorLicensed)).equals(ctx3.getString(R.string.GeneralMaybe)))
                {
                }
            }

		}
		catch (Exception e)
		{
			// The anonymous class's enclosing method supplies "onCreate" as the method name in the
			// log.
			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()),
					InformPrinterActivity.class.getSimpleName(), new Object() {}
                            .getClass().getEnclosingMethod().getName());
		}


		// Setear publicidad
		final BannerAdView bnrView = new BannerAdView(getApplicationContext());
		// The banner is placed in the lytMain layout.
		bnrView.showBanner((LinearLayout) findViewById(R.id.lytMain), null);

		adHelper = new AdManager(this, getApplicationContext());
		adHelper.initAdsNow();
	}

	// Rutinas de navegación entre activities
	// -----------------------------------------------------------------------------------------
	@Override
	public void onBackPressed()
	{
		navigateTo(backIntent);
	}

	/**
	 * Attaches all five state extras, starts the target, then finishes this screen so it is not
	 * left underneath the next one.
	 */
	public final void navigateTo(Intent nextIntent)
	{
		nextIntent.putExtra("passingPrinter", printer);
		nextIntent.putExtra("passingPrinterDefault", defaultPrinter);
		nextIntent.putExtra("passingPrinterNumber",printerNumber);
		nextIntent.putExtra("passPurchasesInapp", purchasesInapp);
		nextIntent.putExtra("passPurchasesSubs", purchasesSubs);
		startActivity(nextIntent);
		finish();
	}
	// -----------------------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
		// The menu is shown as long as the superclass returns true.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent nextIntent;
		switch (item.getItemId())
		{
			case R.id.mnuMain:
				nextIntent = mainIntent;
				navigateTo (nextIntent);
				return true;

			case R.id.mnuLabel:
				nextIntent = labelIntent;
				navigateTo (nextIntent);
				return true;

			case R.id.mnuTools:
				nextIntent = toolsIntent;
				navigateTo (nextIntent);
				return true;

			case R.id.mnuSettings:
				nextIntent = settingsIntent;
				navigateTo (nextIntent);
				return true;

			case R.id.mnuAbout:
				nextIntent = aboutIntent;
				navigateTo (nextIntent);
				return true;

			case R.id.mnuQuit:
				// Quit closes only this screen and opens nothing else.
				finish();
				return true;

			case android.R.id.home:
				// The home arrow behaves exactly like the back key.
				navigateTo (backIntent);
				return true;

			default:
				return super.onOptionsItemSelected (item);
		}

	}

	@Override
	public void onDestroy() {

		try
		{
			adHelper.destroyAds();
		}
		catch (Exception e)
		{
			// A failure while destroying ads is logged under the GeneralQ code instead of thrown,
			// so super.onDestroy still runs.
			logger.reportError(InformPrinterActivity.class.getSimpleName(), getString(R.string.GeneralQ),
					e.getMessage());
		}
		super.onDestroy();
	}
}

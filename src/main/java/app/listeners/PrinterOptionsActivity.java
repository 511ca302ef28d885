/*
 * Lists up to sixteen printer slots read from the printer database, marks slots beyond the
 * licensed count as unlicensed, and routes menu, up and back actions to other screens. onCreate
 * builds the action bar, the navigation intents and the two parallel lists that feed
 * OptionsAdapter. The menu handlers rely on the intents that onCreate stores. Every navigation
 * goes through launchWithExtras, which forwards the purchase lists and finishes this screen.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.database.ErrorContext;
import app.database.PrinterDatabase;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

public class PrinterOptionsActivity extends AppCompatActivity {

    public String printerNumber;
    /**
     * Targets are chosen in onCreate and read by the menu, up and back handlers.
     */
    public Intent aboutIntent, toolsIntent, mainIntent, backIntent, helpIntent, labelIntent, settingsIntent;
    public ListView optionsList;
    /**
     * Slot titles, kept parallel to printerDescriptions index by index and trimmed to sixteen
     * entries in onCreate.
     */
    public ArrayList<String> printerNames = new ArrayList<>();
    /**
     * Slot subtitles: an InternalID, the unlicensed text, or a model, communication and port
     * summary.
     */
    public ArrayList<String> printerDescriptions = new ArrayList<>();
    public PrinterDatabase database;
    /**
     * Read from the launching intent and put back on every outgoing intent, so the lists travel
     * between screens.
     */
    public ArrayList<String> purchasesInapp, purchasesSubs;
    public LicenseManager license;
    public AdManager adManager;
    public ErrorReporter errorReporter;
	/**
	 * Raised in onCreate to 3, 5, 10 or 16 by the license flags. The checks run in ascending
	 * order, so the highest held flag sets the final value; for example, printers5 and printers16
	 * both true give 10.
	 */
	public int printerLimit = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        errorReporter = new ErrorReporter(getApplicationContext());

        setContentView(R.layout.activity_selector_options);

		// Unchecked casts from the serializable extras. A missing extra gives null, which is still
		// passed to LicenseManager and forwarded.
		purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        license = new LicenseManager(getApplicationContext(), purchasesSubs, purchasesInapp);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			FlagSetter.applyFlags(actionBar, true, true, false);
		
		
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Without an inflater service, customView is null and the action bar receives no custom
	    // view.
	    final View customView = inflater != null ? inflater.inflate(R.layout.action_bar_customized, null) : null;
	    if (actionBar != null)
	        actionBar.setCustomView(customView);
		
		String strTemp = getString(R.string.ACTIVITY_ACP_Title);
        TextView titleOptions = (TextView) findViewById(R.id.action_bar_txtTitle);
        titleOptions.setText(strTemp);
		
		ImageView img = (ImageView) findViewById(R.id.action_bar_imgIcon);
        String appName;
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as nonLocalizedLabel rather than as a string
        // resource. The resolved app name then selects the labels, posters or fallback logo.
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        if(appName.equals(context.getString(R.string.app_name_labels))){
            img.setImageResource(R.drawable.labels_logo);
        } else if(appName.equals(context.getString(R.string.app_name_posters))) {
            img.setImageResource(R.drawable.posters_logo);
        } else {
            img.setImageResource(R.drawable.logo_full_rvs);
        }

		// Cambiamos el localColor de la barra
		if (actionBar != null)
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		// Hacemos custom a flecha
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the stock back arrow with the action-bar arrow colour.
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if (actionBar != null)
			actionBar.setHomeAsUpIndicator(upArrow);
		
		// The back and up actions go to SettingsSelectorActivity, the same screen as the settings
		// menu entry.
		backIntent = new Intent(this, SettingsSelectorActivity.class);
		
        Intent intent;
        {
            String appName1;
            Context context1 = getApplicationContext();
            ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
            int stringId1 = applicationInfo1.labelRes;
            appName1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
            intent = appName1.equals(context1.getString(R.string.app_name_labels)) ? new Intent(context1, MainMenuActivity.class) : null;
            // The labels app maps to MainMenuActivity and the posters app to PostersActivityMain;
            // any other app name leaves mainIntent null.
            mainIntent = appName1.equals(context1.getString(R.string.app_name_posters)) ? new Intent(context1, PostersActivityMain.class) : intent;
        }
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);
        {
            String appName1;
            Context context1 = getApplicationContext();
            ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
            int stringId1 = applicationInfo1.labelRes;
            appName1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel.toString() : context1.getString(stringId1);
            intent = appName1.equals(context1.getString(R.string.app_name_labels)) ? new Intent(context1, AboutActivity.class) : null;
            // The same app-name check selects the about screen: AboutActivity for labels,
            // PostersActivityAbout for posters, and null otherwise.
            aboutIntent = appName1.equals(context1.getString(R.string.app_name_posters)) ? new Intent(context1, PostersActivityAbout.class) : intent;
        }
		helpIntent = new Intent(this, PrinterPropertiesActivity.class);
		
		// Leemos a base de datos local
		database= new PrinterDatabase(getApplicationContext());
		// Taboas que imos ler
        ArrayList<String> arrayInternalID;
        ArrayList<String> arrayModel;
        ArrayList<String> arrayCommunication;
        ArrayList<String> arrayPort;
		
		printerNames.clear();
		// The list returned by getPrinterNames replaces the field, so the clear above only empties
		// the old list.
		printerNames = database.getPrinterNames();
		// Lemos os datos a as taboas
		printerDescriptions.clear();
        try {
            SQLiteDatabase readableDatabase = database.getReadableDatabase();
            arrayInternalID = new ArrayList<>();
            Cursor cursor = readableDatabase.rawQuery("select InternalID from printersList;", null);
            cursor.moveToFirst();
            // Reads at most 30 rows. Once the cursor passes the last row, getString throws, the
            // read is logged and the loop stops, so the list size is the smaller of the row count
            // and 30.
            for (int row = 0; row < 30; row++) {
                try {
                    arrayInternalID.add(cursor.getString(0));
                } catch (RuntimeException readError) {
                    database.logger.reportError(database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralR), new ErrorContext(database.context, 0).describe(readError.getMessage()));
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            readableDatabase.close();
        } catch (Exception dbError) {
            ConfigErrorReporter.report(dbError, new ErrorContext(database.context, 0), database.logger, database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralS));
            // If the query itself fails, the column list is null after reporting. The Model,
            // Communication and Port reads below follow the same pattern with their own error
            // tags.
            arrayInternalID = null;
        }
        // Descriptions start as the InternalID values before the license marks and the configured
        // summaries overwrite them.
        printerDescriptions = arrayInternalID;
        try {
            SQLiteDatabase readableDatabase = database.getReadableDatabase();
            arrayModel = new ArrayList<>();
            Cursor cursor = readableDatabase.rawQuery("select Model from printersList;", null);
            cursor.moveToFirst();
            for (int row = 0; row < 30; row++) {
                try {
                    arrayModel.add(cursor.getString(0));
                } catch (RuntimeException readError) {
                    database.logger.reportError(database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralL), new ErrorContext(database.context, 0).describe(readError.getMessage()));
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            readableDatabase.close();
        } catch (Exception dbError) {
            ConfigErrorReporter.report(dbError, new ErrorContext(database.context, 0), database.logger, database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralM));
            arrayModel = null;
        }
        try {
            SQLiteDatabase readableDatabase = database.getReadableDatabase();
            arrayCommunication = new ArrayList<>();
            Cursor cursor = readableDatabase.rawQuery("select Communication from printersList;", null);
            cursor.moveToFirst();
            for (int row = 0; row < 30; row++) {
                try {
                    arrayCommunication.add(cursor.getString(0));
                } catch (RuntimeException readError) {
                    database.logger.reportError(database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralN), new ErrorContext(database.context, 0).describe(readError.getMessage()));
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            readableDatabase.close();
        } catch (Exception dbError) {
            ConfigErrorReporter.report(dbError, new ErrorContext(database.context, 0), database.logger, database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralO));
            arrayCommunication = null;
        }
        try {
            SQLiteDatabase readableDatabase = database.getReadableDatabase();
            arrayPort = new ArrayList<>();
            Cursor cursor = readableDatabase.rawQuery("select Port from printersList;", null);
            cursor.moveToFirst();
            for (int row = 0; row < 30; row++) {
                try {
                    arrayPort.add(cursor.getString(0));
                } catch (RuntimeException readError) {
                    database.logger.reportError(database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralP), new ErrorContext(database.context, 0).describe(readError.getMessage()));
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            readableDatabase.close();
        } catch (Exception dbError) {
            ConfigErrorReporter.report(dbError, new ErrorContext(database.context, 0), database.logger, database.context.getString(R.string.zClassDBDbPrinters), database.context.getString(R.string.GeneralQ));
            arrayPort = null;
        }

			String genNoLic = getString(R.string.GeneralUnlicensed);
			
			// Slot 0 is always licensed. printers5 unlocks slots 1 and 2, printers10 slots 3 and
			// 4, printers16 slots 5 to 9, and printers20 slots 10 to 15. Running totals of 3, 5,
			// 10 and 16 slots match the printerLimit values. These set calls need at least 16 rows
			// to have been read.
			if(license.printers5){
				printerLimit = 3;
			}else{
				// Aqui marcamos os no licensed
				printerDescriptions.set(2, genNoLic);
				printerDescriptions.set(1, genNoLic);

			}
			if(license.printers10){
				printerLimit = 5;
			}else{
				// Aqui marcamos os no licensed
				printerDescriptions.set(4, genNoLic);
				printerDescriptions.set(3, genNoLic);

			}
			if(license.printers16){
				printerLimit = 10;
			}else{
				// Aqui marcamos os no licensed
				printerDescriptions.set(9, genNoLic);
				printerDescriptions.set(8, genNoLic);
				printerDescriptions.set(7, genNoLic);
				printerDescriptions.set(6, genNoLic);
				printerDescriptions.set(5, genNoLic);
			}
			if(license.printers20){
				printerLimit = 16;
			}else{
				// Aqui marcamos os no licensed
				printerDescriptions.set(15, genNoLic);
				printerDescriptions.set(14, genNoLic);
				printerDescriptions.set(13, genNoLic);
				printerDescriptions.set(12, genNoLic);
				printerDescriptions.set(11, genNoLic);
				printerDescriptions.set(10, genNoLic);
				
			}

			// Agora rechenamos a taboa adaptador
			for(int temp=0; temp<16;temp++){
				if(printerNames.get(temp).equals(getString(R.string.GeneralDefault))){
					printerNames.set(temp, getString(R.string.GeneralPrinter)+ " "+(temp+1));
				}else{
					printerDescriptions.set(temp, arrayModel.get(temp)+" "+getString(R.string.GeneralDefault)+" "+arrayCommunication.get(temp)+" "+getString(R.string.GeneralDefault)+" "+arrayPort.get(temp));
				}
			}

		// Removing from the end toward index 16 keeps the lower indices valid and leaves both
		// lists at sixteen entries.
		for(int y = printerNames.size()-1;y>15;y--){
			printerNames.remove(y);
			printerDescriptions.remove(y);
		}
		
		OptionsAdapter optAdapter = new OptionsAdapter(this, printerNames, printerDescriptions, null, null);
		optionsList = (ListView) findViewById(R.id.aosLSVOptions);
		optionsList.setAdapter(optAdapter);
		// The item click listener receives this activity and so can read its lists, license and
		// printerLimit.
		optionsList.setOnItemClickListener(new LicensePrinterCountItemClickListener(this));

        // Errors from reading the distributor setting are logged through ErrorLogger and do not
        // stop the screen from finishing setup.
        try{
            Context context2 = getApplicationContext();
            LegacyConfig dbConfig = new LegacyConfig(context2);
            if(!dbConfig.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralTrue))){
                dbConfig.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe));
            }
        }catch(Exception errorDistributor){
            ErrorLogger.logError(errorDistributor, new ErrorReporter(getApplicationContext()), PrinterOptionsActivity.class.getSimpleName(), OptionsEntryActivity.class.getSimpleName());
        }

        BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
        // The banner is placed inside the lytMain layout of this screen.
        bannerAdView.showBanner((LinearLayout) findViewById(R.id.lytMain), null);

        adManager = new AdManager(this, getApplicationContext());
        // Ads started here are destroyed in onDestroy.
        adManager.initAdsNow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        // Each navigation entry launches its stored intent through launchWithExtras, which also
        // finishes this screen. Quit only finishes it.
        switch (item.getItemId()) {
            case R.id.mnuMain:
                intent = mainIntent;
                launchWithExtras(intent);
                return true;
            case R.id.mnuLabel:
                intent = labelIntent;
                launchWithExtras(intent);
                return true;
            case R.id.mnuTools:
                intent = toolsIntent;
                launchWithExtras(intent);
                return true;
            case R.id.mnuAbout:
                intent = aboutIntent;
                launchWithExtras(intent);
                return true;
            case R.id.mnuSettings:
                intent = settingsIntent;
                launchWithExtras(intent);
                return true;
            case R.id.mnuQuit:
                finish();
                return true;
            // The action-bar up arrow opens backIntent rather than returning up the task stack.
            case android.R.id.home:
                Intent upIntent = backIntent;
                launchWithExtras(upIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed(){
        // Back also opens SettingsSelectorActivity through launchWithExtras instead of popping the
        // back stack.
        launchWithExtras(backIntent);
    }

	@Override
	public void onDestroy(){
		// A failure while destroying ads is reported under the GeneralQ tag, and super.onDestroy
		// still runs.
		try{
			adManager.destroyAds();
		}catch(Exception errorDestroy){
			errorReporter.reportError(PrinterOptionsActivity.class.getSimpleName(), getString(R.string.GeneralQ), errorDestroy.getMessage());
		}
		super.onDestroy();
	}

    /**
     * Adds the PRINTERS container, the printer number, a normalSelection origin and both purchase
     * lists, then starts the target and finishes this screen. Each call prefixes Printer again, so
     * a printerNumber of 3 is sent as Printer3.
     */
    public final void launchWithExtras(Intent intent) {
        printerNumber = "Printer" + "" + printerNumber;
        intent.putExtra("passingContainer", "PRINTERS");
        intent.putExtra("passingPrinterNumber", printerNumber);
        intent.putExtra(getString(R.string.zPassOrigin), "normalSelection");
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(intent);
        finish();
    }
	
}

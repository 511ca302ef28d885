/*
 * Lets the user choose a barcode symbology for a field being added to a document, then hands the
 * editing session on to the next screen. onCreate reads the session state from the launching
 * intent: the document, the changesHappened and passGrid flags, and the two purchase lists. It
 * builds the target intents and wires each of the thirteen symbology buttons to its own listener
 * object, each constructed with this activity. Back, the up arrow, and the confirmed menu entries
 * all go through openActivityAndFinish, which copies that state onto the target intent, starts it,
 * and finishes this screen. It also looks up the default printer and a legacy config value, shows
 * a banner, and initialises ads, which onDestroy releases.
 */
package talvorix.editors.shared.activities;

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

import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.database.PrinterDatabase;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.legacy.LegacyConfig;
import app.ads.AdManager;
import app.ads.BannerAdView;
import app.logging.ErrorReporter;
import app.model.Document2;

import java.util.ArrayList;

import app.listeners.BarcodeTypeClickListener;
import app.listeners.BarcodeTypeClickListener2;
import app.listeners.BarcodeTypeClickListener3;
import app.listeners.BarcodeTypeClickListener4;
import app.listeners.BarcodeTypeClickListener5;
import app.listeners.BarcodeTypeClickListener6;
import app.listeners.BarcodeTypeClickListener7;
import app.listeners.Code128ASelectorClickListener;
import app.listeners.Code128CClickListener;
import app.listeners.Code39FamilyClickListener;
import app.listeners.EAN13ClickListener;
import app.listeners.EAN8FamilyClickListener;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.AboutActivity;
import app.listeners.SelectCode39ExtendedClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;

/**
 * State lives in public fields, and every click listener below receives a reference to this
 * activity in its constructor.
 */
public class ActivitySelectorBarcodeType extends AppCompatActivity
{
	/**
	 * Seeded from the "changesHappened" extra in onCreate and left false when that extra is
	 * absent; this class only forwards it and never sets it.
	 */
	public boolean changesHappened = false;
	/**
	 * Seeded from the "passGrid" extra with the same false default, and forwarded unchanged.
	 */
	public boolean passGrid = false;
	/**
	 * Taken from the "passingDocument" extra, so it is null when the caller did not send one; it
	 * is passed on as the same key.
	 */
	public Document2 document;
	/**
	 * Both purchase lists are read with unchecked casts from serializable extras and are only
	 * carried through to the next activity.
	 */
	public ArrayList<String> purchasesInapp;
	public ArrayList<String> purchasesSubs;
	
	public Button btnEAN13, btnEAN8, btnITF14, btnCodabar, btnCode39, btnCode39ex, btnCode128A, btnCode128B, btnCode128C, btnGS1128, btnQR, btnDatamatrix, btnPDF417; //Only for clicking events
	
	/**
	 * Built once in onCreate and reused; openActivityAndFinish writes extras onto whichever one is
	 * launched.
	 */
	public Intent intentStandard, intentITF14, intentCodabar, intentGS1128, intentPDF417, intentDocumentDesign, intentQR, intentDatamatrix, intentMain, intentTools, intentSettings, intentLabels, intentAbout;
	
	/**
	 * One listener instance per button, each created with this activity.
	 */
	public View.OnClickListener listenerEAN13, listenerITF14, listenerCodabar, listenerPDF417, listenerEAN8, listenerCode39, listenerCode39ex, listenerCode128A, listenerCode128B, listenerCode128C, listenerGS1128, listenerQR, listenerDatamatrix;
	
	//Controllers
	public AdManager adsController;

	/**
	 * Created right after setContentView in onCreate; onDestroy uses it to report a failure to
	 * release ads.
	 */
	public ErrorReporter logger;
	
	/**
	 * Forwarded as "passingBarType" by openActivityAndFinish; nothing in this class assigns it, so
	 * it is null unless something writes this public field first.
	 */
	public String barType;
	

	//<editor-fold desc="Activity Lifecycle">
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, which look up views inside
		// it.
		setContentView(R.layout.activity_selector_barcode);
		logger = new ErrorReporter(getApplicationContext());
		{
			//Customized action bar
			ActionBar ab;
			ab = getSupportActionBar();
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowTitleEnabled(false);
			// The custom view is attached before its title TextView is looked up, because
			// findViewById can only reach that view once it is part of the window.
			ab.setCustomView(((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null));
			((TextView)findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_ABS_Title));
			//Application label, falling back to the non-localized one
			Context context = getApplicationContext();
			ApplicationInfo appInfo = context.getApplicationInfo();
			// When labelRes is 0, the label is a plain string in nonLocalizedLabel; otherwise it
			// is resolved from resources. The result picks the icon: the labels app name gives
			// labels_logo, the posters app name gives posters_logo, and any other name gives
			// logo_full_rvs.
			String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(appInfo.labelRes);
			((ImageView) findViewById(R.id.action_bar_imgIcon)).setImageResource(appName.equals(context.getString(R.string.app_name_labels))?R.drawable.labels_logo:
					appName.equals(context.getString(R.string.app_name_posters))?R.drawable.posters_logo:R.drawable.logo_full_rvs);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
			Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			// MULTIPLY multiplies each pixel of the arrow by the colour, so white parts take the
			// colour exactly and transparent parts stay transparent.
			upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
			ab.setHomeAsUpIndicator(upArrow);
		}
		
		//Default return value (changesHappened), in case user goes back
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		// The boolean extras fall back to the current field values (false) when missing; the
		// object extras fall back to null.
		document =(Document2) getIntent().getSerializableExtra("passingDocument");
		passGrid = getIntent().getBooleanExtra("passGrid", passGrid);
		purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
				
		// These ids come from activity_selector_barcode; an id missing from that layout would give
		// null here, and the setOnClickListener call for that button would throw.
		btnEAN13 = (Button) findViewById(R.id.absBTNBarcodeEAN13);
		btnEAN8 = (Button) findViewById(R.id.absBTNBarcodeEAN8);
		btnITF14 = (Button) findViewById(R.id.absBTNBarcodeITF14);
		btnCodabar = (Button) findViewById(R.id.absBTNBarcodeCodabar);
		btnCode39 = (Button) findViewById(R.id.absBTNBarcodeCode39);
		btnCode39ex = (Button) findViewById(R.id.absBTNBarcodeCode39ex);
		btnCode128A = (Button) findViewById(R.id.absBTNBarcodeCode128A);
		btnCode128B = (Button) findViewById(R.id.absBTNBarcodeCode128B);
		btnCode128C = (Button) findViewById(R.id.absBTNBarcodeCode128C);
		btnQR = (Button) findViewById(R.id.absBTNBarcodeQR);
		btnDatamatrix = (Button) findViewById(R.id.absBTNBarcodeDatamatrix);
		btnGS1128 = (Button) findViewById(R.id.absBTNBarcodeGS1128);
		btnPDF417= (Button) findViewById(R.id.absBTNBarcodePDF417);

		//Intents
		intentStandard = new Intent(this, ActivityFieldPropertiesBarcodeStandard.class);
        intentITF14 = new Intent(this, ActivityFieldPropertiesBarcodeITF14.class);
        intentCodabar = new Intent(this, ActivityFieldPropertiesBarcodeCodabar.class);
        intentGS1128 = new Intent(this, ActivityFieldPropertiesBarcodeGS1128.class);
        intentDocumentDesign = new Intent(this, ActivityDocumentDesign.class);
		intentQR = new Intent(this, ActivityFieldPropertiesBarcodeQR.class);
		intentDatamatrix = new Intent(this, ActivityFieldPropertiesBarcodeDatamatrix.class);
		intentPDF417 = new Intent(this, ActivityFieldPropertiesBarcodePDF417.class);
		// The application name is derived the same way as for the icon. A labels build gets
		// MainMenuActivity as the main-menu target, and a posters build gets PostersActivityMain.
		Context context = getApplicationContext();
		ApplicationInfo appInfo = context.getApplicationInfo();
		String appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(appInfo.labelRes);
		intentMain = appName.equals(context.getString(R.string.app_name_labels))? new Intent(context, MainMenuActivity.class) : 
		appName.equals(context.getString(R.string.app_name_posters))?new Intent(context, PostersActivityMain.class):null;
		intentTools = new Intent(this, ToolsMenuActivity.class);
		intentSettings = new Intent(this, SettingsSelectorActivity.class);
		intentLabels = new Intent(this, LabelSelectorActivity.class);
		// The same lookup is repeated to pick the About screen: AboutActivity for the labels name,
		// PostersActivityAbout for the posters name.
		context = getApplicationContext();
		appInfo = context.getApplicationInfo();
		appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(appInfo.labelRes);
		intentAbout = appName.equals(context.getString(R.string.app_name_labels))? new Intent(context, AboutActivity.class) : 
		appName.equals(context.getString(R.string.app_name_posters))?new Intent(context, PostersActivityAbout.class):null;
        
        //LISTENERS
		listenerEAN13 = new EAN13ClickListener(this);
        // Each symbology has its own listener class; all of them get this activity so they run
        // against its current fields.
        listenerEAN8 = new EAN8FamilyClickListener(this);
        listenerITF14 = new BarcodeTypeClickListener(this);
        listenerCodabar = new BarcodeTypeClickListener2(this);
        listenerCode39 = new Code39FamilyClickListener(this);
        listenerCode39ex = new SelectCode39ExtendedClickListener(this);
        listenerCode128A = new Code128ASelectorClickListener(this);
        listenerCode128B = new BarcodeTypeClickListener3(this);
        listenerCode128C = new Code128CClickListener(this);
        listenerGS1128 = new BarcodeTypeClickListener4(this);
		listenerQR = new BarcodeTypeClickListener5(this);
		listenerDatamatrix = new BarcodeTypeClickListener6(this);
		listenerPDF417 = new BarcodeTypeClickListener7(this);
        
        // The order of wiring does not matter; each button is bound to exactly one listener.
        btnEAN13.setOnClickListener(listenerEAN13);
        btnEAN8.setOnClickListener(listenerEAN8);
        btnITF14.setOnClickListener(listenerITF14);
        btnCodabar.setOnClickListener(listenerCodabar);
        btnCode39.setOnClickListener(listenerCode39);
        btnCode39ex.setOnClickListener(listenerCode39ex);
        btnCode128A.setOnClickListener(listenerCode128A);
        btnCode128B.setOnClickListener(listenerCode128B);
        btnCode128C.setOnClickListener(listenerCode128C);
        btnGS1128.setOnClickListener(listenerGS1128);
		btnQR.setOnClickListener(listenerQR);
		btnDatamatrix.setOnClickListener(listenerDatamatrix);
		btnPDF417.setOnClickListener(listenerPDF417);
		
		//Look up the language of the default printer; the checks below do not change any button
		context = getApplicationContext();
		// The default printer's brand and model are both needed to build the PrinterConfig whose
		// resolution field is compared below.
		PrinterDatabase db = new PrinterDatabase(context);
		PrinterSettings printerSettings = db.getDefaultPrinter();
		if(printerSettings != null && printerSettings.brand != null && printerSettings.model != null)
		{
			String printerLanguage = new PrinterConfig(context, printerSettings.brand, printerSettings.model).resolution;
			if(printerLanguage != null && printerLanguage.equals("CABPL"))
			{
				printerLanguage.equals("brotherPL");
				printerLanguage.equals("CVP");
				printerLanguage.equals("CPCL");
				printerLanguage.equals("DirectProtocol");
				printerLanguage.equals("ZPL");
				printerLanguage.equals("TSPL");
				printerLanguage.equals("Tec");
				printerLanguage.equals("STP");
				printerLanguage.equals("ZPL");
				printerLanguage.equals("ESC-POS");
			}
		}
		else
		{
			// With no usable default printer, a PrinterConfig for a fixed model is built and
			// discarded, so any effect comes from its constructor alone.
			new PrinterConfig(context, "Zebra", "Zebra GK420t");
		}
		//End verify printer
	
		try 
		{
			// The config read sits inside the try so that any exception from it is logged and
			// onCreate carries on to the banner and ads.
			context = getApplicationContext();
			LegacyConfig conf = new LegacyConfig(context);
			
			//Distributor licensing state is read, no action is taken on it
			if(conf.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue)) || conf.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe)))
			{
			}
		}
		catch(Exception e)
		{
			// getEnclosingMethod on an anonymous Object subclass yields the name of the method it
			// is declared in ("onCreate"), which is recorded with the error.
			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName());
		}
		
		//<editor-fold desc="BANNER">
		BannerAdView bannerController;

		// The banner is placed inside lytMain; no listener is passed as the second argument.
		bannerController = new BannerAdView(getApplicationContext());
		bannerController.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
		//</editor-fold>

		//Initialize Ads Controller
		adsController = new AdManager(ActivitySelectorBarcodeType.this, getApplicationContext());
		// Ads start only after the whole UI is built; the controller is kept in a field so
		// onDestroy can release it.
		adsController.initAdsNow();
	}

	//ADS
	@Override
	public void onDestroy() 
	{
		// destroyAds is wrapped so that a failure is reported and super.onDestroy still runs; an
		// Activity that skips the super call throws SuperNotCalledException.
		try
		{
			adsController.destroyAds();
		}
		catch (Exception e)
		{
			// The GeneralQ string serves as the second argument, and the exception's message is
			// recorded as the detail.
			logger.reportError(getClass().getSimpleName(),getString(R.string.GeneralQ), e.getMessage());
		}
		super.onDestroy();
	}
	//</editor-fold>
	

	
	//<editor-fold desc="Android Options Menu">
	/** 
	 * Overriding back button
	 */
	@Override
	public void onBackPressed()
	{
		// Back does not simply pop this screen; it explicitly reopens document design and carries
		// the session state with it.
		openActivityAndFinish(intentDocumentDesign);
	}
	
	/*Occurs when a (right) menu item is pressed. Never occurs when onBackPressed() executes i.e when <- pushed*/
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
			//Menu options
	    switch (item.getItemId())
	    { 
	    //Main menu
	    case R.id.mnuMain:
	    	{
		    	// Every right-menu entry shows the same WARNING_DocumentQuit prompt. Yes navigates
		    	// to that entry's screen and finishes this one; No only dismisses the dialog and
		    	// stays here.
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 openActivityAndFinish(intentMain);
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  // show returns at once; navigation happens later, only if Yes is tapped.
				  b.show();
	    		break;
	    	}
	    case R.id.mnuLabel:
	    	{
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 openActivityAndFinish(intentLabels);
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  b.show();
	    		break;
	    	}
	    case R.id.mnuTools:
	    	{
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 openActivityAndFinish(intentTools);
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  b.show();
	    		break;
	    	}
	    case R.id.mnuAbout:
	    	{
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 openActivityAndFinish(intentAbout);
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  b.show();
	    		break;
	    	}
	    case R.id.mnuSettings:
	    	{
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 openActivityAndFinish(intentSettings);
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  b.show();
	    		break;
	    	}
	    case R.id.mnuQuit:
	    	{
		    	AlertDialog.Builder b = new AlertDialog.Builder(ActivitySelectorBarcodeType.this);
				  b.setTitle(R.string.WARNING_DocumentQuit);
		
				  b.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which)
					     {
					    	 // Quit just finishes this screen without starting another, so none of
					    	 // the session extras are passed anywhere.
					    	 finish();
					     }
					   });
			
				  b.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which)
				     {
				       dialog.cancel();
				     }
				   });
				  
				  b.show();
	    		break;
	    	}
	    
	    // The up arrow skips the confirmation prompt and behaves exactly like back.
	    case android.R.id.home:
		{
			   openActivityAndFinish(intentDocumentDesign);
			   break; 
			}
	    	
	    default:
			// Unhandled ids go to the superclass, and its result is returned unchanged.
			return super.onOptionsItemSelected(item); 
	    } 

		// Handled items return true to mark the event as consumed, even when only a dialog was
		// shown.
		return true; 
	}
	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The right-menu resource supplies the mnu ids that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Writes every shared field onto the given intent under fixed keys, starts it, then finishes
	 * this activity so it is not left on the back stack. Because the intents are reused, a repeat
	 * call overwrites the same keys. A null intent would throw at the first putExtra.
	 */
	public final void openActivityAndFinish(Intent i)
	{
		i.putExtra("changesHappened", changesHappened);
		// Every navigation from this screen sends the fixed origin value "formAddField".
		i.putExtra("passingOrigin", "formAddField");
		i.putExtra("passingDocument",document);
		i.putExtra("passingBarType",barType);
		i.putExtra("passPurchasesInapp", purchasesInapp);
		i.putExtra("passPurchasesSubs", purchasesSubs);
		i.putExtra("passGrid", passGrid);
		// The target is started before finish, so this activity still launches it; finish then
		// removes this screen.
		startActivity(i);
		finish();
	}
	
	
	
	//</editor-fold>
}

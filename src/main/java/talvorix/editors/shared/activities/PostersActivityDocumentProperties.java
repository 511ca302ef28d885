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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.database.SettingsDbHelper;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.LabelFormat;
import app.service.ColorPicker;

import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import posters.list.InputDialog;

import listeners.RotationClickListener;

import app.listeners.AboutActivity;
import app.listeners.ColorPickerClickListener3;
import app.listeners.ColorPickerClickListener4;
import app.listeners.DocumentPropertiesClickListener;
import app.listeners.HeightDialogClickListener;
import app.listeners.NameClickListener;
import app.listeners.PropertiesTextWatcher;
import app.listeners.TextBuilderUtil;
import app.listeners.WidthDialogClickListener;

/**
 * Screen for a document's name, width, height, rotation and colour. Design settings, document,
 * origin, grid flag and purchase lists arrive as intent extras, and openWithExtras hands them all
 * on so the values survive each move between screens.
 */
public class PostersActivityDocumentProperties extends AppCompatActivity {
	public static final int DEFAULT_CODE = 0;

	public Intent mainIntent, aboutIntent, settingsIntent, designIntent, selectorIntent;

	public ImageButton designButton;
	
	//<editor-fold desc="Data Objects">
	public LabelFormat designSettings;

	public Document2 document;

	public String originAction, passingKey;

	/**
	 * Indicates if any field has been changed or not.
	 */
	public boolean changesHappened = false;
	//</editor-fold>
	
	//<editor-fold desc="Preferences">
	public SettingsDbHelper settingsList;
	
	public DateSource configSettings;
	
	//purchases passed between activities
	public ArrayList<String> inappPurchases;

	public ArrayList<String> subsPurchases;
	//</editor-fold>
		
	//<editor-fold desc="Error Management">
	//will be used to report any error that happens	in the app...
	public ErrorReporter errorLogger;
	//</editor-fold>
	
	//<editor-fold desc="Ads">	
	//helper object to manage the ads
	public AdManager adHelper;
	
	public boolean gridMode = false;
	//</editor-fold>
	
	//<editor-fold desc="Layout">
	//layout fields
	
	public TextView nameText, widthText, heightText, rotationText, colorText;

	public LinearLayout widthLayout, heightLayout, nameLayout, rotationLayout, fieldColorLayout, continueLayout;

	public Button continueButton, manualColorButton;
	//</editor-fold>

	//<editor-fold desc="Listeners">
	//<editor-fold desc="Layout Listeners">
	//layout fields listeners
	
	public View.OnClickListener widthClickListener, heightClickListener, manualColorClickListener, continueClickListener, rotationClickListener, nameClickListener, fieldColorClickListener;

	//</editor-fold>

	//</editor-fold>

	//<editor-fold desc="Method Calls">
	@Override
	public void onDestroy()
	{
		// Ads are released before the activity's own teardown. Any exception is reported under
		// this class name.
		try {
			adHelper.destroyAds();
			
		}
		catch(Exception ex){ this.errorLogger.reportError(this.getClass().getSimpleName(), getString(R.string.GeneralQ), ex.getMessage()); }
		super.onDestroy();
	}

	/**
	 * Called to create the activity and its associated elements, initializing every needed property, objet or element.
	 * @param _savedInstanceState 
	 *	Data received when the activity is instantiated from a previous
	 *  saved state.
	 */
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{	
		//<editor-fold desc="Layout Initializing">
		//general initializings	
		super.onCreate(_savedInstanceState);
				
		setContentView(R.layout.activity_document_properties_posters);
		
		// Created before anything else in onCreate, because onDestroy reports its errors through
		// it.
		this.errorLogger = new ErrorReporter(this.getApplicationContext());
		
		//<editor-fold desc="Action Bar">
		//initialize the action bar
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customNav = inflater.inflate(R.layout.action_bar_customized, null);
		        			
		actionBar.setCustomView(customNav);
		
		TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);  
		txtTitle.setText((getString(R.string.ACTIVITY_ALPF_Title)));
		
		ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
				
		Context ctx = getApplicationContext();
		
		ApplicationInfo applicationInfo = ctx.getApplicationInfo();
		
		int stringId = applicationInfo.labelRes;

		String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
		
		int drawableId = appName.equals(ctx.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (appName.equals(ctx.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);
				
		imgIcon.setImageResource(drawableId);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable drawableArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		drawableArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(drawableArrow);	
		//</editor-fold>
		//</editor-fold>
	
		//<editor-fold desc="Data Initializing">
		//retrieve the passed data
		designSettings = (LabelFormat) getIntent().getSerializableExtra("passingDesignSettings");
		
		document = (Document2) getIntent().getSerializableExtra("passingDocument");
		
		originAction = getIntent().getStringExtra(getString(R.string.zPassOrigin));
		
		// When the extra is absent the field keeps its initial false.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		
		// The grid flag defaults to false when absent and is forwarded unchanged in
		// openWithExtras.
		gridMode = getIntent().getBooleanExtra("passGrid", false);
		
		inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		//</editor-fold>
		
		//<editor-fold desc="Intents Initializing">
		//intents initializings
		this.designIntent = new Intent(this, ActivityDocumentDesign.class);
		
		this.mainIntent = new Intent(this, PostersActivityMain.class);
	
		this.settingsIntent = new Intent(this, ActivitySettings.class);
	
		ctx = getApplicationContext();
		
		applicationInfo = ctx.getApplicationInfo();
		
		stringId = applicationInfo.labelRes;

		// The app name is computed again to choose the About target: the labels name gives
		// AboutActivity, and the posters name gives PostersActivityAbout. With any other name
		// aboutIntent stays null.
		appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
		
		Intent intentAbout = null;
		
		if(appName.equals(ctx.getString(R.string.app_name_labels)))
			intentAbout = new Intent(ctx, AboutActivity.class);
		else {
			intentAbout = null;
		}
		
		// This check runs whatever the previous one decided, so the posters match is applied last.
		if(appName.equals(ctx.getString(R.string.app_name_posters)))
			intentAbout = new Intent(ctx, PostersActivityAbout.class);
	
		//new intents initializings
		this.aboutIntent = intentAbout;
		
		this.selectorIntent = new Intent(this, ActivitySelectorOptions.class);
		//</editor-fold>

		//<editor-fold desc="Layout Reference">
		//objects references
		this.continueButton = (Button) findViewById(R.id.alpfBTNContinue);
		
		this.nameText = (TextView) findViewById(R.id.alpfTXTLabelNameDefault);
		this.widthText = (TextView) findViewById(R.id.alpfTXTLabelWidthDefault);
		this.heightText = (TextView) findViewById(R.id.alpfTXTLabelHeightDefault);
		this.rotationText = (TextView) findViewById(R.id.alpfTXTLabelRotationDefault);
		
		this.nameLayout = (LinearLayout) findViewById(R.id.alpfLYTName);
		this.widthLayout = (LinearLayout) findViewById(R.id.alpfLYTWidth);
		this.heightLayout = (LinearLayout) findViewById(R.id.alpfLYTHeight);
		this.rotationLayout = (LinearLayout) findViewById(R.id.alpfLYTLabelRotation);
		this.continueLayout = (LinearLayout) findViewById(R.id.alpfLYTContinue);
		
		this.colorText = (TextView) findViewById(R.id.TXTFieldColor);
		this.fieldColorLayout = (LinearLayout) findViewById(R.id.LYTFieldColor);
		
		this.designButton = (ImageButton) findViewById(R.id.alpfBTNDesign);		
		
		this.manualColorButton = (Button) findViewById(R.id.btnColorManual);
		//</editor-fold>
		
		//<editor-fold desc="Data Rerieval">
		this.settingsList = new SettingsDbHelper(this.getApplicationContext());
			
		/**
		* Use the passed design settings or build default ones from the saved configuration
		*/
		
		if(this.designSettings != null){
			
			// A passed design with no update value is given GeneralNO.
			if(this.designSettings.update == null)
				this.designSettings.update = getResources().getString(R.string.GeneralNO);
			
		} else {
			// With no passed settings, a new format is built from the saved configuration. A
			// stored width or height equal to the GeneralDefault string is replaced by the A4
			// width or height resource.
			this.configSettings = new DateSource(this.getApplicationContext());
			
			String formatDefaultWidth = this.settingsList.getSetting(getString(R.string.ConfigDocumentDefaultWidth));
			
			formatDefaultWidth = formatDefaultWidth.equals(getString(R.string.GeneralDefault)) ? getString(R.string.DocumentA4Width) : formatDefaultWidth;
			
			String formatDefaultHeight = this.settingsList.getSetting(getString(R.string.ConfigDocumentDefaultHeight));
		   
			formatDefaultHeight = formatDefaultHeight.equals(getString(R.string.GeneralDefault)) ? getString(R.string.DocumentA4Height) : formatDefaultHeight;
			
			StringBuilder sb = new StringBuilder();

			sb.append(getString(R.string.ACTIVITY_ALPF_LabelDefaultName));

			String labeldefautlName = TextBuilderUtil.buildString(this.configSettings, sb);
			
			designSettings = new LabelFormat(this.getApplicationContext(), labeldefautlName, 
			formatDefaultWidth,
			formatDefaultHeight,
			getString(R.string.GeneralOne),
			getString(R.string.GeneralDefault),
			getString(R.string.LIST_Values_LabelRotation0),
			getString(R.string.GeneralOne),
			getString(R.string.GeneralYES),
			this.colorText.getText().toString());
		}
		//</editor-fold>
		
		//<editor-fold desc="Layout Data Population">
		/**
		* Set the old value of the fields to the new labels
		*/
		this.nameText.setText(this.designSettings.name);
		// Width and height come from the static LabelFormat fields, not from the designSettings
		// instance.
		this.widthText.setText(LabelFormat.labelWidth);
		this.heightText.setText(LabelFormat.labelHeight);
		this.rotationText.setText(this.designSettings.rotation);
		this.colorText.setText(this.designSettings.color);
		//</editor-fold>
		
		//<editor-fold desc="Other Initializing">
		ColorPicker colorPicker = new ColorPicker(this.getApplicationContext(), true, 1);
		// The background follows the stored colour text. The watcher is attached only after the
		// initial setText, so filling in the fields does not trigger it.
		this.colorText.setBackgroundColor(colorPicker.toColor(this.designSettings.color));
		//</editor-fold>
		
		//<editor-fold desc="Listeners Initializing">
		/**
		 * Watch the text changes of the color field
		 */
		this.colorText.addTextChangedListener(new PropertiesTextWatcher(this, this));
		//listeners initializings
	
		fieldColorClickListener = new ColorPickerClickListener3(this, this);
				
		manualColorClickListener = new ColorPickerClickListener4(this);
		
		continueClickListener = new DocumentPropertiesClickListener(this);
				
		nameClickListener = new NameClickListener(this);
		
		widthClickListener = new WidthDialogClickListener(this);
		
		heightClickListener = new HeightDialogClickListener(this);
		
		rotationClickListener = new RotationClickListener(this);
		//</editor-fold>
		
		//<editor-fold desc="Click Listeners Binding">
		/**
		* Layout fields 
		*/
		
		this.continueButton.setOnClickListener(continueClickListener);
		
		// The continue button, its row and the design button share one listener, so all three act
		// the same.
		this.continueLayout.setOnClickListener(this.continueClickListener);
		
		this.designButton.setOnClickListener(this.continueClickListener);
		
		this.nameLayout.setOnClickListener(this.nameClickListener);
		this.widthLayout.setOnClickListener(this.widthClickListener);
		this.heightLayout.setOnClickListener(this.heightClickListener);
		this.rotationLayout.setOnClickListener(this.rotationClickListener);
		this.fieldColorLayout.setOnClickListener(this.fieldColorClickListener);
		
		this.manualColorButton.setOnClickListener(this.manualColorClickListener);
		//</editor-fold>
		
		//<editor-fold desc="Ads Initializing">
		/**
		* We setup the ads
		*/
		//advertising banner
		
		BannerAdView adView = new BannerAdView(this.getApplicationContext()); 
		
		LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.lytMain);
		
		adView.showBanner(mainLayout, null);
		
		// onDestroy calls destroyAds on this helper.
		this.adHelper = new AdManager(this,  this.getApplicationContext());
		
		this.adHelper.initAdsNow();
		//</editor-fold>
		
		/**
		 * When an origin other than the label editor is received, the name dialog is shown right away
		 * to start the designing process as soon as posible.
		 */
		if(originAction != null && originAction.equals("formEditLabels") == false)
			this.showNameDialog();
	}//onCreate
	
	/**
	 * Used to save the real value of the fields in the design settings object, commited to the user.
	 */
	public final void saveFields()
	{
		// The current width and height are written back to the settings store, so they become the
		// defaults read the next time no design settings are passed in.
		this.settingsList.updateSetting(getString(R.string.ConfigDocumentDefaultWidth), this.widthText.getText().toString());
		this.settingsList.updateSetting(getString(R.string.ConfigDocumentDefaultHeight), this.heightText.getText().toString());

		designSettings.name = this.nameText.getText().toString();
		
		// width and height are static on LabelFormat, so every LabelFormat shares one value. The
		// same static fields are read when the views are populated in onCreate.
		LabelFormat.labelWidth = this.widthText.getText().toString();  
	        
		LabelFormat.labelHeight = this.heightText.getText().toString(); 
	        
		designSettings.rotation = this.rotationText.getText().toString();  
	       
		designSettings.color = this.colorText.getText().toString();
	}
	
	/**
	 * We will call the goBack() function
	 */
	@Override
	public void onBackPressed()
	{		
		this.goBack();
	}//onBackPressed
		  
	@Override  
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Called when a menu option is chosen.
	 * @param _item 
	 *	Object containing the information about the item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem _item)
	{
		//create dialog boxes
		AlertDialog.Builder builder = null;		
		
		// Main, About, Settings and Quit all ask for confirmation first, because each one leaves
		// this screen. None of them calls saveFields, so only values already held in
		// designSettings are passed on.
		if(_item.getItemId() == R.id.mnuMain){
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               //code that is executed when clicking YES
		        	   openWithExtras(mainIntent);
		           }
		       });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // Cancelling only dismisses the dialog and keeps the screen as it is.
		        	   dialog.cancel();
		           }
		       });
			
			builder.show();
			
			return true;
		} else if(_item.getItemId() == R.id.mnuAbout){
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               //code that is executed when clicking YES
		        	   openWithExtras(aboutIntent);
		           }
		       });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.cancel();
		           }
		       }); 
			      			
			builder.show();
			
			return true;
		} else if(_item.getItemId() == R.id.mnuSettings){
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               //code that is executed when clicking YES
		        	   openWithExtras(settingsIntent);
		           }
		       });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.cancel();
		           }
		       });
			
			builder.show();
			
			return true;
		} else if(_item.getItemId() == R.id.mnuQuit){
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.WARNING_DocumentQuit);
			
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               //code that is executed when clicking YES
		        	   finish();
		           }
		       });
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.cancel();
		           }
		       });
			
			builder.show();
			
			return true;
		} else if (_item.getItemId() == android.R.id.home){
			// Up behaves like Back: the origin decides the destination and whether fields are
			// saved.
			goBack();
			
			return true;
		}
		return super.onOptionsItemSelected(_item);
	}//onOptionsItemSelected
	
	//method to open a new intent passing the data needed
	public final void openWithExtras(Intent _intent)
	{
		Intent intent = _intent;
		
		/**
		 * We complete the data that must be passed always
		 */
		intent.putExtra("changesHappened", this.changesHappened);
		
		intent.putExtra("passingKey", this.passingKey);
		
		intent.putExtra(getString(R.string.zPassOrigin), originAction);
		
		//we will always carry the design settings to keep its values across
		//activities
		intent.putExtra("passingDesignSettings", this.designSettings);
		
		/**
		 * We only put the extra document when needed
		 */
		if(this.document != null)
			intent.putExtra("passingDocument", this.document);
		
		intent.putExtra("passGrid", this.gridMode);
		
		intent.putExtra("passPurchasesInapp", this.inappPurchases);
		intent.putExtra("passPurchasesSubs", this.subsPurchases);
		
		startActivity(intent);		
		// Finishing right after starting the next screen keeps this one off the back stack, so
		// Back from there does not return here.
		finish();
	}//openWithExtras
	//</editor-fold>
	
	 public final void showNameDialog(){
			// The dialog receives the name view, its current text and the RegexFilename pattern
			// string.
			TextView txtViewCode = this.nameText;
		    
	       InputDialog input = new InputDialog(this, this.getApplicationContext(), txtViewCode, txtViewCode.getText().toString(), 
			       0, getString(R.string.DocumentName), getString(R.string.GeneralEmpty), 
			       getString(R.string.RegexFilename),
			       getString(R.string.Question_DocumentName));
			
			//common input type
		    input.editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
			input.show();
	}
	 
	//<editor-fold desc="Navigation">
		public void goBack() {
			Intent intent = null;

			// Only an origin of "formEditLabels" saves the fields and returns to the design
			// screen. Any other origin, including a missing one, returns to main without calling
			// saveFields.
			if (originAction != null && originAction.equals("formEditLabels")) {
				saveFields();
				
				intent = designIntent;
			} else {
				intent = mainIntent;
			}

			this.openWithExtras(intent);
		}//goBack
    //</editor-fold>
}

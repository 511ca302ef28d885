/*
 * Provides an editing screen for one GS1-128 barcode field of a Document2 that arrives through the
 * launching intent. It either edits an existing field or creates a new one with a generated key.
 * onCreate reads the document, the field and the purchase lists from the intent extras, fills the
 * value rows from the field, and attaches click listeners that each receive this activity.
 * copyFormToField writes the value rows back into the field, saveField merges the field into the
 * document's gs1s list, and launchWithState forwards the field, the document and the purchase
 * lists to the next screen. The field's zIndex stays "FLOATING" until the field is first added,
 * then becomes "SAVED", or keeps the status it arrived with.
 */
package talvorix.editors.shared.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import talvorix.posters.R;
import app.canvas.FieldEditActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.ColorPalette;
import app.model.Document2;

import java.util.ArrayList;

import app.listeners.AboutActivity;
import app.listeners.ActivityPrinterOptions;
import app.listeners.BarcodeGs1128ClickListener;
import app.listeners.EmptyDesignPlaceholder;
import app.listeners.ErrorLogger;
import app.listeners.GS1128FieldNameClickListener;
import app.listeners.GS1128MultiplicityClickListener;
import app.listeners.GS1128PosClickListener;
import app.listeners.GS1128RotationListener;
import app.listeners.Gs1128ClickListener;
import app.listeners.Gs1128ClickListener2;
import app.listeners.Gs1128TextVisibleClickListener;
import app.listeners.HeightDialogClickListener2;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PositionXDialogClickListener2;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.TextViewUtils;
import app.listeners.ToolsMenuActivity;

/**
 * Form state is kept in public fields, and every click listener built in onCreate is passed this
 * activity.
 */
public class ActivityFieldPropertiesBarcodeGS1128 extends AppCompatActivity {

	/**
	 * Built in onCreate. Each row listener is attached to both the row's caption view and its
	 * value view. setUpListener serves the set-up button and both resolved-text views, and
	 * saveListener serves only the save button.
	 */
	public View.OnClickListener fieldNameListener;
	public View.OnClickListener rotationListener;
	public View.OnClickListener heightListener;
	public View.OnClickListener posXListener;
	public View.OnClickListener posYListener;
	public View.OnClickListener textVisibleListener;
	public View.OnClickListener visibleListener;
	public View.OnClickListener saveListener;
	public View.OnClickListener setUpListener;
	public View.OnClickListener multiplicityListener;
	public TextView fieldNameText;
	public TextView rotationText;
	public TextView heightText;
	public TextView posXText;
	public TextView posYText;
	public TextView visibleText;
	public TextView textVisibleText;
	public TextView multiplicityText;
	public TextView resolvedText;
	/**
	 * The views with the Default suffix carry the values that onCreate shows and copyFormToField
	 * reads back; the views without it only receive click listeners here.
	 */
	public TextView fieldNameDefaultText;
	public TextView rotationDefaultText;
	public TextView heightDefaultText;
	public TextView posXDefaultText;
	public TextView posYDefaultText;
	public TextView visibleDefaultText;
	public TextView textVisibleDefaultText;
	public TextView multiplicityDefaultText;
	public TextView resolvedTextDefaultText;
	public Button saveButton;
	public Button setUpButton;
	
	/**
	 * Navigation targets are built once in onCreate. mainIntent and aboutIntent depend on the
	 * application label and stay null when the label matches neither app name.
	 */
	public Intent documentIntent;
	public Intent selectorIntent;
	public Intent propertiesIntent;
	public Intent mainIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent labelsIntent;
	public Intent aboutIntent;
	
	public DateSource idGenerator;
	/**
	 * Set only when no field was passed in; copyFormToField uses it as both key and text when the
	 * field's text is null.
	 */
	public String generatedKey;
	/**
	 * Overwritten in onCreate by the "passingKey" extra, which can leave it null, and passed on
	 * unchanged by launchWithState.
	 */
	public String passingKey = "-";
	public String fieldKey;
	public String fieldCode;
	/**
	 * Holds "FLOATING" while the field is not yet in the document, "SAVED" once saveField adds it,
	 * or the incoming field's zIndex; copyFormToField copies it into field.zIndex.
	 */
	public String fieldStatus;
	public String originKey = null;
	public BarcodeGS1128 passedField = null;
	public ArrayList<String> subsPurchases;
	public ArrayList<String> inappPurchases;
	/**
	 * Starts from the incoming extra, becomes true when a new field is added, and is forwarded to
	 * the next screen.
	 */
	public boolean changesHappened = false;
	public boolean gridPassed = false;
	public ErrorReporter errorLogger;
	
	public AdManager adManager;
	public Document2 document;
	public BarcodeGS1128 field;
	
	public LicenseManager purchaseHelper;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_properties_barcode_gs1128);
		
		// The banner and the scheduled ads are set up first; adManager is used again by onDestroy
		// and by launchWithState.
		BannerAdView bv = new BannerAdView(getApplicationContext());
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.lytMain);
		bv.showBanner(mainLayout, null);
		adManager = new AdManager(ActivityFieldPropertiesBarcodeGS1128.this, getApplicationContext());
		adManager.scheduleAds();
		
		errorLogger = new ErrorReporter(getApplicationContext());
		ActionBar actionBar = null;
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(v);
		TextView titulo = (TextView) findViewById(R.id.action_bar_txtTitle);
		titulo.setText(getString(R.string.LIST_Values_BarcodeFamilyGS1128));
		
		ImageView logo = (ImageView) findViewById(R.id.action_bar_imgIcon);
		// A labelRes of 0 means the application has no label resource, so the non-localized label
		// is used for the comparison instead.
		int stringId = getApplicationInfo().labelRes;
		String appName = stringId == 0 ? getApplicationInfo().nonLocalizedLabel
				.toString() : getString(stringId);
		// The logo is chosen by comparing the application label with the two app-name strings; a
		// label matching neither gets the generic logo.
		if (appName.equals(getString(R.string.app_name_labels)))
			logo.setImageResource(R.drawable.labels_logo);
		else if (appName.equals(getString(R.string.app_name_posters)))
			logo.setImageResource(R.drawable.posters_logo);
		else
			logo.setImageResource(R.drawable.logo_full_rvs);
		
		// The action bar background and the up arrow are colored from resources; MULTIPLY combines
		// the arrow's pixels with the arrow color.
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ble_actionbar_button_backcolor)));
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(upArrow);
		
		
		
		//Recupero SI O NO hay que grabar los cambios efectuados
		this.changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		// The casts expect a Document2 and a BarcodeGS1128 under these keys; a missing
		// "passingBarcodeGS1128" extra gives null and selects the new-field branch below.
		this.document = (Document2)getIntent().getSerializableExtra("passingDocument");
		this.passedField = (BarcodeGS1128) getIntent().getSerializableExtra("passingBarcodeGS1128");
		passingKey = getIntent().getStringExtra("passingKey");
		originKey = getIntent().getStringExtra(getString(R.string.zPassOrigin));
		// gridPassed is only carried along to the next screen by launchWithState.
		gridPassed = getIntent().getBooleanExtra("passGrid", false);
		this.inappPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
		this.subsPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");
		// The license manager is built from the two purchase lists, which launchWithState also
		// forwards untouched.
		purchaseHelper = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);

		
		selectorIntent = new Intent(this, ActivitySelectorOptions.class);
		documentIntent = new Intent(this, ActivityDocumentDesign.class);
		propertiesIntent = new Intent(this, ActivityPropertiesGS1.class);
		Intent returnIntent = null;
		String appName1 = getApplicationInfo().labelRes == 0 ? getApplicationInfo().nonLocalizedLabel.toString() : getString(getApplicationInfo().labelRes);
		// The labels app returns to MainMenuActivity and the posters app to PostersActivityMain;
		// the second if runs after the first, so any other label leaves returnIntent null.
		if(appName1.equals(getString(R.string.app_name_labels))) returnIntent = new Intent(getApplicationContext(), MainMenuActivity.class); else returnIntent = null;
		if(appName1.equals(getString(R.string.app_name_posters)))returnIntent = new Intent(getApplicationContext(), PostersActivityMain.class); 
		mainIntent = returnIntent;
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelsIntent = new Intent(this, LabelSelectorActivity.class);
		returnIntent = null;
		String appName2 = getApplicationInfo().labelRes == 0 ? getApplicationInfo().nonLocalizedLabel.toString() : getString(getApplicationInfo().labelRes);
		// Same choice as for mainIntent, picking between the two About screens.
		if(appName2.equals(getString(R.string.app_name_labels))) returnIntent = new Intent(getApplicationContext(), AboutActivity.class); else returnIntent = null;
		if(appName2.equals(getString(R.string.app_name_posters)))returnIntent = new Intent(getApplicationContext(), PostersActivityAbout.class); 
		aboutIntent = returnIntent;
		new Intent(this, ActivityPrinterOptions.class);
		
		//Captura textos
		fieldNameText = (TextView)findViewById(R.id.afpbg128TXTFieldName);
		rotationText = (TextView)findViewById(R.id.afpbg128BarcodeRotation);
		heightText = (TextView)findViewById(R.id.afpbg128BarcodeHeight);
		posXText = (TextView)findViewById(R.id.afpbg128BarcodePosX);
		posYText = (TextView)findViewById(R.id.afpbg128BarcodePosY);
		visibleText = (TextView)findViewById(R.id.afpbg128BarcodeVisible);
		textVisibleText = (TextView)findViewById(R.id.afpbg128BarcodeTextVisible);
		multiplicityText = (TextView)findViewById(R.id.afpbg128BarcodeMultiplicity);
		resolvedText = (TextView)findViewById(R.id.afpbg128TXTResolvedText);
		
		fieldNameDefaultText = (TextView)findViewById(R.id.afpbg128TXTFieldNameDefault);
		rotationDefaultText = (TextView)findViewById(R.id.afpbg128BarcodeRotationDefault);
		heightDefaultText = (TextView)findViewById(R.id.afpbg128BarcodeHeightDefault);
		posXDefaultText = (TextView)findViewById(R.id.afpbg128BarcodePosXDefault);
		posYDefaultText = (TextView)findViewById(R.id.afpbg128BarcodePosYDefault);
		visibleDefaultText = (TextView)findViewById(R.id.afpbg128BarcodeVisibleDefault);
		textVisibleDefaultText = (TextView)findViewById(R.id.afpbg128BarcodeTextVisibleDefault);
		multiplicityDefaultText = (TextView)findViewById(R.id.afpbg128BarcodeMultiplicityDefault);
		resolvedTextDefaultText = (TextView)findViewById(R.id.afpbg128TXTResolvedTextDefault);
		
		saveButton = (Button)findViewById(R.id.afpbg128BTNSave);
		setUpButton = (Button)findViewById(R.id.afpbg128BTNSetUp);

		//Create the new field object
		field = new BarcodeGS1128(fieldKey, fieldCode
				, fieldNameDefaultText.getText().toString(), null, null, null
				, getResources().getString(R.string.LIST_Values_BarcodeFamilyGS1128)
				, rotationDefaultText.getText().toString()
				, posXDefaultText.getText().toString()
				, posYDefaultText.getText().toString()
				, null, null
				, heightDefaultText.getText().toString()
				, multiplicityDefaultText.getText().toString()
				, textVisibleDefaultText.getText().toString()
				, null
				, visibleDefaultText.getText().toString()
				, "FLOATING", null
				);
		fieldStatus = "FLOATING";
		
		//Setup values
		if (passedField != null) 
		{
			//Record to edit. load data and set text.
			field = passedField;
			// An existing field relabels the button as Save, while a new one shows Add.
			saveButton.setText(getString(R.string.GeneralSave));
			// The incoming zIndex becomes the status, so a field already in the document keeps its
			// non-"FLOATING" value and saveField takes the update path.
			fieldStatus = field.zIndex;
		}
		else
		{
			//New element. Leave default and generate key
			idGenerator = new DateSource(getApplicationContext());
			// The key comes from TextBuilderUtil with the DateSource and the "BARCODE" prefix.
			// Only the name is set here; key and text are filled later by copyFormToField.
			StringBuilder key = new StringBuilder( "BARCODE" );
			generatedKey = TextBuilderUtil.buildString(idGenerator, key);
			fieldKey = generatedKey;
			fieldCode = generatedKey;
			field.name = generatedKey;
			saveButton.setText(getString(R.string.GeneralAdd));
		}
		// Written in both branches, so a new field carries "FLOATING" until saveField runs.
		field.zIndex = fieldStatus;
		
		//Put Values
		//PARAMETROS
		fieldNameDefaultText.setText(field.name);
		// The field's members map to the screen rows under different names: lineWidth to height,
		// height to position X, posY to position Y, showText to text visible and alignment to
		// multiplicity. copyFormToField reads them back
		// with the same mapping, so both places must change together.
		rotationDefaultText.setText(field.rotation);
		// Each numeric value is rounded to two decimals for display. For example, 12.345 times 100
		// is 1234.5, which rounds to 1235 and divided by 100 gives "12.35". An integer string such
		// as "10" shows as "10.0", and a non-numeric string is shown unchanged.
		String helper = field.lineWidth;
		try
		{
			double dh = Double.parseDouble(helper);
			double multiplier = (long) Math.pow(10, 2);
			dh = Math.round(dh * multiplier) / multiplier;
			helper = Double.toString(dh);
		} catch(NumberFormatException n)
		{
			//No procesa
		}
		heightDefaultText.setText(helper);
		// field.height feeds the position X row, with the same two-decimal rounding.
		helper = field.height;
		try
		{
			double dh = Double.parseDouble(helper);
			double multiplier = (long) Math.pow(10, 2);
			dh = Math.round(dh * multiplier) / multiplier;
			helper = Double.toString(dh);
		} catch(NumberFormatException n)
		{
			//No procesa
		}
		posXDefaultText.setText(helper);
		// posY is rounded the same way before it fills the position Y row.
		helper = field.posY;
		try
		{
			double dh = Double.parseDouble(helper);
			double multiplier = (long) Math.pow(10, 2);
			dh = Math.round(dh * multiplier) / multiplier;
			helper = Double.toString(dh);
		} catch(NumberFormatException n)
		{
			//No procesa
		}
		posYDefaultText.setText(helper);
		visibleDefaultText.setText(field.visible);
		textVisibleDefaultText.setText(field.showText);
		multiplicityDefaultText.setText(field.alignment);
		
		//Resolved text
		BarcodeEncoder2 barcodeHelper = new BarcodeEncoder2(field.palette, getApplicationContext(), document);
		resolvedTextDefaultText.setText(barcodeHelper.labelText);
		
		//Billing
		Context mContext = getApplicationContext();
		BillingActivity billing = new BillingActivity(mContext);
		
    	
    	//SETTING ON CLICK VIEWS
    	fieldNameListener = new GS1128FieldNameClickListener(this);
    	multiplicityListener = new GS1128MultiplicityClickListener(this);
    	saveListener = new Gs1128ClickListener(this);
    	textVisibleListener = new Gs1128TextVisibleClickListener(this);
    	rotationListener = new GS1128RotationListener(this);
    	visibleListener = new BarcodeGs1128ClickListener(this);
    	setUpListener = new Gs1128ClickListener2(this);
    	heightListener = new HeightDialogClickListener2(this);
    	posXListener = new PositionXDialogClickListener2(this);
		posYListener = new GS1128PosClickListener(this);
		
		//Setting listeners
		heightText.setOnClickListener(heightListener);
		heightDefaultText.setOnClickListener(heightListener);
		fieldNameText.setOnClickListener(fieldNameListener);
		fieldNameDefaultText.setOnClickListener(fieldNameListener);
		visibleText.setOnClickListener(visibleListener);
		visibleDefaultText.setOnClickListener(visibleListener);
		multiplicityText.setOnClickListener(multiplicityListener);
		multiplicityDefaultText.setOnClickListener(multiplicityListener);
		posXText.setOnClickListener(posXListener);
		posXDefaultText.setOnClickListener(posXListener);
		posYText.setOnClickListener(posYListener);
		posYDefaultText.setOnClickListener(posYListener);
		rotationText.setOnClickListener(rotationListener);
		rotationDefaultText.setOnClickListener(rotationListener);
		textVisibleText.setOnClickListener(textVisibleListener);
		textVisibleDefaultText.setOnClickListener(textVisibleListener);
        // Save is the only control whose listener is not shared with another view.
        saveButton.setOnClickListener(saveListener);
        setUpButton.setOnClickListener(setUpListener);
        resolvedText.setOnClickListener(setUpListener);
        resolvedTextDefaultText.setOnClickListener(setUpListener);

        try
	    {
			Context context = getApplicationContext();
				LegacyConfig configdb = new LegacyConfig(context);
				if(!configdb.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue)))
					configdb.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe));
	    } catch (Exception ex) 
	    {
	    	// Any exception while reading the licensing config is reported through ErrorLogger,
	    	// and onCreate still completes.
	    	ErrorReporter errorLogger = new ErrorReporter(getApplicationContext());
	        //Clase que maneja los errores
	        ErrorLogger.logError (ex, errorLogger, this.getClass().getSimpleName(), EmptyDesignPlaceholder.class.getSimpleName());
	    }
	}
	
	/**
	 * Gives the field a default palette when it has none. Both paths of saveField call this before
	 * storing, so the palette written to the document is never null.
	 */
	public final void ensureTable()
	{
		if (field.palette == null)
		{
			ColorPalette pal = new ColorPalette(getApplicationContext(), null, null, null, null);
			pal.createDefault();
			field.palette = pal;
		}
	}
	
	/**
	 * Replaces the palette with a one-entry table. Only slot 0 of each six-slot array is filled
	 * (code "00", the direct-value description, default fill, zero stroke), and slots 1 to 5 stay
	 * null. It then refreshes the resolved text from the new palette and shows the GS1 warning
	 * toast, so every reset is visible to the user.
	 */
	public final void resetCodeTable()
	{
		String[] codeHelper = new String[6];
		String[] descriptionHelper = new String[6];
		String[] fillColorHelper = new String[6];
		String[] strokeColorHelper = new String[6];
		codeHelper[0] = "00";
		descriptionHelper[0] = getString(R.string.LIST_Values_VariableTypeDirectValue);
		fillColorHelper[0] = getString(R.string.GeneralDefault);
		strokeColorHelper[0] = getString(R.string.GeneralZero);
		ColorPalette pal = new ColorPalette(getApplicationContext(), codeHelper, descriptionHelper, fillColorHelper, strokeColorHelper);
		field.palette = pal;
		BarcodeEncoder2 encoder = new BarcodeEncoder2(pal, getApplicationContext(), document);
		resolvedTextDefaultText.setText(encoder.labelText);
		Toast.makeText(getApplicationContext(), getString(R.string.WARNING_GS1Wrong), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * An existing field is matched in document.gs1s by its text, and each matching entry receives
	 * the form values one member at a time. When no entry matches, the form is not copied and the
	 * document stays as it was; a "FLOATING" field is appended instead.
	 */
	public final void saveField()
	{
		if(!field.zIndex.equals("FLOATING"))
		{
			//EXISTING FIELD
			for (int i = 0; i< document.getGs1Count(); i++)
			{
				if(document.getGs1(i).text.equals(field.text))
				{
					// copyFormToField and ensureTable run inside the loop, once for every entry
					// whose text matches.
					copyFormToField();
					ensureTable();
			    	// Members are assigned onto the stored entry rather than replacing the entry
			    	// in the list.
			    	document.gs1s.get(i).fillColor = field.fillColor;
			    	document.gs1s.get(i).lineWidth = field.lineWidth;
			    	document.gs1s.get(i).rotation = field.rotation;
			    	document.gs1s.get(i).showText = field.showText;
			    	document.gs1s.get(i).name = field.name;
			    	document.gs1s.get(i).text = field.text;
			    	document.gs1s.get(i).visible = field.visible;
			    	document.gs1s.get(i).alignment = field.alignment;
			    	document.gs1s.get(i).height = field.height;
			    	document.gs1s.get(i).posY = field.posY;
			    	document.gs1s.get(i).key = field.key;
			    	document.gs1s.get(i).zIndex = field.zIndex;
			    	document.gs1s.get(i).palette = field.palette;
				}
			}
		}
		else
		{
			// fieldStatus must change before copyFormToField, which copies it into zIndex. The
			// added field is therefore stored as "SAVED", and a later saveField on it takes the
			// update path.
			fieldStatus = "SAVED";
			//NEW FIELD - ADD TO DOCUMENT
			copyFormToField();
			ensureTable();
	    	document.gs1s.add(field);
	    	changesHappened = true;
		}
	}
	
	public final void copyFormToField()
	{
		//Home made selected text
		if(field.text == null)
		{
			// For a new field, generatedKey becomes both key and text; text is what saveField
			// later uses to find the entry in document.gs1s.
			field.key = field.text = generatedKey;
		}
		
		//Table not defined
		if (field.palette == null)
		{
			// Either a missing palette or an empty resolved text triggers resetCodeTable. With a
			// null palette both checks can fire, giving two resets and two toasts if the first
			// reset also leaves the text empty.
			resetCodeTable();
		}
		if (TextViewUtils.textEquals(resolvedTextDefaultText, ""))
		{
			//Table not defined
			resetCodeTable();
		}
		
		// The resolved text is stored in fillColor and the barcode family name in strokeColor;
		// neither comes from an editable row.
		field.fillColor = resolvedTextDefaultText.getText().toString();
		field.lineWidth = heightDefaultText.getText().toString();
    	field.rotation = rotationDefaultText.getText().toString();
    	field.showText = textVisibleDefaultText.getText().toString();
    	field.strokeColor = getResources().getString(R.string.LIST_Values_BarcodeFamilyGS1128);
    	field.name = fieldNameDefaultText.getText().toString();
    	field.visible = visibleDefaultText.getText().toString();
    	field.alignment = multiplicityDefaultText.getText().toString();
    	field.height = posXDefaultText.getText().toString();
    	field.posY = posYDefaultText.getText().toString();
    	// zIndex always follows fieldStatus after this method.
    	field.zIndex = fieldStatus;
	}

	/**
	 * Back never discards the edit: it saves into the document and returns to the document design
	 * screen.
	 */
	@Override
	public void onBackPressed() 
	{
		//Siempre guarda los cambios
		saveAndGoBack();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// The delete entry is added with id 12345 before the right-hand menu is inflated, and
		// onOptionsItemSelected matches that same literal.
		menu.add(0, 12345, 0,getString(R.string.ACTIVITY_AEL_BTNDelete));
	    inflater.inflate(R.menu.action_bar_rightmenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		try
		{
			// A failure while tearing down ads is reported, and super.onDestroy still runs.
			adManager.destroyAds();
		}
		catch(Exception ex)
		{
	    	errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
        // Each navigation item first asks for confirmation. On yes, launchWithState forwards the
        // form values in the field extra without calling saveField, so a new field is not added to
        // the document on these paths.
        switch (item.getItemId()) 
        {
	    	case R.id.mnuMain:
			
	    		//MAIN
				AlertDialog.Builder alertboxMain = new AlertDialog.Builder(this);
		    	
		    	alertboxMain.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxMain.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	launchWithState(mainIntent);
	                }
	            });
		    	
		    	alertboxMain.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertboxMain.show();
			
		    	return true; 
	    	
	    	case R.id.mnuLabel:
			
		    	//LABEL
				AlertDialog.Builder alertboxLabel = new AlertDialog.Builder(this);
		    	
		    	alertboxLabel.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxLabel.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	launchWithState(labelsIntent);
	                }
	            });
		    	
		    	alertboxLabel.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertboxLabel.show();

			
		    	return true;
	
				
	    	case R.id.mnuTools:
			
		    	//TOOLS
				AlertDialog.Builder alertboxTools = new AlertDialog.Builder(this);
		    	
		    	alertboxTools.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxTools.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	launchWithState(toolsIntent);
	                }
	            });
		    	
		    	alertboxTools.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertboxTools.show();

			
		    	return true;

			
				
				
	    	case R.id.mnuAbout:
			
		    	//ABOUT
				AlertDialog.Builder alertboxAbout = new AlertDialog.Builder(this);
		    	
		    	alertboxAbout.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxAbout.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	launchWithState(aboutIntent);
	                }
	            });
		    	
		    	alertboxAbout.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();
		            }
			    	});
		    	alertboxAbout.show();
		    	return true;


	    	case R.id.mnuQuit:
		
		    	//QUIT
				AlertDialog.Builder alertboxQuit = new AlertDialog.Builder(this);
		    	
		    	alertboxQuit.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxQuit.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	// Quit finishes this screen without forwarding the field or the document.
	    		    	finish();
	                }
	            });
		    	
		    	alertboxQuit.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertboxQuit.show();


		    	return true;

	    	case R.id.mnuSettings:
				
		    	//SETUP SCREEN
				AlertDialog.Builder alertboxSetup = new AlertDialog.Builder(this);
		    	
		    	alertboxSetup.setTitle(R.string.WARNING_DocumentQuit);
		    	alertboxSetup.setPositiveButton(R.string.GeneralYES,new DialogInterface.OnClickListener() {
	                // do something when the button is clicked
	                public void onClick(DialogInterface arg0, int arg1) {
	    		    	launchWithState(settingsIntent);
	                }
	            });
		    	
		    	alertboxSetup.setNegativeButton(R.string.GeneralNO,new DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertboxSetup.show();

		    	return true;
				
	    	// Up behaves exactly like Back.
	    	case android.R.id.home:
		    	//UP
		    	saveAndGoBack();
		    	return true;
				
	    	case 12345:
	    		//Opcion de borrar
		    	android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(this);
		    	alertbox.setTitle(R.string.WARNING_FieldDelete);

		    	alertbox.setPositiveButton(R.string.GeneralYES,new android.content.DialogInterface.OnClickListener() {
		    		
		                // do something when the button is clicked
		                public void onClick(DialogInterface arg0, int arg1) {
		                	
			    			// Deletion is handed to FieldEditActivity with the "DELETE" action and
			    			// the field's name as the selected id; its resulting items become the
			    			// document sent back.
			    			FieldEditActivity fieldEdit = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0","0",null, null);
			    			fieldEdit.items = document;
			    			fieldEdit.action = "DELETE";
			    			fieldEdit.selectedId = field.name;
			    			fieldEdit.applyActionToSelected();
			    			
			    			//Retorno esta intent cargado
			    			document = fieldEdit.items;
			    			// This path skips launchWithState, so no ad is shown and the field,
			    			// key and purchase lists are not forwarded; changesHappened is sent as
			    			// true.
			    			documentIntent.putExtra("passingDocument", document);
			    			documentIntent.putExtra("changesHappened", true);
			    			startActivity(documentIntent);
					    	finish();
			    	}
		            
			    		});
		    	
		    	alertbox.setNegativeButton(R.string.GeneralNO,new android.content.DialogInterface.OnClickListener() {
		            // do something when the button is clicked
		            public void onClick(DialogInterface arg0, int arg1) {
		            	arg0.cancel();;
		            }
			    	});
		    	alertbox.show();

		    	return true;
	
	        default:
	            // Ids not handled above fall through to the superclass.
	            return super.onOptionsItemSelected(item);
        }
    }
	
	public final void launchWithState(Intent destinationIntent)
	{
		// Runs first so the field extra carries the current form values; this can trigger
		// resetCodeTable and its toast.
		copyFormToField();
		destinationIntent.putExtra("changesHappened", changesHappened);
		destinationIntent.putExtra("passingContainer", "BARCODES");
		destinationIntent.putExtra("passingBarcodeGS1128", field);
		destinationIntent.putExtra("passingDocument", document);
		destinationIntent.putExtra("passingKey", passingKey);
		destinationIntent.putExtra("passPurchasesInapp", inappPurchases);
		destinationIntent.putExtra("passPurchasesSubs", subsPurchases);
		destinationIntent.putExtra("passGrid", gridPassed);
		// Intent does not override equals, so this is true only for the documentIntent object
		// itself. That target goes through showAdThenStart, while every other target is started
		// directly and this activity finishes.
		if(destinationIntent.equals(documentIntent))
		{
			//Ruta latente entre el ad y llamar a la actividad
			adManager.showAdThenStart(destinationIntent);
		} else
		{
			//Ruta estandar
	    	startActivity(destinationIntent);
	    	finish();
		}
	}
	
	public void saveAndGoBack() {
		
		if (originKey != null)
		{
			originKey.equals("formAddField");
		}
		
		
		//Siempre guarda los cambios
		saveField();
		launchWithState(documentIntent);
	}

    
}

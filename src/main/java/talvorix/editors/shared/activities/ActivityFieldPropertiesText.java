/*
 * Lets the user view and edit the properties of one text element of a document, then writes them
 * back into that document. onCreate reads from the launching Intent the document, the element
 * being edited (or builds a new one when none is passed) and the navigation state. It shows the
 * element's values in the views whose names end in Default, and it wires one listener per property
 * onto both the label view and the value view. Edits stay in those views until saveToDocument
 * pulls them into the element through readViewsIntoText, then either appends the element or
 * overwrites the document entries with the same name. Most navigation goes through launchActivity,
 * which packs the document, the element and the routing keys into the next Intent.
 */
package talvorix.editors.shared.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;

import app.canvas.FieldEditActivity;

import app.model.Document2;
import app.model.LabelElement;

import java.util.ArrayList;

import app.service.ColorPicker;

import app.legacy.LegacyConfig;

import app.barcodes.DateSource;
import app.barcodes.VariableResolver;

import app.listeners.EmptyPlaceholderF2;
import app.listeners.ErrorLogger;
import app.listeners.FieldNameDialogClickListener;
import app.listeners.TextBuilderUtil;
import app.listeners.TextClickListener;
import app.listeners.TextColorClickListener;
import app.listeners.TextColorWatcher;
import app.listeners.TextCopier;
import app.listeners.TextDataSourceListener;
import app.listeners.TextDefaultValueClickListener;
import app.listeners.TextFieldValueClickListener;
import app.listeners.TextFontClickListener;
import app.listeners.TextFontFamilyClickListener;
import app.listeners.TextFontWidthListener;
import app.listeners.TextHeightListener;
import app.listeners.TextMatchUtil;
import app.listeners.TextPositionEditListener;
import app.listeners.TextPositionYListener;
import app.listeners.TextRotationListener;
import app.listeners.TextAutoScaleClickListener;
import app.listeners.TextVisibilityClickListener;
import app.listeners.ColorPickerClickListener2;
import app.listeners.ResourceStringMatcher;
import app.listeners.VoiceSearchClickListener;
import app.listeners.VariableFieldLinkActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.LabelSelectorActivity;
import app.listeners.AboutActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableDateOffsetActivity;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;

/**
 * Most members are public, and the listener objects built in onCreate are each given this activity
 * as an argument.
 */
public class ActivityFieldPropertiesText extends AppCompatActivity {

	/**
	 * Row around the data source key; it gets the key's click listener, so a tap anywhere on the
	 * row opens the same editor as a tap on the key itself.
	 */
	public LinearLayout dataSourceKeyLayout;

	public Button addButton;
	public Button colorButton;
	public ImageButton voiceButton;

	/**
	 * Each property has a label view and a value view, the value view ending in Default. Only the
	 * Default views hold values, and readViewsIntoText reads only those.
	 */
	public TextView fontAutoScale;
	public TextView fontVisible;
	public TextView fontWidth;
	public TextView fontHeight;
	public TextView fieldName;
	public TextView fontType;
	public TextView fontFamily;
	public TextView textRotation;
	public TextView textData;
	public TextView dataSourceKey;
	public TextView dataSource;
	public TextView posX;
	public TextView posY;
	public TextView fontAutoScaleDefault;
	public TextView fontVisibleDefault;
	public TextView fontWidthDefault;
	public TextView fontHeightDefault;
	public TextView fieldNameDefault;
	public TextView fontTypeDefault;
	public TextView fontFamilyDefault;
	public TextView textRotationDefault;
	public TextView textDataDefault;
	public TextView dataSourceKeyDefault;
	public TextView dataSourceDefault;
	public TextView posXDefault;
	public TextView posYDefault;
	public TextView fieldColorText;

	/**
	 * One listener per property, created in onCreate and set on both the label and the value view,
	 * so tapping either one does the same thing.
	 */
	public View.OnClickListener fontAutoScaleClick;
	public View.OnClickListener fontVisibleClick;
	public View.OnClickListener fontWidthClick;
	public View.OnClickListener fontHeightClick;
	public View.OnClickListener fieldNameClick;
	public View.OnClickListener fontTypeClick;
	public View.OnClickListener fontFamilyClick;
	public View.OnClickListener textRotationClick;
	public View.OnClickListener textDataClick;
	public View.OnClickListener dataSourceKeyClick;
	public View.OnClickListener dataSourceClick;
	public View.OnClickListener posXClick;
	public View.OnClickListener posYClick;
	public View.OnClickListener addClick;
	public View.OnClickListener voiceClick;
	public View.OnClickListener fieldColorClick;
	public View.OnClickListener colorClick;
	
	/**
	 * Purchase lists are read from the launching Intent and passed on unchanged with every
	 * launchActivity call; nothing here reads their contents.
	 */
	public ArrayList<String> inappPurchases;
	public ArrayList<String> subsPurchases;

	public ErrorReporter logger;
	/**
	 * Created only for a new element, where it feeds TextBuilderUtil when the generated default
	 * name is built.
	 */
	public DateSource nameGenerator;

	/**
	 * The whole document, received as an extra. saveToDocument changes it in place, and
	 * launchActivity and the delete path send it on.
	 */
	public Document2 document;
	/**
	 * Non-null when an existing element was passed in. It then becomes currentText and the add
	 * button reads Save instead of Add.
	 */
	public LabelElement passedText = null;
	/**
	 * Working element. Edits made in the views reach it only when readViewsIntoText runs.
	 */
	public LabelElement currentText;
	/**
	 * Created at the end of onCreate. launchActivity uses it to reach the design screen, and
	 * onDestroy releases its ads.
	 */
	public app.ads.AdManager actionHandler;

	public String keyList;
	/**
	 * Read from the launching Intent. editValue sets it to textField for the database, field link
	 * and date offset sources, and launchActivity sends it under several origin keys.
	 */
	public String counterOrigin;
	/**
	 * Origin tag carried through unchanged from the launching Intent to each launched screen.
	 */
	public String passingOrigin;
	/**
	 * Routing key. On entry, the value textDataSource makes onCreate open the value editor at
	 * once. editValue overwrites it before it launches a selector screen.
	 */
	public String passingKey;
	/**
	 * Set by editValue from the data source key view, then sent under the database, counter, date
	 * and link key extras.
	 */
	public String variableKey;

	/**
	 * Unsaved-changes flag carried between screens. It is read from the Intent, set true when a
	 * new element is appended, and sent with every launch.
	 */
	public boolean changesHappened = false;
	
	/**
	 * Navigation intents are built once in onCreate and reused. launchActivity adds extras to
	 * these same objects each time it runs.
	 */
	public Intent selectorOptionsIntent;
	public Intent postersIntent;
	public Intent designIntent;
	public Intent toolsIntent;
	public Intent settingsIntent;
	public Intent databaseIntent;
	public Intent counterIntent;
	public Intent fieldLinkIntent;
	public Intent dateOffsetIntent;
	public Intent checkDigitIntent;
	public Intent labelIntent;
	public Intent aboutIntent;
	public Intent speechIntent;
	
	/**
	 * Grid flag read from the launching Intent, default false, and passed on unchanged.
	 */
	public boolean passGrid = false;

	/**
	 * Builds the screen in a fixed order: action bar, Intent extras, navigation intents, view
	 * lookups, the working element, the value views, listener wiring, then ads. The value views
	 * must be filled before the counter font check, the editValue call and the key-view hiding,
	 * because all three read their text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_properties_text);

		logger = new ErrorReporter(getApplicationContext());

		// getSupportActionBar is used without a null check, so the activity's theme must supply an
		// action bar.
		ActionBar asab = getSupportActionBar();
		asab.setDisplayHomeAsUpEnabled(true);
		asab.setDisplayShowCustomEnabled(true);
		asab.setDisplayShowTitleEnabled(false);
		
        // The custom view is inflated without a parent and handed to the action bar. The title and
        // icon lookups that follow find their views through the activity window once it is
        // attached.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        asab.setCustomView(customView);
        
		TextView abTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        abTitle.setText(getString(R.string.ACTIVITY_AFPT_TextDefaultName));
        
        ImageView abIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        // The app's visible name picks the logo. A labelRes of 0 means the label was given as
        // literal text, so nonLocalizedLabel is used instead of a string resource.
        final Context thiscontext = getApplicationContext();
		ApplicationInfo ainfo = thiscontext.getApplicationInfo();
        int stringId = ainfo.labelRes;
        String applicationName;
        
        if (stringId == 0) {
			applicationName = ainfo.nonLocalizedLabel.toString();
		} else {
			applicationName = thiscontext.getString(stringId);
		}
        
        // The labels name gives the labels logo and the posters name gives the posters logo.
        // Through the trailing else, any other name gets the default logo.
        if (applicationName.equals(thiscontext.getString(R.string.app_name_labels)))
        abIcon.setImageResource(R.drawable.labels_logo);
        else
        	
        if (applicationName.equals(thiscontext.getString(R.string.app_name_posters)))
            	abIcon.setImageResource(R.drawable.posters_logo);
            	else
        abIcon.setImageResource(R.drawable.logo_full_rvs);
        
        // Background colour and back-arrow tint come from app colours. MULTIPLY tints the arrow by
        // multiplying its pixels with the colour.
        asab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        
        Drawable asabdIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		asabdIcon.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		
		asab.setHomeAsUpIndicator(asabdIcon);
		
		// The field's current value, false, is the default, so the flag stays false when the extra
		// is absent.
		changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
		// Document and element arrive as Serializable extras. A missing passingText leaves
		// passedText null, and that selects the new-element path below.
		document = (Document2) getIntent().getSerializableExtra("passingDocument");
		passedText = (LabelElement) getIntent().getSerializableExtra("passingText");
		passingKey = (String) getIntent().getSerializableExtra("passingKey");
		passingOrigin = (String) getIntent().getSerializableExtra("passingOrigin");
		counterOrigin = getIntent().getStringExtra("passingCounterOrigin");
		// Unchecked casts. The lists are only passed on, so a wrong type would surface only where
		// a later screen reads them.
		inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		passGrid = getIntent().getBooleanExtra("passGrid", false);
		
		// Targets for the variable-type editors that editValue can open, plus the design screen
		// that exitEditor and the delete action return to.
		selectorOptionsIntent = new Intent(ActivityFieldPropertiesText.this, ActivitySelectorOptions.class);
		designIntent = new Intent(ActivityFieldPropertiesText.this, ActivityDocumentDesign.class);
		checkDigitIntent = new Intent(ActivityFieldPropertiesText.this, VariableCheckDigitActivity.class);
		counterIntent = new Intent(ActivityFieldPropertiesText.this, VariableCounterActivity.class);
		databaseIntent = new Intent(ActivityFieldPropertiesText.this, VariableDatabaseActivity.class);
		fieldLinkIntent = new Intent(ActivityFieldPropertiesText.this, VariableFieldLinkActivity.class);
		dateOffsetIntent = new Intent(ActivityFieldPropertiesText.this, VariableDateOffsetActivity.class);

		// Same name lookup as for the logo. The labels app gets MainMenuActivity as its home
		// screen and the posters app gets PostersActivityMain; with any other name postersIntent
		// stays null.
		ApplicationInfo applici = this.getApplicationContext().getApplicationInfo();
        int stringIdi = applici.labelRes;
        String applIdcatioName;
        
        if (stringIdi == 0) {
        	applIdcatioName = applici.nonLocalizedLabel.toString();
		} else {
			applIdcatioName = this.getApplicationContext().getString(stringIdi);
		}
        
        if (applIdcatioName.equals(this.getApplicationContext().getString(R.string.app_name_labels)))
        	postersIntent = new Intent(this.getApplicationContext(), MainMenuActivity.class);

		if (applIdcatioName.equals(this.getApplicationContext().getString(R.string.app_name_posters)))
			postersIntent = new Intent(this.getApplicationContext(), PostersActivityMain.class);

		toolsIntent = new Intent(ActivityFieldPropertiesText.this, ToolsMenuActivity.class);
		settingsIntent = new Intent(ActivityFieldPropertiesText.this, SettingsSelectorActivity.class);
		labelIntent = new Intent(ActivityFieldPropertiesText.this, LabelSelectorActivity.class);
		
        // The lookup runs a third time to choose the About screen by app name. For any other name
        // aboutIntent likewise stays null.
        ApplicationInfo applicia = this.getApplicationContext().getApplicationInfo();
        int stringIdia = applicia.labelRes;
        String applIdcatioNamea;
        
        if (stringIdia == 0) {
        	applIdcatioNamea = applicia.nonLocalizedLabel.toString();
		} else {
			applIdcatioNamea = this.getApplicationContext().getString(stringIdia);
		}
        
        if (applIdcatioNamea.equals(this.getApplicationContext().getString(R.string.app_name_labels)))
        	aboutIntent = new Intent(this.getApplicationContext(), AboutActivity.class);

		if (applIdcatioNamea.equals(this.getApplicationContext().getString(R.string.app_name_posters)))
			aboutIntent = new Intent(this.getApplicationContext(), PostersActivityAbout.class);
		
		// Speech recognition intent. onActivityResult reads the recognizer's results and accepts
		// only request code 100.
		speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		
		dataSourceKeyLayout = (LinearLayout) findViewById(R.id.afptLYTDataSourceKey);

		fontAutoScale = (TextView) findViewById(R.id.afptTXTFontAutoScale);
		fontVisible = (TextView) findViewById(R.id.afptTXTFontVisible);
		fontWidth = (TextView) findViewById(R.id.afptTXTFontWidth);
		fontHeight = (TextView) findViewById(R.id.afptTXTFontHeight);
		fieldName = (TextView) findViewById(R.id.afptTXTFieldName);
		fontType = (TextView) findViewById(R.id.afptTXTFontType);
		fontFamily = (TextView) findViewById(R.id.afptTXTFontFamily);
		textRotation = (TextView) findViewById(R.id.afptTXTTextRotation);
		textData = (TextView) findViewById(R.id.afptTXTTextData);
		dataSourceKey = (TextView) findViewById(R.id.afptTXTDataSourceKey);
		dataSource = (TextView) findViewById(R.id.afptTXTDataSource);
		posX = (TextView) findViewById(R.id.afptTXTPosX);
		posY = (TextView) findViewById(R.id.afptTXTPosY);
		fontAutoScaleDefault = (TextView) findViewById(R.id.afptTXTFontAutoScaleDefault);
		fontVisibleDefault = (TextView) findViewById(R.id.afptTXTFontVisibleDefault);
		fontWidthDefault = (TextView) findViewById(R.id.afptTXTFontWidthDefault);
		fontHeightDefault = (TextView) findViewById(R.id.afptTXTFontHeightDefault);
		fieldNameDefault = (TextView) findViewById(R.id.afptTXTFieldNameDefault);
		fontTypeDefault = (TextView) findViewById(R.id.afptTXTFontTypeDefault);
		fontFamilyDefault = (TextView) findViewById(R.id.afptTXTFontFamilyDefault);
		textRotationDefault = (TextView) findViewById(R.id.afptTXTTextRotationDefault);
		textDataDefault = (TextView) findViewById(R.id.afptTXTTextDataDefault);
		dataSourceKeyDefault = (TextView) findViewById(R.id.afptTXTDataSourceKeyDefault);
		dataSourceDefault = (TextView) findViewById(R.id.afptTXTDataSourceDefault);
		posXDefault = (TextView) findViewById(R.id.afptTXTPosXDefault);
		posYDefault = (TextView) findViewById(R.id.afptTXTPosYDefault);

		addButton = (Button) findViewById(R.id.afptBTNAdd);
		voiceButton = (ImageButton) findViewById(R.id.afptBTNVoice);
		colorButton = (Button) findViewById(R.id.btnColorManual);
		
		// A default element is built first so currentText is never null. When editing, it is then
		// replaced by the passed element.
		currentText = new LabelElement(getApplicationContext());
		currentText = currentText.createDefault();

		if (passedText != null)
		{
			currentText = passedText;
			addButton.setText(getString(R.string.GeneralSave));
		}
		else
		{
			// New element: the default name string goes through TextBuilderUtil with the
			// DateSource, and that single result becomes name, key and color, so all three start
			// with the same text.
			nameGenerator = new DateSource(getApplicationContext());
			StringBuilder builder = new StringBuilder().append(getString(R.string.ACTIVITY_AFPT_TextDefaultName));
			String hsb = TextBuilderUtil.buildString(nameGenerator, builder);

			currentText.name = hsb;
			currentText.key = hsb;
			currentText.color = hsb;
			// FLOATING marks an element not yet in the document. saveToDocument appends such an
			// element and switches the mark to SAVED.
			currentText.lineStyle = "FLOATING";
			// zIndex is shown in the font family view, so a new element starts with the Android
			// Serif font selected.
			currentText.zIndex = "Android Serif";
			
			addButton.setText(getString(R.string.GeneralAdd));

		}

		// The encoder is used only for the four values shown through encode below.
		// readViewsIntoText stores the view text back as it stands.
		MixedModeEncoder bitEncoder = new MixedModeEncoder(1);

		// The element's fields, positional (each holds the constructor argument of its position),
		// map onto the views in an uneven way: alignment goes to auto scale, color to field name,
		// width to text data, y to data source key, x to data source, rotation and opacity to the
		// x and y position, height to the text rotation, zIndex to the font family, fontFamily to
		// visible, fillColor to font type, strokeColor and fontSize to font height and width, and
		// locked to field color. readViewsIntoText must read them back with exactly this mapping.
		fontAutoScaleDefault.setText(currentText.alignment);
		fontVisibleDefault.setText(currentText.fontFamily);
		fontWidthDefault.setText(bitEncoder.encode(currentText.fontSize));
		fontHeightDefault.setText(bitEncoder.encode(currentText.strokeColor));
		fieldNameDefault.setText(currentText.color);
		fontTypeDefault.setText(currentText.fillColor);
		fontFamilyDefault.setText(currentText.zIndex);
		textRotationDefault.setText(currentText.height);
		textDataDefault.setText(currentText.width);
		dataSourceKeyDefault.setText(currentText.y);
		dataSourceDefault.setText(currentText.x);
		posXDefault.setText(bitEncoder.encode(currentText.rotation));
		posYDefault.setText(bitEncoder.encode(currentText.opacity));
		
		// Resolves what the text will show from the data source, key and stored default, against
		// the document. Its value then replaces the text data view. Because readViewsIntoText
		// copies that view into width, a later save stores the resolved text.
		VariableResolver variableComplexValue = new VariableResolver(getApplicationContext(),document,dataSourceDefault.getText().toString(),dataSourceKeyDefault.getText().toString(),textDataDefault.getText().toString(),null,"0");
		textDataDefault.setText((String) variableComplexValue.value);
		
		// Runs only when the data source is the counter type. The font family view is then
		// compared against a fixed set of names.
		if(dataSourceDefault.getText().toString().equals(getString(R.string.LIST_Values_VariableTypeCounter)))
		{
			Context ctx = getApplicationContext();
			
			String selectedFontType = fontFamilyDefault.getText().toString();
			
			// Counters warn unless a printer font is chosen
			boolean testInteral = ResourceStringMatcher.matchesResource(ctx, R.string.ACTIVITY_AFPT_FontFamiliyDefault, selectedFontType, "Android Sans Serif");
			// The start value comes from ResourceStringMatcher. The two Android fonts then force
			// true and each listed printer font forces false, with later lines overriding earlier
			// ones. Example: Android Monospace gives true and the toast shows; Datamax Font 3
			// gives false and no toast shows. A name on none of the lines keeps the matcher's
			// result.
			testInteral = (selectedFontType.equals("Android Serif"))?true:testInteral;
			testInteral = (selectedFontType.equals("Android Monospace"))?true:testInteral;
			testInteral = (selectedFontType.equals("Zebra Font 0"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Helvetica bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Helvetica bold prop."))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Times Roman Regular"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Times Roman Bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Times Roman Italic"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Presentation Bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Letter Gothic"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Prestige Elite"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Prestige Elite Bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Courier"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Courier Bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC OCR A"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC OCR B"))?false:testInteral;
			testInteral = (selectedFontType.equals("TEC Helvetica Italic"))?false:testInteral;
			testInteral = (selectedFontType.equals("Sato Helvetica B.Prop. Spacing"))?false:testInteral;
			testInteral = (selectedFontType.equals("Sato Helvetica B.Fixed Spacing"))?false:testInteral;
			testInteral = (selectedFontType.equals("Helvetica Roman"))?false:testInteral;
			testInteral = (selectedFontType.equals("Helvetica Bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("Baskerville"))?false:testInteral;
			testInteral = (selectedFontType.equals("Brush Script"))?false:testInteral;
			testInteral = (selectedFontType.equals("Monospace 821"))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss Light"))?false:testInteral;
			testInteral = (selectedFontType.equals("Monospace 821"))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss 721 "))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss 721 bold"))?false:testInteral;
			testInteral = (selectedFontType.equals("Godex True Type Font"))?false:testInteral;
			testInteral = (selectedFontType.equals("0"))?false:testInteral;
			testInteral = (selectedFontType.equals("Argox internal font"))?false:testInteral;
			testInteral = (selectedFontType.equals("Argox reversed font"))?false:testInteral;
			testInteral = (selectedFontType.equals("Monospace 821 BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("Monospace 821 Bold BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("OCR-A BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("OCR-B 10 Pitch BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss 721 BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss 721 Bold BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("Swiss 721 Bold Condensed BT"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 0"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 1"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 2"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 3"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 4"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 5"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 6"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 7"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 8"))?false:testInteral;
			testInteral = (selectedFontType.equals("Datamax Font 9"))?false:testInteral;
			
			if(testInteral == true)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.WARNING_VariableCounterPrinterFont), Toast.LENGTH_LONG).show();
			}
		}
		
		// A caller can ask for the value editor right away by passing textDataSource. This must
		// follow the filling of the value views, because editValue reads dataSourceDefault and
		// textDataDefault.
		if(passingKey != null)
		{
			if(passingKey.equals("textDataSource"))
			{
				editValue();
			}
		}

		// The key view is hidden when its own text equals any of five variable-type names:
		// database, field link, counter, date offset or check digit. Each check stands alone.
		if (dataSourceKeyDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
		{
			dataSourceKeyDefault.setVisibility(View.GONE);
		}
		
		if (dataSourceKeyDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
		{
			dataSourceKeyDefault.setVisibility(View.GONE);
		}
		
		if (dataSourceKeyDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
		{
			dataSourceKeyDefault.setVisibility(View.GONE);
		}
		
		if (dataSourceKeyDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)))
		{
			dataSourceKeyDefault.setVisibility(View.GONE);
		}
		
		if (dataSourceKeyDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
		{
			dataSourceKeyDefault.setVisibility(View.GONE);
		}
		
		fieldColorText = (TextView) findViewById(R.id.TXTFieldColor);
		LinearLayout fieldColorView = (LinearLayout) findViewById(R.id.LYTFieldColor);
	
		ColorPicker mhColor = new ColorPicker(getApplicationContext(),false,0);
		// locked holds the field colour as text in ColorPicker's format. The same text is parsed
		// back into a colour and used to tint the view itself.
		fieldColorText.setText(mhColor.colorToText(currentText.locked));
		
		int particularColor = mhColor.textToColor(fieldColorText.getText().toString());

		fieldColorText.setTextColor(particularColor);
		
		// The watcher is attached after the initial setText, so that first value does not trigger
		// it; only later changes do.
		fieldColorText.addTextChangedListener(new TextColorWatcher(this,this));
		
		fieldColorClick = new ColorPickerClickListener2(this,this);
		colorClick = new TextColorClickListener(this);

		// Each listener receives this activity and is shared by the views wired below.
		fieldNameClick = new FieldNameDialogClickListener(this);
		addClick = new TextClickListener(this);
		voiceClick = new VoiceSearchClickListener(this);
		dataSourceClick = new TextDataSourceListener(this);
		textRotationClick = new TextRotationListener(this);
		fontFamilyClick = new TextFontFamilyClickListener(this);
		fontTypeClick = new TextFontClickListener(this);
		fontVisibleClick = new TextVisibilityClickListener(this);
		fontAutoScaleClick = new TextAutoScaleClickListener(this);
		dataSourceKeyClick = new TextFieldValueClickListener(this);
		textDataClick = new TextDefaultValueClickListener(this);

		fontHeightClick = new TextHeightListener(this);
		fontWidthClick = new TextFontWidthListener(this);
		posXClick = new TextPositionEditListener(this);
		posYClick = new TextPositionYListener(this);

		// Label and value views share one listener per property. The data source key also wires
		// its surrounding row.
		fieldName.setOnClickListener(fieldNameClick);
		fieldNameDefault.setOnClickListener(fieldNameClick);
		dataSource.setOnClickListener(dataSourceClick);
		dataSourceDefault.setOnClickListener(dataSourceClick);
		dataSourceKey.setOnClickListener(dataSourceKeyClick);
		dataSourceKeyLayout.setOnClickListener(dataSourceKeyClick);
		dataSourceKeyDefault.setOnClickListener(dataSourceKeyClick);
		textData.setOnClickListener(textDataClick);
		textDataDefault.setOnClickListener(textDataClick);

		textRotation.setOnClickListener(textRotationClick);
		textRotationDefault.setOnClickListener(textRotationClick);
		fontFamily.setOnClickListener(fontFamilyClick);
		fontFamilyDefault.setOnClickListener(fontFamilyClick);
		fontType.setOnClickListener(fontTypeClick);
		fontTypeDefault.setOnClickListener(fontTypeClick);
		fontHeight.setOnClickListener(fontHeightClick);
		fontHeightDefault.setOnClickListener(fontHeightClick);
		fontWidth.setOnClickListener(fontWidthClick);
		fontWidthDefault.setOnClickListener(fontWidthClick);
		fontVisible.setOnClickListener(fontVisibleClick);
		fontVisibleDefault.setOnClickListener(fontVisibleClick);
		fontAutoScale.setOnClickListener(fontAutoScaleClick);
		fontAutoScaleDefault.setOnClickListener(fontAutoScaleClick);
		posX.setOnClickListener(posXClick);
		posXDefault.setOnClickListener(posXClick);
		posY.setOnClickListener(posYClick);
		posYDefault.setOnClickListener(posYClick);
		addButton.setOnClickListener(addClick);
		voiceButton.setOnClickListener(voiceClick);
		
		fieldColorText.setOnClickListener(fieldColorClick);
		colorButton.setOnClickListener(colorClick);
		
		try
		{
			Context context = getApplicationContext();
			LegacyConfig config = new LegacyConfig(context);
			
			if (!(config.getValue(context.getString(R.string.zConfigDistributorLicensed))).equals(context.getString(R.string.GeneralTrue)))
			{
				if ((config.getValue(context.getString(R.string.zConfigDistributorLicensed))).equals(context.getString(R.string.GeneralMaybe)))
				{
					
				}
			}
			
		}
		catch (Exception theError)
		{
			ErrorLogger.logError(theError, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), EmptyPlaceholderF2.class.getSimpleName());
		}
		
		// The banner goes into the main layout. The AdManager is created last and its ads are
		// scheduled; onDestroy releases them.
		BannerAdView bannerMaster = new BannerAdView(getApplicationContext());
		bannerMaster.showBanner((LinearLayout) findViewById(R.id.lytMain), null);
		
		actionHandler = new AdManager(ActivityFieldPropertiesText.this,getApplicationContext());
		actionHandler.scheduleAds();
	}
	
	/**
	 * Writes the edited values into the document. A FLOATING element is read from the views,
	 * marked SAVED and appended, and changesHappened is set. Any other element is matched by name
	 * against each document text. For every match, the views are read into currentText and each
	 * listed field is copied over. If no name matches, nothing is read or written.
	 * readViewsIntoText does not set name, so the lookup key stays what it was on entry.
	 */
	public final void saveToDocument()
	{
		// A null lineStyle is treated as already saved, so that element takes the update-by-name
		// path instead of being appended.
		if (currentText.lineStyle == null) currentText.lineStyle = "SAVED";
		
		if(!currentText.lineStyle.equals("FLOATING"))
		{
			// The loop continues after a match, so every document text sharing the name gets the
			// same values.
			for (int counter = 0; counter < document.getTextCount(); counter++) 
			{
				if (document.getText(counter).name.equals(currentText.name)) 
				{
					// The views are read only inside a match, so when no name matches, currentText
					// keeps its earlier values.
					readViewsIntoText();
					
					document.getText(counter).alignment = currentText.alignment;
					document.texts.get(counter).alignment = currentText.alignment;
					document.texts.get(counter).color = currentText.color;
					document.texts.get(counter).zIndex = currentText.zIndex;
					document.texts.get(counter).strokeColor = currentText.strokeColor;
					document.texts.get(counter).fillColor = currentText.fillColor;
					document.texts.get(counter).fontSize = currentText.fontSize;
					document.texts.get(counter).name = currentText.name;
					document.texts.get(counter).fontFamily = currentText.fontFamily;
					document.texts.get(counter).rotation = currentText.rotation;
					document.texts.get(counter).opacity = currentText.opacity;
					document.texts.get(counter).key = currentText.key;
					document.texts.get(counter).lineStyle = currentText.lineStyle;
					document.texts.get(counter).width = currentText.width;
					document.texts.get(counter).height = currentText.height;
					document.texts.get(counter).y = currentText.y;
					document.texts.get(counter).x = currentText.x;
					document.texts.get(counter).locked = currentText.locked;
					
				}
			}
		}
		else
		{
			// The views are read before the append so the added element holds the edited values.
			// Marking it SAVED sends a second save down the update-by-name path instead of adding
			// a duplicate.
			readViewsIntoText();
			currentText.lineStyle = "SAVED";
			document.texts.add(currentText);
			changesHappened = true;
		}
	}
	
	/**
	 * Copies the text of each value view into currentText, the inverse of the assignments in
	 * onCreate. Values go in as displayed text, including the encoded ones and the resolved text
	 * data. name, key and lineStyle are left alone.
	 */
	public final void readViewsIntoText()
	{
		currentText.alignment = fontAutoScaleDefault.getText().toString();
		currentText.color = fieldNameDefault.getText().toString();
		currentText.zIndex = fontFamilyDefault.getText().toString();
		currentText.strokeColor = fontHeightDefault.getText().toString();
		currentText.fillColor = fontTypeDefault.getText().toString();
		currentText.fontSize = fontWidthDefault.getText().toString();
		currentText.fontFamily = fontVisibleDefault.getText().toString();
		currentText.rotation = posXDefault.getText().toString();
		currentText.opacity = posYDefault.getText().toString();
		currentText.width = textDataDefault.getText().toString();
		currentText.height = textRotationDefault.getText().toString();
		currentText.y = dataSourceKeyDefault.getText().toString();
		currentText.x = dataSourceDefault.getText().toString();
		currentText.locked = fieldColorText.getText().toString();
	}

	
	/**
	 * Handles only request code 100 with RESULT_OK and a data Intent. The first entry of the
	 * recognizer's result list, its top match, becomes the default text value. Other results go
	 * only to the superclass call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == RESULT_OK && data != null)
		{
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			textDataDefault.setText(result.get(0));
		}
		
	}
	
	/**
	 * Back saves first and then leaves through exitEditor, so the design screen receives the
	 * updated document. The superclass call is skipped, so back does not simply close the screen.
	 */
	@Override
	public void onBackPressed() 
	{
		saveToDocument();
		exitEditor();
	}
	
	/**
	 * The delete item gets the fixed id 12345, which onOptionsItemSelected checks. It is added
	 * before the inflated menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater menuInflater = this.getMenuInflater();

		menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));
		menuInflater.inflate(R.menu.action_bar_rightmenu, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Ad teardown failures are reported through the logger instead of being thrown, so
	 * super.onDestroy always runs.
	 */
	@Override
	public void onDestroy()
	{
		try
		{
			actionHandler.destroyAds();

		}
		catch (Exception theError)
		{
			logger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), theError.getMessage());
		}
		super.onDestroy();
	}
	
	/**
	 * Every item except home asks for confirmation first. Delete removes the element and opens the
	 * design screen. The main, label, tools, about and settings items leave through launchActivity
	 * without saving. Quit only finishes this screen. Home saves and then exits, like back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == 12345)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_FieldDelete);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{

					// Delete goes through FieldEditActivity. It receives the document, the DELETE
					// action and, as the selected id, the element's color value, which is the text
					// shown in the field name view. Its items are then taken back as the new
					// document.
					FieldEditActivity fieldDeleteAction = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
					fieldDeleteAction.items = document;
					fieldDeleteAction.action = "DELETE";
					fieldDeleteAction.selectedId = currentText.color;

					fieldDeleteAction.applyActionToSelected();
					document = fieldDeleteAction.items;
					// The design screen is started directly, skipping launchActivity and its ad,
					// with changesHappened forced to true. finish then removes this screen.
					designIntent.putExtra("passingDocument", document);
					designIntent.putExtra("changesHappened", true);
					
					startActivity(designIntent);

					finish();

				}
			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();

			return true;

		}

		// Leave-document confirmations: Yes goes through launchActivity, which starts the target
		// and finishes this screen. Edits that have not been read into the document are left out.
		if (id == R.id.mnuMain)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					launchActivity(postersIntent);

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}

		if (id == R.id.mnuLabel)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					launchActivity(labelIntent);

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}
		
		if (id == R.id.mnuTools)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					launchActivity(toolsIntent);

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}
		
		if (id == R.id.mnuAbout)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					launchActivity(aboutIntent);

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}
		
		if (id == R.id.mnuSettings)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					launchActivity(settingsIntent);

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}

		// Quit just finishes this screen, without saving or starting another one.
		if (id == R.id.mnuQuit)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);
			alert.setTitle(R.string.WARNING_DocumentQuit);

			alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{

					finish();

				}

			});

			alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			return true;
		}
		
		// The up arrow behaves like back: save, then go to the design screen.
		if (item.getItemId() == android.R.id.home)
		{
			saveToDocument();
			exitEditor();
			
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Opens the editor that matches the data source type shown in dataSourceDefault. Direct value
	 * and input form use an inline text dialog. Date/time and list go to the selector screen with
	 * a passingKey naming the case. Check digit, counter, database, field link and date offset go
	 * to their own screens. Each launch finishes this screen.
	 */
	public final void editValue() 
	{
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)))
		{

			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);

			// The dialog starts from the current text value. OK copies the input into that view
			// unless TextMatchUtil.matches(input, "") holds, in which case the view keeps its
			// value.
			final EditText input = new EditText(ActivityFieldPropertiesText.this);
			input.setText(textDataDefault.getText().toString());

			alert.setTitle(R.string.GeneralDefaultValue);

			input.setInputType(InputType.TYPE_CLASS_TEXT);
			alert.setView(input);

			alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					if (!TextMatchUtil.matches(input, "")) TextCopier.copyText(input, textDataDefault);

				}

			});

			alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
		}
		
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm)))
		{

			// Input form: the dialog starts empty, and its OK result goes into the data source key
			// view, not into the text value.
			AlertDialog.Builder alert = new AlertDialog.Builder(ActivityFieldPropertiesText.this);

			final EditText input = new EditText(ActivityFieldPropertiesText.this);

			alert.setTitle(R.string.LIST_Values_VariableTypeInputForm);

			input.setInputType(InputType.TYPE_CLASS_TEXT);
			alert.setView(input);

			alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					TextCopier.copyText(input, dataSourceKeyDefault);
				}

			});

			alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.cancel();
				}

			});

			alert.show();
			
		}
		
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime)))
		{
			// passingKey tells the selector screen which case to handle. Date/time and list differ
			// only in this key.
			passingKey = "variableDateTime";
			launchActivity(selectorOptionsIntent);
		}
		
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeList)))
		{
			passingKey = "textLists";
			launchActivity(selectorOptionsIntent);
		}
		
		if (dataSourceDefault.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
		{
			passingKey = "textCheckDigit";
			launchActivity(checkDigitIntent);
		}
		
		// Counter sets passingKey, while the other three set counterOrigin. All four pass the key
		// view's text as variableKey.
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
		{
			passingKey = "textField";
			variableKey = dataSourceKeyDefault.getText().toString();
			
			launchActivity(counterIntent);
		}
		
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
		{
			counterOrigin = "textField";
			variableKey = dataSourceKeyDefault.getText().toString();
			
			launchActivity(databaseIntent);
		}
		
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
		{
			counterOrigin = "textField";
			variableKey = dataSourceKeyDefault.getText().toString();
			
			launchActivity(fieldLinkIntent);
		}
		
		if (dataSourceDefault.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)))
		{
			counterOrigin = "textField";
			variableKey = dataSourceKeyDefault.getText().toString();
			
			launchActivity(dateOffsetIntent);
		}
		
	}

	/**
	 * Packs the editing state into the given Intent and leaves. currentText goes as it stands, so
	 * view edits are included only if readViewsIntoText ran before, as it does inside
	 * saveToDocument. The same variableKey and counterOrigin go out under several names so each
	 * target screen finds its own extra.
	 */
	public final void launchActivity(Intent a)
	{
		a.putExtra("changesHappened", changesHappened);
		a.putExtra("passingText", currentText);
		a.putExtra("passingDocument", document);
		a.putExtra("passingCounterOrigin", counterOrigin);
		a.putExtra("passingDatabaseOrigin", counterOrigin);
		a.putExtra("passingDatabaseKey", variableKey);
		a.putExtra("passingCounterKey", variableKey);
		a.putExtra("passingVariableDate", variableKey);
		// Extras are keyed, so this put replaces the counterOrigin value set above, and receivers
		// get textField under this name.
		a.putExtra("passingCounterOrigin", "textField");
		a.putExtra("passingKey", passingKey);
		a.putExtra("passingKeyList", keyList);
		a.putExtra("passingLinkKey", variableKey);
		a.putExtra("passingLinkOrigin", counterOrigin);
		// The check digit key is read fresh from the key view, not from variableKey.
		a.putExtra("passingCDKey", dataSourceKeyDefault.getText().toString());
		a.putExtra("passingCDOrigin", "textField");
		a.putExtra("passingOrigin", passingOrigin);
		a.putExtra("passPurchasesInapp", inappPurchases);
		a.putExtra("passPurchasesSubs", subsPurchases);
		a.putExtra("passGrid",passGrid);
		
		// Intent does not override equals, so this matches only the designIntent object itself.
		// That route shows an ad through the AdManager first; every other target starts at once
		// and this screen finishes.
		if(a.equals(designIntent))
		{
			actionHandler.showAdThenStart(a);
		}
		else
		{
			startActivity(a);
			finish();
		}
	}

	/**
	 * Leaves for the design screen through launchActivity, so the ad route applies and all editing
	 * state is sent along.
	 */
	public void exitEditor()
	{
		if (passingOrigin != null)
		{
			
			if (passingOrigin.equals("formAddField"))
			{
				
			}
		}

		launchActivity(designIntent);
	}

	
	
}

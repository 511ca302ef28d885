/*
 * Lets the user view and edit the properties of one text element (a paragraph) of a Document2 and
 * write them back into that document. onCreate reads the document, the paragraph and routing keys
 * from the launching Intent, shows each paragraph property in a "Default" TextView and attaches
 * click listeners that change those views. copyViewsToParagraph copies the views back into the
 * paragraph, saveToDocument merges the paragraph into the document, and openScreen packs the
 * paragraph, document and routing keys into the next Intent before leaving. Between those steps
 * the views, not the paragraph object, hold the current values, so openScreen and saveToDocument
 * copy them back before using the paragraph.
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

import talvorix.posters.R;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.barcodes.VariableResolver;
import app.canvas.FieldEditActivity;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;
import app.model.Document2;
import app.model.TextElement;
import app.service.ColorPicker;

import java.util.ArrayList;

import app.listeners.VariableFieldLinkActivity;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.AboutActivity;
import app.listeners.MainMenuActivity;
import app.listeners.ParagraphAlignClickListener;
import app.listeners.ParagraphAlignListener;
import app.listeners.ParagraphClickListener;
import app.listeners.ParagraphClickListener2;
import app.listeners.ParagraphColorListener;
import app.listeners.ParagraphColorListener2;
import app.listeners.ParagraphFieldNameClickListener;
import app.listeners.ParagraphFontClickListener;
import app.listeners.ParagraphFontListener;
import app.listeners.ParagraphHeightClickListener;
import app.listeners.ParagraphHeightClickListener2;
import app.listeners.ParagraphPositionClickListener;
import app.listeners.ParagraphPositionYClickListener;
import app.listeners.ParagraphRotationListener;
import app.listeners.ParagraphSeparationClickListener;
import app.listeners.ParagraphSourceClickListener;
import app.listeners.ParagraphTextWatcher;
import app.listeners.ParagraphValueClickListener;
import app.listeners.ParagraphValueClickListener2;
import app.listeners.ParagraphVisibilityListener;
import app.listeners.ParagraphWidthClickListener;
import app.listeners.ResourceStringMatcher;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.TextMatchUtil;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VoiceInputClickListener3;

/**
 * Every field is public, and each listener built in onCreate receives this activity. The "Default"
 * views are the working store for the property values, and paragraph is refreshed from them only
 * when copyViewsToParagraph runs.
 */
public class ActivityFieldPropertiesParagraph extends AppCompatActivity
{
    /**
     * Menu item id for the delete entry added in onCreateOptionsMenu; onOptionsItemSelected tests
     * it before the inflated R.id.mnu ids, so a resource id with this same value would be handled
     * as delete.
     */
    public static final int DELETE_FIELD_MENU_ID = 12345;

    public Button addButton,  colorButton;
    public ImageButton voiceButton;

    public String origin;
    public String keyList, linkKey;
    /**
     * Working copy being edited, either the paragraph received in the Intent or a fresh default
     * one; its property fields lag behind the views until copyViewsToParagraph runs.
     */
    public TextElement paragraph = null;
    public DateSource nameTemplate;
    /**
     * Paragraph received as the passingParagraph extra; null means a new paragraph is being added,
     * which decides the Add or Save button text and the FLOATING marker.
     */
    public TextElement passedParagraph = null;
    public LinearLayout dataSourceKeyLayout, fontVisibleLayout;
    public Document2 document;
    public String originKey;
    public String counterOrigin;
    /**
     * Carried in from the caller and out to the next screen; within this class it turns true only
     * when a floating paragraph is appended in saveToDocument or a field is deleted.
     */
    public boolean changesHappened = false;

    public boolean gridPassed = false;
    public AdManager screenHelper;
    /**
     * Neither purchase list is read here; openScreen only passes them on under the same extra keys
     * they arrived with.
     */
    public ArrayList<String> inappPurchases;
    public ArrayList<String> subsPurchases;

    // Field Properties
    public TextView fontVisibleText,fontWidthText,fontHeightText,fieldNameText,fontTypeText,fontFamilyText,
            textRotationText,textDataText,dataSourceKeyText,dataSourceText,xPosTxt,yPosTxt,paraWidthText,
            paraHeightText,miscText,lineAlignmentText,fontAlignmentText;
    /**
     * The "Default" views hold the editable values: copyViewsToParagraph reads only these and
     * fieldColorText, never the plain label views, which merely share the same click listeners.
     */
    public TextView fontVisibleTextDefault,fontWidthTextDefault,fontHeightTextDefault,fieldNameTextDefault,fontTypeTextDefault,fontFamilyTextDefault,
            textRotationTextDefault,textDataTextDefault,dataSourceKeyTextDefault,dataSourceTextDefault,xPosTxtDefault,yPosTxtDefault,paraWidthTextDefault,
            paraHeightTextDefault,miscTextDefault,lineAlignmentTextDefault,fontAlignmentTextDefault;
    public TextView fieldColorText;
    /**
     * Each target Intent is built once and reused, so every openScreen call puts its extras onto
     * the same object and replaces earlier values under the same keys.
     */
    public Intent mainIntent, toolsIntent, documentIntent, selectorIntent, databaseIntent, fieldLinkIntent;
    public Intent speechIntent;
    public Intent settingsIntent, labelIntent, aboutIntent;
    public View.OnClickListener posXListener, posYListener, dataSourceListener, dataSourceKeyListener,
            voiceListener, addListener, fontTypeListener, fontFamilyListener, fontVisibleListener,
            paraHeightListener, paraWidthListener, fontHeightListener, fontWidthListener, horAlignListener,
            verAlignListener, separationListener, textRotationListener, textDataListener, fieldNameDefaultListener,
            colorManualListener, fieldColorListener;

    public ErrorReporter errorLogger;

    /**
     * Builds the screen in a fixed order: layout and ads, action bar, Intent extras, target
     * Intents, view lookup, the working paragraph, view values, checks that read those values, and
     * finally listeners. The checks read the view text, so they must stay after the views are
     * filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_properties_paragraph);

        BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.lytMain);
        bannerAdView.attachTo(mainLayout, null);

        // The same AdManager instance schedules ads here, is torn down in onDestroy and is used by
        // openScreen to show an ad before the document design screen.
        screenHelper = new AdManager(this, getApplicationContext());
        screenHelper.scheduleAds();

        errorLogger = new ErrorReporter(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(customView);

        // Set the Screen Title and the icon according to the Application Name
        TextView title = (TextView) this.findViewById(R.id.action_bar_txtTitle);
        String titleText = this.getString(R.string.ACTIVITY_AFPPA_DefaultName);

        title.setText(titleText);
        ImageView icon = (ImageView) this.findViewById(R.id.action_bar_imgIcon);

        // VERIFY The APPLICATION NAME
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // When the label has no resource id (labelRes is 0) the plain nonLocalizedLabel is used
        // instead of a string resource; the two blocks below repeat this same lookup.
        String applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        // Chooses the action bar icon by comparing the app name with the labels and posters names;
        // any other name gets the generic logo.
        if (applicationName.equals(this.getString(R.string.app_name_labels)))
        {
            icon.setImageResource(R.drawable.labels_logo);
        }
        else if (applicationName.equals(this.getString(R.string.app_name_posters)))
        {
            icon.setImageResource(R.drawable.posters_logo);
        }
        else
        {
            icon.setImageResource(R.drawable.logo_full_rvs);
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));

        // Set Up the Back Button Image
        Drawable backDrawable = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        backDrawable.setColorFilter(this.getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(backDrawable);
        // The current value of changesHappened, false, is the default when the caller sent no
        // flag; passGrid likewise falls back to false, while the other extras are simply null when
        // absent.
        changesHappened = this.getIntent().getBooleanExtra("changesHappened", changesHappened);
        this.document = (Document2) this.getIntent().getSerializableExtra("passingDocument");
        this.passedParagraph = (TextElement) this.getIntent().getSerializableExtra("passingParagraph");
        this.originKey = (String) this.getIntent().getSerializableExtra("passingKey");
        this.origin = (String) this.getIntent().getSerializableExtra("passingOrigin");
        this.counterOrigin = this.getIntent().getStringExtra("passingCounterOrigin");
        this.gridPassed = this.getIntent().getBooleanExtra("passGrid",false);

        this.inappPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesInapp");
        this.subsPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesSubs");

        // Selector Options
        this.selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        this.documentIntent = new Intent(this, ActivityDocumentDesign.class);
        this.databaseIntent = new Intent(this, VariableDatabaseActivity.class);
        this.fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);

        // VERIFY The APPLICATION NAME
        {
            Context mainTempContext = getApplicationContext();
            ApplicationInfo mainTempApplicationInfo = mainTempContext.getApplicationInfo();
            int mainTempStringId = mainTempApplicationInfo.labelRes;
            String mainApplicationName = mainTempStringId == 0 ? mainTempApplicationInfo.nonLocalizedLabel.toString() : mainTempContext.getString(mainTempStringId);
            Intent mainTempIntent = null;
            if (mainApplicationName.equals(mainTempContext.getString(R.string.app_name_labels)))
            {
                mainTempIntent = new Intent(mainTempContext, MainMenuActivity.class);
            }
            // mainIntent targets PostersActivityMain for the posters app name, MainMenuActivity
            // for the labels app name, and stays null for any other name.
            mainIntent = (mainApplicationName.equals(mainTempContext.getString(R.string.app_name_posters))) ? new Intent(mainTempContext, PostersActivityMain.class) : mainTempIntent;
        } ;

        this.toolsIntent = new Intent(this, ToolsMenuActivity.class);
        this.settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        this.labelIntent = new Intent(this, LabelSelectorActivity.class);

        // VERIFY The APPLICATION NAME
        {
            Context secondTempContext = getApplicationContext();
            ApplicationInfo secondTempApplicationInfo = secondTempContext.getApplicationInfo();
            int secondTempStringId = secondTempApplicationInfo.labelRes;
            String secondApplicationName = secondTempStringId == 0 ? secondTempApplicationInfo.nonLocalizedLabel.toString() : secondTempContext.getString(secondTempStringId);
            Intent secondTempIntent = null;
            if (secondApplicationName.equals(secondTempContext.getString(R.string.app_name_labels)))
            {
                secondTempIntent = new Intent(secondTempContext, AboutActivity.class);
            }
            // aboutIntent follows the same rule as mainIntent: PostersActivityAbout for posters,
            // AboutActivity for labels, otherwise null.
            aboutIntent = (secondApplicationName.equals(secondTempContext.getString(R.string.app_name_posters))) ? new Intent(secondTempContext, PostersActivityAbout.class) : secondTempIntent;
        } ;

        // REQUEST SPEECH RECOGNITION ACTION
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        this.dataSourceKeyLayout = (LinearLayout) this.findViewById(R.id.afppaLYTDataSourceKey);
        this.fontVisibleLayout = (LinearLayout) this.findViewById(R.id.afppaLYTFontVisible);
        this.fontVisibleText = (TextView) this.findViewById(R.id.afppaTXTFontVisible);
        this.fontWidthText = (TextView) this.findViewById(R.id.afppaTXTFontWidth);
        this.fontHeightText = (TextView) this.findViewById(R.id.afppaTXTFontHeight);
        this.fieldNameText = (TextView) this.findViewById(R.id.afppaTXTFieldName);
        this.fontTypeText = (TextView) this.findViewById(R.id.afppaTXTFontType);
        this.fontFamilyText = (TextView) this.findViewById(R.id.afppaTXTFontFamily);
        this.textRotationText = (TextView) this.findViewById(R.id.afppaTXTTextRotation);
        this.textDataText = (TextView) this.findViewById(R.id.afppaTXTTextData);
        this.dataSourceKeyText = (TextView) this.findViewById(R.id.afppaTXTDataSourceKey);
        this.dataSourceText = (TextView) this.findViewById(R.id.afppaTXTDataSource);
        this.xPosTxt = (TextView) this.findViewById(R.id.afppaTXTPosX);
        this.yPosTxt = (TextView) this.findViewById(R.id.afppaTXTPosY);
        this.paraWidthText = (TextView) this.findViewById(R.id.afppaTXTParaWidth);
        this.paraHeightText = (TextView) this.findViewById(R.id.afppaTXTParaHeight);
        this.miscText = (TextView) this.findViewById(R.id.afppaTXTSeparation);
        this.lineAlignmentText = (TextView) this.findViewById(R.id.afppaTXTHorAlligment);
        this.fontAlignmentText = (TextView) this.findViewById(R.id.afppaTXTVerAlligment);

        fontVisibleTextDefault = (TextView) this.findViewById(R.id.afppaTXTFontVisibleDefault);
        fontWidthTextDefault = (TextView) this.findViewById(R.id.afppaTXTFontWidthDefault);
        fontHeightTextDefault = (TextView) this.findViewById(R.id.afppaTXTFontHeightDefault);
        fieldNameTextDefault = (TextView) this.findViewById(R.id.afppaTXTFieldNameDefault);
        fontTypeTextDefault = (TextView) this.findViewById(R.id.afppaTXTFontTypeDefault);
        fontFamilyTextDefault = (TextView) this.findViewById(R.id.afppaTXTFontFamilyDefault);
        textRotationTextDefault = (TextView) this.findViewById(R.id.afppaTXTTextRotationDefault);
        textDataTextDefault = (TextView) this.findViewById(R.id.afppaTXTTextDataDefault);
        dataSourceKeyTextDefault = (TextView) this.findViewById(R.id.afppaTXTDataSourceKeyDefault);
        dataSourceTextDefault = (TextView) this.findViewById(R.id.afppaTXTDataSourceDefault);
        xPosTxtDefault = (TextView) this.findViewById(R.id.afppaTXTPosXDefault);
        yPosTxtDefault = (TextView) this.findViewById(R.id.afppaTXTPosYDefault);
        paraWidthTextDefault = (TextView) this.findViewById(R.id.afppaTXTParaWidthDefault);
        paraHeightTextDefault = (TextView) this.findViewById(R.id.afppaTXTParaHeightDefault);
        miscTextDefault = (TextView) this.findViewById(R.id.afppaTXTSeparationDefault);
        lineAlignmentTextDefault = (TextView) this.findViewById(R.id.afppaTXTHorAlligmentDefault);
        fontAlignmentTextDefault = (TextView) this.findViewById(R.id.afppaTXTVerAlligmentDefault);

        fieldColorText = (TextView) this.findViewById(R.id.TXTFieldColor);

        LinearLayout fieldColorLayout = (LinearLayout) this.findViewById(R.id.LYTFieldColor);
        this.addButton = (Button) this.findViewById(R.id.afppaBTNAdd);
        this.voiceButton = (ImageButton) this.findViewById(R.id.afppaBTNVoice);
        this.colorButton = (Button) this.findViewById(R.id.btnColorManual);

        // Prepare the Origin Paragraph
        this.paragraph = new TextElement(this.getApplicationContext());
        // A default element is always created first; it is replaced by the passed paragraph when
        // there is one, so its default values survive only for a new paragraph.
        this.paragraph = this.paragraph.createDefault();

        if (passedParagraph != null)
        {
            // The received object itself becomes the working copy, so later copyViewsToParagraph
            // calls write into it and it is the object whose name saveToDocument matches.
            this.paragraph = passedParagraph;
            // The button label tells editing (Save) from adding (Add); the same listener is
            // attached in both cases.
            this.addButton.setText(this.getString(R.string.GeneralSave));
        }
        else
        {
            this.nameTemplate = new DateSource(this.getApplicationContext());
            // For a new paragraph one generated string, built from the default name and a
            // DateSource, is used as name, key and color alike, so the value shown in
            // fieldNameTextDefault (which displays color) starts equal to name.
            String field = TextBuilderUtil.buildString(this.nameTemplate, new StringBuilder().append(this.getString(R.string.ACTIVITY_AFPPA_DefaultName)));
            this.paragraph.name = field;
            this.paragraph.key = field;
            this.paragraph.color = field;
            // FLOATING marks a paragraph that is not yet in the document; saveToDocument appends
            // it once and switches the marker to SAVED.
            this.paragraph.lineStyle = "FLOATING";
            this.addButton.setText(this.getString(R.string.GeneralAdd));
        }

        // MixedModeEncoder rounds four of the properties to two decimals for display; because the
        // views are the working store, the rounded text is what copyViewsToParagraph later writes
        // back.
        MixedModeEncoder mixedEncoder = new MixedModeEncoder(1);

        // Each view here is paired with one paragraph field, and copyViewsToParagraph reverses
        // exactly this pairing (fontVisibleTextDefault with fontFamily, dataSourceTextDefault with
        // x, dataSourceKeyTextDefault with y, textDataTextDefault with width, and so on); changing
        // one side without the other moves values between properties.
        this.fontVisibleTextDefault.setText(this.paragraph.fontFamily);
        this.fontWidthTextDefault.setText(mixedEncoder.roundToTwoDecimals(this.paragraph.fontSize));
        this.fontHeightTextDefault.setText(mixedEncoder.roundToTwoDecimals(this.paragraph.strokeColor));
        this.fieldNameTextDefault.setText(this.paragraph.color);
        this.fontTypeTextDefault.setText(this.paragraph.fillColor);
        this.fontFamilyTextDefault.setText(this.paragraph.zIndex);
        this.textRotationTextDefault.setText(this.paragraph.height);
        this.textDataTextDefault.setText(this.paragraph.width);
        this.dataSourceKeyTextDefault.setText(this.paragraph.y);
        this.dataSourceTextDefault.setText(this.paragraph.x);
        this.lineAlignmentTextDefault.setText(this.paragraph.textAlign);
        this.fontAlignmentTextDefault.setText(this.paragraph.fontSize2);
        this.paraHeightTextDefault.setText(this.paragraph.fontName);
        this.paraWidthTextDefault.setText(this.paragraph.text);
        this.miscTextDefault.setText(this.paragraph.fontStyle);
        this.xPosTxtDefault.setText(mixedEncoder.roundToTwoDecimals(this.paragraph.rotation));
        this.yPosTxtDefault.setText(mixedEncoder.roundToTwoDecimals(this.paragraph.opacity));

        // Resolves the text data from the data source type (x), its key (y) and the stored width
        // text against the document; the resolved value replaces the view text, and that shown
        // value is what copyViewsToParagraph saves into width.
        VariableResolver variableResolver = new VariableResolver(getApplicationContext(), this.document, this.dataSourceTextDefault.getText().toString(), this.dataSourceKeyTextDefault.getText().toString(), this.textDataTextDefault.getText().toString(), null, "0");
        this.textDataTextDefault.setText((String) variableResolver.value);

        // For a counter-type data source, warns when the font shown in fontFamilyTextDefault,
        // which was loaded from zIndex, is one of the three Android fonts rather than one of the
        // listed printer fonts.
        if (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
        {
            // CHECK THAT THE SELECTED FONT ARE COMPATIBLE WITH COUNTERS
            boolean notIncluded;
            Context context1 = getApplicationContext();
            String fontType = this.fontFamilyTextDefault.getText().toString();

            boolean b1 = ResourceStringMatcher.matchesResource(context1, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontType, "Android Sans Serif");
            boolean b2 = fontType.equals("Android Serif");
            boolean b3 = fontType.equals("Android Monospace");

            boolean b4 = fontType.equals("Zebra Font 0");
            boolean b5 = fontType.equals("TEC Helvetica bold");
            boolean b6 = fontType.equals("TEC Helvetica bold prop.");
            boolean b7 = fontType.equals("TEC Times Roman Regular");
            boolean b8 = fontType.equals("TEC Times Roman Bold");
            boolean b9 = fontType.equals("TEC Times Roman Italic");
            boolean b10 = fontType.equals("TEC Presentation Bold");
            boolean b11 = fontType.equals("TEC Letter Gothic");
            boolean b12 = fontType.equals("TEC Prestige Elite");
            boolean b13 = fontType.equals("TEC Prestige Elite Bold");
            boolean b14 = fontType.equals("TEC Courier");
            boolean b15 = fontType.equals("TEC Courier Bold");
            boolean b16 = fontType.equals("TEC OCR A");
            boolean b17 = fontType.equals("TEC OCR B");
            boolean b18 = fontType.equals("TEC Helvetica Italic");
            boolean b19 = fontType.equals("Sato Helvetica B.Prop. Spacing");
            boolean b20 = fontType.equals("Sato Helvetica B.Fixed Spacing");
            boolean b21 = fontType.equals("Helvetica Roman");
            boolean b22 = fontType.equals("Helvetica Bold");
            boolean b23 = fontType.equals("Baskerville");
            boolean b24 = fontType.equals("Brush Script");
            boolean b25 = fontType.equals("Monospace 821");
            boolean b26 = fontType.equals("Swiss Light");
            boolean b27 = fontType.equals("Monospace 821");
            boolean b28 = fontType.equals("Swiss 721 ");
            boolean b29 = fontType.equals("Swiss 721 bold");
            // Godex Printer Fonts
            boolean b30 = fontType.equals("Godex True Type Font");
            boolean b31 = fontType.equals("0");

            // Argox Printer Fonts
            boolean b32 = fontType.equals("Argox internal font");
            boolean b33 = fontType.equals("Argox reversed font");

            boolean b34 = fontType.equals("Monospace 821 BT");
            boolean b35 = fontType.equals("Monospace 821 Bold BT");
            boolean b36 = fontType.equals("OCR-A BT");
            boolean b37 = fontType.equals("OCR-B 10 Pitch BT");
            boolean b38 = fontType.equals("Swiss 721 BT");
            boolean b39 = fontType.equals("Swiss 721 Bold BT");
            boolean b40 = fontType.equals("Swiss 721 Bold Condensed BT");

            // Datamax Printer Fonts
            boolean b41 = fontType.equals("Datamax Font 0");
            boolean b42 = fontType.equals("Datamax Font 1");
            boolean b43 = fontType.equals("Datamax Font 2");
            boolean b44 = fontType.equals("Datamax Font 3");
            boolean b45 = fontType.equals("Datamax Font 4");
            boolean b46 = fontType.equals("Datamax Font 5");
            boolean b47 = fontType.equals("Datamax Font 6");
            boolean b48 = fontType.equals("Datamax Font 7");
            boolean b49 = fontType.equals("Datamax Font 8");
            boolean b50 = fontType.equals("Datamax Font 9");

            // notIncluded works out to (b1 or b2 or b3) and none of b4 to b50. Example: "Android
            // Serif" sets b2 and matches no printer name, so the warning toast shows;
            // "Baskerville" sets b23, so notIncluded ends false and nothing is shown.
            notIncluded = b1;
            notIncluded = b2 || notIncluded;
            notIncluded = b3 || notIncluded;
            notIncluded = !b4 && notIncluded;
            notIncluded = !b5 && notIncluded;
            notIncluded = !b6 && notIncluded;
            notIncluded = !b7 && notIncluded;
            notIncluded = !b8 && notIncluded;
            notIncluded = !b9 && notIncluded;
            notIncluded = !b10 && notIncluded;
            notIncluded = !b11 && notIncluded;
            notIncluded = !b12 && notIncluded;
            notIncluded = !b13 && notIncluded;
            notIncluded = !b14 && notIncluded;
            notIncluded = !b15 && notIncluded;
            notIncluded = !b16 && notIncluded;
            notIncluded = !b17 && notIncluded;
            notIncluded = !b18 && notIncluded;
            notIncluded = !b19 && notIncluded;
            notIncluded = !b20 && notIncluded;
            notIncluded = !b21 && notIncluded;
            notIncluded = !b22 && notIncluded;
            notIncluded = !b23 && notIncluded;
            notIncluded = !b24 && notIncluded;
            notIncluded = !b25 && notIncluded;
            notIncluded = !b26 && notIncluded;
            notIncluded = !b27 && notIncluded;
            notIncluded = !b28 && notIncluded;
            notIncluded = !b29 && notIncluded;
            notIncluded = !b30 && notIncluded;
            notIncluded = !b31 && notIncluded;
            notIncluded = !b32 && notIncluded;
            notIncluded = !b33 && notIncluded;
            notIncluded = !b34 && notIncluded;
            notIncluded = !b35 && notIncluded;
            notIncluded = !b36 && notIncluded;
            notIncluded = !b37 && notIncluded;
            notIncluded = !b38 && notIncluded;
            notIncluded = !b39 && notIncluded;
            notIncluded = !b40 && notIncluded;
            notIncluded = !b41 && notIncluded;
            notIncluded = !b42 && notIncluded;
            notIncluded = !b43 && notIncluded;
            notIncluded = !b44 && notIncluded;
            notIncluded = !b45 && notIncluded;
            notIncluded = !b46 && notIncluded;
            notIncluded = !b47 && notIncluded;
            notIncluded = !b48 && notIncluded;
            notIncluded = !b49 && notIncluded;
            notIncluded = !b50 && notIncluded;

            if (notIncluded)
            {
                Toast.makeText(getApplicationContext(), this.getString(R.string.WARNING_VariableCounterPrinterFont), Toast.LENGTH_LONG).show();
            }
        }

        // Opened with passingKey paragraphDataSource, the value editor starts at once; for list,
        // database and field link sources openValueEditor calls openScreen, which starts the next
        // screen and finishes this one while onCreate still runs the lines below.
        if ((this.originKey != null) && (this.originKey.equals("paragraphDataSource")))
        {
            this.openValueEditor();
        }


        // HIDE THE DATA SOURCE KEY FOR THESE FIELD TYPES
        if (
                (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDatabase))) ||
                        (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))) ||
                        (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCounter))) ||
                        (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDateOffset))) ||
                        (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
                )
        {
            // Only the value view is hidden for these types; the key label and its layout stay
            // visible and keep their click listener.
            this.dataSourceKeyTextDefault.setVisibility(View.GONE);
        }

        // SET THE COLOR BOX
        // SET THE FIELD COLOR
        ColorPicker fieldColor = new ColorPicker(this.getApplicationContext(), false, 0);
        // The stored locked value is turned into a colour name for display, and that name back
        // into a colour int for the text colour; copyViewsToParagraph stores the displayed name
        // back into locked.
        this.fieldColorText.setText(fieldColor.getColorName(this.paragraph.locked));
        String fieldColorValue = fieldColorText.getText().toString();
        int colorResult = fieldColor.getColorInt(fieldColorValue);
        fieldColorText.setTextColor(colorResult);
        // The watcher is given this activity as both arguments; it is added after the initial
        // setText, so that first change does not reach it.
        fieldColorText.addTextChangedListener(new ParagraphTextWatcher(this, this));

        this.fieldColorListener = new ParagraphColorListener(this, this);
        this.colorManualListener = new ParagraphColorListener2(this);

        this.fieldNameDefaultListener = new ParagraphFieldNameClickListener(this);
        // fieldNameListener is the same object as fieldNameDefaultListener, only typed as its
        // concrete class, so both views below get one shared instance.
        ParagraphFieldNameClickListener fieldNameListener = (ParagraphFieldNameClickListener) this.fieldNameDefaultListener;
        this.addListener = new ParagraphClickListener2(this);
        this.voiceListener = new VoiceInputClickListener3(this);
        this.dataSourceListener = new ParagraphSourceClickListener(this);
        this.textRotationListener = new ParagraphRotationListener(this);
        this.fontFamilyListener = new ParagraphFontClickListener(this);
        this.fontTypeListener = new ParagraphFontListener(this);
        this.fontVisibleListener = new ParagraphVisibilityListener(this);
        this.horAlignListener = new ParagraphAlignClickListener(this);
        this.verAlignListener = new ParagraphAlignListener(this);
        this.dataSourceKeyListener = new ParagraphValueClickListener2(this);
        this.textDataListener = new ParagraphValueClickListener(this);

        this.fontHeightListener = new ParagraphHeightClickListener(this);
        this.fontWidthListener = new ParagraphClickListener(this);
        this.posXListener = new ParagraphPositionClickListener(this);
        this.posYListener = new ParagraphPositionYClickListener(this);
        this.paraHeightListener = new ParagraphHeightClickListener2(this);
        this.paraWidthListener = new ParagraphWidthClickListener(this);
        this.separationListener = new ParagraphSeparationClickListener(this);

        // Each label view and its value view get the same listener, so tapping either edits the
        // same property; fontVisible and dataSourceKey also listen on their enclosing layouts.
        this.fieldNameText.setOnClickListener(fieldNameListener);
        this.fieldNameTextDefault.setOnClickListener(this.fieldNameDefaultListener);

        this.dataSourceText.setOnClickListener(this.dataSourceListener);
        this.dataSourceTextDefault.setOnClickListener(this.dataSourceListener);
        this.dataSourceKeyText.setOnClickListener(this.dataSourceKeyListener);
        this.dataSourceKeyLayout.setOnClickListener(this.dataSourceKeyListener);
        this.dataSourceKeyTextDefault.setOnClickListener(this.dataSourceKeyListener);
        this.textDataText.setOnClickListener(this.textDataListener);
        this.textDataTextDefault.setOnClickListener(this.textDataListener);
        this.textRotationText.setOnClickListener(this.textRotationListener);
        this.textRotationTextDefault.setOnClickListener(this.textRotationListener);
        this.fontFamilyText.setOnClickListener(this.fontFamilyListener);
        this.fontFamilyTextDefault.setOnClickListener(this.fontFamilyListener);
        this.fontTypeText.setOnClickListener(this.fontTypeListener);
        this.fontTypeTextDefault.setOnClickListener(this.fontTypeListener);
        this.fontHeightText.setOnClickListener(this.fontHeightListener);
        this.fontHeightTextDefault.setOnClickListener(this.fontHeightListener);
        this.fontWidthText.setOnClickListener(this.fontWidthListener);
        this.fontWidthTextDefault.setOnClickListener(this.fontWidthListener);
        this.fontVisibleText.setOnClickListener(this.fontVisibleListener);
        this.fontVisibleLayout.setOnClickListener(this.fontVisibleListener);
        this.xPosTxt.setOnClickListener(this.posXListener);
        this.xPosTxtDefault.setOnClickListener(this.posXListener);
        this.yPosTxt.setOnClickListener(this.posYListener);
        this.yPosTxtDefault.setOnClickListener(this.posYListener);

        this.addButton.setOnClickListener(this.addListener);
        this.voiceButton.setOnClickListener(this.voiceListener);
        this.lineAlignmentText.setOnClickListener(this.horAlignListener);
        this.lineAlignmentTextDefault.setOnClickListener(this.horAlignListener);
        this.fontAlignmentText.setOnClickListener(this.verAlignListener);
        this.fontAlignmentTextDefault.setOnClickListener(this.verAlignListener);
        this.lineAlignmentText.setOnClickListener(this.horAlignListener);
        this.lineAlignmentTextDefault.setOnClickListener(this.horAlignListener);

        this.miscText.setOnClickListener(this.separationListener);
        this.miscTextDefault.setOnClickListener(this.separationListener);
        this.paraHeightText.setOnClickListener(this.paraHeightListener);
        this.paraHeightTextDefault.setOnClickListener(this.paraHeightListener);
        this.paraWidthText.setOnClickListener(this.paraWidthListener);
        this.paraWidthTextDefault.setOnClickListener(this.paraWidthListener);
        this.fieldColorText.setOnClickListener(this.fieldColorListener);
        this.colorButton.setOnClickListener(this.colorManualListener);

        // CHECK THE DISTRIBUTOR LICENSE
        try
        {
            Context configContext = getApplicationContext();
            LegacyConfig globalSettings = new LegacyConfig(configContext);
            if (!globalSettings.getValue(configContext.getString(R.string.zConfigDistributorLicensed)).equals(configContext.getString(R.string.GeneralTrue)))
            {
                globalSettings.getValue(configContext.getString(R.string.zConfigDistributorLicensed)).equals(configContext.getString(R.string.GeneralMaybe));
            }
        }
        catch (Exception e01)
        {
            Context localContext = getApplicationContext();
            // Any exception while reading the configuration is logged with the class name and,
            // through an anonymous class's enclosing method, the name onCreate.
            ErrorLogger.logError(e01, new ErrorReporter(localContext), this.getClass().getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Merges the working paragraph into the document. A FLOATING paragraph is appended to
     * newElements once; any other one is written over every document paragraph whose name equals
     * its name, field by field. If no name matches, nothing is saved and copyViewsToParagraph is
     * not even called.
     */
    public final void saveToDocument()
    {
        // A paragraph with no lineStyle is treated as already saved, so it takes the
        // update-by-name branch and the equals call below is never made on null.
        if (this.paragraph.lineStyle == null)
        {
            this.paragraph.lineStyle = "SAVED";
        }
        if (!(this.paragraph.lineStyle.equals("FLOATING")))
        {
            // Matching uses name, which copyViewsToParagraph never changes; the value edited
            // through fieldNameTextDefault goes to color, so editing it does not break the match.
            for (int i = 0; i < this.document.getParagraphCount(); i++)
            {
                if (this.document.getParagraph(i).name.equals(this.paragraph.name))
                {
                    // Run inside the match so the paragraph holds the current view values; with
                    // duplicate names it runs once per match and yields the same values each time.
                    this.copyViewsToParagraph();
                    // alignment is not set from any view, so this copies whatever value the
                    // working paragraph arrived with.
                    this.document.paragraphs.get(i).alignment = this.paragraph.alignment;
                    this.document.paragraphs.get(i).color = this.paragraph.color;
                    this.document.paragraphs.get(i).zIndex = this.paragraph.zIndex;
                    this.document.paragraphs.get(i).strokeColor = this.paragraph.strokeColor;
                    this.document.paragraphs.get(i).fillColor = this.paragraph.fillColor;
                    this.document.paragraphs.get(i).fontSize = this.paragraph.fontSize;
                    this.document.paragraphs.get(i).name = this.paragraph.name;
                    this.document.paragraphs.get(i).fontFamily = this.paragraph.fontFamily;
                    this.document.paragraphs.get(i).rotation = this.paragraph.rotation;
                    this.document.paragraphs.get(i).opacity = this.paragraph.opacity;
                    this.document.paragraphs.get(i).key = this.paragraph.key;
                    this.document.paragraphs.get(i).lineStyle = this.paragraph.lineStyle;
                    this.document.paragraphs.get(i).width = this.paragraph.width;
                    this.document.paragraphs.get(i).height = this.paragraph.height;
                    this.document.paragraphs.get(i).y = this.paragraph.y;
                    this.document.paragraphs.get(i).x = this.paragraph.x;
                    this.document.paragraphs.get(i).fontName = this.paragraph.fontName;
                    this.document.paragraphs.get(i).text = this.paragraph.text;
                    this.document.paragraphs.get(i).fontStyle = this.paragraph.fontStyle;
                    this.document.paragraphs.get(i).textAlign = this.paragraph.textAlign;
                    this.document.paragraphs.get(i).fontSize2 = this.paragraph.fontSize2;
                    this.document.paragraphs.get(i).locked = this.paragraph.locked;
                }
            }
        }

        // THE PARAGRAPH WAS ADDED AS FLOATING
        else
        {
            // Floating branch: the new paragraph gets the view values, is marked SAVED and
            // appended. The marker makes any later call take the update branch instead of
            // appending a second copy, which matters because onBackPressed saves twice.
            this.copyViewsToParagraph();
            this.paragraph.lineStyle = "SAVED";
            this.document.newElements.add(this.paragraph);
            this.changesHappened = true;
        }
    }

    /**
     * Reverses the view pairing set up in onCreate, reading text as shown, so rounded numbers and
     * the resolved text data are stored as displayed. name and key are never touched here.
     */
    public final void copyViewsToParagraph()
    {
        this.paragraph.color = this.fieldNameTextDefault.getText().toString();
        this.paragraph.zIndex = this.fontFamilyTextDefault.getText().toString();
        this.paragraph.strokeColor = this.fontHeightTextDefault.getText().toString();
        this.paragraph.fillColor = this.fontTypeTextDefault.getText().toString();
        this.paragraph.fontSize = this.fontWidthTextDefault.getText().toString();
        this.paragraph.fontFamily = this.fontVisibleTextDefault.getText().toString();
        this.paragraph.rotation = this.xPosTxtDefault.getText().toString();
        this.paragraph.opacity = this.yPosTxtDefault.getText().toString();
        this.paragraph.width = this.textDataTextDefault.getText().toString();
        this.paragraph.height = this.textRotationTextDefault.getText().toString();
        this.paragraph.y = this.dataSourceKeyTextDefault.getText().toString();
        this.paragraph.x = this.dataSourceTextDefault.getText().toString();
        this.paragraph.fontName = this.paraHeightTextDefault.getText().toString();
        this.paragraph.text = this.paraWidthTextDefault.getText().toString();
        this.paragraph.fontStyle = this.miscTextDefault.getText().toString();
        this.paragraph.textAlign = this.lineAlignmentTextDefault.getText().toString();
        this.paragraph.fontSize2 = this.fontAlignmentTextDefault.getText().toString();
        // locked receives the colour name from fieldColorText, the same form
        // ColorPicker.getColorName produced in onCreate.
        this.paragraph.locked = this.fieldColorText.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a successful result and data is handled; the first
        // recognition alternative in EXTRA_RESULTS replaces the text data value.
        if ((requestCode == 100) && (resultCode == RESULT_OK) && (data != null))
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            TextView textResult = null;
            textResult = this.textDataTextDefault;
            textResult.setText(result.get(0));
        }
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so Back never just closes the screen; it saves and returns to the
        // document design screen. For a new paragraph this first call appends it, and the second
        // one inside saveAndReturn finds lineStyle SAVED and takes the update branch.
        this.saveToDocument();
        saveAndReturn();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();
        // The delete entry is added in group 0 with order 0 before the menu resource is inflated.
        menu.add(0, DELETE_FIELD_MENU_ID, 0, this.getString(R.string.ACTIVITY_AEL_BTNDelete));
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Ad cleanup errors are reported instead of thrown, and super.onDestroy runs in either
            // case.
            this.screenHelper.destroyAds();

        }
        catch (Exception e1)
        {
            this.errorLogger.reportError(this.getClass().getSimpleName(), this.getString(R.string.GeneralQ), e1.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem idItem)
    {
        AlertDialog.Builder alertDialog = null;
        int idValue = idItem.getItemId();

        // Delete is checked first; each other menu id (main, label, tools, about, settings, quit)
        // asks the same quit confirmation before leaving, and every handled id returns true.
        if (idValue == DELETE_FIELD_MENU_ID)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_FieldDelete);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // FieldEditActivity is built here as a plain object: the document is set as
                    // its items, the selected id is paragraph.color, and after the DELETE action
                    // is applied the items are read back as the document.
                    FieldEditActivity editField = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
                    editField.items = document;
                    editField.action = "DELETE";
                    editField.selectedId = paragraph.color;
                    editField.applyActionToSelected();
                    document = editField.items;
                    documentIntent.putExtra("passingDocument", document);
                    documentIntent.putExtra("changesHappened", true);
                    // This path bypasses openScreen: views are not copied back and no ad is shown.
                    // Only the document and a true changesHappened flag are added, on top of any
                    // extras earlier openScreen calls left on the reused Intent.
                    startActivity(documentIntent);
                    finish();
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuMain)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // openScreen copies the views into the paragraph and sends it along, but
                    // saveToDocument is not called, so the document itself is passed as it was.
                    openScreen(mainIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuLabel)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    openScreen(labelIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuTools)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    openScreen(toolsIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuAbout)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    openScreen(aboutIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuSettings)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    openScreen(settingsIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else if (idValue == R.id.mnuQuit)
        {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.WARNING_DocumentQuit);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Quit only finishes this activity, without copying views or saving.
                    finish();
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
        else
        {
            // The Up arrow saves and returns like Back, but on this path saveToDocument runs once.
            if (idValue == android.R.id.home)
            {
                this.saveAndReturn();
                return true;
            }
            return super.onOptionsItemSelected(idItem);
        }
        return true;
    }

    /**
     * Opens the editor that fits the data source type shown in dataSourceTextDefault. The checks
     * are independent ifs, not else-ifs, and the type text matches at most one of them as long as
     * the resource strings differ. Dialog types edit a view in place; list, database and field
     * link types leave this screen through openScreen.
     */
    public final void openValueEditor()
    {
        // CHECK IF THE FIELD TYPE IS DIRECT VALUE
        if (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)))
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText input = new EditText(this);
            // The dialog starts with the current value, and OK copies back only through the check
            // below, so Cancel or a rejected input leaves the value as it was.
            input.setText(this.textDataTextDefault.getText().toString());

            alert.setTitle(R.string.GeneralDefaultValue);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);

            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    if (!TextMatchUtil.matches(input, ""))
                    {
                        TextCopier.copyText(input, textDataTextDefault);
                    }
                }
            });

            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }

        // CHECK IF THE FIELD TYPE IS INPUT FORM VALUE
        if (this.dataSourceTextDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeInputForm)))
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText input = new EditText(this);
            alert.setTitle(R.string.LIST_Values_VariableTypeInputForm);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // The input form value goes into the data source key view (stored as y), not
                    // into the text data view; this dialog starts empty.
                    TextCopier.copyText(input, dataSourceKeyTextDefault);
                }
            });

            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        // IF THE FIELD TYPE IS VALUE FROM A LIST SHOW THE SELECTOR SCREEN
        if (this.dataSourceTextDefault.getText().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeList)))
        {
            // originKey is set before openScreen so the selector receives paragraphLists as
            // passingKey.
            this.originKey = "paragraphLists";
            this.openScreen(this.selectorIntent);
        }
        // Database and field link types both send paragraphField as counterOrigin and the current
        // data source key as linkKey, which openScreen forwards under several extra keys.
        if (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
        {
            this.counterOrigin = "paragraphField";
            this.linkKey = this.dataSourceKeyTextDefault.getText().toString();
            this.openScreen(this.databaseIntent);
        }
        if (this.dataSourceTextDefault.getText().toString().equals(this.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
        {
            this.counterOrigin = "paragraphField";
            this.linkKey = this.dataSourceKeyTextDefault.getText().toString();
            this.openScreen(this.fieldLinkIntent);
        }
    }

    /**
     * Leaves this screen for intent after copying the views into paragraph, so the paragraph
     * travels with its current values; the document is sent as it is, and merging it is left to
     * callers such as saveAndReturn.
     */
    public final void openScreen(Intent intent)
    {
        this.copyViewsToParagraph();
        intent.putExtra("changesHappened", changesHappened);
        intent.putExtra("passingParagraph", this.paragraph);
        intent.putExtra("passingDocument", this.document);
        intent.putExtra("passingCounterOrigin", this.counterOrigin);
        intent.putExtra("passingDatabaseOrigin", this.counterOrigin);
        intent.putExtra("passingDatabaseKey", this.linkKey);
        intent.putExtra("passingCounterKey", this.linkKey);
        intent.putExtra("passingVariableDate", this.linkKey);
        // Putting passingCounterOrigin again replaces the value put above, so receivers get
        // textField under that key; counterOrigin still travels as passingDatabaseOrigin and
        // passingLinkOrigin.
        intent.putExtra("passingCounterOrigin", "textField");
        intent.putExtra("passingKey", this.originKey);
        intent.putExtra("passingKeyList", this.keyList);
        intent.putExtra("passingLinkKey", this.linkKey);
        intent.putExtra("passingLinkOrigin", this.counterOrigin);
        // passingCDKey carries the data source key view text, not linkKey.
        intent.putExtra("passingCDKey", this.dataSourceKeyTextDefault.getText().toString());
        intent.putExtra("passingCDOrigin", "textField");
        intent.putExtra("passingOrigin", this.origin);
        intent.putExtra("passPurchasesInapp", this.inappPurchases);
        intent.putExtra("passPurchasesSubs", this.subsPurchases);
        intent.putExtra("passGrid", this.gridPassed);

        // Intent does not override equals, so this is an identity check: only the documentIntent
        // field instance goes through the ad helper, while other Intents start directly and this
        // activity finishes.
        if (intent.equals(this.documentIntent))
        {
            screenHelper.showAdThenStart(intent);
        }
        else
        {
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Merges the working paragraph into the document, then opens the document design screen
     * through openScreen's ad path.
     */
    public void saveAndReturn()
    {
        if (this.origin != null)
        {
            if (this.origin.equals("formAddField"))
            {
            }
        }

        // saveToDocument must come before openScreen, because openScreen only copies views into
        // the paragraph and puts the document as it stands into the Intent; without the merge the
        // document screen would get the document without these edits.
        this.saveToDocument();
        this.openScreen(this.documentIntent);
    }
}

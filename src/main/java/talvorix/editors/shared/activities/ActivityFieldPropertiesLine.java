/*
 * Lets the user create or edit one line element of a document. onCreate reads the document, an
 * optional existing line and the state to pass along from the launching intent, shows the line's
 * values in the default views and attaches a listener object to each view. The listeners are
 * handed this activity, so they can reach its public fields and views. copyViewsToLine reads the
 * views back into line, saveLine merges line into document, and navigateTo packs line, document
 * and the carried state into an intent for the next screen. Back and the home arrow save and
 * return to the document design screen, while menu items ask for confirmation before deleting the
 * line or leaving without saving.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import talvorix.posters.R;
import app.canvas.FieldEditActivity;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;
import app.model.Document2;
import app.model.StrokeElement;
import app.service.ColorPicker;

import app.listeners.AboutActivity;
import app.listeners.ColorPickerClickListener;
import app.listeners.EmptyPlaceholderThree;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.LineClickListener;
import app.listeners.LineColorClickListener;
import app.listeners.LineLengthClickListener;
import app.listeners.LineNameClickListener;
import app.listeners.LineOrientationClickListener;
import app.listeners.LinePosYClickListener;
import app.listeners.LinePositionClickListener;
import app.listeners.LineTextColorWatcher;
import app.listeners.LineVisibilityClickListener;
import app.listeners.LineWidthClickListener;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.ToolsMenuActivity;

import java.util.ArrayList;

/**
 * Most state is public because the listener classes created in onCreate receive this activity and
 * work on its views, line and document through these fields.
 */
public class ActivityFieldPropertiesLine extends AppCompatActivity {
//these fields are for the main page
    public TextView fieldNameView;
    /**
     * In this class the plain views only get click listeners; the values that copyViewsToLine
     * reads come from the matching Default views below.
     */
    public TextView posXView;
    public TextView posYView;
    public TextView orientationView;
    public TextView widthView;
    public TextView heightView;
    public TextView visibleView;
    public TextView colorText;

    /**
     * Each Default view holds the current text of one property: onCreate fills them from line and
     * copyViewsToLine reads them back, so their text is the editable state of the line.
     */
    public TextView fieldNameDefaultView;
    public TextView posXDefaultView;
    public TextView posYDefaultView;
    public TextView orientationDefaultView;
    public TextView widthDefaultView;
    public TextView heightDefaultView;
    public TextView visibleDefaultView;

    /**
     * addButton reads Save when an existing line was passed in and Add when a new line is being
     * created.
     */
    public Button addButton;
    public Button colorButton;

    /**
     * Read from the passingOrigin extra and forwarded unchanged by navigateTo; goBack tests it,
     * but every value leads to the same save-and-return path.
     */
    public String originName;
    /**
     * Both names are still null when the default line is built in onCreate; they are set, to the
     * generated name, only when no line was passed.
     */
    public String originalName; // when we open an existing one or create a new one
    public String currentName;

    /**
     * Working copy edited by this screen: either the passed line itself, or a new line marked
     * FLOATING until saveLine appends it to document.
     */
    public StrokeElement line; //the line I am dealing with
    /**
     * Null when the screen was opened to create a new line.
     */
    public StrokeElement passedLine; //the line that comes from the previous activity

    /**
     * Deserialized from the passingDocument extra; saveLine and the delete action change this
     * copy, which reaches other screens only through intent extras.
     */
    public Document2 document;
    /**
     * Forwarded by navigateTo; this class never assigns it, so it stays null unless another object
     * sets the public field.
     */
    public String passingKey=null;

    /**
     * Built once in onCreate. navigateTo adds extras to the same Intent object each time it is
     * used.
     */
    public Intent selectorIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent documentIntent;
    public Intent aboutIntent;

    /**
     * Each listener is created in onCreate with a reference to this activity and attached to one
     * or more views.
     */
    public View.OnClickListener colorButtonClick;
    public View.OnClickListener addLineClick;
    public View.OnClickListener fieldNameClick;
    public View.OnClickListener posXClick;
    public View.OnClickListener posYClick;
    public View.OnClickListener orientationClick;
    public View.OnClickListener widthClick;
    public View.OnClickListener heightClick;
    public View.OnClickListener visibleClick;
    public View.OnClickListener colorLayoutClick;

    /**
     * Purchase lists received from the previous screen and forwarded unchanged to the next one.
     */
    public ArrayList<String> subsPurchases;
    public ArrayList<String> inappPurchases;

    public LinearLayout colorLayout;

    /**
     * Grid choice read from the passGrid extra (false when absent) and forwarded by navigateTo.
     */
    public boolean gridFlag=false;

    //comes from document
    public boolean changesHappened=false;



    /**
     * Created only when no line was passed, to generate the new line's name.
     */
    public DateSource nameSource;

    //utilities
    public ErrorReporter errorLogger;
    /**
     * Created in onCreate, used to show an ad before opening the document screen, and released in
     * onDestroy.
     */
    public AdManager navigator;


    /**
     * Order matters: the default views must be found before the default line is built from their
     * text, and the line must be chosen before its values are written back into those views.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the screen
        setContentView(R.layout.activity_field_properties_line);

        //activate the error logger
        errorLogger = new ErrorReporter(getApplicationContext());

        //for advertising
        BannerAdView admanager2 = new BannerAdView(getApplicationContext());
        // The banner is placed inside the lytMain layout of this screen.
        LinearLayout layout = (LinearLayout)findViewById(R.id.lytMain);
        admanager2.showBanner(layout, null);

        //for navigation
        navigator = new AdManager(this, getApplicationContext());
        navigator.initAdsNow();

        //headers and footers
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        //add icon and label to the header
        LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom header is inflated without a parent and handed to the action bar, which then
        // provides the title and icon views looked up next.
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);
        //modify the icon according to the app
        TextView title = findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.ACTIVITY_AFPL_LineDefaultName));
        ImageView icon = (ImageView)findViewById(R.id.action_bar_imgIcon);

        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the application label was given as a literal string, so
        // nonLocalizedLabel is used. The same lookup is repeated below to choose the main and
        // about intents.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        // The generic logo stays when the app name matches neither the labels nor the posters
        // name.
        int r = R.drawable.logo_full_rvs;
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            r = R.drawable.labels_logo;
        } else if (appName.equals(context.getString(R.string.app_name_posters))) {
            r = R.drawable.posters_logo;
        }
        icon.setImageResource(r);

        //for the color of the header
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
        actionBar.setBackgroundDrawable(colorDrawable);
        //for the color of the back arrow
        Drawable upArrow= getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow drawable with the header arrow color.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);




        //get info from the passed fields
        originName = getIntent().getStringExtra("passingOrigin");

        // Falls back to the field's current value, false, when the extra is missing.
        changesHappened=getIntent().getBooleanExtra("changesHappened", changesHappened);

        // Both objects come back as serialized copies; passedLine is null when no passingLine
        // extra was sent.
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        passedLine = (StrokeElement) getIntent().getSerializableExtra("passingLine");
        //did the user want the grid?
        gridFlag=getIntent().getBooleanExtra("passGrid", false);

        //the list of all the purchases already made
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        documentIntent = new Intent(this, ActivityDocumentDesign.class);
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);

        Context application = getApplicationContext();
        String appNameG;
        ApplicationInfo appInfoG = application.getApplicationInfo();
        int stringIdG = appInfoG.labelRes;
        appNameG = stringIdG == 0 ? appInfoG.nonLocalizedLabel.toString() : application.getString(stringIdG);

        // mainIntent is set only when the app label equals one of the two known names; otherwise
        // it stays null.
        Intent i;
        if (appNameG.equals(application.getString(R.string.app_name_labels))) {
            i = new Intent(application, MainMenuActivity.class);
            mainIntent = i;
        }

        if (appNameG.equals(application.getString(R.string.app_name_posters))) {
            i = new Intent(application, PostersActivityMain.class);
            mainIntent = i;
        }

        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        Context applicationAbout = getApplicationContext();
        String appNameA;
        ApplicationInfo appInfoA = applicationAbout.getApplicationInfo();
        int stringIdA = appInfoA.labelRes;
        appNameA = stringIdA == 0 ? appInfoA.nonLocalizedLabel.toString() : applicationAbout.getString(stringIdA);

        // aboutIntent follows the same rule: it stays null when the label matches neither name.
        Intent a;
        if (appNameA.equals(applicationAbout.getString(R.string.app_name_labels))) {
            a = new Intent(applicationAbout, AboutActivity.class);
            aboutIntent = a;
        }

        if (appNameA.equals(applicationAbout.getString(R.string.app_name_posters))) {
            a = new Intent(applicationAbout, PostersActivityAbout.class);
            aboutIntent = a;
        }

        //get the views for the main fields
        fieldNameView = (TextView)findViewById(R.id.afplFieldName);
        posXView = (TextView)findViewById(R.id.afplLinePosX);
        posYView = (TextView)findViewById(R.id.afplLinePosY);
        orientationView = (TextView)findViewById(R.id.afplLineOrientation);
        widthView = (TextView)findViewById(R.id.afplLineWidth);
        heightView = (TextView)findViewById(R.id.afplLineHeight);
        visibleView = (TextView)findViewById(R.id.afplLineVisible);
        //get the views for the defaults
        fieldNameDefaultView = (TextView)findViewById(R.id.afplFieldNameDefault);
        posXDefaultView = (TextView)findViewById(R.id.afplLinePosXDefault);
        posYDefaultView = (TextView)findViewById(R.id.afplLinePosYDefault);
        orientationDefaultView = (TextView)findViewById(R.id.afplLineOrientationDefault);
        widthDefaultView = (TextView)findViewById(R.id.afplLineWidthDefault);
        heightDefaultView = (TextView)findViewById(R.id.afplLineHeightDefault);
        visibleDefaultView = (TextView)findViewById(R.id.afplLineVisibleDefault);
        //the buttons for add and color
        addButton = (Button)findViewById(R.id.afplBTNAdd);
        colorButton = (Button)findViewById(R.id.btnColorManual);


        //get the defaults from the values (floating line)
        line = new StrokeElement(originalName, //name
                currentName,
                fieldNameDefaultView.getText().toString(), //the field name
                posXDefaultView.getText().toString(), //X
                posYDefaultView.getText().toString(), //Y
                orientationDefaultView.getText().toString(), //orientation
                heightDefaultView.getText().toString(), //height
                widthDefaultView.getText().toString(), //width
                "FLOATING",
                visibleDefaultView.getText().toString(),
                getString(R.string.ColorBlack));
        //if the default values come from a pre-configure line
        if (passedLine != null) {
            // The passed line replaces the default one entirely, so its own opacity decides in
            // saveLine whether it is updated in place or appended.
            line = passedLine;
            addButton.setText(getString(R.string.GeneralSave));
        } else { //no line was passed, a new one gets a generated name
            nameSource = new DateSource(getApplicationContext());
            StringBuilder typeName = new StringBuilder();
            typeName.append(getString(R.string.ACTIVITY_AFPL_LineDefaultName));

            // The generated name is written to line.color, which this screen shows and saves as
            // the field name.
            originalName = TextBuilderUtil.buildString(nameSource, typeName);
            currentName = originalName;
            line.color=originalName;
            // FLOATING marks a line not yet in the document; saveLine appends only lines carrying
            // this value.
            line.opacity="FLOATING";
            addButton.setText(getString(R.string.GeneralAdd));
        }

        //the right number of decimals on each number
        MixedModeEncoder mmEncoder = new MixedModeEncoder(1);
        //the values for each one
        fieldNameDefaultView.setText(line.color);
        // Properties map to views as follows: color to the field name view, width to X, height to
        // Y, x to orientation, rotation to width, y to height, zIndex to visible and fontName to
        // the color text. copyViewsToLine writes back with the same mapping, so both places must
        // change together.
        posXDefaultView.setText(mmEncoder.roundToTwoDecimals(line.width));
        posYDefaultView.setText(mmEncoder.roundToTwoDecimals(line.height));
        orientationDefaultView.setText(line.x);
        widthDefaultView.setText(mmEncoder.roundToTwoDecimals(line.rotation));
        heightDefaultView.setText(mmEncoder.roundToTwoDecimals(line.y));
        visibleDefaultView.setText(line.zIndex);
        colorText = (TextView)findViewById(R.id.TXTFieldColor);
        colorLayout = (LinearLayout)findViewById(R.id.LYTFieldColor);

        ColorPicker colorPicker = new ColorPicker(getApplicationContext(), false, 0);
        // fontName stores a color name, and the text color is then derived from the name just
        // shown, so an unknown name still goes through getColorInt.
        colorText.setText(colorPicker.getColorName(line.fontName));
        int colorInt = colorPicker.getColorInt(colorText.getText().toString());
        colorText.setTextColor(colorInt);
        // The watcher is attached after the initial text is set, so filling the view here does not
        // trigger it.
        LineTextColorWatcher textWatcher = new LineTextColorWatcher(this, this);
        colorText.addTextChangedListener(textWatcher);


        //click listeners for changing colors
        colorLayoutClick = new ColorPickerClickListener(this, this);
        colorButtonClick = new LineColorClickListener(this);

        addLineClick = new LineClickListener(this);
        orientationClick = new LineOrientationClickListener(this);
        visibleClick = new LineVisibilityClickListener(this);
        heightClick = new LineLengthClickListener(this);
        widthClick = new LineWidthClickListener(this);
        fieldNameClick = new LineNameClickListener(this);
        posXClick = new LinePositionClickListener(this);
        posYClick = new LinePosYClickListener(this);

        //listeners for events
        (addButton).setOnClickListener(addLineClick);
        // Each property's label view and value view share one listener, so tapping either one
        // opens the same editor.
        fieldNameView.setOnClickListener(fieldNameClick);
        fieldNameDefaultView.setOnClickListener(fieldNameClick);
        heightView.setOnClickListener(heightClick);
        heightDefaultView.setOnClickListener(heightClick);
        orientationView.setOnClickListener(orientationClick);
        orientationDefaultView.setOnClickListener(orientationClick);
        posXView.setOnClickListener(posXClick);
        posXDefaultView.setOnClickListener(posXClick);
        posYView.setOnClickListener(posYClick);
        posYDefaultView.setOnClickListener(posYClick);
        widthView.setOnClickListener(widthClick);
        widthDefaultView.setOnClickListener(widthClick);
        visibleView.setOnClickListener(visibleClick);
        visibleDefaultView.setOnClickListener(visibleClick);

        colorLayout.setOnClickListener(colorLayoutClick);
        colorButton.setOnClickListener(colorButtonClick);

        //distributor licence check, the result is not used
        try {
            Context context2 = getApplicationContext();
            LegacyConfig configWork = new LegacyConfig(context2);
            String stringLicensed = context2.getString(R.string.zConfigDistributorLicensed);
            String isLicensed = configWork.getValue(stringLicensed);

            // If getValue returns null, the equals call throws and the catch below logs it.
            // Because this block is the last step of onCreate, the screen is already fully set up
            // either way.
            if (!isLicensed.equals(context2.getString(R.string.GeneralTrue))) {
                configWork.getValue(stringLicensed).equals(context2.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), EmptyPlaceholderThree.class.getSimpleName());
        }
    }


    /**
     * The hardware back key follows the same path as the home arrow.
     */
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        if (originName == null) {
            //nothing
        } else if (originName.equals("formAddField")) {
            //nothing special to do
        }
        // saveLine runs before navigateTo so the document sent to the design screen already
        // contains the new or updated line.
        saveLine();
        navigateTo(documentIntent);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        // The delete item uses the fixed id 12345, which onOptionsItemSelected matches. It is
        // added before the menu resource is inflated.
        menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        try {
            // Any failure while releasing ads is reported with its message, and super.onDestroy
            // still runs afterwards.
            navigator.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Each menu choice builds a confirmation dialog that is shown at the end; the home arrow and
     * unmatched ids return early without a dialog.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder alertcontrol = null;
        // Handle item selection
        if (item.getItemId() == 12345) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_FieldDelete);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //remove it from the document and go back
                    FieldEditActivity edit = new FieldEditActivity(getApplicationContext(),
                            null,
                            null,
                            null,
                            null,
                            "0", "0",
                            null,
                            null);

                    // FieldEditActivity serves as a helper object here. It receives the document,
                    // action DELETE and the line's field name as selectedId, and the updated items
                    // are read back from it after applyActionToSelected.
                    edit.items = document;
                    edit.action = "DELETE";
                    edit.selectedId = line.color;
                    edit.applyActionToSelected();
                    document = edit.items;
                    // Delete bypasses navigateTo, so it shows no ad and sends no line. It always
                    // marks changesHappened true for the design screen.
                    documentIntent.putExtra("passingDocument", document);
                    documentIntent.putExtra("changesHappened", true);
                    startActivity(documentIntent);
                    finish();
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        //MAIN MENU SELECTION
        } else if (item.getItemId() == R.id.mnuMain) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Leaving through the menu does not call saveLine. navigateTo still copies the
                    // views into line and sends it, but a FLOATING line is not added to the
                    // document that is sent.
                    navigateTo(mainIntent);
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

        } else if (item.getItemId() == R.id.mnuLabel) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //go to label selector page
                    navigateTo(labelIntent);
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        } else if (item.getItemId() == R.id.mnuTools) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigateTo(toolsIntent);
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

        } else if (item.getItemId() == R.id.mnuAbout) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigateTo(aboutIntent);
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

        } else if (item.getItemId() == R.id.mnuSettings) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigateTo(settingsIntent);
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

        } else if (item.getItemId() == R.id.mnuQuit) {
            alertcontrol = new AlertDialog.Builder(this);
            alertcontrol.setTitle(R.string.WARNING_DocumentQuit);
            //add a positive button to the alert box and assign a click listener
            alertcontrol.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Quit only closes this screen; nothing is saved and no other screen is
                    // started.
                    finish();
                }
            });

            alertcontrol.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

        } else if (item.getItemId() == android.R.id.home) {
            // The home arrow saves and returns at once, without a confirmation dialog.
            goBack();
            return true;
        } else {
            // Only branches that built a dialog fall through to the create-and-show step below, so
            // alertcontrol is non-null there.
            return super.onOptionsItemSelected(item);
        }

        // create alert dialog
        AlertDialog alertDialog = alertcontrol.create();
        // show it
        alertDialog.show();

        return true;
    }

    /**
     * Merges line into document. A FLOATING line is appended once; any other line overwrites the
     * matching document entry.
     */
    public final void saveLine() {
        // A line with no opacity is treated as already saved and goes to the update path.
        if (line.opacity==null) {
            line.opacity="SAVED";
        }

        if (!line.opacity.equals("FLOATING")) {
            for (int i = 0; i < document.getLineCount(); i++) {
                // Entries are compared against line.name as it was before copyViewsToLine
                // renames it, and only the first match is updated. If no entry matches, nothing
                // is written and the views are not copied.
                if (document.getLine(i).name.equals(line.name)) {
                    //save before updating data
                    copyViewsToLine();
                    //update data
                    document.lines.get(i).color = line.color;
                    document.lines.get(i).name = line.name;
                    document.lines.get(i).y = line.y;
                    document.lines.get(i).x = line.x;
                    document.lines.get(i).width = line.width;
                    document.lines.get(i).height = line.height;
                    document.lines.get(i).key = line.key;
                    document.lines.get(i).opacity = line.opacity;
                    document.lines.get(i).rotation = line.rotation;
                    document.lines.get(i).zIndex = line.zIndex;
                    document.lines.get(i).fontName = line.fontName;
                    break;
                }
            }
        } else {
            // The views are copied first, so the appended line carries the values currently shown.
            copyViewsToLine();
            // Because the line is now marked SAVED, a later saveLine call on it takes the update
            // path instead of appending it again.
            line.opacity = "SAVED";
            document.lines.add(line);
            // Only this path sets changesHappened; updating an existing line leaves the flag as it
            // was received.
            changesHappened = true;
        }
    }

    /**
     * name, key and color all take the field name text, so after a save these three always hold
     * the same value.
     */
    public final void copyViewsToLine() {
        line.name = fieldNameDefaultView.getText().toString();
        line.key = fieldNameDefaultView.getText().toString();
        line.color = fieldNameDefaultView.getText().toString();
        line.y = heightDefaultView.getText().toString();
        line.rotation = widthDefaultView.getText().toString();
        line.x = orientationDefaultView.getText().toString();
        line.width = posXDefaultView.getText().toString();
        line.height = posYDefaultView.getText().toString();
        line.zIndex = visibleDefaultView.getText().toString();
        // The color is stored as its display name, the same form that onCreate passes to
        // getColorName.
        line.fontName = colorText.getText().toString();
    }

    /**
     * Every outgoing screen receives the same set of extras. The keys match the ones onCreate
     * reads, so returning to this screen restores the same state.
     */
    public final void navigateTo(Intent intent) {
        // Copying first makes the line extra reflect what is currently on screen, even when
        // saveLine was not called.
        copyViewsToLine();
        intent.putExtra("passingOrigin", originName);
        intent.putExtra("changesHappened", changesHappened);
        intent.putExtra("passingLine", line);
        intent.putExtra("passingDocument", document);
        intent.putExtra("passingKey", passingKey);
        intent.putExtra("passPurchasesInapp", inappPurchases);
        intent.putExtra("passPurchasesSubs", subsPurchases);
        intent.putExtra("passGrid", gridFlag);

        // Intent does not override equals, so this is an identity check against the documentIntent
        // field itself.
        if (intent.equals(documentIntent)) {
            // On this path the ad manager starts the document screen, and this activity is not
            // finished here.
            navigator.showAdThenStart(intent);
        } else {
            // Every other destination starts at once and this screen is closed.
            startActivity(intent);
            finish();
        }
    }
}

/*
 * Edits one ellipse element of a document on an Android screen. onCreate reads the document, an
 * optional existing ellipse and some pass-through values from the intent, then shows the ellipse's
 * properties in text views. Taps on those views go to listener objects that get this activity and
 * can reach its public fields. copyViewsToField reads the view texts back into currentField.
 * saveField either appends a new ellipse or updates the stored one found by name. navigateTo then
 * hands the document and state to the next screen, and it is the only path that goes through the
 * ad manager.
 */
package talvorix.editors.shared.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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

import talvorix.posters.R;

import app.model.Document2;
import app.model.LineElement;

import app.legacy.LegacyConfig;

import app.barcodes.DateSource;

import app.ads.AdManager;
import app.ads.BannerAdView;

import app.logging.MixedModeEncoder;
import app.logging.ErrorReporter;

import app.canvas.FieldEditActivity;

import app.service.ColorPicker;

import java.util.ArrayList;

import app.listeners.AboutActivity;
import app.listeners.ColorPickClickListener;
import app.listeners.EllipseClickListener;
import app.listeners.EllipseClickListener2;
import app.listeners.EllipseColorListener;
import app.listeners.EllipseFieldNameListener;
import app.listeners.EllipseLineWidthListener;
import app.listeners.EllipsePosYDialogListener;
import app.listeners.EllipseRadiusClickListener;
import app.listeners.EllipseRotationClickListener;
import app.listeners.EllipseTextWatcher;
import app.listeners.EllipseWidthClickListener;
import app.listeners.EllipseXPositionListener;
import app.listeners.ErrorLogger;
import app.listeners.HeightDialogClickListener3;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.ToolsMenuActivity;

/**
 * Keeps all editor state in public fields, so the listener classes built in onCreate can read and
 * change the views, currentField and document directly.
 */
public class ActivityFieldPropertiesEllipse extends AppCompatActivity {

    /**
     * The document being edited. It arrives as the "passingDocument" extra and is sent on by
     * navigateTo or by the delete dialog.
     */
    public Document2 document;
    /**
     * Comes from the "passingOrigin" extra and is forwarded unchanged by navigateTo.
     */
    public String originName;

    /**
     * These purchase lists are only read from the intent and passed on in navigateTo; this screen
     * does not inspect them.
     */
    public ArrayList<String> inappPurchases;
    public ArrayList<String> subsPurchases;

    /**
     * Nothing here assigns it, so navigateTo forwards the null it starts with as "passingKey".
     */
    public String passingKey = null;

    /**
     * The ellipse being edited. onCreate fills the views from it and copyViewsToField writes the
     * views back into it.
     */
    public LineElement currentField;
    /**
     * Null when the screen opens to create a new ellipse; otherwise it is the element chosen for
     * editing.
     */
    public LineElement passedEllipse;
    /**
     * Created only in the new-ellipse branch of onCreate, where it feeds the generated name.
     */
    public DateSource idGenerator;

    public Button manualColorButton;

    /**
     * Starts from the intent's "changesHappened" value. saveField sets it to true when it appends
     * a new ellipse, and navigateTo forwards it.
     */
    public boolean changesHappened = false;
    public boolean gridEnabled = false;

    public ErrorReporter errorLogger;

    /**
     * Still null when onCreate builds currentField. Only the new-ellipse branch assigns fieldId
     * and fieldKey, afterwards.
     */
    public String fieldId;
    public String fieldKey;

    public Button addButton;
    public LinearLayout colorLayout;

    /**
     * navigateTo compares its target with this exact instance to decide whether to start the next
     * screen directly or through the ad manager.
     */
    public Intent documentIntent;
    public Intent selectorOptionsIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelsIntent;
    public Intent aboutIntent;

    public AdManager adManager;

    /**
     * The label and the value view of a property share one listener, so a tap on either opens the
     * same editor.
     */
    public View.OnClickListener manualColorClickListener;
    public View.OnClickListener colorClickListener;
    public View.OnClickListener saveClickListener;
    public View.OnClickListener orientationClickListener;
    public View.OnClickListener visibilityClickListener;
    public View.OnClickListener heightClickListener;
    public View.OnClickListener widthClickListener;
    public View.OnClickListener ratiusClickListener;
    public View.OnClickListener lineWidthClickListener;
    public View.OnClickListener fieldNameClickListener;
    public View.OnClickListener posXClickListener;
    public View.OnClickListener posYClickListener;

    /**
     * Shows the color's text and is tinted with that color. copyViewsToField reads its text into
     * fontSize.
     */
    public TextView colorDefaultView;
    /**
     * These views are the row labels. The matching ...DefaultView fields below hold the values
     * that copyViewsToField reads.
     */
    public TextView visibilityView;
    public TextView fieldNameView;
    public TextView orientationView;
    public TextView posXView;
    public TextView posYView;
    public TextView widthView;
    public TextView heightView;
    public TextView ratiusView;
    public TextView lineWidthView;

    public TextView visibilityDefaultView;
    public TextView fieldNameDefaultView;
    public TextView orientationDefaultView;
    public TextView posXDefaultView;
    public TextView posYDefaultView;
    public TextView widthDefaultView;
    public TextView heightDefaultView;
    public TextView ratiusDefaultView;
    public TextView lineWidthDefaultView;

    /**
     * Treated like the action bar's up arrow: the ellipse is saved into the document before
     * returning to the designer.
     */
    @Override
    public void onBackPressed() {
        if (originName != null) {
            if (originName.equals("formAddField")) {

            }
        }
        // Must come before navigateTo, so the document sent on already holds the edits.
        saveField();
        navigateTo(documentIntent);
    }

    /**
     * The order matters. The views must be found before currentField is built from their texts,
     * and they must then be refilled from currentField before the listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_field_properties_ellipse);

        // Puts a banner into the lytMain layout. The AdManager created next is the one navigateTo
        // and onDestroy use.
        BannerAdView adViewer = new BannerAdView(getApplicationContext());
        LinearLayout layoutAds = (LinearLayout)findViewById(R.id.lytMain);
        adViewer.showBanner(layoutAds, null);

        adManager = new AdManager(this, getApplicationContext());
        adManager.scheduleAds();

        errorLogger = new ErrorReporter(getApplicationContext());

        // action bar with a custom title view
        ActionBar actionBar = getSupportActionBar();
        // Hides the standard title and shows the custom title view with a tinted up arrow. The
        // arrow is handled as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(mCustomView);

        // Found through the activity's findViewById because the custom view was just set on the
        // action bar.
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_txtTitle);
        mTitleTextView.setText(getString(R.string.ACTIVITY_AFPE_EllipseDefaultName));

        ImageView appIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);
        Context appContext = getApplicationContext();
        int appNameId = appContext.getApplicationInfo().labelRes;
        // A labelRes of 0 means the app label is a plain string in nonLocalizedLabel rather than a
        // string resource.
        String appName = appNameId==0 ? appContext.getApplicationInfo().nonLocalizedLabel.toString() : appContext.getString(appNameId);
        // Picks the logo by comparing the app name with the labels and posters app names; any
        // other name gets the full logo.
        appIcon.setImageResource(appName.equals(appContext.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (appName.equals(appContext.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs) );

        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.ble_actionbar_button_backcolor)));

        Drawable indicator = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY blends the arrow with the configured arrow color, which tints the back icon.
        indicator.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(indicator);

        // The current value, false, is the default when the extra is absent.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        passedEllipse = (LineElement) getIntent().getSerializableExtra("passingEllipse");
        originName = getIntent().getStringExtra("passingOrigin");
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        gridEnabled = getIntent().getBooleanExtra("passGrid", false);

        Intent documentIntent = new Intent(this, ActivityDocumentDesign.class);
        // The delete dialog and navigateTo both use this field instance.
        this.documentIntent = new Intent(ActivityFieldPropertiesEllipse.this, ActivityDocumentDesign.class);
        selectorOptionsIntent = new Intent(this, ActivitySelectorOptions.class);

        appContext = getApplicationContext();
        appNameId = appContext.getApplicationInfo().labelRes;
        appName = appNameId==0 ? appContext.getApplicationInfo().nonLocalizedLabel.toString() : appContext.getString(appNameId);
        // Selects the main screen by app name. The labels app gets MainMenuActivity, the posters
        // app gets PostersActivityMain, and any other name leaves it null.
        Intent mainIntent = !appName.equals(appContext.getString(R.string.app_name_labels)) ? null : new Intent(appContext, MainMenuActivity.class);
        mainIntent = !appName.equals(appContext.getString(R.string.app_name_posters)) ? mainIntent : new Intent(appContext, PostersActivityMain.class);
        this.mainIntent = mainIntent;
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(this, LabelSelectorActivity.class);
        appContext = getApplicationContext();
        appNameId = appContext.getApplicationInfo().labelRes;
        appName = appNameId==0 ? appContext.getApplicationInfo().nonLocalizedLabel.toString() : appContext.getString(appNameId);
        // Uses the same app-name test as mainIntent to choose the About screen.
        Intent aboutIntent = !appName.equals(appContext.getString(R.string.app_name_labels)) ? null : new Intent(appContext, AboutActivity.class);
        aboutIntent = !appName.equals(appContext.getString(R.string.app_name_posters)) ? aboutIntent : new Intent(appContext, PostersActivityAbout.class);
        this.aboutIntent = aboutIntent;

        fieldNameView = (TextView) findViewById(R.id.afpeFieldName);
        posXView = (TextView) findViewById(R.id.afpeEllipsePosX);
        posYView = (TextView) findViewById(R.id.afpeEllipsePosY);
        orientationView = (TextView) findViewById(R.id.afpeEllipseOrientation);
        widthView = (TextView) findViewById(R.id.afpeEllipseWidth);
        heightView = (TextView) findViewById(R.id.afpeEllipseHeight);
        ratiusView = (TextView) findViewById(R.id.afpeEllipseRatius);
        lineWidthView = (TextView) findViewById(R.id.afpeEllipseLineWidth);
        visibilityView = (TextView) findViewById(R.id.afpeEllipseVisibility);

        fieldNameDefaultView = (TextView) findViewById(R.id.afpeFieldNameDefault);
        posXDefaultView = (TextView) findViewById(R.id.afpeEllipsePosXDefault);
        posYDefaultView = (TextView) findViewById(R.id.afpeEllipsePosYDefault);
        orientationDefaultView = (TextView) findViewById(R.id.afpeEllipseOrientationDefault);
        widthDefaultView = (TextView) findViewById(R.id.afpeEllipseWidthDefault);
        heightDefaultView = (TextView) findViewById(R.id.afpeEllipseHeightDefault);
        ratiusDefaultView = (TextView) findViewById(R.id.afpeEllipseRatiusDefault);
        lineWidthDefaultView = (TextView) findViewById(R.id.afpeEllipseLineWidthDefault);
        visibilityDefaultView = (TextView) findViewById(R.id.afpeEllipseVisibilityDefault);
        colorDefaultView = (TextView) findViewById(R.id.afpeEllipseColorDefault);

        colorLayout = (LinearLayout) findViewById(R.id.afpeLYTColor);

        addButton = (Button) findViewById(R.id.afpeBTNAdd);
        manualColorButton = (Button) findViewById(R.id.btnColorManual);

        // Builds a fallback element from the layout's default texts, with "FLOATING" and black
        // color. It is used as is for a new ellipse and replaced by passedEllipse when editing.
        currentField = new LineElement(fieldId, fieldKey,
                fieldNameDefaultView.getText().toString(),
                posXDefaultView.getText().toString(),
                posYDefaultView.getText().toString(),
                orientationDefaultView.getText().toString(),
                heightDefaultView.getText().toString(),
                widthDefaultView.getText().toString(),
                ratiusDefaultView.getText().toString(),
                lineWidthDefaultView.getText().toString(),
                "FLOATING",
                visibilityDefaultView.getText().toString(),
                getString(R.string.ColorBlack));


        // For a new ellipse, a generated name built from DateSource and the default ellipse name
        // is put into color. onCreate shows color as the field name. "FLOATING" makes saveField
        // append this element instead of searching for it.
        if (passedEllipse == null) {
            idGenerator = new DateSource(getApplicationContext());
            fieldId = TextBuilderUtil.buildString(idGenerator, new StringBuilder().append( getString(R.string.ACTIVITY_AFPE_EllipseDefaultName) ) );
            fieldKey = fieldId;
            currentField.color = fieldId;
            currentField.lockState = "FLOATING";
            addButton.setText(getString(R.string.GeneralAdd));
        } else {
            // An edited ellipse keeps its stored lockState, so saveField looks it up by name
            // instead of adding it again.
            currentField = passedEllipse;
            addButton.setText(getString(R.string.GeneralSave));
        }

        MixedModeEncoder encoder = new MixedModeEncoder(1);
        // color holds the field's name here, left and top the position, opacity the radius,
        // zIndex the line width, fontName the visibility and fontSize the color.
        // copyViewsToField reads them back the same way.
        fieldNameDefaultView.setText(currentField.color);
        // Position and size are passed through roundToTwoDecimals. Rotation, radius, line width
        // and visibility are shown as stored.
        posXDefaultView.setText(encoder.roundToTwoDecimals(currentField.left));
        posYDefaultView.setText(encoder.roundToTwoDecimals(currentField.top));
        orientationDefaultView.setText(currentField.rotation);
        widthDefaultView.setText(encoder.roundToTwoDecimals(currentField.width));
        heightDefaultView.setText(encoder.roundToTwoDecimals(currentField.height));
        ratiusDefaultView.setText(currentField.opacity);
        lineWidthDefaultView.setText(currentField.zIndex);
        visibilityDefaultView.setText(currentField.fontName);

        ColorPicker colorPicker = new ColorPicker(getApplicationContext(), false, 0);
        // The stored fontSize is turned into the color's text, and that text is turned into a
        // color int that tints the label itself.
        colorDefaultView.setText(colorPicker.getColorText(currentField.fontSize));
        int theColor = colorPicker.toColorInt(colorDefaultView.getText().toString());
        colorDefaultView.setTextColor(theColor);
        // Attached after setText, so filling the initial color does not trigger the watcher.
        colorDefaultView.addTextChangedListener(new EllipseTextWatcher(this, this));

        colorClickListener = new ColorPickClickListener(this, this);
        manualColorClickListener = new EllipseColorListener(this);
        saveClickListener = new EllipseClickListener(this);

        orientationClickListener = new EllipseRotationClickListener(this);
        visibilityClickListener = new EllipseClickListener2(this);
        widthClickListener = new EllipseWidthClickListener(this);
        heightClickListener = new HeightDialogClickListener3(this);
        ratiusClickListener = new EllipseRadiusClickListener(this);
        lineWidthClickListener = new EllipseLineWidthListener(this);
        fieldNameClickListener = new EllipseFieldNameListener(this);
        posXClickListener = new EllipseXPositionListener(this);
        posYClickListener = new EllipsePosYDialogListener(this);

        // One button serves both cases. Its text reads Add or Save, but the same listener handles
        // both.
        addButton.setOnClickListener(saveClickListener);
        fieldNameView.setOnClickListener(fieldNameClickListener);
        fieldNameDefaultView.setOnClickListener(fieldNameClickListener);
        heightView.setOnClickListener(heightClickListener);
        heightDefaultView.setOnClickListener(heightClickListener);
        orientationView.setOnClickListener(orientationClickListener);
        orientationDefaultView.setOnClickListener(orientationClickListener);
        posXView.setOnClickListener(posXClickListener);
        posXDefaultView.setOnClickListener(posXClickListener);
        posYView.setOnClickListener(posYClickListener);
        posYDefaultView.setOnClickListener(posYClickListener);
        widthView.setOnClickListener(widthClickListener);
        widthDefaultView.setOnClickListener(widthClickListener);
        ratiusView.setOnClickListener(ratiusClickListener);
        ratiusDefaultView.setOnClickListener(ratiusClickListener);
        lineWidthView.setOnClickListener(lineWidthClickListener);
        lineWidthDefaultView.setOnClickListener(lineWidthClickListener);
        visibilityView.setOnClickListener(visibilityClickListener);
        visibilityDefaultView.setOnClickListener(visibilityClickListener);
        // Tapping the color row opens the picker, while the separate button opens the manual color
        // entry.
        colorLayout.setOnClickListener(colorClickListener);
        manualColorButton.setOnClickListener(manualColorClickListener);

        // Any exception in this block is caught and logged with the class and method name, so the
        // screen still finishes opening.
        try {
            LegacyConfig config = new LegacyConfig(this.getApplicationContext());

            if (config.getValue(this.getApplicationContext().getString(R.string.zConfigDistributorLicensed)).equals(this.getApplicationContext().getString(R.string.GeneralTrue))) {

            } else {
                if (config.getValue(this.getApplicationContext().getString(R.string.zConfigDistributorLicensed)).equals(this.getApplicationContext().getString(R.string.GeneralMaybe))) {

                }
            }

        } catch (Exception ex) {
            // the anonymous class yields the name of the enclosing method
            ErrorLogger.logError(ex, new ErrorReporter(this.getApplicationContext()), this.getClass().getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every navigation entry asks for confirmation first. Only the up arrow saves into the
        // document before it leaves.
        switch (item.getItemId()) {

            // Matches the id of the delete item added in onCreateOptionsMenu.
            case 12345:
                AlertDialog.Builder deletePageDialog = new AlertDialog.Builder(this);
                deletePageDialog.setTitle(R.string.WARNING_FieldDelete);
                deletePageDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // copyViewsToField does not run before this, so the field is looked up by
                        // the name it had when loaded or generated, not by an unsaved rename.
                        String field = currentField.color;
                        // Only items, action and selectedId are set on this editor. The document
                        // is read back from items after the delete.
                        FieldEditActivity editor = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
                        editor.items = document;
                        editor.action = "DELETE";
                        editor.selectedId = field;
                        editor.applyActionToSelected();
                        document = editor.items;

                        // This goes straight to the designer without navigateTo, so it sends only
                        // the document and changesHappened = true and skips the ad manager.
                        // finish() removes this screen from the back stack.
                        documentIntent.putExtra("passingDocument", document);
                        documentIntent.putExtra("changesHappened", true);

                        startActivity(documentIntent);
                        finish();
                    }
                });
                deletePageDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                deletePageDialog.show();
                return true;

            case R.id.mnuMain:
                // On confirmation, navigateTo copies the views into currentField and passes it
                // along, but does not save it into the document.
                AlertDialog.Builder quitMainDialog2 = new AlertDialog.Builder(this);
                quitMainDialog2.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog2.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateTo(mainIntent);
                    }
                });
                quitMainDialog2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog2.show();
                return true;


            case R.id.mnuLabel:
                // Same confirm-then-navigateTo pattern as the main-menu entry, targeting the label
                // selector.
                AlertDialog.Builder quitMainDialog3 = new AlertDialog.Builder(this);
                quitMainDialog3.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog3.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateTo(labelsIntent);
                    }
                });
                quitMainDialog3.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog3.show();
                return true;

            case R.id.mnuTools:
                // Same confirm-then-navigateTo pattern, targeting the tools screen.
                AlertDialog.Builder quitMainDialog4 = new AlertDialog.Builder(this);
                quitMainDialog4.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog4.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateTo(toolsIntent);
                    }
                });
                quitMainDialog4.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog4.show();
                return true;


            case R.id.mnuAbout:
                // Same pattern, targeting the About screen chosen by app name in onCreate.
                AlertDialog.Builder quitMainDialog5 = new AlertDialog.Builder(this);
                quitMainDialog5.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog5.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateTo(aboutIntent);
                    }
                });
                quitMainDialog5.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog5.show();
                return true;

            case R.id.mnuSettings:
                // Same pattern, targeting the settings selector.
                AlertDialog.Builder quitMainDialog6 = new AlertDialog.Builder(this);
                quitMainDialog6.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog6.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        navigateTo(settingsIntent);
                    }
                });
                quitMainDialog6.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog6.show();
                return true;

            case R.id.mnuQuit:
                // Quit only finishes this screen. Nothing is copied, saved or passed on.
                AlertDialog.Builder quitMainDialog = new AlertDialog.Builder(this);
                quitMainDialog.setTitle(R.string.WARNING_DocumentQuit);
                quitMainDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                quitMainDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                quitMainDialog.show();
                return true;

            case android.R.id.home:

                if (originName != null) {
                    if (originName.equals("formAddField")) {

                    }
                }

                // Saves first, as onBackPressed does, so the designer receives a document that
                // holds the edits.
                saveField();

                navigateTo(documentIntent);
                return true;

            default:
                break;
        }

        // Ids not handled above go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the on-screen values into the document. A "FLOATING" field is not in the document
     * yet, so it is added once and then marked "SAVED". Any other field is looked up by name and
     * updated in place. For example, the first call on a new ellipse adds it and flips it to
     * "SAVED", and a second call finds it by name instead of adding a copy. A null lockState
     * counts as "SAVED".
     */
    public final void saveField() {
        // Turns null into "SAVED" before the comparison below, so an element without a state is
        // searched for by name rather than appended.
        if (currentField.lockState == null) {
            currentField.lockState = "SAVED";
        }
        // A saved ellipse is matched against the document's ellipses by name. Only the first
        // element with that name is updated.
        if (!currentField.lockState.equals("FLOATING")) {
            for (int i = 0; i < document.getEllipseCount(); i++) {
                // The name match uses the name currentField held before copyViewsToField runs.
                // The loop stops at the first match. If no element matches, the document is left
                // unchanged and the edits stay only in currentField.
                if (document.getEllipse(i).name.equals(currentField.name)) {
                    // The views are copied only once a match is found, so the earlier name is used
                    // for the lookup.
                    copyViewsToField();
                    // Each property is copied onto the stored element, not swapped for
                    // currentField, so the list keeps its own object.
                    document.ellipses.get(i).color = currentField.color;
                    document.ellipses.get(i).name = currentField.name;
                    document.ellipses.get(i).rotation = currentField.rotation;
                    document.ellipses.get(i).top = currentField.top;
                    document.ellipses.get(i).opacity = currentField.opacity;
                    document.ellipses.get(i).zIndex = currentField.zIndex;
                    document.ellipses.get(i).left = currentField.left;
                    document.ellipses.get(i).width = currentField.width;
                    document.ellipses.get(i).height = currentField.height;
                    // key and lockState are copied too, so the stored element ends up as "SAVED"
                    // with the key taken from the name view.
                    document.ellipses.get(i).key = currentField.key;
                    document.ellipses.get(i).lockState = currentField.lockState;
                    document.ellipses.get(i).fontName = currentField.fontName;
                    document.ellipses.get(i).fontSize = currentField.fontSize;
                    break;
                }
            }
        } else {
            // The list now holds the same object as currentField. Later copies into currentField
            // also change the stored element.
            copyViewsToField();
            currentField.lockState = "SAVED";
            document.ellipses.add(currentField);
            // Only the append path sets this flag; an update by name leaves it as it was.
            changesHappened = true;
        }
    }

    /**
     * The views fill the fields as onCreate shows them: the field name view fills name, key and
     * color, and the color view fills fontSize.
     * This must mirror the reverse mapping in onCreate, or every save would swap values.
     */
    public final void copyViewsToField() {
        // One view feeds name, key and color, so after a save all three hold the same text.
        currentField.name = fieldNameDefaultView.getText().toString();
        currentField.key = fieldNameDefaultView.getText().toString();
        currentField.color = fieldNameDefaultView.getText().toString();
        currentField.width = widthDefaultView.getText().toString();
        currentField.height = heightDefaultView.getText().toString();
        currentField.rotation = orientationDefaultView.getText().toString();
        currentField.left = posXDefaultView.getText().toString();
        currentField.top = posYDefaultView.getText().toString();
        currentField.opacity = ratiusDefaultView.getText().toString();
        currentField.zIndex = lineWidthDefaultView.getText().toString();
        currentField.fontName = visibilityDefaultView.getText().toString();
        // Holds the color's display text, which onCreate converts back with getColorText and
        // toColorInt.
        currentField.fontSize = colorDefaultView.getText().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

// Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // The delete item is added with id 12345 before the right-hand menu is inflated, and
        // onOptionsItemSelected matches that id.
        menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));

        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {

        // A failure while tearing down ads is reported with its message, and super.onDestroy still
        // runs.
        try {
            adManager.destroyAds();
        } catch (Exception e) {
            errorLogger.reportError(this.getClass().getSimpleName(), this.getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();

    }


    public final void navigateTo(Intent intentTarget) {

        // The target always gets the current view values in currentField as "passingEllipse", even
        // if saveField was not called.
        copyViewsToField();

        // These are the same extra names onCreate reads, so a screen built like this one can
        // restore the full state.
        intentTarget.putExtra("changesHappened", changesHappened);
        intentTarget.putExtra("passingEllipse", currentField);
        intentTarget.putExtra("passingDocument", document);
        intentTarget.putExtra("passingKey", passingKey);
        intentTarget.putExtra("passingOrigin", originName);
        intentTarget.putExtra("passPurchasesInapp", inappPurchases);
        intentTarget.putExtra("passPurchasesSubs", subsPurchases);
        intentTarget.putExtra("passGrid", gridEnabled);

        // Intent does not override equals, so this compares instances. Only the documentIntent
        // field itself takes the ad path.
        if (!intentTarget.equals(documentIntent)) {

            // Other targets start at once, and this screen closes.
            startActivity(intentTarget);
            finish();

        } else {

            // The designer is started through the ad manager, and this branch calls no finish().
            adManager.showAdThenStart(intentTarget);

        }

    }

}

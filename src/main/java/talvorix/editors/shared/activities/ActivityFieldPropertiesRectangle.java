/*
 * Edits one rectangle field of a serialized document, either a new field or one passed in from the
 * designer screen. onCreate reads the document, rectangle, grid flag and purchase lists from the
 * launching intent. It then fills the value views from the rectangle and wires one click listener
 * to each label/value pair. On leaving, updateRectangleFromViews copies the value views back into
 * the rectangle, and saveRectangle either appends it to the document or copies it onto the
 * matching entry. navigateTo then forwards the shared state to the next screen, and zIndex marks a
 * not-yet-added rectangle as "FLOATING" and an added one as "SAVED".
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
import app.label.PrinterConfig;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.RectangleSaveListener;
import app.listeners.RectangleClickListener;
import app.listeners.RectangleColorClickListener;
import app.listeners.RectangleColorListener;
import app.listeners.RectangleFieldNameClickListener;
import app.listeners.RectangleHeightClickListener;
import app.listeners.RectangleLineWidthClickListener;
import app.listeners.RectanglePositionXClickListener;
import app.listeners.RectangleRotationClickListener;
import app.listeners.RectangleRoundingClickListener;
import app.listeners.RectangleTextWatcher;
import app.listeners.RectangleVisibilityListener;
import app.listeners.RectangleYClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.ToolsMenuActivity;
import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;
import app.model.ArrowElement;
import app.model.Document2;
import app.service.ColorPicker;

import java.util.ArrayList;

/**
 * The fields are public, and the listener objects created in onCreate are constructed with this
 * activity as an argument.
 */
public class ActivityFieldPropertiesRectangle extends AppCompatActivity {
    /**
     * Each property has two views: a label view and a default* view that holds the value. Both
     * views of a pair get the same listener, and only the default* views and fieldColorView are
     * read back by updateRectangleFromViews.
     */
    public TextView fieldNameView, posXView, posYView, rotationView, baseView, heightView, lineWidthView,
            visibleView, roundingView, defaultFieldNameView, defaultPosXView, defaultPosYView,
            defaultRotationView, defaultBaseView, defaultHeightView, defaultLineWidthView,
            defaultVisibleView, defaultRoundingView, fieldColorView;
    public Button addButton, colorButton;
    /**
     * passingKey is never assigned in this class, so navigateTo forwards null; fieldKey and
     * fieldKeyCopy are set only when a new rectangle is created.
     */
    public String passingKey = null, fieldKey, fieldKeyCopy, passingOrigin;
    /**
     * rectangle is the working object edited on this screen. When the caller sent passedRectangle,
     * rectangle refers to that same object rather than a copy of it.
     */
    public ArrowElement rectangle, passedRectangle;
    public Intent documentDesignIntent, selectorOptionsIntent, mainIntent, toolsIntent, settingsIntent, labelsIntent, aboutIntent;
    /**
     * changesHappened travels between screens in the intent. navigating lets navigateTo act only
     * once. passGrid is read from the intent and forwarded unchanged.
     */
    public boolean changesHappened = false, navigating = false, passGrid = false;
    public PrinterConfig billingHelper;
    public AdManager adManager;
    public DateSource nameGenerator;
    public Document2 document;
    public View.OnClickListener nameClickListener, posXClickListener, posYClickListener, rotationClickListener, baseClickListener, heightClickListener, lineWidthClickListener, visibleClickListener, roundingClickListener, colorClickListener, fieldColorClickListener, listenerAdd;
    /**
     * Purchase lists taken from the intent and forwarded unchanged by navigateTo; an absent extra
     * gives null, which is forwarded as is.
     */
    public ArrayList<String> inappPurchases, subsPurchases;
    public ErrorReporter errorReporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_properties_rectangle);

        // Kept for onDestroy, which reports failures of adManager.destroyAds through it.
        errorReporter = new ErrorReporter(getApplicationContext());

        //Setting Up the ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden and replaced by the custom action bar layout; its title and
        // icon views are then found through findViewById.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflator.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(v);
        ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_AFPR_RectangleDefaultName));

        // When labelRes is 0 the app label is a plain string in nonLocalizedLabel; otherwise it is
        // a string resource. The resulting name picks the icon: the labels logo, the posters logo,
        // or the full logo for any other name.
        ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        String appname = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringId);

        ((ImageView) findViewById(R.id.action_bar_imgIcon)).setImageResource(
                (appname.equals(getApplicationContext().getString(R.string.app_name_labels))) ? R.drawable.labels_logo :
                        (appname.equals(getApplicationContext().getString(R.string.app_name_posters))) ? R.drawable.posters_logo : R.drawable.logo_full_rvs
        );

        // The back arrow drawable is tinted with the arrow color resource using MULTIPLY.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        backArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(backArrow);

        //Getting passed values if any
        passingOrigin = getIntent().getStringExtra("passingOrigin");
        // changesHappened keeps its false default when the extra is absent.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        // A non-null passedRectangle means an existing field is being edited; null means a new one
        // is being added.
        passedRectangle = (ArrowElement) getIntent().getSerializableExtra("passingRectangle");
        passGrid = getIntent().getBooleanExtra("passGrid", false);
        inappPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        //Intents
        documentDesignIntent = new Intent(ActivityFieldPropertiesRectangle.this, ActivityDocumentDesign.class);
        selectorOptionsIntent = new Intent(ActivityFieldPropertiesRectangle.this, ActivitySelectorOptions.class);

        applicationInfo = getApplicationContext().getApplicationInfo();
        final int stringIdA = applicationInfo.labelRes;
        // The app name picks the home screen: MainMenuActivity for the labels app,
        // PostersActivityMain for the posters app, and null for any other name. The first
        // assignment covers the labels case or null, and the second overrides it only for the
        // posters name.
        mainIntent = ((stringIdA == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringIdA)).equals(
                getApplicationContext().getString(R.string.app_name_labels)) ? new Intent(getApplicationContext(), MainMenuActivity.class) : null);
        mainIntent = ((stringIdA == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringIdA)).equals(
                getApplicationContext().getString(R.string.app_name_posters)) ? new Intent(getApplicationContext(), PostersActivityMain.class) : mainIntent);

        toolsIntent = new Intent(ActivityFieldPropertiesRectangle.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(ActivityFieldPropertiesRectangle.this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(ActivityFieldPropertiesRectangle.this, LabelSelectorActivity.class);

        applicationInfo = getApplicationContext().getApplicationInfo();
        final int stringIdB = applicationInfo.labelRes;
        // Same two-step choice as mainIntent, here between AboutActivity and PostersActivityAbout,
        // leaving null for any other app name.
        aboutIntent = ((stringIdB == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringIdB)).equals(
                getApplicationContext().getString(R.string.app_name_labels)) ? new Intent(getApplicationContext(), AboutActivity.class) : null);
        aboutIntent = ((stringIdB == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringIdB)).equals(
                getApplicationContext().getString(R.string.app_name_posters)) ? new Intent(getApplicationContext(), PostersActivityAbout.class) : aboutIntent);

        //Graphical Elements
        fieldNameView = (TextView) findViewById(R.id.afprFieldName);
        posXView = (TextView) findViewById(R.id.afprRectanglePosX);
        posYView = (TextView) findViewById(R.id.afprRectanglePosY);
        rotationView = (TextView) findViewById(R.id.afprRectangleRotation);
        baseView = (TextView) findViewById(R.id.afprRectangleBase);
        heightView = (TextView) findViewById(R.id.afprRectangleHeight);
        lineWidthView = (TextView) findViewById(R.id.afprRectangleLineWidth);
        visibleView = (TextView) findViewById(R.id.afprRectangleVisible);
        roundingView = (TextView) findViewById(R.id.afprRectangleRounding);

        defaultFieldNameView = (TextView) findViewById(R.id.afprFieldNameDefault);
        defaultPosXView = (TextView) findViewById(R.id.afprRectanglePosXDefault);
        defaultPosYView = (TextView) findViewById(R.id.afprRectanglePosYDefault);
        defaultRotationView = (TextView) findViewById(R.id.afprRectangleRotationDefault);
        defaultBaseView = (TextView) findViewById(R.id.afprRectangleBaseDefault);
        defaultHeightView = (TextView) findViewById(R.id.afprRectangleHeightDefault);
        defaultLineWidthView = (TextView) findViewById(R.id.afprRectangleLineWidthDefault);
        defaultVisibleView = (TextView) findViewById(R.id.afprRectangleVisibleDefault);
        defaultRoundingView = (TextView) findViewById(R.id.afprRectangleRoundingDefault);

        addButton = (Button) findViewById(R.id.afprBTNAdd);
        colorButton = (Button) findViewById(R.id.btnColorManual);

        // Starting values are the layout texts of the default* views. fieldKey and fieldKeyCopy
        // have not been assigned yet at this point, because the add branch below sets them only
        // after construction.
        rectangle = new ArrowElement(fieldKey, fieldKeyCopy,
                defaultFieldNameView.getText().toString(),
                defaultPosXView.getText().toString(),
                defaultPosYView.getText().toString(),
                defaultRotationView.getText().toString(),
                defaultHeightView.getText().toString(),
                defaultBaseView.getText().toString(),
                defaultLineWidthView.getText().toString(),
                "FLOATING",
                defaultVisibleView.getText().toString(),
                defaultRoundingView.getText().toString(),
                getString(R.string.ColorBlack));

        // Edit mode: the passed rectangle replaces the defaults and the button reads Save.
        if (passedRectangle != null) {
            rectangle = passedRectangle;
            addButton.setText(getString(R.string.GeneralSave));
        } else {
            // Add mode: a field name is built from the localized default rectangle name and
            // nameGenerator and stored in color. The rectangle is marked FLOATING, so
            // saveRectangle appends it instead of searching the document.
            nameGenerator = new DateSource(getApplicationContext());
            StringBuilder mx = new StringBuilder();
            mx.append(getString(R.string.ACTIVITY_AFPR_RectangleDefaultName));
            fieldKey = TextBuilderUtil.buildString(nameGenerator, mx);
            fieldKeyCopy = fieldKey;
            rectangle.color = fieldKey;
            rectangle.zIndex = "FLOATING";
            addButton.setText(getString(R.string.GeneralAdd));
        }

        // Values are written from the rectangle into the value views. Position, size and line
        // width pass through roundToTwoDecimals, while the name (taken from color), rotation,
        // visibility and rounding are shown as stored.
        MixedModeEncoder mathModeEncoder = new MixedModeEncoder(1);
        defaultFieldNameView.setText(rectangle.color);
        defaultPosXView.setText(mathModeEncoder.roundToTwoDecimals(rectangle.left));
        defaultPosYView.setText(mathModeEncoder.roundToTwoDecimals(rectangle.top));
        defaultRotationView.setText(rectangle.rotation);
        defaultBaseView.setText(mathModeEncoder.roundToTwoDecimals(rectangle.width));
        defaultHeightView.setText(mathModeEncoder.roundToTwoDecimals(rectangle.height));
        // The line width view is filled from and written back to opacity (see
        // updateRectangleFromViews).
        defaultLineWidthView.setText(mathModeEncoder.roundToTwoDecimals(rectangle.opacity));
        defaultVisibleView.setText(rectangle.visible);
        defaultRoundingView.setText(rectangle.rounding);

        // fontName holds the field color. The view shows its display name and is tinted with the
        // color parsed back from that same name.
        fieldColorView = (TextView) findViewById(R.id.TXTFieldColor);
        LinearLayout LYTfieldColorView = (LinearLayout) findViewById(R.id.LYTFieldColor);
        ColorPicker helperColor = new ColorPicker(getApplicationContext(), false, 0);
        fieldColorView.setText(helperColor.toDisplayName(rectangle.fontName));
        int iColor = helperColor.parseColor(fieldColorView.getText().toString());
        fieldColorView.setTextColor(iColor);
        // The watcher is attached after the initial setText, so filling the view here does not
        // trigger it.
        fieldColorView.addTextChangedListener(new RectangleTextWatcher(this, this));
        fieldColorClickListener = new RectangleColorClickListener(this, this);

        colorClickListener = new RectangleColorListener(this);
        listenerAdd = new RectangleSaveListener(this);
        rotationClickListener = new RectangleRotationClickListener(this);
        visibleClickListener = new RectangleVisibilityListener(this);
        heightClickListener = new RectangleHeightClickListener(this);
        baseClickListener = new RectangleClickListener(this);
        roundingClickListener = new RectangleRoundingClickListener(this);
        lineWidthClickListener = new RectangleLineWidthClickListener(this);
        posXClickListener = new RectanglePositionXClickListener(this);
        posYClickListener = new RectangleYClickListener(this);
        nameClickListener = new RectangleFieldNameClickListener(this);

        // A property's label view and value view share one listener object, so tapping either one
        // runs the same handler.
        addButton.setOnClickListener(listenerAdd);

        fieldNameView.setOnClickListener(nameClickListener);
        defaultFieldNameView.setOnClickListener(nameClickListener);
        heightView.setOnClickListener(heightClickListener);
        defaultHeightView.setOnClickListener(heightClickListener);
        rotationView.setOnClickListener(rotationClickListener);
        defaultRotationView.setOnClickListener(rotationClickListener);
        posXView.setOnClickListener(posXClickListener);
        defaultPosXView.setOnClickListener(posXClickListener);
        posYView.setOnClickListener(posYClickListener);
        defaultPosYView.setOnClickListener(posYClickListener);
        baseView.setOnClickListener(baseClickListener);
        defaultBaseView.setOnClickListener(baseClickListener);
        lineWidthView.setOnClickListener(lineWidthClickListener);
        defaultLineWidthView.setOnClickListener(lineWidthClickListener);
        visibleView.setOnClickListener(visibleClickListener);
        defaultVisibleView.setOnClickListener(visibleClickListener);
        roundingView.setOnClickListener(roundingClickListener);
        defaultRoundingView.setOnClickListener(roundingClickListener);
        fieldColorView.setOnClickListener(fieldColorClickListener);
        colorButton.setOnClickListener(colorClickListener);

        // If PrinterConfig throws NullPointerException, billingHelper stays null and the screen
        // continues.
        try {
            billingHelper = new PrinterConfig(getApplicationContext());
        } catch (NullPointerException npe) {
            // proceed without it
        }
        try {
            Context mContext = getApplicationContext();
            LegacyConfig helper = new LegacyConfig(mContext);
            if (helper.getValue(mContext.getString(R.string.zConfigDistributorLicensed)).equals(mContext.getString(R.string.GeneralTrue))) {

            } else if (helper.getValue(mContext.getString(R.string.zConfigDistributorLicensed)).equals(mContext.getString(R.string.GeneralMaybe))) {

            }
        } catch (Exception e) {
            // Any exception while reading the licensing value is logged with the class's simple
            // name and, through the anonymous class's enclosing method, the method name onCreate.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        // The banner is added into lytMain. adManager is created here because navigateTo needs it
        // to return to the designer and onDestroy releases it.
        BannerAdView bannerAds = new BannerAdView(getApplicationContext());
        LinearLayout myLayout = (LinearLayout) findViewById(R.id.lytMain);
        bannerAds.showBanner(myLayout, null);
        adManager = new AdManager(ActivityFieldPropertiesRectangle.this, getApplicationContext());
        adManager.scheduleAds();
    }

    /**
     * Writes the edited rectangle into document and returns to the designer; a null zIndex counts
     * as saved. For a saved rectangle, the views are read and copied only when a document entry's
     * name matches. With no match, nothing in document changes, though navigateTo still reads the
     * views into rectangle. Only the add branch sets changesHappened.
     */
    public void saveRectangle() {
        if (rectangle.zIndex == null) rectangle.zIndex = "SAVED";
        if (!rectangle.zIndex.equals("FLOATING")) {
            for (int i = 0; i < document.getRectangleCount(); i++) {
                // The match compares the name held before the views are read back. A field renamed
                // on this screen is still found under its old name. Only the first match gets the
                // copy.
                if (document.getRectangle(i).name.equals(rectangle.name)) {
                    updateRectangleFromViews();
                    // Fields are copied one by one onto the existing document entry, so that entry
                    // keeps its identity and any field not listed here keeps its old value.
                    document.rectangles.get(i).color = rectangle.color;
                    document.rectangles.get(i).name = rectangle.name;
                    document.rectangles.get(i).width = rectangle.width;
                    document.rectangles.get(i).rotation = rectangle.rotation;
                    document.rectangles.get(i).left = rectangle.left;
                    document.rectangles.get(i).top = rectangle.top;
                    document.rectangles.get(i).key = rectangle.key;
                    document.rectangles.get(i).zIndex = rectangle.zIndex;
                    document.rectangles.get(i).height = rectangle.height;
                    document.rectangles.get(i).opacity = rectangle.opacity;
                    document.rectangles.get(i).rounding = rectangle.rounding;
                    document.rectangles.get(i).visible = rectangle.visible;
                    document.rectangles.get(i).fontName = rectangle.fontName;
                    break;
                }
            }
        } else {
            // A FLOATING rectangle is read from the views, marked SAVED and appended as the same
            // object this screen edits. changesHappened is then set for the designer.
            updateRectangleFromViews();
            rectangle.zIndex = "SAVED";
            document.rectangles.add(rectangle);
            changesHappened = true;
        }

        // Both branches leave through navigateTo, which reads the views again and carries the
        // updated document.
        navigateTo(documentDesignIntent);
    }

    /**
     * Copies the default* views and fieldColorView back into rectangle as text. The one name view
     * feeds name, key and color alike, so entering Box1 sets all three to Box1. The line width
     * view goes to opacity, and the color view's display text goes to fontName.
     */
    public final void updateRectangleFromViews() {
        rectangle.name = defaultFieldNameView.getText().toString();
        rectangle.key = defaultFieldNameView.getText().toString();
        rectangle.color = defaultFieldNameView.getText().toString();

        rectangle.height = defaultHeightView.getText().toString();
        rectangle.width = defaultBaseView.getText().toString();
        rectangle.rotation = defaultRotationView.getText().toString();
        rectangle.left = defaultPosXView.getText().toString();
        rectangle.top = defaultPosYView.getText().toString();

        rectangle.opacity = defaultLineWidthView.getText().toString();

        rectangle.visible = defaultVisibleView.getText().toString();
        rectangle.rounding = defaultRoundingView.getText().toString();
        rectangle.fontName = fieldColorView.getText().toString();
    }

    /**
     * Back does not call super: it saves and returns to the designer, the same as the home arrow.
     */
    @Override
    public void onBackPressed() {
        saveRectangle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The id 12345 must stay equal to the case label in onOptionsItemSelected. The delete item
        // is added before the menu resource is inflated.
        int menuItemDeleteID = 12345;
        menu.add(0, menuItemDeleteID, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // If adManager was never created or destroyAds throws, the exception is reported and
        // super.onDestroy still runs.
        try {
            adManager.destroyAds();
        } catch (Exception e) {
            errorReporter.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One builder serves every case below; each confirm dialog simply cancels on No.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        switch (item.getItemId()) {
            case android.R.id.home:
                saveRectangle();
                return true;
            // Deletion runs through FieldEditActivity with action DELETE and the rectangle's color
            // as the selected id. The changed document is then sent straight to the designer with
            // changesHappened true. This path skips navigateTo, so it puts no rectangle, origin,
            // grid flag or purchase lists on the intent and shows no ad.
            case 12345://DELETE FIELD
                alert.setTitle(R.string.WARNING_FieldDelete);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        FieldEditActivity helper = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
                        helper.items = document;
                        helper.action = "DELETE";
                        helper.selectedId = rectangle.color;
                        helper.applyActionToSelected();

                        // The result is taken from helper.items after applyActionToSelected has
                        // run.
                        document = helper.items;
                        documentDesignIntent.putExtra("passingDocument", document);
                        documentDesignIntent.putExtra("changesHappened", true);
                        startActivity(documentDesignIntent);
                        finish();
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            // Each leaving menu item confirms with the same quit warning. On Yes it goes through
            // navigateTo, so the current view values and the document travel with it even though
            // saveRectangle is not called.
            case R.id.mnuLabel:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        navigateTo(labelsIntent);
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            case R.id.mnuMain:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        navigateTo(mainIntent);
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            case R.id.mnuTools:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        navigateTo(toolsIntent);
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            case R.id.mnuAbout:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        navigateTo(aboutIntent);
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            // Quit finishes this activity without saving or passing anything on.
            case R.id.mnuQuit:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityFieldPropertiesRectangle.this.finish();
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;
            case R.id.mnuSettings:
                alert.setTitle(R.string.WARNING_DocumentQuit);
                alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        navigateTo(settingsIntent);
                    }
                });
                alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the shared state to the target screen at most once. navigating is set first and never
     * cleared in this class, so a later call, such as a second tap of back or home, does nothing.
     */
    public final void navigateTo(Intent navigateIntent) {
        if (!navigating) {
            navigating = true;

            // Reading the views first makes passingRectangle match what is on screen, also on the
            // menu paths that never call saveRectangle.
            updateRectangleFromViews();
            navigateIntent.putExtra("passingOrigin", passingOrigin);
            navigateIntent.putExtra("changesHappened", changesHappened);
            navigateIntent.putExtra("passingRectangle", rectangle);
            navigateIntent.putExtra("passingDocument", document);
            navigateIntent.putExtra("passingKey", passingKey);
            navigateIntent.putExtra("passPurchasesInapp", inappPurchases);
            navigateIntent.putExtra("passPurchasesSubs", subsPurchases);
            navigateIntent.putExtra("passGrid", passGrid);
            // Returning to the designer goes through the ad manager
            if (navigateIntent.equals(documentDesignIntent)) {
                adManager.showAdThenStart(navigateIntent);
            } else {
                startActivity(navigateIntent);
                finish();
            }
        }
    }
}

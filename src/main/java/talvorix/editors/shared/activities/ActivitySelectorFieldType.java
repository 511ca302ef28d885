/*
 * Shows a chooser of field kinds (barcode, text, paragraph, line, circle, rectangle and picture)
 * for a document being designed, and each kind can be picked from its button or from the row
 * around it. onCreate builds the action bar, picks the printer language, prepares the intents for
 * later screens, attaches one listener object per kind, and reads the document, change flag, grid
 * flag and purchase lists from the launching intent. Those values sit in public fields and move on
 * through startActivityWithState. Every navigation path in this class except Quit uses that
 * method, so the next screen gets the same state this one was handed.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import talvorix.posters.R;
import app.database.PrinterDatabase;
import app.label.PrinterLanguage;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.FieldTypeClickListener;
import app.listeners.FieldTypeClickListener2;
import app.listeners.FieldTypeSelectClickListener;
import app.listeners.FieldTypeSelectorClickListener;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.ProtocolPictureClickListener;
import app.listeners.ProtocolTypeListener;
import app.listeners.SelectorFieldTypeClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;
import app.listeners.ErrorLogger;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivitySelectorFieldType extends AppCompatActivity {

    /**
     * Built in onCreate and used only by onDestroy to report ad teardown failures, so it is null
     * until onCreate has run.
     */
    public ErrorReporter errorLogger;

    /**
     * Each container is the row around its add button. The row and the button get the same
     * listener, so a tap anywhere on the row acts the same as a tap on the button.
     */
    public LinearLayout barcodeContainer;
    public LinearLayout textContainer;
    public LinearLayout paragraphContainer;
    public LinearLayout lineContainer;
    public LinearLayout circleContainer;
    public LinearLayout rectangleContainer;
    public LinearLayout pictureContainer;

    public ImageButton addBarcodeButton;
    public ImageButton addTextButton;
    public ImageButton addParagraphButton;
    public ImageButton addLineButton;
    public ImageButton addCircleButton;
    public ImageButton addRectangleButton;
    public ImageButton addPictureButton;

    /**
     * One listener per field kind, each constructed with this activity. What a tap actually does
     * is decided inside those listener classes, not here.
     */
    public View.OnClickListener barcodeClickListener;
    public View.OnClickListener textClickListener;
    public View.OnClickListener paragraphClickListener;
    public View.OnClickListener lineClickListener;
    public View.OnClickListener circleClickListener;
    public View.OnClickListener rectangleClickListener;
    public View.OnClickListener pictureClickListener;

    /**
     * Set in onCreate from the default printer's configuration, or from the literal "ZPL" when no
     * default printer is stored.
     */
    public PrinterLanguage printLanguage;
    public PrinterSettings printerSettings;

    /**
     * Received under "passPurchasesInapp" and "passPurchasesSubs" and forwarded under the same
     * keys. Either may be null if the launching intent did not carry it.
     */
    public ArrayList<String> inappPurchases;
    public ArrayList<String> subscriptionPurchases;

    /**
     * Read from the launching intent in onCreate and written back under the same keys by
     * startActivityWithState, so these values pass through this screen.
     */
    public Document2 document;
    public boolean changesHappened = false;
    public boolean gridEnabled = false;

    /**
     * Targets for the options menu. mainIntent and aboutIntent stay null when the app label
     * matches neither known app name.
     */
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelsIntent;
    public Intent aboutIntent;

    /**
     * Targets for the per-field property screens and the design screen. Only documentDesignIntent
     * is started from this class; the rest are public for other code to use.
     */
    public Intent documentDesignIntent;
    public Intent barcodeTypeIntent;
    public Intent textPropertiesIntent;
    public Intent linePropertiesIntent;
    public Intent ellipsePropertiesIntent;
    public Intent rectanglePropertiesIntent;
    public Intent picturePropertiesIntent;

    /**
     * Created at the end of onCreate and torn down in onDestroy.
     */
    public AdManager adManager;

    @Override
    public void onBackPressed() {
        // Replaces the default back action and returns to the design screen with the current
        // state. startActivityWithState then finishes this activity.
        startActivityWithState(documentDesignIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selector_field_type);

        errorLogger = new ErrorReporter(getApplicationContext());

        // getSupportActionBar returns null when the theme has no action bar, and the calls below
        // need one to exist.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The default title is hidden because the custom view below supplies its own title text
        // and logo.
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and handed to the action bar as its custom view.
        View customView = inflater.inflate(R.layout.action_bar_customized, null);

        actionBar.setCustomView(customView);

        TextView tvTitle = (TextView)findViewById(R.id.action_bar_txtTitle);
        tvTitle.setText(this.getString(R.string.ACTIVITY_ASFT_Title));

        ImageView imgIcon = (ImageView)findViewById(R.id.action_bar_imgIcon);

        // Get the name of the application to show logo instead the icon on action bar
        Context mContext = getApplicationContext();
        // labelRes is 0 when the manifest label is a literal string, and then nonLocalizedLabel is
        // used. A non-zero labelRes is resolved through getString instead.
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        int stringId = appInfo.labelRes;
        String appName = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : mContext.getString(stringId);

        // The same appName comparison chooses the logo here and the main and about targets further
        // down. Any name other than the two known ones gets the generic logo.
        if(appName.equals(mContext.getString(R.string.app_name_labels))) {
            imgIcon.setImageResource(R.drawable.labels_logo);
        } else if(appName.equals(mContext.getString(R.string.app_name_posters))) {
            imgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        }

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));

        actionBar.setBackgroundDrawable(colorDrawable);

        // The back arrow drawable is tinted with MULTIPLY so it takes the action bar's arrow
        // colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);

        actionBar.setHomeAsUpIndicator(upArrow);

        // These ids must exist in activity_selector_field_type, or the lookups return null and the
        // setOnClickListener calls below throw.
        addBarcodeButton = (ImageButton)findViewById(R.id.asftBTNAddBarcode);
        addTextButton = (ImageButton)findViewById(R.id.asftBTNAddText);
        addParagraphButton = (ImageButton)findViewById(R.id.asftBTNAddParagraph);
        addLineButton = (ImageButton)findViewById(R.id.asftBTNAddLine);
        addCircleButton = (ImageButton)findViewById(R.id.asftBTNAddCircle);
        addRectangleButton = (ImageButton)findViewById(R.id.asftBTNAddRectangle);
        addPictureButton = (ImageButton)findViewById(R.id.asftBTNAddPicture);

        barcodeContainer = (LinearLayout)findViewById(R.id.asftLYTBarcode);
        textContainer = (LinearLayout)findViewById(R.id.asftLYTText);
        paragraphContainer = (LinearLayout)findViewById(R.id.asftLYTParagraph);
        lineContainer = (LinearLayout)findViewById(R.id.asftLYTLine);
        circleContainer = (LinearLayout)findViewById(R.id.asftLYTCircle);
        rectangleContainer = (LinearLayout)findViewById(R.id.asftLYTRectangle);
        pictureContainer = (LinearLayout)findViewById(R.id.asftLYTPicture);

        // Get the default printer
        PrinterDatabase printerDatabase = new PrinterDatabase(getApplicationContext());

        // Returns null when no default printer is stored, which sends control to the fallback
        // branch.
        printerSettings = printerDatabase.getDefaultPrinter();

        if(printerSettings != null) {
            // The printer's brand and model select its configuration, and only its resolution is
            // passed to PrinterLanguage.
            PrinterConfig printerConfig = new PrinterConfig(getApplicationContext(), printerSettings.brand, printerSettings.model);

            printLanguage = new PrinterLanguage(printerConfig.resolution);
        } else {
            printLanguage = new PrinterLanguage("ZPL");
        }

        // Intents are built once here with this activity as context. startActivityWithState adds
        // the extras at launch time.
        documentDesignIntent = new Intent(ActivitySelectorFieldType.this, ActivityDocumentDesign.class);
        barcodeTypeIntent = new Intent(ActivitySelectorFieldType.this, ActivitySelectorBarcodeType.class);
        textPropertiesIntent = new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesText.class);
        new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesParagraph.class);
        linePropertiesIntent = new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesLine.class);
        ellipsePropertiesIntent = new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesEllipse.class);
        rectanglePropertiesIntent = new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesRectangle.class);
        picturePropertiesIntent = new Intent(ActivitySelectorFieldType.this, ActivityFieldPropertiesPicture.class);

        // When the name matches neither branch, mainIntent stays null. startActivityWithState
        // calls putExtra on its argument, so it needs a non-null intent.
        mainIntent = null;

        if(appName.equals(mContext.getString(R.string.app_name_labels))) {
            mainIntent = new Intent(mContext, MainMenuActivity.class);
        }

        if(appName.equals(mContext.getString(R.string.app_name_posters))) {
            mainIntent = new Intent(mContext, PostersActivityMain.class);
        }

        // These three targets are the same for every app name.
        toolsIntent = new Intent(ActivitySelectorFieldType.this, ToolsMenuActivity.class);
        settingsIntent = new Intent(ActivitySelectorFieldType.this, SettingsSelectorActivity.class);
        labelsIntent = new Intent(ActivitySelectorFieldType.this, LabelSelectorActivity.class);

        aboutIntent = null;

        if(appName.equals(mContext.getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(mContext, AboutActivity.class);
        }

        if(appName.equals(mContext.getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(mContext, PostersActivityAbout.class);
        }

        // Each listener receives this activity, so it can reach the public fields and
        // startActivityWithState.
        barcodeClickListener = new FieldTypeSelectorClickListener(ActivitySelectorFieldType.this);
        textClickListener = new FieldTypeClickListener(ActivitySelectorFieldType.this);
        paragraphClickListener = new SelectorFieldTypeClickListener(ActivitySelectorFieldType.this);
        lineClickListener = new FieldTypeSelectClickListener(ActivitySelectorFieldType.this);
        circleClickListener =  new ProtocolTypeListener(ActivitySelectorFieldType.this);
        rectangleClickListener = new FieldTypeClickListener2(ActivitySelectorFieldType.this);
        pictureClickListener = new ProtocolPictureClickListener(ActivitySelectorFieldType.this);

        // Unchecked casts. getSerializableExtra returns null for an absent key, so the lists and
        // the document may be null.
        inappPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
        subscriptionPurchases = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");

        // The default is the field's initial value, false, so a missing extra means no changes so
        // far.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);

        document = (Document2)getIntent().getSerializableExtra("passingDocument");

        gridEnabled = getIntent().getBooleanExtra("passGrid", false);

        // Button and row get the same listener object for each kind, so both taps share one
        // handler and its state.
        addBarcodeButton.setOnClickListener(barcodeClickListener);
        barcodeContainer.setOnClickListener(barcodeClickListener);
        addTextButton.setOnClickListener(textClickListener);
        textContainer.setOnClickListener(textClickListener);
        addParagraphButton.setOnClickListener(paragraphClickListener);
        paragraphContainer.setOnClickListener(paragraphClickListener);
        addLineButton.setOnClickListener(lineClickListener);
        lineContainer.setOnClickListener(lineClickListener);
        addRectangleButton.setOnClickListener(rectangleClickListener);
        rectangleContainer.setOnClickListener(rectangleClickListener);
        addCircleButton.setOnClickListener(circleClickListener);
        circleContainer.setOnClickListener(circleClickListener);
        addPictureButton.setOnClickListener(pictureClickListener);
        pictureContainer.setOnClickListener(pictureClickListener);

        // Reads the licensing value from LegacyConfig. Any exception here, including a null value,
        // is logged and onCreate goes on to the banner and ad setup.
        try {
            Context context = getApplicationContext();
            LegacyConfig zebraPrintConfig = new LegacyConfig(context);

            String forceFinish = zebraPrintConfig.getValue(context.getString(R.string.zConfigDistributorLicensed));

            if(!forceFinish.equals(context.getString(R.string.GeneralTrue))) {
                String keepGoing = zebraPrintConfig.getValue(
                        context.getString(R.string.zConfigDistributorLicensed));

                keepGoing.equals(context.getString(R.string.GeneralMaybe));
            }
        } catch(Exception ex) {
            // The anonymous Object subclass is declared inside onCreate, so
            // getEnclosingMethod().getName() yields "onCreate". That name is logged with the
            // simple class name "ActivitySelectorFieldType".
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), this.getClass().getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
        }

        BannerAdView test99 = new BannerAdView(this.getApplicationContext());

        // The banner is placed inside the lytMain layout, with null as the second argument.
        test99.showBanner((LinearLayout)findViewById(R.id.lytMain), null);

        // Gets both the activity and the application context, and initAdsNow starts ads during
        // onCreate.
        adManager = new AdManager(this, this.getApplicationContext());
        adManager.initAdsNow();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each branch that is handled returns true. Unknown ids go to the superclass.
        final int itemId = item.getItemId();

        // Main, label, tools, about, settings and quit all first show a confirmation with the same
        // quit warning title. Yes navigates and No closes the dialog.
        if(itemId == R.id.mnuMain) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The state is forwarded to the main menu, and this activity finishes.
                    startActivityWithState(mainIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling only dismisses the dialog, so the user stays on this screen with
                    // the state unchanged.
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(item.getItemId() == R.id.mnuLabel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Goes to the label selector carrying the current document and flags.
                    startActivityWithState(labelsIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(itemId == R.id.mnuTools) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Goes to the tools menu carrying the current document and flags.
                    startActivityWithState(toolsIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(itemId == R.id.mnuAbout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Goes to the about screen chosen by app name in onCreate.
                    startActivityWithState(aboutIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(itemId == R.id.mnuSettings) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Goes to the settings selector carrying the current document and flags.
                    startActivityWithState(settingsIntent);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(itemId == R.id.mnuQuit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.WARNING_DocumentQuit);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Quit only finishes this activity. No intent is started and no state is
                    // forwarded.
                    finish();
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        } else if(itemId == android.R.id.home) {
            // The home/up arrow skips the confirmation and goes straight back to the design
            // screen, just like back.
            startActivityWithState(documentDesignIntent);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids in action_bar_rightmenu are the ones matched in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        try {
            // Wrapped so that an ad teardown failure is only reported and super.onDestroy still
            // runs.
            adManager.destroyAds();

        } catch(Exception ex) {
            // Reported with the simple class name, the GeneralQ string and the exception's
            // message.
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Copies the current document, flags and purchase lists into the given intent under fixed
     * keys, starts it and finishes this activity. The intent must not be null.
     */
    public final void startActivityWithState(Intent activityIntent) {
        activityIntent.putExtra("changesHappened", changesHappened);

        // Marks the origin as "newField" for the receiving screen.
        activityIntent.putExtra("passingOrigin", "newField");
        activityIntent.putExtra("passingDocument", document);
        activityIntent.putExtra("passGrid", gridEnabled);
        activityIntent.putExtra("passPurchasesInapp", inappPurchases);
        activityIntent.putExtra("passPurchasesSubs", subscriptionPurchases);

        // finish is called after startActivity, so this chooser leaves the back stack and back on
        // the next screen does not return here.
        startActivity(activityIntent);

        finish();
    }
}

/*
 * Lets the user create or edit one QR code field of a print document. onCreate reads the document,
 * an optional existing field and the navigation extras from the starting Intent. It builds a field
 * from the layout's default texts or takes the passed one, shows each property in a pair of label
 * and value TextViews, and attaches click listeners that receive this activity. The value
 * TextViews are the working copy: readFieldsIntoModel writes them back into barcodeQR,
 * updateDocument merges barcodeQR into the document, and openScreen sends everything on as extras
 * before switching screens. The state value "FLOATING" means the field is appended on save; any
 * other value means it overwrites the stored QR whose text matches.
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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import talvorix.posters.R;
import app.listeners.AboutActivity;
import app.listeners.ActivityPrinterOptions;
import app.listeners.BarcodeQrCharsetClickListener;
import app.listeners.EmptyPropertiesPlaceholder;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PosXDialogClickListener;
import app.listeners.PositionYDialogClickListener;
import app.listeners.QRRotationClickListener;
import app.listeners.QrClickListener;
import app.listeners.QrBarcodeClickListener;
import app.listeners.QrDataSourceClickListener;
import app.listeners.QrClickListener2;
import app.listeners.QrErrorsClickListener;
import app.listeners.QrLineWidthListener;
import app.listeners.QrMaskListener;
import app.listeners.QrClickListener4;
import app.listeners.QrNameClickListener;
import app.listeners.QrClickListener3;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.TextCopier;
import app.listeners.ToastUtils;
import app.listeners.ToolsMenuActivity;
import app.listeners.VariableCheckDigitActivity;
import app.listeners.VariableCounterActivity;
import app.listeners.VariableDatabaseActivity;
import app.listeners.VariableFieldLinkActivity;
import app.legacy.LegacyConfig;
import app.database.PrinterDatabase;
import app.canvas.FieldEditActivity;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.ImageElement;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.label.PrinterLanguage;
import app.barcodes.DateSource;
import app.barcodes.VariableResolver;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds one document, one field being edited and the UI bound to it; the listener classes created
 * in onCreate get this instance and work on its public fields and methods.
 */
public class ActivityFieldPropertiesBarcodeQR extends AppCompatActivity
{
    // Documento en edición y claves del campo
    public Document2 document;
    /**
     * Key built in onCreate only when no field was passed. readFieldsIntoModel reuses it for a
     * field whose text is null, so it stays null for a passed field.
     */
    public String generatedKey;
    /**
     * Tells the next screen which step to continue. This class sets it to "variableDateTimeQR",
     * "QRTextLists" or "QRField", and it reacts to "barcodeQRDataSource" on start.
     */
    public String passingKey = "-";
    /**
     * Read from the extra named by R.string.zPassOrigin and sent back unchanged as passingOrigin
     * by openScreen.
     */
    public String origin = null;
    /**
     * Either "FLOATING" (not yet in the document) or a passed field's zIndex. readFieldsIntoModel
     * copies it into barcodeQR.zIndex, which updateDocument reads to choose between append and
     * overwrite.
     */
    public String state;
    
    // Llamadas a otras Activity
    public Intent selectorIntent;
    /**
     * The design screen. openScreen compares the destination with this exact object to decide
     * whether to go through the ad navigator instead of finishing directly.
     */
    public Intent documentIntent;
    public Intent counterIntent;
    public Intent fieldLinkIntent;
    public Intent databaseIntent;
    public Intent checkDigitIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;

    /**
     * Editing position from the passingPosition extra, defaulting to 99999 when absent, and
     * forwarded unchanged as passingEditionPosition.
     */
    public int passedPosition = 99999;
    /**
     * Set only in onDataSourceSelected for the database and field-link cases. It stays null
     * otherwise, and openScreen forwards it under several keys.
     */
    public String databaseOrigin;
    /**
     * Set from the data-source key view before opening the counter, database or field-link
     * screens, and forwarded as their key extras.
     */
    public String databaseKey;
    /**
     * Created only for a new field, as input to the generated key.
     */
    public DateSource idStore;
    /**
     * Schedules ads in onCreate, is torn down in onDestroy, and starts the design screen through
     * showAdThenStart.
     */
    public AdManager navigator;
    public ErrorReporter errorLogger;
    
    // Información que se pasa de una Activity a otra
    public boolean changesHappened = false;
    // Se requiere para poder acceder a las compras desde otra Activity (sin tener que consultar la caché de nuevo)
    public ArrayList<String> purchasesInapp;
    /**
     * Both purchase lists come from the starting Intent, feed the LicenseManager and are forwarded
     * by openScreen, so every screen in the chain receives the same lists.
     */
    public ArrayList<String> purchasesSubs;
    /**
     * Built in onCreate from the two purchase lists. showDefaultValueDialog requires it to be
     * non-null.
     */
    public LicenseManager purchaseCatalog;
    
    // Campo en edición
    public ImageElement barcodeQR;
    
    // Campo recibido (null si el campo es nuevo)
    public ImageElement passedBarcodeQR = null;
    /**
     * Flag from the passGrid extra, default false, passed back unchanged to the next screen.
     */
    public boolean gridPassed = false;
    
    // Elementos de la UI
    public TextView
            fieldNameText,
            fieldNameDefaultText,
            dataSourceText,
            dataSourceDefaultText,
            dataSourceKeyText,
            dataSourceKeyDefaultText,
            barcodeValueText,
            barcodeValueDefaultText,
            rotationText,
            rotationDefaultText,
            posXText,
            posXDefaultText,
            posYText,
            posYDefaultText,
            visibleText,
            visibleDefaultText,
            modelText,
            modelDefaultText,
            charsetText,
            charsetDefaultText,
            maskText,
            maskDefaultText,
            lineWidthText,
            lineWidthDefaultText,
            errorText,
            errorDefaultText;

    /**
     * Shows GeneralSave for a passed field and GeneralAdd for a new one. Its listener receives
     * this activity like the others.
     */
    public Button addButton;

    // Elementos que se ocultan con determinadas selecciones
    public LinearLayout dataSourceKeyLayout;
    
    public static final int
            NO_FLAG = 0;
    
    // Listeners
    public View.OnClickListener
            fieldNameListener,
            addListener,
            dataSourceListener,
            dataSourceKeyListener,
            barcodeValueListener,
            rotationListener,
            modelListener,
            charsetListener,
            maskListener,
            lineWidthListener,
            errorListener,
            posXListener,
            posYListener,
            visibleListener;
    
    /**
     * Steps run in a fixed order. Views are looked up before the default field is built from their
     * texts. The field is shown before the value is resolved and before onDataSourceSelected reads
     * the data source text. Listeners are attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById call below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_properties_barcode_qr);
        // Kept in a field so onDestroy can report an ad teardown failure with it.
        errorLogger = new ErrorReporter(getApplicationContext());
    
        // Muestra la publicidad si procede
        BannerAdView bannerAds = new BannerAdView(getApplicationContext());
        // The banner is placed into the root linear layout of this screen.
        LinearLayout container = (LinearLayout) findViewById(R.id.lytMain);
        bannerAds.showBanner(container, null);
    
        // Programa los anuncios
        navigator = new AdManager(this,getApplicationContext());
        // Scheduling here pairs with destroyAds in onDestroy.
        navigator.scheduleAds();
        
        // Muestra el icono en el Action Bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        
        // Muestra el logo en el centro
        LayoutInflater inflater;
        // The custom bar view is inflated without a parent, and setCustomView attaches it. Only
        // after that does findViewById find its title and icon.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.action_bar_customized, null);
        
        actionBar.setCustomView(view);
        // The title is always the QR family name, whether the field is new or edited.
        TextView title = (TextView) findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.LIST_Values_BarcodeFamilyQR));
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);

        // Nombre de la aplicación (etiqueta del manifiesto)
        Context iconContext = getApplicationContext();
        // When the manifest label has no resource id (labelRes 0) the plain label is used, so the
        // name compared below is the text the user sees.
        ApplicationInfo iconAppInfo = iconContext.getApplicationInfo();
        String appName;
        if(iconAppInfo.labelRes == 0)
            appName = iconAppInfo.nonLocalizedLabel.toString();
        else
            appName = iconContext.getString(iconAppInfo.labelRes);
    
        // The logo follows the app label: one logo per known app name, and a generic logo when the
        // label matches neither.
        if(appName.equals(iconContext.getString(R.string.app_name_labels)))
            imgIcon.setImageResource(R.drawable.labels_logo);
        else
        if(appName.equals(iconContext.getString(R.string.app_name_posters)))
            imgIcon.setImageResource(R.drawable.posters_logo);
        else
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
    
        // Permite mostrar el botón para ir hacia atrás
        int colorBtnBackground = getResources().getColor(R.color.ble_actionbar_button_backcolor);
        // Colors the bar background and tints the back arrow with MULTIPLY, so the arrow takes the
        // button color over its own shading.
        int colorBtnArrowBack = getResources().getColor(R.color.ble_actionbar_button_arrowcolor);
        ColorDrawable colorButtonDrawable = new ColorDrawable(colorBtnBackground);
        actionBar.setBackgroundDrawable(colorButtonDrawable);
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(colorBtnArrowBack, PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(upArrow);
    
        // -----------------------------------------------------------------------------------------
        // Obtiene la información pasada
        // -----------------------------------------------------------------------------------------
    
        changesHappened = getIntent().getBooleanExtra("changesHappened",changesHappened);
    
        // Documento de impresión en cuestión
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        // Campo QR en cuestión
        passedBarcodeQR = (ImageElement) getIntent().getSerializableExtra("passingBarcodeQR");
        // Indica qué función se ha de activar
        passingKey = getIntent().getStringExtra("passingKey");
        // Indica el origen de la llamada
        origin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        // The fallback 99999 is also the field's initial value, so both paths give the same
        // position when the extra is absent.
        passedPosition = getIntent().getIntExtra("passingPosition", 99999);
        // Missing extra means no grid.
        gridPassed = getIntent().getBooleanExtra("passGrid", false);
    
        // Compras pasadas
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        // Both lists may be null when the extras are absent; they are still handed to
        // LicenseManager and passed on as they are.
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
        // Rebuilt from the passed lists rather than reloading purchases.
        purchaseCatalog = new LicenseManager(getApplicationContext(),purchasesSubs,purchasesInapp);
    
        // -----------------------------------------------------------------------------------------
        // Inicializa los Intent
        // -----------------------------------------------------------------------------------------
    
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);
        // These Intents are built once and reused. openScreen adds all extras to them just before
        // each start.
        documentIntent = new Intent(this, ActivityDocumentDesign.class);
        counterIntent = new Intent(this, VariableCounterActivity.class);
        fieldLinkIntent = new Intent(this, VariableFieldLinkActivity.class);
        databaseIntent = new Intent(this, VariableDatabaseActivity.class);
        checkDigitIntent = new Intent(this, VariableCheckDigitActivity.class);
    
        // Same label lookup as for the icon, here to choose the main menu screen.
        Context context = getApplicationContext();
        ApplicationInfo mainAppInfo = context.getApplicationInfo();
        String mainAppName;
        if(mainAppInfo.labelRes == 0)
            mainAppName = mainAppInfo.nonLocalizedLabel.toString();
        else
            mainAppName = context.getString(mainAppInfo.labelRes);
        // Stays null when the label matches neither app name.
        mainIntent = null;
    
        // Two separate ifs; when the label equals neither string, mainIntent keeps null.
        if(mainAppName.equals(context.getString(R.string.app_name_labels)))
            mainIntent = new Intent(context, MainMenuActivity.class);
    
        if(mainAppName.equals(context.getString(R.string.app_name_posters)))
            mainIntent = new Intent(context, PostersActivityMain.class);
    
        // Tools, settings and label screens are the same for both app names.
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
    
        // Same label lookup again, this time to choose the about screen.
        Context contextAbout = getApplicationContext();
        ApplicationInfo aboutAppInfo = contextAbout.getApplicationInfo();
        String appNameAbout;
        if(aboutAppInfo.labelRes == 0)
            appNameAbout = aboutAppInfo.nonLocalizedLabel.toString();
        else
            appNameAbout = contextAbout.getString(aboutAppInfo.labelRes);
        // Stays null when the label matches neither app name.
        aboutIntent = null;
    
        if(appNameAbout.equals(contextAbout.getString(R.string.app_name_labels)))
            aboutIntent = new Intent(contextAbout, AboutActivity.class);
    
        if(appNameAbout.equals(contextAbout.getString(R.string.app_name_posters)))
            aboutIntent = new Intent(contextAbout, PostersActivityAbout.class);
    
        new Intent(this, ActivityPrinterOptions.class);
        
        // -----------------------------------------------------------------------------------------
        // Inicia la Activity
        // -----------------------------------------------------------------------------------------
        
        fieldNameText = (TextView) findViewById(R.id.afpbQRTXTFieldName);
        // Each property has a label view and a value view. The value ("Default") views hold the
        // current setting, and readFieldsIntoModel reads only those.
        fieldNameDefaultText = (TextView) findViewById(R.id.afpbQRTXTFieldNameDefault);
        dataSourceText = (TextView) findViewById(R.id.afpbQRTXTDataSource);
        dataSourceDefaultText = (TextView) findViewById(R.id.afpbQRTXTDataSourceDefault);
        dataSourceKeyText = (TextView) findViewById(R.id.afpbQRBarcodeDataSourceKey);
        dataSourceKeyDefaultText = (TextView) findViewById(R.id.afpbQRBarcodeDataSourceKeyDefault);
        barcodeValueText = (TextView) findViewById(R.id.afpbQRBarcodeValue);
        barcodeValueDefaultText = (TextView) findViewById(R.id.afpbQRBarcodeValueDefault);
        rotationText = (TextView) findViewById(R.id.afpbQRTXTBarcodeRotation);
        rotationDefaultText = (TextView) findViewById(R.id.afpbQRTXTBarcodeRotationDefault);
        posXText = (TextView) findViewById(R.id.afpbQRTXTBarcodePosX);
        posXDefaultText = (TextView) findViewById(R.id.afpbQRTXTBarcodePosXDefault);
        posYText = (TextView) findViewById(R.id.afpbQRTXTBarcodePosY);
        posYDefaultText = (TextView) findViewById(R.id.afpbQRTXTBarcodePosYDefault);
        visibleText = (TextView) findViewById(R.id.afpbQRTXTBarcodeVisible);
        visibleDefaultText = (TextView) findViewById(R.id.afpbQRTXTBarcodeVisibleDefault);
        modelText = (TextView) findViewById(R.id.afpbQRTXTModel);
        modelDefaultText = (TextView) findViewById(R.id.afpbQRTXTModelDefault);
        charsetText = (TextView) findViewById(R.id.afpbQRTXTCharset);
        charsetDefaultText = (TextView) findViewById(R.id.afpbQRTXTCharsetDefault);
        maskText = (TextView) findViewById(R.id.afpbQRTXTMask);
        maskDefaultText = (TextView) findViewById(R.id.afpbQRTXTMaskDefault);
        lineWidthText = (TextView) findViewById(R.id.afpbQRTXTLineWidth);
        lineWidthDefaultText = (TextView) findViewById(R.id.afpbQRTXTLineWidthDefault);
        errorText = (TextView) findViewById(R.id.afpbQRTXTError);
        errorDefaultText = (TextView) findViewById(R.id.afpbQRTXTErrorDefault);
        
        // Row of the data-source key. It gets the same listener as the key's two TextViews.
        dataSourceKeyLayout = (LinearLayout) findViewById(R.id.afpbQRLYTDataSourceKey);
        
        // Its text is set below, depending on whether a field was passed.
        addButton = (Button) findViewById(R.id.afpbQRBTNAdd);
    
        // -----------------------------------------------------------------------------------------
        // Si el campo se ha pasado, lo edita; si no, crea uno nuevo
        // -----------------------------------------------------------------------------------------
    
        // Estado por defecto
        state = "FLOATING";
        
        // Por defecto: valores tomados de la interfaz
        barcodeQR = new ImageElement(
                "-",
                "-",
                fieldNameDefaultText.getText().toString(),
                dataSourceDefaultText.getText().toString(),
                dataSourceKeyDefaultText.getText().toString(),
                barcodeValueDefaultText.getText().toString(),
                getResources().getString(R.string.LIST_Values_BarcodeFamilyQR),
                rotationDefaultText.getText().toString(),
                posXDefaultText.getText().toString(),
                posYDefaultText.getText().toString(),
                "-",
                "-",
                "-",
                "1",
                "-",
                "-",
                visibleDefaultText.getText().toString(),
                state,
                modelDefaultText.getText().toString(),
                charsetDefaultText.getText().toString(),
                maskDefaultText.getText().toString(),
                lineWidthDefaultText.getText().toString(),
                errorDefaultText.getText().toString()
        );

        // El campo se ha pasado, luego lo toma
        if(passedBarcodeQR != null)
        {
            // The passed object itself becomes the working field, so later writes from
            // readFieldsIntoModel go into it.
            barcodeQR = passedBarcodeQR;
    
            // Propaga los cambios en el botón para reflejar la operación
            addButton.setText(getString(R.string.GeneralSave));
            
            // El campo ya existe: conserva su estado
            state = barcodeQR.zIndex;
        }
        // Este campo es totalmente nuevo
        else
        {
            // Crea una clave única para el campo
            idStore = new DateSource(getApplicationContext());
            // Prefix "BARCODE" plus the text TextBuilderUtil derives from idStore. The same value
            // fills name, text and key, so updateDocument can later match this field by its text.
            generatedKey = TextBuilderUtil.buildString(idStore, new StringBuilder("BARCODE"));
            // The key is applied before the views are filled, so the name view shows it.
            barcodeQR.name = generatedKey;
            barcodeQR.text = generatedKey;
            barcodeQR.key = generatedKey;

            // Propaga el cambio en el botón para reflejar la operación
            addButton.setText(getString(R.string.GeneralAdd));
        }
        
        // A passed field keeps its zIndex; a new one is marked "FLOATING" so updateDocument
        // appends it instead of searching for a match.
        barcodeQR.zIndex = state;
    
        // -----------------------------------------------------------------------------------------
        // Muestra los datos del campo
        // -----------------------------------------------------------------------------------------
    
        fieldNameDefaultText.setText(barcodeQR.name);
        // The element's generic properties carry the QR settings: variableType holds the data
        // source, variableSource the source key, fillColor the value, rotation the rotation, height
        // the X position, posY the Y position, fontName the model, textAlign the charset, mask the
        // mask, shadowColor the line width, borderColor the error level and visible the visibility.
        // readFieldsIntoModel and updateDocument use the same mapping, so a change here has to be
        // made in all three places.
        dataSourceDefaultText.setText(barcodeQR.variableType);
        // A new field shows the layout's own defaults again here, because it was built from those
        // very texts.
        dataSourceKeyDefaultText.setText(barcodeQR.variableSource);
        barcodeValueDefaultText.setText(barcodeQR.fillColor);
        rotationDefaultText.setText(barcodeQR.rotation);

        // Para evitar que se muestren decenas de decimales
        String rounded = barcodeQR.height;

        // Keeps two decimals: "12.3456" becomes 1234.56, rounds to 1235 and shows as "12.35".
        // Non-numeric text such as "-" throws and is shown unchanged. A whole number like "7"
        // becomes "7.0".
        try
        {
            double d = Double.parseDouble(rounded);
            // 10 to the power 2 is 100, the factor for two decimals.
            long factor = (long) Math.pow(10, 2);
            d = d * factor;
            // Math.round on a double returns the nearest long, with halves rounded up.
            long tmp = Math.round(d);
            rounded = Double.toString((double) tmp / factor);
        }
        catch (NumberFormatException ignored) {}

        // Only the shown text is rounded. barcodeQR.height keeps full precision until
        // readFieldsIntoModel copies the rounded text back.
        posXDefaultText.setText(rounded);

        // Para evitar que se muestren decenas de decimales
        rounded = barcodeQR.posY;

        // Same two-decimal rounding for the Y position; "3.14159" shows as "3.14".
        try
        {
            double d = Double.parseDouble(rounded);
            long factor = (long) Math.pow(10, 2);
            d = d * factor;
            long tmp = Math.round(d);
            rounded = Double.toString((double) tmp / factor);
        }
        catch (NumberFormatException ignored) {}

        // As with X, the rounded text replaces the stored value only when the fields are read
        // back.
        posYDefaultText.setText(rounded);
    
        modelDefaultText.setText(barcodeQR.fontName);
        charsetDefaultText.setText(barcodeQR.textAlign);
        maskDefaultText.setText(barcodeQR.mask);
        // Para evitar que se muestren decenas de decimales
        rounded = barcodeQR.shadowColor;

        // Same rounding for the line width; "0.255" times 100 gives about 25.5, so the result is
        // "0.25" or "0.26" depending on how the double falls.
        try
        {
            double d = Double.parseDouble(rounded);
            long factor = (long) Math.pow(10, 2);
            d = d * factor;
            long tmp = Math.round(d);
            rounded = Double.toString((double) tmp / factor);
        }
        catch (NumberFormatException ignored) {}

        // Error level and visibility below are shown as stored, without rounding.
        lineWidthDefaultText.setText(rounded);
        errorDefaultText.setText(barcodeQR.borderColor);
        visibleDefaultText.setText(barcodeQR.visible);

        // -----------------------------------------------------------------------------------------
        // Resuelve el valor del código según su origen de datos
        // -----------------------------------------------------------------------------------------

        String name = dataSourceDefaultText.getText().toString();
        // The resolver gets the source type, its key and the raw value shown above. The mask is
        // null and the last argument is fixed to "0".
        String dataSourceKey = dataSourceKeyDefaultText.getText().toString();
        String value = barcodeValueDefaultText.getText().toString();
        String maskField = null;
    
        // Needs the document so that sources depending on other content can be resolved against
        // it.
        VariableResolver tmpVar = new VariableResolver(getApplicationContext(),document,name, dataSourceKey,value,maskField,"0");
        // The value view now shows the resolved value instead of the stored raw value, and
        // readFieldsIntoModel later copies this shown text into fillColor.
        barcodeValueDefaultText.setText((String) tmpVar.value);

        // -----------------------------------------------------------------------------------------
        // Si se vuelve de seleccionar el origen de datos, continúa con el proceso correspondiente
        // -----------------------------------------------------------------------------------------
    
        if(passingKey != null && passingKey.equals("barcodeQRDataSource"))
            onDataSourceSelected();
    
        // Oculta los elementos que no sean pertinentes
        if(dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)) ||
               dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)) ||
               dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) ||
               dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateOffset)) ||
               dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
        {
            // Only the key's value TextView is hidden; its label and row stay visible and keep
            // their listener.
            dataSourceKeyDefaultText.setVisibility(View.GONE);
        }
        
        // -----------------------------------------------------------------------------------------
        // Crea los listeners
        // -----------------------------------------------------------------------------------------
    
        Context context1 = getApplicationContext();
        BillingActivity iap = new BillingActivity(context1);
        
        // Each label and value pair below shares one listener, so tapping either one does the same
        // thing.
        fieldNameListener = new QrNameClickListener(this);
        addListener = new QrClickListener(this);
        dataSourceListener = new QrDataSourceClickListener(this);
        dataSourceKeyListener = new QrClickListener2(this);
        barcodeValueListener = new QrClickListener3(this);
        rotationListener = new QRRotationClickListener(this);
        modelListener = new QrClickListener4(this);
        charsetListener = new BarcodeQrCharsetClickListener(this);
        maskListener = new QrMaskListener(this);
        lineWidthListener = new QrLineWidthListener(this);
        errorListener = new QrErrorsClickListener(this);
        posXListener = new PosXDialogClickListener(this);
        posYListener = new PositionYDialogClickListener(this);
        visibleListener = new QrBarcodeClickListener(this);

        // -----------------------------------------------------------------------------------------
        // Asigna cada listener de cada grupo de elementos de la interfaz de usuario
        // -----------------------------------------------------------------------------------------

        fieldNameText.setOnClickListener(fieldNameListener);
        // The field name opens the same handler from both views.
        fieldNameDefaultText.setOnClickListener(fieldNameListener);
        addButton.setOnClickListener(addListener);
        
        // Picking a data source is handled by the listener; returning with passingKey
        // "barcodeQRDataSource" continues in onDataSourceSelected.
        dataSourceText.setOnClickListener(dataSourceListener);
        dataSourceDefaultText.setOnClickListener(dataSourceListener);

        // The key can be reached from both TextViews and from the row.
        dataSourceKeyText.setOnClickListener(dataSourceKeyListener);
        dataSourceKeyDefaultText.setOnClickListener(dataSourceKeyListener);
        // The row stays clickable even when the key's value view is hidden.
        dataSourceKeyLayout.setOnClickListener(dataSourceKeyListener);

        barcodeValueText.setOnClickListener(barcodeValueListener);
        barcodeValueDefaultText.setOnClickListener(barcodeValueListener);

        rotationText.setOnClickListener(rotationListener);
        rotationDefaultText.setOnClickListener(rotationListener);

        modelText.setOnClickListener(modelListener);
        modelDefaultText.setOnClickListener(modelListener);

        charsetText.setOnClickListener(charsetListener);
        charsetDefaultText.setOnClickListener(charsetListener);

        maskText.setOnClickListener(maskListener);
        maskDefaultText.setOnClickListener(maskListener);

        lineWidthText.setOnClickListener(lineWidthListener);
        lineWidthDefaultText.setOnClickListener(lineWidthListener);

        errorText.setOnClickListener(errorListener);
        errorDefaultText.setOnClickListener(errorListener);
    
        posXText.setOnClickListener(posXListener);
        posXDefaultText.setOnClickListener(posXListener);
    
        posYText.setOnClickListener(posYListener);
        posYDefaultText.setOnClickListener(posYListener);
    
        visibleText.setOnClickListener(visibleListener);
        visibleDefaultText.setOnClickListener(visibleListener);
    
        // Prints a warning whenever an incompatible action is detected
        // Initializes the objects that indicate the protocol and printer features
        Context printerContext = getApplicationContext();
        // Reads the default printer so the counter warning matches the selected device.
        PrinterDatabase deviceDb = new PrinterDatabase(printerContext);
        // May be null when no default printer is stored.
        PrinterSettings currentPrinter = deviceDb.getDefaultPrinter();
    
        // Checks there is a valid printer selected
        PrinterConfig printer;
        PrinterLanguage protocol;
    
        // Brand and model must both be present; otherwise the fixed fallback below is used.
        if(currentPrinter != null && currentPrinter.brand != null && currentPrinter.model != null)
        {
            // The language is built from the printer's resolution field.
            printer = new PrinterConfig(printerContext, currentPrinter.brand, currentPrinter.model);
            protocol = new PrinterLanguage(printer.resolution);
        }
        else
        {
            // Fallback for a missing or incomplete printer: a fixed brand and model with the "ZPL"
            // language.
            printer = new PrinterConfig(printerContext, "Zebra", "Zebra GK420t");
            protocol = new PrinterLanguage("ZPL");
        }
    
        // Warns only when the source is a counter, the printer has a resolution and the language
        // doesn't support counters. Nothing is changed or blocked.
        if(dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)) && printer.resolution != null && !protocol.supportsCounters)
            ToastUtils.showToast(printerContext, R.string.WARNING_ProtocolFieldCounter, printerContext, Toast.LENGTH_LONG);
    
        // Checks the distributor license (the result is not used)
        try
        {
            // Reads the distributor license setting from the legacy config.
            Context contextX = getApplicationContext();
            LegacyConfig config = new LegacyConfig(contextX);
    
            if(!config.getValue(contextX.getString(R.string.zConfigDistributorLicensed)).equals(contextX.getString(R.string.GeneralTrue)))
                config.getValue(contextX.getString(R.string.zConfigDistributorLicensed)).equals(contextX.getString(R.string.GeneralMaybe));
        }
        catch(Exception e)
        {
            // Any exception from reading the config is logged, and onCreate still finishes
            // normally.
            ErrorLogger.logError(e,new ErrorReporter(getApplicationContext()),getClass().getSimpleName(),EmptyPropertiesPlaceholder.class.getSimpleName());
        }
    }

    /**
     * Merges the edited field into the document. A field marked "FLOATING" is added once. Any
     * other field overwrites the stored QRs whose text equals barcodeQR.text, copied member by
     * member. When no stored QR matches, the document is left as it was.
     */
    public final void updateDocument()
    {
        // A missing state counts as already stored, so it is never appended a second time.
        if(barcodeQR.zIndex == null)
            barcodeQR.zIndex = "SAVED";

        // Only "FLOATING" goes to the append branch; "SAVED" or any other value goes to the
        // search.
        if(!barcodeQR.zIndex.equals("FLOATING"))
        {
        // Every QR is checked and every match is updated, so duplicate texts are all overwritten.
        for (int z = 0; z < document.getQrCount(); z++)
        {
            // The match is by text, the generated identifier, not by the name the user can change.
            if (document.getQr(z).text.equals(barcodeQR.text))
            {
                // Reads the views right before copying, so the stored QR gets what the screen
                // shows now.
                readFieldsIntoModel();
                // Updates the original class instance instead of creating a new one
                document.qrCodes.get(z).fillColor = barcodeQR.fillColor;
                document.qrCodes.get(z).strokeColor = barcodeQR.strokeColor;
                document.qrCodes.get(z).rotation = barcodeQR.rotation;
                document.qrCodes.get(z).fontSize = barcodeQR.fontSize;
                document.qrCodes.get(z).fontFamily = barcodeQR.fontFamily;
                document.qrCodes.get(z).showText = barcodeQR.showText;
                document.qrCodes.get(z).lineWidth = barcodeQR.lineWidth;
                document.qrCodes.get(z).checkDigit = barcodeQR.checkDigit;
                document.qrCodes.get(z).name = barcodeQR.name;
                document.qrCodes.get(z).text = barcodeQR.text;
                document.qrCodes.get(z).visible = barcodeQR.visible;
                document.qrCodes.get(z).alignment = barcodeQR.alignment;
                document.qrCodes.get(z).height = barcodeQR.height;
                document.qrCodes.get(z).posY = barcodeQR.posY;
                document.qrCodes.get(z).key = barcodeQR.key;
                // zIndex is copied too, so the stored QR keeps the same state marker as the edited
                // field.
                document.qrCodes.get(z).zIndex = barcodeQR.zIndex;
                document.qrCodes.get(z).variableSource = barcodeQR.variableSource;
                document.qrCodes.get(z).variableType = barcodeQR.variableType;
                document.qrCodes.get(z).textAlign = barcodeQR.textAlign;
                document.qrCodes.get(z).borderColor = barcodeQR.borderColor;
                document.qrCodes.get(z).shadowColor = barcodeQR.shadowColor;
                document.qrCodes.get(z).mask = barcodeQR.mask;
                document.qrCodes.get(z).fontName = barcodeQR.fontName;
            }
        }
        }
        // User is adding a new barcode
        else
        {
            // Set before readFieldsIntoModel so the appended field carries "SAVED" and a later
            // call finds and overwrites it instead of adding it again.
            state = "SAVED";
            readFieldsIntoModel();
            // The object itself is added, not a copy.
            document.qrCodes.add(barcodeQR);
            // Only this append branch sets the flag; the overwrite branch leaves it as passed in.
            changesHappened = true;
        }
    }
    
    /**
     * Copies every value view into barcodeQR using the mapping described in onCreate. It also sets
     * showText and zIndex, which have no view. updateDocument and openScreen both call it, so the
     * field always reflects the screen before it is stored or sent.
     */
    public final void readFieldsIntoModel()
    {
        // Si el campo no tiene identificador, toma la clave generada
        if(barcodeQR.text == null)
            barcodeQR.key = barcodeQR.text = generatedKey;
        
        // The value view holds the resolved value, so this resolved text is what fillColor stores.
        barcodeQR.fillColor = barcodeValueDefaultText.getText().toString();
        barcodeQR.rotation = rotationDefaultText.getText().toString();
        barcodeQR.name = fieldNameDefaultText.getText().toString();
        barcodeQR.visible = visibleDefaultText.getText().toString();
        // The X and Y views hold rounded text, so saving rounds the stored positions to two
        // decimals.
        barcodeQR.height = posXDefaultText.getText().toString();
        barcodeQR.posY = posYDefaultText.getText().toString();
        barcodeQR.variableSource = dataSourceKeyDefaultText.getText().toString();
        barcodeQR.variableType = dataSourceDefaultText.getText().toString();
        barcodeQR.textAlign = charsetDefaultText.getText().toString();
        barcodeQR.borderColor = errorDefaultText.getText().toString();
        barcodeQR.shadowColor = lineWidthDefaultText.getText().toString();
        barcodeQR.mask = maskDefaultText.getText().toString();
        barcodeQR.fontName = modelDefaultText.getText().toString();
        // showText is always forced to the "no visible text" option, whatever the passed field
        // had.
        barcodeQR.showText = getResources().getString(R.string.LIST_Values_BarcodeShowTextNo);
        // Copies the shared state, so this must run after any change to state ("SAVED" in
        // updateDocument).
        barcodeQR.zIndex = state;
    }
    
    /**
     * Back stores the field and returns to the design screen, the same as the home arrow.
     */
    @Override
    public void onBackPressed()
    {
        exitEditor();
    }
    
    // Añade la opción de borrar el campo y el menú de la derecha
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The delete item gets id 0x3039, which onOptionsItemSelected checks first; the right-hand
        // menu is inflated after it.
        MenuInflater inflater = getMenuInflater();
        menu.add(Menu.NONE, 0x3039, Menu.NONE, getString(R.string.ACTIVITY_AEL_BTNDelete));
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        // Returns the base class result, which lets the menu show.
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Tears down the ads scheduled in onCreate.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            // A failure here is reported instead of thrown, so super.onDestroy still runs.
            navigator.destroyAds();
        }
        catch (Exception e)
        {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        // Always reached, whether destroyAds succeeded or not.
        super.onDestroy();
    }
    
    // Cuando se presiona un botón de los que aparece en el Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every branch except home asks for confirmation. Navigation branches go through
        // openScreen without calling updateDocument, so only the home arrow and back store the
        // field in the document.
        AlertDialog.Builder diaMessage;
        
        // Primer caso: borrar el campo
        if (item.getItemId() == 0x3039)
        {
            // Deleting asks for confirmation first; "No" only closes the dialog.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_FieldDelete);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    // The delete helper is built with empty fields except two "0" values; only
                    // items, action and selectedId are set before applying.
                    FieldEditActivity deleteAction = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
                    deleteAction.items = document;
                    deleteAction.action = "DELETE";
                    // The field to delete is chosen by its name, not by the text used elsewhere to
                    // match fields.
                    deleteAction.selectedId = barcodeQR.name;
                    deleteAction.applyActionToSelected();
                    // Takes the document back from the helper, since deletion works on its items.
                    document = deleteAction.items;
    
                    // Pasa el documento a la Activity de diseño
                    documentIntent.putExtra("passingDocument", document);
                    documentIntent.putExtra("changesHappened", true);
                    // Finishing prevents a return to the editor of a field that no longer exists.
                    startActivity(documentIntent);
                    finish();
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }

            });
            
            // The item is handled once the dialog is shown, even before the user answers.
            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuMain)
        {
            // Main menu, label, tools, about and settings follow one pattern: confirm quitting,
            // then openScreen with that screen's Intent.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    // Sends the current field and document as extras, then finishes this screen.
                    openScreen(mainIntent);
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });
            
            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuLabel)
        {
            // Label selection screen, behind the same quit confirmation.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    openScreen(labelIntent);
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });

            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuTools)
        {
            // Tools screen, behind the same quit confirmation.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    openScreen(toolsIntent);
                }
            });
            
            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });
            
            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuAbout)
        {
            // About screen, chosen in onCreate from the app label.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    openScreen(aboutIntent);
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });
            
            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuSettings)
        {
            // Settings screen, behind the same quit confirmation.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    openScreen(settingsIntent);
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });
            
            diaMessage.show();
            
            return true;
        }
        
        else if(item.getItemId() == R.id.mnuQuit)
        {
            // Quit closes this screen after confirmation, without storing or forwarding anything.
            diaMessage = new AlertDialog.Builder(this);
            diaMessage.setTitle(R.string.WARNING_DocumentQuit);
            diaMessage.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    // Only finishes this activity; no Intent is started.
                    finish();
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });

            diaMessage.show();
            
            return true;
        }
        
        // Cuando se selecciona la flecha atrás
        else if (item.getItemId() == android.R.id.home)
        {
            // Same path as the back key: store, then go to the design screen.
            exitEditor();
            
            return true;
        }

        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Dialog for typing the field's direct value. The keyboard follows the current charset. On OK
     * the typed text is shown, then replaced by the VariableResolver result, so the view ends up
     * holding the resolved value.
     */
    public final void showDefaultValueDialog()
    {
        // Throws NullPointerException if called before onCreate has built the license manager.
        Objects.requireNonNull(purchaseCatalog);
        
        // Variable en cuestión (diálogo)
        EditText input;
        AlertDialog.Builder diaMessage;
        diaMessage = new AlertDialog.Builder(this);
        input = new EditText(ActivityFieldPropertiesBarcodeQR.this);
        diaMessage.setTitle(R.string.GeneralDefaultValue);

        // El teclado cambia automáticamente a números
        if(charsetDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_QRChasrSetN)))
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

        // For the three text charsets the keyboard is plain text; any other charset keeps the
        // EditText's default input type.
        if(charsetDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_QRChasrSetA)) ||
            charsetDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_QRChasrSet8)) ||
            charsetDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_QRChasrSetK)))
            input.setInputType(InputType.TYPE_CLASS_TEXT);

        // Carga el contenido actual de la propiedad
        input.setText(barcodeValueDefaultText.getText().toString());
        // The dialog starts with the value currently shown, so OK without edits keeps it, then
        // resolves it again.
        diaMessage.setView(input);
    
        // Both views are read when the button is pressed, so the dialog uses the current data
        // source and key.
        diaMessage.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface widget, int buttonId)
            {
                // Store the text back into the table element
                barcodeValueDefaultText.setText(input.getText().toString());
                
                // Resuelve el valor según el origen de datos
                String name = dataSourceDefaultText.getText().toString();
                String dataSourceKey = dataSourceKeyDefaultText.getText().toString();
                String value = barcodeValueDefaultText.getText().toString();
                String maskField = null;

                // Same resolver call as in onCreate, with a null mask and "0" as the last
                // argument.
                VariableResolver tmpVar = new VariableResolver(getApplicationContext(), document, name, dataSourceKey, value, maskField, "0");
                // The typed text is overwritten by the resolver result before it can be saved.
                barcodeValueDefaultText.setText((String) tmpVar.value);
            }
        });

        // Cancel leaves the value view unchanged.
        diaMessage.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface widget, int buttonId)
            {
                widget.cancel();
            }
        });

        // Shown without waiting; the OK handler runs later on the UI thread.
        diaMessage.show();
    }
    
    // Go to another window activity
    public final void openScreen(Intent destination)
    {
        // Update the field with the latest data provided in the editing screen
        readFieldsIntoModel();
        
        // Send the object information to the receiving window
        destination.putExtra("changesHappened", changesHappened);
        // The field is sent after readFieldsIntoModel, so the next screen gets the values on
        // screen now.
        destination.putExtra("passingBarcodeQR", barcodeQR);
        destination.putExtra("passingDocument", document);
        // Bundle extras keep the last value put for a key, so repeated keys below don't add
        // entries.
        destination.putExtra("passingKey", passingKey);
        destination.putExtra("passingDocument", document);
        destination.putExtra("passingContainer", "BARCODES");
        destination.putExtra("passingKey", passingKey);
        // Position from the start Intent, sent back to the next screen.
        destination.putExtra("passingEditionPosition", passedPosition);
        // passingCounterOrigin is put again with "QRField" below, and that later value is the one
        // sent.
        destination.putExtra("passingCounterOrigin",databaseOrigin);
        destination.putExtra("passingDatabaseOrigin",databaseOrigin);
        destination.putExtra("passingDatabaseKey",databaseKey);
        destination.putExtra("passingCounterKey",databaseKey);
        destination.putExtra("passingCounterOrigin","QRField");
        destination.putExtra("passingLinkKey",databaseKey);
        destination.putExtra("passingLinkOrigin",databaseOrigin);
        // The check-digit screen receives the data-source key as its key, not databaseKey.
        destination.putExtra("passingCDKey",dataSourceKeyDefaultText.getText().toString());
        // Tells the check-digit screen it was opened from a QR field.
        destination.putExtra("passingCDOrigin","QRField");
        // The origin received at start goes out as passingOrigin, not under the key it was read
        // from.
        destination.putExtra("passingOrigin",origin);
        destination.putExtra("passPurchasesInapp", purchasesInapp);
        destination.putExtra("passPurchasesSubs", purchasesSubs);
        // The grid flag is passed along unchanged.
        destination.putExtra("passGrid", gridPassed);
    
        // Go to the destination
        if(destination.equals(documentIntent))
        {
            // Show ads or not
            navigator.showAdThenStart(destination);
        }
        else
        {
            // All other destinations start directly and this screen finishes. The design screen is
            // started by the ad navigator, and this method doesn't finish for it.
            startActivity(destination);
            
            // Close the current screen
            finish();
        }
    }
    
    /**
     * Continues after a data source was chosen, using the source type shown. Direct value and
     * input form open a dialog here. Date/time and list go to the selector screen. Check digit,
     * counter, database and field link open their own screens with passingKey or databaseOrigin
     * and databaseKey set first, because openScreen reads those fields.
     */
    public final void onDataSourceSelected()
    {
        // Shared by the dialog branches below.
        EditText input;
        AlertDialog.Builder diaMessage;

        // DIRECT VALUE
        if (dataSourceDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)))
            showDefaultValueDialog();

        // INPUT FORM
        if (dataSourceDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeInputForm)))
        {
            // The input form dialog uses the source type's name as its title.
            diaMessage = new AlertDialog.Builder(ActivityFieldPropertiesBarcodeQR.this);
            input = new EditText(ActivityFieldPropertiesBarcodeQR.this);
            diaMessage.setTitle(R.string.LIST_Values_VariableTypeInputForm);
          
            // Controls the class of characters that can be input: letter, number, phone, etc
            input.setInputType(InputType.TYPE_CLASS_TEXT);

            // Starts empty; the current key is not loaded into it.
            diaMessage.setView(input);
    
            diaMessage.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                   // On OK the entry goes to the data-source key view, not the value view; Cancel
                   // leaves the key unchanged.
                   TextCopier.copyText(input,dataSourceKeyDefaultText);
                }
            });

            diaMessage.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface widget, int buttonId)
                {
                    widget.cancel();
                }
            });
            diaMessage.show();
        }

        // DATE/TIME
        if(dataSourceDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeDateTime)))
        {
            // Set before openScreen because openScreen sends passingKey to the selector.
            passingKey = "variableDateTimeQR";
            // Leaves this screen, since openScreen finishes it.
            openScreen(selectorIntent);
        }

        // LIST
        if(dataSourceDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeList)))
        {
            // Same selector screen as date/time; passingKey tells the selector to show lists.
            passingKey = "QRTextLists";
            openScreen(selectorIntent);
        }

        // CHECK-DIGIT
        if(dataSourceDefaultText.getText().equals(getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit)))
        {
            // The check-digit screen takes its key from the data-source key, which openScreen
            // sends as passingCDKey.
            passingKey = "QRField";
            // The check-digit screen takes the key view's text as passingCDKey, so databaseKey is
            // left as it is here.
            openScreen(checkDigitIntent);
        }

        // COUNTER
        if(dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeCounter)))
        {
            // Counter uses passingKey "QRField", while database and field link set databaseOrigin
            // instead.
            passingKey = "QRField";
            // The current key goes out as the counter key extra.
            databaseKey = dataSourceKeyDefaultText.getText().toString();
            openScreen(counterIntent);
        }

        // DATABASE
        if(dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeDatabase)))
        {
            // Tells the database screen where it was opened from.
            databaseOrigin = "QRField";
            databaseKey = dataSourceKeyDefaultText.getText().toString();
            // openScreen sends databaseKey as passingDatabaseKey and databaseOrigin as
            // passingDatabaseOrigin.
            openScreen(databaseIntent);
        }

        // FIELD LINK
        if(dataSourceDefaultText.getText().toString().equals(getResources().getString(R.string.LIST_Values_VariableTypeFieldLink)))
        {
            // Field link uses the same origin and key fields, sent as passingLinkOrigin and
            // passingLinkKey.
            databaseOrigin = "QRField";
            databaseKey = dataSourceKeyDefaultText.getText().toString();
            openScreen(fieldLinkIntent);
        }
    }
    
    /**
     * Stores the field in the document, then returns to the design screen with the updated
     * document. Back and the home arrow both end here.
     */
    public void exitEditor()
    {
        // The result of this check is not used
        if(origin != null)
            origin.equals("formAddField");
        
        // Must run before openScreen so the document sent to the design screen already holds the
        // edited field.
        updateDocument();
        
        // Go to screen
        openScreen(documentIntent);
    }
}

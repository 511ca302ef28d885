/*
 * Shows a settings list built from four parallel lists of names, values, icons and header flags,
 * filled from a LegacyConfig store and bound to a ListView through OptionsAdapter. onCreate reads
 * the purchase lists from the incoming intent, styles the action bar, picks navigation intents by
 * the app's label and loads the options. It then checks the saved storage mode against the storage
 * state and the cloud printing license, warning the user and falling back to internal storage
 * where needed. Back, home and most menu items go through launchWithExtras, which forwards
 * passingKey and both purchase lists and finishes this screen.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import app.listoptions.OptionsAdapter;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class CustomizedSelectorActivity extends AppCompatActivity {

    // region "Variable Declarations"
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;
    public LicenseManager purchaseState;
    public ListView optionsList;
    /**
     * Index i of optionNames, optionValues, optionIcons and optionHeaders describes the same row,
     * so the four lists must always keep the same length and order.
     */
    public ArrayList<String> optionNames = new ArrayList<>();
    public ArrayList<String> optionValues = new ArrayList<>();
    public ArrayList<Integer> optionIcons = new ArrayList<>();
    public ArrayList<Boolean> optionHeaders = new ArrayList<>();
    public LegacyConfig settingsStore;
    /**
     * Filled by loadOptions from the systemStorage setting and compared with the storage mode
     * strings in onCreate, so it is null until loadOptions has run.
     */
    public String storageMode;
    /**
     * True only when the external storage state equals MEDIA_MOUNTED; set once in onCreate.
     */
    public boolean storageMounted = false;
    public AdManager adManager;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;
    public Intent labelsIntent;
    public Intent selectorIntent;
    public Intent settingsIntent;
    /**
     * Sent as the passingKey extra on every launch; this class never assigns it, so it carries
     * whatever value another class set, or null.
     */
    public String passingKey;
    public ErrorReporter errorLogger;
    /**
     * Main-screen intent picked by app label; it is null when the label matches neither the labels
     * app name nor the posters app name.
     */
    public Intent homeIntent;
    //endregion

    @Override
    public void onBackPressed() {
        // Back leaves through homeIntent and finishes this screen instead of running the default
        // back handling.
        launchWithExtras(homeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that onDestroy can report through it.
        errorLogger = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_selector_customized);

        // Both lists arrive as serializable extras and are null when an extra is absent; this
        // class does not change them and passes them to LicenseManager and on to each next screen.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        // Inicializamos la clase de compras de la app.
        purchaseState = new LicenseManager(
                getApplicationContext(), purchasesSubs, purchasesInapp);

        // getSupportActionBar() may return null, so every call on bar below is guarded.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            FlagSetter.applyFlags(bar, true, true, false);
        }

        // If the inflater service is missing, view stays null and setCustomView is called with
        // null.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.action_bar_customized, null);
        }
        if (bar != null) {
            bar.setCustomView(view);
        }

        TextView title = (TextView) findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.ACTIVITY_ASM_Button_Configuration));

        // Icono a la derecha.
        final ImageView iconoDerecha = (ImageView) findViewById(R.id.action_bar_imgIcon);

        // Cargar icono segun la app.
        final android.content.Context context = getApplicationContext();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Uses labelRes when it is set and nonLocalizedLabel when labelRes is 0; the same label
        // lookup is repeated below for homeIntent, mainIntent and aboutIntent.
        final String appName = applicationInfo.labelRes == 0 ?
                applicationInfo.nonLocalizedLabel.toString() :
                context.getString(applicationInfo.labelRes);
        // The labels app name gives labels_logo, the posters app name gives posters_logo, and any
        // other label gives logo_full_rvs.
        iconoDerecha.setImageResource(appName.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : appName.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);

        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }

        final Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY scales the arrow's colours by the arrow colour resource, tinting it before it
        // becomes the up indicator.
        backArrow.setColorFilter( getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY );
        if (bar != null) {
            bar.setHomeAsUpIndicator(backArrow);
        }

        // Must exist before loadOptions, which reads every row value and storageMode from it.
        settingsStore = new LegacyConfig(getApplicationContext());

        // Custom intent.
        final android.content.Context context2 = getApplicationContext();
        final ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
        final String appName2 = applicationInfo2.labelRes == 0 ?
                applicationInfo2.nonLocalizedLabel.toString() :
                context2.getString(applicationInfo2.labelRes);
        Intent customIntent2 = appName2.equals(context2.getString(R.string.app_name_labels)) ? new Intent(context2, MainMenuActivity.class) : null;
        // The posters label gives PostersActivityMain; otherwise the labels check above applies,
        // giving MainMenuActivity or null.
        Intent finalIntent2 = appName2.equals(context2.getString(R.string.app_name_posters)) ? new Intent(context2, PostersActivityMain.class) : customIntent2;
        homeIntent = finalIntent2;

        // Inicializar el intent de seleccion de opciones.
        selectorIntent = new Intent(this, ActivitySelectorOptions.class);

        // Custom intent.
        final android.content.Context contextB = getApplicationContext();
        final ApplicationInfo applicationInfoB = contextB.getApplicationInfo();
        final String appNameB = applicationInfoB.labelRes == 0 ?
                applicationInfoB.nonLocalizedLabel.toString() :
                contextB.getString(applicationInfoB.labelRes);
        Intent customIntentB = appNameB.equals(contextB.getString(R.string.app_name_labels)) ? new Intent(contextB, MainMenuActivity.class) : null;
        Intent finalIntentB = appNameB.equals(contextB.getString(R.string.app_name_posters)) ? new Intent(contextB, PostersActivityMain.class) : customIntentB;
        // Follows the same rule as homeIntent but builds a separate Intent object.
        mainIntent = finalIntentB;

        // Cargar siguiente formulario segun seleccion.
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(CustomizedSelectorActivity.this, SettingsSelectorActivity.class);

        // Labels
        labelsIntent = new Intent(CustomizedSelectorActivity.this, LabelSelectorActivity.class);

        // Custom intent.
        final android.content.Context contextC = getApplicationContext();
        final ApplicationInfo applicationInfoC = contextC.getApplicationInfo();
        final String appNameC = applicationInfoC.labelRes == 0 ?
                applicationInfoC.nonLocalizedLabel.toString() :
                contextC.getString(applicationInfoC.labelRes);
        Intent customIntentC = appNameC.equals(contextC.getString(R.string.app_name_labels)) ? new Intent(contextC, AboutActivity.class) : null;
        Intent finalIntentC = appNameC.equals(contextC.getString(R.string.app_name_posters)) ? new Intent(contextC, PostersActivityAbout.class) : customIntentC;
        // The labels label gives AboutActivity, the posters label gives PostersActivityAbout, and
        // any other label gives null.
        aboutIntent = finalIntentC;

        // Verificar si existe almacenamiento externo.
        storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // Configuraciones.
        loadOptions();

        // Informar y/o preguntar si no existe almacenamiento externo y este es seleccionado como modo de configuracion.
        if (!storageMounted) {

            // Verificar si esta configurado el modo almacenamiento externo.
            if (storageMode.equals(getString(R.string.LIST_Values_StorageModeSDCard))) {
                // SD card mode with no mounted storage: warn the user, then save internal storage
                // as the mode.
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.GeneralWarning));

                // Cargar elementos y su formato.
                final Context contextW = getApplicationContext();
                final String message2 = getResources().getString(R.string.WARNING_StorageNotPresent);
                final TextView texto2 = new TextView(this);

                // Seleccionar el layout correcto.
                final LinearLayout layout2 = new LinearLayout(this);
                final ImageView icono2 = new ImageView(this);
                icono2.setImageResource(R.drawable.icon_warning);

                // Aplicar formato general.
                TextViewStyler.applyTextStyle(contextW, R.color.ble_button_backcolor, texto2, 16.0f, message2);

                // Agregar elementos.
                LinearLayout.LayoutParams parametros2 = LayoutHelper.addViewsToLayout(layout2, icono2, 0, texto2, 1);
                // These heights, widths and margins are raw pixels, not density-independent units.
                parametros2.height = 80;
                icono2.getLayoutParams().width = 80;

                // Padding y ajuste.
                final ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) texto2.getLayoutParams();
                final ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) icono2.getLayoutParams();
                lp2.setMargins(10, 15, 10, 10); //(left, top, right, bottom)
                lp3.setMargins(10, 15, 10, 10);

                alert.setView(layout2);

                // The dialog shown next does not block, so internal storage is saved and
                // loadOptions re-runs at once, before the user presses OK.
                alert.setPositiveButton(R.string.GeneralOK, new CancelDialogClickListener3(this));

                // Mostrar dialogo.
                alert.show();

                // Cambiar configuracion seleccionada.
                settingsStore.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");

                // Redibujar opciones.
                loadOptions();
            }
        } else {
            // Mounted storage with SD card mode: on API 23 and above, read and write permissions
            // are requested with code 1, which onRequestPermissionsResult handles.
            if (storageMode.equals(getString(R.string.LIST_Values_StorageModeSDCard))) {

                // Si la version es Android M o superior...
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Solicitar permisos.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 1);
                }
            }
        }

        // If storage mode is FTP or Windows central without a cloud printing license, warn and fall back to internal storage.
        if (storageMode.equals(getResources().getString(R.string.LIST_Values_StorageModeFTP)) ||
                storageMode.equals(getResources().getString(R.string.LIST_Values_StorageModeWinCentral))) {
            // Without the cloudPrinting license, the FTP and Windows central modes get the same
            // warn-and-fallback steps as the SD card case, but with an info icon.
            if (!purchaseState.cloudPrinting) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.GeneralWarning));

                // Cargar elementos y su formato.
                final Context contextW = getApplicationContext();
                final String message2 = getResources().getString(R.string.WARNING_LicenseCloudPrintingRequired);
                final TextView texto2 = new TextView(this);

                // Seleccionar el layout correcto.
                final LinearLayout layout2 = new LinearLayout(this);
                final ImageView icono2 = new ImageView(this);
                icono2.setImageResource(R.drawable.icon_info);

                // Aplicar formato general.
                TextViewStyler.applyTextStyle(contextW, R.color.ble_button_backcolor, texto2, 16.0f, message2);

                // Agregar elementos.
                LinearLayout.LayoutParams parametros2 = LayoutHelper.addViewsToLayout(layout2, icono2, 0, texto2, 1);
                parametros2.height = 80;
                icono2.getLayoutParams().width = 80;

                // Padding y ajuste.
                final ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) texto2.getLayoutParams();
                final ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) icono2.getLayoutParams();
                lp2.setMargins(10, 15, 10, 10); //(left, top, right, bottom)
                lp3.setMargins(10, 15, 10, 10);

                alert.setView(layout2);

                // Here too the dialog does not block, so the reset to internal storage and the
                // redraw happen before OK is pressed.
                alert.setPositiveButton(R.string.GeneralOK, new CancelDialogClickListener4(this));

                // Mostrar dialogo.
                alert.show();

                // Cambiar configuracion seleccionada.
                settingsStore.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");

                // Redibujar opciones.
                loadOptions();
            }
        }

        // Cargar listener.
        optionsList.setOnItemClickListener(new SettingsItemClickListener(this));

        // Verificar si el distribuidor del dispositivo es un distribuidor autorizado.
        try {
            final Context context7 = getApplicationContext();
            final LegacyConfig settingsManager7 = new LegacyConfig(context7);

            // Verificar si esta licenciado.
            if (settingsManager7.getValue(context7.getString(R.string.zConfigDistributorLicensed)).equals(context7.getString(R.string.GeneralTrue))) {
                // Nothing.
            } else if (settingsManager7.getValue(context7.getString(R.string.zConfigDistributorLicensed)).equals(context7.getString(R.string.GeneralMaybe))) {
                // Nothing.
            }
        } catch (Exception ex) {
            // The anonymous Object is declared inside onCreate, so getEnclosingMethod returns
            // onCreate and the log names this class and the method onCreate.
            ErrorLogger.logError(ex, new ErrorReporter(getApplicationContext()), CustomizedSelectorActivity.class.getSimpleName(),  new Object() {}.getClass().getEnclosingMethod().getName());
        }
        // <editor-fold desc="Ads">
        final BannerAdView banner = new BannerAdView(getApplicationContext());
        banner.showBanner((LinearLayout)findViewById(R.id.lytMain),null);
        // adManager is assigned only here at the end of onCreate; onDestroy calls it inside a try,
        // so a null left by an earlier failure is caught and reported.
        adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();
        // </editor-fold desc="Ads">
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Manejar clic en botones de la action bar.
        final int itemId = item.getItemId();
        // Each navigation item launches its intent through launchWithExtras, which also finishes
        // this screen.
        if (itemId == R.id.mnuMain) {
            launchWithExtras(mainIntent);
            return true;
        } else if (itemId == R.id.mnuLabel) {
            launchWithExtras(labelsIntent);
            return true;
        } else if (itemId == R.id.mnuTools) {
            launchWithExtras(toolsIntent);
            return true;
        } else if (itemId == R.id.mnuAbout) {
            launchWithExtras(aboutIntent);
            return true;
        } else if (itemId == R.id.mnuSettings) {
            launchWithExtras(settingsIntent);
            return true;
        } else if (itemId == R.id.mnuQuit) {
            // Quit finishes this screen without starting another one or forwarding any extras.
            finish();
            return true;
        } else if (itemId == android.R.id.home) {
            launchWithExtras(homeIntent);
            return true;
        }
        // Item ids not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the storage permission request made in onCreate; any other code is ignored.
        switch (requestCode) {
            case 1: {
                // Verificar la respuesta del usuario.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permiso otorgado.
                } else {
                    // Permiso denegado.
                    // Cambiar configuracion seleccionada.
                    settingsStore.saveSetting("systemStorage", getString(R.string.LIST_Values_StorageModeInternal), "Storage");

                    // Informar al usuario.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    // After a denial, internal storage is saved as the mode before this notice is
                    // built.
                    alert.setTitle(getString(R.string.GeneralWarning));

                    // Cargar elementos y su formato.
                    final Context contextW = getApplicationContext();
                    final String message2 = getResources().getString(R.string.NOTICE_PERMISSION_STORAGE);
                    final TextView texto2 = new TextView(this);

                    // Seleccionar el layout correcto.
                    final LinearLayout layout2 = new LinearLayout(this);
                    final ImageView icono2 = new ImageView(this);
                    icono2.setImageResource(R.drawable.icon_warning);

                    // Aplicar formato general.
                    TextViewStyler.applyTextStyle(contextW, R.color.ble_button_backcolor, texto2, 16.0f, message2);

                    // Agregar elementos.
                    LinearLayout.LayoutParams parametros2 = LayoutHelper.addViewsToLayout(layout2, icono2, 0, texto2, 1);
                    parametros2.height = 80;
                    icono2.getLayoutParams().width = 80;

                    // Padding y ajuste.
                    final ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) texto2.getLayoutParams();
                    final ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) icono2.getLayoutParams();
                    lp2.setMargins(10, 15, 10, 10); //(left, top, right, bottom)
                    lp3.setMargins(10, 15, 10, 10);

                    alert.setView(layout2);

                    // Unlike the onCreate dialogs, OK here uses an inline listener that only
                    // cancels the dialog.
                    alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

                    // Mostrar dialogo.
                    alert.show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the right-hand menu whose item ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * super.onDestroy runs whether or not destroyAds returns normally. Its exception is reported
     * with GeneralQ as the method text.
     */
    @Override
    protected void onDestroy() {
        try {
            // <editor-fold desc="Ads">
            adManager.destroyAds();
            // </editor-fold desc="Ads">
        } catch (final Exception ex) {
            errorLogger.reportError(
                    CustomizedSelectorActivity.class.getSimpleName(),
                    getString(R.string.GeneralQ),
                    ex.getMessage()
            );
        }
        super.onDestroy();
    }

    // region "Custom Methods"
    public final void launchWithExtras(final android.content.Intent intent) {
        // Pass data.
        intent.putExtra("passingKey", passingKey);
        // Each target receives passingKey and both purchase lists as extras; intent must be
        // non-null.
        intent.putExtra("passPurchasesInapp", purchasesInapp);
        intent.putExtra("passPurchasesSubs", purchasesSubs);

        startActivity(intent);
        // Because this screen finishes, returning to it needs a new launch, which runs onCreate
        // and its storage checks again.
        finish();
    }

    /**
     * Rebuilds all 14 rows from scratch on each call, and clearing first keeps repeated calls from
     * appending duplicates. Header rows sit at indices 0, 4, 6, 10 and 12: their name is the
     * GeneralDefault text and their value is the section title. For example, row 4 has the value
     * ACTIVITY_ACA_BTNStorage, icon_null and header true.
     */
    public final void loadOptions() {
        String defaultText = getString(R.string.GeneralDefault);

        optionNames.clear();
        optionNames.add(defaultText);
        optionNames.add(getString(R.string.ACTIVITY_ACA_TxtDeviceID));
        optionNames.add(getString(R.string.ACTIVITY_ACA_TxtFonts));
        optionNames.add(getString(R.string.ACTIVITY_ACA_OpticalPerformance));
        optionNames.add(defaultText);
        optionNames.add(getString(R.string.ACTIVITY_APP_Config_Mode_Storage));
        optionNames.add(defaultText);
        optionNames.add(getString(R.string.ACTIVITY_ACA_FTPAddress));
        optionNames.add(getString(R.string.ACTIVITY_ACA_FTPUsername));
        optionNames.add(getString(R.string.ACTIVITY_ACA_FTPPassword));
        optionNames.add(defaultText);
        optionNames.add(getString(R.string.ACTIVITY_ACA_BTN_Feed));
        optionNames.add(defaultText);
        optionNames.add(getString(R.string.ACTIVITY_ACA_RelaunchRAP));

        // storageMode is read before the values so that row 5 shows it and the checks in onCreate
        // see the stored mode.
        storageMode = settingsStore.getValue("systemStorage");
        optionValues.clear();
        optionValues.add(getString(R.string.ACTIVITY_ACA_BTNGeneral));
        optionValues.add(settingsStore.getValue("systemID"));
        optionValues.add(settingsStore.getValue("printingForceFontCommands"));
        optionValues.add(settingsStore.getValue("performanceOptical"));
        optionValues.add(getString(R.string.ACTIVITY_ACA_BTNStorage));
        optionValues.add(storageMode);
        optionValues.add(getString(R.string.GeneralLabelsSharing));
        optionValues.add(settingsStore.getValue("ftpAddress"));
        optionValues.add(settingsStore.getValue("ftpUsername"));
        optionValues.add(settingsStore.getValue("ftpPassword"));
        // The title of header row 10 is a hard-coded literal, not a string resource.
        optionValues.add("Zebra");
        optionValues.add(settingsStore.getValue("printerBehaviourZebraFeedButton"));
        optionValues.add(getString(R.string.GeneralBarcodeReader));
        // Row 13 reads a setting whose key comes from the zConfigReadAndPrintRelaunch string
        // resource rather than from a literal.
        optionValues.add(settingsStore.getValue(getString(R.string.zConfigReadAndPrintRelaunch)));

        optionIcons.clear();
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_device);
        optionIcons.add(R.drawable.icon_fonts);
        optionIcons.add(R.drawable.icon_optical);
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_storage);
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_cloud); // Cloud.
        optionIcons.add(R.drawable.icon_customer); // Auth.
        optionIcons.add(R.drawable.icon_password); // Pass.
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_feed_button);
        optionIcons.add(R.drawable.icon_null);
        optionIcons.add(R.drawable.icon_reader);

        optionHeaders.clear();
        optionHeaders.add(true);
        optionHeaders.add(false);
        optionHeaders.add(false);
        optionHeaders.add(false);
        optionHeaders.add(true);
        optionHeaders.add(false);
        optionHeaders.add(true);
        optionHeaders.add(false);
        optionHeaders.add(false);
        optionHeaders.add(false);
        optionHeaders.add(true);
        optionHeaders.add(false);
        optionHeaders.add(true);
        optionHeaders.add(false);

        // A new adapter over the four lists is set on each call, which makes the ListView show the
        // rebuilt rows.
        final OptionsAdapter adapter = new OptionsAdapter(this, optionNames, optionValues, optionIcons, optionHeaders);
        optionsList = (ListView) findViewById(R.id.ascLSVOptions);
        optionsList.setAdapter(adapter);
    }
    //endregion
}

/*
 * Lets the user choose a Bluetooth device for a printer, then stores its name in the passed
 * PrinterSettings and navigates back. It lists bonded devices, runs discovery into a second list,
 * and can bond a device through PairTask. Discovery is driven by startSearch, stopSearch and
 * toggleSearch, which register foundReceiver and run searchTicker on searchHandler every 500 ms;
 * whether a search is running is read from the searchLabel text, not from a flag. pairChecker
 * polls the bond state of selectedDevice every 500 ms and calls returnWithSelection once it is
 * bonded. The flags stopped, devicePaired and finished are shared by the runnables and navigation
 * code so that polling halts and returnWithSelection opens its target once.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.pelsavo.PelsaVo;
import app.pelsavo.PrinterSettings;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every click and item listener built in onCreate is given this activity instance as its
 * constructor argument.
 */
public class BluetoothConfigActivity2 extends AppCompatActivity implements Serializable {

    /**
     * Created at the end of onCreate; onDestroy asks it to destroy its ads.
     */
    public AdManager setupHelper;
    /**
     * Null unless the app label matches the labels or posters app name; openWithExtras then
     * returns without opening anything.
     */
    public Intent mainIntent;
    /**
     * Target of the mnuTools menu item.
     */
    public Intent openNext;
    public Intent printLabelsIntent;
    public Intent bluetoothIntent;
    public Intent settingsIntent;
    public Intent labelIntent;
    public Intent printerPropertiesIntent;
    public Intent aboutIntent;
    /**
     * Hidden with GONE in onCreate once the bonded-device list has been filled.
     */
    public LinearLayout pairLayout;
    public LinearLayout searchLayout;
    public ImageButton pairButton;
    public ImageButton searchButton;
    public Button emptyListButton;
    public Button refreshButton;
    public TextView pairLabel;
    public TextView searchLabel;
    /**
     * Shows either the GeneralDefault text or a chosen device name; returnWithSelection copies a
     * non-default value into printer.ipAddress.
     */
    public TextView defaultDeviceText;
    public TextView availableCountText;
    public TextView pairedCountText;
    
    public ListView availableList;
    public ListView pairedList;
    
    public View.OnClickListener searchListener;
    public View.OnClickListener emptyListener;
    public View.OnClickListener pairListener;
    public View.OnClickListener refreshListener;
    public BluetoothAdapter bluetoothAdapter;
    
    /**
     * Added to together with foundNames in foundReceiver and cleared with it in startSearch, so
     * after a search starts, index i in both lists is the same device.
     */
    public ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    
    /**
     * Backed by foundNames, so adding to that list and calling notifyDataSetChanged updates
     * availableList.
     */
    public ArrayAdapter<String> availableAdapter;
    public ArrayAdapter<String> pairedAdapter;
    
    /**
     * Set from the passingOrigin extra; returnWithSelection switches on it to pick the screen to
     * go back to.
     */
    public String origin = "";

    /**
     * Device names double as the duplicate check: a second device with an already-listed name is
     * not added.
     */
    public List<String> foundNames = new ArrayList<>();
    public List<String> pairedNames = new ArrayList<>();

    public BluetoothDevice selectedDevice;

    /**
     * Only ACTION_FOUND broadcasts reach foundReceiver.
     */
    public IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

    /**
     * Both handlers are created while the activity is constructed on the main thread, so their
     * runnables run on the UI thread and may touch views.
     */
    public Handler searchHandler = new Handler();
    public Handler pairHandler   = new Handler();

    /**
     * Set by pairChecker once the bond exists; toggleSearch and onBackPressed then do nothing.
     */
    public boolean devicePaired = false;
    // Evita la doble navegación.
    public boolean finished = false;
    /**
     * Set by returnWithSelection; both runnables check it and stop rescheduling themselves.
     */
    public boolean stopped = false;

    /**
     * Its parity picks the search icon in searchTicker; stopSearch resets it to 0.
     */
    public long searchTickCount = 0;
    
    /**
     * Current step of the pairing blink cycle; pairChecker keeps it between 0 and 14.
     */
    public int pairAttempts = 0;
    /**
     * Written by pairChecker and read inside the UI runnable it posts, together with
     * iconColorFilter.
     */
    public int pairTextColor;


    public ColorFilter iconColorFilter;

    /**
     * Read from the passingPrinter extra; returnWithSelection writes the chosen device name into
     * its ipAddress and openWithExtras passes it on.
     */
    public PrinterSettings printer;
    public String printerNumber;
    public String container;   // just to pass it to the function caller

    // Purchase-related
    public BillingActivity billingService;
    public String blankText = "";
    public ArrayList<String> purchases;

    // Log-related
    public ErrorReporter logger;


    /**
     * Runs every 500 ms while a pairing is pending; each run blinks the pair button and label,
     * then either finishes on a bond or reschedules itself.
     */
    public Runnable pairChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Removing callbacks clears any still-pending copy, so the cycle ends here.
                if (stopped) {
                    pairHandler.removeCallbacks(pairChecker);
                } else {
                    // Esta función cambia:
                    // - el filtro de color del botón de emparejar
                    // - el color del texto "Pair device"
                    // El color va apareciendo y desapareciendo...

                    int theBackColor = getResources().getColor(R.color.ble_button_backcolor);
                    int theForeColor = -1;

                    PorterDuff.Mode theMode = PorterDuff.Mode.DARKEN;

                    // Steps 1 to 3 darken towards step 4 and steps 5 to 7 mirror 3 to 1; steps 0
                    // and 8 to 13 use the default colours with DARKEN. At 14 the counter is set to
                    // -1, and the increment at the end brings the next run back to 0.
                    switch (pairAttempts) {
                        case 1:
                        case 7:
                            theMode = PorterDuff.Mode.SRC_IN;
                            theBackColor = -12303292;
                            theForeColor = -12303292;
                            break;
                        case 2:
                        case 6:
                            theMode = PorterDuff.Mode.SRC_IN;
                            theBackColor = -7829368;
                            theForeColor = -7829368;
                            break;
                        case 3:
                        case 5:
                            theMode = PorterDuff.Mode.SRC_IN;
                            theBackColor = -3355444;
                            theForeColor = -3355444;
                            break;
                        case 4:
                            theMode = PorterDuff.Mode.SRC_IN;
                            theBackColor = -1;
                            break;
                        case 14:
                            pairAttempts = -1;
                            break;
                        default:
                            break;
                    }

                    // The filter and text colour go into fields so the UI runnable below can read
                    // them.
                    iconColorFilter = new PorterDuffColorFilter(theForeColor, theMode);
                    pairTextColor = theBackColor;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pairButton.setColorFilter(iconColorFilter);
                            pairLabel.setTextColor(pairTextColor);
                        }
                    });

                    // Once bonded, nothing is posted again, so polling ends and
                    // returnWithSelection navigates away.
                    if (selectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // Flag device is paired, avoid more triggers
                        devicePaired = true;
                        // Update the respective label
                        defaultDeviceText.setText(selectedDevice.getName());
                        pairHandler.removeCallbacks(pairChecker);
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BTDevice_Paired), Toast.LENGTH_LONG);
                        toast.show();
                        // By now, we can return to the calling activity
                        returnWithSelection();
                    } else {
                        try {
                            // Rescheduling by itself every 500 ms keeps the check going until a
                            // bond appears or stopped is set.
                            pairHandler.postDelayed(this, 500);
                        } catch (NullPointerException e) {
                            logger.reportError(getClass().getSimpleName(), PairCheckMarker.class.getSimpleName(), e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // The counter advances on both paths, including the one that navigates away.
                    pairAttempts++;
                }
            } catch (NullPointerException e) {
                // A null selectedDevice or view throws before postDelayed, so the error is logged
                // and polling stops.
                NullPointerLogger.logNullPointer(e, logger, getClass().getSimpleName(), PairCheckErrorMarker.class.getSimpleName());
            }

        }    
    };

    /**
     * Runs every 500 ms during a search, blinking the device label and swapping the search icon;
     * stopped or removeCallbacks ends it.
     */
    public Runnable searchTicker = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                // If user goes back or closes activity in an unusual way, this will stop action at some point
                searchHandler.removeCallbacks(searchTicker);
            } else {
                // Keep "Default" text on the default device label but blink empty otherwise
                if (!defaultDeviceText.getText().equals(getString(R.string.GeneralDefault)) && (defaultDeviceText.getVisibility() == View.VISIBLE)) {
                    defaultDeviceText.setVisibility(View.INVISIBLE);
                } else {
                    defaultDeviceText.setVisibility(View.VISIBLE);
                }
                // Blink: alternate between two different button images
                searchTickCount++;
                // The first tick after a reset makes the count 1, which is odd, so the searching
                // icon shows first and then alternates every tick.
                if (searchTickCount % 2 != 0) {
                    searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_searching));
                } else {
                    searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_search));
                }

                try {
                    searchHandler.postDelayed(this, 500);
                } catch (NullPointerException e) {
                    NullPointerLogger.logNullPointer(e, logger, getClass().getSimpleName(), SearchTickMarker.class.getSimpleName());
                    Toast toast = Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                } 


            }
        }    
    };


    /**
     * Calls BluetoothDevice.createBond through reflection on a worker thread; when it returns
     * true, RefreshNamesTask runs on the UI thread.
     */
    public class PairTask extends AsyncTask {
        public BluetoothDevice device;
        public final BluetoothConfigActivity2 activity = BluetoothConfigActivity2.this;

        public PairTask(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Stays null when a lookup or the invoke fails; the unboxing in the if below then
            // throws and ends in the toast branch.
            Boolean returnValue = null;
            Class class1 = null;
            Method createBondMethod = null;

            try {
                class1 = Class.forName("android.bluetooth.BluetoothDevice");
            } catch (ClassNotFoundException e) {
                logger.reportError(PairTask.class.getSimpleName(), ClassLookupMarker.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            }

            try {
                // createBond takes no arguments, so it is looked up with an empty parameter list.
                createBondMethod = class1.getMethod("createBond");
            } catch (NoSuchMethodException e) {
                logger.reportError(PairTask.class.getSimpleName(), MethodLookupMarker.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            }

            try {
                // createBond returns a boolean; false leaves returnValue false, so no refresh is
                // posted.
                returnValue = (Boolean) createBondMethod.invoke(device);
            } catch (IllegalAccessException e) {
                logger.reportError(PairTask.class.getSimpleName(), IllegalAccessMarker.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                logger.reportError(PairTask.class.getSimpleName(), ConfigHelper.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                logger.reportError(PairTask.class.getSimpleName(), InvocationTargetMarker.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            }

            try {
                // Only a true result posts the refresh.
                if (returnValue) {
                    runOnUiThread(new RefreshNamesTask(this));
                    System.out.println("BOUNDED!");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                // The message is copied to a final local so the UI runnable can show it, because a
                // toast cannot be made from the worker thread.
                final String message = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG); toast.show();
                    }
                });
            }

            // Returns TRUE, FALSE or null, following the cases above.
            return returnValue;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_bluetooth_config);

        logger = new ErrorReporter(getApplicationContext());
        billingService = new BillingActivity(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = null;
        if (inflater != null) {
            customActionBarView = inflater.inflate(R.layout.action_bar_customized, null);
        }

        if (actionBar != null) {
            actionBar.setCustomView(customActionBarView);
        }
        ((TextView)findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.ACTIVITY_ABC_AvailableDevices));
        // sets the logo
        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        final Context ctxt = getApplicationContext();
        final ApplicationInfo appInfo = ctxt.getApplicationInfo();
        final int stringId = appInfo.labelRes;
        // A labelRes of 0 means the label is a literal string, so nonLocalizedLabel is used;
        // otherwise the resource is resolved.
        final String appName = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : ctxt.getString(stringId);
        int whichLogo;
        // check which app we are building
        if (appName.equals(ctxt.getString(R.string.app_name_labels))) {
            // set labels splash
            whichLogo = R.drawable.labels_logo;
        } else {
            if (appName.equals(ctxt.getString(R.string.app_name_posters))) {
                // set posters splash
                whichLogo = R.drawable.posters_logo;
            } else {
                // set regular splash
                whichLogo = R.drawable.logo_full_rvs;
            }
        }
        imgIcon.setImageResource(whichLogo);

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }

        Drawable upArrow = getResources().getDrawable(talvorix.posters.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow with the action bar arrow colour.
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
        }

        // Get parameters from intents
        origin = getIntent().getStringExtra("passingOrigin");
        printerNumber = getIntent().getStringExtra("passingPrinterNumber");
        container = getIntent().getStringExtra("passingContainer");
        // These extras are passed on unchanged by openWithExtras, except for printer, which
        // returnWithSelection may change.
        printer = (PrinterSettings) getIntent().getSerializableExtra("passingPrinter");

        // Refresh purchases
        BillingActivity ba = new BillingActivity(getApplicationContext());
        // Subscription purchases are read after draining, so purchases reflects this refresh.
        ba.drainInAppPurchases();
        purchases = ba.subscriptionPurchases;

        Context ctxt2 = getApplicationContext();
        final ApplicationInfo appInfo2 = ctxt2.getApplicationInfo();
        final int stringId2 = appInfo2.labelRes;
        final String appName2 = stringId2 == 0 ? appInfo2.nonLocalizedLabel.toString() : ctxt2.getString(stringId2);

        mainIntent  = appName2.equals(ctxt2.getString(R.string.app_name_labels)) ? new Intent(ctxt2, MainMenuActivity.class) : null;
        // Replaces the first result only on a posters match; with no match for either name,
        // mainIntent stays null.
        mainIntent  = appName2.equals(ctxt2.getString(R.string.app_name_posters)) ? new Intent(ctxt2, PostersActivityMain.class) : mainIntent;
        openNext = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        Context ctxt3 = getApplicationContext();
        final ApplicationInfo appInfo3 = ctxt3.getApplicationInfo();
        final int stringId3 = appInfo3.labelRes;
        final String appName3 = stringId3 == 0 ? appInfo3.nonLocalizedLabel.toString() : ctxt3.getString(stringId3);
        aboutIntent = appName3.equals(ctxt3.getString(R.string.app_name_labels)) ? new Intent(ctxt3, AboutActivity.class) : null;
        // The same two-step choice as mainIntent, so aboutIntent is null for any other app label.
        aboutIntent = appName3.equals(ctxt3.getString(R.string.app_name_posters)) ? new Intent(ctxt3, PostersActivityAbout.class) : aboutIntent;

        printerPropertiesIntent = new Intent(this, PrinterPropertiesActivity.class);
        printLabelsIntent = new Intent(this, PrintLabelsActivity.class);

        bluetoothIntent = new Intent(this, BluetoothConfigActivity2.class);

        pairLayout = (LinearLayout) findViewById(R.id.abcLYTPairDevice);
        searchLayout = (LinearLayout) findViewById(R.id.abcLYTSearchDevices);
        pairLayout = (LinearLayout) findViewById(R.id.abcLYTPairBluetooth);

        searchButton = (ImageButton) findViewById(R.id.abcBTNSearch);
        pairButton = (ImageButton) findViewById(R.id.abcBTNPairBluetooth);
        emptyListButton = (Button) findViewById(R.id.abcBTNEmptyList);
        refreshButton = (Button) findViewById(R.id.abcBTNRefresh);

        pairLabel = (TextView) findViewById(R.id.abcLBLPairBluetooth);
        searchLabel = (TextView) findViewById(R.id.abcLBLSearch);
        
        defaultDeviceText = (TextView) findViewById(R.id.abcTXTDeviceDefault);
        availableCountText = (TextView) findViewById(R.id.abcTXTAvailableNumber);
        pairedCountText = (TextView) findViewById(R.id.abcTXTPairedNumber);

        availableList = (ListView) findViewById(R.id.abcLSVAvailableDevices);
        pairedList = (ListView) findViewById(R.id.abcLSVPairedDevices);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, a warning dialog is shown and the block below that fills the lists
        // is skipped.
        if (bluetoothAdapter == null) {
            // No Bluetooth adapter found, warn user
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(BluetoothConfigActivity2.this);
            alertDialog.setTitle(getResources().getString(R.string.GeneralWarning));
            alertDialog.setMessage(getResources().getString(R.string.WARNING_BluetoothUnavailable));
            alertDialog.setPositiveButton(getResources().getString(R.string.GeneralOK), new ExitDialogClickListener(BluetoothConfigActivity2.this));
        	alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        	alertDialog.show();
        }
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the system to turn Bluetooth on when the adapter is present but disabled.
                startActivityForResult(enableBtIntent, 1);
            }
        
            availableAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, foundNames);
            availableList.setAdapter(availableAdapter);

            pairedAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pairedNames);
            pairedList.setAdapter(pairedAdapter);

            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        
            // Only bonded devices that report a name are listed, so the count shown below covers
            // just those.
            if (pairedDevices.size() > 0) {
                Iterator<?> myNewIterator = pairedDevices.iterator();
                while (myNewIterator.hasNext()) {
                    BluetoothDevice device = (BluetoothDevice) myNewIterator.next();
                    if (device.getName() != null)
                        pairedAdapter.add(device.getName());
                }
            }

            pairedCountText.setText(Integer.toString(pairedAdapter.getCount()));
            pairedAdapter.notifyDataSetChanged();
            pairLayout.setVisibility(View.GONE);

            // Se reporta la actividad de configuracion de Bluetooth
            BehaviourReporter br = new BehaviourReporter(getApplicationContext());
            // Records that this screen was loaded, together with the current printer settings.
            br.collectBehaviour(printer, this.getLocalClassName(), this.getString(R.string.zFunctBhFuncLoad), null, null);
        }

        refreshListener = new ActionClickListener5(BluetoothConfigActivity2.this);
        pairListener = new PairDeviceClickListener2(BluetoothConfigActivity2.this);
        searchListener = new SearchToggleClickListener(BluetoothConfigActivity2.this);
        emptyListener = new BluetoothConfigClickListener(this, BluetoothConfigActivity2.this);

        // Async response to click on device
        availableList.setOnItemClickListener(new DeviceItemClickListener(BluetoothConfigActivity2.this));
 
        // Async response to click on device
        pairedList.setOnItemClickListener(new BluetoothDeviceClickListener(BluetoothConfigActivity2.this));
        
        searchLayout.setOnClickListener(searchListener); 
        searchButton.setOnClickListener(searchListener);
        pairLayout.setOnClickListener(pairListener); 
        pairButton.setOnClickListener(pairListener);
        emptyListButton.setOnClickListener(emptyListener);
        refreshButton.setOnClickListener(refreshListener);

        // From Android M on, discovery needs the coarse location grant; onRequestPermissionsResult
        // receives request code 1 and calls toggleSearch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // coarse location permission request needed for device discovery
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            // users for lower versions don't have to grant permission
            toggleSearch();
        }

        try {
            Context ctxt4 = getApplicationContext();
            LegacyConfig dbhG = new LegacyConfig(ctxt4);

            if ((dbhG.getValue(ctxt4.getString(R.string.zConfigDistributorLicensed)).equals(ctxt4.getString(R.string.GeneralTrue))) ||
                    (dbhG.getValue(ctxt4.getString(R.string.zConfigDistributorLicensed)).equals(ctxt4.getString(R.string.GeneralMaybe)))) {
            }
        } catch (Exception e) {
            // Any exception while reading the distributor setting, for example a missing value, is
            // logged and onCreate continues.
            ErrorLogger.logError(e, logger, BluetoothConfigActivity2.class.getSimpleName(), OnCreateMarker.class.getSimpleName());
        }

        // Start searching for devices immediately
        startSearch();

        // On-Demand ad support
        setupHelper = new AdManager(this, getApplicationContext());
        setupHelper.initAdsNow();
    }


    @Override
    public void onDestroy() {
        try {
            // Destroy all Ad objects.
            setupHelper.destroyAds();

            try {
                // Unbinding a service that is not bound throws, so that RuntimeException is
                // swallowed on its own.
                billingService.unbindService(billingService.connection);
            } catch (RuntimeException e) {
                // unbinding failures are ignored
            }
        } catch (Exception e) {
            // The outer catch logs any other failure, for example when setupHelper was never
            // created, and super.onDestroy still runs.
            logger.reportError(BluetoothConfigActivity2.class.getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
        }
        super.onDestroy();
    }


    // MÉTODO: openWithExtras
    // FUNCIÓN: Función simplificada para abrir un Intent con todos los extras necesarios.
    // PARÁMETROS: - intent: intent que se desea abrir con los extras.
    // DEVUELVE: La responsabilidad de esta función es la de abrir la actividad seleccionada y cerrar ésta:
    //			 esto interfiere con el valor de devolución en el código, haciéndolo inútil.
    // CUANDO SE USA: Como "driver simplificado" para construir un intent y abrirlo.
    public final void openWithExtras(Intent intent) {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (intent == null) {
            return;
        }
        // The GeneralDefault placeholder is replaced with an empty address before the printer is
        // passed on.
        if (printer.ipAddress.equals(getString(R.string.GeneralDefault))) {
            printer.ipAddress = "";
        }

        intent.putExtra("passingOrigin", origin);
        intent.putExtra("passingKey", "BACK");
        intent.putExtra("passingPrinter", printer);
        intent.putExtra("passingContainer", container);
        intent.putExtra("readAndPrint", "");
        intent.putExtra("passingPrinterNumber", printerNumber);

        // Purchases are drained again on each call, so the opened screen gets current in-app and
        // subscription lists.
        ArrayList<String> theLists = billingService.drainInAppPurchases();
        purchases = billingService.subscriptionPurchases;

        intent.putExtra("passPurchasesInapp", theLists);
        intent.putExtra("passPurchasesSubs", purchases);

        // finish removes this screen from the back stack, so the opened activity does not return
        // here.
        startActivity(intent);
        finish();
    } // openWithExtras


    public void returnWithSelection() {
        // Stopping both runnables first keeps them from blinking views or navigating again after
        // this screen is left.
        stopped = true;
        searchHandler.removeCallbacks(searchTicker);
        pairHandler.removeCallbacks(pairChecker);

        // Holds either the chosen device name or the GeneralDefault text.
        String addressAndName = defaultDeviceText.getText().toString();
        String defaultText = getResources().getString(R.string.GeneralDefault);
        if (!addressAndName.equals(defaultText)) {
            printer.ipAddress = addressAndName;
            // The device name becomes the printer address, and the printer model is looked up from
            // that name.
            new PelsaVo(getApplicationContext(), null, null, null).detectPrinterModel(addressAndName, printer);
        }

        // With this var we know which is de caller Activity, where we must go back.
        switch (origin) {
            // The origin printLabels goes back to PrintLabelsActivity, propertiesPrinter goes back
            // to PrinterPropertiesActivity, and any other origin goes to mainIntent.
            case "printLabels":
                if (!finished) {
                    openWithExtras(printLabelsIntent);
                    finished = true;
                }
                break;
            case "propertiesPrinter":
                if (!finished) {
                    openWithExtras(printerPropertiesIntent);
                    finished = true;
                }
                break;
            default:
                if (!finished) {
                    openWithExtras(mainIntent);
                    finished = true;
                }
                break;
        }

    } // returnWithSelection


    // ##################
    // ##  MENU
    // ##################

    @Override
    public void onBackPressed() {
        // Once the device is paired, navigation is already under way
        if (devicePaired) {
            return;
        } else {
            returnWithSelection();
        }
    } // onBackPressed


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_rightmenu, menu);
		return super.onCreateOptionsMenu(menu);
	} // onCreateOptionsMenu


	// La función "onOptionsItemSelected" es llamada cuando el usuario pulsa sobre
	// un elemento del menú. También controla el botón "<" de la barra.
	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Determina qué ítem del menú se desea abrir (si es uno)
		// y lo abre.
		int counter = 0;
		
		// The cases fall through, so counter equals the number of cases passed: mnuMain gives 5
		// and mainIntent, mnuLabel 4, mnuTools 3, mnuAbout 2, and mnuSettings 1 and
		// settingsIntent.
		switch (item.getItemId()) {
		
		case (R.id.mnuMain):
			counter++;
		case (R.id.mnuLabel):
			counter++;
		case (R.id.mnuTools):
			counter++;
		case (R.id.mnuAbout):
			counter++;
		case (R.id.mnuSettings):
			counter++;

			switch (counter) {
			case 1:
				openWithExtras(settingsIntent);
				break;
			case 2:
				openWithExtras(aboutIntent);
				break;
			case 3:
				openWithExtras(openNext);
				break;
			case 4:
				openWithExtras(labelIntent);
				break;
			case 5:
				openWithExtras(mainIntent);
				break;
			default:
				break;
			}

			// All five navigation items are reported as handled, even when their intent is null
			// and nothing opens.
			return true;
			
		case (R.id.mnuQuit):
			// Quitting skips returnWithSelection, so the printer settings are left unchanged.
			finish();
			return true;
            // This is the ActionBar "<" button ID
        case (android.R.id.home):
            // The up arrow takes the same path as the back key, except that it still runs after
            // the device is paired.
            returnWithSelection();
            return true;
		}
		
		return super.onOptionsItemSelected(item);
	} // onOptionsItemSelected

    // ##################
    // ##  ON RUN WHEN PAUSE
    // ##################
    @Override
    public void onPause() {
        super.onPause();
        // stopSearch releases the receiver and cancels discovery; a pending pair check is also
        // dropped, and onResume restarts only that check.
        stopSearch();
        pairHandler.removeCallbacks(pairChecker);
    } // onPause

    @Override
    public void onResume() {
        super.onResume();
        // A pairing still pending when the screen was left resumes its polling.
        if (selectedDevice != null && !devicePaired && !stopped
                && pairLabel.getText().toString().equals(getString(R.string.ACTIVITY_ABC_PairingDevice) + " " + selectedDevice.getName())) {
            // Removing first leaves only one copy of pairChecker pending.
            pairHandler.removeCallbacks(pairChecker);
            pairHandler.postDelayed(pairChecker, 500);
        }
    } // onResume

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // check response to access coarse location permission request
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleSearch();
            } else {
                // permission denied
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Notice_PermissionRequired),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    public final void stopSearch() {
        boolean isSearching;

        // startSearch sets this label text, so it marks a search as running.
        isSearching = searchLabel.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ABC_StopSearchDevices));
        if (isSearching) {
            try {
                // Searching things need to be stopped and cleaned while not in use
                searchHandler.removeCallbacks(searchTicker);
                searchTickCount = 0;
                searchLabel.setText(getString(R.string.ACTIVITY_ABC_SearchDevices));
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), SearchStopFlowMarker.class.getSimpleName());
            }
            try {
                // Releases the receiver that startSearch registered.
                unregisterReceiver(foundReceiver);
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), ReceiverUnregisterMarker.class.getSimpleName());
            }
            try {
                bluetoothAdapter.cancelDiscovery();
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), DiscoveryCancelMarker.class.getSimpleName());
            }
            // Shows the idle icon even if the last tick left the searching icon on screen.
            searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_search));
        }

    }

    public final void toggleSearch() {
        // only useful actions allowed
        if (devicePaired) {
            return;
        }

        // True when the label offers to search, meaning no search is running, so this branch
        // starts one; otherwise the running search is stopped.
        boolean isSearching = searchLabel.getText().toString().equals(getResources().getString(R.string.ACTIVITY_ABC_SearchDevices));

        if (isSearching) {
            try {
                searchHandler.removeCallbacks(searchTicker);
                foundNames.clear();
                // Clearing the adapter also clears foundNames, the list behind it, before the new
                // search starts.
                availableAdapter.clear();
                availableAdapter.notifyDataSetChanged();
                startSearch();
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), SearchStopMarker.class.getSimpleName());
            }
        } else {
            try {
                searchHandler.postDelayed(searchTicker, 0);
                // stopSearch removes the ticker just posted, restores the label and icon, and ends
                // discovery.
                stopSearch();
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), SearchStartMarker.class.getSimpleName());
            }
        }
    }

    public final void startSearch() {
        try {
            // Start searching devices!
            searchHandler.removeCallbacks(searchTicker);
            searchHandler.postDelayed(searchTicker, 0);
            // The new label text is what stopSearch and toggleSearch read to know that a search is
            // running.
            searchLabel.setText(getString(R.string.ACTIVITY_ABC_StopSearchDevices));
            foundNames.clear();
            foundDevices.clear();
            // The receiver is registered before discovery starts so that no ACTION_FOUND broadcast
            // is missed.
            registerReceiver(foundReceiver, foundFilter);
            bluetoothAdapter.startDiscovery();
        } catch (NullPointerException e) {
            NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity2.class.getSimpleName(), DiscoveryStartMarker.class.getSimpleName());
        }
    }

    /**
     * Adds each newly discovered device to foundDevices and foundNames, then refreshes the list
     * and its count.
     */
    public final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice newDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                try {
                    // Devices with no name, and devices whose name is already listed, are ignored.
                    if ((newDevice.getName() != null) && (!foundNames.contains(newDevice.getName()))) {
                        foundDevices.add(newDevice);
                        foundNames.add(newDevice.getName());
                        // The name went straight into the list behind the adapter, so the adapter
                        // must be told its data changed.
                        availableAdapter.notifyDataSetChanged();
                        availableCountText.setText(Integer.toString(availableAdapter.getCount()));
                    }
                } catch (NullPointerException e) {
                    NullPointerLogger.logNullPointer(e, logger, getClass().getSimpleName(), FoundDeviceMarker.class.getSimpleName());
                }

            }
        }
    };


}

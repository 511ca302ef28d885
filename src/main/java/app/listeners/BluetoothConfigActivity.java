/*
 * Lets the user pick a Bluetooth printer: bonded devices fill the paired list once in onCreate,
 * and an LE scan started by setScanning in onResume fills the available list through
 * leScanCallback, with duplicate names dropped. Two Handler loops, searchTask and pairTask, blink
 * the search and pair icons every 500 ms until the stopped flag or a finished bond ends them. A
 * bound BluetoothLeService is connected with originKey once binding completes, and exitActivity
 * closes it. Back and the home arrow write the shown device name into the passed PrinterSettings
 * before leaving. Every exit that opens another screen goes through startWithExtras, and the
 * leaving flag keeps it to one screen.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterSettings;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothConfigActivity extends AppCompatActivity {
    /**
     * Names shown in the available list, kept index-aligned with foundDevices: leScanCallback adds
     * to both together and startSearch clears both, so row n of the list is foundDevices.get(n).
     */
    public List<String> foundDeviceNames = new ArrayList<String>();
    public List<String> pairedNames = new ArrayList<String>();
    public ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();

    public BluetoothDevice selectedDevice;
    public String selectedAddress = "";
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Addresses of bonded devices, filled in the same loop as pairedNames in onCreate, so both
     * lists share indexes.
     */
    public List<String> pairedAddresses = new ArrayList<String>();

    /**
     * While true, setScanning does nothing and onBackPressed returns before writing or navigating.
     */
    public boolean finishing = false;
    public Handler handler;
    /**
     * Tracks whether an LE scan is running: setScanning sets and clears it, and so does its
     * delayed stop 10 s later.
     */
    public boolean scanning;

    public Intent mainIntent, toolsIntent, settingsIntent, helpIntent, labelIntent, aboutIntent, labelsIntent, homeIntent;

    /**
     * Taken from the passingOrigin extra; onBackPressed picks the return screen by it, and
     * startWithExtras passes it on unchanged.
     */
    public String origin = "";
    /**
     * Passed to printerService.connect, and copied into printer.originKey by exitActivity when a
     * device name is shown.
     */
    public String originKey;
    /**
     * Deserialized from the passingPrinter extra; onBackPressed and exitActivity write into it, so
     * the launching screen must supply it.
     */
    public PrinterSettings printer;
    public String passingContainer;


    public LinearLayout pairDeviceLayout, searchLayout;
    public ImageButton searchButton, pairButton;
    public Button emptyListButton;
    public TextView searchLabel, pairLabel, defaultDeviceText;


    public ArrayAdapter<String> availableAdapter, pairedAdapter;

    public ListView availableDevicesList, pairedDevicesList;
    public ErrorReporter logger;
    /**
     * Set by onBackPressed; searchTask and pairTask check it on each tick and then stop
     * rescheduling themselves.
     */
    public boolean stopped = false;
    public Handler uiHandler = new Handler();
    public Handler pairHandler = new Handler();
    /**
     * Tick counters whose parity picks the icon: odd ticks show the active icon and even ticks the
     * idle one.
     */
    public long searchTicks = 0;
    public long pairTicks = 0;
    /**
     * Makes sure the return screen is launched at most once from onBackPressed, even if it runs
     * again, and keeps exitActivity from launching the printer screen after it.
     */
    public boolean leaving = false;
    /**
     * pairTask keeps blinking and polling the bond state only while this is true.
     */
    public boolean pairing = false;

    public ArrayList<String> subscriptionPurchases;
    public BillingActivity purchaseManager;

    public BluetoothLeService printerService;
    public DeviceListAdapter deviceAdapter;
    /**
     * Blinks the search icon by reposting itself every 500 ms: ticks 1, 3, 5 show the searching
     * icon and 2, 4 the idle one, so it alternates each half second until stopped is set or
     * stopSearch removes it.
     */
    public Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                uiHandler.removeCallbacks(searchTask);
            } else {
                searchTicks++;
                if (searchTicks % 2 != 0) {
                    searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_searching));
                } else {
                    searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_search));
                }
                try {
                    uiHandler.postDelayed(this, 500);
                } catch (NullPointerException e) {
                    NullPointerLogger.logNullPointer(e, logger, getClass().getSimpleName(), SearchAnimationErrorTrace.class.getSimpleName());
                }
            }
        }
    };
    public Runnable pairTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Blinks the pair icon every 500 ms while pairing lasts, polling selectedDevice's
                // bond state on each tick. selectedDevice must be set first: a null one throws
                // after the icon change, the outer catch logs it, and the loop ends without
                // reposting.
                if (stopped || (!pairing)) {
                    pairHandler.removeCallbacks(pairTask);
                } else {
                    pairTicks++;
                    if (pairTicks % 2 != 0) {
                        pairButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_pairing));
                    } else {
                        pairButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_pair));
                    }

                    // 12 is BluetoothDevice.BOND_BONDED; once bonded, the device name becomes the
                    // shown default and the loop ends by not reposting.
                    if (selectedDevice.getBondState() == 12) {
                        defaultDeviceText.setText(selectedDevice.getName());
                        pairHandler.removeCallbacks(pairTask);
                        Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BTDevice_Paired), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            uiHandler.postDelayed(this, 500);
                        } catch (NullPointerException e) {
                            logger.reportError(getClass().getSimpleName(), PairTaskRetryErrorTrace.class.getSimpleName(), e.getMessage());
                        }
                    }
                }
            } catch (NullPointerException e) {
                logger.reportError(getClass().getSimpleName(), PairTaskErrorTrace.class.getSimpleName(), e.getMessage());
            }
        }
    };

    /**
     * Builds the screen in order: action bar, navigation intents, views, then Bluetooth. Without
     * an adapter it stops after a warning. Otherwise it fills the paired list, wires the
     * listeners, binds the service and starts the search animation; the scan itself starts in
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new ErrorReporter(this.getApplicationContext());
        setContentView(R.layout.activity_bluetoothle_config);
        purchaseManager = new BillingActivity(this.getApplicationContext());
        final ActionBar ab = getSupportActionBar();
        if (ab != null)
            FlagSetter.applyFlags(ab, true, true, false);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mActionBarView = li.inflate(R.layout.action_bar_customized, null);
        if (ab != null)
            ab.setCustomView(mActionBarView);
        TextView title = (TextView) findViewById(R.id.action_bar_txtTitle);
        title.setText(getString(R.string.ACTIVITY_ABC_AvailableDevices));

        ImageView titleImage = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // The app label comes from its string resource, or from the plain label when labelRes is
        // 0. It picks the logo: the labels logo, the posters logo, or the full logo for any other
        // label.
        String applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        titleImage.setImageResource(applicationName.equals(context.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : (applicationName.equals(context.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs));
        try {
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        } catch (NullPointerException e) {
            NullPointerLogger.logNullPointer(e, logger, BluetoothConfigActivity.class.getSimpleName(), ActionBarColorTrace.class.getSimpleName());
        }
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (ab != null)
            ab.setHomeAsUpIndicator(upArrow);

        origin = getIntent().getStringExtra("passingOrigin");
        passingContainer = getIntent().getStringExtra("passingContainer");

        printer = (PrinterSettings) getIntent().getSerializableExtra("passingPrinter");
        Intent intent = null;
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        String applicationName2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : context2.getString(stringId2);
        if (applicationName2.equals(context2.getString(R.string.app_name_labels))) {
            intent = new Intent(context2, MainMenuActivity.class);
        }
        // mainIntent ends up MainMenuActivity for the labels app, PostersActivityMain for the
        // posters app, and null for any other label, in which case startWithExtras opens nothing.
        intent = applicationName2.equals(context2.getString(R.string.app_name_posters)) ? new Intent(context2, PostersActivityMain.class) : intent;
        mainIntent = intent;
        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);
        Intent intent2 = null;
        Context context3 = getApplicationContext();
        ApplicationInfo applicationInfo3 = context3.getApplicationInfo();
        int stringId3 = applicationInfo3.labelRes;
        String applicationName3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : context3.getString(stringId3);
        if (applicationName3.equals(context3.getString(R.string.app_name_labels))) {
            intent2 = new Intent(context3, AboutActivity.class);
        }
        // aboutIntent follows the same rule: AboutActivity, PostersActivityAbout, or null for any
        // other label.
        aboutIntent = applicationName3.equals(context3.getString(R.string.app_name_posters)) ? new Intent(context3, PostersActivityAbout.class) : intent2;
        homeIntent = new Intent(this, PrinterPropertiesActivity.class);
        labelsIntent = new Intent(this, PrintLabelsActivity.class);
        helpIntent = new Intent(this, BluetoothConfigActivity2.class);


        pairDeviceLayout = (LinearLayout) findViewById(R.id.abcLELYTPairDevice);
        searchLayout = (LinearLayout) findViewById(R.id.abcLELYTSearchDevices);
        pairDeviceLayout = (LinearLayout) findViewById(R.id.abcLELYTPairDevice);

        searchButton = (ImageButton) findViewById(R.id.abcLEBTNSearch);
        pairButton = (ImageButton) findViewById(R.id.abcLEBTNPairBluetooth);
        emptyListButton = (Button) findViewById(R.id.abcLEBTNEmptyList);

        searchLabel = (TextView) findViewById(R.id.abcLELBLSearch);
        pairLabel = (TextView) findViewById(R.id.abcLELBLPairBluetooth);
        defaultDeviceText = (TextView) findViewById(R.id.abcLETXTDeviceDefault);

        availableDevicesList = (ListView) findViewById(R.id.abcLELSVAvailableDevices);
        pairedDevicesList = (ListView) findViewById(R.id.abcLELSVPairedDevices);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(R.string.GeneralWarning))
                    .setMessage(this.getResources().getString(R.string.WARNING_BluetoothUnavailable))
                    .setPositiveButton(this.getResources().getString(R.string.GeneralOK), new ExitAppListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
            // Nothing below works without an adapter: the screen waits behind the warning.
            return;
        }
        // Asks the user to turn Bluetooth on; request code 1 comes back to onActivityResult, which
        // closes this screen if the user declines.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        // Each adapter wraps its name list itself, so adding to the list and calling
        // notifyDataSetChanged refreshes its ListView.
        availableAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, foundDeviceNames);
        availableDevicesList.setAdapter(availableAdapter);

        pairedAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pairedNames);
        pairedDevicesList.setAdapter(pairedAdapter);

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                // ArrayAdapter.add appends to pairedNames, the list it wraps, so names stay
                // aligned with pairedAddresses.
                pairedAdapter.add(device.getName());
                pairedAddresses.add(device.getAddress());
            }
        }
        pairedAdapter.notifyDataSetChanged();

        pairButton.setVisibility(View.INVISIBLE);
        pairLabel.setVisibility(View.INVISIBLE);

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        handler = new Handler();

        BehaviourReporter behaviourReporter = new BehaviourReporter(this.getApplicationContext());
        behaviourReporter.collectBehaviour(printer, this.getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);

        // Each listener is kept in a field so the same instance serves both the layout and its
        // button.
        onPairClickListener = new PairToggleListener(this);

        onSearchClickListener = new SearchDevicesClickListener(this);

        availableDevicesList.setOnItemClickListener(new PairDeviceClickListener(this));
        pairedDevicesList.setOnItemClickListener(new ListItemClickListener(this));
        onEmptyListClickListener = new BluetoothSearchClickListener(this);

        searchLayout.setOnClickListener(onSearchClickListener);
        searchButton.setOnClickListener(onSearchClickListener);
        pairDeviceLayout.setOnClickListener(onPairClickListener);
        pairButton.setOnClickListener(onPairClickListener);
        emptyListButton.setOnClickListener(onEmptyListClickListener);

        // Leave the screen when the device does not support BLE.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_BLE_NotSupported), Toast.LENGTH_LONG).show();
            // leaving is still false here, so exitActivity opens the printer properties screen;
            // the rest of onCreate still runs afterwards.
            exitActivity();
        }
        try {
            Context context4 = getApplicationContext();
            LegacyConfig legacyConfig = new LegacyConfig(context4);
            if (!legacyConfig.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralTrue))) {
                legacyConfig.getValue(context4.getString(R.string.zConfigDistributorLicensed)).equals(context4.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, logger, BluetoothConfigActivity.class.getSimpleName(), LicenseCheckTrace.class.getSimpleName());
        }
        // Android M Permission check
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // LE scan results need location permission from Android 6.0 on; this request also uses
            // code 1.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // Binding is asynchronous: printerService stays null until onServiceConnected runs, which
        // is why onResume, stopSearch and exitActivity check for it or catch its absence.
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);

        // Starts only the icon animation and clears the found lists; the LE scan starts in
        // onResume through setScanning(true).
        startSearch();

        // The performance notice appears on every creation, after all the setup above.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.GeneralWarning);
        builder.setIcon(getResources().getDrawable(R.drawable.icon_warning));
        builder.setMessage(getString(R.string.NOTICE_BluetoothLEPerformance));
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Forwards origin, printer, container and both purchase lists, always with "BACK" as
     * passingKey. It then finishes this screen, so every navigation path leaves it. The main and
     * about screens are null for an unknown app label: nothing opens then.
     */
    public final void startWithExtras(Intent theIntent) {
        if (theIntent == null) {
            return;
        }
        theIntent.putExtra("passingOrigin", origin);
        theIntent.putExtra("passingKey", "BACK");
        theIntent.putExtra("passingPrinter", printer);
        theIntent.putExtra("passingContainer", passingContainer);
        // The in-app list is fetched on each call, while the subscription list is read from
        // purchaseManager and also kept in subscriptionPurchases.
        ArrayList<String> inAppPurchases = purchaseManager.drainInAppPurchases();
        subscriptionPurchases = purchaseManager.subscriptionPurchases;
        theIntent.putExtra("passPurchasesInapp", inAppPurchases);
        theIntent.putExtra("passPurchasesSubs", subscriptionPurchases);
        startActivity(theIntent);
        finish();
    }

    /**
     * Does not call the superclass: the screen closes through startWithExtras, or through
     * exitActivity when the chosen intent is null. Setting stopped first ends both blink loops at
     * their next tick.
     */
    @Override
    public void onBackPressed() {
        stopped = true;
        if (finishing) {
            return;
        }
        // The chosen name must be in printer before startWithExtras puts printer into the next
        // screen's intent.
        if (!defaultDeviceText.getText().toString().equals(getResources().getString(R.string.GeneralDefault)) && !leaving) {
            printer.ipAddress = defaultDeviceText.getText().toString();
        }
        // "printLabels" returns to PrintLabelsActivity, "propertiesPrinter" to
        // PrinterPropertiesActivity, and any other origin, or none, to mainIntent.
        if ("printLabels".equals(origin)) {
            if (!leaving)
                startWithExtras(labelsIntent);
        } else if ("propertiesPrinter".equals(origin)) {
            if (!leaving)
                startWithExtras(homeIntent);
        } else {
            if (!leaving)
                startWithExtras(mainIntent);
        }
        // Set after navigating so that exitActivity only cleans up and finishes, without also
        // opening the printer properties screen.
        leaving = true;
        exitActivity();
    }

    /**
     * Writes the selection back into printer before navigating: the chosen name plus originKey, or
     * an empty name when nothing was chosen. It also stops both blink loops and shuts the service
     * connection once the service is bound, then returns to the printer screen unless Back has
     * already left for its origin's screen.
     */
    public void exitActivity() {
        // Example: with the text still at the default string, ipAddress becomes empty and
        // printer.originKey keeps its old value.
        if (!defaultDeviceText.getText().toString().equals(getString(R.string.GeneralDefault))) {
            printer.ipAddress = defaultDeviceText.getText().toString();
            printer.originKey = originKey;
        } else {
            printer.ipAddress = "";
        }
        uiHandler.removeCallbacks(searchTask);
        pairHandler.removeCallbacks(pairTask);
        if (printerService != null) {
            printerService.disconnect();
            printerService.close();
        }
        if (!leaving)
            startWithExtras(homeIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Declining the Bluetooth prompt finishes directly, without exitActivity, so printer is
        // not updated and no other screen opens.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu entries navigate through startWithExtras, which finishes this screen (Main and
        // About open nothing in an app without those screens). Quit only finishes, and the home
        // arrow goes through exitActivity.
        Intent nextIntent = null;
        boolean processed = false;
        int id = item.getItemId();
        if (id == R.id.mnuMain) {
            nextIntent = mainIntent;
        } else if (id == R.id.mnuLabel) {
            nextIntent = labelIntent;
        } else if (id == R.id.mnuTools) {
            nextIntent = toolsIntent;
        } else if (id == R.id.mnuAbout) {
            nextIntent = aboutIntent;
        } else if (id == R.id.mnuSettings) {
            nextIntent = settingsIntent;
        } else if (id == R.id.mnuQuit) {
            finish();
            processed = true;
        } else if (id == android.R.id.home) {
            exitActivity();
            processed = true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        if (!processed) {
            startWithExtras(nextIntent);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prompts again each time the screen returns while Bluetooth is off.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }

        // Initializes list view adapter.
        deviceAdapter = new DeviceListAdapter();
        setScanning(true);

        // If binding has not completed yet, printerService is still null here, and
        // onServiceConnected makes the connect call instead.
        if (printerService != null) {
            printerService.connect(originKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan while the screen is hidden; deviceAdapter exists because onResume always
        // runs before onPause.
        setScanning(false);
        deviceAdapter.devices.clear();
    }

    /**
     * true starts an LE scan and schedules a stop 10000 ms (10 s) later. false stops at once. The
     * options menu is rebuilt either way. Without an adapter it does nothing.
     */
    public final void setScanning(boolean scanningKey) {
        if (finishing || bluetoothAdapter == null) {
            return;
        }
        if (scanningKey) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    }
                    invalidateOptionsMenu();
                }
            }, 10000);

            scanning = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        } else {
            scanning = false;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
        invalidateOptionsMenu();
    }

    /**
     * Posts searchTask with no delay, so the icon shows searching at once (tick 1 is odd). Both
     * found lists are cleared together, so they stay index-aligned.
     */
    public final void startSearch() {
        try {
            uiHandler.postDelayed(searchTask, 0);
            searchLabel.setText(getString(R.string.ACTIVITY_ABC_StopSearchDevices));
            foundDeviceNames.clear();
            foundDevices.clear();
        } catch (NullPointerException e) {
            logger.reportError(BluetoothConfigActivity.class.getSimpleName(), StartSearchErrorTrace.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Stops the scan and the blink loop; resetting searchTicks to 0 makes the next startSearch
     * begin on the searching icon. A selected device with a null printerService throws, and the
     * error is only logged.
     */
    public final void stopSearch() {
        try {
            setScanning(false);
            searchLabel.setText(getString(R.string.ACTIVITY_ABC_SearchDevices));
            uiHandler.removeCallbacks(searchTask);
            searchTicks = 0;
            try {
                if (selectedDevice != null) {
                    printerService.disconnect();
                }
            } catch (NullPointerException e) {
                logger.reportError(BluetoothConfigActivity.class.getSimpleName(), StopSearchErrorTrace.class.getSimpleName(), e.getMessage());
            }
            searchButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_search));
        } catch (NullPointerException e) {
            logger.reportError(BluetoothConfigActivity.class.getSimpleName(), StopSearchOuterErrorTrace.class.getSimpleName(), e.getMessage());
        }
    }

    // Code to manage Service lifecycle.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Runs on the main thread after bindService in onCreate, and sets printerService
            // before the connect call that uses originKey.
            printerService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!printerService.initialize()) {
                finish();
            }
            // Connects to the device once the service is bound.
            printerService.connect(originKey);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so that onResume and exitActivity skip the lost service.
            printerService = null;
        }
    };
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // Scan callbacks may arrive off the UI thread, so list changes are posted to it.
            // Devices without a name are skipped, and a name already listed is ignored, so two
            // devices sharing a name show once and only the first stays in foundDevices.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String deviceName = device.getName();
                    if (deviceName != null) {
                        if (!foundDeviceNames.contains(deviceName)) {
                            try {
                                foundDevices.add(device);
                                foundDeviceNames.add(deviceName);
                                availableAdapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {
                                NullPointerLogger.logNullPointer(e, logger, getClass().getSimpleName(), ScanResultErrorTrace.class.getSimpleName());
                            }
                        }
                    }
                }
            });
        }
    };

    // Adapter for holding devices found through scanning.
    public class DeviceListAdapter extends BaseAdapter {
        public ArrayList<BluetoothDevice> devices;
        public LayoutInflater inflater;

        public DeviceListAdapter() {
            super();
            devices = new ArrayList<BluetoothDevice>();
            inflater = BluetoothConfigActivity.this.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled row together with the holder stored in its tag; only new rows are
            // inflated and looked up. A null or empty name shows the unknown-device string.
            DeviceViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.deviceAddressView = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceNameView = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }

            BluetoothDevice device = devices.get(position);
            final String deviceName = device.getName();
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.deviceNameView.setText(deviceName);
            else
                viewHolder.deviceNameView.setText(R.string.unknown_device);
            viewHolder.deviceAddressView.setText(device.getAddress());

            return view;
        }

    }

    /**
     * Caches the two text views of a device row; getView stores it as the row's tag.
     */
    public class DeviceViewHolder {
        public TextView deviceNameView;
        public TextView deviceAddressView;
    }

    public View.OnClickListener onPairClickListener;
    public View.OnClickListener onSearchClickListener;
    public View.OnClickListener onEmptyListClickListener;

}

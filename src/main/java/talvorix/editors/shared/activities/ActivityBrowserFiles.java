/*
 * Lets the user pick an image file or a PDF file by browsing folders; the passingKey extra chooses
 * which mode is used. onCreate reads the launching extras and asks for storage permissions. It
 * then styles the action bar, builds the exit intents, picks the start folder from the config and
 * binds the list view to an adapter that wraps fileList. Every onResume calls loadFiles, which
 * refills that same list from currentDir, keeps folders and matching files through ExtensionFilter
 * and orders them with FileComparator. goBack climbs one folder, and at the top leaves through
 * openScreen to a screen chosen from passOrigin. openScreen carries the editing state and the
 * billing purchase lists forward.
 */
package talvorix.editors.shared.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.EmptyPlaceholderTwo2;
import app.listeners.ErrorLogger;
import app.listeners.FileBrowserItemClickListener;
import app.listeners.FlagSetter;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PrintDocumentsActivity;
import app.listeners.SelectorActivity;
import app.listeners.SettingsSelectorActivity;
import app.listeners.ToolsMenuActivity;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.ImageItem;

import talvorix.posters.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Activity class
 */
public class ActivityBrowserFiles extends AppCompatActivity {
    public ListView listView;
    /**
     * The adapter is built on this same list object, so clearing and refilling it in loadFiles and
     * then notifying the adapter updates the list view.
     */
    public ArrayList<File> fileList;
    public FileAdapter fileAdapter;
    /**
     * The folder currently listed; it sets the start location and is what loadFiles scans and
     * goBack climbs from.
     */
    public File currentDir;
    public TextView pathText;
    public TextView infoText;
    /**
     * Supplies the purchase lists in openScreen and is unbound in onDestroy.
     */
    public BillingActivity bap;
    public AdManager adManager;
    public ErrorReporter errorReporter;
    /**
     * Forwarded as is by openScreen.
     */
    public String passingFile;
    /**
     * Decides between PDF mode and image mode in onCreate and loadFiles; equals is called on it,
     * so the launching intent must supply it.
     */
    public String passingKey;
    public Document2 document;
    public ImageItem picture = null;
    /**
     * Compared in goBack to pick the exit screen; like passingKey, it is dereferenced without a
     * null check.
     */
    public String passOrigin;
    public boolean changesHappened = false;

    public Intent documentDesignIntent;
    /**
     * With this left true, hidden entries are listed along with visible ones.
     */
    public boolean showHidden = true;
    public Intent printIntent;
    public Intent fieldPropertiesIntent;
    public Intent selectorIntent;
    public Intent mainIntent;
    public Intent toolsIntent;
    public Intent labelIntent;
    public Intent aboutIntent;
    public Intent settingsIntent;

    public boolean gridMode = false;

    /**
     * Matching uses a case-sensitive endsWith, so only the spellings listed here match; for
     * example "photo.jpG" is rejected because "jpG" is not in the array.
     */
    public String[] imageExtensions = new String[]{"jpg", "JPG", "Jpg", "png", "PNG", "Png",
            "gif", "GIF", "Gif", "bmp", "BMP", "Bmp"
    };
    /**
     * Used instead of the image list when passingKey selects a PDF document or a PDF automation
     * file.
     */
    public String[] pdfExtensions = new String[]{"PDF", "pdf", "Pdf", "pDF", "pdF", "pDf", "PDf"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selector_folders);

        // create error reporter
        errorReporter = new ErrorReporter(getApplicationContext());

        // read Intent extras
        readIntentExtras();

        // ask for permissions (newer Android versions)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous and onCreate carries on; the answer arrives in
            // onRequestPermissionsResult with the same request code 1.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // init billing
        bap = new BillingActivity(getApplicationContext());

        // get Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            FlagSetter.applyFlags(actionBar, true, true, false);
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.action_bar_customized, null);
        if (actionBar != null) {
            actionBar.setCustomView(customView);
        }

        // Looked up after setCustomView, so the title view of the custom layout is attached.
        TextView ablTxtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        ablTxtTitle.setText(getString(R.string.GeneralFunctions));

        ImageView ablImgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);

        // Set logo by application
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String appName = "";

        if (stringId == 0) {
            // labelRes is 0 when the manifest label is a literal string, which is then read from
            // nonLocalizedLabel.
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        if (appName.equals(context.getString(R.string.app_name_labels))) {
            ablImgIcon.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(context.getString(R.string.app_name_posters))) {
            ablImgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            ablImgIcon.setImageResource(R.drawable.logo_full_rvs);
        }

        // setting nice colors
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        }

        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upArrow);
        }

        // read Intent extras
        readIntentExtras();

        // The default exit target used by goBack when passOrigin matches neither printing nor PDF
        // automation.
        fieldPropertiesIntent = new Intent(this, ActivityFieldPropertiesPicture.class);
        printIntent = new Intent(this, PrintDocumentsActivity.class);

        // create Intents
        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        // Stays null when the app label matches neither variant name; the same holds for
        // aboutIntent below.
        mainIntent = null;
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            mainIntent = new Intent(context, MainMenuActivity.class);
        }

        if (appName.equals(context.getString(R.string.app_name_posters))) {
            mainIntent = new Intent(context, PostersActivityMain.class);
        }

        toolsIntent = new Intent(this, ToolsMenuActivity.class);
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        // create Intents
        context = getApplicationContext();
        applicationInfo = context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        appName = "";

        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = context.getString(stringId);
        }

        aboutIntent = null;
        if (appName.equals(context.getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(context, AboutActivity.class);
        }

        if (appName.equals(context.getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(context, PostersActivityAbout.class);
        }

        printIntent = new Intent(this, PrintDocumentsActivity.class);
        selectorIntent = new Intent(this, SelectorActivity.class);
        documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);

        pathText = (TextView) findViewById(R.id.asfTXTPath);
        infoText = (TextView) findViewById(R.id.asfTXTInfo);

        LayoutInflater inflater2 = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used only when the configured folder does not exist.
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        LegacyConfig config = new LegacyConfig(getApplicationContext());

        String location = "";
        // PDF mode starts from the "pathDocuments" config value and image mode from "pathImages";
        // the info text tells the user which kind to pick.
        if (passingKey.equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))
                || passingKey.equals(getString(R.string.zPKAutomationPDFFile))) {
            location = config.getValue("pathDocuments");

            infoText.setText(getString(R.string.PleaseSelectPDF));
        } else {
            infoText.setText(getString(R.string.PleaseSelectImage));

            location = config.getValue("pathImages");
        }

        currentDir = new File(location);

        // If the configured folder is missing, the listing starts at the external storage root
        // when media is mounted; otherwise the user sees a notice and the listing starts at "/".
        if (!currentDir.exists()) {
            if (externalStorageAvailable) {
                // get the directory
                currentDir = new File(Environment.getExternalStorageDirectory() + File.separator);
            } else {
                // alert user
                Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_UseCard), Toast.LENGTH_LONG).show();

                // fallback for other cases
                currentDir = new File("/");
            }
        }

        // set list view
        fileList = new ArrayList<File>();
        fileAdapter = new FileAdapter(ActivityBrowserFiles.this, fileList);

        listView = (ListView) findViewById(R.id.asfLSVOptions);
        listView.setAdapter(fileAdapter);
        // The click listener is given this activity.
        listView.setOnItemClickListener(new FileBrowserItemClickListener(this));

        // Any exception while reading the licensing value is logged and does not interrupt setup.
        try {
            Context context2 = getApplicationContext();
            LegacyConfig config2 = new LegacyConfig(context2);

            // check if registered
            if (!config2.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralTrue))) {
                config2.getValue(context2.getString(R.string.zConfigDistributorLicensed)).equals(context2.getString(R.string.GeneralMaybe));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, errorReporter, this.getClass().getSimpleName(), EmptyPlaceholderTwo2.class.getSimpleName());
        }

        BannerAdView bnv = new BannerAdView(getApplicationContext());
        bnv.showBanner((LinearLayout)findViewById(R.id.lytMain),null);

        // init ads
        adManager = new AdManager(this, getApplicationContext());
        // Kept in a field so onDestroy can release the ads.
        adManager.initAdsNow();
    }

    @Override
    public void onDestroy() {
        try {

            // If destroyAds throws, the unbind below is skipped and the outer catch reports the
            // error.
            adManager.destroyAds();

            try {
                // unbindService throws when the connection was never bound; that case is ignored.
                bap.unbindService(bap.connection);
            } catch (RuntimeException ignored) {
                // service may not be bound
            }

        } catch (Exception e) {
            // Any error
            errorReporter.reportError(this.getClass().getSimpleName(), getString(R.string.GeneralQ),e.getMessage());
        }
        super.onDestroy();
    }

    // methods
    public final void openScreen(Intent targetIntent) {
        // The document, picture, change flag and grid flag read in readIntentExtras are sent back
        // out, so the next screen keeps the editing state.
        targetIntent.putExtra("passingFile", passingFile);
        targetIntent.putExtra("passingPicture", picture);
        targetIntent.putExtra("changesHappened", changesHappened);
        targetIntent.putExtra("passingDocument", document);
        targetIntent.putExtra("passGrid", gridMode);

        // The in-app list comes from drainInAppPurchases, while the subscription list is read
        // straight from the billing field.
        ArrayList<String> inappPurchases = bap.drainInAppPurchases();
        ArrayList<String> subsPurchases = bap.subscriptionPurchases;
        targetIntent.putExtra("passPurchasesInapp", inappPurchases);
        targetIntent.putExtra("passPurchasesSubs", subsPurchases);

        startActivity(targetIntent);
        // Finishing right after starting the target keeps this screen off the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder; the screen is left only once the root is reached.
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add main menu here if any
        getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Quit only finishes and home behaves like back; every other known item picks an intent
        // that openScreen then starts.
        Intent targetScreen = null;

        int itemId = item.getItemId();

        if (itemId == R.id.mnuMain) {
            targetScreen = mainIntent;
        } else if (itemId == R.id.mnuLabel) {
            targetScreen = labelIntent;
        } else if (itemId == R.id.mnuTools) {
            targetScreen = toolsIntent;
        } else if (itemId == R.id.mnuAbout) {
            targetScreen = aboutIntent;
        } else if (itemId == R.id.mnuSettings) {
            targetScreen = settingsIntent;
        } else if (itemId == R.id.mnuQuit) {
            finish();
            return true;
        } else if (itemId == android.R.id.home) {
            goBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        openScreen(targetScreen);
        return true;
    }

    // Called when the user answers the permissions question
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request made in onCreate; only the first result, the read permission,
        // is checked. A denial shows a notice and is not asked again.
        switch(requestCode){
            case 1:
                // check new permissions
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Everything right

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_PERMISSION_STORAGE), Toast.LENGTH_LONG).show();
                }

                break;
        }

    }

    @Override
    public void onResume() {

        // load all files
        loadFiles();

        super.onResume();
    }

    /**
     * Climbs one folder per call. For example, "/sdcard/Pictures" goes to "/sdcard" and then to
     * "/". Because "/" has no parent, the next call leaves the screen.
     */
    public void goBack() {

        // Not root?
        if (currentDir.getParentFile() != null) {

            // get a level back
            currentDir = currentDir.getParentFile();

            // refresh info
            loadFiles();

        } else {

            // The exit is the printing screen or the selector screen when passOrigin names that
            // origin, and the field properties screen otherwise.
            Intent targetScreen = fieldPropertiesIntent;

            // opening origin
            if (passOrigin.equals(getString(R.string.GeneralDocumentPrinting))) {
                targetScreen = printIntent;
            } else if (passOrigin.equals(getString(R.string.zPKAutomationPDF))) {
                // opening origin
                targetScreen = selectorIntent;
            }

            openScreen(targetScreen);
        }
    }

    /**
     * onCreate calls this twice; since every value is read again from the same intent, the second
     * call gives the same results.
     */
    public final void readIntentExtras() {
        // extras
        passingKey = getIntent().getStringExtra("passingKey");
        // The current field value is the default, so a missing extra keeps the previous value,
        // which is false at first.
        changesHappened = getIntent().getBooleanExtra("changesHappened", changesHappened);
        document = (Document2) getIntent().getSerializableExtra("passingDocument");
        picture = (ImageItem) getIntent().getSerializableExtra("passingPicture");
        passOrigin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        gridMode = getIntent().getBooleanExtra("passGrid", false);
        ArrayList<String> purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        ArrayList<String> purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

    }

    /**
     * Rebuilds the listing of currentDir in place. Any exception is reported rather than thrown,
     * and the list can then be left partly filled or empty.
     */
    public void loadFiles() {
        try {
            // clean list
            fileList.clear();

            // refresh path name
            pathText.setText(currentDir.getAbsolutePath());

            File[] newList = null;

            // set extensions
            newList = currentDir.listFiles(
                    (FilenameFilter) new ExtensionFilter(
                            (passingKey.equals(getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))
                                    || passingKey.equals(getString(R.string.zPKAutomationPDFFile)))
                                    ? pdfExtensions : imageExtensions
                    )
            );

            // any new files?
            if (newList != null && newList.length > 0) {

                // read all files and folders
                for (File f : newList) {
                    // Hidden entries are skipped only when showHidden is false.
                    if (!f.isHidden() || showHidden) {
                        fileList.add(f);
                    }
                }

                // sort files
                Collections.sort(fileList, new FileComparator());
            }

            // refresh lisvtiew adapter
            fileAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            // The placeholder class name tags the report as coming from file loading.
            errorReporter.reportError(this.getClass().getSimpleName(), EmptyPlaceholderThree.class.getSimpleName(),ex.getMessage());
        }
    }

    // extension wrapped in custom class
    public class ExtensionFilter implements FilenameFilter {

        public String[] extensions;

        public ExtensionFilter(String[] extensionList) {
            extensions = extensionList;
        }

        @Override
        public boolean accept(File dir, String filename) {

            // try to open file
            File sel = new File(dir, filename);

            // yes, it's a folder
            if (sel.isDirectory()) {
                return true;
            }

            // no extensions, read all files
            if (extensions == null || extensions.length < 1) {
                return true;
            }

            // check valid extension
            for (String s : extensions) {
                // A plain suffix test with no dot check and no case folding.
                if (filename.endsWith(s)) {
                    return true;
                }
            }

            return false;
        }
    }

    // Sort folder before files, plus name order
    public class FileComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            File f1 = (File) obj1;
            File f2 = (File) obj2;

            // Returns 0 at once when both arguments are the same object.
            if (f1 == f2) {
                return 0;
            }

            if (f1.isDirectory() && f2.isFile()) {
                return -1;
            }

            if (f1.isFile() && f2.isDirectory()) {
                return 1;
            }

            // Also reached when an entry is neither a directory nor a regular file, so such
            // entries sort by name alone.
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    /**
     * Uses the activity's fileList as its storage, so it shows whatever loadFiles leaves in that
     * list.
     */
    public class FileAdapter extends ArrayAdapter<File> {

        public List<File> items;

        public FileAdapter(Context context, List<File> fileList) {
            super(context, R.layout.browser_items, android.R.id.text1, fileList);

            items = fileList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get view
            View v = convertView;

            // A recycled row is reused as is; only a new row is inflated, and either way its icon
            // and text are overwritten below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // new view
                v = vi.inflate(R.layout.browser_items, parent, false);
            }

            File f = items.get(position);

            ImageView imvIcon = (ImageView) v.findViewById(R.id.abfIMGitem);

            TextView textView = (TextView) v.findViewById(R.id.abfTXTitem);
            textView.setSingleLine(true);
            textView.setText(f.getName());

            int file_res = R.drawable.icon_file;
            int folder_res = R.drawable.icon_folder;
            // Any entry that is not a regular file gets the folder icon.
            int int_to_use = f.isFile() ? file_res : folder_res;

            imvIcon.setImageResource(int_to_use);

            return v;
        }
    }

}

/*
 * Handles a tap on a row of the option list that ActivitySelectorOptions shows, and routes the
 * tapped text to the setting that the activity's current property key stands for. onItemClick
 * tests the key against a long run of independent if blocks. The matching block stores the text in
 * an editor data object, the legacy config or the settings databases, then passes an intent to
 * sendPassingExtras to return to the screen that asked. All state lives in the activity and is
 * reached through its static getters and setters. Some blocks rewrite the key so that a reopened
 * selector can carry on a multi-step choice.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/*
 * Listener for events when specific item in list was clicked
 */
public class OptionSelectionListener implements AdapterView.OnItemClickListener {

    /**
     * The activity that every branch reads from and writes to. Its list, property key and editor
     * data objects are all reached through static ActivitySelectorOptions methods that take this
     * instance as their first argument, so the listener keeps no copy of any value.
     */
    public final ActivitySelectorOptions activity;

    /**
     * Only stores the reference; nothing is read from the activity until a row is tapped. The
     * activity's list view, property key and the data objects a given key touches must therefore
     * be ready before the listener is attached and fired.
     */
    public OptionSelectionListener(ActivitySelectorOptions activity_) {
        this.activity = activity_;
    }

    /*
     * In this method resolve results that must be remembered
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Created on every tap, whatever the key, from the application context rather than the
        // activity; only the four saveSetting blocks below use it. The key blocks that follow are
        // plain ifs, not an else-if chain, so every test runs on every tap and getPropertyKey is
        // called again for each test instead of being read once.
        LegacyConfig cfg = new LegacyConfig(activity.getApplicationContext());

        // GS1FieldLink1 to GS1FieldLink5 map to label slots 0 to 4 of the shared GS1 properties.
        // The slot is hard-coded in each block, so a new link key needs its own block and index.
        // Example: a tap with key GS1FieldLink3 writes the tapped text into slot 2 and then
        // reopens the GS1 screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1FieldLink1")) {
            // The (String) cast assumes the adapter holds strings; any other item type throws
            // ClassCastException here. Blocks further down that call toString accept any non-null
            // item instead, so the two styles differ in what the list may contain.
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(0, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            // GS1-128 data can be absent when the GS1 screen was opened without one; the null
            // check then skips setPalette, and only the properties object carries the new label.
            // When it is present, the whole properties object is handed over again, so the barcode
            // sees every slot and not only the changed one.
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            // Navigation comes last so that the intent is sent only after both the properties and,
            // when present, the GS1-128 data hold the new label.
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 1; otherwise identical to the first link block, including the null check
        // before setPalette.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1FieldLink2")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(1, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 2, with the same store, guarded setPalette and return to the GS1 screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1FieldLink3")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(2, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 3; the same three steps in the same order.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1FieldLink4")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(3, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 4, the last of the five link keys; no link key writes slot 5, which only the
        // IA6 keys below use.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1FieldLink5")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(4, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // This key is compared with a resource string rather than a literal, so it follows
        // whatever that resource holds. The tapped row is saved through LegacyConfig under the
        // name in zDBConfigAutomation, with zConfigOldS9 as the third argument, and then the
        // printer selection screen is reopened.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zPKAutomation))) {
            cfg.saveSetting(activity.getString(R.string.zDBConfigAutomation), (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position), activity.getString(R.string.zConfigOldS9));

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterSelectIntent(activity));
        }

        // The PDF automation label type, rotation and scale go to activity-level setters rather
        // than to a config store, and all three return to the PDF automation screen. The
        // selectDocuments keys near the end reuse the same three setters but return to the
        // document selection screen, so both screens share these stored values.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zAutomationPDFLabelType))) {
            ActivitySelectorOptions.setDocumentsLabelType(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdfAutomationIntent(activity));
        }

        // Rotation uses the same activity-level setter as selectDocumentsLabelRotation, so a
        // choice made here is also what the document selection screen holds.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zAutomationPDFRotation))) {
            ActivitySelectorOptions.setDocumentsLabelRotation(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdfAutomationIntent(activity));
        }

        // Scale is stored through setDocumentsLabelScale, which selectDocumentsLabelScale uses as
        // well.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zAutomationPDFScale))) {
            ActivitySelectorOptions.setDocumentsLabelScale(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdfAutomationIntent(activity));
        }

        // Same save-and-return pattern as the automation block above, writing under
        // zDBConfigPDFAutomation with zConfigOldS9 and reopening the printer selection screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zPKAutomationPDF))) {
            cfg.saveSetting(activity.getString(R.string.zDBConfigPDFAutomation), (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position), activity.getString(R.string.zConfigOldS9));

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterSelectIntent(activity));
        }

        // Background automation follows the same pattern under its own setting name,
        // zDBConfigAutomationBackground.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zPKAutomationBackground))) {
            cfg.saveSetting(activity.getString(R.string.zDBConfigAutomationBackground), (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position), activity.getString(R.string.zConfigOldS9));

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterSelectIntent(activity));
        }

        // Here the key tested and the setting name saved are the same resource,
        // zDBConfigPDFAutomationMode, unlike the three saveSetting blocks above, where a zPK key
        // is paired with a separate zDBConfig name.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zDBConfigPDFAutomationMode))) {
            cfg.saveSetting(activity.getString(R.string.zDBConfigPDFAutomationMode), (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position), activity.getString(R.string.zConfigOldS9));

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterSelectIntent(activity));
        }

        // GS1IA1VarType to GS1IA6VarType write the tapped text through setValue, not setLabel,
        // into value slots 0 to 5. These six keys cover one more slot than the five field links
        // above. Example: key GS1IA4VarType writes the text into value slot 3.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA1VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(0, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Value slot 1; the null-checked setPalette keeps the GS1-128 data, when present, in step
        // with the properties.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA2VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(1, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Value slot 2, same steps.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA3VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(2, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Value slot 3, same steps.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA4VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(3, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Value slot 4, same steps.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA5VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(4, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Value slot 5, the only slot above 4 that any value key writes.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA6VarType")) {
            ActivitySelectorOptions.getGs1Properties(activity).setValue(5, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Two keys enter each of these six blocks: GS1IAnVarKey and variableDateTimeIAn both store
        // the text as label n-1. After the store and the guarded setPalette, the key is replaced
        // with varKeynChanged before the GS1 screen opens, which marks the slot whose key was just
        // picked.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA1VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA1")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(0, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            // This also affects the rest of the current call. If setPropertyKey changes what
            // getPropertyKey returns, the separate variableDateTimeIA1 test further down no longer
            // matches on this tap, so only this block handles that key.
            ActivitySelectorOptions.setPropertyKey(activity, "varKey1Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 1; the key becomes varKey2Changed.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA2VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA2")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(1, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.setPropertyKey(activity, "varKey2Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 2; the key becomes varKey3Changed.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA3VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA3")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(2, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.setPropertyKey(activity, "varKey3Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 3; the key becomes varKey4Changed.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA4VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA4")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(3, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.setPropertyKey(activity, "varKey4Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 4; the key becomes varKey5Changed.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA5VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA5")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(4, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.setPropertyKey(activity, "varKey5Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Label slot 5; the key becomes varKey6Changed. There is no variableDateTimeIA6 block
        // further down, so this is the only handler for that key.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1IA6VarKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA6")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(5, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            if (ActivitySelectorOptions.getGs1128Data(activity) != null)
                ActivitySelectorOptions.getGs1128Data(activity).setPalette(ActivitySelectorOptions.getGs1Properties(activity));
            ActivitySelectorOptions.setPropertyKey(activity, "varKey6Changed");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // The Codabar prefix, suffix and two bar settings all store into the Codabar data and
        // return to the Codabar screen. getCodabarData is called without a null check, so the
        // Codabar data must exist whenever these keys are set.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("codabarPrefix")) {
            ActivitySelectorOptions.getCodabarData(activity).setPrefix((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("codabarSuffix")) {
            ActivitySelectorOptions.getCodabarData(activity).setSuffix((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        // The small bar choice is stored through setFontSize; the key name and the setter name
        // differ.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("codabarSmallBar")) {
            ActivitySelectorOptions.getCodabarData(activity).setFontSize((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        // The big bar choice is stored through setFontFamily, in the same way as barcodeBigBar and
        // itf14BigBar further down.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("codabarBigBar")) {
            ActivitySelectorOptions.getCodabarData(activity).setFontFamily((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("configStorageMode")) {
            // Only the FTP storage value shows the FTP base folder notice as long toasts; any
            // other value is saved without a notice. The notice is shown before saving, so it
            // appears even if the save below fails.
            if (ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).equals(activity.getResources().getString(R.string.LIST_Values_StorageModeFTP))) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_FTPBaseFolder), Toast.LENGTH_LONG).show();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_FTPBaseFolder), Toast.LENGTH_LONG).show();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_FTPBaseFolder), Toast.LENGTH_LONG).show();
            }

            // The application context is used for the helpers and the error report, so none of
            // them holds on to the activity.
            final Context context = activity.getApplicationContext();
            // The reporter is created before the try block so that the catch block can pass it to
            // ConfigErrorReporter.
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                // Both stores are opened inside the try, so a failure while opening either one is
                // caught and reported in the same way as a failed write.
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                // The config helper is written only when isConfigValid holds. The settings store
                // below is written either way, so with an invalid config the value is kept only
                // under systemStorage.
                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("Storage", value);

                dbSettings.setValue("systemStorage", value);
            } catch (Exception ex) {
                // The failure is reported with the zClassDBConfigHelper and GeneralH strings and
                // an ErrorContext built with 0. Nothing is rethrown, so control always reaches the
                // navigation that follows, even after an error.
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            // Runs whether saving succeeded or not, so the user goes back to the config screen
            // even when an error was just reported.
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // Same dual write as storage mode. The settings key is the resource string itself, read
        // once into key, so the key compared and the name stored are always the same text.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals(activity.getString(R.string.zConfigReadAndPrintRelaunch))) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String key = activity.getString(R.string.zConfigReadAndPrintRelaunch);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                // ConfigS3 is also the column that configFeedButton writes below, so in the config
                // helper these two choices share one column and the later tap wins, while the
                // settings store keeps them under separate names.
                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("ConfigS3", value);

                dbSettings.setValue(key, value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // Bluetooth printer status is written to ConfigS2 in the config helper, when valid, and to
        // communicationBluetoothGetStatus in the settings store, with the same error report and
        // return to the config screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("configBtPrinterStatus")) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("ConfigS2", value);

                dbSettings.setValue("communicationBluetoothGetStatus", value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // The feed button choice writes ConfigS3, the same column as the relaunch block above, and
        // printerBehaviourZebraFeedButton in the settings store.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("configFeedButton")) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("ConfigS3", value);

                dbSettings.setValue("printerBehaviourZebraFeedButton", value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // Encryption goes to the Encryption column and to securityLabelEncryption. A failure in
        // the first write skips the second, because both writes sit in one try block.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("configEncryption")) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("Encryption", value);

                dbSettings.setValue("securityLabelEncryption", value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // Font mode goes to the Fonts column and to printingForceFontCommands.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("configFontsMode")) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("Fonts", value);

                dbSettings.setValue("printingForceFontCommands", value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // Optical performance goes to OpticalLevel and performanceOptical; this is the last of the
        // six blocks that write to both stores.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("opticalPerformance")) {
            final Context context = activity.getApplicationContext();
            ErrorReporter e = new ErrorReporter(context);
            String value = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);

            try {
                ConfigDbHelper dbConfig = new ConfigDbHelper(context);
                AppConfigDatabase dbSettings = new AppConfigDatabase(context);

                if (dbConfig.isConfigValid())
                    dbConfig.updateConfigValue("OpticalLevel", value);

                dbSettings.setValue("performanceOptical", value);
            } catch (Exception ex) {
                ConfigErrorReporter.reportError(ex, new ErrorContext(context, 0), e,
                        context.getString(R.string.zClassDBConfigHelper), context.getString(R.string.GeneralH));
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getConfigIntent(activity));
        }

        // The design document update choice is stored, and the document type screen reopens with
        // the key unchanged.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("Shared_DesignDocumentUpdate")) {
            ActivitySelectorOptions.getDesignSettings(activity).setUpdate((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDocumentTypeIntent(activity));
        }

        // Rotation is the second step of a pick that Shared_DesignDocumentType starts. After
        // storing it, the key becomes editLabels, which no test in this method matches, and the
        // design screen opens instead of the type screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("Shared_DesignDocumentRotation")) {
            ActivitySelectorOptions.getDesignSettings(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.setPropertyKey(activity, "editLabels");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDocumentDesignIntent(activity));
        }

        // First step of a two-step pick: the label type is stored, then the key becomes
        // Shared_DesignDocumentRotation and the selector reopens itself through getSelfIntent.
        // That rotation test sits above this block, so it cannot fire on this tap; it handles the
        // next tap in the reopened list.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("Shared_DesignDocumentType")) {
            ActivitySelectorOptions.getDesignSettings(activity).setLabelType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.setPropertyKey(activity, "Shared_DesignDocumentRotation");
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelfIntent(activity));
        }

        // The Full variants store the same fields as the two-step pair, but each one returns
        // straight to the document type screen without changing the key.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("Shared_DesignDocumentTypeFull")) {
            ActivitySelectorOptions.getDesignSettings(activity).setLabelType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDocumentTypeIntent(activity));
        }

        // Rotation only, with no follow-on step and no switch to editLabels, unlike the plain
        // rotation key.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("Shared_DesignDocumentRotationFull")) {
            ActivitySelectorOptions.getDesignSettings(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDocumentTypeIntent(activity));
        }

        // Text options are stored through setters whose names differ from the keys: data source in
        // setX, rotation in setHeight, family in setZIndex, style in setFillColor, visibility in
        // setFontFamily, auto scale in setAlignment, and both the date-time and list picks in
        // setY. Code that reads these values back has to use the same fields.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textDataSource")) {
            ActivitySelectorOptions.getTextData(activity).setX((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textRotation")) {
            // toString is used here instead of a cast, so a non-string adapter item still works
            // for rotation.
            ActivitySelectorOptions.getTextData(activity).setHeight(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textFontFamily")) {
            // The family name is stored first. The table below then decides which styles the
            // family supports, and a matching style value is written into the same text data, so a
            // listed family leaves the style field set to one of its own styles.
            ActivitySelectorOptions.getTextData(activity).setZIndex(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            final Context context = activity.getApplicationContext();
            // The same item is read again for the comparisons. Every test uses equals, which is
            // exact and case-sensitive, so a list item that differs by case or spacing matches
            // none of the blocks.
            String fontFamily = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();

            // Font styles available for the selected family; ifAndroid marks the Android system fonts
            boolean ifRegular = ResourceStringComparator.matches(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontFamily);
            // These start false. For an unlisted name only ifRegular, from the resource comparison
            // above, can be true; if that is false too, no style is written and the previous style
            // stays.
            boolean ifBold = false;
            boolean ifBoldItalic = false;
            boolean ifItalic = false;
            boolean ifAndroid = false;

            // Each block sets the flags outright instead of adding to them. The blocks are
            // independent ifs, so when a name is tested by more than one block, the last matching
            // block decides.
            if (fontFamily.equals("Android Sans Serif")) {
                ifAndroid = true;
                ifBold = true;
                ifRegular = true;
            }

            // Android Serif turns on all four style flags, so four style writes happen below,
            // ending on the regular value.
            if (fontFamily.equals("Android Serif")) {
                ifAndroid = true;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Android Monospace")) {
                ifAndroid = true;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            // Printer-resident families mostly allow a single style. Zebra Font 0, for example,
            // sets only ifBold, so the style written below is the bold value.
            if (fontFamily.equals("Zebra Font 0")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Helvetica bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Helvetica bold prop.")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            // A regular-only family. With the other flags false, only the regular value is
            // written.
            if (fontFamily.equals("TEC Times Roman Regular")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Times Roman Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            // An italic-only family; the style ends on the italic value because no later flag is
            // true.
            if (fontFamily.equals("TEC Times Roman Italic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Presentation Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Letter Gothic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Prestige Elite")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Prestige Elite Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Courier")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Courier Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC OCR A")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC OCR B")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Helvetica Italic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            // Both Sato families allow bold and italic without regular. Italic is written first
            // and bold after it, so the style ends on the bold value.
            if (fontFamily.equals("Sato Helvetica B.Prop. Spacing")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Sato Helvetica B.Fixed Spacing")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            // Italic and regular; the final write is regular because regular is applied last.
            if (fontFamily.equals("Helvetica Roman")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Helvetica Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Baskerville")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Brush Script")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Monospace 821")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss Light")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            // Monospace 821 is tested again here. The block above set italic and regular; this one
            // turns on ifUnderlined and clears italic, so the writes below are underlined then
            // regular.
            boolean ifUnderlined = fontFamily.equals("Monospace 821");
            if (ifUnderlined) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            // The name includes a trailing space, and equals compares exactly, so only a list item
            // with that space reaches this block, which turns on every flag except ifAndroid.
            if (fontFamily.equals("Swiss 721 ")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            // Underlined with regular only, giving two writes: underlined, then regular.
            if (fontFamily.equals("Swiss 721 bold")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Godex True Type Font")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            // A family named just 0 allows bold and bold italic; bold italic is written first and
            // bold after it, so bold is the last write.
            if (fontFamily.equals("0")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            // From here on each block also clears ifUnderlined, so these families never get the
            // underlined value.
            if (fontFamily.equals("Argox internal font")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Argox reversed font")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Monospace 821 BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            // Bold, bold italic and regular are set; three writes happen, ending on regular.
            if (fontFamily.equals("Monospace 821 Bold BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("OCR-A BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("OCR-B 10 Pitch BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 Bold BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("Swiss 721 Bold Condensed BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            // Datamax Font 0 to 9 share one pattern, bold plus regular, so each ends with the
            // regular value after the bold one.
            if (fontFamily.equals("Datamax Font 0")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 1")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 2")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 3")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 4")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 5")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 6")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 7")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 8")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 9")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            // The Android font notice appears only when the app's display name equals
            // app_name_labels. The name comes from the labelRes string when labelRes is non-zero,
            // otherwise from nonLocalizedLabel.
            if (ifAndroid) {
                Context applicationContext = activity.getApplicationContext();
                ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
                int stringId = applicationInfo.labelRes;
                String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : applicationContext.getString(stringId);
                if (appName.equals(activity.getString(R.string.app_name_labels)))
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_FontAndroid), Toast.LENGTH_LONG).show();
            }
            // Styles are written in a fixed order: underlined, bold italic, italic, bold, regular.
            // Every true flag causes a setFillColor call, so the last true flag gives the final
            // call; Swiss 721 Bold BT, for example, writes bold italic and then bold.
            if (ifUnderlined)
                ActivitySelectorOptions.getTextData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontUnderlined));

            if (ifBoldItalic)
                ActivitySelectorOptions.getTextData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontBoldItalic));

            if (ifItalic)
                ActivitySelectorOptions.getTextData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontItalic));

            if (ifBold)
                ActivitySelectorOptions.getTextData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontBold));

            if (ifRegular)
                ActivitySelectorOptions.getTextData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontRegular));

            // Sent after the style writes, so the text screen receives both the family and a style
            // chosen for it.
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        // A direct style pick stores the tapped row as it is, without checking it against the
        // styles the current family allows.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textFontType")) {
            ActivitySelectorOptions.getTextData(activity).setFillColor(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        // Visibility is stored through setFontFamily, not through a visibility setter.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textVisibility")) {
            ActivitySelectorOptions.getTextData(activity).setFontFamily(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        // Auto scale is stored through setAlignment.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textAutoScale")) {
            ActivitySelectorOptions.getTextData(activity).setAlignment(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        // The date-time pick and the list pick below both write setY, so whichever was picked last
        // is the one kept.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTime")) {
            ActivitySelectorOptions.getTextData(activity).setY((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("textLists")) {
            ActivitySelectorOptions.getTextData(activity).setY((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getTextIntent(activity));
        }

        // Paragraph options follow the text element's field mapping: data source in setX, rotation
        // in setHeight and family in setZIndex.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphDataSource")) {
            ActivitySelectorOptions.getParagraphData(activity).setX((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphRotation")) {
            ActivitySelectorOptions.getParagraphData(activity).setHeight(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphFontFamily")) {
            // Same family table as the text element, writing into the paragraph data instead. The
            // flag logic, block order and write order match the text version line for line.
            ActivitySelectorOptions.getParagraphData(activity).setZIndex(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            final Context context = activity.getApplicationContext();
            String fontFamily = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();

            // Font styles available for the selected family; ifAndroid marks the Android system fonts
            boolean ifRegular = ResourceStringComparator.matches(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontFamily);
            boolean ifBold = false;
            boolean ifBoldItalic = false;
            boolean ifItalic = false;
            boolean ifAndroid = false;

            if (fontFamily.equals("Android Sans Serif")) {
                ifAndroid = true;
                ifBold = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Android Serif")) {
                ifAndroid = true;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Android Monospace")) {
                ifAndroid = true;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Zebra Font 0")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Helvetica bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Helvetica bold prop.")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Times Roman Regular")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Times Roman Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Times Roman Italic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Presentation Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Letter Gothic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Prestige Elite")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Prestige Elite Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC Courier")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Courier Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("TEC OCR A")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC OCR B")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("TEC Helvetica Italic")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Sato Helvetica B.Prop. Spacing")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Sato Helvetica B.Fixed Spacing")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Helvetica Roman")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Helvetica Bold")) {
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = false;
            }

            if (fontFamily.equals("Baskerville")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Brush Script")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Monospace 821")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss Light")) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            // As in the text version, Monospace 821 ends with underlined then regular, overriding
            // the italic the block above set.
            boolean ifUnderlined = fontFamily.equals("Monospace 821");
            if (ifUnderlined) {
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 ")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 bold")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Godex True Type Font")) {
                ifUnderlined = true;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("0")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("Argox internal font")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Argox reversed font")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Monospace 821 BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Monospace 821 Bold BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("OCR-A BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("OCR-B 10 Pitch BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = false;
                ifBoldItalic = false;
                ifItalic = true;
                ifRegular = true;
            }

            if (fontFamily.equals("Swiss 721 Bold BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("Swiss 721 Bold Condensed BT")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = true;
                ifItalic = false;
                ifRegular = false;
            }

            if (fontFamily.equals("Datamax Font 0")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 1")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 2")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 3")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 4")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 5")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 6")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 7")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 8")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            if (fontFamily.equals("Datamax Font 9")) {
                ifUnderlined = false;
                ifAndroid = false;
                ifBold = true;
                ifBoldItalic = false;
                ifItalic = false;
                ifRegular = true;
            }

            // Unlike the text version, this notice shows for any Android family without checking
            // the app name.
            if (ifAndroid)
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_FontAndroid), Toast.LENGTH_LONG).show();

            // Same write order as for text: underlined, bold italic, italic, bold, regular, each
            // written only when its flag is true.
            if (ifUnderlined)
                ActivitySelectorOptions.getParagraphData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontUnderlined));

            if (ifBoldItalic)
                ActivitySelectorOptions.getParagraphData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontBoldItalic));

            if (ifItalic)
                ActivitySelectorOptions.getParagraphData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontItalic));

            if (ifBold)
                ActivitySelectorOptions.getParagraphData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontBold));

            if (ifRegular)
                ActivitySelectorOptions.getParagraphData(activity).setFillColor(activity.getResources().getString(R.string.LIST_Values_TextFontRegular));

            // Navigation comes after the style writes, so the paragraph screen sees the family and
            // its style together.
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        // A direct paragraph style pick, stored as tapped without a family check.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphFontType")) {
            ActivitySelectorOptions.getParagraphData(activity).setFillColor(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        // Paragraph visibility is stored through setFontFamily, the same mapping as for text.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphVisibility")) {
            ActivitySelectorOptions.getParagraphData(activity).setFontFamily(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphAutoScale")) {
            ActivitySelectorOptions.getParagraphData(activity).setAlignment(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        // The paragraph list pick goes to setY; there is no paragraph date-time key here, so
        // nothing else in this method writes that field.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphLists")) {
            ActivitySelectorOptions.getParagraphData(activity).setY((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        // Horizontal alignment is stored through setFontSize and vertical alignment through
        // setTextAlign.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphHorAllig")) {
            ActivitySelectorOptions.getParagraphData(activity).setFontSize((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("paragraphVerAllig")) {
            ActivitySelectorOptions.getParagraphData(activity).setTextAlign((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getParagraphIntent(activity));
        }

        // Barcode options: data source in setVariableType, family in setStrokeColor, date-time in
        // setVariableSource, multiplicity in setAlignment, small bar in setFontSize and big bar in
        // setFontFamily. Rotation, visibility, check digit and show text use setters that match
        // their keys.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDataSource")) {
            ActivitySelectorOptions.getBarcodeData(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeFamily")) {
            ActivitySelectorOptions.getBarcodeData(activity).setStrokeColor((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        // Rotation, visibility, check digit and show text take toString of the item, while the
        // other barcode keys cast it to String.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeRotation")) {
            ActivitySelectorOptions.getBarcodeData(activity).setRotation(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeVisibility")) {
            ActivitySelectorOptions.getBarcodeData(activity).setVisible(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeShowDigit")) {
            ActivitySelectorOptions.getBarcodeData(activity).setCheckDigit(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeTextVisible")) {
            ActivitySelectorOptions.getBarcodeData(activity).setShowText(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeBarcode")) {
            ActivitySelectorOptions.getBarcodeData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeMultiplicity")) {
            ActivitySelectorOptions.getBarcodeData(activity).setAlignment((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeSmallBar")) {
            ActivitySelectorOptions.getBarcodeData(activity).setFontSize((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeBigBar")) {
            ActivitySelectorOptions.getBarcodeData(activity).setFontFamily((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getBarcodeIntent(activity));
        }

        // ITF-14 uses the same mapping as the general barcode, plus itf14BarType through
        // setBarType, and every block returns to the ITF-14 screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeITF14DataSource")) {
            ActivitySelectorOptions.getItf14Data(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeITF14Rotation")) {
            ActivitySelectorOptions.getItf14Data(activity).setRotation(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("itf14BarType")) {
            ActivitySelectorOptions.getItf14Data(activity).setBarType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeITF14Visibility")) {
            ActivitySelectorOptions.getItf14Data(activity).setVisible(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeITF14ShowDigit")) {
            ActivitySelectorOptions.getItf14Data(activity).setCheckDigit(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeITF14TextVisible")) {
            ActivitySelectorOptions.getItf14Data(activity).setShowText(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeBarcodeITF14")) {
            ActivitySelectorOptions.getItf14Data(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("itf14SmallBar")) {
            ActivitySelectorOptions.getItf14Data(activity).setFontSize((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("itf14BigBar")) {
            ActivitySelectorOptions.getItf14Data(activity).setFontFamily((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getItf14Intent(activity));
        }

        // The date-time pick and the DataSourceKey or TextLists pick both write setVariableSource,
        // so the QR source holds whichever was picked last.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeQR")) {
            ActivitySelectorOptions.getQrData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRDataSource")) {
            ActivitySelectorOptions.getQrData(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRDataSourceKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("QRTextLists")) {
            ActivitySelectorOptions.getQrData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRRotation")) {
            ActivitySelectorOptions.getQrData(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        // The QR model is stored through setFontName, the charset through setTextAlign and the
        // error level through setBorderColor.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRCodeModel")) {
            ActivitySelectorOptions.getQrData(activity).setFontName((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRCharset")) {
            ActivitySelectorOptions.getQrData(activity).setTextAlign((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        // Mask and visibility are the QR choices whose setters match their keys.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRMask")) {
            ActivitySelectorOptions.getQrData(activity).setMask((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeQRErrors")) {
            ActivitySelectorOptions.getQrData(activity).setBorderColor((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("QRVisibility")) {
            ActivitySelectorOptions.getQrData(activity).setVisible((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getQrIntent(activity));
        }

        // Data Matrix uses the same source pattern as QR: the date-time pick and the key or list
        // pick share setVariableSource.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeDatamatrix")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDatamatrixDataSource")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDatamatrixDataSourceKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("datamatrixTextLists")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDatamatrixRotation")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        // Charset and error correction have their own setters here, unlike the QR mapping above.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDatamatrixCharset")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setCharset((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeDatamatrixErrors")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setErrorCorrection((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("datamatrixVisibility")) {
            ActivitySelectorOptions.getDatamatrixData(activity).setVisible((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatamatrixIntent(activity));
        }

        // PDF417 uses the same source sharing as QR; its style is stored through setShadowColor
        // and its error level through setTextAlign.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimePDF417")) {
            ActivitySelectorOptions.getPdf417Data(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodePDF417DataSource")) {
            ActivitySelectorOptions.getPdf417Data(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodePDF417DataSourceKey") || ActivitySelectorOptions.getPropertyKey(activity).equals("PDF417TextLists")) {
            ActivitySelectorOptions.getPdf417Data(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodePDF417Rotation")) {
            ActivitySelectorOptions.getPdf417Data(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodePDF417Style")) {
            ActivitySelectorOptions.getPdf417Data(activity).setShadowColor((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodePDF417Errors")) {
            ActivitySelectorOptions.getPdf417Data(activity).setTextAlign((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("PDF417Visibility")) {
            ActivitySelectorOptions.getPdf417Data(activity).setVisible((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPdf417Intent(activity));
        }

        // Codabar data source, rotation, visibility, check digit, show text and date-time all
        // return to the Codabar screen, like the prefix and bar keys above.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeCodabarDataSource")) {
            ActivitySelectorOptions.getCodabarData(activity).setVariableType((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeCodabarRotation")) {
            ActivitySelectorOptions.getCodabarData(activity).setRotation(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeCodabarVisibility")) {
            ActivitySelectorOptions.getCodabarData(activity).setVisible(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeCodabarShowDigit")) {
            ActivitySelectorOptions.getCodabarData(activity).setCheckDigit(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeCodabarTextVisible")) {
            ActivitySelectorOptions.getCodabarData(activity).setShowText(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeBarcodeCodabar")) {
            ActivitySelectorOptions.getCodabarData(activity).setVariableSource((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCodabarIntent(activity));
        }

        // These blocks call getGs1128Data without the null check used in the GS1 blocks, so
        // GS1-128 data must exist whenever these keys are set.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeGS1128Rotation")) {
            ActivitySelectorOptions.getGs1128Data(activity).setRotation(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1128Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeGS1128Visibility")) {
            ActivitySelectorOptions.getGs1128Data(activity).setVisible(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1128Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeGS1128ShowDigit")) {
            ActivitySelectorOptions.getGs1128Data(activity).setCheckDigit(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1128Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("barcodeGS1128TextVisible")) {
            ActivitySelectorOptions.getGs1128Data(activity).setShowText(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1128Intent(activity));
        }

        // Multiplicity is stored through setAlignment, the same mapping the general barcode uses.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("GS1128Multiplicity")) {
            ActivitySelectorOptions.getGs1128Data(activity).setAlignment(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1128Intent(activity));
        }

        // These keys also match the combined VarKey blocks above, which run first and set the key
        // to varKeynChanged. These blocks are reached only if getPropertyKey does not reflect that
        // change. They write the label without setPalette.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA1")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(0, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA2")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(1, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA3")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(3, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA4")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(4, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateTimeIA5")) {
            ActivitySelectorOptions.getGs1Properties(activity).setLabel(5, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getGs1Intent(activity));
        }

        // Line orientation is stored through setX and line visibility through setZIndex.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("lineOrientation")) {
            ActivitySelectorOptions.getLineData(activity).setX((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getLineIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("lineVisibility")) {
            ActivitySelectorOptions.getLineData(activity).setZIndex((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getLineIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("ellipseRotation")) {
            ActivitySelectorOptions.getEllipseData(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getEllipseIntent(activity));
        }

        // Ellipse visibility is stored through setFontName, while ellipse rotation uses
        // setRotation.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("ellipseVisibility")) {
            ActivitySelectorOptions.getEllipseData(activity).setFontName((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getEllipseIntent(activity));
        }

        // Picture and rectangle rotation and visibility use setters that match their keys, and
        // each returns to its own screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("pictureRotation")) {
            ActivitySelectorOptions.getPictureData(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPictureIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("pictureVisibility")) {
            ActivitySelectorOptions.getPictureData(activity).setVisible((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPictureIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("rectangleRotation")) {
            ActivitySelectorOptions.getRectangleData(activity).setRotation((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getRectangleIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("rectangleVisibility")) {
            ActivitySelectorOptions.getRectangleData(activity).setVisible((String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getRectangleIntent(activity));
        }

        // The cutter, dispenser and applicator data are written through public fields instead of
        // setters; each block returns to its own peripheral screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("cutterDblCut")) {
            ActivitySelectorOptions.getCutterData(activity).doubleCut = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCutterIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("cutterMode")) {
            ActivitySelectorOptions.getCutterData(activity).mode = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCutterIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("dispenserMode")) {
            ActivitySelectorOptions.getDispenserData(activity).mode = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDispenserIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("applicatorMode")) {
            ActivitySelectorOptions.getApplicatorData(activity).mode = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getApplicatorIntent(activity));
        }

        // This is the second step of a peripheral pick. printerPeripheral builds a key of
        // insertPeripheralInPrinter followed by the chosen name, so this test lists the three
        // resource names; any other name builds a key that no block here matches. The row tapped
        // in this second list becomes the printer's peripheral.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("insertPeripheralInPrinter" + activity.getString(R.string.LIST_Values_PrinterPeripheralApplicator)) || ActivitySelectorOptions.getPropertyKey(activity).equals("insertPeripheralInPrinter" + activity.getString(R.string.LIST_Values_PrinterPeripheralDispenser)) || ActivitySelectorOptions.getPropertyKey(activity).equals("insertPeripheralInPrinter" + activity.getString(R.string.LIST_Values_PrinterPeripheralCutter))) {
            ActivitySelectorOptions.getPrinterData(activity).peripheral = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // The chosen printer name goes to the activity, and the print list screen reopens.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("listPrinters")) {
            ActivitySelectorOptions.setPrinterName(activity, (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrintListIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerSpeed")) {
            ActivitySelectorOptions.getPrinterData(activity).speed = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // The temperature key is stored in the darkness field.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerTemperature")) {
            ActivitySelectorOptions.getPrinterData(activity).darkness = (String) ActivitySelectorOptions.getListView(activity).getItemAtPosition(position);
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerRibbon")) {
            ActivitySelectorOptions.getPrinterData(activity).ribbon = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // None is stored directly, and the printer screen opens. Any other choice is not stored
        // yet: the key becomes insertPeripheralInPrinter plus the chosen text and the selector
        // reopens itself. The matching test sits above this block, so it handles the next tap, not
        // this one.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerPeripheral")) {
            if (ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString().equals(activity.getResources().getString(R.string.LIST_Values_PrinterPeripheralNone))) {
                ActivitySelectorOptions.getPrinterData(activity).peripheral = activity.getResources().getString(R.string.LIST_Values_PrinterPeripheralNone);
                ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
            } else {
                ActivitySelectorOptions.setPropertyKey(activity, "insertPeripheralInPrinter" + ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
                ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelfIntent(activity));
            }
        }

        // The company choice sets only the brand; the model keeps its previous value.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerCompany")) {
            ActivitySelectorOptions.getPrinterData(activity).brand = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // Home printer sets the brand to GeneralHomePrinter and takes the tapped row as the model,
        // so both fields change on one tap.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("homePrinter")) {
            ActivitySelectorOptions.getPrinterData(activity).brand = activity.getResources().getString(R.string.GeneralHomePrinter);
            ActivitySelectorOptions.getPrinterData(activity).model = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // The model alone is set and the brand stays as it was.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerModel")) {
            ActivitySelectorOptions.getPrinterData(activity).model = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printerCommunication")) {
            // Parallel or serial shows the download port warning, but the choice is still stored
            // below; the warning does not block it.
            if (ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString().equals(activity.getResources().getString(R.string.LIST_Values_PrinterPortParallel)) || ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString().equals(activity.getResources().getString(R.string.LIST_Values_PrinterPortSerial))) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_WinCentralDownloadPort), Toast.LENGTH_LONG).show();

            }

            ActivitySelectorOptions.getPrinterData(activity).port = ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString();
            // Bluetooth and Bluetooth LE reset ipAddress to GeneralDefault; any other port keeps
            // whatever address was already stored.
            if (ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString().equals(activity.getResources().getString(R.string.LIST_Values_PrinterPortBluetooth)) || ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString().equals(activity.getResources().getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
                ActivitySelectorOptions.getPrinterData(activity).ipAddress = activity.getResources().getString(R.string.GeneralDefault);
            }

            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrinterIntent(activity));
        }

        // Counter direction and refill choices go to activity setters and return to the counter
        // screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableCounterDirection")) {
            ActivitySelectorOptions.setCounterDirection(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCounterIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableCounterRefillment")) {
            ActivitySelectorOptions.setCounterRefillment(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCounterIntent(activity));
        }

        // The five trim keys share setLinkTrim, so which of the five was picked is not passed
        // along with the value.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableFieldTrim1") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableFieldTrim2") ||
                ActivitySelectorOptions.getPropertyKey(activity).equals("variableFieldTrim3") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableFieldTrim4") ||
                ActivitySelectorOptions.getPropertyKey(activity).equals("variableFieldTrim5")) {
            ActivitySelectorOptions.setLinkTrim(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getFieldLinkIntent(activity));
        }

        // Table, column and default choices share setDatabaseValue, so only the value is passed
        // on, not which of the three it was.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDatabaseTable") || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDatabaseColumn")
                || ActivitySelectorOptions.getPropertyKey(activity).equals("variableDatabaseDefault")) {
            ActivitySelectorOptions.setDatabaseValue(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDatabaseIntent(activity));
        }

        // CD module, date offset format and date offset field each have their own activity setter.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableCDModule")) {
            ActivitySelectorOptions.setCdModule(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getCdModuleIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateOffsetFormat")) {
            ActivitySelectorOptions.setDateFormat(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDateOffsetIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("variableDateOffsetField")) {
            ActivitySelectorOptions.setDateField(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getDateOffsetIntent(activity));
        }

        // Each print source sets a fixed database key before the value, so the print list screen
        // receives both; products, providers and customers differ only in that literal key.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printProducts")) {
            ActivitySelectorOptions.setDatabaseKey(activity, "DatabaseProduct");
            ActivitySelectorOptions.setDatabaseValue(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrintListIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printProviders")) {
            ActivitySelectorOptions.setDatabaseKey(activity, "DatabaseProvider");
            ActivitySelectorOptions.setDatabaseValue(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrintListIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printCustomers")) {
            ActivitySelectorOptions.setDatabaseKey(activity, "DatabaseCustomer");
            ActivitySelectorOptions.setDatabaseValue(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrintListIntent(activity));
        }

        // A list pick sets only the list value and leaves the database key as it was.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("printList")) {
            ActivitySelectorOptions.setListValue(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getPrintListIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("supportDetailsConfiguration") || ActivitySelectorOptions.getPropertyKey(activity).equals("supportDetailsMalfunction")
                || ActivitySelectorOptions.getPropertyKey(activity).equals("supportDetailsEdition") || ActivitySelectorOptions.getPropertyKey(activity).equals("supportDetailsPurchases")) {
            // The four support detail keys share setDetails, so only the picked text is kept, not
            // which detail list it came from.
            ActivitySelectorOptions.getSupportData(activity).setDetails(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            // All four detail keys return to the same support screen.
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSupportIntent(activity));
        }

        // The reason is stored on its own, leaving the details and printer fields unchanged.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("supportReason")) {
            ActivitySelectorOptions.getSupportData(activity).setReason(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSupportIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("supportPrinterCompany")) {
            ActivitySelectorOptions.getSupportData(activity).setPrinterCompany(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            // setPrinterModel is what supportPrinterModel calls, so picking a company puts the
            // model back to GeneralDefault.
            ActivitySelectorOptions.getSupportData(activity).setPrinterModel(activity.getString(R.string.GeneralDefault));
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSupportIntent(activity));
        }

        // A model pick sets only the model and keeps the company chosen before.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("supportPrinterModel")) {
            ActivitySelectorOptions.getSupportData(activity).setPrinterModel(ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSupportIntent(activity));
        }

        // The template printer is stored through setSelectTemplatesPrinter, which
        // formOnlineReprint uses as well.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectTemplatesPrinter")) {
            ActivitySelectorOptions.setSelectTemplatesPrinter(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectTemplatesIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectDocumentsPrinter")) {
            ActivitySelectorOptions.setSelectDocumentsPrinter(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectDocumentsIntent(activity));
        }

        // The label type, rotation and scale use the same setters as the PDF automation keys
        // above, so both screens share these three values.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectDocumentsLabelType")) {
            ActivitySelectorOptions.setDocumentsLabelType(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectDocumentsIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectDocumentsLabelRotation")) {
            ActivitySelectorOptions.setDocumentsLabelRotation(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectDocumentsIntent(activity));
        }

        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectDocumentsLabelScale")) {
            ActivitySelectorOptions.setDocumentsLabelScale(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectDocumentsIntent(activity));
        }

        // The document type is stored, and the document selection screen reopens.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("selectDocumentType")) {
            ActivitySelectorOptions.setDocumentType(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getSelectDocumentsIntent(activity));
        }

        // Stored through setSelectTemplatesPrinter, the same setter as selectTemplatesPrinter, so
        // the two share one printer value, but this one returns to the online reprint screen.
        if (ActivitySelectorOptions.getPropertyKey(activity).equals("formOnlineReprint")) {
            ActivitySelectorOptions.setSelectTemplatesPrinter(activity, ActivitySelectorOptions.getListView(activity).getItemAtPosition(position).toString());
            ActivitySelectorOptions.sendPassingExtras(activity, ActivitySelectorOptions.getOnlineReprintIntent(activity));
        }
    }
}

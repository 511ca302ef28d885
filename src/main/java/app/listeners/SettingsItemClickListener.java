/*
 * Routes taps on rows of a settings list to one of three kinds of action, chosen only by the row
 * position. One kind is a text-entry dialog whose non-empty value is saved under a fixed key,
 * followed by activity.loadOptions(). Another is a selector launch that first stores a mode key in
 * activity.passingKey. The third is a storage move that checks activity.storageMounted, asks for
 * confirmation, calls migrateStorage and then shows a notice. All state lives on the owning
 * activity, and positions with no matching branch do nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.db.LabelFileManager;
import app.database.LabelHistoryDatabase;
import talvorix.posters.R;

/**
 * Each branch builds its dialog anew on every tap, so no dialog or input state carries over
 * between taps.
 */
public class SettingsItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Owning activity, read for its context, resources, settingsStore, storageMounted, passingKey
     * and selectorIntent; being final, it is fixed for the listener's lifetime.
     */
    public final CustomizedSelectorActivity activity;
    @Override
    public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
        if (position == 1) {//Update Device ID
            // The dialog only collects input; nothing is saved until OK is pressed and the value
            // passes the empty check.
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            // Final so the OK handler, an anonymous class, can read the typed text after show()
            // returns.
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_TxtDeviceID);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            // The OK handler runs later, so it reads whatever is in the field at the moment OK is
            // pressed.
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Input matching the empty string shows a long toast and skips both the save
                    // and loadOptions, so nothing is written for this entry.
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        // Saved as the raw typed text under "systemID", with no trimming or format
                        // check in this listener.
                        activity.settingsStore.saveSetting("systemID", editText.getText().toString(), "DeviceID");
                        // loadOptions is called only after the save call, so it runs once per
                        // accepted entry and never on cancel or empty input.
                        activity.loadOptions();
                    }
                }
            });
            // Cancel leaves settings untouched; cancel() here just closes the dialog.
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 2) {//Update Fonts Config
            // The key is stored on the activity before launching because launchWithExtras receives
            // only the intent; positions 2, 3, 5, 11, 13 and 9994 all reuse selectorIntent and
            // differ only in this key.
            activity.passingKey = "configFontsMode";
            activity.launchWithExtras(activity.selectorIntent);
        }
        if (position == 3) {//Update Optical Config
            activity.passingKey = "opticalPerformance";
            activity.launchWithExtras(activity.selectorIntent);
        }
        if (position == 5) {//Update Storage Mode
            // A new database helper is created from the application context on each tap of this
            // row.
            LabelHistoryDatabase labelHistoryDatabase = new LabelHistoryDatabase(activity.getApplicationContext());
            // resetTable runs as soon as the row is tapped, before the selector opens, so it
            // happens even if the user then leaves the selector without choosing a mode.
            labelHistoryDatabase.resetTable();
            activity.passingKey = "configStorageMode";
            activity.launchWithExtras(activity.selectorIntent);
        }
        // Both storage-move rows first check activity.storageMounted and only then ask for
        // confirmation.
        if (position == 9990) {//Move from external to internal
            // When storage is not mounted, this branch shows a warning dialog with only an OK
            // button and calls no migration; the else branch is the only path to migrateStorage.
            if(!activity.storageMounted) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle(activity.getString(R.string.GeneralWarning));
                Context applicationContext = activity.getApplicationContext();
                // Text comes from resources, so it follows the device locale.
                String message = activity.getResources().getString(R.string.WARNING_ExternalCard);
                TextView messageView = new TextView(activity);
                LinearLayout linearLayout = new LinearLayout(activity);
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(applicationContext, R.color.ble_button_backcolor, messageView, 16.0F, message);
                LayoutHelper.addViewsToLayout(linearLayout, iconView, 0, messageView, 1).height = 80;
                // getLayoutParams() on a view is null until it has been given params, so this line
                // and the two margin casts below depend on the helper call above having set params
                // on both views. The casts also need params of a MarginLayoutParams type, such as
                // LinearLayout.LayoutParams, or they throw ClassCastException. The 80 width and
                // the 10/15/10/10 margins are raw pixels, not density-independent units.
                iconView.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) messageView.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) iconView.getLayoutParams()).setMargins(10, 15, 10, 10);
                alert.setView(linearLayout);
                // OK only closes this warning; no storage change happens in the unmounted case.
                alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
            }else {
                // Confirmation dialog: the migration runs only from its OK handler, so Cancel or
                // dismissing the dialog leaves storage where it is.
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                Context applicationContext = activity.getApplicationContext();
                // Same layout as the warning above but with the external-to-internal question
                // text; the title is set after the view here, which is harmless because the
                // builder applies both when the dialog is created.
                String message = activity.getString(R.string.ACTIVITY_ACA_ExportQuestionAB);
                TextView messageView = new TextView(activity);
                LinearLayout linearLayout = new LinearLayout(activity);
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(applicationContext, R.color.ble_button_backcolor, messageView, 16.0F, message);
                LayoutHelper.addViewsToLayout(linearLayout, iconView, 0, messageView, 1).height = 80;
                iconView.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) messageView.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) iconView.getLayoutParams()).setMargins(10, 15, 10, 10);
                alert.setView(linearLayout);
                alert.setTitle(R.string.GeneralWarning);
                alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A new LabelFileManager is built for each confirmed move, with
                        // "INITIALIZATION" and three null arguments, exactly as in the
                        // internal-to-external branch.
                        LabelFileManager labelFileManager = new LabelFileManager(activity.getApplicationContext(), "INITIALIZATION", null, null, null);
                        // The target is passed as the resource string for internal storage mode,
                        // not a constant, so the value migrateStorage receives follows that
                        // resource.
                        labelFileManager.migrateStorage(activity.getResources().getString(R.string.LIST_Values_StorageModeInternal));
                        // Nothing here checks a result from migrateStorage, so the notice below is
                        // shown whenever that call returns.
                        AlertDialog.Builder secondAlert = new AlertDialog.Builder(activity);
                        secondAlert.setTitle(activity.getString(R.string.GeneralWarning));
                        Context applicationContext2 = activity.getApplicationContext();
                        String message2 = activity.getResources().getString(R.string.NOTICE_StorageMoved);
                        TextView messageView2 = new TextView(activity);
                        LinearLayout linearLayout2 = new LinearLayout(activity);
                        ImageView iconView2 = new ImageView(activity);
                        // Uses the info icon rather than the warning icon, marking a notice rather
                        // than a question.
                        iconView2.setImageResource(R.drawable.icon_info);
                        TextViewStyler.applyTextStyle(applicationContext2, R.color.ble_button_backcolor, messageView2, 16.0F, message2);
                        LayoutHelper.addViewsToLayout(linearLayout2, iconView2, 0, messageView2, 1).height = 80;
                        iconView2.getLayoutParams().width = 80;
                        ((ViewGroup.MarginLayoutParams) messageView2.getLayoutParams()).setMargins(10, 15, 10, 10);
                        ((ViewGroup.MarginLayoutParams) iconView2.getLayoutParams()).setMargins(10, 15, 10, 10);
                        secondAlert.setView(linearLayout2);
                        secondAlert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                                dialog.cancel();
                            }
                        });
                        secondAlert.show();
                    }
                });
                // Cancel closes the question without calling migrateStorage.
                alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        }
        if (position == 9991) {//Move from internal to external
            // Unlike the other direction, an unmounted card here gets only a long toast with the
            // same warning text rather than a dialog.
            if(!activity.storageMounted) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_ExternalCard), Toast.LENGTH_LONG).show();
            }else{
                // Mirrors the external-to-internal confirmation; the differences are the question
                // text and the storage mode string passed to migrateStorage.
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                Context applicationContext = activity.getApplicationContext();
                String message = activity.getString(R.string.ACTIVITY_ACA_ExportQuestionBA);
                TextView messageView = new TextView(activity);
                LinearLayout linearLayout = new LinearLayout(activity);
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(R.drawable.icon_warning);
                TextViewStyler.applyTextStyle(applicationContext, R.color.ble_button_backcolor, messageView, 16.0F, message);
                LayoutHelper.addViewsToLayout(linearLayout, iconView, 0, messageView, 1).height = 80;
                iconView.getLayoutParams().width = 80;
                ((ViewGroup.MarginLayoutParams) messageView.getLayoutParams()).setMargins(10, 15, 10, 10);
                ((ViewGroup.MarginLayoutParams) iconView.getLayoutParams()).setMargins(10, 15, 10, 10);
                alert.setView(linearLayout);
                alert.setTitle(R.string.GeneralWarning);
                alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LabelFileManager labelFileManager = new LabelFileManager(activity.getApplicationContext(), "INITIALIZATION", null, null, null);
                        // Passes the SD card mode value from resources as the migration target.
                        labelFileManager.migrateStorage(activity.getResources().getString(R.string.LIST_Values_StorageModeSDCard));
                        AlertDialog.Builder secondAlert = new AlertDialog.Builder(activity);
                        secondAlert.setTitle(activity.getString(R.string.GeneralWarning));
                        Context applicationContext2 = activity.getApplicationContext();
                        String message2 = activity.getResources().getString(R.string.NOTICE_StorageMoved);
                        TextView messageView2 = new TextView(activity);
                        LinearLayout linearLayout2 = new LinearLayout(activity);
                        ImageView iconView2 = new ImageView(activity);
                        iconView2.setImageResource(R.drawable.icon_info);
                        TextViewStyler.applyTextStyle(applicationContext2, R.color.ble_button_backcolor, messageView2, 16.0F, message2);
                        LayoutHelper.addViewsToLayout(linearLayout2, iconView2, 0, messageView2, 1).height = 80;
                        iconView2.getLayoutParams().width = 80;
                        ((ViewGroup.MarginLayoutParams) messageView2.getLayoutParams()).setMargins(10, 15, 10, 10);
                        ((ViewGroup.MarginLayoutParams) iconView2.getLayoutParams()).setMargins(10, 15, 10, 10);
                        secondAlert.setView(linearLayout2);
                        secondAlert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                                dialog.cancel();
                            }
                        });
                        // Shows the same storage-moved notice as the other direction.
                        secondAlert.show();
                    }
                });
                alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        }
        if (position == 9992) {//Wincentral IP
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_TxtWinCentralIP);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            // Only the empty check runs here; the text is not checked against any address format
            // before being saved under "wincentralIP".
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        activity.settingsStore.saveSetting("wincentralIP", editText.getText().toString(), "WincentralIP");
                        activity.loadOptions();
                    }
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 9993) {//Wincentral Port
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_TxtWinCentralPort);
            // TYPE_CLASS_NUMBER limits entry to digits, but the value is still read as text and
            // saved as a string with no range check in this listener, so a value such as 99999 is
            // accepted.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        // Saved under "wincentralPort" and followed by loadOptions, the same
                        // pattern as the other text settings.
                        activity.settingsStore.saveSetting("wincentralPort", editText.getText().toString(), "WincentralPort");
                        activity.loadOptions();
                    }
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 7) {//FTP address
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_FTPAddress);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        // Same save pattern as the device ID: non-empty text is stored under
                        // "ftpAddress", then loadOptions runs.
                        activity.settingsStore.saveSetting("ftpAddress", editText.getText().toString(), "FTPAddress");
                        activity.loadOptions();
                    }
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 8) {//FTP Username
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_FTPUsername);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        // Stored under "ftpUsername"; input matching the empty string is refused
                        // above, so this dialog cannot set the value to empty.
                        activity.settingsStore.saveSetting("ftpUsername", editText.getText().toString(), "FTPUsername");
                        activity.loadOptions();
                    }
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 9) {//FTP Password
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText editText = new EditText(activity);
            alert.setTitle(R.string.ACTIVITY_ACA_FTPPassword);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextMatchUtil.matches(editText, "")){
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    }else{
                        // Stored under "ftpPassword" as the raw typed text, then loadOptions runs
                        // as for the other fields.
                        activity.settingsStore.saveSetting("ftpPassword", editText.getText().toString(), "FTPPassword");
                        activity.loadOptions();
                    }
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.cancel();
                }
            });
            alert.show();
        }
        if (position == 9994) {//Update BT Printer
            // Selector launch with its own key; like positions 2, 3, 11 and 13, this branch
            // changes no setting itself.
            activity.passingKey = "configBtPrinterStatus";
            activity.launchWithExtras(activity.selectorIntent);
        }
        if (position == 11) {//Update Feed Button
            activity.passingKey = "configFeedButton";
            activity.launchWithExtras(activity.selectorIntent);
        }
        if (position == 13) {//Update read and print relaunch
            // This key comes from a string resource rather than a literal, so the selector
            // receives whatever that resource holds.
            activity.passingKey = activity.getString(R.string.zConfigReadAndPrintRelaunch);
            activity.launchWithExtras(activity.selectorIntent);
        }
    }
    /**
     * The listener keeps only this reference, and every branch uses it either as the dialog
     * context or to launch the selector.
     */
    public SettingsItemClickListener(CustomizedSelectorActivity activity){
        this.activity = activity;
    }
}

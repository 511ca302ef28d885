/*
 * Maps a tapped position in the automation settings list to an action. Positions 1, 2, 4, 5 and 6
 * store a preference key string in the owner's passingKey and then launch one of the owner's
 * intents. Position 7 instead shows a text-entry dialog for a folder value, writes that value to
 * the configuration databases, and relaunches the owner's own intent. In every branch passingKey
 * is assigned before launchWithExtras is called, so the owner already holds the key when the
 * launch starts.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import talvorix.posters.R;
import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import posters.list.InputField;

public class AutomationItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity whose passingKey field and intents are read and written on each tap; it is set
     * once in the constructor.
     */
    public final SelectorActivity owner;

    public AutomationItemClickListener(SelectorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int which, long id) {
        // Positions are tested with separate ifs rather than else-if, but each value matches at
        // most one branch. Positions 0 and 3, and any position above 7, fall through with no
        // action.
        if(which == 1){
            owner.passingKey = owner.getString(R.string.zPKAutomation);
            owner.launchWithExtras(owner.optionsIntent);
        }

        if(which == 2){
            owner.passingKey = owner.getString(R.string.zPKAutomationBackground);
            owner.launchWithExtras(owner.optionsIntent);
        }

        if(which == 4){
            owner.passingKey = owner.getString(R.string.zPKAutomationPDF);
            owner.launchWithExtras(owner.optionsIntent);
        }

        if(which == 5){
            owner.passingKey = owner.getString(R.string.zDBConfigPDFAutomationMode);
            owner.launchWithExtras(owner.optionsIntent);
        }

        // Unlike positions 1 to 5, position 6 launches browseIntent instead of optionsIntent.
        if(which == 6){
            owner.passingKey = owner.getString(R.string.zPKAutomationPDFFile);
            owner.launchWithExtras(owner.browseIntent);
        }

        if(which == 7){
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.AA_PDF_Folder);

            // The input field starts with empty text and plain text input type, and its layout
            // becomes the dialog body.
            final InputField input = new InputField(owner, owner.getApplicationContext(),
                    R.drawable.icon_input, "", InputType.TYPE_CLASS_TEXT);

            builder.setView(input.createLayout());

            builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String aValue = input.getText();
                    // An empty entry closes the dialog without saving or reloading.
                    if (!aValue.equals("")){
                        //Update value at config database
                        Context mContext = owner.getApplicationContext();
                        ErrorReporter e = new ErrorReporter(mContext);
                        String Key = owner.getString(R.string.zDBConfigPDFAutomationFolder);
                        String OldS9 = owner.getString(R.string.zConfigOldS9);
                        // Building either database helper or doing either write may throw. The
                        // catch reports the error and execution continues to the reload below, so
                        // the screen reloads even after a failed save, and any writes after the
                        // failing step are skipped.
                        try{
                            ConfigDbHelper configurationDB = new ConfigDbHelper(mContext);

                            AppConfigDatabase configAppDepDB = new AppConfigDatabase(mContext);
                            //Update the legacy config database only when it is valid
                            if (configurationDB.isConfigValid()){
                                // The legacy database stores the value under the OldS9 string, not
                                // under the PDF folder key used for the app config database.
                                configurationDB.updateConfigValue(OldS9,aValue);
                            }
                            //Always store the value at the app config database
                            configAppDepDB.setValue(Key, aValue);


                        }catch(Exception ex){
                            //Take note
                            String clName = mContext.getString(R.string.zClassDBConfigHelper);
                            String method = mContext.getString(R.string.GeneralH);
                            // The error is reported with the class-name and method strings from
                            // resources and an ErrorContext built with 0.
                            ConfigErrorReporter.reportError(ex,new ErrorContext(mContext,0),e,clName,method);
                        }

                        //Reload
                        owner.launchWithExtras(owner.selfIntent);
                    }
                }
            });

            // Set the behavior for the Cancel option
            builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // On cancel
                    dialog.cancel();
                }
            });
            // The dialog is shown without blocking; the OK handler runs later, when the user
            // presses the button.
            builder.show();
        }
    }


}

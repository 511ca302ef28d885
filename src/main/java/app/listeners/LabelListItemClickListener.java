/*
 * Reacts to a tap on a row of the file selector by storing the row's name in blankText and then
 * branching on the owner's passingKey. The branches open a label for design, build and export a
 * sample label, or open a label for printing or changing. Others hand the name to the support or
 * template screens, delete a label or variable list after a yes/no dialog, rename or duplicate a
 * label through a name dialog, or open a variable list. Most branches end by starting one of the
 * owner's intents, so blankText and document must be set before that call.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import app.canvas.LabelRenderer;
import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.model.Document2;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import app.sample.SampleLabelBuilder;

import talvorix.posters.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles item clicks in SelectorFilesActivity, which can represent labels or variable lists.
 * The behavior varies based on the page key held in `passingKey`.
 */
public class LabelListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the selector activity. Its fields carry both the inputs of each tap (passingKey,
     * optionsList) and the results (blankText, document, listAdapter).
     */
    public final SelectorFilesActivity owner;

    public LabelListItemClickListener(SelectorFilesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
        // Read first because every branch below uses this name, including the dialog callbacks
        // that run later.
        owner.blankText = (String) owner.optionsList.getItemAtPosition(pos);

        // The checks are separate ifs, not else-if, so each one is tested in turn. A key that
        // matched two of them would run both actions.
        if (ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ASF_Title_Edit_Label, owner.passingKey)) {
            // Loads the named label into a new template object and sets its label as the owner's
            // document before the design screen opens.
            owner.listAdapter = new LabelTemplateActivity(owner.getApplicationContext(), owner.blankText);
            owner.document = owner.listAdapter.label;
            owner.openWithExtras(owner.documentDesignIntent);
        }
        if(ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ACL_Button_SampleLabels, owner.passingKey)) {
            // Builds a sample label from scratch: a Document2 is made from the builder's label
            // config and filled by InitTestLabels. It is then rendered for the default printer and
            // exported before the design screen opens.
            SampleLabelBuilder sampleBuilder = new SampleLabelBuilder(owner.getApplicationContext(), owner.blankText);
            sampleBuilder.mDocument = new Document2(sampleBuilder.createLabelConfig());
            sampleBuilder.InitTestLabels();
            owner.document = (Document2) sampleBuilder.mDocument;
            PrinterDatabase currentPrinter = new PrinterDatabase(owner.getApplicationContext());
            PrinterSettings activePrinter = currentPrinter.getDefaultPrinter();
            LabelRenderer exporter = new LabelRenderer(owner.getApplicationContext(), owner.document, true, activePrinter);
            ArrayList<String> defValues = new ArrayList<>();
            int w1, w2;
            // The pixel size is the format's width and height strings times 8, truncated; e.g. a
            // width of "50.5" gives 404. Both strings must parse as doubles, or this throws.
            w1 = (int) (Double.parseDouble(LabelFormat.labelWidth) * 8);
            w2 = (int) (Double.parseDouble(LabelFormat.labelHeight) * 8);
            // Drawn with null as the first argument, both flags false and an empty list of default
            // values. The exporter below is then given the renderer's bitmap field.
            exporter.drawLabel(null, false, false, defValues, w1, w2);
            new LabelExporter(owner.document, owner.document.format.name, owner.getApplicationContext(), exporter.bitmap);
            owner.openWithExtras(owner.documentDesignIntent);
        }
        // Printing and changing a label share one path and differ only in the key that led here;
        // both open changeLabelIntent.
        if (ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ASF_Title_Print_Label, owner.passingKey) || ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ASF_Title_Change_Label, owner.passingKey)) {
            owner.listAdapter = new LabelTemplateActivity(owner.getApplicationContext(), owner.blankText);
            owner.document = owner.listAdapter.label;
            owner.openWithExtras(owner.changeLabelIntent);
        }
        // These two keys are plain literals compared directly, unlike the resource-string titles
        // matched through ResourceMatcher.
        if(owner.passingKey.equals("supportLabels")) {
            owner.support.labelName = owner.blankText;
            owner.openWithExtras(owner.supportLabelsIntent);
        }
        if(owner.passingKey.equals("Template Label")) {
            owner.templateLabel = owner.blankText;
            owner.openWithExtras(owner.templateIntent);
        }
        // Deletion waits for Yes. No only cancels and, unlike rename and duplicate, does not
        // reopen the edit screen.
        if (ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ASF_Title_Delete_Label, owner.passingKey)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.WARNING_FieldDelete);
            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    LabelFileManager dataManager = new LabelFileManager(owner.getApplicationContext(), "LABEL", owner.blankText, null, null);
                    // Deletes the label named by blankText, then returns to the edit list through
                    // editIntent.
                    dataManager.deleteLabel();
                    Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_LabelDeleted), Toast.LENGTH_LONG);
                    toast.show();
                    owner.openWithExtras(owner.editIntent);
                }
            });
            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
        // Rename asks for a new name. Both OK and Cancel end by reopening the edit screen,
        // including when the entry was empty.
        if(ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ACL_Button_RenameLabel, owner.passingKey)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(owner);
            final EditText editText = new EditText(owner);
            alert.setTitle(R.string.NOTICE_FileEnterName);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(TextMatchUtil.matches(editText,"")) {
                        Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    } else {
                        // The manager is built with the current name (blankText) and the typed new
                        // name. Its metaFile is the copy target, so if it already exists the name
                        // is taken and nothing is changed.
                        LabelFileManager dataManager = new LabelFileManager(owner.getApplicationContext(), "LABEL", owner.blankText, null, editText.getText().toString());
                        boolean fileCreated = false;
                        if(dataManager.metaFile.exists()) {
                            ToastUtils.showToast(dataManager.context,  R.string.WARNING_FileExists, dataManager.context, Toast.LENGTH_LONG);
                        } else {
                            try {
                                // The image is copied to previewFile on its own, so a failure here
                                // is only reported and the rename still goes on.
                                dataManager.copyFile(dataManager.imageFile, dataManager.previewFile);
                            } catch (IOException e) {
                                ExceptionReporter.report(e, dataManager.errorLogger, dataManager.context.getString(R.string.zClassNameFileManager), dataManager.context.getString(R.string.GeneralF));
                            }
                            try {
                                // Renaming works by copying the data file, then deleting the old one.
                                dataManager.copyFile(dataManager.dataFile,dataManager.metaFile);
                                if(dataManager.type.equals("LABEL")) {
                                    LabelTemplateActivity template = new LabelTemplateActivity(dataManager.context,dataManager.labelName);
                                    template.label.format.name = dataManager.previewName;
                                    // For label files, the copied label is exported again under
                                    // the new name, and the resulting text is kept in the
                                    // manager's content field.
                                    dataManager.content = new LabelExporter(template.label, dataManager.previewName, dataManager.context, null).resultText;
                                }
                                dataManager.deleteLabel();
                                // This is set only after every step in the try has succeeded,
                                // including deleting the old label. Any IOException leaves it
                                // false and shows the problem toast.
                                fileCreated = true;
                            } catch(IOException e) {
                                ExceptionReporter.report(e, dataManager.errorLogger, dataManager.context.getString(R.string.zClassNameFileManager), dataManager.context.getString(R.string.GeneralG));
                            }
                        }
                        Toast toast;
                        if(fileCreated) toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_FileRenamed), Toast.LENGTH_LONG);
                        else toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_FileRenamingProblem), Toast.LENGTH_LONG);
                        toast.show();
                    }
                    owner.openWithExtras(owner.editIntent);
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    owner.openWithExtras(owner.editIntent);
                }
            });

            alert.show();
        }
        // Duplicate follows the rename flow but keeps the original. The data is copied and
        // exported again first, then the image, all in one try.
        if(ResourceMatcher.matchesResourceString(owner, R.string.ACTIVITY_ACL_Button_DuplicateLabel, owner.passingKey)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(owner);
            final EditText editText = new EditText(owner);
            alert.setTitle(R.string.NOTICE_FileEnterName);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(editText);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(TextMatchUtil.matches(editText,"")) {
                        Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                    } else {
                        LabelFileManager dataManager = new LabelFileManager(owner.getApplicationContext(), "LABEL", owner.blankText, null, editText.getText().toString());
                        boolean fileCreated = false;
                        if(dataManager.metaFile.exists()) {
                            ToastUtils.showToast(dataManager.context, R.string.WARNING_FileExists, dataManager.context, Toast.LENGTH_LONG);
                        } else {
                            try {
                                dataManager.copyFile(dataManager.dataFile, dataManager.metaFile);
                                if(dataManager.type.equals("LABEL")) {
                                    LabelTemplateActivity template = new LabelTemplateActivity(dataManager.context, dataManager.labelName);
                                    template.label.format.name = dataManager.previewName;
                                    dataManager.content = new LabelExporter(template.label, dataManager.previewName, dataManager.context, null).resultText;
                                }
                                // Unlike rename, an image copy failure here fails the whole
                                // duplicate. The toast then reports a problem even though the data
                                // file was already copied.
                                dataManager.copyFile(dataManager.imageFile, dataManager.previewFile);
                                fileCreated = true;
                            } catch(IOException e) {
                                ExceptionReporter.report(e, dataManager.errorLogger, dataManager.context.getString(R.string.zClassNameFileManager), dataManager.context.getString(R.string.GeneralH));
                            }
                        }
                        Toast toast;
                        if(fileCreated) toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_FileCopied), Toast.LENGTH_LONG);
                        else toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_FileDuplicatingProblem), Toast.LENGTH_LONG);
                        toast.show();
                    }
                    owner.openWithExtras(owner.editIntent);
                }
            });
            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    owner.openWithExtras(owner.editIntent);
                }
            });

            alert.show();
        }

        // passingKey is replaced by the tapped row's text before listIntent starts. The delete
        // check below therefore tests that text rather than "editVariableList".
        if(owner.passingKey.equals("editVariableList")) {
            owner.passingKey = owner.optionsList.getItemAtPosition(pos).toString();
            owner.openWithExtras(owner.listIntent);
        }
        if(owner.passingKey.equals("deleteVariableList")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.WARNING_FieldDelete);
            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Uses type "LIST" instead of "LABEL", so the same delete call is made with
                    // the list type.
                    LabelFileManager dataManager = new LabelFileManager(owner.getApplicationContext(), "LIST", owner.blankText, null, null);
                    dataManager.deleteLabel();
                    Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_VariableListDeleted), Toast.LENGTH_LONG);
                    toast.show();
                    // After deleting, this returns through variableListIntent instead of
                    // editIntent.
                    owner.openWithExtras(owner.variableListIntent);
                }
            });
            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }
}

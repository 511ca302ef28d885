/*
 * Resolves the variable content of a Document2 template in place. loadItems walks every element
 * group: it resolves date, date-offset and check-digit fields through VariableResolver, records
 * input-form and list names, and sorts list, field-link, read-and-print and database elements into
 * per-source public lists with matching has-flags. resolveCustomerValues, resolveProductValues,
 * resolveProviderValues, recalculateValues, updateValueReferences and applyValueToAll then write
 * values into those sorted elements, so loadItems must run first; the lists are never cleared, so
 * a second loadItems call appends the same elements again. loadItems, recalculateValues,
 * refreshCounters and showEditDialog all end with applyDefaults, which replaces contents with
 * placeholder text and zero strings unless its skip flags are set.
 */
package app.canvas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputType;
import android.widget.EditText;

import app.barcodes.CounterSource;
import app.barcodes.DatabaseSource;
import app.barcodes.FieldLinkResolver;
import app.barcodes.VariableResolver;
import talvorix.posters.R;
import app.database.CustomersHelper;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.database.ValuesDbHelper;
import app.listeners.TextMatchUtil;
import app.logging.ErrorReporter;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.TextItem;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.Gs1Identifier;
import app.model.ImageElement;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.ShapeElement;
import app.model.TextElement;
import padding.ZeroPadder;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies variable values to the elements of a Document2.
 */

public class TemplateEditorActivity extends Activity
{

    /**
     * Set by the caller before updateValueReferences runs: every list-sourced element whose source
     * equals oldValue receives newValue, and so does the listValues entry at the same index as the
     * matching listNames entry.
     */
    public String newValue;
    public String oldValue;

    /**
     * Each flag is set to true by loadItems when it files at least one element under that source
     * (products, customers, providers, a list, a field link); nothing in this class sets them back
     * to false.
     */
    public boolean hasProducts = false;
    public boolean hasCustomers = false;
    public boolean hasProviders = false;
    public boolean hasList = false;
    public boolean hasLink = false;

    /**
     * Parallel lists filled by addUniqueValue: index i of listValues holds the value recorded for
     * the list name at index i of listNames. Only the first value seen for a name is kept at load
     * time, and updateValueReferences can replace it later by index.
     */
    public ArrayList<String> listNames = new ArrayList<>();
    public ArrayList<String> listValues = new ArrayList<>();
    /**
     * Table names of database-sourced elements whose table is not the products, customers or
     * providers table, each kept once by addUniqueName in the order first seen.
     */
    public ArrayList<String> databaseNames = new ArrayList<>();
    /**
     * Parallel lists filled by addUniqueKey with each input-form source and the value it held at
     * load time, one entry per distinct source; loadItems only fills them when it is called with a
     * null noFieldValue.
     */
    public ArrayList<String> keyNames = new ArrayList<>();
    public ArrayList<String> keyValues = new ArrayList<>();

    /**
     * Codabar elements (TextItem) sorted by loadItems by their variableType; the prefix names the
     * source, and the inputForm list holds elements whose type is read-and-print, not input-form.
     * Values resolved for these go into fillColor.
     */
    public ArrayList<TextItem> listFieldItems = new ArrayList<>();
    public ArrayList<TextItem> productFieldItems = new ArrayList<>();
    public ArrayList<TextItem> customerFieldItems = new ArrayList<>();
    public ArrayList<TextItem> providerFieldItems = new ArrayList<>();
    public ArrayList<TextItem> otherDbFieldItems = new ArrayList<>();
    public ArrayList<TextItem> linkFieldItems = new ArrayList<>();
    public ArrayList<TextItem> inputFormFieldItems = new ArrayList<>();

    /**
     * Label elements sorted the same way; for labels the type is read from x and the source from
     * y, and resolved values are written into width.
     */
    public ArrayList<LabelElement> listVariables = new ArrayList<>();
    public ArrayList<LabelElement> productVariables = new ArrayList<>();
    public ArrayList<LabelElement> customerVariables = new ArrayList<>();
    public ArrayList<LabelElement> providerVariables = new ArrayList<>();
    public ArrayList<LabelElement> otherDbVariables = new ArrayList<>();
    public ArrayList<LabelElement> linkVariables = new ArrayList<>();
    public ArrayList<LabelElement> inputFormVariables = new ArrayList<>();

    /**
     * Paragraph elements, which use the same x, y and width layout as labels.
     */
    public ArrayList<TextElement> listVariableItems = new ArrayList<>();
    public ArrayList<TextElement> productVariableItems = new ArrayList<>();
    public ArrayList<TextElement> customerVariableItems = new ArrayList<>();
    public ArrayList<TextElement> providerVariableItems = new ArrayList<>();
    public ArrayList<TextElement> otherDbVariableItems = new ArrayList<>();
    public ArrayList<TextElement> linkVariableItems = new ArrayList<>();
    public ArrayList<TextElement> inputFormVariableItems = new ArrayList<>();

    /**
     * Data matrix elements; their type is variableType, their source variableSource and their
     * value fillColor.
     */
    public ArrayList<DataMatrixItem> listBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> productBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> customerBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> providerBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> otherDbBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> linkBarcodes = new ArrayList<>();
    public ArrayList<DataMatrixItem> inputFormBarcodes = new ArrayList<>();

    /**
     * GS1-128 elements, filed once per palette slot whose type matches, so an element with two
     * list slots is in listImages twice. This type has no read-and-print list, so applyValueToAll
     * never reaches it.
     */
    public ArrayList<BarcodeGS1128> listImages = new ArrayList<>();
    public ArrayList<BarcodeGS1128> productImages = new ArrayList<>();
    public ArrayList<BarcodeGS1128> customerImages = new ArrayList<>();
    public ArrayList<BarcodeGS1128> providerImages = new ArrayList<>();
    public ArrayList<BarcodeGS1128> otherDbImages = new ArrayList<>();
    public ArrayList<BarcodeGS1128> linkImages = new ArrayList<>();

    /**
     * ITF14 elements, sorted by variableType like the Codabar lists above.
     */
    public ArrayList<Itf14Element> listDates = new ArrayList<>();
    public ArrayList<Itf14Element> productDates = new ArrayList<>();
    public ArrayList<Itf14Element> customerDates = new ArrayList<>();
    public ArrayList<Itf14Element> providerDates = new ArrayList<>();
    public ArrayList<Itf14Element> otherDbDates = new ArrayList<>();
    public ArrayList<Itf14Element> linkDates = new ArrayList<>();
    public ArrayList<Itf14Element> inputFormDates = new ArrayList<>();

    /**
     * Shape elements, sorted by variableType; values go into fillColor.
     */
    public ArrayList<ShapeElement> listCounters = new ArrayList<>();
    public ArrayList<ShapeElement> productCounters = new ArrayList<>();
    public ArrayList<ShapeElement> customerCounters = new ArrayList<>();
    public ArrayList<ShapeElement> providerCounters = new ArrayList<>();
    public ArrayList<ShapeElement> otherDbCounters = new ArrayList<>();
    public ArrayList<ShapeElement> linkCounters = new ArrayList<>();
    public ArrayList<ShapeElement> inputFormCounters = new ArrayList<>();

    /**
     * Image elements, sorted by variableType; values go into fillColor.
     */
    public ArrayList<ImageElement> listSignatures = new ArrayList<>();
    public ArrayList<ImageElement> productSignatures = new ArrayList<>();
    public ArrayList<ImageElement> customerSignatures = new ArrayList<>();
    public ArrayList<ImageElement> providerSignatures = new ArrayList<>();
    public ArrayList<ImageElement> otherDbSignatures = new ArrayList<>();
    public ArrayList<ImageElement> linkSignatures = new ArrayList<>();
    public ArrayList<ImageElement> inputFormSignatures = new ArrayList<>();

    /**
     * Base elements, sorted by variableType; values go into fillColor.
     */
    public ArrayList<BaseElement> listTexts = new ArrayList<>();
    public ArrayList<BaseElement> productTexts = new ArrayList<>();
    public ArrayList<BaseElement> customerTexts = new ArrayList<>();
    public ArrayList<BaseElement> providerTexts = new ArrayList<>();
    public ArrayList<BaseElement> otherDbTexts = new ArrayList<>();
    public ArrayList<BaseElement> linkTexts = new ArrayList<>();
    public ArrayList<BaseElement> inputFormTexts = new ArrayList<>();

    /**
     * Each flag turns off one block of applyDefaults: skipDefaults the label and paragraph text,
     * skipPictures the picture paths, skipBarcodes the Codabar, ITF14 and base element zeros,
     * skipZeroFill the data matrix, shape and image zeros, and skipCounters the GS1-128 zeros.
     */
    public boolean skipDefaults = false;
    public boolean skipPictures = false;
    public boolean skipBarcodes = false;
    public boolean skipZeroFill = false;
    public boolean skipCounters = false;
    /**
     * The document every method reads and writes in place; loadItems and refreshCounters return
     * early when it is null, while applyDefaults only reports it.
     */
    public Document2 template;
    /**
     * Compared by the constructor with each label's and paragraph's color and with every other
     * element's name to pick matchedValue.
     */
    public String key;
    /**
     * context supplies resources, database helpers and resolvers; activity is the parent of the
     * input dialogs built in showEditDialog.
     */
    public Context context;
    public Activity activity;
    /**
     * Settings name handed to VariableResolver and CounterSource during loadItems; refreshCounters
     * takes its own name instead.
     */
    public String settingsName;
    public Resources resources;
    /**
     * Localized type names read once in the constructor. Every type test in this class compares an
     * element's stored type with one of these strings, so stored types must use the same text as
     * the current resources or no branch matches.
     */
    public String directValueLabel;
    public String listLabel;
    public String inputFormLabel;
    public String dateTimeLabel;
    public String dateOffsetLabel;
    public String fieldLinkLabel;
    public String databaseLabel;
    public String checkDigitLabel;
    public String readAndPrintLabel;
    public String counterLabel;
    /**
     * Receives every caught exception, tagged with the class name and the name of the method that
     * caught it.
     */
    public ErrorReporter errorLogger;
    /**
     * The value found for key by the constructor, or null when key is null or no element matches.
     */
    public String matchedValue;

    /**
     * Stores the arguments, loads the type labels and, when removeField is not null, looks it up
     * across eight element groups in the order labels, paragraphs, base elements, ITF14, Codabar,
     * images, data matrix, shapes. Each match overwrites matchedValue, so the last match in that
     * order wins and with no match it stays null. GS1-128 elements and pictures are not searched.
     */
    public TemplateEditorActivity(Document2 templateToEdit, String removeField, Context context, Activity activity, String settingsToUse,
                                  boolean skipDefaultCharacters, boolean skipPictures, boolean skipBarcodes, boolean skipZeroFill, boolean skipCounters )
    {
        this.template = templateToEdit;
        this.key = removeField;
        this.context = context;
        this.activity = activity;
        this.settingsName = settingsToUse;
        this.skipDefaults = skipDefaultCharacters;
        this.skipPictures = skipPictures;
        this.skipBarcodes = skipBarcodes;
        this.skipZeroFill = skipZeroFill;
        this.skipCounters = skipCounters;

        // context is dereferenced here, so it must not be null; the labels read below are reused
        // by every later type comparison instead of being fetched per element.
        resources = context.getResources();
        directValueLabel = resources.getString(R.string.LIST_Values_VariableTypeDirectValue);
        listLabel = resources.getString(R.string.LIST_Values_VariableTypeList);
        inputFormLabel = resources.getString(R.string.LIST_Values_VariableTypeInputForm);
        dateTimeLabel = resources.getString(R.string.LIST_Values_VariableTypeDateTime);
        dateOffsetLabel = resources.getString(R.string.LIST_Values_VariableTypeDateOffset);
        fieldLinkLabel = resources.getString(R.string.LIST_Values_VariableTypeFieldLink);
        databaseLabel = resources.getString(R.string.LIST_Values_VariableTypeDatabase);
        checkDigitLabel = resources.getString(R.string.LIST_Values_VariableTypeCheckDigit);
        readAndPrintLabel = resources.getString(R.string.LIST_Values_VariableTypeReadAndPrint);
        counterLabel = resources.getString(R.string.LIST_Values_VariableTypeCounter);
        errorLogger = new ErrorReporter(context);

        // equals is called on the element's field, not on key, so every compared color and name
        // must be non-null or the constructor throws.
        if (key != null)
        {
            if (templateToEdit.getLabelCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getLabelCount(); s++)
                {
                    LabelElement se = templateToEdit.getLabel(s);

                    // Labels match on color but give back width, their value slot: a label whose
                    // color equals key and whose width is "42" sets matchedValue to "42".
                    if (se.color.equals(key))
                    {
                        matchedValue = se.width;

                    }
                }
            }

            // Paragraphs use the same color and width fields as labels.
            if (templateToEdit.getParagraphCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getParagraphCount(); s++)
                {
                    TextElement se = templateToEdit.getParagraph(s);

                    if (se.color.equals(key))
                    {
                        matchedValue = se.width;

                    }
                }
            }

            // From here on the groups match on name and give back fillColor, the value slot of
            // these element types.
            if (templateToEdit.getBaseElementCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getBaseElementCount(); s++)
                {
                    BaseElement se = templateToEdit.getBaseElement(s);

                    if (se.name.equals(key))
                    {
                        matchedValue = se.fillColor;

                    }
                }
            }

            if (templateToEdit.getItf14Count() > 0)
            {
                for (int s = 0; s < templateToEdit.getItf14Count(); s++)
                {
                    Itf14Element se = templateToEdit.getItf14(s);

                    if (se.name.equals(key))
                    {

                        matchedValue = se.fillColor;

                    }
                }
            }

            if (templateToEdit.getCodabarCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getCodabarCount(); s++)
                {
                    TextItem se = templateToEdit.getCodabar(s);

                    if (se.name.equals(key))
                    {

                        matchedValue = se.fillColor;

                    }
                }
            }

            if (templateToEdit.getImageCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getImageCount(); s++)
                {
                    ImageElement se = templateToEdit.getImage(s);

                    if (se.name.equals(key))
                    {

                        matchedValue = se.fillColor;

                    }
                }
            }

            if (templateToEdit.getDataMatrixCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getDataMatrixCount(); s++)
                {
                    DataMatrixItem se = templateToEdit.getDataMatrix(s);

                    if (se.name.equals(key))
                    {
                        matchedValue = se.fillColor;

                    }

                }
            }

            // Shapes are checked last, so a shape whose name equals key replaces a value already
            // found in any earlier group.
            if (templateToEdit.getShapeCount() > 0)
            {
                for (int s = 0; s < templateToEdit.getShapeCount(); s++)
                {
                    ShapeElement se = templateToEdit.getShape(s);

                    if (se.name.equals(key))
                    {
                        matchedValue = se.fillColor;

                    }

                }
            }
        }
    }

    /**
     * Overwrites element contents with placeholder values, one block per skip flag, and changes
     * the element's type to the direct-value type. Each element is handled in its own try, so one
     * failure is reported and the loop moves to the next element; the outer catch takes anything
     * thrown outside those blocks and ends the method.
     */
    public void applyDefaults()
    {
        {
            try
            {
                // Both texts are read once and reused for every label, paragraph and picture
                // below.
                String unlicensedText = context.getString(R.string.GeneralUnlicensed);
                String defaultText = context.getString(R.string.GeneralDefault);
                // Zero fills are cut from this run with substring(0, n). Each barcode and fill
                // step below stores the cut result back into zeroFillString, so a later request
                // longer than the last cut throws StringIndexOutOfBoundsException, which is
                // reported and leaves that element unchanged. For example a Codabar fill of length
                // 5 leaves "00000", and the ITF14 step's substring(0, 13) then fails.
                String zeroFillString = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

                // A null template is only reported here; the first template call below then throws
                // a NullPointerException, which the outer catch reports.
                if (template == null)
                {
                    // The anonymous Object subclass is declared inside this method, so
                    // getEnclosingMethod().getName() yields the method's own name for the report.
                    errorLogger.reportError(getLocalClassName(), new Object() {
                    }.getClass().getEnclosingMethod().getName(), context.getString(R.string.zErrorLabelIsNull));
                }

                if (!skipDefaults)
                {
                    if (template.getLabelCount() > 0)
                    {
                        for (int l = 0; l < template.getLabelCount(); l++)
                        {
                            try
                            {
                                // Labels become direct values holding the unlicensed text;
                                // paragraphs below get the same text twice, separated by one
                                // space.
                                template.getLabel(l).x = directValueLabel;
                                template.getLabel(l).width = unlicensedText;
                            } catch (Exception ex)
                            {
                                errorLogger.reportError(getLocalClassName(), new Object() {
                                }.getClass().getEnclosingMethod().getName(), ex.getMessage() + getString(R.string.GeneralText) + ex.getMessage());
                            }
                        }
                    }

                    if (template.getParagraphCount() > 0)
                    {
                        for (int t = 0; t < template.getParagraphCount(); t++)
                        {
                            try
                            {
                                template.getParagraph(t).x = directValueLabel;
                                template.getParagraph(t).width = unlicensedText + " " + unlicensedText;
                            } catch (Exception ex)
                            {
                                errorLogger.reportError(getLocalClassName(), new Object() {
                                }.getClass().getEnclosingMethod().getName(), ex.getMessage() + getString(R.string.ACTIVITY_AFPPA_DefaultName) + ex.getMessage());
                            }
                        }
                    }
                }

                if (!skipPictures)
                {
                    if (template.getPictureCount() > 0)
                    {
                        for (int p = 0; p < template.getPictureCount(); p++)
                        {
                            try
                            {
                                // Every picture's path is replaced by the default text, whatever
                                // it pointed to before.
                                template.getPicture(p).path = defaultText;
                            } catch (Exception ep)
                            {
                                errorLogger.reportError(getLocalClassName(), new Object() {
                                }.getClass().getEnclosingMethod().getName(), ep.getMessage() + getString(R.string.GeneralPictures) + ep.getMessage());
                            }
                        }
                    }
                }

                if (!skipBarcodes)
                {
                    // Codabar elements keep their current content length: a fill of "A1234B"
                    // becomes six zeros, provided the shared zero string is still at least six
                    // long.
                    for (int b = 0; b < template.getCodabarCount(); b++)
                    {
                        TextItem zbi = template.getCodabar(b);

                        // Codabar
                        try
                        {
                            // A null fillColor throws here and is reported by the catch below; the
                            // element keeps its type and content.
                            int correspondingZeroPatternLength = zbi.fillColor.length();

                            zeroFillString = zeroFillString.substring(0, correspondingZeroPatternLength);
                            zbi.variableType = directValueLabel;
                            zbi.fillColor = zeroFillString;
                        } catch (Exception eb)
                        {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), eb.getMessage() + getString(R.string.LIST_Values_BarcodeFamilyCodabar) + eb.getMessage());
                        }
                    }

                    for (int b = 0; b < template.getItf14Count(); b++)
                    {
                        Itf14Element zbi = template.getItf14(b);

                        // ITF14
                        try
                        {
                            // ITF14 fills are always cut to 13 zeros, whatever their current
                            // content length.
                            zeroFillString = zeroFillString.substring(0, 13);
                            zbi.variableType = directValueLabel;
                            zbi.fillColor = zeroFillString;
                        }catch (Exception eb)
                        {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), eb.getMessage() + getString(R.string.LIST_Values_BarcodeFamilyITF14) + eb.getMessage());
                        }
                    }

                    // Base elements pick their zero length from the barcode family name in
                    // strokeColor. The length read and the family comparisons sit outside the try,
                    // so a null fillColor or strokeColor ends the whole method in the outer catch
                    // and skips the remaining blocks.
                    for (int b = 0; b < template.getBaseElementCount(); b++)
                    {
                        BaseElement eab = template.getBaseElement(b);

                        // All barcode families
                        int correspondingZeroPatternLength = eab.fillColor.length();

                        // codeLength starts at the current content length. Only the EAN-13, EAN-8
                        // and ITF-14 branches replace it, with 12, 7 and 13; every other matched
                        // family only sets checkDigitIndex, which leaves the length as it was.
                        int codeLength = correspondingZeroPatternLength;
                        int checkDigitIndex = 0;
                        final List<String> checksumMSequence = new ArrayList<>();

                        // Family names are compared with localized resource strings fetched again
                        // for each test, so strokeColor must hold the same text as the current
                        // resources.
                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyEAN13)))
                        {
                            codeLength = 12;
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyEAN8)))
                        {
                            codeLength = 7;
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyITF14)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                            codeLength = 13;
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode39)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode39Extended)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43));
                        }

                        // Codabar sets checkDigitIndex like the others, so it also keeps the
                        // current content length.
                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCodabar)))
                        {
                            checkDigitIndex = 1;
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128A)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128B)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128C)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyGS1128)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyQR)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyDatamatrix)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        if (eab.strokeColor.equals(context.getResources().getString(R.string.LIST_Values_BarcodeFamilyPDF417)))
                        {
                            checkDigitIndex = 1;
                            checksumMSequence.add(context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0));
                        }

                        // Worked example: an EAN-13 element with a fill of any length gets
                        // codeLength 12 and becomes twelve zeros, while a Code 39 element with
                        // fill "ABC" keeps length 3 and becomes "000"; an unknown family also
                        // keeps its own length.
                        if (checkDigitIndex > 0)
                        {
                            correspondingZeroPatternLength = codeLength;
                        }

                        try
                        {
                            // The cut string replaces the shared zeroFillString, narrowing every
                            // later fill in this method.
                            zeroFillString = zeroFillString.substring(0, correspondingZeroPatternLength);
                            eab.variableType = directValueLabel;
                            eab.fillColor = zeroFillString;
                        } catch (Exception e11)
                        {
                            // The report names the element's barcode family so a failing element
                            // can be found.
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), e11.getMessage() + eab.strokeColor + e11.getMessage());
                        }
                    }
                }

                // Data matrix and shape fills take zeros from the shared, possibly narrowed string
                // at their current content length, in the same way as Codabar fills.
                if (!skipZeroFill)
                {

                    // Write filler zeros
                    for (int d = 0; d < template.getDataMatrixCount(); d++)
                    {
                        // A null fillColor or a length beyond the shared string throws and is
                        // reported; that element keeps its content.
                        DataMatrixItem qi = template.getDataMatrix(d);

                        try {
                            int correspondingZeroPatternLength = qi.fillColor.length();

                            zeroFillString = zeroFillString.substring(0, correspondingZeroPatternLength);
                            qi.variableType = directValueLabel;
                            qi.fillColor = zeroFillString;
                        } catch (Exception ec) {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), getString(R.string.LIST_Values_BarcodeFamilyITF14) + ec.getMessage());
                        }
                    }

                    for (int d = 0; d < template.getShapeCount(); d++)
                    {
                        ShapeElement qi = template.getShape(d);

                        try {
                            int correspondingZeroPatternLength = qi.fillColor.length();

                            zeroFillString = zeroFillString.substring(0, correspondingZeroPatternLength);
                            qi.variableType = directValueLabel;
                            qi.fillColor = zeroFillString;
                        } catch (Exception ed) {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), ed.getMessage() + getString(R.string.LIST_Values_BarcodeFamilyPDF417) + ed.getMessage());
                        }
                    }

                    for (int d = 0; d < template.getImageCount(); d++)
                    {
                        ImageElement qi = template.getImage(d);

                        // At most eight zeros, the shared fill string is not changed
                        try {
                            int correspondingZeroPatternLength = qi.fillColor.length();

                            // Image fills longer than eight characters make substring throw; the
                            // error is reported and the element keeps its content. A fill of
                            // "12345" becomes "00000".
                            String fixedZeros = "00000000".substring(0, correspondingZeroPatternLength);
                            qi.variableType = directValueLabel;
                            qi.fillColor = fixedZeros;
                        } catch (Exception ep) {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), ep.getMessage() + getString(R.string.LIST_Values_BarcodeFamilyPDF417) + ep.getMessage());
                        }
                    }
                }

                // GS1-128 elements get a fixed zero string as fillColor whatever their palette
                // holds; the palette slots themselves are left as they are.
                if (!skipCounters)
                {
                    for (int d = 0; d < template.getGs1128Count(); d++)
                    {
                        BarcodeGS1128 qi = template.getGs1128(d);

                        // GS1-128
                        try {
                            qi.variableType = directValueLabel;
                            qi.fillColor = "00000000000000000";
                        } catch (Exception eg) {
                            errorLogger.reportError(getLocalClassName(), new Object() {
                            }.getClass().getEnclosingMethod().getName(), getString(R.string.LIST_Values_BarcodeFamilyGS1128) + eg.getMessage());
                        }
                    }
                }
            } catch (Exception es)
            {
                // The outer catch reports with the class's simple name and the message of whatever
                // escaped the inner blocks.
                errorLogger.reportError(TemplateEditorActivity.class.getSimpleName(), new Object() {
                }.getClass().getEnclosingMethod().getName(), es.getMessage());
            }
        }
    }

    /**
     * Fills every element that loadItems filed under customers with a value read through
     * CustomersHelper. The table name is the value stored under "Customers" in ValuesDbHelper;
     * when it is null or the text "null", nothing is changed. For each element one shared
     * DatabaseSource parses the source to get the column, and getValueByName(column, table)
     * supplies the value written into width or fillColor.
     */
    public void resolveCustomerValues()
    {

        // If there are Customer Database Entries
        {
            CustomersHelper customersHelper = new CustomersHelper(context);
            DatabaseSource customerDatabaseSource = new DatabaseSource(context, null);
            ValuesDbHelper valuesHelper = new ValuesDbHelper(context);
            String tableName = valuesHelper.getValue("Customers");

            if (tableName != null && !tableName.equals("null"))
            {
                for (int i = 0; i < customerVariables.size(); i++)
                {
                    // The single DatabaseSource is reused: setting source and then calling parse
                    // refreshes column, so parse must run before column is read or the previous
                    // element's column would be used.
                    customerDatabaseSource.source = customerVariables.get(i).y;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerVariables.get(i).width = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerVariableItems.size(); i++)
                {
                    customerDatabaseSource.source = customerVariableItems.get(i).y;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerVariableItems.get(i).width = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerTexts.size(); i++)
                {
                    customerDatabaseSource.source = customerTexts.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerTexts.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerDates.size(); i++)
                {
                    customerDatabaseSource.source = customerDates.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerDates.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerFieldItems.size(); i++)
                {
                    customerDatabaseSource.source = customerFieldItems.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerFieldItems.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);

                }

                // GS1-128 elements are resolved per palette slot. All six values entries must be
                // non-null here, and only slots typed as database fields are written.
                for (int i = 0; i < customerImages.size(); i++)
                {
                    ColorPalette colorPalette = customerImages.get(i).palette;

                    for (int b = 0; b < 6; b++)
                    {
                        // Database Field
                        if (colorPalette.values[b].equals(resources.getString(R.string.LIST_Values_VariableTypeDatabase)))
                        {
                            customerDatabaseSource.source = colorPalette.labels[b];
                            customerDatabaseSource.parse();
                            // The slot label is replaced by the result of serialize, called after
                            // defaultValue has been set to the table name.
                            customerDatabaseSource.defaultValue = tableName;
                            String columnName = customerDatabaseSource.column;
                            colorPalette.labels[b] = customerDatabaseSource.serialize();

                            // Gs1Identifier is set up from the slot name; its fixedLength and
                            // maxLength decide whether the value is padded and cut.
                            Gs1Identifier identifier = new Gs1Identifier(context);
                            identifier.applyIdentifier(colorPalette.names[b]);

                            String gs1ElementString;

                            if (identifier.fixedLength)
                            {
                                // Complete with zeroes from the left
                                String zeroPadding = "";
                                // Worked example: maxLength 6 and value "123" give "000000123",
                                // length 9, and the substring from 3 to 9 keeps "000123"; value
                                // "12345678" gives length 14 and keeps "345678", so longer values
                                // lose their leftmost characters. The helper is queried three
                                // times for this one result.
                                for (int w = 0; w < identifier.maxLength; w++)
                                {
                                    zeroPadding = ZeroPadder.append(zeroPadding, "0");
                                }

                                // Keep the last maxLength chars (cut from left)
                                gs1ElementString = new StringBuilder().append(zeroPadding).append(customersHelper.getValueByName(columnName, tableName)).toString()
                                        .substring(new StringBuilder().append(zeroPadding).append(customersHelper.getValueByName(columnName, tableName)).toString().length() - identifier.maxLength,
                                                new StringBuilder().append(zeroPadding).append(customersHelper.getValueByName(columnName, tableName)).toString().length());
                            } else
                            {
                                // Variable-length identifiers take the database value as read.
                                gs1ElementString = customersHelper.getValueByName(columnName, tableName);
                            }


                            // The result goes into hashes at the same slot index, the array that
                            // loadItems, updateValueReferences and recalculateValues also treat as
                            // the slot's value.
                            colorPalette.hashes[b] = gs1ElementString;
                        }
                    }

                    // The palette was changed in place; this stores the same object back on the
                    // element.
                    customerImages.get(i).palette = colorPalette;
                }

                for (int i = 0; i < customerSignatures.size(); i++)
                {
                    customerDatabaseSource.source = customerSignatures.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerSignatures.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerCounters.size(); i++)
                {
                    customerDatabaseSource.source = customerCounters.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerCounters.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);
                }

                for (int i = 0; i < customerBarcodes.size(); i++)
                {
                    customerDatabaseSource.source = customerBarcodes.get(i).variableSource;
                    customerDatabaseSource.parse();
                    String columnName = customerDatabaseSource.column;
                    customerBarcodes.get(i).fillColor = customersHelper.getValueByName(columnName, tableName);
                }
            }
        }
    }

    /**
     * Propagates a changed list value: every list-sourced element whose source equals oldValue
     * gets newValue, and so does the recorded listValues entry. Labels and paragraphs compare y
     * and write width; GS1-128 elements compare each of their six slot labels and write the slot's
     * hash whatever that slot's type is. equals is called on each stored source, so a null source
     * throws, while a null oldValue simply matches nothing.
     */
    public void updateValueReferences()
    {
        // listNames holds each name once, so at most one listValues index changes here.
        for (int ln = 0; ln < listNames.size(); ln++)
        {
            if (listNames.get(ln).equals(oldValue))
            {
                listValues.set(ln, newValue);
            }
        }
        // Codabar, base element, data matrix, image, ITF14 and shape lists compare variableSource
        // and write fillColor.
        for (int i = 0; i < listFieldItems.size(); i++)
        {
            if (listFieldItems.get(i).variableSource.equals(oldValue))
            {
                listFieldItems.get(i).fillColor = newValue;
            }
        }
        for (int i = 0; i < listVariables.size(); i++)
        {
            if (listVariables.get(i).y.equals(oldValue))
            {
                listVariables.get(i).width = newValue;
            }
        }
        for (int i = 0; i < listVariableItems.size(); i++)
        {
            if (listVariableItems.get(i).y.equals(oldValue))
            {
                listVariableItems.get(i).width = newValue;
            }
        }
        for (int i = 0; i < listTexts.size(); i++)
        {
            if (listTexts.get(i).variableSource.equals(oldValue))
            {
                listTexts.get(i).fillColor = newValue;
            }
        }

        for (int i = 0; i < listBarcodes.size(); i++)
        {
            if (listBarcodes.get(i).variableSource.equals(oldValue))
            {
                listBarcodes.get(i).fillColor = newValue;
            }
        }
        for (int i = 0; i < listSignatures.size(); i++)
        {
            if (listSignatures.get(i).variableSource.equals(oldValue))
            {
                listSignatures.get(i).fillColor = newValue;
            }
        }
        for (int i = 0; i < listDates.size(); i++)
        {
            if (listDates.get(i).variableSource.equals(oldValue))
            {
                listDates.get(i).fillColor = newValue;
            }
        }
        for (int i = 0; i < listCounters.size(); i++)
        {
            if (listCounters.get(i).variableSource.equals(oldValue))
            {
                listCounters.get(i).fillColor = newValue;
            }
        }
        // listImages may hold one element more than once; a second visit only writes the same
        // value again.
        for (int i = 0; i < listImages.size(); i++)
        {
            ColorPalette colorPalette = listImages.get(i).palette;

            for (int b = 0; b < 6; b++)
            {
                if (colorPalette.labels[b].equals(oldValue))
                {
                    colorPalette.hashes[b] = newValue;
                }
            }
        }
    }

    /**
     * Same procedure as resolveCustomerValues for the elements filed under products, using the
     * table name stored under "Products" and values from ProductsHelper.getValueByName.
     */
    public void resolveProductValues()
    {
        ProductsHelper productsHelper = new ProductsHelper(context);
        DatabaseSource productDatabaseSource = new DatabaseSource(context, null);
        String tableName = new ValuesDbHelper(context).getValue("Products");

        // A missing table name, or the stored text "null", leaves every product element as it is.
        if (tableName != null && !tableName.equals("null"))
        {
            for (int i = 0; i < productVariables.size(); i++)
            {
                productDatabaseSource.source = productVariables.get(i).y;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productVariables.get(i).width = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productVariableItems.size(); i++)
            {
                productDatabaseSource.source = productVariableItems.get(i).y;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productVariableItems.get(i).width = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productTexts.size(); i++)
            {
                productDatabaseSource.source = productTexts.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productTexts.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productBarcodes.size(); i++)
            {
                productDatabaseSource.source = productBarcodes.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productBarcodes.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productFieldItems.size(); i++)
            {
                productDatabaseSource.source = productFieldItems.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productFieldItems.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }

            // GS1-128 slots follow the same rules as for customers: six non-null values entries,
            // only database-typed slots written, fixed-length identifiers padded and cut to
            // maxLength from the left.
            for (int i = 0; i < productImages.size(); i++)
            {
                ColorPalette colorPalette = productImages.get(i).palette;

                for (int b = 0; b < 6; b++)
                {
                    // Database Field
                    if (colorPalette.values[b].equals(resources.getString(R.string.LIST_Values_VariableTypeDatabase)))
                    {
                        productDatabaseSource.source = colorPalette.labels[b];
                        productDatabaseSource.parse();
                        productDatabaseSource.defaultValue = tableName;
                        String columnName = productDatabaseSource.column;
                        colorPalette.labels[b] = productDatabaseSource.serialize();

                        Gs1Identifier identifier = new Gs1Identifier(context);
                        identifier.applyIdentifier(colorPalette.names[b]);

                        String gs1ElementString;

                        if (identifier.fixedLength)
                        {
                            // Complete with zeroes from the left
                            String zeroPadding = "";
                            for (int w = 0; w < identifier.maxLength; w++)
                            {
                                zeroPadding = ZeroPadder.append(zeroPadding, "0");
                            }

                            // Keep the last maxLength chars (cut from left)
                            gs1ElementString = new StringBuilder().append(zeroPadding).append(productsHelper.getValueByName(columnName, tableName)).toString()
                                    .substring(new StringBuilder().append(zeroPadding).append(productsHelper.getValueByName(columnName, tableName)).toString().length() - identifier.maxLength,
                                            new StringBuilder().append(zeroPadding).append(productsHelper.getValueByName(columnName, tableName)).toString().length());
                        } else
                        {
                            gs1ElementString = productsHelper.getValueByName(columnName, tableName);
                        }

                        colorPalette.hashes[b] = gs1ElementString;
                    }
                }

                productImages.get(i).palette = colorPalette;
            }

            for (int i = 0; i < productSignatures.size(); i++)
            {
                productDatabaseSource.source = productSignatures.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productSignatures.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productCounters.size(); i++)
            {
                productDatabaseSource.source = productCounters.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productCounters.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }

            for (int i = 0; i < productDates.size(); i++)
            {
                productDatabaseSource.source = productDates.get(i).variableSource;
                productDatabaseSource.parse();
                String columnName = productDatabaseSource.column;
                productDates.get(i).fillColor = productsHelper.getValueByName(columnName, tableName);
            }
        }
    }

    /**
     * Same procedure as resolveCustomerValues for the elements filed under providers, using the
     * table name stored under "Providers" and values from ProvidersDbHelper.getProviderField.
     */
    public void resolveProviderValues()
    {
        ProvidersDbHelper providersHelper = new ProvidersDbHelper(context);
        DatabaseSource providerDatabaseSource = new DatabaseSource(context, null);
        String tableName = new ValuesDbHelper(context).getValue("Providers");

        if (tableName != null && !tableName.equals("null"))
        {
            for (int i = 0; i < providerVariables.size(); i++)
            {
                providerDatabaseSource.source = providerVariables.get(i).y;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                // Each element's column comes from its own source, so elements in one list can
                // read different columns from the same table.
                providerVariables.get(i).width = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerVariableItems.size(); i++)
            {
                providerDatabaseSource.source = providerVariableItems.get(i).y;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerVariableItems.get(i).width = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerTexts.size(); i++)
            {
                providerDatabaseSource.source = providerTexts.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerTexts.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerBarcodes.size(); i++)
            {
                providerDatabaseSource.source = providerBarcodes.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerBarcodes.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerFieldItems.size(); i++)
            {
                providerDatabaseSource.source = providerFieldItems.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerFieldItems.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }

            // GS1-128 slots are padded to the identifier's maxLength exactly as in the customer
            // and product methods, with getProviderField queried three times per fixed-length
            // slot.
            for (int i = 0; i < providerImages.size(); i++)
            {
                ColorPalette colorPalette = providerImages.get(i).palette;

                for (int b = 0; b < 6; b++)
                {
                    // Database Field
                    if (colorPalette.values[b].equals(resources.getString(R.string.LIST_Values_VariableTypeDatabase)))
                    {
                        providerDatabaseSource.source = colorPalette.labels[b];
                        providerDatabaseSource.parse();
                        providerDatabaseSource.defaultValue = tableName;
                        String columnName = providerDatabaseSource.column;
                        colorPalette.labels[b] = providerDatabaseSource.serialize();

                        Gs1Identifier identifier = new Gs1Identifier(context);
                        identifier.applyIdentifier(colorPalette.names[b]);

                        String gs1ElementString;

                        if (identifier.fixedLength)
                        {
                            // Complete with zeroes from the left
                            String zeroPadding = "";
                            for (int w = 0; w < identifier.maxLength; w++)
                            {
                                zeroPadding = ZeroPadder.append(zeroPadding, "0");
                            }

                            // Keep the last maxLength chars (cut from left)
                            gs1ElementString = new StringBuilder().append(zeroPadding).append(providersHelper.getProviderField(columnName, tableName)).toString()
                                    .substring(new StringBuilder().append(zeroPadding).append(providersHelper.getProviderField(columnName, tableName)).toString().length() - identifier.maxLength,
                                            new StringBuilder().append(zeroPadding).append(providersHelper.getProviderField(columnName, tableName)).toString().length());
                        } else
                        {
                            gs1ElementString = providersHelper.getProviderField(columnName, tableName);
                        }

                        colorPalette.hashes[b] = gs1ElementString;
                    }
                }

                providerImages.get(i).palette = colorPalette;
            }

            for (int i = 0; i < providerSignatures.size(); i++)
            {
                providerDatabaseSource.source = providerSignatures.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerSignatures.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerCounters.size(); i++)
            {
                providerDatabaseSource.source = providerCounters.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerCounters.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }

            for (int i = 0; i < providerDates.size(); i++)
            {
                providerDatabaseSource.source = providerDates.get(i).variableSource;
                providerDatabaseSource.parse();
                String columnName = providerDatabaseSource.column;
                providerDates.get(i).fillColor = providersHelper.getProviderField(columnName, tableName);
            }
        }
    }

    /**
     * Resolves every field-link element again: for each one a new FieldLinkResolver, built from
     * the template and the element's source, supplies the value. Link targets are read from the
     * current template, so this should run after the values they point to have been filled. It
     * ends with applyDefaults, which replaces label, paragraph and barcode contents unless the
     * matching skip flags are set.
     */
    public void recalculateValues()
    {

        // If they are Field Link Items
        for (int i = 0; i < linkFieldItems.size(); i++)
        {
            // A new resolver per element reads the template as it stands at that moment, so a link
            // written earlier in this loop is visible to later ones.
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkFieldItems.get(i).variableSource, context);
            linkFieldItems.get(i).fillColor = fieldLinkResolver.getValue();
        }
        for (int i = 0; i < linkVariables.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkVariables.get(i).y, context);
            linkVariables.get(i).width = fieldLinkResolver.getValue();
        }

        for (int i = 0; i < linkVariableItems.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkVariableItems.get(i).y, context);
            linkVariableItems.get(i).width = fieldLinkResolver.getValue();
        }

        for (int i = 0; i < linkTexts.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkTexts.get(i).variableSource, context);
            linkTexts.get(i).fillColor = fieldLinkResolver.getValue();
        }

        for (int i = 0; i < linkBarcodes.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkBarcodes.get(i).variableSource, context);
            linkBarcodes.get(i).fillColor = fieldLinkResolver.getValue();
        }
        for (int i = 0; i < linkSignatures.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkSignatures.get(i).variableSource, context);
            linkSignatures.get(i).fillColor = fieldLinkResolver.getValue();
        }
        for (int i = 0; i < linkDates.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkDates.get(i).variableSource, context);
            linkDates.get(i).fillColor = fieldLinkResolver.getValue();
        }
        for (int i = 0; i < linkCounters.size(); i++)
        {
            FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, linkCounters.get(i).variableSource, context);
            linkCounters.get(i).fillColor = fieldLinkResolver.getValue();
        }
        for (int i = 0; i < linkImages.size(); i++)
        {
            ColorPalette colorPalette = linkImages.get(i).palette;

            for (int b = 0; b < 6; b++)
            {
                // Only slots typed as field links are resolved; equals is called on the label
                // constant, so a null slot type is skipped instead of throwing.
                if (fieldLinkLabel.equals(colorPalette.values[b]))
                {
                    FieldLinkResolver fieldLinkResolver = new FieldLinkResolver(template, colorPalette.labels[b], context);
                    colorPalette.hashes[b] = fieldLinkResolver.getValue();
                }
            }
        }
        // Runs the placeholder pass last, after every link value above was written.
        applyDefaults();
    }

    /**
     * Walks each element group once, in the order Codabar, labels, paragraphs, data matrix,
     * GS1-128, ITF14, shapes, images, base elements. Date, date-offset and check-digit fields are
     * resolved at once; input-form fields either take noFieldText or are recorded and optionally
     * prompted for; list, field-link, read-and-print and database fields are filed into the public
     * lists. Database elements are split by the table parsed from their source against the
     * localized products, customers and providers table names.
     */
    public void loadItems(boolean showWarnings, String noFieldValue, String noFieldText)
    {
        // The three table names are resolved before the null check; they are only compared, never
        // used as keys.
        String productsTableName = resources.getString(R.string.LIST_Values_DatabaseTableProducts);
        String customersTableName = resources.getString(R.string.LIST_Values_DatabaseTableCustomers);
        String providersTableName = resources.getString(R.string.LIST_Values_DatabaseTableProviders);

        // A null template returns without filing anything and without running applyDefaults.
        if (template == null)
        {
            return;
        }

        // Transform calculations
        for (int c = 0; c < template.getCodabarCount(); c++)
        {
            TextItem ctEl = template.getCodabar(c);

            // The resolver receives type, source and current value; its value field is cast to
            // String, so it must hold a String or null.
            if (ctEl.variableType.equals(dateTimeLabel) || ctEl.variableType.equals(dateOffsetLabel) || ctEl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, ctEl.variableType, ctEl.variableSource, ctEl.fillColor, null, settingsName);
                ctEl.fillColor = (String) variableResolver.value;
            }

            // With noFieldValue given, only elements whose source equals it are filled with
            // noFieldText, and no key is recorded and no dialog opened; with noFieldValue null,
            // each source is recorded once by addUniqueKey and, if showWarnings is set, prompted
            // for.
            if (ctEl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (ctEl.variableSource.equals(noFieldValue))
                    {
                        ctEl.fillColor = noFieldText;
                    }
                } else
                {
                    addUniqueKey(ctEl.variableSource, ctEl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        // Only the Codabar parameter is non-null, so the dialog writes its text
                        // into this element alone.
                        showEditDialog(ctEl.variableSource, null, ctEl, null, null, null, null, null, null);
                    }
                }
            }

            if (ctEl.variableType.equals(listLabel))
            {
                // addUniqueValue keeps only the first value seen for a list name; the element
                // itself is filed regardless.
                addUniqueValue(ctEl.variableSource, ctEl.fillColor);
                listFieldItems.add(ctEl);
                hasList = true;
            }

            if (ctEl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkFieldItems.add(ctEl);
            }

            if (ctEl.variableType.equals(readAndPrintLabel))
            {
                inputFormFieldItems.add(ctEl);
            }

            if (ctEl.variableType.equals(databaseLabel))
            {
                // DatabaseSource parses the source into a table; the nested checks make the three
                // named tables exclusive, and any other table is filed as otherDb.
                DatabaseSource databaseSource = new DatabaseSource(context, ctEl.variableSource);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productFieldItems.add(ctEl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerFieldItems.add(ctEl);
                    } else
                    {
                        if (databaseSource.table.equals(providersTableName))
                        {
                            hasProviders = true;
                            providerFieldItems.add(ctEl);
                        } else
                        {
                            otherDbFieldItems.add(ctEl);
                            // A second DatabaseSource parses the same source again to get the
                            // table name recorded in databaseNames.
                            DatabaseSource otherDs = new DatabaseSource(context, ctEl.variableSource);
                            addUniqueName(otherDs.table);
                        }
                    }
                }
            }

            // Counter fields rewrite their source, not their value, with the formatted counter. In
            // this method only Codabar elements get this step; refreshCounters also reformats the
            // other groups except paragraphs and GS1-128.
            if (ctEl.variableType.equals(counterLabel))
            {
                CounterSource counterSource = new CounterSource(ctEl.variableSource, null, settingsName, context);
                ctEl.variableSource = counterSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getLabelCount(); a++)
        {
            LabelElement seLbl = template.getLabel(a);

            // Labels use x as type, y as source and width as value; the resolver result is written
            // back through template.getLabel(a).
            if (seLbl.x.equals(dateTimeLabel) || seLbl.x.equals(dateOffsetLabel) || seLbl.x.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, seLbl.x, seLbl.y, seLbl.width, null, settingsName);
                template.getLabel(a).width = (String) variableResolver.value;
            }

            if (seLbl.x.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (seLbl.y.equals(noFieldValue))
                    {
                        seLbl.width = noFieldText;
                    }
                } else
                {
                    addUniqueKey(seLbl.y, seLbl.width);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        // The label parameter slot receives the label, so the typed text lands in
                        // its width.
                        showEditDialog(seLbl.y, seLbl, null, null, null, null, null, null, null);
                    }
                }
            }

            if (seLbl.x.equals(listLabel))
            {
                hasList = true;
                addUniqueValue(seLbl.y, seLbl.width);
                listVariables.add(seLbl);
            }

            if (seLbl.x.equals(readAndPrintLabel))
            {
                inputFormVariables.add(seLbl);
            }

            if (seLbl.x.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkVariables.add(seLbl);
            }

            if (seLbl.x.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, seLbl.y);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productVariables.add(seLbl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerVariables.add(seLbl);
                    } else
                    {
                        if (databaseSource.table.equals(providersTableName))
                        {
                            hasProviders = true;
                            providerVariables.add(seLbl);
                        } else
                        {
                            otherDbVariables.add(seLbl);
                            DatabaseSource otherDs = new DatabaseSource(context, seLbl.y);
                            addUniqueName(otherDs.table);
                        }
                    }
                }
            }
        }

        // Paragraphs follow the label rules field for field, filing into the VariableItems lists
        // instead of the Variables lists.
        for (int a = 0; a < template.getParagraphCount(); a++)
        {
            TextElement seLbl = template.getParagraph(a);

            if (seLbl.x.equals(dateTimeLabel) || seLbl.x.equals(dateOffsetLabel) || seLbl.x.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, seLbl.x, seLbl.y, seLbl.width, null, settingsName);
                template.getParagraph(a).width = (String) variableResolver.value;
            }

            if (seLbl.x.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (seLbl.y.equals(noFieldValue))
                    {
                        seLbl.width = noFieldText;
                    }
                } else
                {
                    addUniqueKey(seLbl.y, seLbl.width);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        // Paragraphs are passed in the label parameter slot, which is declared as
                        // LabelElement.
                        showEditDialog(seLbl.y, seLbl, null, null, null, null, null, null, null);
                    }
                }
            }

            if (seLbl.x.equals(listLabel))
            {
                hasList = true;
                addUniqueValue(seLbl.y, seLbl.width);
                listVariableItems.add(seLbl);
            }

            if (seLbl.x.equals(readAndPrintLabel))
            {
                inputFormVariableItems.add(seLbl);
            }

            if (seLbl.x.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkVariableItems.add(seLbl);
            }

            if (seLbl.x.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, seLbl.y);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productVariableItems.add(seLbl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerVariableItems.add(seLbl);
                    } else
                    {
                        if (databaseSource.table.equals(providersTableName))
                        {
                            hasProviders = true;
                            providerVariableItems.add(seLbl);
                        } else
                        {
                            otherDbVariableItems.add(seLbl);
                            DatabaseSource otherDs = new DatabaseSource(context, seLbl.y);
                            addUniqueName(otherDs.table);
                        }
                    }
                }
            }
        }

        // Data matrix elements follow the Codabar rules and are passed in the DataMatrixItem slot
        // of the dialog.
        for (int a = 0; a < template.getDataMatrixCount(); a++)
        {
            DataMatrixItem seLbl = template.getDataMatrix(a);

            if (seLbl.variableType.equals(dateTimeLabel) || seLbl.variableType.equals(dateOffsetLabel) || seLbl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, seLbl.variableType, seLbl.variableSource, seLbl.fillColor, null, settingsName);
                seLbl.fillColor = (String) variableResolver.value;
            }


            if (seLbl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (seLbl.variableSource.equals(noFieldValue))
                    {
                        seLbl.fillColor = noFieldText;
                    }
                } else
                {
                    addUniqueKey(seLbl.variableSource, seLbl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        showEditDialog(seLbl.variableSource, null, null, seLbl, null, null, null, null, null);
                    }
                }
            }

            if (seLbl.variableType.equals(listLabel))
            {
                listBarcodes.add(seLbl);
                hasList = true;
                addUniqueValue(seLbl.variableSource, seLbl.fillColor);
            }

            if (seLbl.variableType.equals(readAndPrintLabel))
            {
                inputFormBarcodes.add(seLbl);
            }

            if (seLbl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkBarcodes.add(seLbl);
            }

            if (seLbl.variableType.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, seLbl.variableSource);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productBarcodes.add(seLbl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerBarcodes.add(seLbl);
                    } else
                    {
                        if (databaseSource.table.equals(providersTableName))
                        {
                            hasProviders = true;
                            providerBarcodes.add(seLbl);
                        } else
                        {
                            otherDbBarcodes.add(seLbl);
                            DatabaseSource otherDs = new DatabaseSource(context, seLbl.variableSource);
                            addUniqueName(otherDs.table);
                        }
                    }
                }
            }
        }

        // GS1-128 elements hold up to six palette slots, each with a type in values, a source in
        // labels and a value in hashes; slots have no input-form or read-and-print handling here.
        for (int b = 0; b < template.getGs1128Count(); b++)
        {
            BarcodeGS1128 qrEl = template.getGs1128(b);
            ColorPalette colorPalette = qrEl.palette;

            // An element with no palette is skipped, and later GS1-128 elements are still
            // examined.
            if (colorPalette == null)
            {
                continue;
            }

            for (int y = 0; y < 6; y++)
            {

                // The first slot with a null type ends the scan for this element, so any slots
                // after it are never examined.
                if (colorPalette.values[y] == null)
                {
                    break;
                }

                // Date slots are resolved from the slot label and the slot hash. The result goes
                // into that slot's hash. Check digit slots are not resolved here.
                if (colorPalette.values[y].equals(dateTimeLabel) || colorPalette.values[y].equals(dateOffsetLabel))
                {
                    // Special field
                    VariableResolver variableResolver = new VariableResolver(context, template, colorPalette.values[y], colorPalette.labels[y], colorPalette.hashes[y], null, settingsName);
                    colorPalette.hashes[y] = (String) variableResolver.value;
                }

                // From List
                if (colorPalette.values[y].equals(listLabel))
                {
                    // The slot label is the list name, and the slot hash the value recorded for
                    // it.
                    addUniqueValue(colorPalette.labels[y], colorPalette.hashes[y]);
                    // Each list slot files the whole element again, so two list slots put the same
                    // element in listImages twice.
                    hasList = true;
                    listImages.add(qrEl);
                }

                // Field Link
                if (colorPalette.values[y].equals(fieldLinkLabel))
                {
                    hasLink = true;
                    linkImages.add(qrEl);
                }

                // Each database slot is classified by its own table, so an element with slots for
                // two tables is filed in both lists.
                if (colorPalette.values[y].equals(databaseLabel))
                {
                    DatabaseSource databaseSource = new DatabaseSource(context, colorPalette.labels[y]);

                    if (databaseSource.table.equals(productsTableName))
                    {
                        hasProducts = true;
                        productImages.add(qrEl);
                    } else
                    {
                        if (databaseSource.table.equals(customersTableName))
                        {
                            hasCustomers = true;
                            customerImages.add(qrEl);
                        } else
                        {
                            if (databaseSource.table.equals(providersTableName))
                            {
                                hasProviders = true;
                                providerImages.add(qrEl);
                            } else
                            {
                                otherDbImages.add(qrEl);
                                DatabaseSource otherDs = new DatabaseSource(context, colorPalette.labels[y]);
                                addUniqueName(otherDs.getTable());
                            }
                        }
                    }
                }
            }
        }

        // ITF14 elements follow the Codabar rules and are passed in the Itf14Element slot of the
        // dialog.
        for (int d = 0; d < template.getItf14Count(); d++)
        {
            Itf14Element pdfEl = template.getItf14(d);

            if (pdfEl.variableType.equals(dateTimeLabel) || pdfEl.variableType.equals(dateOffsetLabel) || pdfEl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, pdfEl.variableType, pdfEl.variableSource, pdfEl.fillColor, null, settingsName);
                pdfEl.fillColor = (String) variableResolver.value;
            }

            if (pdfEl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (pdfEl.variableSource.equals(noFieldValue))
                    {
                        pdfEl.fillColor = noFieldText;
                    }
                } else
                {
                    addUniqueKey(pdfEl.variableSource, pdfEl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        showEditDialog(pdfEl.variableSource, null, null, null, null, pdfEl, null, null, null);
                    }
                }
            }

            if (pdfEl.variableType.equals(listLabel))
            {
                listDates.add(pdfEl);
                hasList = true;
                addUniqueValue(pdfEl.variableSource, pdfEl.fillColor);
            }

            if (pdfEl.variableType.equals(readAndPrintLabel))
            {
                inputFormDates.add(pdfEl);
            }

            if (pdfEl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkDates.add(pdfEl);
            }

            if (pdfEl.variableType.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, pdfEl.variableSource);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productDates.add(pdfEl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerDates.add(pdfEl);
                    } else
                    {
                        // The getter and the table field are both used in these checks; each gives
                        // the table parsed from the source.
                        if (databaseSource.getTable().equals(providersTableName))
                        {
                            hasProviders = true;
                            providerDates.add(pdfEl);
                        } else
                        {
                            otherDbDates.add(pdfEl);
                            DatabaseSource otherDs = new DatabaseSource(context, pdfEl.getVariableSource());
                            addUniqueName(otherDs.getTable());
                        }
                    }
                }
            }
        }

        // Shape elements follow the Codabar rules and are passed in the ShapeElement slot of the
        // dialog.
        for (int d = 0; d < template.getShapeCount(); d++)
        {
            ShapeElement dmtEl = template.getShape(d);

            if (dmtEl.variableType.equals(dateTimeLabel) || dmtEl.variableType.equals(dateOffsetLabel) || dmtEl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, dmtEl.variableType, dmtEl.variableSource, dmtEl.fillColor, null, settingsName);
                dmtEl.fillColor = (String) variableResolver.value;
            }

            if (dmtEl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (dmtEl.variableSource.equals(noFieldValue))
                    {
                        dmtEl.fillColor = noFieldText;
                    }
                } else
                {
                    addUniqueKey(dmtEl.variableSource, dmtEl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        showEditDialog(dmtEl.variableSource, null, null, null, null, null, dmtEl, null, null);
                    }
                }
            }


            if (dmtEl.variableType.equals(listLabel))
            {
                listCounters.add(dmtEl);
                hasList = true;
                addUniqueValue(dmtEl.variableSource, dmtEl.fillColor);
            }

            if (dmtEl.variableType.equals(readAndPrintLabel))
            {
                inputFormCounters.add(dmtEl);
            }

            if (dmtEl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkCounters.add(dmtEl);
            }

            if (dmtEl.variableType.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, dmtEl.variableSource);

                if (databaseSource.table.equals(productsTableName))
                {
                    hasProducts = true;
                    productCounters.add(dmtEl);
                } else
                {
                    if (databaseSource.table.equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerCounters.add(dmtEl);
                    } else
                    {
                        if (databaseSource.getTable().equals(providersTableName))
                        {
                            hasProviders = true;
                            providerCounters.add(dmtEl);
                        } else
                        {
                            otherDbCounters.add(dmtEl);
                            DatabaseSource otherDs = new DatabaseSource(context, dmtEl.getVariableSource());
                            addUniqueName(otherDs.getTable());
                        }
                    }
                }
            }
        }

        // Image elements follow the Codabar rules and are passed in the ImageElement slot of the
        // dialog.
        for (int b = 0; b < template.getImageCount(); b++)
        {
            ImageElement zipEl = template.getImage(b);

            if (zipEl.variableType.equals(dateTimeLabel) || zipEl.variableType.equals(dateOffsetLabel) || zipEl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, zipEl.variableType, zipEl.variableSource, zipEl.fillColor, null, settingsName);
                zipEl.fillColor = (String) variableResolver.value;
            }

            if (zipEl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (zipEl.variableSource.equals(noFieldValue))
                    {
                        zipEl.fillColor = noFieldText;
                    }
                } else
                {
                    addUniqueKey(zipEl.variableSource, zipEl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        showEditDialog(zipEl.variableSource, null, null, null, null, null, null, zipEl, null);
                    }
                }
            }

            if (zipEl.variableType.equals(listLabel))
            {
                addUniqueValue(zipEl.variableSource, zipEl.fillColor);
                listSignatures.add(zipEl);
                hasList = true;
            }

            if (zipEl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkSignatures.add(zipEl);
            }

            if (zipEl.variableType.equals(readAndPrintLabel))
            {
                inputFormSignatures.add(zipEl);
            }

            if (zipEl.variableType.equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, zipEl.getVariableSource());

                if (databaseSource.getTable().equals(productsTableName))
                {
                    hasProducts = true;
                    productSignatures.add(zipEl);
                } else
                {
                    if (databaseSource.getTable().equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerSignatures.add(zipEl);
                    } else
                    {
                        if (databaseSource.getTable().equals(providersTableName))
                        {
                            hasProviders = true;
                            providerSignatures.add(zipEl);
                        } else
                        {
                            otherDbSignatures.add(zipEl);
                            DatabaseSource otherDs = new DatabaseSource(context, zipEl.getVariableSource());
                            addUniqueName(otherDs.getTable());
                        }
                    }
                }
            }
        }

        // Base elements follow the Codabar rules and are passed in the last slot of the dialog.
        for (int d = 0; d < template.getBaseElementCount(); d++)
        {
            BaseElement tZipEl = template.getBaseElement(d);

            if (tZipEl.variableType.equals(dateTimeLabel) || tZipEl.variableType.equals(dateOffsetLabel) || tZipEl.variableType.equals(checkDigitLabel))
            {
                // Special field
                VariableResolver variableResolver = new VariableResolver(context, template, tZipEl.variableType, tZipEl.variableSource, tZipEl.fillColor, null, settingsName);
                tZipEl.fillColor = (String) variableResolver.value;
            }

            if (tZipEl.variableType.equals(inputFormLabel))
            {
                if (noFieldValue != null)
                {
                    if (tZipEl.variableSource.equals(noFieldValue))
                    {
                        tZipEl.setFillColor(noFieldText);
                    }
                } else
                {
                    addUniqueKey(tZipEl.variableSource, tZipEl.fillColor);

                    // Ask for the value in a dialog
                    if (showWarnings)
                    {
                        showEditDialog(tZipEl.getVariableSource(), null, null, null, null, null, null, null, tZipEl);
                    }
                }
            }

            if (tZipEl.variableType.equals(listLabel))
            {
                addUniqueValue(tZipEl.variableSource, tZipEl.fillColor);
                listTexts.add(tZipEl);
                hasList = true;
            }

            if (tZipEl.variableType.equals(fieldLinkLabel))
            {
                hasLink = true;
                linkTexts.add(tZipEl);
            }

            if (tZipEl.getVariableType().equals(readAndPrintLabel))
            {
                inputFormTexts.add(tZipEl);
            }

            if (tZipEl.getVariableType().equals(databaseLabel))
            {
                DatabaseSource databaseSource = new DatabaseSource(context, tZipEl.getVariableSource());

                if (databaseSource.getTable().equals(productsTableName))
                {
                    hasProducts = true;
                    productTexts.add(tZipEl);
                } else
                {
                    if (databaseSource.getTable().equals(customersTableName))
                    {
                        hasCustomers = true;
                        customerTexts.add(tZipEl);
                    } else
                    {
                        if (databaseSource.getTable().equals(providersTableName))
                        {
                            hasProviders = true;
                            providerTexts.add(tZipEl);
                        } else
                        {
                            otherDbTexts.add(tZipEl);
                            DatabaseSource otherDs = new DatabaseSource(context, tZipEl.getVariableSource());
                            addUniqueName(otherDs.getTable());
                        }
                    }
                }
            }
        }

        // applyDefaults runs after all values are resolved and dialogs opened, so with its skip
        // flags clear it replaces the contents just computed.
        applyDefaults();
    }

    /**
     * Writes one value into every read-and-print element filed by loadItems: width for labels and
     * paragraphs, fillColor for the rest. The parameter shadows the newValue field, which is left
     * unchanged. GS1-128 elements have no read-and-print list and are not touched.
     */
    public void applyValueToAll(String newValue)
    {
        for (int ip = 0; ip < inputFormFieldItems.size(); ip++)
        {
            inputFormFieldItems.get(ip).fillColor = newValue;
        }
        for (int ia = 0; ia < inputFormVariables.size(); ia++)
        {
            inputFormVariables.get(ia).width = newValue;
        }
        for (int it = 0; it < inputFormTexts.size(); it++)
        {
            inputFormTexts.get(it).fillColor = newValue;
        }
        for (int ib = 0; ib < inputFormBarcodes.size(); ib++)
        {
            inputFormBarcodes.get(ib).fillColor = newValue;
        }
        for (int is = 0; is < inputFormSignatures.size(); is++)
        {
            inputFormSignatures.get(is).fillColor = newValue;
        }
        for (int id = 0; id < inputFormDates.size(); id++)
        {
            inputFormDates.get(id).fillColor = newValue;
        }
        for (int ic = 0; ic < inputFormCounters.size(); ic++)
        {
            inputFormCounters.get(ic).fillColor = newValue;
        }
        // Paragraphs are written last; the order does not matter, since every list gets the same
        // value.
        for (int ii = 0; ii < inputFormVariableItems.size(); ii++)
        {
            inputFormVariableItems.get(ii).width = newValue;
        }
    }

    /**
     * Formats counters again using the given settings name instead of the one passed to the
     * constructor. Elements are changed only when their type is counter. It ends
     * with the placeholder pass, like loadItems.
     */
    public void refreshCounters(String settingsNameToUse)
    {

        if (template == null)
        {
            return;
        }

        // Each counter overwrites its own source with formatCounter's output, so a later call
        // formats the already formatted text, not the template's first source.
        for (int c = 0; c < template.getCodabarCount(); c++)
        {
            TextItem ctEl = template.getCodabar(c);

            if (ctEl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(ctEl.variableSource, null, settingsNameToUse, context);
                ctEl.variableSource = cntSource.formatCounter();
            }
        }
        for (int a = 0; a < template.getLabelCount(); a++)
        {
            LabelElement seLbl = template.getLabel(a);

            // Labels keep their counter source in y, so y is the field rewritten.
            if (seLbl.x.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(seLbl.y, null, settingsNameToUse, context);
                seLbl.y = cntSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getDataMatrixCount(); a++)
        {
            DataMatrixItem seLbl = template.getDataMatrix(a);
            if (seLbl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(seLbl.variableSource, null, settingsNameToUse, context);
                seLbl.variableSource = cntSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getItf14Count(); a++)
        {
            Itf14Element itfEl = template.getItf14(a);
            if (itfEl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(itfEl.variableSource, null, settingsNameToUse, context);
                itfEl.variableSource = cntSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getShapeCount(); a++)
        {
            ShapeElement dmtEl = template.getShape(a);
            if (dmtEl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(dmtEl.variableSource, null, settingsNameToUse, context);
                dmtEl.variableSource = cntSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getImageCount(); a++)
        {
            ImageElement zmtEl = template.getImage(a);
            if (zmtEl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(zmtEl.variableSource, null, settingsNameToUse, context);
                zmtEl.variableSource = cntSource.formatCounter();
            }
        }

        for (int a = 0; a < template.getBaseElementCount(); a++)
        {
            BaseElement tmtEl = template.getBaseElement(a);
            if (tmtEl.variableType.equals(counterLabel))
            {
                CounterSource cntSource = new CounterSource(tmtEl.variableSource, null, settingsNameToUse, context);
                tmtEl.variableSource = cntSource.formatCounter();
            }
        }

        // The placeholder pass runs here too, so the skip flags given to the constructor still
        // apply.
        applyDefaults();
    }

    /**
     * Shows a text prompt titled with the field's source and, on OK, copies the typed text into
     * each non-null element argument; loadItems passes one non-null element per call. Cancel
     * closes the dialog without changes.
     */
    public final void showEditDialog(String title, LabelElement seLbl, TextItem ctEl, DataMatrixItem qrEl, BarcodeGS1128 qrEl2,
                                     Itf14Element pdfEl, ShapeElement dmtEl, ImageElement zipEl, BaseElement tZipEl)
    {
        // The builder and the EditText both use activity, so activity must be non-null when a
        // dialog is needed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        builder.setTitle(title);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(editText);

        // Set up the buttons
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Nothing is written when TextMatchUtil.matches returns true for the text and the
                // empty string; otherwise every non-null target receives the same text.
                if (!TextMatchUtil.matches(editText, ""))
                {
                    if (seLbl != null)
                    {
                        // Labels and paragraphs take the text in width; every other type takes it
                        // in fillColor.
                        seLbl.width = editText.getText().toString();
                    }
                    if (ctEl != null)
                    {
                        ctEl.fillColor = editText.getText().toString();
                    }
                    if (qrEl != null)
                    {
                        qrEl.fillColor = editText.getText().toString();
                    }
                    if (qrEl2 != null)
                    {
                        qrEl2.fillColor = editText.getText().toString();
                    }
                    if (pdfEl != null)
                    {
                        pdfEl.fillColor = editText.getText().toString();
                    }
                    if (dmtEl != null)
                    {
                        dmtEl.fillColor = editText.getText().toString();
                    }
                    if (zipEl != null)
                    {
                        zipEl.fillColor = editText.getText().toString();
                    }
                    if (tZipEl != null)
                    {
                        tZipEl.fillColor = editText.getText().toString();
                    }
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        // show() returns without waiting for a click, so the applyDefaults call below runs first
        // and the typed text is written later, when OK is clicked.
        builder.show();

        applyDefaults();
    }

    /**
     * Adds the name to databaseNames unless an equal entry exists, and returns whether it already
     * existed, so true means nothing was added. The scan goes on after a match with the same
     * result. A null name is added the first time, but any later call then throws, since equals is
     * called on the stored entry.
     */
    public final boolean addUniqueName(String nameToAdd)
    {
        boolean alreadyExists = false;

        // Check if this name is unique
        for (int i = 0; i < databaseNames.size(); i++)
        {
            if (databaseNames.get(i).equals(nameToAdd))
            {
                alreadyExists = true;
            }
        }

        // If unique, add to the list of names
        if (!alreadyExists)
        {
            databaseNames.add(nameToAdd);
        }

        return alreadyExists;
    }

    /**
     * Keeps keyNames and keyValues aligned by adding to both only when key is new; a repeated key
     * leaves the first value in place. Returns true when the key was already present, false when
     * it was added.
     */
    public final boolean addUniqueKey(String key, String value)
    {

        boolean alreadyExists = false;

        // Check if this key is unique
        for (int i = 0; i < keyNames.size(); i++)
        {
            if (keyNames.get(i).equals(key))
            {
                alreadyExists = true;
            }
        }

        // If unique, add key and value
        if (!alreadyExists)
        {
            keyNames.add(key);
            keyValues.add(value);
        }

        return alreadyExists;
    }

    /**
     * Same rule for list names: adding ("Size", "M") and then ("Size", "L") stores Size with value
     * M and returns false, then true, so listValues keeps the first value seen at load time.
     */
    public final boolean addUniqueValue(String key, String value)
    {

        boolean alreadyExists = false;

        // Check if this key is unique
        for (int i = 0; i < listNames.size(); i++)
        {
            if (listNames.get(i).equals(key))
            {
                alreadyExists = true;
            }
        }

        // If unique, add key and value
        if (!alreadyExists)
        {
            listNames.add(key);
            listValues.add(value);
        }

        return alreadyExists;
    }
}

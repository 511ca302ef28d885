/*
 * Works out barcode dimensions for a label element from its text length, its size settings and the
 * printer brand, and leaves them as strings in public fields. The constructor settles the brand
 * and model, first from the given printer record, then from the stored default printer, then from
 * fixed defaults. It then copies the size indexes and family name from the BaseElement, loads the
 * family names from string resources and runs compute once. compute takes the branch for the
 * family: the linear families look a width up in a per-brand table or formula list, while QR,
 * PDF417 and Datamatrix derive a module size from text length and a settings multiplier. It then
 * derives two text sizes from the width and copies every result to the alias fields.
 */
package app.canvas;

import android.content.Context;

import talvorix.posters.R;

import app.database.PrinterDatabase;
import app.listeners.ResourceStringComparator;
import app.logging.ErrorReporter;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.ImageElement;
import app.model.ShapeElement;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterModel;
import app.pelsavo.PrinterSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All inputs and results are public fields. A caller may change the indexes, the family or the
 * settings and call compute again, and compute reads the fields as they stand at that moment
 * rather than as the constructor left them.
 */
public class BarcodeSizeCalculator {
    /**
     * Receives the report when the Code 128 A/B branch catches an exception. It is built from the
     * context in the constructor and is not used anywhere else in this class.
     */
    public ErrorReporter logger;
    /**
     * Main width result as text. Its form depends on the branch that set it: a table entry such as
     * "47", formula text, or a truncated integer. The end of compute rewrites it through
     * Double.toString, so "47" leaves compute as "47.0".
     */
    public String sizeValue;
    /**
     * First text size. For linear families it comes from sizeNumber and ratioBase; for the
     * two-dimensional families it is set to "2". In both cases it is divided by scale at the end
     * of compute.
     */
    public String auxValue;
    /**
     * Height result. For linear families it is the element's line width; for QR, PDF417 and
     * Datamatrix it is the computed module size, which those branches also store in sizeValue.
     */
    public String resultText;
    /**
     * Second text size. It is derived from auxValue near the end of compute and then divided by
     * scale, so it changes whenever auxValue or scale changes.
     */
    public String finalValue;
    /**
     * The same results under the names the printer languages read: barcodeWidth and width are
     * sizeValue, barcodeHeight and height resultText, textWidth auxValue and textHeight finalValue.
     */
    public String barcodeWidth, width, barcodeHeight, height, textWidth, textHeight;
    /**
     * ean13Widths through gs1128Widths each hold 11 widths that the family's branch rebuilds on
     * every compute call and indexes with heightIndex. Only positions 0 to 10 exist, so a
     * heightIndex of "11" or more throws IndexOutOfBoundsException.
     */
    public ArrayList<String> ean13Widths ;
    public ArrayList<String> ean8Widths ;
    public ArrayList<String> code128Widths ;
    public ArrayList<String> code128CWidths ;
    public ArrayList<String> gs1128Widths ;
    /**
     * Source of every resource string this class compares against: the family names and the values
     * for QR error level, PDF417 style and error level, Datamatrix charset and the Code 39 Yes
     * choice.
     */
    public Context context ;
    /**
     * printerBrand selects the table or formula set in each branch, and printerModel is only
     * handed to PrinterConfig at the end of compute. heightIndex is parsed as a 0-based list
     * position. narrowIndex is only compared with equals. wideIndex is compared with equals in
     * pair lookups and, in some brand groups, parsed as a 1-based position.
     */
    public String printerBrand , printerModel , heightIndex , narrowIndex,wideIndex ;
    /**
     * Copied from config.strokeColor and compared with the family names by equals. The ITF-14,
     * Code 39, Codabar, Code 128 and GS1-128 branches replace it with familyEan13 once they
     * finish.
     */
    public String barcodeFamily ;
    /**
     * Element whose fill color length drives textLength, whose line width becomes resultText for
     * linear families and whose check digit field feeds Code 39. compute reads it on its first
     * line, so it must not be null when compute runs.
     */
    public BaseElement config ;
    /**
     * QR inputs. getShadowColor must parse as a number and becomes the multiplier; getBorderColor
     * is compared with the four error level strings.
     */
    public ImageElement qrSettings ;
    /**
     * Datamatrix inputs. getSize must parse as a number and becomes the multiplier; getCharset is
     * compared with one charset string.
     */
    public DataMatrixItem datamatrixSettings ;
    /**
     * PDF417 inputs. getFontName must parse as a number and becomes the multiplier; getShadowColor
     * selects the style and getTextAlign the error level.
     */
    public ShapeElement pdfSettings ;
    /**
     * narrowTable and wideTable together form 22 (narrow, wide) pairs, read position by position
     * in the lookup loops. Each pair occurs once in the tables as built here, so at most one
     * position can match a given narrow and wide index.
     */
    public ArrayList<String> narrowTable;
    /**
     * Several brand groups replace wideTable with the positions 1 to 22. The replacement stays in
     * the field for later lookups on this instance until the Code 39 branch for one brand
     * reinstalls the pairs.
     */
    public ArrayList<String> wideTable;
    /**
     * Printer record that was passed in or loaded as the default. compute reads only its brand and
     * model, and reads the model again for the protocol checks.
     */
    public PrinterSettings printerInfo ;
    /**
     * Family names read from string resources. barcodeFamily is compared with them by equals, so a
     * family only matches if config.strokeColor holds exactly the same text.
     */
    public String familyEan13 , familyEan8 , familyItf14 , familyCodabar , familyCode39 , familyCode39Extended
            , familyCode128A , familyCode128B , familyCode128C , familyGs1128 , familyQr , familyDatamatrix , familyPdf417 ;
    /**
     * Scratch list of 22 candidate widths used by ITF-14, Code 39 and Codabar. Each brand block
     * rebuilds it before reading it, so its contents never carry over from one block to the next.
     */
    public ArrayList<String> sizeList ;
    /**
     * Divisor applied to auxValue and finalValue at the end of compute. The constructor sets it to
     * 1 and only the GS1-128 branch sets it, to 2. Nothing sets it back, so after that branch has
     * run, later calls on this instance also divide by 2.
     */
    public int scale ;
    /**
     * sizeNumber is the parsed width for linear families. ratioBase is the base of the text-size
     * divisor: the text length, or 13 after Code 39, Codabar, Code 128 and GS1-128. Both start at
     * 1 and keep their last values for families that do not assign them.
     */
    public double sizeNumber , ratioBase ;
    /**
     * Character count of config's fill color, reset at the start of compute and then adjusted by
     * some families. Code 39 adds one for the Yes choice, Codabar subtracts two, and one
     * Datamatrix charset subtracts six.
     */
    public int textLength = 1 ;
    /**
     * Collects the inputs, settles brand and model, reads the family names and indexes and ends by
     * calling compute, so a new instance already holds its results. Each of the three settings
     * objects is only read by its own branch, so it may be null while that family is not selected.
     */
    public BarcodeSizeCalculator(BaseElement config, Context context, ImageElement qrSettings, ShapeElement pdf417Settings, DataMatrixItem datamatrixSettings, PrinterSettings printerInfo ) {
        this.scale = 1;
        this.ratioBase = 1;
        this.sizeNumber = 1 ;
        this.config = config;
        this.context = context;
        this.qrSettings = qrSettings ;
        this.pdfSettings = pdf417Settings ;
        this.datamatrixSettings = datamatrixSettings ;
        this.printerInfo = printerInfo ;

        logger = new ErrorReporter(context);
        // A missing printer record falls back to the default stored in PrinterDatabase, and that
        // default may itself be null, which the next test handles.
        if (this.printerInfo == null){
            PrinterDatabase localDatabase = new PrinterDatabase (context) ;
            this.printerInfo = localDatabase.getDefaultPrinter() ;
        }
        if (this.printerInfo != null) {
            // A null brand sets both the brand and the model to the defaults.
            if (this.printerInfo.brand == null) {
                this.printerBrand = "Zebra";
                this.printerModel = "Zebra GK420t";
            } else {
                this.printerBrand = this.printerInfo.brand;
            }

            // This test runs after the brand test. A null model therefore resets the brand to the
            // default even when a brand was stored, while a null brand with a stored model ends
            // with the default brand and the stored model.
            if (this.printerInfo.model == null) {
                this.printerBrand = "Zebra";
                this.printerModel = "Zebra GK420t";
            } else {
                this.printerModel = this.printerInfo.model;
            }

        }
        else {
            this.printerBrand = "Zebra";
            this.printerModel = "Zebra GK420t";
        }
        this.familyEan13 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyEAN13);
        this.familyEan8 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyEAN8);
        this.familyItf14 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyITF14);
        this.familyCodabar = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCodabar);
        this.familyCode39 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode39);
        this.familyCode39Extended = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
        this.familyCode128A = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128A);
        this.familyCode128B = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128B);
        this.familyCode128C = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyCode128C);
        this.familyGs1128 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyGS1128);
        this.familyQr = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyQR);
        this.familyDatamatrix = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyDatamatrix);
        this.familyPdf417 = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyPDF417);
        // With a null config, the indexes and the family stay null, and the compute call below
        // fails on its first line, where it reads config.
        if (config != null) {
            this.heightIndex = config.alignment;
            this.narrowIndex = config.fontSize;
            this.wideIndex = config.fontFamily;
            this.barcodeFamily = config.strokeColor;
        }
        // Position by position these give the pairs; for example, position 4 pairs narrow "2" with
        // wide "6", and position 21 pairs "7" with "21".
        this.narrowTable = new ArrayList<String>(Arrays.asList("1", "1", "2", "2", "2", "3", "3", "3", "3", "4", "4", "4", "4", "4", "5", "5", "5", "5", "5", "5", "6", "7"));
        this.wideTable = new ArrayList<String>(Arrays.asList("2", "3", "4", "5", "6", "6", "7", "8", "9", "8", "9", "10", "11", "12", "10", "11", "12", "13", "14", "15", "18", "21"));
        this.compute();
    }
    public String getResultText() {
        return resultText;
    }

    /**
     * compute reads sizeValue through this getter right after each branch's lookup to parse it
     * into sizeNumber.
     */
    public String getSizeValue() {
        return sizeValue;
    }

    /**
     * Changes the family for the next compute. compute itself calls this to switch to familyEan13
     * after most linear branches, so that value is what a caller finds here afterwards.
     */
    public void setBarcodeFamily(String str){
        this.barcodeFamily=str ;
    }
    /**
     * Rebuilds every result from the current fields. The matching family branch sets sizeValue and
     * resultText, and for linear families sizeNumber. auxValue then follows from sizeNumber and
     * ratioBase unless a two-dimensional branch replaces it, finalValue follows from auxValue,
     * scale and the unit factors are applied, and the aliases are copied. barcodeFamily must equal
     * one of the family names; otherwise sizeValue and resultText stay null on a fresh instance
     * and the final Double.parseDouble calls throw.
     */
    public final void compute(){
        // The chained assignment stores the int length in textLength and widens it into ratioBase,
        // so a 12-character fill text gives 12 and 12.0.
        ratioBase = textLength = config.getFillColor().length();
        if (this.barcodeFamily.equals(this.familyEan13)){
            // Default width, kept only when printerBrand is null, because a non-null brand always
            // reaches the list lookup below.
            this.sizeValue = "32" ;
            if (this.printerBrand != null) {
                // This test is true for every non-null brand, so the default list is installed
                // first and the brand tests below may replace it. The tests run in order and none
                // of them stops the others, so a brand named in two tests ends with the list of
                // the later test.
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "23", "23", "36", "36", "36", "47", "47", "60", "60", "12"));
                }
                if (this.printerBrand.equals("Cab")) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "23", "23", "36", "36", "36", "47", "47", "60", "60", "12"));
                }
                if (this.printerBrand.equals("Tec")) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("37", "37", "48", "48", "60", "60", "72", "72", "85", "99", "24"));
                }
                if (this.printerBrand.equals("Sato")) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "12", "23", "36", "47", "58", "71", "82", "94", "117", "117"));
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Tec")) || (this.printerBrand.equals("Godex")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "12", "23", "36", "47", "58", "71", "82", "94", "117", "117"));
                }
                if (this.printerBrand.equals("Argox")) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "12", "24", "36", "48", "59", "71", "82", "94", "117", "117"));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec")) || (this.printerBrand.equals("Datamax"))) {
                    this.ean13Widths = new ArrayList<String>(Arrays.asList("12", "12", "23", "36", "47", "58", "71", "82", "94", "117", "117"));
                }
                // heightIndex selects one of the 11 entries: "4" gives "36" from the default list
                // or "47" from the large group list. A value outside 0 to 10 throws
                // IndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
                this.sizeValue = this.ean13Widths.get(Integer.parseInt(this.heightIndex));
            }
            // ratioBase stays at the text length here, so for example a width of 47 with 12
            // characters makes the later auxValue 47 / (3 + 12), about 3.13.
            this.sizeNumber = Double.parseDouble(this.sizeValue);
            // Linear families take the height directly from the element's line width string, which
            // must parse as a number at the end of compute.
            this.resultText = config.getLineWidth() ;
        }
        if (this.barcodeFamily.equals(this.familyEan8)){
            // Same scheme as EAN-13 with shorter 11-entry lists; heightIndex "3" gives "25" from
            // the default list and also from the group list.
            this.sizeValue = "32" ;
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin")) || (this.printerBrand.equals("Datamax"))) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("9", "16", "16", "25", "25", "25", "34", "34", "43", "43", "9"));
                }
                if (this.printerBrand.equals("Cab")) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("9", "16", "16", "25", "25", "25", "34", "34", "43", "43", "9"));
                }
                if (this.printerBrand.equals("Tec")) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("25", "25", "36", "36", "46", "46", "54", "54", "58", "70", "18"));
                }
                if (this.printerBrand.equals("Sato")) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("9", "9", "23", "25", "34", "43", "51", "60", "67", "76", "76"));
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Tec")) || (this.printerBrand.equals("Godex")) || (this.printerBrand.equals("Argox")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("9", "9", "23", "25", "34", "43", "51", "60", "67", "76", "76"));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec"))) {
                    this.ean8Widths = new ArrayList<String>(Arrays.asList("9", "9", "23", "25", "34", "43", "51", "60", "67", "76", "76"));
                }
                // Same index rules as EAN-13: positions 0 to 10 only. This branch does not switch
                // the family afterwards, so barcodeFamily keeps its EAN-8 value.
                this.sizeValue = this.ean8Widths.get(Integer.parseInt(this.heightIndex));
            }
            this.sizeNumber = Double.parseDouble(this.sizeValue);
            this.resultText = config.getLineWidth() ;
        }

        if (this.barcodeFamily.equals(this.familyItf14)){
            // Fallback width, kept when the brand is null or when no (narrow, wide) pair matches
            // in the lookup loops.
            this.sizeValue = "41" ;
            if (this.printerBrand != null) {
                // Runs for every non-null brand and looks the width up by pair; the brand groups
                // below then overwrite sizeValue for their own brands.
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("15", "18", "28", "32", "35", "41", "45", "48", "52", "54", "58", "62", "65", "68", "67", "71", "75", "78", "82", "86", "102", "120"));
                    for (int i = 0; i < 22; i++){
                        // Example: narrow "2" with wide "6" matches only position 4 and gives
                        // "35", while narrow "1" with wide "6" matches nothing and leaves "41".
                        if ((this.narrowIndex.equals(this.narrowTable.get(i))) && (this.wideIndex.equals(this.wideTable.get(i)))){
                            this.sizeValue = this.sizeList.get(i);
                        }
                    }
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("17", "34", "51", "68", "85", "102", "119", "136", "153", "170", "187", "204", "221", "238", "255", "272", "299", "316", "333", "350", "367", "384"));
                    // Replacing wideTable with 1 to 22 lasts beyond this call and changes what
                    // later pair lookups on this instance can match.
                    this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                    // These brands index by the wide value alone: wide "1" gives "17" and wide
                    // "22" gives "384". A wide value outside 1 to 22 gives a position outside the
                    // list and throws.
                    this.sizeValue = this.sizeList.get((Integer.parseInt(this.wideIndex) - 1));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec")) || (this.printerBrand.equals("Datamax"))) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("15", "18", "28", "32", "35", "41", "45", "48", "52", "54", "58", "62", "65", "68", "67", "71", "75", "78", "82", "86", "102", "120"));
                    this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                    this.sizeValue = this.sizeList.get((Integer.parseInt(this.wideIndex) - 1));
                    // Only the first brand of this group gets this step. The local printerModel
                    // hides the field of the same name and is built from printerInfo.model with
                    // the argument 2. When its protocol equals the string tested, the width is
                    // passed through ScaledNumbers with the factor 1.1.
                    if (this.printerBrand.equals("Honeywell")) {
                        PrinterModel printerModel = new PrinterModel(printerInfo.model , 2) ;
                        if (printerModel.getProtocol().equals("DTPLPortable")) {
                            this.sizeValue=ScaledNumbers.scaleString(this.sizeValue,1.1) ;

                        }
                    }
                }
                if ((this.printerBrand.equals("Argox"))) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("17", "26", "40", "54", "68", "82", "96", "110", "124", "138", "152", "166", "180", "194", "208", "222", "236", "250", "264", "278", "292", "306"));
                    this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                    this.sizeValue = this.sizeList.get((Integer.parseInt(this.wideIndex) - 1));
                }
                // This brand keeps the pair lookup, but with its own shorter widths; narrow "2"
                // with wide "6" gives "34" here.
                if (this.printerBrand.equals("Tec")) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("13", "17", "27", "30", "34", "40", "44", "47", "51", "54", "57", "60", "63", "66", "69", "72", "75", "78", "81", "84", "87", "90"));
                    for (int i = 0; i < 22; i++){
                        if ((this.narrowIndex.equals(this.narrowTable.get(i))) && (this.wideIndex.equals(this.wideTable.get(i)))){
                            this.sizeValue = this.sizeList.get(i);
                        }
                    }
                }
                // Same pair lookup with another list; position 4 gives "40".
                if (this.printerBrand.equals("Sato")) {
                    this.sizeList = new ArrayList<String>(Arrays.asList("17", "27", "30", "34", "40", "44", "47", "51", "54", "57", "60", "63", "66", "69", "72", "75", "78", "81", "84", "87", "90", "90"));
                    for (int i = 0; i < 22; i++){
                        if ((this.narrowIndex.equals(this.narrowTable.get(i))) && (this.wideIndex.equals(this.wideTable.get(i)))){
                            this.sizeValue = this.sizeList.get(i);
                        }
                    }
                }
            }
            // With the family switched to EAN-13, the later family tests in this call do not
            // match, and a second compute on this instance takes the EAN-13 branch instead of this
            // one.
            this.setBarcodeFamily(this.familyEan13);
            // sizeNumber feeds the later auxValue, and ratioBase is left at the text length for
            // this family.
            this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            this.resultText = config.getLineWidth() ;
        }
        if ((this.barcodeFamily.equals(this.familyCode39)) || (this.barcodeFamily.equals(this.familyCode39Extended))){
            // The check digit choice is compared with the show-text Yes string. When it matches, one
            // more character is counted.
            String textVisibility = config.checkDigit ;
            if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_BarcodeShowTextYes , textVisibility)) {
                    textLength=textLength+1;
            }
            // Fallback width, kept when the brand is null or when the pair lookup finds no match.
            this.sizeValue = "35" ;
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // Each of the 22 widths grows linearly with textLength. Some are written
                    // inline and some go through NumberFormulas.multiplyAdd with a factor and an
                    // offset. The inline ones print as doubles, so with textLength 10 entry b is
                    // "25.0".
                    String a = NumberFormulas.multiplyAdd(textLength, 2.2, 2);
                    String b = Double.toString(textLength*2+5);
                    String c = NumberFormulas.multiplyAdd(textLength, 3.2, 7);
                    String d = NumberFormulas.multiplyAdd(textLength, 3.6, 9);
                    String e = Double.toString(textLength*4+9);
                    String f = Double.toString(textLength*5+10);
                    String g = NumberFormulas.multiplyAdd(textLength, 5.3, 11);
                    String h = NumberFormulas.multiplyAdd(textLength, 5.6, 12);
                    String i = Double.toString(textLength*6+13);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.6, 12);
                    String k = Double.toString(textLength*7+14);
                    String l = NumberFormulas.multiplyAdd(textLength, 7.2, 15);
                    String m = NumberFormulas.multiplyAdd(textLength, 7.5, 17);
                    String n = Double.toString(textLength*8+17);
                    String o = NumberFormulas.multiplyAdd(textLength, 8.2, 16);
                    String p = NumberFormulas.multiplyAdd(textLength, 8.5, 18);
                    String q = NumberFormulas.multiplyAdd(textLength, 8.9, 18);
                    String r = NumberFormulas.multiplyAdd(textLength, 9.3, 18);
                    String s = NumberFormulas.multiplyAdd(textLength, 9.6, 20);
                    String t = Double.toString(textLength*10+20);
                    String u = Double.toString(textLength*12+23);
                    String v = Double.toString(textLength*14+26);
                    // Position w of this list lines up with position w of the two pair tables,
                    // which the loop below relies on.
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    for (int w = 0; w < 22; w++){
                        // Narrow "1" with wide "3" matches position 1, so entry b is used; with
                        // textLength 10 that is "25.0".
                        if ((this.narrowIndex.equals(this.narrowTable.get(w))) && (this.wideIndex.equals(this.wideTable.get(w)))){
                            this.sizeValue = this.sizeList.get(w);
                        }
                    }
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                    // Replaces wideTable before indexing by the wide value alone, and the
                    // replacement stays in the field after this call.
                    this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                    String a = Double.toString(textLength*2+6);
                    String b = Double.toString(textLength*4+11);
                    String c = Double.toString(textLength*6+16);
                    String d = NumberFormulas.multiplyAdd(textLength, 7.6, 25);
                    String e = NumberFormulas.multiplyAdd(textLength, 11.4, 23);
                    String f = NumberFormulas.multiplyAdd(textLength, 11.8, 35);
                    String g = Double.toString(textLength*14+40);
                    String h = NumberFormulas.multiplyAdd(textLength, 15.7, 47);
                    String i = NumberFormulas.multiplyAdd(textLength, 17.7, 53);
                    String j = Double.toString(textLength*20+57);
                    String k = Double.toString(textLength*22+62);
                    String l = Double.toString(textLength*24+67);
                    String m = Double.toString(textLength*26+72);
                    String n = Double.toString(textLength*28+77);
                    String o = Double.toString(textLength*30+82);
                    String p = Double.toString(textLength*32+87);
                    String q = Double.toString(textLength*34+92);
                    String r = Double.toString(textLength*36+97);
                    String s = Double.toString(textLength*38+102);
                    String t = Double.toString(textLength*40+107);
                    String u = Double.toString(textLength*42+112);
                    String v = Double.toString(textLength*44+117);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    // With textLength 10, wide "1" gives entry a = "26.0" and wide "7" gives entry
                    // g = "180.0". A wide value outside 1 to 22 throws.
                    this.sizeValue = this.sizeList.get((Integer.parseInt(this.wideIndex) - 1));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec")) || (this.printerBrand.equals("Datamax"))) {
                    this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                    String a = Double.toString(textLength*2+6);
                    String b = Double.toString(textLength*4+11);
                    String c = Double.toString(textLength*6+16);
                    String d = NumberFormulas.multiplyAdd(textLength, 7.6, 25);
                    String e = NumberFormulas.multiplyAdd(textLength, 11.4, 23);
                    String f = NumberFormulas.multiplyAdd(textLength, 11.8, 35);
                    String g = Double.toString(textLength*14+40);
                    String h = NumberFormulas.multiplyAdd(textLength, 15.7, 47);
                    String i = NumberFormulas.multiplyAdd(textLength, 17.7, 53);
                    String j = Double.toString(textLength*20+57);
                    String k = Double.toString(textLength*22+62);
                    String l = Double.toString(textLength*24+67);
                    String m = Double.toString(textLength*26+72);
                    String n = Double.toString(textLength*28+77);
                    String o = Double.toString(textLength*30+82);
                    String p = Double.toString(textLength*32+87);
                    String q = Double.toString(textLength*34+92);
                    String r = Double.toString(textLength*36+97);
                    String s = Double.toString(textLength*38+102);
                    String t = Double.toString(textLength*40+107);
                    String u = Double.toString(textLength*42+112);
                    String v = Double.toString(textLength*44+117);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    // Builds the same list as the group above, then passes the selected entry
                    // through ScaledNumbers with the factor 2.0.
                    this.sizeValue=ScaledNumbers.scaleString(this.sizeList.get((Integer.parseInt(this.wideIndex) - 1)),2.0) ;

                }
                if (this.printerBrand.equals("Tec")) {
                    // Reinstalls both pair tables, since another branch or an earlier call may
                    // have replaced wideTable with 1 to 22 and the pair lookup would then miss.
                    this.narrowTable = new ArrayList<String>(Arrays.asList("1", "1", "2", "2", "2", "3", "3", "3", "3", "4", "4", "4", "4", "4", "5", "5", "5", "5", "5", "5", "6", "7"));
                    this.wideTable = new ArrayList<String>(Arrays.asList("2", "3", "4", "5", "6", "6", "7", "8", "9", "8", "9", "10", "11", "12", "10", "11", "12", "13", "14", "15", "18", "21"));
                    String a = NumberFormulas.multiplyAdd(textLength, 2.2, 2);
                    String b = Double.toString(textLength*2+5);
                    String c = NumberFormulas.multiplyAdd(textLength, 3.2, 7);
                    String d = NumberFormulas.multiplyAdd(textLength, 3.6, 9);
                    String e = Double.toString(textLength*4+9);
                    String f = Double.toString(textLength*5+10);
                    String g = NumberFormulas.multiplyAdd(textLength, 5.3, 11);
                    String h = NumberFormulas.multiplyAdd(textLength, 5.6, 12);
                    String i = Double.toString(textLength*6+13);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.6, 12);
                    String k = Double.toString(textLength*7+14);
                    String l = NumberFormulas.multiplyAdd(textLength, 7.2, 15);
                    String m = NumberFormulas.multiplyAdd(textLength, 7.5, 17);
                    String n = Double.toString(textLength*8+17);
                    String o = NumberFormulas.multiplyAdd(textLength, 8.2, 16);
                    String p = NumberFormulas.multiplyAdd(textLength, 8.5, 18);
                    String q = NumberFormulas.multiplyAdd(textLength, 8.9, 18);
                    String r = NumberFormulas.multiplyAdd(textLength, 9.3, 18);
                    String s = NumberFormulas.multiplyAdd(textLength, 9.6, 20);
                    String t = Double.toString(textLength*10+20);
                    String u = Double.toString(textLength*12+23);
                    String v = Double.toString(textLength*14+26);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    for (int w = 0; w < 22; w++){
                        if ((this.narrowIndex.equals(this.narrowTable.get(w))) && (this.wideIndex.equals(this.wideTable.get(w)))){
                            this.sizeValue = this.sizeList.get(w);
                        }
                    }
                }
            }
            this.setBarcodeFamily(this.familyEan13);
            this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            // From here ratioBase is 13 whatever the text length, which fixes the divisor used for
            // auxValue.
            this.ratioBase=13 ;
            this.resultText = config.getLineWidth() ;
        }
        if (this.barcodeFamily.equals(this.familyCodabar)) {
            this.sizeValue = "35";
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // Removes two characters from the count before any formula. The reduced value
                    // stays for the brand blocks below in this call, and a one-character text
                    // gives -1.
                    textLength=textLength-2 ;
                    String a = NumberFormulas.multiplyAdd(textLength, 1.25, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.5, 4);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.5, 6);
                    String d = NumberFormulas.multiplyAdd(textLength, 2.7, 8);
                    String e = Double.toString(textLength*3+8);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.8, 8);
                    String g = Double.toString(textLength*4+10);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.2, 12);
                    String i = NumberFormulas.multiplyAdd(textLength, 4.5, 12);
                    String j = Double.toString(textLength*5+12);
                    String k = NumberFormulas.multiplyAdd(textLength, 5.3, 12);
                    String l = NumberFormulas.multiplyAdd(textLength, 5.5, 13);
                    String m = NumberFormulas.multiplyAdd(textLength, 5.8, 13);
                    String n = Double.toString(textLength*6+15);
                    String o = NumberFormulas.multiplyAdd(textLength, 6.3, 13);
                    String p = NumberFormulas.multiplyAdd(textLength, 6.4, 16);
                    String q = NumberFormulas.multiplyAdd(textLength, 6.8, 15);
                    String r = Double.toString(textLength*7+17);
                    String s = NumberFormulas.multiplyAdd(textLength, 7.2, 19);
                    String t = NumberFormulas.multiplyAdd(textLength, 7.6, 17);
                    String u = Double.toString(textLength*9+23);
                    String v = NumberFormulas.multiplyAdd(textLength, 10.5, 25);
                    // The same 22 slots line up with the pair tables; an unmatched pair leaves the
                    // fallback "35".
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    for (int w = 0; w < 22; w++){
                        // Like the ITF-14 and Code 39 loops, this one matches only when both the
                        // narrow and the wide index agree. For narrow "2" and wide "6" only slot 4
                        // matches.
                        if ((this.narrowIndex.equals(this.narrowTable.get(w))) && (this.wideIndex.equals(this.wideTable.get(w)))){
                            this.sizeValue = this.sizeList.get(w);
                        }
                    }
                    // This check sits inside the block that every non-null brand runs. For the
                    // brand it names, with the matched protocol, the pair result is passed through
                    // ScaledNumbers with the factor 1.25.
                    if (this.printerBrand.equals("Honeywell")) {
                        PrinterModel printerModel = new PrinterModel(printerInfo.model , 2) ;
                        if (printerModel.getProtocol().equals("DTPLPortable")) {
                            this.sizeValue = ScaledNumbers.scaleString(this.sizeValue,1.25);
                        }
                    }
                }
                // Uses the same formulas and the same pair lookup as the first block, with the
                // already reduced textLength.
                if (this.printerBrand.equals("Sato")) {
                    String a = NumberFormulas.multiplyAdd(textLength, 1.25, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.5, 4);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.5, 6);
                    String d = NumberFormulas.multiplyAdd(textLength, 2.7, 8);
                    String e = Double.toString(textLength*3+8);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.8, 8);
                    String g = Double.toString(textLength*4+10);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.2, 12);
                    String i = NumberFormulas.multiplyAdd(textLength, 4.5, 12);
                    String j = Double.toString(textLength*5+12);
                    String k = NumberFormulas.multiplyAdd(textLength, 5.3, 12);
                    String l = NumberFormulas.multiplyAdd(textLength, 5.5, 13);
                    String m = NumberFormulas.multiplyAdd(textLength, 5.8, 13);
                    String n = Double.toString(textLength*6+15);
                    String o = NumberFormulas.multiplyAdd(textLength, 6.3, 13);
                    String p = NumberFormulas.multiplyAdd(textLength, 6.4, 16);
                    String q = NumberFormulas.multiplyAdd(textLength, 6.8, 15);
                    String r = Double.toString(textLength*7+17);
                    String s = NumberFormulas.multiplyAdd(textLength, 7.2, 19);
                    String t = NumberFormulas.multiplyAdd(textLength, 7.6, 17);
                    String u = Double.toString(textLength*9+23);
                    String v = NumberFormulas.multiplyAdd(textLength, 10.5, 25);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    for (int w = 0; w < 22; w++){
                        if ((this.narrowIndex.equals(this.narrowTable.get(w))) && (this.wideIndex.equals(this.wideTable.get(w)))){
                            this.sizeValue = this.sizeList.get(w);
                        }
                    }
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("Datamax")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                // Replaces wideTable before indexing by the wide value, and the replacement
                // outlasts this call.
                this.wideTable = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"));
                String a = NumberFormulas.multiplyAdd(textLength, 1.4, 5);
                String b = NumberFormulas.multiplyAdd(textLength, 2.8, 10);
                String c = NumberFormulas.multiplyAdd(textLength, 4.2, 13);
                String d = NumberFormulas.multiplyAdd(textLength, 5.9, 13);
                String e = NumberFormulas.multiplyAdd(textLength, 7.4, 16);
                String f = NumberFormulas.multiplyAdd(textLength, 10.8,10);
                    String g = NumberFormulas.multiplyAdd(textLength, 10.4,23);
                    String h = NumberFormulas.multiplyAdd(textLength, 11.8,26);
                    String i = NumberFormulas.multiplyAdd(textLength, 13.25,29);
                    String j = NumberFormulas.multiplyAdd(textLength, 14.75,32);
                    String k = Double.toString(textLength*16+37);
                    String l = NumberFormulas.multiplyAdd(textLength, 17.7,39);
                    String m = NumberFormulas.multiplyAdd(textLength, 19.5, 42);
                    String n = Double.toString(textLength*20+48);
                    String o = Double.toString(textLength*22+50);
                    String p = Double.toString(textLength*23+54);
                    String q = Double.toString(textLength*25+56);
                    String r = Double.toString(textLength*26+60);
                    String s = Double.toString(textLength*28+62);
                    String t = Double.toString(textLength*30+65);
                    String u = Double.toString(textLength*32+67);
                    String v = Double.toString(textLength*34+68);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    // With eight characters textLength is 6 here, so wide "11" gives entry k = 6 *
                    // 16 + 37 = "133.0". A wide value outside 1 to 22 throws.
                    this.sizeValue = this.sizeList.get((Integer.parseInt(this.wideIndex) - 1));
                }
                // Same formulas and pair lookup as the first block, read with whatever wideTable
                // currently holds.
                if (this.printerBrand.equals("Tec")) {
                    String a = NumberFormulas.multiplyAdd(textLength, 1.25, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.5, 4);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.5, 6);
                    String d = NumberFormulas.multiplyAdd(textLength, 2.7, 8);
                    String e = Double.toString(textLength*3+8);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.8, 8);
                    String g = Double.toString(textLength*4+10);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.2, 12);
                    String i = NumberFormulas.multiplyAdd(textLength, 4.5, 12);
                    String j = Double.toString(textLength*5+12);
                    String k = NumberFormulas.multiplyAdd(textLength, 5.3, 12);
                    String l = NumberFormulas.multiplyAdd(textLength, 5.5, 13);
                    String m = NumberFormulas.multiplyAdd(textLength, 5.8, 13);
                    String n = Double.toString(textLength*6+15);
                    String o = NumberFormulas.multiplyAdd(textLength, 6.3, 13);
                    String p = NumberFormulas.multiplyAdd(textLength, 6.4, 16);
                    String q = NumberFormulas.multiplyAdd(textLength, 6.8, 15);
                    String r = Double.toString(textLength*7+17);
                    String s = NumberFormulas.multiplyAdd(textLength, 7.2, 19);
                    String t = NumberFormulas.multiplyAdd(textLength, 7.6, 17);
                    String u = Double.toString(textLength*9+23);
                    String v = NumberFormulas.multiplyAdd(textLength, 10.5, 25);
                    this.sizeList = new ArrayList<String>(Arrays.asList(a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v));
                    for (int w = 0; w < 22; w++){
                        if ((this.narrowIndex.equals(this.narrowTable.get(w))) && (this.wideIndex.equals(this.wideTable.get(w)))){
                            this.sizeValue = this.sizeList.get(w);
                        }
                    }
                }
            }
            this.setBarcodeFamily(this.familyEan13);
            this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            this.ratioBase=13 ;
            this.resultText = config.getLineWidth() ;
        }


        if ((this.barcodeFamily.equals(this.familyCode128A)) || (this.barcodeFamily.equals(this.familyCode128B))){
            // Fallback width, kept only when printerBrand is null.
            this.sizeValue = "32" ;
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // Eleven widths, linear in textLength and indexed by heightIndex; entries a
                    // and b are equal and so are j and k.
                    String a = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.8, 9);
                    String d = Double.toString(textLength*4+17);
                    String e = NumberFormulas.multiplyAdd(textLength, 5.5, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 6.8, 24);
                    String g = NumberFormulas.multiplyAdd(textLength, 8.1, 30);
                    String h = NumberFormulas.multiplyAdd(textLength, 9.6, 31);
                    String i = Double.toString(textLength*11+35);
                    String j = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    String k = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    this.code128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec")) || (this.printerBrand.equals("Datamax"))) {
                    String a = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.8, 9);
                    String d = Double.toString(textLength*4+17);
                    String e = NumberFormulas.multiplyAdd(textLength, 5.5, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 6.8, 24);
                    String g = NumberFormulas.multiplyAdd(textLength, 8.1, 30);
                    String h = NumberFormulas.multiplyAdd(textLength, 9.6, 31);
                    String i = Double.toString(textLength*11+35);
                    String j = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    String k = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    this.code128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                if (this.printerBrand.equals("Cab")) {
                    String a = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.8, 9);
                    String d = Double.toString(textLength*4+17);
                    String e = NumberFormulas.multiplyAdd(textLength, 5.5, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 6.8, 24);
                    String g = NumberFormulas.multiplyAdd(textLength, 8.1, 30);
                    String h = NumberFormulas.multiplyAdd(textLength, 9.6, 31);
                    String i = Double.toString(textLength*11+35);
                    String j = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    String k = NumberFormulas.multiplyAdd(textLength, 12.3, 42);
                    this.code128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("Godex")) || (this.printerBrand.equals("Bixolon")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("VSC")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode"))) {
                    // A smaller offset set for this group: with 10 characters, entry d is 10 * 4 +
                    // 14 = "54.0".
                    String a = NumberFormulas.multiplyAdd(textLength, 1.4, 4);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.4, 4);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.8, 8);
                    String d = Double.toString(textLength*4+14);
                    String e = NumberFormulas.multiplyAdd(textLength, 5.2, 19);
                    String f = NumberFormulas.multiplyAdd(textLength, 6.8, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 8.2, 25);
                        String h = NumberFormulas.multiplyAdd(textLength, 9.3,31);
                        String i = Double.toString(textLength*11+34);
                        String j = Double.toString(textLength*12+49);
                        String k = Double.toString(textLength*12+49);
                    this.code128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }

                if (this.printerBrand.equals("Tec")) {
                    String a = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String c = NumberFormulas.multiplyAdd(textLength, 1.4, 10);
                    String d = Double.toString(textLength*2+16);
                    String e = NumberFormulas.multiplyAdd(textLength, 2.8, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.5, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 4.1, 28);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.8, 32);
                    String i = NumberFormulas.multiplyAdd(textLength, 5.5, 36);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    String k = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    this.code128CWidths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }

                if (this.printerBrand.equals("Argox")) {
                    String a = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String c = NumberFormulas.multiplyAdd(textLength, 1.4, 10);
                    String d = Double.toString(textLength*2+16);
                    String e = NumberFormulas.multiplyAdd(textLength, 2.8, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.5, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 4.1, 28);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.8, 32);
                    String i = NumberFormulas.multiplyAdd(textLength, 5.5, 36);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    String k = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    this.code128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                // heightIndex "3" with 10 characters gives "57.0" from the first list or "54.0"
                // for the large brand group. A value outside 0 to 10 throws
                // IndexOutOfBoundsException.
                this.sizeValue = this.code128Widths.get(Integer.parseInt(this.heightIndex));
            }
            this.setBarcodeFamily(this.familyEan13);
            // If the catch below runs, sizeNumber keeps its previous value and the failure is
            // logged and printed rather than thrown, so the rest of compute still runs.
            try {
                this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            } catch (ArrayIndexOutOfBoundsException exception){
                // the anonymous class is only used to read the enclosing method's name
                logger.reportError(BarcodeSizeCalculator.class.getSimpleName() , new Object(){}.getClass().getEnclosingMethod().getName() , exception.getMessage()) ;
                // The stack trace goes to standard error after the report, and compute then
                // continues with ratioBase and resultText.
                exception.printStackTrace() ;
            }
            // ratioBase becomes 13 here as for Code 39, so the text-size divisor is 16.25
            // regardless of the text length.
            this.ratioBase=13 ;
            this.resultText = config.getLineWidth() ;
        }

        if (this.barcodeFamily.equals(this.familyCode128C)){
            this.sizeValue = "32" ;
            if (this.printerBrand != null) {
                // Smaller factors than Code 128 A/B: with 10 characters and heightIndex "3", entry
                // d is 10 * 2 + 16 = "36.0".
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    String a = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String c = NumberFormulas.multiplyAdd(textLength, 1.4, 10);
                    String d = Double.toString(textLength*2+16);
                    String e = NumberFormulas.multiplyAdd(textLength, 2.8, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.5, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 4.1, 28);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.8, 32);
                    String i = NumberFormulas.multiplyAdd(textLength, 5.5, 36);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    String k = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    this.code128CWidths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec"))) {
                    String a = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String c = NumberFormulas.multiplyAdd(textLength, 1.4, 10);
                    String d = Double.toString(textLength*2+16);
                    String e = NumberFormulas.multiplyAdd(textLength, 2.8, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.5, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 4.1, 28);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.8, 32);
                    String i = NumberFormulas.multiplyAdd(textLength, 5.5, 36);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    String k = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    this.code128CWidths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                // This brand uses the Code 128 A/B widths instead of the ones above; with 10
                // characters and heightIndex "3" it gives "57.0".
                if (this.printerBrand.equals("Datamax")) {
                    String a = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String b = NumberFormulas.multiplyAdd(textLength, 1.3, 7);
                    String c = NumberFormulas.multiplyAdd(textLength, 2.8, 9);
                    String d = Double.toString(textLength*4+17);
                    String e = NumberFormulas.multiplyAdd(textLength, 5.5, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 6.8, 24);
                    String g = NumberFormulas.multiplyAdd(textLength, 8.1, 30);
                        String h = NumberFormulas.multiplyAdd(textLength, 9.6,31);
                        String i = Double.toString(textLength*11+35);
                        String j = NumberFormulas.multiplyAdd(textLength, 12.3,42);
                        String k = NumberFormulas.multiplyAdd(textLength, 12.3,42);


                    this.code128CWidths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }
                // Same index rules as the other 11-entry lists: positions 0 to 10 only.
                this.sizeValue = this.code128CWidths.get(Integer.parseInt(this.heightIndex));
            }
            this.setBarcodeFamily(this.familyEan13);
            this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            this.ratioBase=13 ;
            this.resultText = config.getLineWidth() ;
        }

        if (this.barcodeFamily.equals(this.familyGs1128)){
            // Sets the end-of-compute divisor to 2 for this family, so an auxValue of 2.0 ends as
            // 1.0.
            this.scale = 2 ;
            this.sizeValue = "32" ;
            if (this.printerBrand != null) {
                // Every non-null brand gets this list, which holds the same formulas as the Code
                // 128 C list.
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    String a = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String b = NumberFormulas.multiplyAdd(textLength, .7, 5);
                    String c = NumberFormulas.multiplyAdd(textLength, 1.4, 10);
                    String d = Double.toString(textLength*2+16);
                    String e = NumberFormulas.multiplyAdd(textLength, 2.8, 18);
                    String f = NumberFormulas.multiplyAdd(textLength, 3.5, 21);
                    String g = NumberFormulas.multiplyAdd(textLength, 4.1, 28);
                    String h = NumberFormulas.multiplyAdd(textLength, 4.8, 32);
                    String i = NumberFormulas.multiplyAdd(textLength, 5.5, 36);
                    String j = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    String k = NumberFormulas.multiplyAdd(textLength, 6.2, 40);
                    this.gs1128Widths = new ArrayList<String>(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k));
                }

                // The entry is chosen before the brand scaling below, so each scaled width is an
                // entry of this list passed through ScaledNumbers with the factor 1.5.
                this.sizeValue = this.gs1128Widths.get(Integer.parseInt(this.heightIndex));
                if ((this.printerBrand.equals("Honeywell")) || (this.printerBrand.equals("Intermec")) || (this.printerBrand.equals("Datamax")) )
                {
                    this.sizeValue = ScaledNumbers.scaleString(this.sizeValue,1.5) ;
                }
                if (    (this.printerBrand.equals("BeePrt")) || (this.printerBrand.equals("TSC")) || (this.printerBrand.equals("XPrinter")) || (this.printerBrand.equals("GPrinter")) || (this.printerBrand.equals("Milestone")) || (this.printerBrand.equals("4Barcode")) )
                {
                    this.sizeValue = ScaledNumbers.scaleString(this.sizeValue,1.5) ;
                }
            }

            this.setBarcodeFamily(this.familyEan13);
            this.sizeNumber = Double.parseDouble(this.getSizeValue()) ;
            this.ratioBase=13 ;
            this.resultText = config.getLineWidth() ;
        }
        // auxValue is sizeNumber divided by one and a quarter times ratioBase. With ratioBase 13
        // the divisor is 13/4 + 13 = 16.25, so a sizeNumber of 27 gives about 1.66. EAN-13, EAN-8
        // and ITF-14 keep ratioBase as the text length, so an empty text divides by zero and
        // yields Infinity rather than throwing. The QR, PDF417 and Datamatrix branches below set
        // their own auxValue of 2 instead.
        this.auxValue = Double.toString (this.sizeNumber/(this.ratioBase/4+this.ratioBase)) ;
        // The two-dimensional branches run after auxValue has been set and replace it with "2", so
        // ratioBase and sizeNumber have no effect on their results.
        if (this.barcodeFamily.equals(this.familyQr)){
            this.sizeValue = "0" ;
            // The shadow color text is the numeric multiplier applied at the end of this branch; a
            // non-numeric value throws NumberFormatException.
            double shadowSize = Double.parseDouble(qrSettings.getShadowColor()) ;
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // Each test below overwrites the previous one and the thresholds fall, so the
                    // last true test wins: 55 characters stop at "38", 5 characters reach "22",
                    // and 9999 or more leave "0".
                    if ((this.qrSettings.getBorderColor().equals(this.context.getString(R.string.LIST_Values_QRErrorQ))) || (this.qrSettings.getBorderColor().equals(this.context.getString(R.string.LIST_Values_QRErrorH)))) {
                        if ((textLength < 9999)) {this.sizeValue = "82";}
                        if (textLength < 310) {this.sizeValue = "78";}
                        if (textLength < 280) {this.sizeValue = "74";}
                        if (textLength < 249) {this.sizeValue = "70";}
                        if (textLength < 217) {this.sizeValue = "66";}
                        if (textLength < 190) {this.sizeValue = "62";}
                        if (textLength < 164) {this.sizeValue = "58";}
                        if (textLength < 133) {this.sizeValue = "54";}
                        if (textLength < 112) {this.sizeValue = "50";}
                        if (textLength < 93) {this.sizeValue = "46";}
                        if (textLength < 84) {this.sizeValue = "42";}
                        if (textLength < 60) {this.sizeValue = "38";}
                        if (textLength < 50) {this.sizeValue = "34";}
                        if (textLength < 35) {this.sizeValue = "30";}
                        if (textLength < 20) {this.sizeValue = "26";}
                        if (textLength < 10) {this.sizeValue = "22";}
                    }
                    // Same ladder for the other two error levels. A level that matches none of the
                    // four strings leaves "0".
                    if ((this.qrSettings.getBorderColor().equals(this.context.getString(R.string.LIST_Values_QRErrorM))) || (this.qrSettings.getBorderColor().equals(this.context.getString(R.string.LIST_Values_QRErrorL)))) {
                        if ((textLength < 9999)) {this.sizeValue = "82";}
                        if (textLength < 310) {this.sizeValue = "78";}
                        if (textLength < 280) {this.sizeValue = "74";}
                        if (textLength < 249) {this.sizeValue = "70";}
                        if (textLength < 217) {this.sizeValue = "66";}
                        if (textLength < 190) {this.sizeValue = "62";}
                        if (textLength < 164) {this.sizeValue = "58";}
                        if (textLength < 133) {this.sizeValue = "54";}
                        if (textLength < 112) {this.sizeValue = "50";}
                        if (textLength < 93) {this.sizeValue = "46";}
                        if (textLength < 84) {this.sizeValue = "42";}
                        if (textLength < 60) {this.sizeValue = "38";}
                        if (textLength < 50) {this.sizeValue = "34";}
                        if (textLength < 35) {this.sizeValue = "30";}
                        if (textLength < 20) {this.sizeValue = "26";}
                        if (textLength < 10) {this.sizeValue = "22";}
                    }
                }
                // Every brand except the one compared here halves the size, so "38" becomes
                // "19.0".
                if ((!this.printerBrand.equals("Carl Valentin"))){
                    this.sizeValue = Double.toString(Double.parseDouble(this.sizeValue)/2) ;
                }
            }
            // Multiplies and truncates: "19.0" with a multiplier of 3 gives "57", stored as both
            // width and height.
            this.resultText = this.sizeValue = Integer.toString((int)(Double.parseDouble(this.sizeValue)*shadowSize)) ;
            // Fixed text size for the two-dimensional families; finalValue is derived from it
            // below.
            this.auxValue = "2" ;
        }
        if (this.barcodeFamily.equals(this.familyPdf417)){
            // Error-level factor; it stays 1 unless one of the level tests matches.
            double covering = 1 ;
            this.sizeValue = "0" ;
            // The font name field is the numeric multiplier for the module size; a non-numeric
            // value throws NumberFormatException.
            double shadowSize = Double.parseDouble(pdfSettings.getFontName()) ;

            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // The style picks the width: each of the three named styles gives 22, 15 or 5,
                    // and anything else gives 10.
                    if      (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleBare , pdfSettings.getShadowColor())){this.sizeValue = "22";}
                    else if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleTruncated , pdfSettings.getShadowColor())){this.sizeValue = "15";}
                    else if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleNaked , pdfSettings.getShadowColor())){this.sizeValue = "5";}
                    else {this.sizeValue = "10";}
                    // The level tests do not stop one another, so the last matching level sets
                    // covering. Level 0 is compared with plain equals, while the others go through
                    // ResourceStringComparator.
                    if (pdfSettings.getTextAlign().equals(this.context.getResources().getString(R.string.LIST_Values_PDF417ErrorLevel0))){covering = 1;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel2 , pdfSettings.getTextAlign())){covering = 1.2;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel6 , pdfSettings.getTextAlign())){covering = 1.8;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel14 , pdfSettings.getTextAlign())){covering = 3;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel30 , pdfSettings.getTextAlign())){covering = 4.5;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel62 , pdfSettings.getTextAlign())){covering = 6;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel126 , pdfSettings.getTextAlign())){covering = 8;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel254 , pdfSettings.getTextAlign())){covering = 30;}
                    double shadowCon ;
                    // Short texts get fixed steps. From 9 characters the value is textLength / 2 +
                    // 5 in integer division, so 21 characters give 10 + 5 = 15.
                    if (this.textLength < 2) { shadowCon = 3; } else {
                        if (this.textLength < 4) { shadowCon = 5; } else {
                            if (this.textLength < 6) { shadowCon = 5; } else {
                                if (this.textLength < 9) { shadowCon = 6; } else {
                                    shadowCon = (double) (textLength / 2 + 5);
                                }
                            }
                        }
                    }
                    // The 1.5 factor stays in shadowSize, so the block for other brands below
                    // starts from the enlarged value.
                    shadowSize = shadowSize * 1.5 ;
                    // Example: a multiplier of 4 becomes 6; with 21 characters and covering 1.2, 6
                    // * 15 * 1.2 / 8 = 13.5, giving "13".
                    resultText = Integer.toString((int)(shadowSize * shadowCon * covering /8));
                    // A product below 1 truncates to "0", or lower for a negative text count, and
                    // is raised to "1".
                    if (Double.parseDouble(resultText) < 1){
                        resultText = "1" ;
                    }
                }
                // Every brand except the one compared here runs this block too, overwriting the
                // style, covering and resultText set above.
                if ((!this.printerBrand.equals("Carl Valentin"))){
                    if      (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleBare , pdfSettings.getShadowColor())){this.sizeValue = "22";}
                    else if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleTruncated , pdfSettings.getShadowColor())){this.sizeValue = "15";}
                    else if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417StyleNaked , pdfSettings.getShadowColor())){this.sizeValue = "5";}
                    else {this.sizeValue = "10";}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel0 , pdfSettings.getTextAlign())){covering = 1;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel2 , pdfSettings.getTextAlign())){covering = 1.2;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel6 , pdfSettings.getTextAlign())){covering = 1.8;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel14 , pdfSettings.getTextAlign())){covering = 3;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel30 , pdfSettings.getTextAlign())){covering = 4.5;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel62 , pdfSettings.getTextAlign())){covering = 6;}
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel126 , pdfSettings.getTextAlign())){covering = 8;}
                    // The highest level gives 10 in this block instead of the 30 above.
                    if (ResourceStringComparator.matches(this.context , R.string.LIST_Values_PDF417ErrorLevel254 , pdfSettings.getTextAlign())){covering = 10;}
                    double shadowCon ;
                    if (this.textLength < 2) { shadowCon = 3; } else {
                        if (this.textLength < 4) { shadowCon = 5; } else {
                            if (this.textLength < 6) { shadowCon = 5; } else {
                                if (this.textLength < 9) { shadowCon = 6; } else {
                                    // Offset 3 instead of 5, so 21 characters give 13.
                                    shadowCon = (double) (textLength / 2 + 3);
                                }
                            }
                        }
                    }
                    // Truncates before dividing by 8 in int arithmetic and has no floor of 1. With
                    // a multiplier of 4 (6 after the 1.5 factor), 13 and covering 1.2, the product
                    // is 93.6, then 93 / 8 = 11.
                    resultText = Integer.toString((int)(shadowSize * shadowCon * covering)/8);
                }
            }
            // Drops any fraction from the text form; the style widths are already whole numbers,
            // so "22" stays "22".
            this.sizeValue = Integer.toString((int)Double.parseDouble(this.sizeValue)) ;
            this.auxValue = "2" ;

        }

        if (this.barcodeFamily.equals(this.familyDatamatrix)){
            this.sizeValue = "0" ;
            // getSize supplies the numeric multiplier; a non-numeric value throws
            // NumberFormatException.
            double shadowSize = Double.parseDouble(datamatrixSettings.getSize()) ;
            // For the charset compared here, six characters are removed from the count before the
            // ladder, so a 10-character text is treated as 4.
            if (ResourceStringComparator.matches(this.context ,R.string.LIST_Values_DatamatrixCharset5 , datamatrixSettings.getCharset())){textLength = textLength-6 ;}
            if (this.printerBrand != null) {
                if ((this.printerBrand.equals("Carl Valentin")) || (!this.printerBrand.equals("Carl Valentin"))) {
                    // As in the QR ladder, the tests overwrite one another in order, but the first
                    // derives the size from the length. 300 characters give 300 / 3 = 100 in int
                    // division, shown as "100.0"; 45 characters end at "24"; 500 or more leave
                    // "0".
                    if (textLength < 500) { this.sizeValue = Double.toString(textLength/3); }
                    if (textLength < 120) { this.sizeValue = "38"; }
                    if (textLength < 110) { this.sizeValue = "36"; }
                    if (textLength < 100) { this.sizeValue = "34"; }
                    if (textLength <  90) { this.sizeValue = "32"; }
                    if (textLength <  80) { this.sizeValue = "30"; }
                    if (textLength <  70) { this.sizeValue = "28"; }
                    if (textLength <  61) { this.sizeValue = "26"; }
                    if (textLength <  50) { this.sizeValue = "24"; }
                    if (textLength <  40) { this.sizeValue = "22"; }
                    if (textLength <  31) { this.sizeValue = "20"; }
                    if (textLength <  23) { this.sizeValue = "18"; }
                    if (textLength <  16) { this.sizeValue = "16"; }
                    if (textLength <  10) { this.sizeValue = "14"; }
                    if (textLength <   6) { this.sizeValue = "12"; }
                }
                // This brand gets about half the sizes, some with a leading zero such as "09",
                // which Double.parseDouble below reads as 9. Above the ladder the length is
                // divided by 6, so 300 characters give "50.0".
                if (this.printerBrand.equals("TSC")) {
                    if (textLength < 500) { this.sizeValue = Double.toString(textLength/6); }
                    if (textLength < 120) { this.sizeValue = "19"; }
                    if (textLength < 110) { this.sizeValue = "18"; }
                    if (textLength < 100) { this.sizeValue = "17"; }
                    if (textLength <  90) { this.sizeValue = "16"; }
                    if (textLength <  80) { this.sizeValue = "15"; }
                    if (textLength <  70) { this.sizeValue = "14"; }
                    if (textLength <  61) { this.sizeValue = "13"; }
                    if (textLength <  50) { this.sizeValue = "12"; }
                    if (textLength <  40) { this.sizeValue = "11"; }
                    if (textLength <  31) { this.sizeValue = "10"; }
                    if (textLength <  23) { this.sizeValue = "09"; }
                    if (textLength <  16) { this.sizeValue = "08"; }
                    if (textLength <  10) { this.sizeValue = "07"; }
                    if (textLength <   6) { this.sizeValue = "06"; }
                }
                if ((this.printerBrand.equals("Zebra")) || (this.printerBrand.equals("Tec")) ){
                    // Adds a fifth and truncates: "24" becomes 24 + 4.8 = 28.8, stored as "28".
                    double zebraExtra = Double.parseDouble(this.sizeValue);
                    zebraExtra = (zebraExtra / 5);
                    this.sizeValue = Integer.toString ((int)(Double.parseDouble(this.sizeValue) + zebraExtra));
                }
            }
            // With a multiplier of 2, "28" gives "56", stored as both width and height.
            this.resultText = this.sizeValue = Integer.toString ((int)(Double.parseDouble(this.sizeValue) * shadowSize)) ;
            this.auxValue = "2" ;
        }
        // finalValue is auxValue passed through ScaledNumbers.scaleString with the factor 1.9, so
        // it depends on the auxValue settled above.
        this.finalValue = ScaledNumbers.scaleString( this.auxValue , 1.9) ;



        new PrinterConfig(this.context , this.printerBrand,this.printerModel) ;
        // All four factors are 1.0, so the multiplications below keep each value and only turn it
        // into Double.toString form, so "57" becomes "57.0".
        Double factorGeneral = 1.0;
        Double factorVertical = 1.0;
        Double factorHorizontal = 1.0;
        Double factorText = 1.0;
        // Only auxValue and finalValue are divided by scale; resultText and sizeValue are not.
        this.auxValue = Double.toString(Double.parseDouble(this.auxValue) / this.scale);
        this.finalValue = Double.toString(Double.parseDouble(this.finalValue) / this.scale);

        this.auxValue = Double.toString(factorHorizontal * (Double.parseDouble(this.auxValue)));
        this.finalValue = Double.toString(factorText * (Double.parseDouble(this.finalValue)));
        // resultText must parse here. For linear families it is the element's line width, so a
        // non-numeric width throws NumberFormatException at this point.
        this.resultText = Double.toString(factorGeneral * (Double.parseDouble(this.resultText)));
        this.sizeValue = Double.toString(factorVertical * (Double.parseDouble(this.sizeValue)));
        // The printer languages read the results by these names.
        this.barcodeWidth = this.width = this.sizeValue;
        // The aliases receive the current string references, so reassigning sizeValue or
        // resultText later does not change them; they reflect the last compute.
        this.barcodeHeight = this.height = this.resultText;
        this.textWidth = this.auxValue;
        // finalValue is copied last, after its division by scale and its factor, so textHeight
        // holds the fully adjusted value.
        this.textHeight = this.finalValue;
    }
}

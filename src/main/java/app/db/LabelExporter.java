/*
 * Turns a label document into tagged plain text, saves it with a thumbnail to get a content URI,
 * and records the label name in a history store, all from the constructor. The constructor first
 * writes a fixed header block from the document's format into output. It then fills one string
 * field per element kind, some inline and the rest through the append methods; each loops over its
 * elements and writes a start marker, one tagged line per property, a stop marker and a blank
 * line. assembleOutput joins the header and those fields into resultText, which prepareLabelUri
 * passes with the thumbnail to the file manager to produce labelUri. Every field is public and
 * mutable, and the append methods add to whatever their field already holds.
 */
package app.db;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.database.LabelHistoryDatabase;
import app.model.Document2;
import app.model.LabelFormat;

import talvorix.posters.R;

/**
 * Extends Activity but does all of its work in a constructor that receives a Context. Resource
 * lookups, the history database and the file provider therefore all go through that passed
 * context.
 */
public class LabelExporter extends Activity {

    /**
     * Its count and getter methods drive every loop below. The code here only reads it and never
     * changes it.
     */
    public Document2 source;
    /**
     * Used for the two resource strings, the history database, the package name and FileProvider.
     * No other context is used.
     */
    public Context context;
    /**
     * Passed to the file manager in prepareLabelUri as the image to save; it is never written into
     * the text.
     */
    public Bitmap thumbnail;
    /**
     * Null until prepareLabelUri runs. It stays null when the file manager reports no image file.
     */
    public  Uri  labelUri;
    /**
     * Sent to the file manager as the label's name and compared with two resource strings before
     * history is written. A null value makes that comparison throw NullPointerException.
     */
    public  String labelName = "";


    /**
     * Appended after every tag line. It is null until the constructor assigns it, so a block built
     * before that assignment would contain the text null in place of each line break.
     */
    public String lineEnd;
    /**
     * Holds only the header block; resultText is this header followed by every element section.
     */
    public String output      =  "";
    /**
     * Each per-kind field below starts as an empty string, so a kind with no elements adds nothing
     * in assembleOutput and concatenation never meets null for it.
     */
    public String barcodes    =  "";
    public String itfBarcodes    =  "";
    public String codabarBarcodes    =  "";
    public String gs1Barcodes    =  "";
    public String textItems       =  "";
    public String lines       =  "";
    public String qrBarcodes    =  "";
    /**
     * Empty until assembleOutput runs. prepareLabelUri reads it, so assembly has to come first.
     */
    public String resultText     = "";
    public String extendedBarcodes = "";
    public String styledBarcodes = "";
    public String   ellipses     = "";
    public String rectangles    = "";
    public String pictures      = "";
    /**
     * Unlike the other per-kind fields, this one starts as null. With no parts it stays null,
     * which assembleOutput maps to an empty string. It is also why the first part block opens with
     * the __TYPE tag rather than _START.
     */
    public String parts;



    /**
     * Runs the whole export while constructing: header, element sections, assembly, saving and
     * history, in that order. Values are joined by string concatenation, so a null property
     * becomes the text null, a boolean becomes true or false, and numbers use their default
     * decimal form.
     */
    public LabelExporter(Document2 source, String labelName, Context context, Bitmap thumbnail) {
        this.source         = source;
        this.labelName      = labelName;
        this.context        = context;
        this.thumbnail      = thumbnail;
        // Must be set before any line is built, because every line, header and element, ends with
        // it.
        lineEnd = "\r\n";

        //##################################################################################
        //##################################################################################
        //El bloque de [[SET-__START]]... se hace solo una vez, antes de que entre al bucle
        //##################################################################################
        //##################################################################################
        output  =  "[[SET-__START]]" + lineEnd;
        // Each header line is a 15-character tag followed directly by its value, with no
        // separator. The block runs from START to STOP, eleven lines in all. If the document's
        // format is null, this line throws NullPointerException before any element text exists.
        output  += "[[SET-___NAME]]" + source.format.name + lineEnd;
        // Width and height come from LabelFormat, not from source.format like the rest of
        // this block.
        output  += "[[SET-__WIDTH]]" + LabelFormat.labelWidth + lineEnd;
        output  += "[[SET-_HEIGHT]]" + LabelFormat.labelHeight + lineEnd;
        output  += "[[SET-___COLS]]" + source.format.columns + lineEnd;
        output  += "[[SET-__MEDIA]]" + source.format.labelType + lineEnd;
        output  += "[[SET-ROTATIO]]" + source.format.rotation + lineEnd;
        output  += "[[SET-__FILES]]" + source.format.files + lineEnd;
        output  += "[[SET-__UPDAT]]" + source.format.update + lineEnd;
        output  += "[[SET-__COLOR]]" + source.format.color + lineEnd;
        // STOP closes the header. In resultText the first element section follows straight after
        // this line.
        output  += "[[SET-___STOP]]" + lineEnd;
  //##################################################################################
//si el doc tiene barcodes... hago un bloque por cada bar
        if(source.getBarcodeCount() != 0) {
            //////////////////////////////////////////
            //HACER ESTO PARA CADA BARCODE DEL DOCUMENTO
            //cojo todos los campos del bar y los grabo igual que con la etiqueta
            for (int x = 0 ; x < source.getBarcodeCount() ; x++) {

                // barcodes starts as an empty string, not null, so during construction this test
                // is false. Every block, the first included, therefore opens with the _START tag;
                // the __TYPE opening applies only if the field had been set to null beforehand.
                if (barcodes == null) {
                    barcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
                } else {
                    barcodes = barcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
                }

                // Each line calls getBarcode(x) again instead of keeping the element in a local.
                // The same index is therefore looked up once per property line.
                barcodes = barcodes + "[[BAR-___IID]]" + source.getBarcode(x).text + lineEnd;
                barcodes = barcodes + "[[BAR-___PID]]" + source.getBarcode(x).key + lineEnd;
                barcodes = barcodes + "[[BAR-__NAME]]" + source.getBarcode(x).name + lineEnd;
                barcodes = barcodes + "[[BAR-_VTYPE]]" + source.getBarcode(x).variableType + lineEnd;
                barcodes = barcodes + "[[BAR-__VKEY]]" + source.getBarcode(x).variableSource + lineEnd;
                barcodes = barcodes + "[[BAR-_BDATA]]" + source.getBarcode(x).fillColor + lineEnd;
                barcodes = barcodes + "[[BAR-_BTYPE]]" + source.getBarcode(x).strokeColor + lineEnd;
                barcodes = barcodes + "[[BAR-ROTATE]]" + source.getBarcode(x).rotation + lineEnd;
                barcodes = barcodes + "[[BAR-__POSX]]" + source.getBarcode(x).height + lineEnd;
                barcodes = barcodes + "[[BAR-__POSY]]" + source.getBarcode(x).posY + lineEnd;
                barcodes = barcodes + "[[BAR-BSIZE1]]" + source.getBarcode(x).fontSize + lineEnd;
                barcodes = barcodes + "[[BAR-BSIZE2]]" + source.getBarcode(x).fontFamily + lineEnd;
                barcodes = barcodes + "[[BAR-HEIGHT]]" + source.getBarcode(x).lineWidth + lineEnd;
                barcodes = barcodes + "[[BAR-MULTIP]]" + source.getBarcode(x).alignment + lineEnd;
                barcodes = barcodes + "[[BAR-SBTEXT]]" + source.getBarcode(x).showText + lineEnd;
                barcodes = barcodes + "[[BAR-SCDIGT]]" + source.getBarcode(x).checkDigit + lineEnd;
                barcodes = barcodes + "[[BAR-VISIBL]]" + source.getBarcode(x).visible + lineEnd;
                barcodes = barcodes + "[[BAR-STATUS]]" + source.getBarcode(x).zIndex + lineEnd;
                // A block is its start line, eighteen property lines, this stop line and a blank
                // line: 21 lines per barcode. Two barcodes give 42 lines.
                barcodes = barcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
                // The blank line separates consecutive blocks, so every block ends with two line
                // breaks in a row.
                barcodes = barcodes + lineEnd;
            }
        }

        // ITF blocks use the same tags as plain barcodes and add three ITF14 lines before SBTEXT,
        // for 21 property lines per element.
        if(source.getItfBarcodeCount() != 0) {
            for (int x = 0 ; x < source.getItfBarcodeCount() ; x++) {

                if (itfBarcodes == null) {
                    itfBarcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
                } else {
                    itfBarcodes = itfBarcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
                }

                itfBarcodes = itfBarcodes + "[[BAR-___IID]]" + source.getItfBarcode(x).text + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-___PID]]" + source.getItfBarcode(x).key + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-__NAME]]" + source.getItfBarcode(x).name + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-_VTYPE]]" + source.getItfBarcode(x).variableType + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-__VKEY]]" + source.getItfBarcode(x).variableSource + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-_BDATA]]" + source.getItfBarcode(x).fillColor + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-_BTYPE]]" + source.getItfBarcode(x).strokeColor + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-ROTATE]]" + source.getItfBarcode(x).rotation + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-__POSX]]" + source.getItfBarcode(x).height + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-__POSY]]" + source.getItfBarcode(x).posY + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-BSIZE1]]" + source.getItfBarcode(x).fontSize + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-BSIZE2]]" + source.getItfBarcode(x).fontFamily + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-HEIGHT]]" + source.getItfBarcode(x).lineWidth + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-MULTIP]]" + source.getItfBarcode(x).alignment + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-ITF14T]]" + source.getItfBarcode(x).barType + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-ITF14W]]" + source.getItfBarcode(x).bearerThickness + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-ITF14S]]" + source.getItfBarcode(x).barWidth + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-SBTEXT]]" + source.getItfBarcode(x).showText + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-SCDIGT]]" + source.getItfBarcode(x).checkDigit + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-VISIBL]]" + source.getItfBarcode(x).visible + lineEnd;
                itfBarcodes = itfBarcodes + "[[BAR-STATUS]]" + source.getItfBarcode(x).zIndex + lineEnd;

                // The stop marker and blank line match the plain barcode blocks, so every barcode
                // kind is delimited by the same BARCODE-START and BARCODE-STOP markers.
                itfBarcodes = itfBarcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
                itfBarcodes = itfBarcodes + lineEnd;
            }
        }

        // Codabar blocks add CODABP and CODABS for prefix and suffix just before STATUS, for 20
        // property lines per element.
        if(source.getCodabarBarcodeCount() != 0) {
            for (int x = 0 ; x < source.getCodabarBarcodeCount() ; x++) {

                if (codabarBarcodes == null) {
                    codabarBarcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
                } else {
                    codabarBarcodes = codabarBarcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
                }

                codabarBarcodes = codabarBarcodes + "[[BAR-___IID]]" + source.getCodabarBarcode(x).text + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-___PID]]" + source.getCodabarBarcode(x).key + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-__NAME]]" + source.getCodabarBarcode(x).name + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-_VTYPE]]" + source.getCodabarBarcode(x).variableType + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-__VKEY]]" + source.getCodabarBarcode(x).variableSource + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-_BDATA]]" + source.getCodabarBarcode(x).fillColor + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-_BTYPE]]" + source.getCodabarBarcode(x).strokeColor + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-ROTATE]]" + source.getCodabarBarcode(x).rotation + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-__POSX]]" + source.getCodabarBarcode(x).height + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-__POSY]]" + source.getCodabarBarcode(x).posY + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-BSIZE1]]" + source.getCodabarBarcode(x).fontSize + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-BSIZE2]]" + source.getCodabarBarcode(x).fontFamily + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-HEIGHT]]" + source.getCodabarBarcode(x).lineWidth + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-MULTIP]]" + source.getCodabarBarcode(x).alignment + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-SBTEXT]]" + source.getCodabarBarcode(x).showText + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-SCDIGT]]" + source.getCodabarBarcode(x).checkDigit + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-VISIBL]]" + source.getCodabarBarcode(x).visible + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-CODABP]]" + source.getCodabarBarcode(x).prefix + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-CODABS]]" + source.getCodabarBarcode(x).suffix + lineEnd;
                codabarBarcodes = codabarBarcodes + "[[BAR-STATUS]]" + source.getCodabarBarcode(x).zIndex + lineEnd;

                codabarBarcodes = codabarBarcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
                codabarBarcodes = codabarBarcodes + lineEnd;
            }
        }
  //##################################################################################
        appendGs1Barcodes();

        // Like the GS1 call above, these calls only fill their own fields. Their order here does
        // not change where the sections appear; assembleOutput fixes that order.
        appendQrBarcodes();

        appendExtendedBarcodes();

        appendStyledBarcodes();

        //##################################################################################
        //##################################################################################


        if(source.getTextCount() != 0) {
            // Text blocks use TEX tags and 17 property lines each. The count is read again on
            // every pass of the loop.
            for (int x = 0 ; x < source.getTextCount() ; x++) {

                // textItems also starts empty, so the _START branch runs for every text element,
                // the first one included.
                if (textItems == null) {
                    textItems = "[[TEX-__TYPE]]=[[TEXT-START]]" + lineEnd;
                } else {
                    textItems = textItems + "[[TEX-_START]]=[[TEXT-START]]" + lineEnd;
                }

                textItems = textItems + "[[TEX-___IID]]" + source.getText(x).name + lineEnd;
                textItems = textItems + "[[TEX-___PID]]" + source.getText(x).key + lineEnd;
                textItems = textItems + "[[TEX-__NAME]]" + source.getText(x).color + lineEnd;
                textItems = textItems + "[[TEX-_VTYPE]]" + source.getText(x).x + lineEnd;
                textItems = textItems + "[[TEX-_KTYPE]]" + source.getText(x).y + lineEnd;
                textItems = textItems + "[[TEX-_TDATA]]" + source.getText(x).width + lineEnd;
                textItems = textItems + "[[TEX-ROTATE]]" + source.getText(x).height + lineEnd;
                textItems = textItems + "[[TEX-__POSX]]" + source.getText(x).rotation + lineEnd;
                textItems = textItems + "[[TEX-__POSY]]" + source.getText(x).opacity + lineEnd;
                textItems = textItems + "[[TEX-FFAMIL]]" + source.getText(x).zIndex + lineEnd;
                textItems = textItems + "[[TEX-_FTYPE]]" + source.getText(x).fillColor + lineEnd;
                textItems = textItems + "[[TEX-HEIGHT]]" + source.getText(x).strokeColor + lineEnd;
                textItems = textItems + "[[TEX-FWIDTH]]" + source.getText(x).fontSize + lineEnd;
                textItems = textItems + "[[TEX-VISIBL]]" + source.getText(x).fontFamily + lineEnd;
                textItems = textItems + "[[TEX-ASCALE]]" + source.getText(x).alignment + lineEnd;
                textItems = textItems + "[[TEX-STATUS]]" + source.getText(x).lineStyle + lineEnd;
                textItems = textItems + "[[TEX-_COLOR]]" + source.getText(x).locked + lineEnd;
                // Text blocks close with TEXT-STOP, which pairs with the TEXT-START used on the
                // opening line.
                textItems = textItems + "[[TEX-__STOP]]=[[TEXT-STOP]]" + lineEnd;
                textItems = textItems + lineEnd;
            }
        }
          //##################################################################################
        appendParts();
        // Parts, lines, ellipses, pictures and rectangles are each built into their own field. The
        // calls here run in a different order from the sections in the assembled text, and that
        // makes no difference to the result.
        appendLines();
        appendEllipses();
        appendPictures();
        appendRectangles();

        // Must run before prepareLabelUri, which sends resultText to the file manager. If it ran
        // after that call, the saved label content would be an empty string.
        assembleOutput();

        //  save the label and build its content URI
        prepareLabelUri();


        //  store the label name in the history unless it is
        //  the default label or the "no label created" one
        boolean isOk = false;

        // isOk becomes true only when labelName equals neither resource string exactly. The
        // comparison is case-sensitive, so a name differing from a resource string only in case is
        // still recorded.
        if(!labelName.equals(context.getString(R.string.GeneralDefault)) && !labelName.equals(context.getString(R.string.APLNoLabelCreated))) isOk = true;
        // The database helper is created whatever isOk is; addLabel and close are called only when
        // isOk is true.
        LabelHistoryDatabase labelHistoryDatabase = new LabelHistoryDatabase(context);

        if(isOk){
            labelHistoryDatabase.addLabel(labelName);
            labelHistoryDatabase.close();
        }


    }




    /**
     * Builds extendedBarcodes from the document's extended barcodes and returns at once when there
     * are none, leaving the field unchanged. Each element gets 23 property lines, with SYSIZE,
     * WIPROP, HEPROP, BCHARS and ERCORR placed before STATUS.
     */
    public final void appendExtendedBarcodes(){
        if(source.getExtendedBarcodeCount() == 0)
            return;

        // Assumes getExtendedBarcode accepts every index from zero to the count minus one.
        for (int x = 0 ; x < source.getExtendedBarcodeCount() ; x++) {

            // The field is added to, never reset. Calling this method again after the constructor
            // would append a second copy of every block.
            if (extendedBarcodes == null) {
                extendedBarcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
            } else {
                extendedBarcodes = extendedBarcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
            }

            extendedBarcodes = extendedBarcodes + "[[BAR-___IID]]" + source.getExtendedBarcode(x).text + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-___PID]]" + source.getExtendedBarcode(x).key + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-__NAME]]" + source.getExtendedBarcode(x).name + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-_VTYPE]]" + source.getExtendedBarcode(x).variableType + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-__VKEY]]" + source.getExtendedBarcode(x).variableSource + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-_BDATA]]" + source.getExtendedBarcode(x).fillColor + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-_BTYPE]]" + source.getExtendedBarcode(x).strokeColor + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-ROTATE]]" + source.getExtendedBarcode(x).rotation + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-__POSX]]" + source.getExtendedBarcode(x).height + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-__POSY]]" + source.getExtendedBarcode(x).posY + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-BSIZE1]]" + source.getExtendedBarcode(x).fontSize + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-BSIZE2]]" + source.getExtendedBarcode(x).fontFamily + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-HEIGHT]]" + source.getExtendedBarcode(x).lineWidth + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-MULTIP]]" + source.getExtendedBarcode(x).alignment + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-SBTEXT]]" + source.getExtendedBarcode(x).showText + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-SCDIGT]]" + source.getExtendedBarcode(x).checkDigit + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-VISIBL]]" + source.getExtendedBarcode(x).visible + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-SYSIZE]]" + source.getExtendedBarcode(x).moduleSize + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-WIPROP]]" + source.getExtendedBarcode(x).widthProportion + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-HEPROP]]" + source.getExtendedBarcode(x).heightProportion + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-BCHARS]]" + source.getExtendedBarcode(x).charset + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-ERCORR]]" + source.getExtendedBarcode(x).errorCorrection + lineEnd;
            extendedBarcodes = extendedBarcodes + "[[BAR-STATUS]]" + source.getExtendedBarcode(x).zIndex + lineEnd;

            extendedBarcodes = extendedBarcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
            extendedBarcodes = extendedBarcodes + lineEnd;
        }
    }


    /**
     * Builds gs1Barcodes. Each block has the 18 shared barcode lines, then four lines for each of
     * six slots (24 in all), then the stop marker. Counting start, stop and blank, that is 45
     * lines per element.
     */
    public final void appendGs1Barcodes() {

        if(source.getGs1BarcodeCount() == 0)
            return;

        for (int x = 0 ; x < source.getGs1BarcodeCount() ; x++) {

            if (gs1Barcodes == null) {
                gs1Barcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
            } else {
                gs1Barcodes = gs1Barcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
            }

            gs1Barcodes = gs1Barcodes + "[[BAR-___IID]]" + source.getGs1Barcode(x).text + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-___PID]]" + source.getGs1Barcode(x).key + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-__NAME]]" + source.getGs1Barcode(x).name + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-_VTYPE]]" + source.getGs1Barcode(x).variableType + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-__VKEY]]" + source.getGs1Barcode(x).variableSource + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-_BDATA]]" + source.getGs1Barcode(x).fillColor + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-_BTYPE]]" + source.getGs1Barcode(x).strokeColor + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-ROTATE]]" + source.getGs1Barcode(x).rotation + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-__POSX]]" + source.getGs1Barcode(x).height + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-__POSY]]" + source.getGs1Barcode(x).posY + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-BSIZE1]]" + source.getGs1Barcode(x).fontSize + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-BSIZE2]]" + source.getGs1Barcode(x).fontFamily + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-HEIGHT]]" + source.getGs1Barcode(x).lineWidth + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-MULTIP]]" + source.getGs1Barcode(x).alignment + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-SBTEXT]]" + source.getGs1Barcode(x).showText + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-SCDIGT]]" + source.getGs1Barcode(x).checkDigit + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-VISIBL]]" + source.getGs1Barcode(x).visible + lineEnd;
            gs1Barcodes = gs1Barcodes + "[[BAR-STATUS]]" + source.getGs1Barcode(x).zIndex + lineEnd;

            // six GS1 application identifier slots, numbered 1..6 in the tags
            for(int i = 0 ; i < 6 ; i++) {
                // The same index reads all four palette arrays, so each must hold at least six
                // entries or this throws ArrayIndexOutOfBoundsException. The one-digit suffix
                // keeps these tags 14 characters wide; i = 0 gives "[[BAR-GS1IA1]]". That width
                // holds for up to nine slots.
                gs1Barcodes = gs1Barcodes + "[[BAR-GS1IA" + Integer.toString(i + 1) + "]]" + source.getGs1Barcode(x).palette.names[i] + lineEnd;
                // Each slot writes IA, VT, VK and DT in that order before the next slot starts, so
                // all four of slot 1's lines come before any of slot 2's.
                gs1Barcodes = gs1Barcodes + "[[BAR-GS1VT" + Integer.toString(i + 1) + "]]" + source.getGs1Barcode(x).palette.values[i] + lineEnd;
                gs1Barcodes = gs1Barcodes + "[[BAR-GS1VK" + Integer.toString(i + 1) + "]]" + source.getGs1Barcode(x).palette.labels[i] + lineEnd;
                gs1Barcodes = gs1Barcodes + "[[BAR-GS1DT" + Integer.toString(i + 1) + "]]" + source.getGs1Barcode(x).palette.hashes[i] + lineEnd;
            }
            gs1Barcodes = gs1Barcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
            gs1Barcodes = gs1Barcodes + lineEnd;
        }
    }


    /**
     * Builds qrBarcodes. After the 17 shared lines through VISIBL, it writes six QR-specific lines
     * and then STATUS, for 24 property lines per element.
     */
    public final void appendQrBarcodes() {

        if(source.getQrBarcodeCount() == 0)
            return;

        for (int x = 0 ; x < source.getQrBarcodeCount() ; x++) {

            // Like the other barcode kinds, this field starts empty, so each QR block opens with
            // the _START tag.
            if (qrBarcodes == null) {
                qrBarcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
            } else {
                qrBarcodes = qrBarcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
            }

            qrBarcodes = qrBarcodes + "[[BAR-___IID]]" + source.getQrBarcode(x).text + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-___PID]]" + source.getQrBarcode(x).key + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-__NAME]]" + source.getQrBarcode(x).name + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-_VTYPE]]" + source.getQrBarcode(x).variableType + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-__VKEY]]" + source.getQrBarcode(x).variableSource + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-_BDATA]]" + source.getQrBarcode(x).fillColor + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-_BTYPE]]" + source.getQrBarcode(x).strokeColor + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-ROTATE]]" + source.getQrBarcode(x).rotation + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-__POSX]]" + source.getQrBarcode(x).height + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-__POSY]]" + source.getQrBarcode(x).posY + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-BSIZE1]]" + source.getQrBarcode(x).fontSize + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-BSIZE2]]" + source.getQrBarcode(x).fontFamily + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-HEIGHT]]" + source.getQrBarcode(x).lineWidth + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-MULTIP]]" + source.getQrBarcode(x).alignment + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-SBTEXT]]" + source.getQrBarcode(x).showText + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-SCDIGT]]" + source.getQrBarcode(x).checkDigit + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-VISIBL]]" + source.getQrBarcode(x).visible + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-QRMODE]]" + source.getQrBarcode(x).fontName + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-QRMASK]]" + source.getQrBarcode(x).mask + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-QRLINW]]" + source.getQrBarcode(x).shadowColor + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-BCHARS]]" + source.getQrBarcode(x).textAlign + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-QRMODE]]" + source.getQrBarcode(x).fontName + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-ERCORR]]" + source.getQrBarcode(x).borderColor + lineEnd;
            qrBarcodes = qrBarcodes + "[[BAR-STATUS]]" + source.getQrBarcode(x).zIndex + lineEnd;

            qrBarcodes = qrBarcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
            qrBarcodes = qrBarcodes + lineEnd;
        }
    }


    /**
     * Builds styledBarcodes with 26 property lines per element: the 17 shared lines through
     * VISIBL, eight styling lines, then STATUS.
     */
    public final void appendStyledBarcodes() {

        if(source.getStyledBarcodeCount() == 0)
            return;

        for (int x = 0 ; x < source.getStyledBarcodeCount() ; x++) {


            if (styledBarcodes == null) {
                styledBarcodes = "[[BAR-__TYPE]]=[[BARCODE-START]]" + lineEnd;
            } else {
                styledBarcodes = styledBarcodes + "[[BAR-_START]]=[[BARCODE-START]]" + lineEnd;
            }

            styledBarcodes = styledBarcodes + "[[BAR-___IID]]" + source.getStyledBarcode(x).text + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-___PID]]" + source.getStyledBarcode(x).key + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-__NAME]]" + source.getStyledBarcode(x).name + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-_VTYPE]]" + source.getStyledBarcode(x).variableType + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-__VKEY]]" + source.getStyledBarcode(x).variableSource + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-_BDATA]]" + source.getStyledBarcode(x).fillColor + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-_BTYPE]]" + source.getStyledBarcode(x).strokeColor + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-ROTATE]]" + source.getStyledBarcode(x).rotation + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-__POSX]]" + source.getStyledBarcode(x).height + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-__POSY]]" + source.getStyledBarcode(x).posY + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-BSIZE1]]" + source.getStyledBarcode(x).fontSize + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-BSIZE2]]" + source.getStyledBarcode(x).fontFamily + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-HEIGHT]]" + source.getStyledBarcode(x).lineWidth + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-MULTIP]]" + source.getStyledBarcode(x).alignment + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-SBTEXT]]" + source.getStyledBarcode(x).showText + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-SCDIGT]]" + source.getStyledBarcode(x).checkDigit + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-VISIBL]]" + source.getStyledBarcode(x).visible + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-SYSIZE]]" + source.getStyledBarcode(x).fontName + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-WIPROP]]" + source.getStyledBarcode(x).fontStyle + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-HEPROP]]" + source.getStyledBarcode(x).colorValue + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-BSTYLE]]" + source.getStyledBarcode(x).shadowColor + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-ERCORR]]" + source.getStyledBarcode(x).textAlign + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-ERCORR]]" + source.getStyledBarcode(x).textAlign + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-BCOLNU]]" + source.getStyledBarcode(x).backgroundColor + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-BLINNU]]" + source.getStyledBarcode(x).borderColor + lineEnd;
            styledBarcodes = styledBarcodes + "[[BAR-STATUS]]" + source.getStyledBarcode(x).zIndex + lineEnd;

            styledBarcodes = styledBarcodes + "[[BAR-__STOP]]=[[BARCODE-STOP]]" + lineEnd;
            styledBarcodes = styledBarcodes + lineEnd;
        }
    }


    /**
     * Builds ellipses with ELL tags and 13 property lines per element. Unlike the barcode and text
     * blocks, the start and stop markers repeat the same tag on both sides of the equals sign.
     */
    public final void appendEllipses() {

        if(source.getEllipseCount() == 0)
            return;

        for ( int x = 0 ; x < source.getEllipseCount() ; x++ ) {

            // ellipses starts empty, so every block, the first one included, goes through the else
            // branch.
            if(ellipses == null) {
                ellipses    =  "[[ELL-_START]]=[[ELL-_START]]" + lineEnd;
            }
            else{
                ellipses    =  ellipses + "[[ELL-_START]]=[[ELL-_START]]" + lineEnd;
            }

            ellipses    =  ellipses + "[[ELL-___IID]]" + source.getEllipse(x).name + lineEnd;
            ellipses    =  ellipses + "[[ELL-___PID]]" + source.getEllipse(x).key + lineEnd;
            ellipses    =  ellipses + "[[ELL-_FNAME]]" + source.getEllipse(x).color + lineEnd;
            ellipses    =  ellipses + "[[ELL-__POSX]]" + source.getEllipse(x).left + lineEnd;
            ellipses    =  ellipses + "[[ELL-__POSY]]" + source.getEllipse(x).top + lineEnd;
            ellipses    =  ellipses + "[[ELL-ROTATI]]" + source.getEllipse(x).rotation + lineEnd;
            ellipses    =  ellipses + "[[ELL-HEIGHT]]" + source.getEllipse(x).height + lineEnd;
            ellipses    =  ellipses + "[[ELL-_WIDTH]]" + source.getEllipse(x).width + lineEnd;
            ellipses    =  ellipses + "[[ELL-LWIDTH]]" + source.getEllipse(x).zIndex + lineEnd;
            ellipses    =  ellipses + "[[ELL-RATIUS]]" + source.getEllipse(x).opacity + lineEnd;
            ellipses    =  ellipses + "[[ELL-STATUS]]" + source.getEllipse(x).lockState + lineEnd;
            ellipses    =  ellipses + "[[ELL-VISIBL]]" + source.getEllipse(x).fontName + lineEnd;
            ellipses    =  ellipses + "[[ELL-_COLOR]]" + source.getEllipse(x).fontSize + lineEnd;

            ellipses    =  ellipses + "[[ELL-__STOP]]=[[ELL-__STOP]]" + lineEnd;
            ellipses    =  ellipses + lineEnd;
        }
    }


    /**
     * Builds lines with LIN tags and 11 property lines per element, returning early, with the
     * field untouched, when the document has none.
     */
    public final void appendLines() {

        if(source.getLineCount() == 0)
            return;

        for ( int x = 0 ; x < source.getLineCount() ; x++ ) {

            if(lines == null) {
                lines    =  "[[LIN-_START]]=[[LIN-_START]]" + lineEnd;
            }
            else{
                lines    =  lines + "[[LIN-_START]]=[[LIN-_START]]" + lineEnd;
            }
            lines    =  lines + "[[LIN-___IID]]" + source.getLine(x).name + lineEnd;
            lines    =  lines + "[[LIN-___PID]]" + source.getLine(x).key + lineEnd;
            lines    =  lines + "[[LIN-_FNAME]]" + source.getLine(x).color + lineEnd;
            lines    =  lines + "[[LIN-__POSX]]" + source.getLine(x).width + lineEnd;
            lines    =  lines + "[[LIN-__POSY]]" + source.getLine(x).height + lineEnd;
            lines    =  lines + "[[LIN-ORIENT]]" + source.getLine(x).x + lineEnd;
            lines    =  lines + "[[LIN-LENGHT]]" + source.getLine(x).y + lineEnd;
            lines    =  lines + "[[LIN-_WIDTH]]" + source.getLine(x).rotation + lineEnd;
            lines    =  lines + "[[LIN-STATUS]]" + source.getLine(x).opacity + lineEnd;
            lines    =  lines + "[[LIN-VISIBL]]" + source.getLine(x).zIndex + lineEnd;
            lines    =  lines + "[[LIN-_COLOR]]" + source.getLine(x).fontName + lineEnd;

            lines    =  lines + "[[LIN-__STOP]]=[[LIN-__STOP]]" + lineEnd;
            lines    =  lines + lineEnd;
        }
    }

    /**
     * Builds parts with PAR tags and 22 property lines per element. Because parts starts null,
     * three parts give one block opening with [[PAR-__TYPE]]=[[PART-START]] followed by two
     * opening with [[PAR-_START]]=[[PART-START]].
     */
    public final void appendParts() {

        if(source.getPartCount() == 0) return;

        for ( int x = 0 ; x < source.getPartCount() ; x++ ) {

            if(parts == null) {
                parts    =  "[[PAR-__TYPE]]=[[PART-START]]" + lineEnd;
            } else {
                parts    =  parts + "[[PAR-_START]]=[[PART-START]]" + lineEnd;
            }

            parts    =  parts + "[[PAR-___IID]]" + source.getPart(x).name + lineEnd;
            parts    =  parts + "[[PAR-___PID]]" + source.getPart(x).key + lineEnd;
            parts    =  parts + "[[PAR-__NAME]]" + source.getPart(x).color + lineEnd;
            parts    =  parts + "[[PAR-_VTYPE]]" + source.getPart(x).x + lineEnd;
            parts    =  parts + "[[PAR-_KTYPE]]" + source.getPart(x).y + lineEnd;
            parts    =  parts + "[[PAR-_TDATA]]" + source.getPart(x).width + lineEnd;
            parts    =  parts + "[[PAR-ROTATE]]" + source.getPart(x).height + lineEnd;
            parts    =  parts + "[[PAR-__POSX]]" + source.getPart(x).rotation + lineEnd;
            parts    =  parts + "[[PAR-__POSY]]" + source.getPart(x).opacity + lineEnd;
            parts    =  parts + "[[PAR-FFAMIL]]" + source.getPart(x).zIndex + lineEnd;
            parts    =  parts + "[[PAR-_FTYPE]]" + source.getPart(x).fillColor + lineEnd;
            parts    =  parts + "[[PAR-HEIGHT]]" + source.getPart(x).strokeColor + lineEnd;
            parts    =  parts + "[[PAR-FWIDTH]]" + source.getPart(x).fontSize + lineEnd;
            parts    =  parts + "[[PAR-VISIBL]]" + source.getPart(x).fontFamily + lineEnd;
            parts    =  parts + "[[PAR-ASCALE]]" + source.getPart(x).alignment + lineEnd;
            parts    =  parts + "[[PAR-STATUS]]" + source.getPart(x).lineStyle + lineEnd;
            parts    =  parts + "[[PAR-PARWID]]" + source.getPart(x).text + lineEnd;
            parts    =  parts + "[[PAR-PARHEI]]" + source.getPart(x).fontName + lineEnd;
            parts    =  parts + "[[PAR-PARVSE]]" + source.getPart(x).fontStyle + lineEnd;
            parts    =  parts + "[[PAR-PARHAL]]" + source.getPart(x).fontSize2 + lineEnd;
            parts    =  parts + "[[PAR-PARVAL]]" + source.getPart(x).textAlign + lineEnd;
            parts    =  parts + "[[PAR-_COLOR]]" + source.getPart(x).locked + lineEnd;

            // Part blocks close with PAR-__STOP on both sides of the equals sign, while their
            // opening marker uses PART-START on the right.
            parts    =  parts + "[[PAR-__STOP]]=[[PAR-__STOP]]" + lineEnd;
            parts    =  parts + lineEnd;
        }
    }

    /**
     * Builds pictures with PIC tags and 11 property lines per element. The picture is written as
     * its path text; no image bytes go into the output.
     */
    public final void appendPictures() {
        if(source.getPictureCount() == 0) return;

        for ( int x = 0 ; x < source.getPictureCount() ; x++ ) {

            if(pictures == null) {
                pictures    =  "[[PIC-_START]]=[[PIC-_START]]" + lineEnd;
            } else {
                pictures = pictures + "[[PIC-_START]]=[[PIC-_START]]" + lineEnd;
            }

            pictures    =  pictures + "[[PIC-___IID]]" + source.getPicture(x).iid + lineEnd;
            pictures    =  pictures + "[[PIC-___PID]]" + source.getPicture(x).pid + lineEnd;
            pictures    =  pictures + "[[PIC-_FNAME]]" + source.getPicture(x).name + lineEnd;
            pictures    =  pictures + "[[PIC-__POSX]]" + source.getPicture(x).left + lineEnd;
            pictures    =  pictures + "[[PIC-__POSY]]" + source.getPicture(x).top + lineEnd;
            pictures    =  pictures + "[[PIC-ROTATI]]" + source.getPicture(x).rotation + lineEnd;
            pictures    =  pictures + "[[PIC-LENGHT]]" + source.getPicture(x).height + lineEnd;
            pictures    =  pictures + "[[PIC-_WIDTH]]" + source.getPicture(x).width + lineEnd;
            pictures    =  pictures + "[[PIC-STATUS]]" + source.getPicture(x).lockState + lineEnd;
            pictures    =  pictures + "[[PIC-__PATH]]" + source.getPicture(x).path + lineEnd;
            pictures    =  pictures + "[[PIC-VISIBL]]" + source.getPicture(x).visible + lineEnd;

            pictures    =  pictures + "[[PIC-__STOP]]=[[PIC-__STOP]]" + lineEnd;
            pictures    =  pictures + lineEnd;
        }

    }

    /**
     * Builds rectangles with RCT tags and 13 property lines per element, including a ROUNDI line
     * for the rounding value.
     */
    public final void appendRectangles() {



        if(source.getRectangleCount() == 0)return;

        for ( int x = 0 ; x < source.getRectangleCount() ; x++ ) {

            if(rectangles == null) {
                rectangles    =  "[[RCT-_START]]=[[RCT-_START]]" + lineEnd;
            } else {
                rectangles    =  rectangles + "[[RCT-_START]]=[[RCT-_START]]" + lineEnd;
            }
            rectangles        =  rectangles + "[[RCT-___IID]]" + source.getRectangle(x).name + lineEnd;
            rectangles        =  rectangles + "[[RCT-___PID]]" + source.getRectangle(x).key + lineEnd;
            rectangles        =  rectangles + "[[RCT-_FNAME]]" + source.getRectangle(x).color + lineEnd;
            rectangles        =  rectangles + "[[RCT-__POSX]]" + source.getRectangle(x).left + lineEnd;
            rectangles        =  rectangles + "[[RCT-__POSY]]" + source.getRectangle(x).top + lineEnd;
            rectangles        =  rectangles + "[[RCT-ROTATI]]" + source.getRectangle(x).rotation + lineEnd;
            rectangles        =  rectangles + "[[RCT-HEIGHT]]" + source.getRectangle(x).height + lineEnd;
            rectangles        =  rectangles + "[[RCT-__BASE]]" + source.getRectangle(x).width + lineEnd;
            rectangles        =  rectangles + "[[RCT-LWIDTH]]" + source.getRectangle(x).opacity + lineEnd;
            rectangles        =  rectangles + "[[RCT-STATUS]]" + source.getRectangle(x).zIndex + lineEnd;
            rectangles        =  rectangles + "[[RCT-ROUNDI]]" + source.getRectangle(x).rounding + lineEnd;
            rectangles        =  rectangles + "[[RCT-VISIBL]]" + source.getRectangle(x).visible + lineEnd;
            rectangles        =  rectangles + "[[RCT-_COLOR]]" + source.getRectangle(x).fontName + lineEnd;

            rectangles        =  rectangles + "[[RCT-__STOP]]=[[RCT-__STOP]]" + lineEnd;
            rectangles        =  rectangles + lineEnd;
        }

    }



    /**
     * Saves the label through LabelFileManager, with resultText as its content and the thumbnail
     * as its image, then turns the saved file into a content URI. The authority is the app's
     * package name, so FileProvider must be declared with that authority and a path covering the
     * file; otherwise getUriForFile throws IllegalArgumentException.
     */
    public  void prepareLabelUri(){
        LabelFileManager fileProviderDemoActivity   = new LabelFileManager(context, "LABEL", labelName, resultText, null);
        fileProviderDemoActivity.saveLabel(thumbnail, false);
        Uri    uri = null;
        // When the file manager leaves imageFile null, labelUri becomes null rather than keeping a
        // value from an earlier call.
        if(fileProviderDemoActivity.imageFile != null){
            uri = FileProvider.getUriForFile(context, context.getPackageName(), fileProviderDemoActivity.imageFile);
        }
        labelUri = uri;

    }
  //############################################

    public final void assembleOutput() {

        // Sections are joined in this fixed order, which is the order seen in the exported text
        // regardless of the order the append methods ran. Only parts needs the null guard, since
        // it is the one field that starts null.
        String allElementsCode = barcodes +
                itfBarcodes +
                codabarBarcodes +
                gs1Barcodes +
                qrBarcodes +
                styledBarcodes +
                extendedBarcodes +
                textItems +
                lines +
                ellipses +
                rectangles +
                pictures +
                (parts == null ? "" : parts);

        // With a single plain barcode and no other elements, resultText is the 11 header lines
        // followed by one 21-line barcode block, 32 lines in all.
        resultText  = output + allElementsCode;
    }

}

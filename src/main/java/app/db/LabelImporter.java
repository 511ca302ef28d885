/*
 * Builds an in-memory label from an XML label file: the constructor parses the file into a DOM,
 * reads the page setup into a LabelFormat, wraps it in a Document2, and then calls importShapes to
 * add one element per GraphicShape node. Every coordinate and size is divided by dpiScale, which
 * the constructor sets from the file's Dpi element before any shape is read, so the order of those
 * two steps matters. A parse failure leaves doc and label null. A failure inside a single shape is
 * logged and shown as a Toast, and only that shape is skipped.
 */
package app.db;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;


import talvorix.posters.R;

import app.canvas.BarcodeSizeCalculator;
import app.database.ConfigDbHelper;
import app.database.PrinterDatabase;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.pelsavo.PrinterSettings;

import app.listeners.ErrorLogger;
import app.listeners.ExceptionReporter;
import app.listeners.NullPointerLogger;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Only the constructor and importShapes do work here. The parsed DOM, the scale factor and the
 * target Document2 live in fields, so importShapes depends on the constructor having set them
 * first.
 */
public class LabelImporter extends Activity {
    public Context context;
    /**
     * The imported label. It stays null when the file could not be parsed, so callers must check
     * for null before using it.
     */
    public Document2 label;
    /**
     * The default printer from PrinterDatabase. It is handed to every BarcodeSizeCalculator built
     * during import.
     */
    public PrinterSettings printerSettings;
    /**
     * The parsed XML tree. importShapes reads it directly, so it must be non-null before that
     * method runs.
     */
    public Document doc;

    /**
     * Every catch block in this class reports through this one ErrorReporter, built from the
     * constructor's context.
     */
    public ErrorReporter logger;

    public String labelName;
    /**
     * The constructor does the whole import: parse, read the format, then call importShapes. If
     * parsing fails it returns early, leaving label null. If the Setup, Layout, Dpi or
     * QLabelSDKVersion elements or the named attributes are missing, item(0) or getNamedItem
     * returns null and the dereference throws out of the constructor, because those reads are not
     * inside a try.
     */
    public LabelImporter (Context con, String name, File file){
        labelName = name;
        context = con;
        logger = new ErrorReporter(con);
        PrinterDatabase db = new PrinterDatabase(con);
        printerSettings = db.getDefaultPrinter();


        // The builder uses the default DocumentBuilderFactory settings. If the factory cannot make
        // a builder, dBuilder stays null, the parse is skipped, and the doc == null check below
        // ends the constructor.
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = null;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // The anonymous Object subclass is used only to find, by reflection, the constructor
            // that encloses it. Constructor.getName() returns the declaring class's binary name,
            // so the logged "method" is the class name rather than a method name.
            logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());
            e.printStackTrace();
        }
        if (dBuilder != null) {
            try {
                // parse(File) reads the whole file into memory. Any I/O or XML syntax error leaves
                // doc null and is reported by one of the two catch branches.
                doc = dBuilder.parse(file);
            } catch (IOException e) {
                // I/O errors go through ExceptionReporter, while SAX errors below are logged with
                // the message only and printed to the stack trace.
                ExceptionReporter.report(e, logger, LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName());
            } catch (SAXException e) {
                logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());
                e.printStackTrace();
            }
        }
        // Without a parsed document nothing more can be read, so the constructor stops here and
        // both label and format are left unset.
        if (doc == null) {
            return;
        }
        // Each value below is read from item(0), the first matching element only. Any later
        // duplicate Setup or Layout elements are ignored.
        LabelFormat format = new LabelFormat();
        /*Importing Label Format*/
        doc.getElementsByTagName("QLabelSDKVersion").item(0).getTextContent();
        // labelHeight and labelWidth are assigned through the class name, so they are class-level
        // fields of LabelFormat. This import overwrites them for every LabelFormat instance.
        // LabelLength is stored as raw text and is not divided by dpiScale.
        LabelFormat.labelHeight = doc.getElementsByTagName("Setup").item(0).getAttributes().getNamedItem("LabelLength").getNodeValue();
        // VerAcross and HorAcross are kept as raw strings. HorAcross becomes format.columns and is
        // reused below as the divisor for labelWidth.
        format.verAcross = doc.getElementsByTagName("Layout").item(0).getAttributes().getNamedItem("VerAcross").getNodeValue();
        format.columns = doc.getElementsByTagName("Layout").item(0).getAttributes().getNamedItem("HorAcross").getNodeValue();
        // LabelType is mapped to a resource string in the switch below.
        String labelType = doc.getElementsByTagName("Setup").item(0).getAttributes().getNamedItem("LabelType").getNodeValue();
        // The Dpi text is compared as an exact string. So "300" matches, while " 300" or "300.0"
        // leave dpiScale at its default of 8.
        String dpi = doc.getElementsByTagName("Dpi").item(0).getTextContent();

        // dpiScale is the divisor applied to every position and size from the file. For example, X
        // = 240 gives 240/8 = 30.0 at the default, 240/12 = 20.0 for "300", and 240/24 = 10.0 for
        // "600". It must be set before importShapes, which is called at the end of this
        // constructor.
        if(dpi.equals("300")){
            dpiScale = 12;
        }
        else if(dpi.equals("600")){
            dpiScale = 24;
        }

        // File code "0" selects the second list value and "2" selects the third. Every other code,
        // including "1" and unknown values, falls back to the first.
        switch (labelType) {
            case "0":
                format.labelType = context.getString(R.string.LIST_Values_LabelTypeValue2);
                break;
            case "2":
                format.labelType = context.getString(R.string.LIST_Values_LabelTypeValue3);
                break;
            default:
                format.labelType = context.getString(R.string.LIST_Values_LabelTypeValue1);
                break;
        }
        format.name = labelName;
        // The label name is shown to the user as a short Toast while the import runs. Because
        // Toast needs the context, the context must be usable for UI at this point.
        Toast.makeText(context, labelName, Toast.LENGTH_SHORT).show();
        // Rotation always starts at the 0-degree resource value, and update at the YES value,
        // whatever the file contains.
        format.rotation = context.getString(R.string.LIST_Values_LabelRotation0);
        format.update = context.getString(R.string.GeneralYES);

        // The stored width is the width of one column, the total LabelWidth divided by HorAcross.
        // For example, 800 and "2" give "400.0". A HorAcross of "0" divides a double by zero and
        // yields "Infinity". A non-numeric value throws NumberFormatException out of the
        // constructor.
        LabelFormat.labelWidth = Double.toString(Double.parseDouble(doc.getElementsByTagName("Setup")
                .item(0).getAttributes().getNamedItem("LabelWidth").getNodeValue())/Double.parseDouble(format.columns));



        // The file holds no files count or colour: they get the values a new label starts with.
        format.files = context.getString(R.string.GeneralOne);
        format.color = context.getString(R.string.ColorWhite);
        // Document2 is built from the finished format. importShapes then adds elements to it, so
        // the format must be complete before this line.
        label = new Document2(format);
        // Shapes are imported last because they rely on doc, dpiScale and printerSettings, all set
        // above.
        importShapes(label);
    }

    /**
     * importShapes walks every GraphicShape node in document order and dispatches on its xsi:type
     * attribute to build one element type. It then adds that element to the given Document2
     * through the matching add method. It reads the doc and dpiScale fields, so it needs the
     * constructor to have run first. Calling it again on the same Document2 adds every shape a
     * second time. Unrecognised types match no case and are skipped silently.
     */
    public final void importShapes (Document2 label){
        // These rotation and orientation resource strings are fetched once, before the loop. Each
        // shape's rotation is then stored as one of these localized strings rather than the file's
        // "AngleNN" token.
        String rotText0 = context.getString(R.string.LIST_Values_LabelRotation0);
        String rotText90 = context.getString(R.string.LIST_Values_LabelRotation90);
        String rotText180 = context.getString(R.string.LIST_Values_LabelRotation180);
        String rotText270 = context.getString(R.string.LIST_Values_LabelRotation270);
        String vertical = context.getString(R.string.LIST_Values_LineOrientationVertical);
        String horizontal = context.getString(R.string.LIST_Values_LineOrientationHorizontal);
        //Import Shapes
        NodeList shapes = doc.getElementsByTagName("GraphicShape");
        // Each iteration starts from fresh defaults. A field that fails to read therefore keeps
        // that default instead of a value from the previous shape.
        for(int i=0;i<shapes.getLength();i++){
            String type;
            // ITEM_LABEL defaults to "gLbl" followed by the index, for example "gLbl3" for the
            // fourth shape. Types that read an ItemLabel child replace it; Line, Ellipse and
            // RoundRect never do, so they keep this generated name.
            String ITEM_LABEL = "gLbl" + i, printable, lockState = "SAVED", posX, posY, sizeLimit, dispData;
            printable = "";
            // If the attribute block below throws before reading xsi:type, type stays "" and no
            // switch case matches, so the shape is skipped. posX and posY stay "0" when the
            // failure comes after the type read.
            type = sizeLimit = dispData = "";
            posX = posY = "0";

            // The common attributes are read in a fixed order: IsPrint, xsi:type, Locked, X, Y. A
            // missing attribute makes getNamedItem return null. The resulting NullPointerException
            // stops the block at that point, so later values keep their defaults. Only
            // NullPointerException is caught, so a non-numeric X or Y throws NumberFormatException
            // out of importShapes.
            try{
                // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
                // IsPrint text, such as "1" or "yes", marks the shape as not printable.
                boolean xyz = Boolean.parseBoolean(shapes.item(i).getAttributes().getNamedItem("IsPrint").getTextContent());
                printable = context.getString(R.string.GeneralYES);

                if(!xyz){
                    printable = context.getString(R.string.GeneralNO);
                }

                type = shapes.item(i).getAttributes().getNamedItem("xsi:type").getTextContent();

                // Locked is compared case-sensitively, so only the exact text "true" gives LOCKED.
                // "True" or "1" leave the shape SAVED.
                if(shapes.item(i).getAttributes().getNamedItem("Locked").getNodeValue().equals("true")){
                    lockState =  "LOCKED";
                }else{
                    lockState =  "SAVED";
                }

                // X and Y are converted to the label's units by dividing by dpiScale. For example,
                // X = "96" at the default scale becomes "12.0". Every case below builds on these
                // scaled strings.
                posX = shapes.item(i).getAttributes().getNamedItem("X").getNodeValue();

                posX = Double.toString(Double.parseDouble(posX) / (dpiScale));

                posY = shapes.item(i).getAttributes().getNamedItem("Y").getNodeValue();
                posY = Double.toString(Double.parseDouble(posY) / (dpiScale));
            }
            catch (NullPointerException e){
                // getEnclosingMethod() on the anonymous class resolves to importShapes, so the log
                // names this method.
                NullPointerLogger.logNullPointer(e, logger, LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
            }

            // Each case has its own try/catch. A failure inside one shape logs the problem, shows
            // a Toast and moves to the next shape without stopping the loop.
            switch (type) {
                case "Text":
                    try{
                        // Content defaults to a direct value. It becomes an input-form variable
                        // only when a Data child begins with "^V".
                        String baseRotation, fontName, contentType = context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                                contentValue = context.getString(R.string.GeneralDefault), textHeight, textWidth, fontWidth;
                        fontName = context.getString(R.string.LIST_Values_TextFontRegular);
                        // Direction, FontHeight and FontWidth are required here. A missing
                        // attribute or non-numeric size throws into this case's catch, and the
                        // text is skipped.
                        String graphicRotation = shapes.item(i).getAttributes().getNamedItem("Direction").getTextContent();
                        String fontHeight = shapes.item(i).getAttributes().getNamedItem("FontHeight").getTextContent();
                        double fh = Double.parseDouble(fontHeight);
                        String fontWidthRaw = shapes.item(i).getAttributes().getNamedItem("FontWidth").getTextContent();
                        double fw = Double.parseDouble(fontWidthRaw);
                        // The default display text applies when the shape has no DispData child.
                        dispData = context.getString(R.string.GeneralDefault);
                        switch (graphicRotation){
                            case "Angle90":
                                baseRotation = rotText90;
                                break;
                            case "Angle180":
                                baseRotation = rotText180;
                                break;
                            case "Angle270":
                                baseRotation = rotText270;
                                break;
                            default:
                                baseRotation = rotText0;
                                break;
                        }
                        // Both dimensions default to defaultDimension, "10", for shapes that have
                        // no bounding-rectangle children.
                        textHeight = defaultDimension;
                        textWidth = textHeight;
                        // Children are matched by exact node name. When the same name appears
                        // twice, the last one wins. BoundRectHeight is stored in textWidth and
                        // BoundRectWidth in textHeight, and the rotation test below picks one of
                        // them.
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("DispData")) {
                                dispData = nodeValue;
                            }
                            if (node.equals("BoundRectHeight")) {
                                textWidth = nodeValue;
                            }
                            if (node.equals("BoundRectWidth")) {
                                textHeight = nodeValue;
                            }
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                            // The Data value must be longer than two characters, so a bare "^V"
                            // stays a direct value. contentValue takes ITEM_LABEL as it stands at
                            // that moment. If the ItemLabel child comes after Data, the generated
                            // "gLbl" name is used instead of the file's label.
                            if (node.equals("Data") && nodeValue.length() > 2 && nodeValue.substring(0, 2).equals("^V")){
                                contentType = context.getString(R.string.LIST_Values_VariableTypeInputForm);
                                contentValue = ITEM_LABEL;
                            }
                        }
                        // For 0 and 180 degrees the text height comes from BoundRectHeight (held
                        // in textWidth); for 90 and 270 it comes from BoundRectWidth. Either value
                        // is scaled by 2/(3*dpiScale). For example, 36 at dpi 300 gives
                        // 36*2/(12*3) = 2.0.
                        if(baseRotation.equals(rotText0) || baseRotation.equals(rotText180)){
                            textHeight = Double.toString((Double.parseDouble(textWidth)*2)/(dpiScale*3));
                        }
                        else{
                            textHeight = Double.toString((Double.parseDouble(textHeight)*2)/(dpiScale*3));
                        }
                        // Font width is FontWidth/(2*FontHeight) times the text height. With equal
                        // FontWidth and FontHeight and a height of 2.0, this gives 0.5*2.0 = 1.0.
                        // A FontHeight of 0 makes the double division produce Infinity or NaN
                        // rather than throw.
                        fontWidth = Double.toString((fw*3)/(fh*6)*Double.parseDouble(textHeight));

                        // The anchor is moved by the rotated text height. With height 2.0: at 0
                        // degrees Y grows by 2.0 + 0.5 = 2.5; at 90 degrees X shrinks by 2.0 + 1.0
                        // = 3.0; at 180 degrees Y shrinks by 2.5; at 270 degrees X grows by 2.5.
                        // Only the branch matching baseRotation runs.
                        if(baseRotation.equals(rotText0)){
                            posY = Double.toString(Double.parseDouble(posY) + Double.parseDouble(textHeight) + ((Double.parseDouble(textHeight)*1)/4));
                        }
                        if(baseRotation.equals(rotText90)){
                            posX = Double.toString(Double.parseDouble(posX) - Double.parseDouble(textHeight) - (Double.parseDouble(textHeight)/2));
                        }
                        if(baseRotation.equals(rotText180)){
                            posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(textHeight) - ((Double.parseDouble(textHeight)*1)/4));
                        }
                        if(baseRotation.equals(rotText270)){
                            posX = Double.toString(Double.parseDouble(posX) + Double.parseDouble(textHeight) + ((Double.parseDouble(textHeight)*1)/4));
                        }
                        // Imported text is always black. The font family is the fixed "Android
                        // Sans Serif" and the style is the regular font resource, whatever the
                        // file says.
                        String baseColorText = context.getString(R.string.ColorBlack);
                        //Use constructor to create text object
                        LabelElement text = new LabelElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, baseRotation, posX, posY, "Android Sans Serif",
                                fontName, textHeight, fontWidth, printable, "false", lockState, baseColorText);
                        //Add imported text object to the document
                        label.addText(text);
                    }
                    catch (Exception e){
                        // Any exception, including NumberFormatException from the size parsing,
                        // ends up here. Only this text shape is lost.
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing a text", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;
                case "BarCode":
                    try{
                        // Exactly one of barcode, gs1128, itf14 or codabar is built, depending on
                        // the symbology. The other three stay null, and that pattern drives the
                        // size calculation and the choice of list below.
                        String baseRotation, baseAutoCell, baseCaptionRaw, contentType, contentValue, barcodeType = "";
                        String symbology = shapes.item(i).getAttributes().getNamedItem("Symbology").getTextContent();
                        double heightValue = Double.parseDouble(shapes.item(i).getAttributes().getNamedItem("Height").getTextContent());
                        BaseElement barcode = null;
                        BarcodeGS1128 gs1128 = null;
                        Itf14Element itf14 = null;
                        TextItem codabar = null;
                        // The bar length is the Height attribute divided by dpiScale. For example,
                        // 96 at the default scale gives "12.0".
                        String barcodeHeight = Double.toString(heightValue/dpiScale);
                        // Narrow and Width are truncated to int and reduced by one, so Narrow 3.0
                        // gives "2". A result of exactly 0 is raised to "1" below. A value under
                        // 1, such as 0.5, truncates to 0 and becomes "-1", which the "0" check
                        // does not catch.
                        String barHeight = Integer.toString((int) (Double.parseDouble(shapes.item(i).getAttributes().getNamedItem("Narrow").getTextContent()))-1);
                        sizeLimit = Integer.toString((int) (Double.parseDouble(shapes.item(i).getAttributes().getNamedItem("Width").getTextContent()))-1);

                        if(barHeight.equals("0")){
                            barHeight = "1";
                        }
                        if(sizeLimit.equals("0")){
                            sizeLimit = "1";
                        }

                        String graphicDirection = shapes.item(i).getAttributes().getNamedItem("Direction").getTextContent();
                        contentType = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
                        contentValue = context.getString(R.string.GeneralDefault);
                        context.getString(R.string.GeneralYES);
                        context.getString(R.string.GeneralYES);

                        // Only the exact CaptionAlignment value "None" hides the human-readable
                        // caption. Every other alignment shows it.
                        if(shapes.item(i).getAttributes().getNamedItem("CaptionAlignment").getTextContent().equals("None")){
                            baseCaptionRaw = context.getString(R.string.GeneralNO);

                        }else{
                            baseCaptionRaw = context.getString(R.string.GeneralYES);
                        }

                        // This is the same child scan as for text: DispData, ItemLabel, and the
                        // "^V" Data prefix that switches the content to an input-form variable
                        // named after the current ITEM_LABEL.
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("DispData")) {
                                dispData = nodeValue;
                            }
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                            if (node.equals("Data") && nodeValue.length() > 2 && nodeValue.substring(0, 2).equals("^V")){
                                contentType = context.getString(R.string.LIST_Values_VariableTypeInputForm);
                                contentValue = ITEM_LABEL;
                            }
                        }
                        switch (graphicDirection){
                            case "Angle90":
                                baseRotation = rotText90;
                                break;
                            case "Angle180":
                                baseRotation = rotText180;
                                break;
                            case "Angle270":
                                baseRotation = rotText270;
                                break;
                            default:
                                baseRotation = rotText0;
                                break;
                        }

                        // A symbology not listed here matches no case and leaves all four element
                        // variables null. That null then reaches BarcodeSizeCalculator below.
                        switch (symbology){
                            case "Code39":
                            case "Code39Extended":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode39);
                                baseAutoCell = context.getString(R.string.GeneralNO);
                                // The plain symbologies all use BaseElement with the same
                                // arguments and differ only in family and baseAutoCell. barHeight
                                // is passed in two argument positions.
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);
                                break;
                            case "Code39CheckDigit":
                            case "Code39ExtendedCheckDigit":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode39);
                                baseAutoCell = context.getString(R.string.GeneralYES);
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);

                                break;
                            case "EAN8":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
                                baseAutoCell = context.getString(R.string.GeneralYES);
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);

                                break;
                            case "EAN13":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
                                baseAutoCell = context.getString(R.string.GeneralYES);
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);

                                break;
                            // Both automatic Code 128 and subset C use the same Code128C family
                            // value.
                            case "Code128Auto":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
                                baseAutoCell = context.getString(R.string.GeneralNO);
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);

                                break;
                            // The Code128Subset attribute is required for this symbology. "B" and
                            // "C" select their families, and any other value, including "A", keeps
                            // Code128A.
                            case "Code128Subset":
                                String subset = shapes.item(i).getAttributes().getNamedItem("Code128Subset").getTextContent();
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
                                if(subset.equals("B")){
                                    barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
                                }
                                else if(subset.equals("C")){
                                    barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
                                }

                                baseAutoCell = context.getString(R.string.GeneralNO);
                                barcode = new BaseElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState);

                                break;
                            // For EAN128 the display text comes from a BarcodeEncoder2 built on a
                            // freshly created default ColorPalette and the label being filled.
                            // This replaces any DispData read from the file.
                            case "EAN128":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyGS1128);
                                ColorPalette colorPalette = new ColorPalette(context);
                                colorPalette.createDefault();
                                BarcodeEncoder2 encoder = new BarcodeEncoder2(colorPalette, context, label);
                                baseAutoCell = context.getString(R.string.GeneralYES);
                                dispData = encoder.getLabel();
                                gs1128 = new BarcodeGS1128(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState, colorPalette);
                                break;
                            // Codabar is built as a TextItem, with narrow and wide values scaled
                            // by 1.5 and truncated. For example, a barHeight of 2 and a sizeLimit
                            // of 4 give "3" and "6". The unscaled barHeight is still passed in a
                            // later argument.
                            case "Codabar":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyCodabar);
                                baseAutoCell = context.getString(R.string.GeneralNO);
                                String codabarNarrow = Integer.toString((int)(Double.parseDouble(barHeight)*1.5));
                                String codabarWidth = Integer.toString((int)(Double.parseDouble(sizeLimit)*1.5));
                                codabar = new TextItem(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue,
                                        dispData, barcodeType, baseRotation, posX, posY, codabarNarrow, codabarWidth, barcodeHeight, barHeight, baseCaptionRaw,
                                        baseAutoCell, printable, lockState, "A", "B");
                                break;
                            // DUN14 becomes an ITF-14 element with the third bar-type resource and
                            // the fixed strings "3" and "0".
                            case "DUN14":
                                barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyITF14);
                                baseAutoCell = context.getString(R.string.GeneralYES);
                                String barType = context.getString(R.string.LIST_Values_BarcodeITF14BarType3);
                                itf14 = new Itf14Element(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                        baseRotation, posX, posY, barHeight, sizeLimit, barcodeHeight, barHeight, baseCaptionRaw, baseAutoCell,
                                        printable, lockState, barType, "3", "0");
                                break;

                        }
                        // The calculator takes the first non-null element in the order GS1-128,
                        // ITF-14, Codabar, plain barcode. A NullPointerException from its
                        // constructor is logged, and the break leaves the shape switch so this
                        // barcode is not added.
                        BarcodeSizeCalculator calculator = null;
                        try{
                            if(gs1128 != null) {
                                calculator = new BarcodeSizeCalculator(gs1128, context, null, null, null, printerSettings);
                            }
                            else if(itf14 != null){
                                calculator = new BarcodeSizeCalculator(itf14, context, null, null, null, printerSettings);
                            }
                            else if(codabar != null){
                                calculator = new BarcodeSizeCalculator(codabar, context, null, null, null, printerSettings);
                            }
                            else{
                                calculator = new BarcodeSizeCalculator(barcode, context, null, null, null, printerSettings);
                            }
                        }
                        catch (NullPointerException e){
                            logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                            e.printStackTrace();
                            break;
                        }


                        // The adjustment depends on rotation. At 90 degrees, each built element's
                        // height is set to posX minus barcodeHeight. At 180 degrees, the height
                        // becomes posX minus the calculator's size value, and posY is lowered by
                        // its result text. At 270 degrees, only posY is lowered, by the size
                        // value. At 0 degrees nothing changes. The calculator's getters must
                        // return numeric text, or parseDouble throws into the catch below.
                        if(baseRotation.equals(rotText90)){
                            if(barcode != null){
                                barcode.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeHeight)));
                            }
                            if(codabar != null){
                                codabar.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeHeight)));
                            }
                            if(itf14 != null){
                                itf14.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeHeight)));
                            }
                            if(gs1128 != null){
                                gs1128.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeHeight)));
                            }
                        }
                        else if(baseRotation.equals(rotText180)){
                            if(barcode != null){
                                barcode.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(calculator.getSizeValue())));
                            }
                            if(codabar != null){
                                codabar.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(calculator.getSizeValue())));
                            }
                            if(itf14 != null){
                                itf14.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(calculator.getSizeValue())));
                            }
                            if(gs1128 != null){
                                gs1128.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(calculator.getSizeValue())));
                            }

                            if(barcode != null){
                                barcode.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getResultText()));
                            }
                            if(codabar != null){
                                codabar.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getResultText()));
                            }
                            if(itf14 != null){
                                itf14.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getResultText()));
                            }
                            if(gs1128 != null){
                                gs1128.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getResultText()));
                            }
                        }
                        else if(baseRotation.equals(rotText270)){
                            if(barcode != null){
                                barcode.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getSizeValue()));
                            }
                            if(codabar != null){
                                codabar.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getSizeValue()));
                            }
                            if(itf14 != null){
                                itf14.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getSizeValue()));
                            }
                            if(gs1128 != null){
                                gs1128.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(calculator.getSizeValue()));
                            }
                        }

                        // The list is chosen from the symbology text. DUN14 goes to the ITF-14
                        // list and EAN128 to the GS1-128 list. The next two tests compare the
                        // symbology with localized family names, and everything else is added as a
                        // plain barcode.
                        if(symbology.equals("DUN14")){
                            label.addItf14(itf14);
                            break;
                        }
                        else if(symbology.equals("EAN128")){
                            label.addGs1128(gs1128);
                            break;
                        }
                        else if(symbology.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCodabar))) {
                            label.addCodabar(codabar);
                            break;
                        }
                        else if(symbology.equals(context.getString(R.string.LIST_Values_BarcodeFamilyGS1128))){
                            break;//Do nothing
                        }
                        else{
                            label.addBarcode(barcode);
                            break;
                        }
                    }
                    catch (Exception barcodeException){
                        // Failures during building, sizing or adding are caught here, so only this
                        // barcode is dropped. The Toast text is fixed English, not a resource
                        // string.
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), barcodeException.getMessage());
                        Toast.makeText(context,"There was a problem importing a barcode", Toast.LENGTH_SHORT).show();
                        barcodeException.printStackTrace();
                    }

                    break;
                case "Line":
                    //Import Line Shape
                    try{
                        // The defaults are a 10 by 10 vertical line. Any lineShape value other
                        // than "VLine" is treated as horizontal.
                        String width = "10", height = "10", lineOrientation = "VLine", orientation;
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("lineShape")) {
                                lineOrientation = nodeValue;
                            }
                            if (node.equals("Width")){
                                width = nodeValue;
                            }
                            if (node.equals("Height")){
                                height = nodeValue;
                            }
                        }
                        // For a horizontal line, Width and Height are swapped before scaling. For
                        // example, an HLine with Width 400 and Height 8 becomes width 8 and height
                        // 400, which gives 1.0 and 50.0 at the default scale.
                        if(lineOrientation.equals("VLine")){
                            orientation = vertical;
                        }
                        else{
                            orientation = horizontal;
                            String tempHeight = height;
                            height = width;
                            width = tempHeight;
                        }

                        width = Double.toString(Double.parseDouble(width)/dpiScale);
                        height = Double.toString(Double.parseDouble(height)/dpiScale);
                        String baseColorText = context.getString(R.string.ColorBlack);

                        // StrokeElement takes height before width. The line uses the common lock
                        // and print state but no ItemLabel from the file.
                        StrokeElement line = new StrokeElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, posX, posY, orientation, height, width, lockState,
                                printable, baseColorText);
                        label.addLine(line);
                    }
                    catch (Exception e){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing a line", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;
                case "Ellipse":
                    //Import Ellipse
                    try{
                        // Width, Height and Stroke default to "10" when their child nodes are
                        // absent. That default is scaled like a file value, so "10" becomes 1.25
                        // at the default scale.
                        String width, height, stroke;
                        width = height = stroke = defaultDimension;
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("Width")) {
                                width = nodeValue;
                            }
                            if (node.equals("Height")){
                                height = nodeValue;
                            }
                            if (node.equals("Stroke")) {
                                stroke = nodeValue;
                            }

                        }
                        height = Double.toString(Double.parseDouble(height)/dpiScale);
                        width = Double.toString(Double.parseDouble(width)/dpiScale);
                        stroke = Double.toString(Double.parseDouble(stroke)/dpiScale);
                        String baseColorText = context.getString(R.string.ColorBlack);
                        // The ellipse is stored with the 0-degree rotation string in two argument
                        // positions. Only size, stroke, position and the lock and print state come
                        // from the file.
                        LineElement ellipse = new LineElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, posX, posY, rotText0, height, width, rotText0, stroke, lockState, printable, baseColorText);
                        label.addEllipse(ellipse);
                    }
                    catch (Exception e){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing an ellipse", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case "RoundRect":
                    //Import Rounded Rectangle Shape
                    try{
                        // A rounded rectangle reads Height, Width and Stroke children but no
                        // ItemLabel. It therefore keeps the generated "gLbl" name.
                        String width, height, stroke, baseColorText;
                        width = height = stroke = defaultDimension;
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            if (node.equals("Height")) {
                                height = shapes.item(i).getChildNodes().item(j).getTextContent();
                            }
                            if (node.equals("Width")){
                                width = shapes.item(i).getChildNodes().item(j).getTextContent();
                            }
                            if (node.equals("Stroke")) {
                                stroke = shapes.item(i).getChildNodes().item(j).getTextContent();
                            }
                        }
                        // All three dimensions are divided by the same dpiScale. For example,
                        // Stroke 24 at dpi 600 gives 1.0.
                        height = Double.toString(Double.parseDouble(height)/dpiScale);
                        width = Double.toString(Double.parseDouble(width)/dpiScale);
                        stroke = Double.toString(Double.parseDouble(stroke)/dpiScale);
                        baseColorText = context.getString(R.string.ColorBlack);
                        // This uses the same ArrowElement constructor as the plain rectangle
                        // below. The only difference is "2" in the position where the plain
                        // rectangle passes the 0-degree string.
                        ArrowElement roundedRectangle = new ArrowElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, posX, posY, rotText0, height, width,
                                stroke, lockState, printable, "2", baseColorText);
                        label.addRectangle(roundedRectangle);
                    }
                    catch (Exception e){
                        // Rectangle failures go through ErrorLogger and show a Toast, with no
                        // stack trace printed here.
                        ErrorLogger.logError(e, logger, LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
                        Toast.makeText(context,"There was a problem importing a rectangle", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "Pdf417":
                    try{
                        // For PDF417, Height, Width, Rows, Columns, ErrorCorrectionLevel and
                        // Direction are required attributes. A missing one throws into this case's
                        // catch.
                        String baseRotation, contentType, contentValue, barcodeType, addRI, baseAutoCell, pdfStyle;
                        String height = shapes.item(i).getAttributes().getNamedItem("Height").getTextContent();
                        // textWidth truncates Width to an integer string, but textHeight keeps the
                        // raw Height text. pdfArea multiplies the raw Height by the truncated
                        // width and truncates the product. For example, Height 3 and Width 2.5
                        // give textWidth "2" and area (int)(3*2) = 6.
                        String textWidth = Integer.toString((int)Double.parseDouble(shapes.item(i).getAttributes().getNamedItem("Width").getTextContent()));
                        String textHeight = shapes.item(i).getAttributes().getNamedItem("Height").getTextContent();
                        String pdfRows = shapes.item(i).getAttributes().getNamedItem("Rows").getTextContent();
                        String pdfColumns = shapes.item(i).getAttributes().getNamedItem("Columns").getTextContent();
                        String pdfClevel = shapes.item(i).getAttributes().getNamedItem("ErrorCorrectionLevel").getTextContent();
                        String pdfArea = Integer.toString((int)(Double.parseDouble(textHeight)*Double.parseDouble(textWidth)));
                        // The symbol height is Height divided by dpiScale. The same raw Height is
                        // also passed unscaled as textHeight.
                        sizeLimit = Double.toString(Double.parseDouble(height)/dpiScale);
                        String graphicRotation = shapes.item(i).getAttributes().getNamedItem("Direction").getTextContent();
                        contentType = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
                        contentValue = context.getString(R.string.GeneralDefault);
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("DispData")) {
                                dispData = nodeValue;
                            }
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                            if (node.equals("Data") && nodeValue.length() > 2 && nodeValue.substring(0, 2).equals("^V")){
                                contentType = context.getString(R.string.LIST_Values_VariableTypeInputForm);
                                contentValue = ITEM_LABEL;
                            }
                        }
                        switch (graphicRotation){
                            case "Angle90":
                                baseRotation = rotText90;
                                break;
                            case "Angle180":
                                baseRotation = rotText180;
                                break;
                            case "Angle270":
                                baseRotation = rotText270;
                                break;
                            default:
                                baseRotation = rotText0;
                                break;
                        }
                        barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyPDF417);
                        addRI = context.getString(R.string.GeneralNO);
                        baseAutoCell = context.getString(R.string.GeneralNO);
                        pdfStyle = context.getString(R.string.LIST_Values_PDF417StyleStandard);

                        ShapeElement pdf417 = new ShapeElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                baseRotation, posX, posY, "1", "1", sizeLimit, "1",
                                addRI, baseAutoCell, printable, lockState, pdfArea, textWidth, textHeight, pdfClevel, pdfStyle, pdfColumns, pdfRows);

                        // pdf417 is passed to the calculator in two argument positions. The
                        // calculator's results then drive the rotation adjustments below.
                        BarcodeSizeCalculator barcodeSizeCalculator = new BarcodeSizeCalculator(pdf417, context, null, pdf417, null, printerSettings);

                        // At 90 degrees the height becomes posX minus the result text. At 180
                        // degrees it becomes posX minus the size value, and posY is lowered by the
                        // result text. At 270 degrees only posY is lowered, by the size value.
                        if(baseRotation.equals(rotText90)){
                            pdf417.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeSizeCalculator.getResultText())));
                        }
                        else if(baseRotation.equals(rotText180)){
                            pdf417.setHeight(Double.toString(Double.parseDouble(posX) - Double.parseDouble(barcodeSizeCalculator.getSizeValue())));
                            pdf417.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(barcodeSizeCalculator.getResultText()));
                        }
                        else if (baseRotation.equals(rotText270)){
                            pdf417.posY = Double.toString(Double.parseDouble(posY) - Double.parseDouble(barcodeSizeCalculator.getSizeValue()));
                        }

                        label.addPdf417(pdf417);
                    }
                    catch (Exception pdfException){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), pdfException.getMessage());
                        Toast.makeText(context,"There was a problem importing a barcode", Toast.LENGTH_SHORT).show();
                        pdfException.printStackTrace();
                    }

                    break;
                case "QRectangle":
                    //Import Rectangle Shape
                    try{
                        // A plain rectangle reads its stroke from an HStroke child rather than
                        // Stroke. Unlike the rounded rectangle, it also takes its name from
                        // ItemLabel.
                        String width, height, stroke, baseColorText;
                        width = height = stroke = defaultDimension;
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("Height")) {
                                height = nodeValue;
                            }
                            if (node.equals("Width")){
                                width = nodeValue;
                            }
                            if (node.equals("HStroke")) {
                                stroke = nodeValue;
                            }
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                        }
                        height = Double.toString(Double.parseDouble(height)/dpiScale);
                        width = Double.toString(Double.parseDouble(width)/dpiScale);
                        stroke = Double.toString(Double.parseDouble(stroke)/dpiScale);
                        baseColorText = context.getString(R.string.ColorBlack);
                        // The fixed "2" used for the rounded rectangle is replaced here by the
                        // 0-degree rotation string.
                        ArrowElement rectangle = new ArrowElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, posX, posY, rotText0, height, width, stroke,
                                lockState, printable, rotText0, baseColorText);
                        label.addRectangle(rectangle);
                    }
                    catch (Exception e){
                        ErrorLogger.logError(e, logger, LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName());
                        Toast.makeText(context, "There was a problem importing a rectangle", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "DataMatrix":
                    try{
                        String baseModuleSize, baseRotation, contentType, contentValue, barcodeType;
                        // The module size is Multiple divided by 10, so "5" gives "0.5". It does
                        // not depend on dpiScale.
                        baseModuleSize = shapes.item(i).getAttributes().getNamedItem("Multiple").getTextContent();
                        baseModuleSize = Double.toString(Double.parseDouble(baseModuleSize)/10);
                        // sizeLimit is the constant 8 divided by dpiScale, for example 1.0 at the
                        // default or about 0.667 at dpi 300. No file value is involved.
                        sizeLimit = Double.toString(Double.parseDouble("8")/dpiScale);
                        String graphicRotation = shapes.item(i).getAttributes().getNamedItem("Direction").getTextContent();
                        contentType = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
                        contentValue = context.getString(R.string.GeneralDefault);
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                            if (node.equals("DispData")) {
                                dispData = nodeValue;
                            }
                            if (node.equals("Data") && nodeValue.length() > 2 && nodeValue.substring(0, 2).equals("^V")){
                                contentType = context.getString(R.string.LIST_Values_VariableTypeInputForm);
                                contentValue = ITEM_LABEL;
                            }
                        }
                        switch (graphicRotation){
                            case "Angle90":
                                baseRotation = rotText90;
                                break;
                            case "Angle180":
                                baseRotation = rotText180;
                                break;
                            case "Angle270":
                                baseRotation = rotText270;
                                break;
                            default:
                                baseRotation = rotText0;
                                break;
                        }
                        // Both matrix flags default to NO and the character set to the first
                        // resource value. Several numeric arguments are fixed at "1".
                        barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix);
                        String matrixR = context.getString(R.string.GeneralNO);
                        String matrixC = context.getString(R.string.GeneralNO);
                        String baseCharacterSet = context.getString(R.string.LIST_Values_DatamatrixCharset1);

                        DataMatrixItem datamatrix = new DataMatrixItem(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType, contentValue, dispData, barcodeType,
                                baseRotation, posX, posY, "1", "1", sizeLimit, "1",
                                matrixR, matrixC, printable, lockState, baseModuleSize, "1", "1",
                                "1", baseCharacterSet);
                        label.addDataMatrix(datamatrix);

                    }
                    catch (Exception e){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing a barcode", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;
                case "QRCode":
                    try{
                        String baseRotation, contentType, contentValue, barcodeType;

                        String maskInput, modelInput, selectedErrorLevel;
                        // Type "3" is folded into "2" before the "Model " prefix is added. So "1"
                        // gives "Model 1", "2" and "3" give "Model 2", and any other text is kept
                        // as is, for example "Model 4".
                        modelInput = shapes.item(i).getAttributes().getNamedItem("Type").getTextContent();
                        if(modelInput.equals("3")){
                            modelInput = "2";
                        }
                        modelInput = "Model " + modelInput;
                        maskInput = shapes.item(i).getAttributes().getNamedItem("Mask").getTextContent();
                        // A Mask of "8" means the automatic-mask resource string. Every other mask
                        // number is passed through as its raw text.
                        if(maskInput.equals("8")){
                            maskInput = context.getString(R.string.LIST_Values_QRMaskAuto);
                        }
                        // The error correction level is always the M resource value, whatever the
                        // file contains.
                        selectedErrorLevel = context.getString(R.string.LIST_Values_QRErrorM);
                        String baseInput = shapes.item(i).getAttributes().getNamedItem("Multiple").getTextContent();
                        // The QR module input is Multiple divided by 5, so "10" gives "2.0".
                        // sizeLimit uses the same fixed 8/dpiScale as DataMatrix.
                        baseInput = Double.toString(Double.parseDouble(baseInput)/5);
                        sizeLimit = Double.toString(Double.parseDouble("8")/dpiScale);
                        String graphicRotation = shapes.item(i).getAttributes().getNamedItem("Direction").getTextContent();
                        contentType = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
                        contentValue = context.getString(R.string.GeneralDefault);
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                            if (node.equals("DispData")) {
                                dispData = nodeValue;
                            }
                            if (node.equals("Data") && nodeValue.length() > 2 && nodeValue.substring(0, 2).equals("^V")){
                                contentType = context.getString(R.string.LIST_Values_VariableTypeInputForm);
                                contentValue = ITEM_LABEL;
                            }
                        }
                        switch (graphicRotation){
                            case "Angle90":
                                baseRotation = rotText90;
                                break;
                            case "Angle180":
                                baseRotation = rotText180;
                                break;
                            case "Angle270":
                                baseRotation = rotText270;
                                break;
                            default:
                                baseRotation = rotText0;
                                break;
                        }

                        barcodeType = context.getString(R.string.LIST_Values_BarcodeFamilyQR);
                        String matrixR = context.getString(R.string.GeneralNO);
                        String matrixC = context.getString(R.string.GeneralNO);
                        String baseQRItems = context.getString(R.string.LIST_Values_QRChasrSetA);
                        // Like the other 2D codes, the QR element gets "1" in several size
                        // positions and NO for both matrix flags.
                        ImageElement qrElement = new ImageElement(ITEM_LABEL, ITEM_LABEL, ITEM_LABEL, contentType,
                                contentValue, dispData, barcodeType, baseRotation, posX, posY, "1", "1",
                                sizeLimit, "1", matrixR, matrixC, printable, lockState, modelInput, maskInput,
                                baseQRItems, baseInput, selectedErrorLevel);

                        label.addQrCode(qrElement);
                    }
                    catch (Exception e){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing a barcode", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }


                    break;
                case "Image":
                    try{
                        // imgFileName starts empty, so an image with no FileName child still goes
                        // through the name parsing below.
                        String boundRectWidth, boundRectHeight, angle, imgFileName = "", imagePathImport;

                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("FileName")) {
                                imgFileName = nodeValue;
                            }
                        }
                        // The file name is taken after the last backslash, then split on dots.
                        // Only the first and last parts are kept. For example,
                        // "C:\img\logo.Resize.png" gives "logo.png", a name without a dot such as
                        // "logo" gives "logo.logo", and an empty name gives ".".
                        String tempImgDataRaw[] = imgFileName.split("\\\\") , rawTitleStr;
                        rawTitleStr = tempImgDataRaw[tempImgDataRaw.length - 1];
                        String[] parseRawTitle = rawTitleStr.split("\\.");
                        String baseFileName = parseRawTitle[0] , baseExtension = parseRawTitle[(parseRawTitle.length - 1)];
                        baseFileName += "." + baseExtension;
                        new ConfigDbHelper(context);
                        baseFileName.replace(".Resize", "");

                        // Only the bare file name from the source is kept. The image is then
                        // looked up under LabelFileManager.imagesDir, not at the original path.
                        imagePathImport = LabelFileManager.imagesDir + File.separator + baseFileName;

                        // The bounds default to "10", and the angle defaults to "0" when there is
                        // no Angle child.
                        boundRectWidth = defaultDimension;
                        boundRectHeight = boundRectWidth;
                        angle = "0";
                        for(int j=0;j<shapes.item(i).getChildNodes().getLength();j++){
                            String node = shapes.item(i).getChildNodes().item(j).getNodeName();
                            String nodeValue = shapes.item(i).getChildNodes().item(j).getTextContent();
                            if (node.equals("Angle")) {
                                angle = nodeValue;
                            }
                            if (node.equals("BoundRectWidth")) {
                                boundRectWidth = nodeValue;
                            }
                            if (node.equals("BoundRectHeight")) {
                                boundRectHeight = nodeValue;
                            }
                            if (node.equals("ItemLabel")) {
                                ITEM_LABEL = nodeValue;
                            }
                        }
                        // The bounds are divided by dpiScale. For example, BoundRectWidth 160 at
                        // the default scale gives 20.0.
                        boundRectWidth = Double.toString(Double.parseDouble(boundRectWidth)/dpiScale);
                        boundRectHeight = Double.toString(Double.parseDouble(boundRectHeight)/dpiScale);
                        String imgWidth, imgHeight;
                        imgWidth = boundRectWidth;
                        imgHeight = boundRectHeight;

                        // Width and height are swapped only when the Angle text equals the
                        // localized 90 or 270 rotation strings. The angle text itself is passed to
                        // ImageItem unchanged.
                        if(angle.equals(rotText90) || angle.equals(rotText270)){
                            imgWidth = boundRectHeight;
                            imgHeight = boundRectWidth;
                        }
                        String baseItemLabel = ITEM_LABEL;

                        // The image gets ITEM_LABEL in all three name positions, together with the
                        // scaled position, the rotated size, the rebuilt path and the lock and
                        // print state.
                        ImageItem image = new ImageItem(ITEM_LABEL, baseItemLabel, ITEM_LABEL, posX, posY, angle, imgHeight, imgWidth, imagePathImport, lockState, printable);

                        label.addPicture(image);
                    }
                    catch (Exception e){
                        logger.reportError(LabelImporter.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                        Toast.makeText(context, "There was a problem importing an image", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    /**
     * Instance field initialisers run before the constructor body, so dpiScale is 8 when the Dpi
     * check runs. It stays 8 unless Dpi is exactly "300" or "600".
     */
    public double dpiScale = 8;
    /**
     * This is the fallback size text used whenever a shape lacks a size child. It is parsed and
     * divided by dpiScale like a file value.
     */
    public String defaultDimension = "10";
}

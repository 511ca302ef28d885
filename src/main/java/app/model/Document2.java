package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The label document: its settings (a LabelFormat) and one list per kind of element. The screens,
 * the printer languages and the label files name the same lists and accessors in many ways, so the
 * accessors below the canonical ones all hand on to them. Serializable, so it travels in Intent
 * extras and is copied by serialisation.
 */
public class Document2 implements Serializable {
    /**
     * The document's settings.
     */
    public LabelFormat format;

    public ArrayList<BaseElement> barcodes = new ArrayList<>();
    public ArrayList<Itf14Element> itf14s = new ArrayList<>();
    public ArrayList<TextItem> codabars = new ArrayList<>();
    public ArrayList<DataMatrixItem> dataMatrixes = new ArrayList<>();
    public ArrayList<BarcodeGS1128> gs1s = new ArrayList<>();
    public ArrayList<ImageElement> qrCodes = new ArrayList<>();
    public ArrayList<ShapeElement> pdf417s = new ArrayList<>();
    public ArrayList<LabelElement> texts = new ArrayList<>();
    public ArrayList<TextElement> paragraphs = new ArrayList<>();
    public ArrayList<LineElement> ellipses = new ArrayList<>();
    public ArrayList<StrokeElement> lines = new ArrayList<>();
    public ArrayList<ImageItem> pictures = new ArrayList<>();
    public ArrayList<ArrowElement> rectangles = new ArrayList<>();

    /**
     * Other names of the lists above: the same list objects, so adding through one shows in the
     * other.
     */
    public ArrayList<BaseElement> standardBarcodes = barcodes;
    public ArrayList<Itf14Element> itf14Barcodes = itf14s;
    public ArrayList<TextItem> codabarBarcodes = codabars;
    public ArrayList<DataMatrixItem> datamatrixBarcodes = dataMatrixes;
    public ArrayList<BarcodeGS1128> gs1128Barcodes = gs1s;
    public ArrayList<ImageElement> qrBarcodes = qrCodes;
    public ArrayList<ShapeElement> pdf417Barcodes = pdf417s;
    public ArrayList<LabelElement> textFields = texts, textItems = texts, labels = texts, labelElements = texts;
    public ArrayList<TextElement> textLines = paragraphs, newElements = paragraphs;
    public ArrayList<LineElement> lineElements = ellipses;
    public ArrayList<ImageItem> images = pictures;

    /**
     * A null format is kept as it is; the lists start empty.
     */
    public Document2(LabelFormat format) {
        this.format = format;
    }

    public BaseElement getBarcode(int i) {
        return barcodes.get(i);
    }

    public int getBarcodeCount() {
        return barcodes.size();
    }

    public void addBarcode(BaseElement element) {
        barcodes.add(element);
    }

    public Itf14Element getItf14(int i) {
        return itf14s.get(i);
    }

    public int getItf14Count() {
        return itf14s.size();
    }

    public void addItf14(Itf14Element element) {
        itf14s.add(element);
    }

    public TextItem getCodabar(int i) {
        return codabars.get(i);
    }

    public int getCodabarCount() {
        return codabars.size();
    }

    public void addCodabar(TextItem element) {
        codabars.add(element);
    }

    public DataMatrixItem getDataMatrix(int i) {
        return dataMatrixes.get(i);
    }

    public int getDataMatrixCount() {
        return dataMatrixes.size();
    }

    public void addDataMatrix(DataMatrixItem element) {
        dataMatrixes.add(element);
    }

    public BarcodeGS1128 getGs1(int i) {
        return gs1s.get(i);
    }

    public int getGs1Count() {
        return gs1s.size();
    }

    public void addGs1(BarcodeGS1128 element) {
        gs1s.add(element);
    }

    public ImageElement getQr(int i) {
        return qrCodes.get(i);
    }

    public int getQrCount() {
        return qrCodes.size();
    }

    public void addQr(ImageElement element) {
        qrCodes.add(element);
    }

    public ShapeElement getPdf417(int i) {
        return pdf417s.get(i);
    }

    public int getPdf417Count() {
        return pdf417s.size();
    }

    public void addPdf417(ShapeElement element) {
        pdf417s.add(element);
    }

    public LabelElement getText(int i) {
        return texts.get(i);
    }

    public int getTextCount() {
        return texts.size();
    }

    public void addText(LabelElement element) {
        texts.add(element);
    }

    public TextElement getParagraph(int i) {
        return paragraphs.get(i);
    }

    public int getParagraphCount() {
        return paragraphs.size();
    }

    public void addParagraph(TextElement element) {
        paragraphs.add(element);
    }

    public LineElement getEllipse(int i) {
        return ellipses.get(i);
    }

    public int getEllipseCount() {
        return ellipses.size();
    }

    public void addEllipse(LineElement element) {
        ellipses.add(element);
    }

    public StrokeElement getLine(int i) {
        return lines.get(i);
    }

    public int getLineCount() {
        return lines.size();
    }

    public void addLine(StrokeElement element) {
        lines.add(element);
    }

    public ImageItem getPicture(int i) {
        return pictures.get(i);
    }

    public int getPictureCount() {
        return pictures.size();
    }

    public void addPicture(ImageItem element) {
        pictures.add(element);
    }

    public ArrowElement getRectangle(int i) {
        return rectangles.get(i);
    }

    public int getRectangleCount() {
        return rectangles.size();
    }

    public void addRectangle(ArrowElement element) {
        rectangles.add(element);
    }

    public void addGs1128(BarcodeGS1128 element) {
        addGs1(element);
    }

    public void addQrCode(ImageElement element) {
        addQr(element);
    }

    /**
     * Puts the picture in place of the one with the same id, or adds it when there is none.
     */
    public void putPicture(ImageItem picture) {
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).iid != null && pictures.get(i).iid.equals(picture.iid)) {
                pictures.set(i, picture);
                return;
            }
        }
        pictures.add(picture);
    }

    public LabelFormat getInfo() {
        return format;
    }

    /**
     * The settings, whose colour is the label's background.
     */
    public LabelFormat getBackgroundColor() {
        return format;
    }

    public int size() {
        return getCodabarCount();
    }

    public void setBarcode(int i, BaseElement element) {
        barcodes.set(i, element);
    }

    // The accessors under the other names that callers use.

    public ArrowElement arrowAt(int i) {
        return getRectangle(i);
    }

    public int arrowCount() {
        return getRectangleCount();
    }

    public ArrowElement arrowItem(int i) {
        return getRectangle(i);
    }

    public int barcode2DCount() {
        return getDataMatrixCount();
    }

    public BaseElement barcodeAt(int i) {
        return getBarcode(i);
    }

    public int barcodeCount() {
        return getBarcodeCount();
    }

    public int barcodeFieldCount() {
        return getBarcodeCount();
    }

    public int baseCount() {
        return getBarcodeCount();
    }

    public BaseElement baseElementAt1(int i) {
        return getBarcode(i);
    }

    public Itf14Element baseElementAt2(int i) {
        return getItf14(i);
    }

    public TextItem baseElementAt3(int i) {
        return getCodabar(i);
    }

    public DataMatrixItem baseElementAt4(int i) {
        return getDataMatrix(i);
    }

    public BarcodeGS1128 baseElementAt5(int i) {
        return getGs1(i);
    }

    public ImageElement baseElementAt6(int i) {
        return getQr(i);
    }

    public ShapeElement baseElementAt7(int i) {
        return getPdf417(i);
    }

    public int baseElementCount() {
        return getBarcodeCount();
    }

    public int baseElementCount1() {
        return getBarcodeCount();
    }

    public int baseElementCount2() {
        return getItf14Count();
    }

    public int baseElementCount3() {
        return getCodabarCount();
    }

    public int baseElementCount4() {
        return getDataMatrixCount();
    }

    public int baseElementCount5() {
        return getGs1Count();
    }

    public int baseElementCount6() {
        return getQrCount();
    }

    public int baseElementCount7() {
        return getPdf417Count();
    }

    public BaseElement baseItem(int i) {
        return getBarcode(i);
    }

    public int codabarCount() {
        return getCodabarCount();
    }

    public int countBarcodes() {
        return getBarcodeCount();
    }

    public int countBoxes() {
        return getRectangleCount();
    }

    public int countCircles() {
        return getEllipseCount();
    }

    public int countCodabarCodes() {
        return getCodabarCount();
    }

    public int countDatamatrixCodes() {
        return getDataMatrixCount();
    }

    public int countEllipses() {
        return getEllipseCount();
    }

    public int countItf14Codes() {
        return getItf14Count();
    }

    public int countLines() {
        return getLineCount();
    }

    public int countParagraphs() {
        return getParagraphCount();
    }

    public int countPdf417Codes() {
        return getPdf417Count();
    }

    public int countPictures() {
        return getPictureCount();
    }

    public int countQrCodes() {
        return getQrCount();
    }

    public int countRectangles() {
        return getRectangleCount();
    }

    public int countTables() {
        return getPdf417Count();
    }

    public int countTexts() {
        return getTextCount();
    }

    public int countVariables() {
        return getDataMatrixCount();
    }

    public int counterBarcode2DCount() {
        return getDataMatrixCount();
    }

    public int counterFieldCount() {
        return getEllipseCount();
    }

    public DataMatrixItem dataMatrixAt(int i) {
        return getDataMatrix(i);
    }

    public int dataMatrixCount() {
        return getDataMatrixCount();
    }

    public DataMatrixItem dataMatrixItem(int i) {
        return getDataMatrix(i);
    }

    public int databaseFieldCount() {
        return getLineCount();
    }

    public int datamatrixCount() {
        return getDataMatrixCount();
    }

    public int dateFieldCount() {
        return getParagraphCount();
    }

    public int ean128Count() {
        return getGs1Count();
    }

    public StrokeElement eighthKindAt(int i) {
        return getLine(i);
    }

    public int eighthKindCount() {
        return getLineCount();
    }

    public LineElement ellipseAt(int i) {
        return getEllipse(i);
    }

    public int ellipseCount() {
        return getEllipseCount();
    }

    public int fifthElementCount() {
        return getGs1Count();
    }

    public BarcodeGS1128 fifthKindAt(int i) {
        return getGs1(i);
    }

    public int fifthKindCount() {
        return getGs1Count();
    }

    public int firstElementCount() {
        return getBarcodeCount();
    }

    public BaseElement firstKindAt(int i) {
        return getBarcode(i);
    }

    public int firstKindCount() {
        return getBarcodeCount();
    }

    public int firstLabelCount() {
        return getTextCount();
    }

    public int fontCount() {
        return getParagraphCount();
    }

    public int fourthElementCount() {
        return getDataMatrixCount();
    }

    public DataMatrixItem fourthKindAt(int i) {
        return getDataMatrix(i);
    }

    public int fourthKindCount() {
        return getDataMatrixCount();
    }

    public int frameCount() {
        return getRectangleCount();
    }

    public ArrowElement getArrow(int i) {
        return getRectangle(i);
    }

    public int getArrowCount() {
        return getRectangleCount();
    }

    public BaseElement getBarcode1d(int i) {
        return getBarcode(i);
    }

    public int getBarcode1dCount() {
        return getBarcodeCount();
    }

    public TextItem getBarcodeCodabar(int i) {
        return getCodabar(i);
    }

    public int getBarcodeCodabarCount() {
        return getCodabarCount();
    }

    public DataMatrixItem getBarcodeDatamatrix(int i) {
        return getDataMatrix(i);
    }

    public int getBarcodeDatamatrixCount() {
        return getDataMatrixCount();
    }

    public BaseElement getBarcodeField(int i) {
        return getBarcode(i);
    }

    public int getBarcodeFieldCount() {
        return getBarcodeCount();
    }

    public BarcodeGS1128 getBarcodeGS1128(int i) {
        return getGs1(i);
    }

    public int getBarcodeGS1128Count() {
        return getGs1Count();
    }

    public Itf14Element getBarcodeITF14(int i) {
        return getItf14(i);
    }

    public int getBarcodeITF14Count() {
        return getItf14Count();
    }

    public ShapeElement getBarcodePDF417(int i) {
        return getPdf417(i);
    }

    public int getBarcodePDF417Count() {
        return getPdf417Count();
    }

    public ImageElement getBarcodeQR(int i) {
        return getQr(i);
    }

    public int getBarcodeQRCount() {
        return getQrCount();
    }

    public BaseElement getBase(int i) {
        return getBarcode(i);
    }

    public int getBaseCount() {
        return getBarcodeCount();
    }

    public BaseElement getBaseElement(int i) {
        return getBarcode(i);
    }

    public int getBaseElementCount() {
        return getBarcodeCount();
    }

    public ArrowElement getBox(int i) {
        return getRectangle(i);
    }

    public int getBoxCount() {
        return getRectangleCount();
    }

    public ArrowElement getBoxElement(int i) {
        return getRectangle(i);
    }

    public LineElement getCircle(int i) {
        return getEllipse(i);
    }

    public int getCircleCount() {
        return getEllipseCount();
    }

    public TextItem getCodabarBarcode(int i) {
        return getCodabar(i);
    }

    public int getCodabarBarcodeCount() {
        return getCodabarCount();
    }

    public TextItem getCodabarCode(int i) {
        return getCodabar(i);
    }

    public TextItem getCodabarElement(int i) {
        return getCodabar(i);
    }

    public int getCode128Count() {
        return getGs1Count();
    }

    public BarcodeGS1128 getCode128Element(int i) {
        return getGs1(i);
    }

    public BarcodeGS1128 getCode39(int i) {
        return getGs1(i);
    }

    public int getCode39Count() {
        return getGs1Count();
    }

    public ImageElement getCodeQr(int i) {
        return getQr(i);
    }

    public int getCodeQrCount() {
        return getQrCount();
    }

    public TextItem getCodebar(int i) {
        return getCodabar(i);
    }

    public int getCodebarCount() {
        return getCodabarCount();
    }

    public LineElement getCounterField(int i) {
        return getEllipse(i);
    }

    public StrokeElement getDatabaseField(int i) {
        return getLine(i);
    }

    public DataMatrixItem getDatamatrix(int i) {
        return getDataMatrix(i);
    }

    public DataMatrixItem getDatamatrixCode(int i) {
        return getDataMatrix(i);
    }

    public int getDatamatrixCount() {
        return getDataMatrixCount();
    }

    public TextElement getDate(int i) {
        return getParagraph(i);
    }

    public int getDateCount() {
        return getParagraphCount();
    }

    public TextElement getDateField(int i) {
        return getParagraph(i);
    }

    public int getDateFieldCount() {
        return getParagraphCount();
    }

    public BarcodeGS1128 getEan128(int i) {
        return getGs1(i);
    }

    public ShapeElement getEan8(int i) {
        return getPdf417(i);
    }

    public int getEan8Count() {
        return getPdf417Count();
    }

    public TextItem getElementAt(int i) {
        return getCodabar(i);
    }

    public LineElement getEllipseField(int i) {
        return getEllipse(i);
    }

    public int getEllipseFieldCount() {
        return getEllipseCount();
    }

    public DataMatrixItem getExtendedBarcode(int i) {
        return getDataMatrix(i);
    }

    public int getExtendedBarcodeCount() {
        return getDataMatrixCount();
    }

    public TextElement getExtraBarcode(int i) {
        return getParagraph(i);
    }

    public int getExtraBarcodeCount() {
        return getParagraphCount();
    }

    public BarcodeGS1128 getFifthElement(int i) {
        return getGs1(i);
    }

    public BaseElement getFirstElement(int i) {
        return getBarcode(i);
    }

    public LabelElement getFirstLabel(int i) {
        return getText(i);
    }

    public TextElement getFont(int i) {
        return getParagraph(i);
    }

    public DataMatrixItem getFourthElement(int i) {
        return getDataMatrix(i);
    }

    public ArrowElement getFrame(int i) {
        return getRectangle(i);
    }

    public int getGraphicsCount() {
        return getEllipseCount();
    }

    public LineElement getGraphicsElement(int i) {
        return getEllipse(i);
    }

    public TextElement getGroup(int i) {
        return getParagraph(i);
    }

    public BarcodeGS1128 getGs1128(int i) {
        return getGs1(i);
    }

    public int getGs1128Count() {
        return getGs1Count();
    }

    public BarcodeGS1128 getGs1Barcode(int i) {
        return getGs1(i);
    }

    public int getGs1BarcodeCount() {
        return getGs1Count();
    }

    public ImageElement getImage(int i) {
        return getQr(i);
    }

    public int getImageCount() {
        return getQrCount();
    }

    public ImageElement getImageElement(int i) {
        return getQr(i);
    }

    public int getImageElementCount() {
        return getQrCount();
    }

    public ImageItem getImageField(int i) {
        return getPicture(i);
    }

    public ImageItem getImageItem(int i) {
        return getPicture(i);
    }

    public int getImageItemCount() {
        return getPictureCount();
    }

    public Itf14Element getInterleaved(int i) {
        return getItf14(i);
    }

    public ImageItem getItem(int i) {
        return getPicture(i);
    }

    public Itf14Element getItf14Barcode(int i) {
        return getItf14(i);
    }

    public int getItf14BarcodeCount() {
        return getItf14Count();
    }

    public Itf14Element getItf14Code(int i) {
        return getItf14(i);
    }

    public Itf14Element getItf14Element(int i) {
        return getItf14(i);
    }

    public Itf14Element getItfBarcode(int i) {
        return getItf14(i);
    }

    public int getItfBarcodeCount() {
        return getItf14Count();
    }

    public LabelElement getLabel(int i) {
        return getText(i);
    }

    public int getLabelCount() {
        return getTextCount();
    }

    public LabelElement getLabelElement(int i) {
        return getText(i);
    }

    public TextElement getLayer(int i) {
        return getParagraph(i);
    }

    public int getLayerCount() {
        return getParagraphCount();
    }

    public StrokeElement getLineElement(int i) {
        return getLine(i);
    }

    public StrokeElement getLineField(int i) {
        return getLine(i);
    }

    public int getLineFieldCount() {
        return getLineCount();
    }

    public BaseElement getLinear(int i) {
        return getBarcode(i);
    }

    public BaseElement getLinearBarcode(int i) {
        return getBarcode(i);
    }

    public int getLinearBarcodeCount() {
        return getBarcodeCount();
    }

    public int getLinearCount() {
        return getBarcodeCount();
    }

    public BaseElement getLinearElement(int i) {
        return getBarcode(i);
    }

    public int getNestedTextCount() {
        return getParagraphCount();
    }

    public TextElement getNestedTextElement(int i) {
        return getParagraph(i);
    }

    public DataMatrixItem getNumericField(int i) {
        return getDataMatrix(i);
    }

    public int getNumericFieldCount() {
        return getDataMatrixCount();
    }

    public LineElement getOval(int i) {
        return getEllipse(i);
    }

    public int getOvalCount() {
        return getEllipseCount();
    }

    public TextElement getParagraphField(int i) {
        return getParagraph(i);
    }

    public int getParagraphFieldCount() {
        return getParagraphCount();
    }

    public TextElement getPart(int i) {
        return getParagraph(i);
    }

    public int getPartCount() {
        return getParagraphCount();
    }

    public ShapeElement getPdf417Code(int i) {
        return getPdf417(i);
    }

    public ShapeElement getPdf417Element(int i) {
        return getPdf417(i);
    }

    public ImageItem getPictureField(int i) {
        return getPicture(i);
    }

    public int getPictureFieldCount() {
        return getPictureCount();
    }

    public TextElement getPosterText(int i) {
        return getParagraph(i);
    }

    public int getPosterTextCount() {
        return getParagraphCount();
    }

    public ImageElement getQrBarcode(int i) {
        return getQr(i);
    }

    public int getQrBarcodeCount() {
        return getQrCount();
    }

    public ImageElement getQrCode(int i) {
        return getQr(i);
    }

    public int getQrCodeCount() {
        return getQrCount();
    }

    public ImageElement getQrElement(int i) {
        return getQr(i);
    }

    public ArrowElement getRectangleField(int i) {
        return getRectangle(i);
    }

    public int getRectangleFieldCount() {
        return getRectangleCount();
    }

    public BaseElement getRegular(int i) {
        return getBarcode(i);
    }

    public int getRegularCount() {
        return getBarcodeCount();
    }

    public ArrowElement getRoundRect(int i) {
        return getRectangle(i);
    }

    public int getRoundRectCount() {
        return getRectangleCount();
    }

    public Itf14Element getSecondElement(int i) {
        return getItf14(i);
    }

    public TextElement getSecondLabel(int i) {
        return getParagraph(i);
    }

    public ShapeElement getSeventhElement(int i) {
        return getPdf417(i);
    }

    public ShapeElement getShape(int i) {
        return getPdf417(i);
    }

    public int getShapeCount() {
        return getPdf417Count();
    }

    public ShapeElement getShapeElement(int i) {
        return getPdf417(i);
    }

    public ImageElement getSixthElement(int i) {
        return getQr(i);
    }

    public int getSpaceCount() {
        return getEllipseCount();
    }

    public LabelElement getStandard2of5(int i) {
        return getText(i);
    }

    public int getStandard2of5Count() {
        return getTextCount();
    }

    public BaseElement getStandardBarcode(int i) {
        return getBarcode(i);
    }

    public StrokeElement getStroke(int i) {
        return getLine(i);
    }

    public int getStrokeCount() {
        return getLineCount();
    }

    public ShapeElement getStyledBarcode(int i) {
        return getPdf417(i);
    }

    public int getStyledBarcodeCount() {
        return getPdf417Count();
    }

    public ShapeElement getTable(int i) {
        return getPdf417(i);
    }

    public int getTableCount() {
        return getPdf417Count();
    }

    public TextElement getTextBlock(int i) {
        return getParagraph(i);
    }

    public int getTextBlockCount() {
        return getParagraphCount();
    }

    public TextElement getTextElement(int i) {
        return getParagraph(i);
    }

    public int getTextElementCount() {
        return getParagraphCount();
    }

    public LabelElement getTextField(int i) {
        return getText(i);
    }

    public int getTextFieldCount() {
        return getTextCount();
    }

    public TextItem getTextItem(int i) {
        return getCodabar(i);
    }

    public int getTextItemCount() {
        return getCodabarCount();
    }

    public TextElement getTextLayer(int i) {
        return getParagraph(i);
    }

    public int getTextLayerCount() {
        return getParagraphCount();
    }

    public TextElement getTextPanel(int i) {
        return getParagraph(i);
    }

    public int getTextPanelCount() {
        return getParagraphCount();
    }

    public TextItem getThirdElement(int i) {
        return getCodabar(i);
    }

    public ImageElement getTimeField(int i) {
        return getQr(i);
    }

    public DataMatrixItem getVariable(int i) {
        return getDataMatrix(i);
    }

    public int getVariableCount() {
        return getDataMatrixCount();
    }

    public DataMatrixItem getVariableField(int i) {
        return getDataMatrix(i);
    }

    public int groupCount() {
        return getParagraphCount();
    }

    public int gs1128Count() {
        return getGs1Count();
    }

    public BarcodeGS1128 gs1128Item(int i) {
        return getGs1(i);
    }

    public BarcodeGS1128 gs1At(int i) {
        return getGs1(i);
    }

    public int gs1BarcodeCount() {
        return getGs1Count();
    }

    public int gs1Count() {
        return getGs1Count();
    }

    public ImageItem imageAt(int i) {
        return getPicture(i);
    }

    public int imageCount() {
        return getPictureCount();
    }

    public int imageElementCount() {
        return getQrCount();
    }

    public int imageFieldCount() {
        return getPictureCount();
    }

    public ImageItem imageItem(int i) {
        return getPicture(i);
    }

    public ImageItem imageItemAt(int i) {
        return getPicture(i);
    }

    public int imageItemCount() {
        return getPictureCount();
    }

    public int interleavedCount() {
        return getItf14Count();
    }

    public int itemCount() {
        return getPictureCount();
    }

    public Itf14Element itf14At(int i) {
        return getItf14(i);
    }

    public int itf14Count() {
        return getItf14Count();
    }

    public Itf14Element itf14Item(int i) {
        return getItf14(i);
    }

    public LabelElement labelAt1(int i) {
        return getText(i);
    }

    public TextElement labelAt2(int i) {
        return getParagraph(i);
    }

    public int labelCount() {
        return getTextCount();
    }

    public int labelCount1() {
        return getTextCount();
    }

    public int labelCount2() {
        return getParagraphCount();
    }

    public int labelElementCount() {
        return getTextCount();
    }

    public LabelElement labelItem(int i) {
        return getText(i);
    }

    public TextElement layerAt(int i) {
        return getParagraph(i);
    }

    public int layerCount() {
        return getParagraphCount();
    }

    public LineElement lineAt(int i) {
        return getEllipse(i);
    }

    public int lineCount() {
        return getEllipseCount();
    }

    public int lineElementCount() {
        return getLineCount();
    }

    public StrokeElement lineItem(int i) {
        return getLine(i);
    }

    public int linearBarcodeCount() {
        return getBarcodeCount();
    }

    public int linearCounterBarcodeCount() {
        return getBarcodeCount();
    }

    public int linearVariableBarcodeCount() {
        return getBarcodeCount();
    }

    public LabelElement ninthKindAt(int i) {
        return getText(i);
    }

    public int ninthKindCount() {
        return getTextCount();
    }

    public int ovalCount() {
        return getEllipseCount();
    }

    public TextElement paragraphAt(int i) {
        return getParagraph(i);
    }

    public int paragraphCount() {
        return getParagraphCount();
    }

    public TextElement paragraphItem(int i) {
        return getParagraph(i);
    }

    public ShapeElement pdf417At(int i) {
        return getPdf417(i);
    }

    public int pdf417Count() {
        return getPdf417Count();
    }

    public ImageItem pictureAt(int i) {
        return getPicture(i);
    }

    public int pictureCount() {
        return getPictureCount();
    }

    public ImageElement qrAt(int i) {
        return getQr(i);
    }

    public int qrCodeCount() {
        return getQrCount();
    }

    public int qrCount() {
        return getQrCount();
    }

    public ImageElement qrItem(int i) {
        return getQr(i);
    }

    public ArrowElement rectangleAt(int i) {
        return getRectangle(i);
    }

    public int rectangleCount() {
        return getRectangleCount();
    }

    public int rectangleFieldCount() {
        return getRectangleCount();
    }

    public int secondElementCount() {
        return getItf14Count();
    }

    public Itf14Element secondKindAt(int i) {
        return getItf14(i);
    }

    public int secondKindCount() {
        return getItf14Count();
    }

    public int secondLabelCount() {
        return getParagraphCount();
    }

    public int seventhElementCount() {
        return getPdf417Count();
    }

    public ShapeElement seventhKindAt(int i) {
        return getPdf417(i);
    }

    public int seventhKindCount() {
        return getPdf417Count();
    }

    public int shapeCount() {
        return getPdf417Count();
    }

    public int shapeElementCount() {
        return getPdf417Count();
    }

    public ShapeElement shapeItem(int i) {
        return getPdf417(i);
    }

    public int sixthElementCount() {
        return getQrCount();
    }

    public ImageElement sixthKindAt(int i) {
        return getQr(i);
    }

    public int sixthKindCount() {
        return getQrCount();
    }

    public int standardBarcodeCount() {
        return getBarcodeCount();
    }

    public StrokeElement strokeAt(int i) {
        return getLine(i);
    }

    public int strokeCount() {
        return getLineCount();
    }

    public StrokeElement strokeItem(int i) {
        return getLine(i);
    }

    public TextItem textAt(int i) {
        return getCodabar(i);
    }

    public int textBlockCount() {
        return getParagraphCount();
    }

    public int textCount() {
        return getCodabarCount();
    }

    public int textElementCount() {
        return getParagraphCount();
    }

    public int textFieldCount() {
        return getTextCount();
    }

    public TextItem textItem(int i) {
        return getCodabar(i);
    }

    public int textItemCount() {
        return getCodabarCount();
    }

    public int thirdElementCount() {
        return getCodabarCount();
    }

    public TextItem thirdKindAt(int i) {
        return getCodabar(i);
    }

    public int thirdKindCount() {
        return getCodabarCount();
    }

    public int timeFieldCount() {
        return getQrCount();
    }

    public DataMatrixItem variableAt(int i) {
        return getDataMatrix(i);
    }

    public int variableBarcode2DCount() {
        return getDataMatrixCount();
    }

    public int variableCount() {
        return getDataMatrixCount();
    }

    public int variableFieldCount() {
        return getDataMatrixCount();
    }

    public int variableTextCount() {
        return getTextCount();
    }

    public ImageElement getCode(int i) {
        return getQr(i);
    }

    public int getCodeCount() {
        return getQrCount();
    }

    public ShapeElement getOther(int i) {
        return getPdf417(i);
    }

    public int getOtherCount() {
        return getPdf417Count();
    }

    public int getStandardBarcodeCount() {
        return getBarcodeCount();
    }
}

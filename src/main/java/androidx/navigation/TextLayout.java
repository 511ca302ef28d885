/*
 * Holds one of several unrelated data sets in three untyped fields, chosen by the constructor that
 * runs and recorded in mode. The mode 1 constructor fills a fixed LabelElement array by wrapping a
 * TextElement's words through layoutLines, and getLines then exposes that array. The mode 2
 * constructor gathers color and fill values from a Document2 into two parallel lists. Mode 0 keeps
 * a uri, an action and a mimetype for toString. Mode 3 strips a BitMatrix down to its data regions
 * and allocates a read-mark matrix, which readModule, readUtah and readCorner1 to readCorner4 then
 * use to pull bytes while marking each module they read.
 */
package androidx.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;

import zxing.datamatrix.decoder.Version;

import talvorix.posters.R;

import app.model.Document2;
import app.model.LabelElement;
import app.model.TextElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The meaning of first, second and third depends on the mode number. Mode 0 holds a uri, an action
 * and a mimetype. Mode 1 holds the context, the text element and the line array. Mode 2 holds the
 * document and two lists. Mode 3 holds the bitMatrix, a read-mark matrix and the version. Mode 4
 * holds three patterns. Methods cast these fields for one mode only, so calling one in another mode
 * throws ClassCastException.
 */
public class TextLayout {
    /**
     * Only the constructors assign mode, so an instance keeps one field layout for its whole life.
     * The fields are public, and storing a value of another type in them from outside makes the
     * casts in the methods below fail.
     */
    public int mode;
    public Object third;
    public Object first;
    public Object second;

    /**
     * Every field is assigned before layoutLines runs, because layoutLines casts all three of
     * them. The array has a fixed 999 slots and lines are written from index 0 upward, so text
     * that wraps past 999 lines throws ArrayIndexOutOfBoundsException.
     */
    public TextLayout(Context context, TextElement item) {
        mode = 1;
        third = new LabelElement[999];
        this.first = context;
        this.second = item;
        layoutLines();
    }

    /**
     * Returns a new list holding all 999 slots, not just the filled ones. Slots past the last
     * stored line are null, so callers must skip nulls. Changing the list does not change third,
     * but the LabelElement objects in it are the same instances.
     */
    public ArrayList<LabelElement> getLines(){
        ArrayList<LabelElement> text = new ArrayList<LabelElement>(Arrays.asList((LabelElement[]) third));
        return text;
    }

    // Copies an object by serializing and deserializing it
    public static Object deepCopy(Object object) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(object);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            return objectInputStream.readObject();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Breaks the text into lines that fit the element and places each line according to the text rotation
    public void layoutLines(){
        Context context = (Context) first;
        TextElement poster = (TextElement) second;
        LabelElement[] items = (LabelElement[]) third;
        // These four resource strings are compared with poster.height to pick a branch. A height
        // that matches none of the first three falls into the last branch, which tags its lines
        // with textRotation270.
        String textRotation0 = context.getResources().getString(R.string.LIST_Values_TextRotation0);
        String textRotation90 = context.getResources().getString(R.string.LIST_Values_TextRotation90);
        String textRotation180 = context.getResources().getString(R.string.LIST_Values_TextRotation180);
        String textRotation270 = context.getResources().getString(R.string.LIST_Values_TextRotation270);
        // Splits on runs of whitespace, so "a  b" gives two words, while a leading space gives an
        // empty first word.
        String[] words = poster.width.split("\\s+");
        int lineIndex = 0;
        ArrayList<String> wordsList = new ArrayList<String>(Arrays.asList(words));
        // Parsing failures throw NumberFormatException before any line is stored.
        double maxX = Double.parseDouble(poster.text);
        double maxY = Double.parseDouble(poster.fontName);
        String line = "";
        String lookAhead = "";
        Rect bounds = new Rect();
        // line collects words one at a time, and lookAhead is line plus the next word. When
        // lookAhead is estimated too wide, the current line is stored and both are reset.
        // Otherwise a space is appended so the next word joins the same line.
        for(int i = 0; i < wordsList.size(); i++){
            line = line + wordsList.get(i);
            // On the last word lookAhead is not rebuilt, so it keeps its value from the previous
            // step, or the empty string after a reset.
            if(i < (wordsList.size()-1)){
                lookAhead = line + " " + wordsList.get(i+1);
            }
            Paint textPaint = new Paint();
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            // Estimated width: fontSize for each character plus a third of fontSize for each gap
            // between characters. With fontSize 12 and "ab cd" (5 characters), this gives 5*12 +
            // 4*4 = 76.
            float lineX = (line.length() * Float.parseFloat(poster.fontSize)) + (((line.length())-1)*(Float.parseFloat(poster.fontSize)/3));
            float lookAheadX = (lookAhead.length() * Float.parseFloat(poster.fontSize)) + (((lookAhead.length())-1)*(Float.parseFloat(poster.fontSize)/3));
            // baseX starts at strokeColor and grows by fontStyle for each stored line. For
            // example, strokeColor 10, fontStyle 20 and lineIndex 2 give 50. Once it reaches the
            // bound tested below, no more lines are stored.
            double baseX = Double.parseDouble(poster.strokeColor) + (Double.parseDouble(poster.fontStyle) * lineIndex);
            if(poster.height.equals(textRotation0)){
                double baseY = Double.parseDouble(poster.opacity) + ((Double.parseDouble(poster.strokeColor) + Double.parseDouble(poster.fontStyle)) * (lineIndex + 1));
                if(i < (wordsList.size()-1)){
                    if(lookAheadX > maxX){
                        if((baseX < Double.parseDouble(poster.fontName))){
                            // A copy of poster keeps all its other properties for the line. Only
                            // the text (width), the offset and the rotation tag (height) are
                            // overwritten.
                            items[lineIndex] = (LabelElement)deepCopy(poster);
                            items[lineIndex].width = line;
                            items[lineIndex].opacity = Double.toString(baseY);
                            items[lineIndex].height = textRotation0;
                            line = "";
                            lookAhead = "";
                            // lineIndex advances only when a line is stored, so the next line gets
                            // the next offset and the next array slot.
                            lineIndex++;
                        }
                    }
                    else{
                        line = line + " ";
                    }
                }
                else{
                    // The final line is stored at the current lineIndex without advancing it. If
                    // either test fails, the remaining text is not stored.
                    if((lineX < maxY) && (baseX < Double.parseDouble(poster.fontName))){
                        items[lineIndex] = (LabelElement)deepCopy(poster);
                        items[lineIndex].width = line;
                        items[lineIndex].opacity = Double.toString(baseY);
                        items[lineIndex].height = textRotation0;
                    }
                }
            }
            else if (poster.height.equals(textRotation90)){
                double baseY = Double.parseDouble(poster.opacity);
                double textRotationX = (Double.parseDouble(poster.fontName) + Double.parseDouble(poster.rotation)) - ((Double.parseDouble(poster.strokeColor) + Double.parseDouble(poster.fontStyle)) * (lineIndex + 1));
                if(i < (wordsList.size()-1)) {
                    if (lookAheadX > maxX) {
                        if((baseX < Double.parseDouble(poster.text))) {
                            items[lineIndex] = (LabelElement)deepCopy(poster);
                            items[lineIndex].width = line;
                            items[lineIndex].rotation = Double.toString(textRotationX);
                            items[lineIndex].opacity = Double.toString(baseY);
                            items[lineIndex].height = textRotation90;
                            line = "";
                            lookAhead = "";
                            lineIndex++;
                        }
                    }
                    else {
                        line = line + " ";
                    }
                }
                else {
                    if((lineX < maxX) && (baseX < Double.parseDouble(poster.fontName))) {
                        items[lineIndex] = (LabelElement)deepCopy(poster);
                        items[lineIndex].width = line;
                        items[lineIndex].opacity = Double.toString(baseY);
                        items[lineIndex].rotation = Double.toString(textRotationX);
                        items[lineIndex].height = textRotation90;
                    }
                }
            }
            else if (poster.height.equals(textRotation180)){
                // For this rotation Y steps down from fontName + opacity by strokeColor +
                // fontStyle per line, and X stays at rotation + text for every line.
                double textRotationY = (Double.parseDouble(poster.fontName) + Double.parseDouble(poster.opacity)) - ((Double.parseDouble(poster.strokeColor) + Double.parseDouble(poster.fontStyle)) * (lineIndex + 1));
                double textRotationX = Double.parseDouble(poster.rotation) + Double.parseDouble(poster.text);
                if(i < (wordsList.size()-1)) {
                    if (lookAheadX > maxX) {
                        if((baseX < Double.parseDouble(poster.fontName))) {
                            items[lineIndex] = (LabelElement)deepCopy(poster);
                            items[lineIndex].width = line;
                            items[lineIndex].opacity = Double.toString(textRotationY);
                            items[lineIndex].rotation = Double.toString(textRotationX);
                            items[lineIndex].height = textRotation180;
                            line = "";
                            lookAhead = "";
                            lineIndex++;
                        }
                    }
                    else {
                        line = line + " ";
                    }
                }
                else {
                    if((lineX < maxY) && (baseX < Double.parseDouble(poster.fontName))) {
                        items[lineIndex] = (LabelElement)deepCopy(poster);
                        items[lineIndex].width = line;
                        items[lineIndex].opacity = Double.toString(textRotationY);
                        items[lineIndex].rotation = Double.toString(textRotationX);
                        items[lineIndex].height = textRotation180;
                    }
                }
            }
            else{
                double textRotationY = Double.parseDouble(poster.text) + Double.parseDouble(poster.opacity);
                double textRotationX = ((Double.parseDouble(poster.strokeColor) + Double.parseDouble(poster.fontStyle)) * (lineIndex + 1)) + Double.parseDouble(poster.rotation);
                if(i < (wordsList.size()-1)) {
                    // This branch tests the look-ahead width against maxY, and its baseX bound is
                    // poster.text.
                    if (lookAheadX > maxY) {
                        if((baseX < Double.parseDouble(poster.text))) {
                            items[lineIndex] = (LabelElement)deepCopy(poster);
                            items[lineIndex].width = line;
                            items[lineIndex].rotation = Double.toString(textRotationX);
                            items[lineIndex].opacity = Double.toString(textRotationY);
                            items[lineIndex].height = textRotation270;
                            line = "";
                            lookAhead = "";
                            lineIndex++;
                        }
                    }
                    else {
                        line = line + " ";
                    }
                }
                else {
                    if((lineX < maxX) && (baseX < Double.parseDouble(poster.fontName))) {
                        items[lineIndex] = (LabelElement)deepCopy(poster);
                        items[lineIndex].width = line;
                        items[lineIndex].opacity = Double.toString(textRotationY);
                        items[lineIndex].rotation = Double.toString(textRotationX);
                        items[lineIndex].height = textRotation270;
                    }
                }
            }
        }
    }


    /**
     * Appends one entry to each list per element, in the order texts, labels, shapes, images, so
     * index i in both lists refers to the same element. Text elements contribute width to the
     * second list, where the other kinds contribute fillColor. The lists are appended to and never
     * cleared, so a second call would add every value again.
     */
    public void collectColors(){
        Document2 poster = (Document2) first;
        ArrayList imageColor = (ArrayList) second;
        ArrayList fillColor = (ArrayList) third;
        if(poster.getTextCount()>0){
            for(int i = 0; i<poster.getTextCount(); i++){
                imageColor.add(poster.getText(i).color);
                fillColor.add(poster.getText(i).width);
            }
        }
        if(poster.getLabelCount()>0){
            for(int i = 0; i<poster.getLabelCount(); i++){
                imageColor.add(poster.getLabel(i).color);
                fillColor.add(poster.getLabel(i).fillColor);
            }
        }
        if(poster.getShapeCount()>0){
            for(int i = 0; i<poster.getShapeCount(); i++){
                imageColor.add(poster.getShape(i).color);
                fillColor.add(poster.getShape(i).fillColor);
            }
        }
        if(poster.getImageCount()>0){
            for(int i = 0; i<poster.getImageCount(); i++){
                imageColor.add(poster.getImage(i).color);
                fillColor.add(poster.getImage(i).fillColor);
            }
        }
    }

    @Override
    public String toString()  {
        StringBuilder sb = null;
        // Only mode 0 is formatted. Any other mode falls back to Object.toString. Null fields are
        // left out, so an action of VIEW alone prints as NavDeepLinkRequest{ action=VIEW }.
        switch(this.mode) {
            case 0:
                sb = new StringBuilder();
                sb.append("NavDeepLinkRequest");
                sb.append("{");
                if(this.first != null) {
                    sb.append(" uri=");
                    sb.append(((Uri) this.first).toString());
                }

                if(this.second != null) {
                    sb.append(" action=");
                    sb.append((String) this.second);
                }

                if(this.third != null) {
                    sb.append(" mimetype=");
                    sb.append((String) this.third);
                }

                sb.append(" }");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Copies the intent's data, action and type as they are. Any of them may be null, and toString
     * then omits it.
     */
    public TextLayout(Intent intent) {
        this.mode = 0;
        this.first = intent.getData();
        this.second = intent.getAction();
        this.third = intent.getType();
    }

    public TextLayout(Uri uri, String action, String mimetype) {
        this.mode = 0;
        this.first = uri;
        this.second = action;
        this.third = mimetype;
    }

    /**
     * Both lists exist before collectColors runs, because it casts second and third and appends to
     * them.
     */
    public TextLayout(Document2 poster){
        this.mode = 2;
        this.second = new ArrayList<>();
        this.third = new ArrayList<>();
        this.first = poster;
        this.collectColors();
    }


    public TextLayout(BitMatrix bitMatrix) throws FormatException {
        this.mode = 3;
        // Only the height is range-checked here. The width must be even and must equal the
        // matching version's column count.
        int dimension = bitMatrix.getHeight();
        // Only even sizes from 8 to 144 with an even column count are accepted. Any other size, or
        // one with no exact version match, throws a FormatException.
        if (dimension >= 8 && dimension <= 144 && (dimension & 1) == 0) {
            int columns = bitMatrix.getWidth();
            if ((dimension & 1) == 0 && (columns & 1) == 0) {
                // The first version whose row and column counts both equal the matrix size is
                // used. If none matches, the loop ends and a FormatException is thrown.
                for (Version version : Version.VERSIONS) {
                    if (version.getSymbolSizeRows() == dimension && version.getSymbolSizeColumns() == columns) {
                        // The version must be stored before calling extractDataRegion(), because
                        // extractDataRegion() reads it from third.
                        this.third = version;
                        BitMatrix newData = this.extractDataRegion(bitMatrix);
                        this.first = newData;
                        // An empty matrix with the same dimensions as the stripped data;
                        // readModule() marks each module in it as it is read.
                        this.second = new BitMatrix(newData.getWidth(), newData.getHeight());
                        return;
                    }
                }

                throw FormatException.getFormatInstance();
            } else {
                throw FormatException.getFormatInstance();
            }
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Only the first three entries are kept. An array with fewer than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public TextLayout(FinderPattern[] patterns) {
        this.mode = 4;
        this.first = patterns[0];
        this.second = patterns[1];
        this.third = patterns[2];
    }

    // Removes the alignment patterns between the data regions
    public BitMatrix extractDataRegion(BitMatrix bitMatrix) {
        // Needs third to hold a Version, so it works only in mode 3 after the version has been
        // stored.
        Version version = (Version)this.third;
        int rawHeight = version.getSymbolSizeRows();
        int rawWidth = version.getSymbolSizeColumns();
        // Only the height is compared with the version. The width is taken from the version, not
        // checked against the matrix.
        if (bitMatrix.getHeight() != rawHeight) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        } else {
            int dataRegionSizeRows = version.getDataRegionSizeRows();
            int dataRegionSizeColumns = version.getDataRegionSizeColumns();
            // Each region in the source has one extra module on each side, which integer division
            // drops. For example, 20 rows with 8-row regions gives 20 / 8 = 2 regions and a 16-row
            // result.
            int regionsInRow = rawHeight / dataRegionSizeRows;
            int regionsInColumn = rawWidth / dataRegionSizeColumns;
            int sizeInBlocksX = regionsInColumn * dataRegionSizeColumns;
            int sizeInBlocksY = regionsInRow * dataRegionSizeRows;
            BitMatrix result = new BitMatrix(sizeInBlocksX, sizeInBlocksY);
            for(int rowRegion = 0; rowRegion < regionsInRow; ++rowRegion) {
                int sizeInBlocksY2 = rowRegion * dataRegionSizeRows;
                // Region r starts at source row r * (size + 2) + 1, skipping its border. With
                // 8-row regions, region 1 starts at source row 11 and lands at result row 8.
                int sourceY = rowRegion * (dataRegionSizeRows + 2) + 1;
                for(int columnRegion = 0; columnRegion < regionsInColumn; ++columnRegion) {
                    int sizeInBlocksX2 = columnRegion * dataRegionSizeColumns;
                    int sourceX = columnRegion * (dataRegionSizeColumns + 2) + 1;
                    for(int y = 0; y < dataRegionSizeRows; ++y) {
                        int dataRowIndex = sizeInBlocksY2 + y;
                        int dataRow = sourceY + y;
                        for(int x = 0; x < dataRegionSizeColumns; ++x) {
                            // The new BitMatrix starts all clear, so only set modules need
                            // copying.
                            if (bitMatrix.get(sourceX + x, dataRow)) {
                                result.set(sizeInBlocksX2 + x, dataRowIndex);
                            }
                        }
                    }
                }
            }
            return result;
        }
    }


    /**
     * Packs eight modules at fixed positions into one byte. The first read becomes the most
     * significant bit, so a first module set and the rest clear gives 128. Positions use row 0,
     * layers - 1, and columns near messageSize - 1, relying on readModule for any wraparound.
     */
    public int readCorner1(int layers, int messageSize) {
        int currentByte = 0;
        currentByte = currentByte << 1 |(readModule(layers - 1, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 1, 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 1, 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(2, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(3, messageSize - 1, layers, messageSize) ? 1: 0);
        return currentByte;
    }

    /**
     * Packs eight modules, most significant bit first: rows layers - 3 to layers - 1 of column 0,
     * then the last four columns of row 0, then the last column of row 1. Each read also marks its
     * module in the read-mark matrix.
     */
    public int readCorner2(int layers, int messageSize) {
        int currentByte = 0;
        currentByte = currentByte << 1 |(readModule(layers - 3, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 2, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 1, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 4, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 3, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 1, layers, messageSize) ? 1: 0);
        return currentByte;
    }

    /**
     * Packs eight modules, most significant bit first: two from row layers - 1 (first and last
     * column), then the last three columns of row 0, then the last three columns of row 1.
     */
    public int readCorner3(int layers, int messageSize) {
        int currentByte = 0;
        currentByte = currentByte << 1 |(readModule(layers - 1, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 1, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 3, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 3, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 1, layers, messageSize) ? 1: 0);
        return currentByte;
    }

    /**
     * Packs eight modules, most significant bit first: rows layers - 3 to layers - 1 of column 0,
     * then the last two columns of row 0, then the last column of rows 1, 2 and 3.
     */
    public int readCorner4(int layers, int messageSize) {
        int currentByte = 0;
        currentByte = currentByte << 1 |(readModule(layers - 3, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 2, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(layers - 1, 0, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(0, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(1, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(2, messageSize - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(3, messageSize - 1, layers, messageSize) ? 1: 0);
        return currentByte;
    }

    // Reads one module, wrapping negative positions around the symbol, and marks it as read
    public boolean readModule(int row, int col, int layers, int messageSize) {
        // A negative row is shifted by one full height, and the column is shifted by 4 - ((layers
        // + 4) & 7). With layers 12, row -1 becomes 11 and the column moves by 4 - 0 = 4. With
        // layers 10, the column moves by 4 - 6 = -2.
        if (row < 0) {
            row += layers;
            col += 4 - ((layers + 4) & 7);
        }
        // This check runs after the row adjustment, so a column pushed negative by it is also
        // wrapped. For example, with messageSize 10, column -2 becomes 8 and the row moves by 4 -
        // 6 = -2.
        if (col < 0) {
            col += messageSize;
            row += 4 - ((messageSize + 4) & 7);
        }
        ((BitMatrix) this.second).set(col, row);
        return ((BitMatrix) this.first).get(col, row);
    }

    /**
     * Reads eight modules in a fixed shape ending at (row, col): two from row - 2, three from row
     * - 1, then three from row. They are packed most significant bit first in that order. Negative
     * positions wrap through readModule.
     */
    public int readUtah(int row, int col, int layers, int messageSize) {
        int currentByte = 0;
        // Near the top edge these reads wrap. For example, with row 0 the first five reads use
        // rows -2 or -1, which readModule moves to the bottom rows and shifts sideways.
        currentByte = currentByte << 1 |(readModule(row - 2, col - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row - 2, col - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row - 1, col - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row - 1, col - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row - 1, col, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row, col - 2, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row, col - 1, layers, messageSize) ? 1: 0);
        currentByte = currentByte << 1 |(readModule(row, col, layers, messageSize) ? 1: 0);
        return currentByte;
    }
}

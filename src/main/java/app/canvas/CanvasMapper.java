/*
 * Builds a grid of element identifiers for a page, so that each cell holds the identifier of the
 * last element whose box covers it. It also records the bounds of the selected element and, when
 * asked, the names of elements lying inside a hit rectangle. The constructor stores the document,
 * scaler and selected identifier and sizes the cells array. fillCells then walks each element list
 * of the document in a fixed order, turns each element into a scaled bounding box and writes an
 * identifier into every cell of that box. While filling, each box goes to addHit when collectHits
 * is set and is copied into the selection fields when it matches selectedValue. fillCells ends by
 * calling updateAnchor, which places a handle at the selection's bottom-right corner; isNearAnchor
 * tests touches against that handle.
 */
package app.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextElement;
import app.model.TextItem;

import talvorix.posters.R;

import java.util.ArrayList;

//
// Application Interface Drawing Area Mapper
//

public class CanvasMapper extends Activity {

    //
    // ------------------------------------------------------------------------
    // Definitions
    // ------------------------------------------------------------------------
    //

    public Document2 source;
    /**
     * Identifier whose box is copied into the selection fields. Most lists compare it with
     * getId(), but the line list compares it with getName().
     */
    public String selectedValue;

    /**
     * When true, fillCells passes every element box to addHit. When false, hits stays empty after
     * fillCells clears it.
     */
    public boolean collectHits = false;
    /**
     * Length of the second index of cells, which the fill loops use as the vertical (y)
     * coordinate. y values at or past this are skipped, and layout boxes cut their bottom edge to
     * it.
     */
    public int columns;
    /**
     * Length of the first index of cells, which the fill loops use as the horizontal (x)
     * coordinate. Layout and label boxes cut their right edge to it.
     */
    public int rows;

    /**
     * Indexed as cells[x][y]. fillCells overwrites cells but never clears them, so a cell that no
     * element covers keeps what an earlier call left there, which is null at first.
     */
    public String[][] cells;
    /**
     * Turns element properties held as strings into grid units through scaleFromString. Its
     * scaledWidth also sets the anchor size.
     */
    public PageScale scaler;
    /**
     * Supplies the resource strings that rotation and orientation values are compared with, and is
     * passed to every BarcodeLayout and to the error reporter.
     */
    public Context context;
    /**
     * Receives the message of any exception that escapes fillCells.
     */
    public ErrorReporter errorLog;

    // Support Class

    public BarcodeLayout encoder;
    /**
     * Names collected by addHit. It is cleared at the start of each fillCells call, so it only
     * reflects the latest pass.
     */
    public ArrayList<String> hits = new ArrayList<String>();

    // Memory for last values (except encoder)

    public ArrowElement lastTextBlock;
    /**
     * Like the other fields in this group, this refers after fillCells to the element of its list
     * that was handled most recently (here the GS1 list). Once a loop finishes, the field holds
     * the final item of that list.
     */
    public BarcodeGS1128 lastPicture;
    public BaseElement lastTextLabel;
    public DataMatrixItem lastMarker;
    public ImageElement lastFill;
    public ImageItem lastTextCell;
    public Itf14Element lastBox;
    public LabelElement lastRotatedText;
    public LineElement lastCell;
    public ShapeElement lastFrame;
    public StrokeElement lastLine;
    public TextElement lastShape;
    public TextItem lastSymbol;

    // Selection variables

    public int selectionLeft;
    /**
     * The four selection fields are written only when an element matches selectedValue. If nothing
     * matches, they keep the values from the previous call, which are zero at first.
     */
    public int selectionRight;
    public int selectionTop;
    public int selectionBottom;

    // Anchor variables

    public int anchorSize;
    /**
     * Copied from the selection's right and bottom edges by updateAnchor, so they are only current
     * after fillCells completes.
     */
    public int anchorX;
    public int anchorY;

    //
    // ------------------------------------------------------------------------
    // Class Constructor
    // ------------------------------------------------------------------------
    //

    public CanvasMapper(Document2 dataSource,
                        int dataSourceRows,
                        int dataSourceColumns,
                        PageScale dataObjectSizer,
                        Context dataObjectContext,
                        String dataObjectSelectedID,
                        boolean dataObjectCollectsHitPoints
    ) {

        // Inputs are stored as given; nothing is read from the document until fillCells runs.
        source = dataSource;
        columns = dataSourceColumns;
        rows = dataSourceRows;
        scaler = dataObjectSizer;
        context = dataObjectContext;
        selectedValue = dataObjectSelectedID;
        collectHits = dataObjectCollectsHitPoints;

        // The reporter is built from the same context that fillCells later uses for resource
        // strings.
        errorLog = new ErrorReporter(dataObjectContext);

        // The grid has rows entries along x and columns entries along y, and every cell starts as
        // null.
        cells = new String[rows][columns];
    }

    //
    // ------------------------------------------------------------------------
    // Anchor positioning
    // ------------------------------------------------------------------------
    //

    public void updateAnchor() {
        // Anchor size is one fortieth of the scaled width, truncated. A scaledWidth of 800 gives
        // 20; anything under 40 gives 0, and then isNearAnchor can never return true because both
        // strict bounds meet at the anchor.
        anchorSize = (int) (scaler.scaledWidth / 40.0);
        // Reads the selection fields, so it must run after they are set; fillCells calls it as its
        // last step.
        anchorY = selectionBottom;
        anchorX = selectionRight;
    }

    //
    // ------------------------------------------------------------------------
    // Hit Point Control
    // ------------------------------------------------------------------------
    //

    public int hitLeft = 0;
    /**
     * These four must be set before fillCells for addHit to accept anything. With all of them left
     * at zero, a box would need a left edge above 0 and a right edge below 0.
     */
    public int hitRight = 0;
    public int hitTop = 0;
    public int hitBottom = 0;


    // Hit point function

    public final void addHit(String hitID, int left, int right, int top, int bottom) {
        // Adds hitID only when the box lies strictly inside the hit rectangle on all four sides;
        // touching an edge does not count. With a hit rectangle from 10 to 100 on both axes, a box
        // from 20 to 50 is added, but one starting at 10 is not. Duplicate names are not filtered.
        if (left > hitLeft) {
            if (right < hitRight) {
                if (top > hitTop) {
                    if (bottom < hitBottom) {
                        hits.add(hitID);
                    }
                }
            }
        }
    }

    //
    // ------------------------------------------------------------------------
    // Main Function: Fill Cell Map
    // ------------------------------------------------------------------------
    //
    // DESCRIPTION: The document is read and all objects are mapped to the given
    //              grid frame, including the selected object. At the same time
    //              it calculates the selection margins.
    //

    public void fillCells() {

        // The whole pass runs inside one try block. An exception from any element stops all
        // remaining lists and skips updateAnchor, leaving cells, hits and the selection partly
        // updated.
        try {

            // Initialize hits

            hits.clear();

            // Element bounds (right and bottom carry over between elements)

            int propertyLeft;
            int propertyTop;
            // Right and bottom start at zero and change only inside the branches below. A label
            // whose rotation, or a stroke whose orientation, matches no branch therefore takes the
            // right and bottom of the element before it.
            int propertyRight = 0;
            int propertyBottom = 0;

            // Fill Grid: ARROW ------------------------------------------------

            if (source.getArrowCount() > 0) {
                // Lists are mapped in this order: arrows, text elements, image items, lines, base
                // elements, ITF14, text items, image elements, shapes, data matrices, GS1, labels,
                // strokes. Where boxes overlap, the identifier from the later list stays in the
                // cell.
                for (int i = 0; i < source.getArrowCount(); i++) {

                    // 1. Read the property from the element
                    lastTextBlock = source.getArrow(i);

                    // Each property string is scaled to grid units and truncated to int.
                    int height = (int) scaler.scaleFromString(lastTextBlock.getHeight());
                    int width = (int) scaler.scaleFromString(lastTextBlock.getWidth());
                    propertyLeft = (int) scaler.scaleFromString(lastTextBlock.getX());
                    propertyTop = (int) scaler.scaleFromString(lastTextBlock.getY());

                    // 2. Calculate units

                    if (lastTextBlock.getRotation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation90))) {
                        // For arrows, only the 90-degree value swaps the two dimensions. With
                        // width 30, height 10 and x 5, the box spans x 5 to 15 and reaches 30
                        // down, instead of spanning x 5 to 35.
                        propertyRight = propertyLeft + height;
                        propertyBottom = propertyTop + width;
                    } else {
                        propertyRight = propertyLeft + width;
                        propertyBottom = propertyTop + height;
                    }

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastTextBlock.getName(), propertyLeft, propertyRight, propertyTop, propertyBottom);

                    // 4. Fill grid

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        // This loop has no x < rows test. An x outside the array throws on the
                        // first write, and the catch moves on to the next x. A negative y also
                        // throws at once, so a box starting above row 0 fills nothing in that
                        // column.
                        try {
                            for (int y = propertyTop; y < propertyBottom; y++) {
                                // y values past columns are skipped rather than written, so a box
                                // that runs off the bottom still fills its visible part.
                                if (y < columns) {
                                    cells[x][y] = lastTextBlock.getId();
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException ex) {
                        }
                    }

                    // 5. Identify the position of the selected object
                    //    as an element of the current object set

                    if (lastTextBlock.getId().equals(selectedValue)) {
                        // Edges are copied as the same exclusive right and bottom bounds the fill
                        // loops use. If several elements share the selected identifier, the last
                        // one processed across all lists wins.
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;

                    }
                }
            }

            // Fill Grid: TEXT -------------------------------------------------

            if (source.getTextElementCount() > 0) {
                // Text elements use scaled x, y and two scaled dimensions in the same way as
                // arrows, read from getFontName() and the text field as written below.
                for (int i = 0; i < source.getTextElementCount(); i++) {

                    // 1. Read the property from the element
                    lastShape = source.getTextElement(i);

                    // A paragraph's box is its paragraph height by its paragraph width.
                    int height = (int) scaler.scaleFromString(lastShape.getFontName());
                    int width = (int) scaler.scaleFromString(lastShape.text);
                    propertyLeft = (int) scaler.scaleFromString(lastShape.getX());
                    propertyTop = (int) scaler.scaleFromString(lastShape.getY());

                    // 2. Calculate units

                    if (lastShape.getRotation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation90)) ||
                            lastShape.getRotation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation270))
                            ) {
                        // For text elements, either the 90 or the 270 value swaps width and
                        // height, whereas arrows swap only at 90.
                        propertyRight = propertyLeft + height;
                        propertyBottom = propertyTop + width;
                    } else {
                        propertyRight = propertyLeft + width;
                        propertyBottom = propertyTop + height;
                    }

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastShape.getName(), propertyLeft, propertyRight, propertyTop, propertyBottom);


                    // 4. Fill grid

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        // x is bounded here by rows. The try still catches negative coordinates: a
                        // negative x or y throws and ends the inner loop for that x.
                        if (x < rows) {
                            try {
                                for (int y = propertyTop; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = lastShape.getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object
                    //    as an element of the current object set

                    if (lastShape.getId().equals(selectedValue)) {
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: TEXT CELL  -------------------------------------------------

            if (source.getImageItemCount() > 0) {
                for (int i = 0; i < source.getImageItemCount(); i++) {

                    // 1. Read the property from the element
                    lastTextCell = source.getImageItem(i);

                    // Image items follow the same scaled path as text elements, including the swap
                    // at both 90 and 270.
                    int height = (int) scaler.scaleFromString(lastTextCell.getHeight());
                    int width = (int) scaler.scaleFromString(lastTextCell.getWidth());
                    propertyLeft = (int) scaler.scaleFromString(lastTextCell.getX());
                    propertyTop = (int) scaler.scaleFromString(lastTextCell.getY());

                    // 2. Calculate units

                    if (lastTextCell.getRotation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation90)) ||
                            lastTextCell.getRotation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation270))
                            ) {
                        propertyRight = propertyLeft + height;
                        propertyBottom = propertyTop + width;
                    } else {
                        propertyRight = propertyLeft + width;
                        propertyBottom = propertyTop + height;
                    }

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastTextCell.getName(), propertyLeft, propertyRight, propertyTop, propertyBottom);

                    // 4. Fill grid

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        if (x < rows) {
                            // The identifier is read once per column, not once per cell.
                            String txt = lastTextCell.getId();
                            try {
                                for (int y = propertyTop; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = txt;
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object
                    //    as an element of the current object set

                    if (lastTextCell.getId().equals(selectedValue)) {
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: LINE -------------------------------------------------

            if (source.getEllipseCount() > 0) {
                // The line list is read through getEllipseCount and getEllipse. Its dimensions are
                // swapped by getOrientation, not getRotation, and only for the 90-degree value.
                for (int i = 0; i < source.getEllipseCount(); i++) {

                    lastCell = source.getEllipse(i);

                    int height = (int) scaler.scaleFromString(lastCell.getHeight());
                    int width = (int) scaler.scaleFromString(lastCell.getWidth());
                    propertyLeft = (int) scaler.scaleFromString(lastCell.getX());
                    propertyTop = (int) scaler.scaleFromString(lastCell.getY());

                    if (lastCell.getOrientation().equals(context.getResources().getString(R.string.LIST_Values_TextRotation90))) {
                        propertyRight = propertyLeft + height;
                        propertyBottom = propertyTop + width;
                    } else {
                        propertyRight = propertyLeft + width;
                        propertyBottom = propertyTop + height;
                    }

                    // For this list, addHit receives getColor() as its entry, whereas the cells
                    // and the selection test below use getName().
                    if (collectHits)
                        addHit(lastCell.getColor(), propertyLeft, propertyRight, propertyTop, propertyBottom);

                    // Fill grid

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyTop; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = lastCell.getName();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // Identify the position of the selected object

                    if (lastCell.getName().equals(selectedValue)) {
                        // Selection for lines matches selectedValue against getName().
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: BOX --------------------------------------------------

            if (source.getBaseElementCount() > 0) {

                // From here on, each box comes from a new BarcodeLayout stored in encoder, instead
                // of from scaled x, y, width and height strings.
                for (int i = 0; i < source.getBaseElementCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastTextLabel = source.getBaseElement(i);

                    encoder = new BarcodeLayout(lastTextLabel, scaler, context, null);

                    // In the layout blocks the names are crossed: propertyTop receives the left
                    // (x) edge and propertyLeft the top (y) edge. The hit call, fill loops and
                    // selection below take them in that crossed order, so x still runs along the
                    // first index of cells.
                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    // Only the far edges are clamped to the grid; start edges are left to the
                    // try/catch in the fill loop. With rows 200 and a layout right edge of 230,
                    // filling stops at x 199.
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastTextLabel.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    String validation = source.getBaseElement(i).getId();

                    // The identifier is fetched once before the loops, whereas the later layout
                    // lists fetch it from source again for every cell.
                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = validation;
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastTextLabel.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: ITF14 ------------------------------------------------

            if (source.getItf14Count() > 0) {

                for (int i = 0; i < source.getItf14Count(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastBox = source.getItf14(i);

                    // ITF14 items repeat the base-element steps with their own layout; their boxes
                    // overwrite base elements where the two overlap.
                    encoder = new BarcodeLayout(lastBox, scaler, context, null);

                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastBox.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        // The item is fetched from source again for each cell
                                        // written, rather than reusing lastBox.
                                        cells[x][y] = source.getItf14(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastBox.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: SYMBOL  ------------------------------------------------

            if (source.getTextItemCount() > 0) {

                for (int i = 0; i < source.getTextItemCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastSymbol = source.getTextItem(i);

                    // Text items take their box from BarcodeLayout too, not from paint text bounds
                    // as labels do.
                    encoder = new BarcodeLayout(lastSymbol, scaler, context, null);

                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastSymbol.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = source.getTextItem(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastSymbol.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: PICTURE ----------------------------------------------

            if (source.getImageElementCount() > 0) {

                for (int i = 0; i < source.getImageElementCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastFill = source.getImageElement(i);

                    encoder = new BarcodeLayout(lastFill, scaler, context, null);

                    // Same crossed naming as the other layout blocks: propertyTop is the
                    // horizontal start and propertyLeft the vertical start.
                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastFill.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = source.getImageElement(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastFill.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: SHAPE ------------------------------------------------

            if (source.getShapeCount() > 0) {

                for (int i = 0; i < source.getShapeCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastFrame = source.getShape(i);

                    // Shapes come after image elements, so a shape's identifier replaces a
                    // picture's where they overlap.
                    encoder = new BarcodeLayout(lastFrame, scaler, context, null);

                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastFrame.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        // As in the other per-cell fetches, the identifier is read
                                        // from source on every write.
                                        cells[x][y] = source.getShape(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastFrame.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: MATRIX -----------------------------------------------

            if (source.getDataMatrixCount() > 0) {

                for (int i = 0; i < source.getDataMatrixCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastMarker = source.getDataMatrix(i);

                    // Data matrix items follow the same layout path, placed after shapes in the
                    // overwrite order.
                    encoder = new BarcodeLayout(lastMarker, scaler, context, null);

                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastMarker.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = source.getDataMatrix(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastMarker.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: BARCODE ----------------------------------------------

            if (source.getGs1Count() > 0) {

                for (int i = 0; i < source.getGs1Count(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastPicture = source.getGs1(i);

                    // GS1 items are the last layout-based list, so only labels and strokes can
                    // overwrite them afterwards.
                    encoder = new BarcodeLayout(lastPicture, scaler, context, null);

                    propertyTop = encoder.getLeft();
                    propertyLeft = encoder.getTop();
                    propertyRight = encoder.getRight();
                    propertyBottom = encoder.getBottom();

                    // 2. Grid/document verification

                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastPicture.getName(), propertyTop, propertyRight, propertyLeft, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyTop; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyLeft; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = source.getGs1(i).getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastPicture.getId().equals(selectedValue)) {
                        selectionLeft = propertyTop;
                        selectionRight = propertyRight;
                        selectionTop = propertyLeft;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: ROTATED TEXT  ------------------------------------------------

            if (source.getLabelCount() > 0) {

                // One Rect is reused for every label. getTextBounds overwrites it each time, so no
                // bounds carry over from the previous label.
                Rect bounds = new Rect();

                for (int i = 0; i < source.getLabelCount(); i++) {

                    // 1. Read the encoded object and internal properties

                    lastRotatedText = source.getLabel(i);

                    // Only x and y go through the scaler. The label's extent comes from its
                    // paint's text bounds and is used without scaling.
                    propertyLeft = (int) scaler.scaleFromString(lastRotatedText.getX());
                    propertyTop = (int) scaler.scaleFromString(lastRotatedText.getY());

                    // Read text boundary box

                    source.getLabel(i).getPaint().getTextBounds(lastRotatedText.getText(), 0, lastRotatedText.getText().length(), bounds);

                    // At rotation 0, y is treated as the text baseline and the box rises above it:
                    // x 100, y 50 and bounds 40 by 10 give x 100 to 140 and y 40 to 50.
                    if (lastRotatedText.getRotation().equals("0")) {
                        propertyRight = propertyLeft + bounds.width();
                        propertyBottom = propertyTop;
                        propertyTop = propertyTop - bounds.height();
                    }

                    // At 90, the box grows right by the text height and down by the text width
                    // from x, y.
                    if (lastRotatedText.getRotation().equals("90")) {
                        propertyRight = propertyLeft + bounds.height();
                        propertyBottom = propertyTop + bounds.width();
                    }

                    // At 180, the box lies left of x by the text width and below y by the height:
                    // x 100, y 50 and bounds 40 by 10 give x 60 to 100 and y 50 to 60.
                    if (lastRotatedText.getRotation().equals("180")) {
                        propertyRight = propertyLeft;
                        propertyBottom = propertyTop + bounds.height();
                        propertyLeft = propertyLeft - bounds.width();

                    }

                    // At 270, the box lies left of x by the height and above y by the width.
                    if (lastRotatedText.getRotation().equals("270")) {
                        propertyRight = propertyLeft;
                        propertyLeft = propertyLeft - bounds.height();
                        propertyBottom = propertyTop;
                        propertyTop = propertyTop - bounds.width();
                    }

                    // Internal boundary shield

                    if (propertyLeft < 1) propertyLeft = 1;
                    // Start edges are raised to at least 1, so a label never fills index 0 on
                    // either axis and never starts at a negative index.
                    if (propertyTop < 1) propertyTop = 1;

                    // End edges are cut to the grid size. A label lying wholly left of or above
                    // the grid ends with its end edge below its start, so its fill loop writes
                    // nothing.
                    if (propertyRight > rows) propertyRight = rows;
                    if (propertyBottom > columns) propertyBottom = columns;

                    // 3. If hit points are required...

                    if (collectHits) addHit(lastRotatedText.getName(), propertyLeft, propertyRight, propertyTop, propertyBottom);

                    // 4. Fill the grid with the appropriate value

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyTop; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = lastRotatedText.getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // 5. Identify the position of the selected object

                    if (lastRotatedText.getId().equals(selectedValue)) {
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;
                    }
                }
            }

            // Fill Grid: STROKE ------------------------------------------------

            if (source.getStrokeCount() > 0) {
                for (int i = 0; i < source.getStrokeCount(); i++) {

                    lastLine = source.getStroke(i);

                    // ht is what the scaler returns for the string "1", and it serves as the
                    // padding unit around a stroke.
                    int ht = (int) scaler.scaleFromString("1");
                    int length = (int) scaler.scaleFromString(lastLine.getLength());
                    int thickness = (int) scaler.scaleFromString(lastLine.getThickness());
                    propertyLeft = (int) scaler.scaleFromString(lastLine.getX());
                    propertyTop = (int) scaler.scaleFromString(lastLine.getY());

                    // Orientation is compared with resource strings. A value that matches neither
                    // string keeps the scaled left and top but takes the previous element's right
                    // and bottom.
                    if (lastLine.getOrientation().equals(context.getResources().getString(R.string.LIST_Values_LineOrientationHorizontal))) {
                        // Horizontal strokes get two units of padding above only. With ht 3, y 100
                        // and thickness 6, top becomes 94 and bottom 106, so the band covers y 94
                        // to 105.
                        propertyTop = propertyTop - 2 * ht;
                        propertyBottom = propertyTop + thickness + 2 * ht;
                        propertyRight = propertyLeft + length;
                    }

                    if (lastLine.getOrientation().equals(context.getResources().getString(R.string.LIST_Values_LineOrientationVertical))) {
                        // Vertical strokes get two units of padding on the left only. With ht 3, x
                        // 100 and thickness 6, left becomes 94 and right 106.
                        propertyLeft = propertyLeft - 2 * ht;
                        propertyBottom = propertyTop + length;
                        propertyRight = thickness + propertyLeft + 2 * ht;
                    }

                    // The padded box, not the bare stroke, is what addHit tests against the hit
                    // rectangle.
                    if (collectHits)
                        addHit(lastLine.getName(), propertyLeft, propertyRight, propertyTop, propertyBottom);

                    // Fill grid

                    for (int x = propertyLeft; x < propertyRight; x++) {
                        if (x < rows) {
                            try {
                                for (int y = propertyTop; y < propertyBottom; y++) {
                                    if (y < columns) {
                                        cells[x][y] = lastLine.getId();
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                            }
                        }
                    }

                    // Identify the position of the selected object

                    if (lastLine.getId().equals(selectedValue)) {
                        // The selection takes the padded box, so the anchor of a selected stroke
                        // sits at the padded bottom-right corner.
                        selectionLeft = propertyLeft;
                        selectionRight = propertyRight;
                        selectionTop = propertyTop;
                        selectionBottom = propertyBottom;
                        if (lastLine.getOrientation().equals(context.getResources().getString(R.string.LIST_Values_LineOrientationVertical))) {
                        }
                    }
                }
            }

            // Update Anchor

            updateAnchor();

        } catch (Exception ex) {

            // The label count is appended to the exception message. The caller gets no return
            // value or rethrow to show that the pass stopped early.
            errorLog.reportError(
                    context.getString(R.string.zClassNameCanvasMapper),
                    context.getString(R.string.GeneralM),
                    ex.getMessage() + source.getLabelCount());
            // The trace is printed after the report, and the method then returns normally.
            ex.printStackTrace();
        }
    }

    //
    // ------------------------------------------------------------------------
    // Anchor Position Detection
    // ------------------------------------------------------------------------
    //

    public boolean isNearAnchor(int touchX, int touchY) {
        // The touch must lie strictly inside a square running from two anchor sizes before the
        // anchor to four after it, on each axis, so the zone leans toward the bottom-right. With
        // the anchor at (200, 300) and size 10, x 181 to 239 and y 281 to 339 are accepted.
        if (touchX > anchorX - 2 * anchorSize) {
            if (touchX < anchorX + 4 * anchorSize) {
                if (touchY > anchorY - 2 * anchorSize) {
                    return touchY < anchorY + 4 * anchorSize;
                }
            }
        }
        return false;
    }
}

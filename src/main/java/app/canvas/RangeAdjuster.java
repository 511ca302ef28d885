/*
 * Aligns selected Document2 elements along one direction in two steps. The constructor resolves
 * the four direction labels from resources and sets a start value. It then walks images, seven
 * base-element groups, two label groups, strokes, arrows and lines, keeping the largest value for
 * up or right and the smallest for down or left. applyValues copies that kept string into the same
 * field of every matching element. An element matches when selectAll is true or when selectedNames
 * holds its name (images, base elements) or its color (labels, strokes, arrows, lines).
 */
package app.canvas;

import android.content.Context;

import talvorix.posters.R;

import java.util.ArrayList;

import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelFormat;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.StrokeElement;

/**
 * Collects the extreme coordinate of the selected elements for the chosen direction
 * and applies it to all of them.
 */
public class RangeAdjuster {
    /**
     * Resource texts for the four directions, set in the constructor. The rotation argument is
     * matched against them with equals, so it must be exactly one of these texts. Any other text
     * leaves both limits null and makes applyValues write nothing.
     */
    public String leftLabel;
    public String rightLabel;
    public String upLabel;
    public String downLabel;
    /**
     * Kept as the element's own string rather than as a number, so applyValues writes back the
     * exact text that won, for example "12.50" rather than "12.5". For a given rotation only one
     * of the two limits is set; the other stays null.
     */
    public String verticalLimit;
    public String horizontalLimit;

    /**
     * Held by reference and read again by applyValues, so elements added or edited between
     * construction and applyValues are matched against limits computed earlier.
     */
    public Document2 model;
    /**
     * Must be non-null even when selectAll is true. Every check calls selectedNames.contains
     * before testing selectAll, so a null list throws NullPointerException on the first element.
     */
    public ArrayList<String> selectedNames;
    public boolean selectAll=false;
    /**
     * The chosen direction text. A null value throws NullPointerException at the first
     * rotation.equals call in the constructor.
     */
    public String rotation;
    /**
     * Does all the scanning at construction time; applyValues only writes. Each compared field is
     * parsed with Double.parseDouble on every check, so a null field throws NullPointerException
     * and a non-numeric one throws NumberFormatException out of the constructor, since nothing
     * here catches them. With no matching elements the limit keeps its start value.
     */
    public RangeAdjuster(Context context, Document2 model, ArrayList<String> names, String rotation, boolean selectAll){
        this.model = model;
        this.selectedNames = names;
        this.rotation = rotation;
        // selectAll must be assigned before any loop, because each match test reads
        // this.selectAll.
        this.selectAll = selectAll;
        context.getResources().getString(R.string.LIST_Values_TextRotation0);
        context.getResources().getString(R.string.LIST_Values_TextRotation90);
        context.getResources().getString(R.string.LIST_Values_TextRotation180);
        context.getResources().getString(R.string.LIST_Values_TextRotation270);
        context.getResources().getString(R.string.LIST_Values_LineOrientationVertical);
        context.getResources().getString(R.string.LIST_Values_LineOrientationHorizontal);
        // The labels must be loaded before the start-value checks below, which compare rotation
        // against them.
        rightLabel = context.getResources().getString(R.string.GeneralRight);
        leftLabel = context.getResources().getString(R.string.GeneralLeft);
        upLabel =   context.getResources().getString(R.string.GeneralUp);
        downLabel =   context.getResources().getString(R.string.GeneralDown);

        // Start values before scanning the selected elements
        if(rotation.equals(downLabel)){
            // Down keeps the smallest value, so it starts at the page height. If every selected
            // value is above the page height, the limit stays LabelFormat.labelHeight.
            verticalLimit = LabelFormat.labelHeight;
        }
        // Up keeps the largest value, so it starts at "0", and if every selected value is zero or
        // negative, "0" itself is the result. Example: tops "10", "35", "20" move the limit from
        // "0" to "10" to "35", and "20" leaves it there.
        if(rotation.equals(upLabel)){
            verticalLimit = "0";
        }
        // Left keeps the smallest value, so it starts at LabelFormat.labelWidth and stays there if
        // no selected value is below it.
        if(rotation.equals(leftLabel)){
            horizontalLimit = LabelFormat.labelWidth;
        }
        // Right keeps the largest value, so like up it starts at "0".
        if(rotation.equals(rightLabel)){
            horizontalLimit = "0";
        }

        // Images compare left for left and right, and top for up and down. Only the branch whose
        // label equals rotation runs, so one pass updates just one of the two limits.
        for(int i=0;i<model.imageCount();i++) {
            ImageItem imageItem = model.imageAt(i);
            if (selectedNames.contains(imageItem.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    // The comparisons are strict, so on equal numbers the first string met wins.
                    // With lefts "5.0" then "5" under right, the limit stays "5.0". The group
                    // order, images first and lines last, decides such ties.
                    if(Double.parseDouble(imageItem.left)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = imageItem.left;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    // Smaller wins for down. If LabelFormat.labelHeight is "100" and the tops are
                    // "40" then "25", the limit ends as "25".
                    if(Double.parseDouble(imageItem.top)<Double.parseDouble(verticalLimit)){
                        verticalLimit = imageItem.top;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    // Larger wins for up, so a top of "-5" never replaces the start value "0".
                    if (Double.parseDouble(imageItem.top)>Double.parseDouble(verticalLimit)){
                        verticalLimit = imageItem.top;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    // If LabelFormat.labelWidth is "200", a left of "250" is ignored and a left of
                    // "60" becomes the limit.
                    if(Double.parseDouble(imageItem.left)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = imageItem.left;
                    }
                }
            }
        }

        // Base-element groups compare posY for up and down and height for left and right.
        // applyValues writes the result back to those same fields.
        for(int i=0;i<model.baseElementCount1();i++) {
            // The seven base-element groups run the same check through baseElementCountN and
            // baseElementAtN, each matching by name.
            BaseElement baseElement = model.baseElementAt1(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    // Both limits are shared across all groups, so a base element's height here
                    // competes directly with the image left values already seen. For example, an
                    // image left of "30" and a height of "45" under right give "45".
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        // The same rules apply as in group 1. The limit is not reset between groups, so each group
        // continues from the value the earlier groups left.
        for(int i=0;i<model.baseElementCount2();i++) {
            BaseElement baseElement = model.baseElementAt2(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        for(int i=0;i<model.baseElementCount3();i++) {
            BaseElement baseElement = model.baseElementAt3(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        for(int i=0;i<model.baseElementCount4();i++) {
            BaseElement baseElement = model.baseElementAt4(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        for(int i=0;i<model.baseElementCount5();i++) {
            BaseElement baseElement = model.baseElementAt5(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        for(int i=0;i<model.baseElementCount6();i++) {
            BaseElement baseElement = model.baseElementAt6(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        // This is the last base-element group. After it, the limit already reflects every image
        // and base element that matched.
        for(int i=0;i<model.baseElementCount7();i++) {
            BaseElement baseElement = model.baseElementAt7(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(baseElement.height)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(baseElement.posY)<Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(baseElement.posY)>Double.parseDouble(verticalLimit)){
                        verticalLimit = baseElement.posY;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(baseElement.height)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = baseElement.height;
                    }
                }
            }
        }

        // Label groups compare opacity for up and down and rotation for left and right, and match
        // on color.
        for(int i=0;i<model.labelCount1();i++) {
            // Because the check calls contains on color, one entry in selectedNames selects every
            // label of that color in both label groups. The same entry can also select an image or
            // base element whose name has the same text.
            LabelElement labelElement = model.labelAt1(i);
            if (selectedNames.contains(labelElement.color) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(labelElement.rotation)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = labelElement.rotation;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    // Down keeps the smallest opacity text, but its start value is the page height
                    // set above, so an opacity only counts when it is below that height and below
                    // any earlier winner.
                    if(Double.parseDouble(labelElement.opacity)<Double.parseDouble(verticalLimit)){
                        verticalLimit = labelElement.opacity;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(labelElement.opacity)>Double.parseDouble(verticalLimit)){
                        verticalLimit = labelElement.opacity;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(labelElement.rotation)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = labelElement.rotation;
                    }
                }
            }
        }

        // The second label group follows the same rules. It runs after group 1, so on equal values
        // a group-1 string is kept.
        for(int i=0;i<model.labelCount2();i++) {
            LabelElement labelElement = model.labelAt2(i);
            if (selectedNames.contains(labelElement.color) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(labelElement.rotation)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = labelElement.rotation;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(labelElement.opacity)<Double.parseDouble(verticalLimit)){
                        verticalLimit = labelElement.opacity;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(labelElement.opacity)>Double.parseDouble(verticalLimit)){
                        verticalLimit = labelElement.opacity;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(labelElement.rotation)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = labelElement.rotation;
                    }
                }
            }
        }

        // Strokes compare height for up and down and width for left and right; arrows and lines
        // compare top and left.
        for(int i=0;i<model.strokeCount();i++) {
            // Strokes also match by color. A stroke width under left or right therefore competes
            // with image lefts and label rotations for one shared minimum or maximum.
            StrokeElement strokeElement = model.strokeAt(i);
            if (selectedNames.contains(strokeElement.color) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(strokeElement.width)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = strokeElement.width;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(strokeElement.height)<Double.parseDouble(verticalLimit)){
                        verticalLimit = strokeElement.height;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(strokeElement.height)>Double.parseDouble(verticalLimit)){
                        verticalLimit = strokeElement.height;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(strokeElement.width)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = strokeElement.width;
                    }
                }
            }
        }

        for(int i=0;i<model.arrowCount();i++) {
            // Arrow and line entries in selectedNames are color texts, as they are for labels and
            // strokes.
            ArrowElement arrowElement = model.arrowAt(i);
            if (selectedNames.contains(arrowElement.color) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(arrowElement.left)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = arrowElement.left;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(arrowElement.top)<Double.parseDouble(verticalLimit)){
                        verticalLimit = arrowElement.top;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(arrowElement.top)>Double.parseDouble(verticalLimit)){
                        verticalLimit = arrowElement.top;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(arrowElement.left)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = arrowElement.left;
                    }
                }
            }
        }

        for(int i=0;i<model.lineCount();i++) {
            // Lines run last, so after this loop both limits are final and the constructor
            // returns. A line only changes the limit when its value is strictly beyond it.
            LineElement lineElement = model.lineAt(i);
            if (selectedNames.contains(lineElement.color) || this.selectAll) {
                if(this.rotation.equals(rightLabel)){
                    if(Double.parseDouble(lineElement.left)>Double.parseDouble(horizontalLimit)){
                        horizontalLimit = lineElement.left;
                    }
                }
                if(this.rotation.equals(downLabel)){
                    if(Double.parseDouble(lineElement.top)<Double.parseDouble(verticalLimit)){
                        verticalLimit = lineElement.top;
                    }
                }
                if(this.rotation.equals(upLabel)){
                    if (Double.parseDouble(lineElement.top)>Double.parseDouble(verticalLimit)){
                        verticalLimit = lineElement.top;
                    }
                }
                if(this.rotation.equals(leftLabel)){
                    if(Double.parseDouble(lineElement.left)<Double.parseDouble(horizontalLimit)){
                        horizontalLimit = lineElement.left;
                    }
                }
            }
        }
    }

    /**
     * Writes the limits found by the constructor to every element that matches under the same
     * selection rules and fields used in the scan. Up and down both write verticalLimit; left and
     * right write horizontalLimit. Elements that do not match are left untouched. The limits are not
     * recomputed, so a second call writes the same values again.
     */
    public void applyValues(){
        // Uses the same loop order and match test as the constructor, so the elements written are
        // the ones scanned, unless the model or selectedNames changed in between. Each write is a
        // plain String assignment of the kept limit.
        for(int i=0;i<model.imageCount();i++) {
            ImageItem imageItem = model.imageAt(i);
            if (selectedNames.contains(imageItem.name) || this.selectAll) {
                // The direction matters only in which value the constructor kept; here either
                // vertical choice copies it. Tops "10", "35", "20" under up all become "35".
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    imageItem.top = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    // For left or right only an image's left is written and its top is untouched;
                    // for up or down it is the reverse.
                    imageItem.left = horizontalLimit;
                }
            }
        }

        // Base elements get posY or height overwritten, the same fields the scan read, so the
        // winning element's own value is unchanged.
        for(int i=0;i<model.baseElementCount1();i++) {
            BaseElement baseElement = model.baseElementAt1(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount2();i++) {
            BaseElement baseElement = model.baseElementAt2(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount3();i++) {
            BaseElement baseElement = model.baseElementAt3(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount4();i++) {
            BaseElement baseElement = model.baseElementAt4(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount5();i++) {
            BaseElement baseElement = model.baseElementAt5(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount6();i++) {
            BaseElement baseElement = model.baseElementAt6(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.baseElementCount7();i++) {
            BaseElement baseElement = model.baseElementAt7(i);
            if (selectedNames.contains(baseElement.name) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    baseElement.posY = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    baseElement.height = horizontalLimit;
                }
            }
        }

        // Labels get opacity or rotation set to the shared limit. That limit may have come from
        // another kind of element, for example an image top under up or down.
        for(int i=0;i<model.labelCount1();i++) {
            LabelElement labelElement = model.labelAt1(i);
            if (selectedNames.contains(labelElement.color) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    labelElement.opacity = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    labelElement.rotation = horizontalLimit;
                }
            }
        }

        for(int i=0;i<model.labelCount2();i++) {
            LabelElement labelElement = model.labelAt2(i);
            if (selectedNames.contains(labelElement.color) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    labelElement.opacity = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    labelElement.rotation = horizontalLimit;
                }
            }
        }

        // Strokes get height or width set, the fields their scan compared.
        for(int i=0;i<model.strokeCount();i++) {
            StrokeElement strokeElement = model.strokeAt(i);
            if (selectedNames.contains(strokeElement.color) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    strokeElement.height = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    strokeElement.width = horizontalLimit;
                }
            }
        }

        // Arrows get top or left set, matched by color as in the scan.
        for(int i=0;i<model.arrowCount();i++) {
            ArrowElement arrowElement = model.arrowAt(i);
            if (selectedNames.contains(arrowElement.color) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    arrowElement.top = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    arrowElement.left = horizontalLimit;
                }
            }
        }

        // Lines are written last. Nothing here returns a value or signals how many elements
        // changed.
        for(int i=0;i<model.lineCount();i++) {
            LineElement lineElement = model.lineAt(i);
            if (selectedNames.contains(lineElement.color) || this.selectAll) {
                if(this.rotation.equals(downLabel) || this.rotation.equals(upLabel)){
                    lineElement.top = verticalLimit;
                }
                if(this.rotation.equals(leftLabel) || this.rotation.equals(rightLabel)){
                    lineElement.left = horizontalLimit;
                }
            }
        }
    }
}

/*
 * Holds the model, selection state, a PageScale listener and the six rotation and orientation
 * texts. The constructor fills all of these from its arguments and the context's string resources.
 * The class declares no methods besides the constructor.
 */
package app.canvas;

import android.content.Context;

import talvorix.posters.R;

import java.util.ArrayList;

import app.model.Document2;

public class RotationOptions {
    public Document2 model;
    public boolean selectAll = false;
    public ArrayList<String> selectedNames;
    public String textRotation0;
    public String textRotation90;
    public String textRotation180;
    public String textRotation270;
    public String lineVertical;
    public String lineHorizontal;
    public PageScale listener;
    public ArrayList<String>  pendingNames = new ArrayList<>();

    /**
     * selectedNames and model are stored as given, so a caller's later changes to them show
     * through. pendingNames starts as a new empty list for each instance.
     */
    public RotationOptions(Context context, Document2 model, boolean selectAll, PageScale listener, ArrayList<String> selectedNames){
        this.model = model;
        this.selectAll = selectAll;
        this.listener = listener;
        this.selectedNames = selectedNames;
        textRotation0 = context.getResources().getString(R.string.LIST_Values_TextRotation0);
        textRotation90 = context.getResources().getString(R.string.LIST_Values_TextRotation90);
        textRotation180 = context.getResources().getString(R.string.LIST_Values_TextRotation180);
        textRotation270 = context.getResources().getString(R.string.LIST_Values_TextRotation270);
        lineVertical = context.getResources().getString(R.string.LIST_Values_LineOrientationVertical);
        lineHorizontal = context.getResources().getString(R.string.LIST_Values_LineOrientationHorizontal);
    }
}

package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.model.TextElement;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

//Aca se define el tipo de entrada donde el usuario decide si debe ingresar el valor via teclado o via dictado
public class InputTypeListener implements View.OnClickListener
{
    public final ActivityDocumentDesign activity;

    public InputTypeListener(ActivityDocumentDesign activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.ACTIVITY_AEL_InputType);

        // In the voice choice the element is added now with default settings. pendingAction is set
        // first, before voice input is started.
        alert.setPositiveButton(R.string.GeneralVoice, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                activity.lastAction = "ADD_NEW";

                double newTextPositionX = 20;// default for no format
                double newTextPositionY = 20;// default for no format

                // With a label format, the start position is one third of the label size. For
                // example, labelWidth "60" and labelHeight "30" give 20.0 and 10.0. Both strings
                // must parse as numbers.
                if (activity.currentDocument.format != null) {
                    newTextPositionX = Double.parseDouble(activity.currentDocument.format.labelWidth) / 3.0;
                    newTextPositionY = Double.parseDouble(activity.currentDocument.format.labelHeight) / 3.0;
                }



                TextElement newText = new TextElement(activity.getApplicationContext()).createDefault();// Call method to create default settings for new element, then override pos X and Y:
                // In this path the X value is stored in fontName and the Y value in text.
                newText.fontName = Double.toString(newTextPositionX);// X
                newText.text = Double.toString(newTextPositionY);// Y


                activity.currentDocument.paragraphs.add(newText);
                // Update the state
                activity.selectedElementKey = newText.name;

                // When zoomed, place the element at the current pan position
                if (activity.zoomAmount > 1f) {
                    // This runs only above 1x zoom. The pan offset is scaled back by the zoom
                    // factor, and 2 pixels in units are added. rotation gets X and opacity gets Y,
                    // while fontName and text keep the defaults.
                    double dispObjElX = activity.fixedPageScale.unscale((int)(activity.viewPortX / activity.zoomAmount));
                    newText.rotation = Double.toString(dispObjElX + activity.fixedPageScale.unscale(2)); // X
                    double dispObjElY = activity.fixedPageScale.unscale((int)(activity.viewPortY / activity.zoomAmount));
                    newText.opacity = Double.toString(dispObjElY + activity.fixedPageScale.unscale(2)); // Y
                }

                ActivityDocumentDesign.startVoiceInput(activity);
            }
        });

        alert.setNegativeButton(R.string.ACTIVITY_AEL_InputTypeKeyboard, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                final EditText input = new EditText(activity);

                alert.setTitle(R.string.GeneralValue);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                alert.setView(input);

                alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        double newTextPositionX = 20;// default for no format
                        double newTextPositionY = 20;// default for no format

                        if (activity.currentDocument.format != null) {
                            newTextPositionX = Double.parseDouble(activity.currentDocument.format.labelWidth) / 3.0;
                            newTextPositionY = Double.parseDouble(activity.currentDocument.format.labelHeight) / 3.0;
                        }

                        TextElement newText = new TextElement(activity.getApplicationContext()).createDefault();// Call method to create default settings for new element, then override pos X and Y:
                        newText.fontName = Double.toString(newTextPositionX);// X
                        newText.text = Double.toString(newTextPositionY);// Y

                        activity.currentDocument.paragraphs.add(newText);
                        // Update the state
                        activity.selectedElementKey = newText.name;
                        // The lock icon is refreshed right after the selection moves to the new
                        // element.
                        activity.updateLockIcon();

                        // Put the keyboard input into the text string
                        String editTextString = "TEXT";
                        // An empty entry falls back to the placeholder "TEXT". The element's
                        // content is stored in width.
                        if (!TextMatchUtil.matches(input, "")) {
                            editTextString = input.getText().toString();
                        }

                        // Put the text string into the element
                        newText.width = editTextString;

                        activity.documentChanged = true;
                        // When zoomed, place the element at the current pan position
                        if (activity.zoomAmount > 1f) {
                            double dispObjElX = activity.fixedPageScale.unscale((int)(activity.viewPortX / activity.zoomAmount));
                            newText.rotation = Double.toString(dispObjElX + activity.fixedPageScale.unscale(2));// X
                            double dispObjElY = activity.fixedPageScale.unscale((int)(activity.viewPortY / activity.zoomAmount));
                            newText.opacity = Double.toString(dispObjElY + activity.fixedPageScale.unscale(2));// Y
                        }

                        // Redraw and undo push come only after every field is set, so the undo
                        // snapshot holds the finished element.
                        activity.act(false);
                        activity.pushUndoState();
                    }
                });

                alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.cancel();
                    }
                });

                alert.show();
            }
        });

        // show() returns at once, so the selection below is cleared while the dialog is still
        // open, before the user picks an input type.
        alert.show();

        //ELIMINAMOS LA SELECCION DE CAMPOS
        activity.clearSelection();

    }
}

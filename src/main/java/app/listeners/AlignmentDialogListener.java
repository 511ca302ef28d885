/*
 * Builds an alignment dialog entirely in code: a header row holding an icon and a title, above a
 * vertical column of Left, Up, Down and Cancel buttons. Left is handled inline. It runs a
 * RangeAdjuster over the activity's current document and selection, calls act(false), hides the
 * align controls and dismisses the dialog. Up, Down and Cancel are delegated to
 * DialogActionClickListener and AlignmentDownListener, which receive this listener and the dialog.
 * Before the dialog is shown, the document is flagged as changed and an undo state is pushed, so
 * merely opening the dialog records an undo step, even if the user then cancels.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.canvas.RangeAdjuster;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

public class AlignmentDialogListener implements View.OnClickListener
{
    public final ActivityDocumentDesign activity;

    public AlignmentDialogListener(ActivityDocumentDesign activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Declared final so the button handlers can dismiss it from their callbacks.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(activity.getString(R.string.GeneralAlignment));

        // The application context is used only to look up strings and colors; every view is built
        // with the activity as its context.
        Context context = activity.getApplicationContext();

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView alignTextView = new TextView(activity);
        alignTextView.setText(context.getString(R.string.GeneralAlignment));
        alignTextView.setTextColor(context.getResources().getColor(R.color.ble_button_backcolor));
        alignTextView.setTextSize(16);
        alignTextView.setGravity(Gravity.CENTER);

        ImageView alignImageView = new ImageView(activity);
        alignImageView.setImageResource(R.drawable.icon_align);

        // The add indexes put the icon at position 0 and the title at position 1, so the icon sits
        // to the left of the text in the horizontal row.
        headerLayout.addView(alignImageView,0);
        headerLayout.addView(alignTextView,1);

        LinearLayout buttonsLayout = new LinearLayout(activity);
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        buttonsLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        Button alleftButton = new Button(activity);
        alleftButton.setText(context.getString(R.string.GeneralLeft));
        alleftButton.setPadding(3, 3, 3, 3);
        alleftButton.setBackgroundColor(context.getResources().getColor(R.color.ble_button_backcolor));
        alleftButton.setTextColor(context.getResources().getColor(R.color.white));
        alleftButton.setTextSize(14);

        Button alupButton = new Button(activity);
        alupButton.setText(context.getResources().getString(R.string.GeneralUp));
        alupButton.setPadding(3, 3, 3, 3);
        alupButton.setBackgroundColor(context.getResources().getColor(R.color.ble_button_backcolor));
        alupButton.setTextColor(context.getResources().getColor(R.color.white));
        alupButton.setTextSize(14);

        Button aldownButton = new Button(activity);
        aldownButton.setText(context.getResources().getString(R.string.GeneralDown));
        aldownButton.setPadding(3, 3, 3, 3);
        aldownButton.setBackgroundColor(context.getResources().getColor(R.color.ble_button_backcolor));
        aldownButton.setTextColor(context.getResources().getColor(R.color.white));
        aldownButton.setTextSize(14);

        Button alcancelButton = new Button(activity);
        alcancelButton.setText(context.getResources().getString(R.string.GeneralCancel));
        alcancelButton.setPadding(3, 3, 3, 3);
        alcancelButton.setBackgroundColor(context.getResources().getColor(R.color.ble_button_backcolor));
        alcancelButton.setTextColor(context.getResources().getColor(R.color.white));
        alcancelButton.setTextSize(14);

        buttonsLayout.addView(alleftButton, 0);
        buttonsLayout.addView(alupButton, 1);
        buttonsLayout.addView(aldownButton, 2);
        buttonsLayout.addView(alcancelButton, 3);

        mainLayout.addView(headerLayout, 0);
        mainLayout.addView(buttonsLayout, 1);

        // A view gets its layout params only once it has been added to a parent. That is why sizes
        // and margins are set after all the addView calls above; before them, getLayoutParams
        // would return null. The 60 here is in raw pixels, not dp.
        alignImageView.getLayoutParams().height = 60;
        alignImageView.getLayoutParams().width = 60;

        // This cast holds because LinearLayout gives its children LinearLayout.LayoutParams, which
        // extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams alignTextMarginLayout = (ViewGroup.MarginLayoutParams)
                alignTextView.getLayoutParams();
        alignTextMarginLayout.setMargins(5, 10, 5, 5);

        ViewGroup.MarginLayoutParams leftS = (ViewGroup.MarginLayoutParams)
                alleftButton.getLayoutParams();
        // All four buttons get the same margins: 20 px on each side and 5 px above and below.
        leftS.setMargins(20, 5, 20, 5);

        ViewGroup.MarginLayoutParams rightS = (ViewGroup.MarginLayoutParams)
                alupButton.getLayoutParams();
        rightS.setMargins(20, 5, 20, 5);

        ViewGroup.MarginLayoutParams centerHS = (ViewGroup.MarginLayoutParams)
                aldownButton.getLayoutParams();
        centerHS.setMargins(20, 5, 20, 5);

        ViewGroup.MarginLayoutParams centerVS = (ViewGroup.MarginLayoutParams)
                alcancelButton.getLayoutParams();
        centerVS.setMargins(20, 5, 20, 5);

        ViewGroup.MarginLayoutParams headerLayoutParams = (ViewGroup.MarginLayoutParams)
                headerLayout.getLayoutParams();
        headerLayoutParams.setMargins(20, 15, 10, 0);


        ViewGroup.MarginLayoutParams buttonsLayoutS = (ViewGroup.MarginLayoutParams)
                buttonsLayout.getLayoutParams();
        // The 30 px top and bottom margins put space between the button column and the header, and
        // below the last button.
        buttonsLayoutS.setMargins(0, 30, 0, 30);


        alleftButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The localized Left string is passed as the fourth argument, together with the
                // document, the selected ids and the allSelected flag. applyValues applies the
                // result before the canvas call that follows.
                RangeAdjuster ra = new RangeAdjuster(activity.getApplicationContext(), activity.currentDocument, activity.selectedIds, activity.getString(R.string.GeneralLeft),activity.allSelected);
                ra.applyValues();

                activity.act(false);

                // Both the align button and its layout are hidden once an alignment has been
                // applied.
                activity.alignButton.setVisibility(View.GONE);
                activity.alignLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        // Up and Cancel share one listener class and are told apart by the last argument: 0 for Up
        // and 1 for Cancel.
        alupButton.setOnClickListener(new DialogActionClickListener(this,dialog,0));
        aldownButton.setOnClickListener(new AlignmentDownListener(this,dialog));
        alcancelButton.setOnClickListener(new DialogActionClickListener(this,dialog,1));

        // This runs when the dialog opens, before any button is pressed.
        activity.documentChanged = true;// Undo/Redo
        activity.pushUndoState();

        dialog.setContentView(mainLayout);
        dialog.show();
    }
}

/*
 * Runs a RangeAdjuster with the GeneralUp string over the selected elements of the current
 * document, then redraws and hides the alignment controls.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.canvas.RangeAdjuster;
import talvorix.posters.R;

public final class AlignmentDownListener
  implements View.OnClickListener
{
  public final AlignmentDialogListener owner;
  public final Dialog dialog;

  public AlignmentDownListener(AlignmentDialogListener paramAlignmentDialogListener, Dialog paramDialog)
  {
    this.owner = paramAlignmentDialogListener;
    this.dialog = paramDialog;
  }
  
  public final void onClick(View paramView)
  {
    new RangeAdjuster(owner.activity.getApplicationContext(), owner.activity.currentDocument, owner.activity.selectedIds, owner.activity.getString(R.string.GeneralUp), owner.activity.allSelected).applyValues();
    owner.activity.act(false);
    owner.activity.alignButton.setVisibility(View.GONE);
    owner.activity.alignLayout.setVisibility(View.GONE);
    // The align button and layout are hidden before the dialog closes, so the user returns to a
    // screen without them.
    dialog.dismiss();
  }
}

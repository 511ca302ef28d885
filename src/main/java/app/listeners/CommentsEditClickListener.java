/*
 * Opens a text-entry dialog for support comments. OK writes a non-empty entry into the activity's
 * commentsText view. An empty entry only shows a toast with the WARNING_TextHeight string and
 * keeps the old text. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class CommentsEditClickListener
  implements View.OnClickListener
{
  public final SupportActivity activity;

  public CommentsEditClickListener(SupportActivity paramSupportActivity)
  {
    this.activity = paramSupportActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    final EditText localEditText = new EditText(this.activity);
    localBuilder.setTitle(R.string.ACTIVITY_ASP_TXTComments);
    localEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    localBuilder.setView(localEditText);
    localBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        // Emptiness is judged by TextMatchUtil.matches against ""; unlike the barcode and
        // label-amount dialogs, the text is set here with setText and not through TextCopier.
        if (TextMatchUtil.matches(localEditText, "")) {
          Toast.makeText(CommentsEditClickListener.this.activity.getApplicationContext(), CommentsEditClickListener.this.activity.getString(R.string.WARNING_TextHeight), Toast.LENGTH_LONG).show();
        } else {
          CommentsEditClickListener.this.activity.commentsText.setText(localEditText.getText().toString());
        }
      }
    });
    localBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramAnonymousDialogInterface.cancel();
      }
    });
    localBuilder.show();
  }
}

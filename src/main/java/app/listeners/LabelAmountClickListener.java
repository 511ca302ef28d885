/*
 * Opens a numeric dialog for the number of labels to print. OK copies a non-empty entry into
 * numberOfLabelsText through TextCopier. An empty entry shows the WARNING_NumberOfLabelsNumber
 * toast through ToastHelper. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class LabelAmountClickListener
  implements View.OnClickListener
{
  public final PrintLabelsActivity activity;

  public LabelAmountClickListener(PrintLabelsActivity paramPrintLabelsActivity)
  {
    this.activity = paramPrintLabelsActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    final EditText localEditText = new EditText(this.activity);
    localBuilder.setTitle(R.string.GeneralAmountOfLabels);
    // The decimal flag lets the keyboard offer a decimal point, so an entry such as 2.5 reaches
    // numberOfLabelsText as typed; no further check is made here.
    localEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    localBuilder.setView(localEditText);
    localBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        if (TextMatchUtil.matches(localEditText, "")) {
          ToastHelper.showToast(LabelAmountClickListener.this.activity, R.string.WARNING_NumberOfLabelsNumber, LabelAmountClickListener.this.activity.getApplicationContext(), Toast.LENGTH_LONG);
        } else {
          TextCopier.copyText(localEditText, LabelAmountClickListener.this.activity.numberOfLabelsText);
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

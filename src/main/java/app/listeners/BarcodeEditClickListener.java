/*
 * Opens a dialog with a single-line text field for a barcode value. OK copies a non-empty entry
 * into the activity's barcodeDefaultText through TextCopier. An empty entry only shows a warning
 * toast and leaves the field as it was. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class BarcodeEditClickListener
  implements View.OnClickListener
{
  public final ProductEditorActivity activity;

  public BarcodeEditClickListener(ProductEditorActivity paramProductEditorActivity)
  {
    this.activity = paramProductEditorActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    final EditText localEditText = new EditText(this.activity);
    localBuilder.setTitle(R.string.GeneralBarcode);
    localEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    localBuilder.setView(localEditText);
    localBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        // Emptiness is judged by TextMatchUtil.matches against ""; the dialog closes on OK in both
        // cases, so after the warning the user has to open it again.
        if (TextMatchUtil.matches(localEditText, "")) {
          Toast.makeText(BarcodeEditClickListener.this.activity.getApplicationContext(), BarcodeEditClickListener.this.activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
        } else {
          // The field keeps its old value unless this branch runs, so a dismissed or empty dialog
          // never clears it.
          TextCopier.copyText(localEditText, BarcodeEditClickListener.this.activity.barcodeDefaultText);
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

/*
 * Handles the print button. On Android M and later it asks for the camera permission with request
 * code 1. It then records a behaviour entry with the printer, the activity name, a function key,
 * the label document and the label count as typed.
 */
package app.listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

import java.util.Objects;

public class PrintButtonClickListener
  implements View.OnClickListener
{
  public final PrintLabelsActivity activity;

  public PrintButtonClickListener(PrintLabelsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View paramView)
  {
    Objects.requireNonNull(this.activity);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The request is asynchronous, with its answer delivered to the activity under code 1, so
      // the behaviour report below runs without waiting for it.
      this.activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
    }
    new BehaviourReporter(this.activity.getApplicationContext()).collectBehaviour(this.activity.printer, this.activity.getLocalClassName(), this.activity.getString(R.string.zFunctBhFuncPrintBtnReadAndPrint), this.activity.labelDocument, this.activity.numberOfLabelsText.getText().toString());
  }
}

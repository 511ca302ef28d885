/*
 * Asks the user to confirm a printer calibration and, on Yes, sends the default printer's init
 * command as a print job. The click builds a warning dialog with an icon and notice text side by
 * side; Yes hands over to CalibrationConfirmListener and No cancels. The confirm step loads the
 * default printer from PrinterDatabase and looks up its PrinterConfig by brand and model. It then
 * starts the activity's status tracker before running a PrintTask that carries the init command.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.PrinterDatabase;
import app.print.PrintTask;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;

public class CalibrationClickListener
  implements View.OnClickListener
{
  public final LabelPropertiesActivity activity;

  public CalibrationClickListener(LabelPropertiesActivity paramLabelPropertiesActivity)
  {
    this.activity = paramLabelPropertiesActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setTitle(this.activity.getString(R.string.GeneralWarning));
    Context localContext = this.activity.getApplicationContext();
    String notice = this.activity.getResources().getString(R.string.NoticeCalibration);
    TextView noticeText = new TextView(this.activity);
    LinearLayout layout = new LinearLayout(this.activity);
    ImageView icon = new ImageView(this.activity);
    icon.setImageResource(R.drawable.icon_calibrate);
    TextViewStyler.applyTextStyle(localContext, R.color.ble_button_backcolor, noticeText, 16.0F, notice);
    // Icon and notice share one LinearLayout, horizontal by default; the object returned by
    // addViewsToLayout gets height 80, the icon gets width 80, and both views get margins of 10,
    // 15, 10, 10.
    LayoutHelper.addViewsToLayout(layout, icon, 0, noticeText, 1).height = 80;
    icon.getLayoutParams().width = 80;
    ((ViewGroup.MarginLayoutParams)noticeText.getLayoutParams()).setMargins(10, 15, 10, 10);
    ((ViewGroup.MarginLayoutParams)icon.getLayoutParams()).setMargins(10, 15, 10, 10);
    localBuilder.setView(layout);
    localBuilder.setPositiveButton(R.string.GeneralYES, new CalibrationConfirmListener());
    localBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramAnonymousDialogInterface.cancel();
      }
    });
    localBuilder.show();
  }

  // Sends the default printer's calibration command once the user confirms
  class CalibrationConfirmListener
    implements DialogInterface.OnClickListener
  {
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      try
      {
        // If getDefaultPrinter returns null, the brand access throws NullPointerException, and the
        // catch below turns that into a failed status and an error log entry.
        PrinterSettings localPrinterSettings = new PrinterDatabase(CalibrationClickListener.this.activity.getApplicationContext()).getDefaultPrinter();
        PrinterConfig localPrinterConfig = new PrinterConfig(CalibrationClickListener.this.activity.getApplicationContext(), localPrinterSettings.brand, localPrinterSettings.model);
        // A printer whose config is unsupported or has no init command gets nothing: no tracker
        // start, no job and no message.
        if ((localPrinterConfig.isSupported) && (localPrinterConfig.initCommand != null))
        {
          CalibrationClickListener.this.activity.printStatusTracker.start(CalibrationClickListener.this.activity.statusLayout);
          // The tracker is started before the task runs, so it can follow the job that sends
          // initCommand, with null, "0" and true passed alongside it.
          new PrintTask(localPrinterSettings, null, "0", CalibrationClickListener.this.activity.getApplicationContext(), CalibrationClickListener.this.activity, true, localPrinterConfig.initCommand, CalibrationClickListener.this.activity.printStatusTracker).execute();
        }
      }
      catch (NullPointerException localNullPointerException)
      {
        // Only NullPointerException is caught here; the exception message goes to the logger with
        // the confirm listener's class name as its source.
        CalibrationClickListener.this.activity.printStatusTracker.fail(CalibrationClickListener.this.activity.getString(R.string.GeneralSomethingWrong));
        CalibrationClickListener.this.activity.logger.reportError(CalibrationConfirmListener.class.getSimpleName(), CalibrationClickListener.this.activity.getString(R.string.GeneralB), localNullPointerException.getMessage());
      }
    }
  }
}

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

/**
 * Shows a calibration warning with an icon and notice text, and hands the YES answer to
 * CalibrationConfirmListener.
 */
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
    Object localObject1 = this.activity.getResources().getString(R.string.NoticeCalibration);
    Object localObject3 = new TextView(this.activity);
    Object localObject2 = new LinearLayout(this.activity);
    Object localObject4 = new ImageView(this.activity);
    ((ImageView)localObject4).setImageResource(R.drawable.icon_calibrate);
    TextViewStyler.applyTextStyle(localContext, R.color.ble_button_backcolor, (TextView)localObject3, 16.0F, (String)localObject1);
    // The icon is fixed at 80 by 80 pixels. The height is set through the params that
    // addViewsToLayout returns, and the width through the image's own params.
    LayoutHelper.addViewsToLayout((LinearLayout)localObject2, (ImageView)localObject4, 0, (TextView)localObject3, 1).height = 80;
    ((ImageView)localObject4).getLayoutParams().width = 80;
    ((ViewGroup.MarginLayoutParams)((TextView)localObject3).getLayoutParams()).setMargins(10, 15, 10, 10);
    ((ViewGroup.MarginLayoutParams)((ImageView)localObject4).getLayoutParams()).setMargins(10, 15, 10, 10);
    localBuilder.setView((View)localObject2);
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
        // A null default printer makes the next line throw NullPointerException. The catch below
        // turns that into an error message and a log entry.
        PrinterSettings localPrinterSettings = new PrinterDatabase(CalibrationClickListener.this.activity.getApplicationContext()).getDefaultPrinter();
        PrinterConfig localPrinterConfig = new PrinterConfig(CalibrationClickListener.this.activity.getApplicationContext(), localPrinterSettings.brand, localPrinterSettings.model);
        // An unsupported printer or a missing init command sends nothing and shows no message.
        if ((localPrinterConfig.isSupported) && (localPrinterConfig.initCommand != null))
        {
          LabelPropertiesActivity localActivity = CalibrationClickListener.this.activity;
          // Progress is shown before the task is created and started.
          localActivity.printStatusTracker.start(localActivity.statusLayout);
          new PrintTask(localPrinterSettings, null, "0", CalibrationClickListener.this.activity.getApplicationContext(), CalibrationClickListener.this.activity, true, localPrinterConfig.initCommand, CalibrationClickListener.this.activity.printStatusTracker).execute();
        }
      }
      catch (NullPointerException localNullPointerException)
      {
        LabelPropertiesActivity localActivity = CalibrationClickListener.this.activity;
        localActivity.printStatusTracker.fail(localActivity.getString(R.string.GeneralSomethingWrong));
        CalibrationClickListener.this.activity.logger.reportError(CalibrationConfirmListener.class.getSimpleName(), CalibrationClickListener.this.activity.getString(R.string.GeneralB), localNullPointerException.getMessage());
      }
    }
  }
}

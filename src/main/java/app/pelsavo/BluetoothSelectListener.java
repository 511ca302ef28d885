/*
 * Confirms the Bluetooth device picked in the dialog and moves the setup flow on to brand
 * selection. If the selection view still shows the default text, only a long toast appears and the
 * dialog stays open. Otherwise the choice is logged, stored, passed to printer-model detection,
 * and the brand dialog is opened before this dialog is cancelled.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ToastUtils;
import app.logging.TextAppender;
import app.sample.CommandFinisher;

import talvorix.posters.R;

public class BluetoothSelectListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final TextView selectedView;
    public final Activity activity;
    public final Dialog dialog;

    public BluetoothSelectListener(PelsaVo pelsaVo, TextView selected, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        selectedView = selected;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String bluetoothDevice = selectedView.getText().toString();

        // The default string acts as the "nothing chosen" marker, so a device whose name equals
        // that string could not be selected.
        if (bluetoothDevice.equals(detector.context.getString(R.string.GeneralDefault)))
            ToastUtils.showToast(detector.context, R.string.PelsaVo_NoDevice, detector.context, Toast.LENGTH_LONG);
        else
        {
            // The label is the Bluetooth port string, the separator and Continue, with the device
            // name joined on after another separator.
            detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), CommandFinisher.build(new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortBluetooth)).append(detector.separator).append(detector.context.getString(R.string.GeneralContinue)), detector.separator, bluetoothDevice), null, detector.emptyValue);

            // The device name is stored in the settings' ipAddress field, which keeps the
            // Bluetooth choice in the same slot a network address would use.
            detector.settings.ipAddress = bluetoothDevice;

            // Model detection runs with settings that already hold the new value, before the brand
            // dialog is shown.
            detector.detectPrinterModel(bluetoothDevice, detector.settings);

            PelsaVo.showBrandDialog(detector, activity);

            dialog.cancel();
        }
    }
}

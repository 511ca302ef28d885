/*
 * Checks whether USB printing can work and tells the user what it found. It first asks the package
 * manager for the USB host feature. If that is present, it asks the USB manager whether any device
 * is attached. Each of the three outcomes shows an info dialog and then logs a matching behaviour
 * entry. Failures in either check are reported through the logger and treated as a negative
 * answer.
 */
package app.pelsavo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.view.View;

import app.logging.TextAppender;

import talvorix.posters.R;

public class UsbCheckListener  implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;

    public UsbCheckListener(PelsaVo pelsaVo, Activity activity)
    {
        detector = pelsaVo;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // It starts as false, so an exception from hasSystemFeature leads to the unsupported
        // notice.
        boolean isUSBOnDevice = false;
        try
        {
            isUSBOnDevice = detector.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        }
        catch (Exception ex)
        {
            detector.logger.reportError(detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.GeneralL), ex.getMessage());
        }

        // Without USB host mode the device list is never read, so the unsupported notice is the
        // only message in that case.
        if (!isUSBOnDevice)
        {
            PelsaVo.showInfoDialog(detector, activity, detector.context.getString(R.string.NOTICE_USBHostUnsupported));

            // Each branch logs the same message resource that it showed, after the USB port string
            // and the separator.
            detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.NOTICE_USBHostUnsupported, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortUSB)).append(detector.separator)), null, detector.emptyValue);
        }
        else
        {
            // Any attached USB device counts as present
            boolean isUsbDevicePresent = false;
            try
            {
                UsbManager usbManager = (UsbManager) detector.context.getSystemService(Context.USB_SERVICE);
                // A null manager, or an empty device map, leaves the flag false, so the user sees
                // the not-detected notice. For example, zero attached devices gives size 0 and
                // that notice.
                if (usbManager != null && usbManager.getDeviceList().size() != 0)
                    isUsbDevicePresent = true;
            }
            catch (Exception ex)
            {
                // The GeneralM argument sets this failure apart from the feature-check failure,
                // which passes GeneralL.
                detector.logger.reportError(detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.GeneralM), ex.getMessage());
            }

            if (isUsbDevicePresent)
            {
                PelsaVo.showInfoDialog(detector, activity, detector.context.getString(R.string.PelsaVo_USBDetected));
                detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.PelsaVo_USBDetected, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortUSB)).append(detector.separator)), null, detector.emptyValue);
            }
            else
            {
                PelsaVo.showInfoDialog(detector, activity, detector.context.getString(R.string.PelsaVo_USBNotdetected));
                detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.PelsaVo_USBNotdetected, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortUSB)).append(detector.separator)), null, detector.emptyValue);
            }
        }
    }
}

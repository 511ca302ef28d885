/*
 * Sends a string to a USB printer. requestUsbPermission picks a device, registers
 * permissionReceiver and asks the system for access. When a granted broadcast arrives, the
 * receiver calls writeData once. writeData encodes the string with the charset and sends it in
 * chunks over the first bulk OUT endpoint of interface 0, reporting to the listener.
 * requestUsbPermission must run first, because it sets usbManager and device, which writeData
 * reads.
 */
package usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.print.PrintTaskTracker;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class UsbWriter {
    public PrintTaskTracker listener;
    public Context context;
    public ErrorReporter logger;
    /**
     * Both fields are set to the same device by requestUsbPermission.
     */
    public UsbDevice device, selectedDevice = null;
    public UsbManager usbManager;
    public BroadcastReceiver permissionReceiver;
    /**
     * Lets only the first granted broadcast start a write, and nothing here resets it.
     */
    public boolean permissionPending = false;
    /**
     * Pause between chunks in milliseconds, used only when chunk pausing is switched on.
     */
    public int delayMs = 2;
    public String charset, printerBrand;

    public UsbWriter(final Context appContext, final String data, String printerBrand, String charset, PrintTaskTracker listener) {
        context = appContext;
        this.printerBrand = printerBrand;
        this.charset = charset;
        this.listener = listener;

        logger = new ErrorReporter(appContext);

        permissionReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (ACTION_USB_PERMISSION.equals(action)) {
                        // The receiver unregisters on the first matching broadcast, so each
                        // registration handles one answer.
                        appContext.unregisterReceiver(this);
                        // This locks the receiver object, not the UsbWriter.
                        synchronized (this) {
                            UsbDevice grantedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                // grantedDevice is only checked for null, and the write goes to
                                // obj.device.
                                if (grantedDevice != null && permissionPending == false) {
                                    permissionPending = true;
                                    writeData(UsbWriter.this, data);
                                }
                            } else {
                                // A denial goes to the listener. Exceptions below are logged and
                                // also reported to the listener.
                                listener.fail(appContext.getString(R.string.NOTICE_USBPermissionDenied));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the permission handling or the write is reported to the
                    // listener and logged.
                    listener.fail(appContext.getString(R.string.PrintErrorUSBWrite));
                    logger.reportError(appContext.getString(R.string.zClassNameUSBWritter), appContext.getString(R.string.GeneralA), e.getMessage());
                }
            }
        };
    }


    /**
     * The same action string builds the PendingIntent and the IntentFilter, so the system's answer
     * reaches permissionReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.example.labeleditor.editors.shared.shared_usb.USBWriter.USB_PERMISSION";

    public void requestUsbPermission() {
        UsbDevice currentDevice;
        PendingIntent pi;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            // search for devices
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            // An empty device list reports failure, while a null UsbManager ends the call without
            // telling the listener.
            if (deviceList.size() == 0) {
                listener.fail(context.getString(R.string.PelsaVo_USBNotdetected));
            } else {

                Iterator<UsbDevice> iterator = deviceList.values().iterator();
                pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);

                // Use the last connected device

                while (iterator.hasNext()) {
                    // The loop overwrites on each step, so it ends with whichever device the map's
                    // iteration yields last.
                    currentDevice = iterator.next();
                    device = currentDevice;
                    selectedDevice = currentDevice;
                }

                //Register for receives from usb manager

                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);

                context.registerReceiver(permissionReceiver, filter);
                if (selectedDevice != null) usbManager.requestPermission(selectedDevice, pi);
            }
        }
    }


    public static void writeData(UsbWriter obj, String data) {

        // Without permission nothing is sent and the listener is not called.
        if (obj.usbManager.hasPermission(obj.device)) {
            // Only interface 0 is searched for endpoints.
            UsbInterface usbif = obj.device.getInterface(0);
            UsbEndpoint usbep;

            for (int i = 0; i < usbif.getEndpointCount(); i++) {
                usbep = usbif.getEndpoint(i);
                // The first bulk OUT endpoint is used, and the return after sending means no other
                // endpoint is tried.
                if (usbep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && usbep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    //Connection & communication setup
                    UsbDeviceConnection usbcon = obj.usbManager.openDevice(obj.device);
                    // force=true lets the interface be claimed even if a kernel driver holds it.
                    usbcon.claimInterface(usbif, true);

                    byte[] dataBytes = null;
                    try {
                        dataBytes = data.getBytes(obj.charset);
                    } catch (UnsupportedEncodingException e) {
                        usbcon.releaseInterface(usbif);
                        usbcon.close();
                        obj.listener.fail(obj.context.getString(R.string.PrintErrorUSBWrite));
                        obj.logger.reportError(obj.context.getString(R.string.zClassNameUSBWritter), obj.context.getString(R.string.GeneralC), e.getMessage());
                        return;
                    }
                    // Default transfers are 64 bytes with no pause.
                    int chunkSize = 64;
                    boolean sleepBetweenChunks = false;

                    // Honeywell printers get 2-byte chunks with a 12 ms pause. For example, 100
                    // bytes become 50 transfers with about 600 ms of sleep.
                    if (obj.printerBrand != null && obj.printerBrand.equals("Honeywell")) {
                        obj.delayMs = 12;
                        chunkSize = 2;
                        sleepBetweenChunks = true;
                    }
                    // Evolis keeps the 64-byte default chunks and turns pausing off.
                    if (obj.printerBrand != null && obj.printerBrand.equals("Evolis")) {
                        obj.delayMs = 2;
                        sleepBetweenChunks = false;
                    }

                    int processedChar = 0;
                    int startIndex = 0;

                    // processedChar and startIndex both advance by chunkSize, and the last chunk
                    // is cut at the array end. For example, 150 bytes in 64-byte chunks send
                    // [0,64), [64,128) and [128,150), and the loop stops once processedChar
                    // reaches 192.
                    while (processedChar < dataBytes.length) {

                        int nextLimitIndex = startIndex + chunkSize;
                        int limit;
                        if (nextLimitIndex < dataBytes.length) {
                            limit = nextLimitIndex;
                        } else {
                            limit = dataBytes.length;
                        }
                        byte[] chunk = null;
                        try {
                            chunk = Arrays.copyOfRange(dataBytes, startIndex, limit);
                        } catch (IllegalArgumentException e) {
                            obj.listener.fail(obj.context.getString(R.string.PrintErrorUSBWrite));
                            obj.logger.reportError(obj.context.getString(R.string.zClassNameUSBWritter), obj.context.getString(R.string.GeneralD), e.getMessage());
                            return;
                        }
                        try {
                            // Each transfer waits up to 100000 ms. A negative result means
                            // failure, so the interface is released and the connection closed
                            // before reporting.
                            if (usbcon.bulkTransfer(usbep, chunk, chunk.length, 100000) < 0) { //do the actual sending of data to the device
                                usbcon.releaseInterface(usbif);
                                usbcon.close();
                                obj.listener.fail(obj.context.getString(R.string.PrintErrorUSBWrite));
                                return;
                            }
                        } catch (NullPointerException e) {
                            obj.listener.fail(obj.context.getString(R.string.PrintErrorUSBWrite));
                            obj.logger.reportError(obj.context.getString(R.string.zClassNameUSBWritter), obj.context.getString(R.string.GeneralF), e.getMessage());
                            return;
                        }

                        if (sleepBetweenChunks) {
                            try {
                                // An interrupted sleep is logged, and sending continues with the
                                // next chunk.
                                Thread.sleep(obj.delayMs);
                            } catch (InterruptedException ex) {
                                obj.logger.reportError(obj.context.getString(R.string.zClassNameUSBWritter), obj.context.getString(R.string.GeneralE), ex.getMessage());
                            }
                        }
                        processedChar += chunkSize;
                        startIndex = nextLimitIndex;
                    }
                    // After the last chunk the interface is released and the connection closed
                    // before the listener's finish() is called.
                    usbcon.releaseInterface(usbif);
                    usbcon.close();
                    obj.listener.finish();

                    return; // stop sending to next endpoints when one succeeds
                }

            }
        }
    }

}

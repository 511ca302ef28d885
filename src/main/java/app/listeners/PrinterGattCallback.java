/*
 * Reacts to Bluetooth LE GATT events for the held BluetoothLeService. A connect marks the service
 * connected and, on SDKs above LOLLIPOP, starts service discovery and bonding. Discovery then
 * enables indications on a command characteristic. Each changed characteristic value is decoded as
 * text, parsed as a printer status for a fixed brand and model, and stored in statusText. A
 * disconnect asks the service to reconnect to its stored address, and MTU results update mtuSize.
 */
package app.listeners;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import java.util.UUID;

import app.print.PrinterConnection;
import app.pelsavo.PrinterSettings;

public class PrinterGattCallback extends BluetoothGattCallback{

    public final BluetoothLeService device;

    public PrinterGattCallback(BluetoothLeService device) {
        this.device = device;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The raw bytes become a String in the platform default charset. A new PrinterConnection,
        // with an empty third argument, is built for every notification.
        byte[] adv = characteristic.getValue();
        String message = new String(adv);

        PrinterSettings settings = new PrinterSettings();
        settings.brand = "Zebra";
        settings.model = "Zebra QLn320";

        PrinterConnection connection = new PrinterConnection(device.getApplicationContext(), settings, "");
        connection.parseStatus(message);

        device.statusText = connection.statusMessage;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, final int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Discovery and bonding run only above LOLLIPOP (API 21), but connected is set on any
            // SDK.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                device.bluetoothGatt.discoverServices();
            }
            device.connected = true;
            if (device.remoteDevice != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                device.remoteDevice.createBond();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // try to reconnect to the same printer
            device.connect(device.bluetoothAddress);
            // Connected is cleared after the reconnect request and stays false until the next
            // STATE_CONNECTED callback.
            device.connected = false;
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // On success the negotiated size is kept and mtuNegotiable is cleared; a failed request
        // leaves both fields unchanged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            device.mtuSize = mtu;
            device.mtuNegotiable = false;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            UUID cmdSvcUuid = UUID.fromString("38eb4a80-c570-11e3-9507-0002a5d5c51b");
            UUID notifications = UUID.fromString("38eb4a81-c570-11e3-9507-0002a5d5c51b");
            // 0x2902 is the standard Client Characteristic Configuration descriptor, whose value
            // switches indications on.
            UUID descriptor = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

            BluetoothGattService cmdSvc = null;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cmdSvc = device.bluetoothGatt.getService(cmdSvcUuid);
            }
            // When the command service is absent, including on LOLLIPOP or below where the lookup
            // is skipped, nothing is enabled.
            if (cmdSvc == null) {
                return;
            }
            BluetoothGattCharacteristic cmdChr = cmdSvc.getCharacteristic(notifications);
            device.setIndicationEnabled(cmdChr, true);

            // The descriptor value is set locally to the indication flag, and then
            // setIndicationEnabled is called again for the characteristic.
            BluetoothGattDescriptor indicate = cmdChr.getDescriptor(descriptor);
            indicate.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            device.setIndicationEnabled(cmdChr, true);
        }
    }
}

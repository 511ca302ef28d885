package app.logging;

import android.os.Build;

import java.util.UUID;

/**
 * Gives an identifier of this device that needs no permission: a UUID made from the build
 * properties of the device, so it stays the same across installs on one device model and board.
 */
public class DeviceIdProvider {

    public int mode;

    public DeviceIdProvider(int mode) {
        this.mode = mode;
    }

    public String getDeviceId() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String serial = Build.FINGERPRINT;
        return new UUID(hardware.hashCode(), String.valueOf(serial).hashCode()).toString();
    }
}

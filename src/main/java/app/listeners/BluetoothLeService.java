/*
 * Bound Android service that holds one Bluetooth Low Energy GATT connection and writes byte data
 * to it. A client binds, gets the instance through LocalBinder and calls initialize to obtain the
 * adapter. It then calls connect with a device address and later writeChunked with service and
 * characteristic UUID strings. writeChunked waits for the service, the characteristic and an MTU
 * result, then splits the data into MTU-sized writes. The callback built in initialize receives
 * this service, so connected, mtuNegotiable and mtuSize are state shared with it; unbinding closes
 * the GATT connection.
 */
package app.listeners;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import talvorix.posters.R;

import java.util.Arrays;
import java.util.UUID;

public class BluetoothLeService
  extends Service
{
  /**
   * The lock is static, so chunked writes from any thread or instance run strictly one after
   * another.
   */
  public static final Object bleLock = new Object();
  public BluetoothManager bluetoothManager;
  public BluetoothAdapter bluetoothAdapter;
  public String deviceAddress;
  public BluetoothGatt bluetoothGatt;
  public String bluetoothAddress;
  public String statusText = "";
  public boolean connected = false;
  /**
   * writeChunked requests an MTU only while this is true and waits for it to turn false; mtuSize
   * then gives the chunk size.
   */
  public boolean mtuNegotiable = true;
  public BluetoothDevice remoteDevice = null;
  public BluetoothGattCallback gattCallback = null;
  /**
   * Starts at 515, the same size writeChunked requests; each write carries this minus 3 bytes.
   */
  public int mtuSize = 515;
  public final IBinder binder = new LocalBinder();
  
  public BluetoothLeService() {}
  
  /**
   * Lets a client in the same process reach the service object directly after binding.
   */
  public class LocalBinder
    extends Binder
  {
    public LocalBinder() {}

    public BluetoothLeService getService() {
      return BluetoothLeService.this;
    }
  }
  
  public boolean initialize()
  {
    // Every platform call is guarded by SDK_INT greater than LOLLIPOP; at lower levels nothing is
    // created, and initialize returns false unless a manager and adapter were already set.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      gattCallback = new PrinterGattCallback(this);
    }
    if (bluetoothManager == null)
    {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        bluetoothManager = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE));
      }
      if (bluetoothManager == null) {
        return false;
      }
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      bluetoothAdapter = bluetoothManager.getAdapter();
    }
    return bluetoothAdapter != null;
  }
  
  public void close()
  {
    if (bluetoothGatt == null) {
      return;
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      bluetoothGatt.close();
    }
    bluetoothGatt = null;
  }
  
  /**
   * Returns true once a connection attempt has started, not when it completes; it returns false
   * for a null address, a missing adapter or an unknown device, and bluetoothAddress records the
   * requested address in every case.
   */
  public boolean connect(String paramString)
  {
    bluetoothAddress = paramString;
    if ((bluetoothAdapter != null) && (paramString != null))
    {
      // Reuse the existing connection when asked for the same device again
      if ((deviceAddress != null) && (paramString.equals(deviceAddress)) && (bluetoothGatt != null) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP))
      {
        if (bluetoothGatt.connect())
        {
          connected = false;
          return true;
        }
        return false;
      }
      // For a new address a fresh connectGatt with autoConnect false replaces bluetoothGatt, and
      // deviceAddress is stored so a later call with the same address takes the reuse branch
      // above.
      BluetoothDevice localDevice = bluetoothAdapter.getRemoteDevice(paramString);
      if (localDevice == null) {
        return false;
      }
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        bluetoothGatt = localDevice.connectGatt(this, false, gattCallback);
      }
      remoteDevice = localDevice;
      deviceAddress = paramString;
      return true;
    }
    return false;
  }
  
  public void disconnect()
  {
    if ((bluetoothAdapter != null) && (bluetoothGatt != null))
    {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        bluetoothGatt.disconnect();
      }
      connected = false;
    }
  }
  
  /**
   * Turns indications on or off both locally and on the remote device; writeDescriptor is
   * asynchronous, so its outcome arrives at the GATT callback and not here.
   */
  public void setIndicationEnabled(BluetoothGattCharacteristic paramBluetoothGattCharacteristic, boolean paramBoolean)
  {
    if ((bluetoothAdapter != null) && (bluetoothGatt != null))
    {
      bluetoothGatt.setCharacteristicNotification(paramBluetoothGattCharacteristic, paramBoolean);
      // Writes the enable-indication or disable value to the standard client characteristic
      // configuration descriptor.
      BluetoothGattDescriptor localDescriptor = paramBluetoothGattCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"));
      localDescriptor.setValue(paramBoolean ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
      bluetoothGatt.writeDescriptor(localDescriptor);
    }
  }
  
  /**
   * paramString1 is the service UUID and paramString2 the characteristic UUID, both parsed with
   * UUID.fromString. Example: with mtuSize 515 each write carries 512 bytes, so 1200 bytes go out
   * as three writes of 512, 512 and 176 bytes.
   */
  public void writeChunked(byte[] paramArrayOfByte, String paramString1, String paramString2)
  {
    synchronized (bleLock)
    {
      BluetoothGattCharacteristic localCharacteristic = null;
      BluetoothGattService localBluetoothGattService = null;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        // bluetoothGatt must already be set by connect before this call, since it is used without
        // a null check.
        localBluetoothGattService = bluetoothGatt.getService(UUID.fromString(paramString1));
      }
      int i = 100;
      // Poll for up to ten seconds until the service is available
      for (int j = 100; (localBluetoothGattService == null) && (j > 0); j--)
      {
        SystemClock.sleep(100L);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
          localBluetoothGattService = bluetoothGatt.getService(UUID.fromString(paramString1));
        }
      }
      // If the service is still missing after about ten seconds, a toast is shown and nothing is
      // written.
      if (localBluetoothGattService == null)
      {
        Toast.makeText(getApplicationContext(), getString(R.string.Warning_BluetoothDeviceService), Toast.LENGTH_SHORT).show();
        return;
      }
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        localCharacteristic = localBluetoothGattService.getCharacteristic(UUID.fromString(paramString2));
      }
      for (int j = 100; (localCharacteristic == null) && (j > 0); j--)
      {
        SystemClock.sleep(100L);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
          localCharacteristic = localBluetoothGattService.getCharacteristic(UUID.fromString(paramString2));
        }
      }
      if (localCharacteristic == null)
      {
        Toast.makeText(getApplicationContext(), getString(R.string.Warning_BluetoothDeviceChar), Toast.LENGTH_SHORT).show();
        return;
      }
      if (mtuNegotiable)
      {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
          bluetoothGatt.requestMtu(515);
        }
        // Wait until the callback reports the negotiated MTU, at most ten seconds
        for (int j = i; (mtuNegotiable) && (j > 0); j--) {
          SystemClock.sleep(100L);
        }
      }
      // Three bytes of each packet are taken by the ATT header
      int k = mtuSize - 3;
      // Rounds up, so a partial last chunk still counts; only an empty array gives 0.
      int j = (int)Math.ceil((double)paramArrayOfByte.length / k);
      // For an empty array one write of the empty value is sent.
      if (j == 0)
      {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
          localCharacteristic.setValue(paramArrayOfByte);
          bluetoothGatt.writeCharacteristic(localCharacteristic);
        }
      }
      else
      {
        for (i = 0; i < j; i++) {
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
          {
            int n = k * i;
            // Chunk i covers bytes k*i up to k*(i+1), clipped to the array length for the last
            // chunk.
            localCharacteristic.setValue(Arrays.copyOfRange(paramArrayOfByte, n, Math.min(k + n, paramArrayOfByte.length)));
            // Retry while a previous write is still pending, at most ten seconds
            boolean sent = bluetoothGatt.writeCharacteristic(localCharacteristic);
            for (int m = 100; (!sent) && (m > 0); m--)
            {
              SystemClock.sleep(100L);
              sent = bluetoothGatt.writeCharacteristic(localCharacteristic);
            }
            // If every retry fails, that chunk is skipped and the loop goes on with the next one
            // after a 1 ms pause.
            SystemClock.sleep(1L);
          }
        }
      }
    }
  }
  
  public IBinder onBind(Intent paramIntent)
  {
    return binder;
  }
  
  /**
   * Unbinding closes the GATT connection, so a client that binds again must call connect again.
   */
  public boolean onUnbind(Intent paramIntent)
  {
    close();
    return super.onUnbind(paramIntent);
  }
}

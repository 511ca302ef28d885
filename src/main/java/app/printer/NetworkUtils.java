/*
 * Helper that finds this device's first non-loopback IP address, used for failure messages and
 * subnet discovery. It also implements three interfaces, two of whose methods ignore their
 * arguments.
 */
package app.printer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;

import z4.pb;
import z4.pg0;
import z4.qh0;

public class NetworkUtils implements pb, pg0, qh0 {

    /**
     * The int argument is ignored.
     */
    public NetworkUtils(int dummy){}

    @Override
    public void a(Throwable t, String app_name, float app_version) { }

    @Override
    public void c(Throwable exception, String stackTrace) { }

    @Override
    public byte[] d(byte[] bytes, int offset, int length) {
        // Copies length bytes starting at offset: for offset 2 and length 3, it copies indices 2,
        // 3 and 4.
        return Arrays.copyOfRange(bytes,offset,length+offset);
    }

    @Override
    public Object b(String str, Provider provider) throws NoSuchAlgorithmException {
        // Uses the given provider when there is one, and otherwise the default provider lookup.
        return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
    }

    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback address of the
     * requested family. It returns "" when there is none or when any exception is thrown.
     */
    public String getLocalIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = (sAddr.indexOf(':') < 0);

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // exceptions are ignored
        return "";
    }
}

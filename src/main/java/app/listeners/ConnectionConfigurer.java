/*
 * Sets a request header to the decimal text of calculatedSize and turns caching on or off from the
 * flag; it must run before the connection is opened.
 */
package app.listeners;

import java.net.HttpURLConnection;

public final class ConnectionConfigurer {
    public static void configureConnection(int calculatedSize, HttpURLConnection connection,
                                           String header, boolean informaUpload) {
        connection.setRequestProperty(header, Integer.toString(calculatedSize));
        connection.setUseCaches(informaUpload);
    }
}

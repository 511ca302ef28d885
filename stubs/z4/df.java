// Stand-in for an obfuscated Google Mobile Ads internal (z4.df): writes itself as JSON.
package z4;

import android.util.JsonWriter;

import java.io.IOException;

public interface df {
    void a(JsonWriter writer) throws IOException;
}

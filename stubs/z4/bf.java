// Stand-in for an obfuscated Google Mobile Ads internal (z4.bf): the JSON form of request headers.
// b (the field) is the lock the writer holds; b(writer, headers) writes the headers as an array of
// {"name", "value"} objects.
package z4;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class bf {
    public static final Object b = new Object();

    public static void b(JsonWriter writer, Map headers) throws IOException {
        if (headers == null) {
            return;
        }
        writer.name("headers").beginArray();
        for (Object item : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object value = entry.getValue();
            if (value instanceof List) {
                for (Object one : (List) value) {
                    writer.beginObject().name("name").value(String.valueOf(entry.getKey())).name("value").value(String.valueOf(one)).endObject();
                }
            } else {
                writer.beginObject().name("name").value(String.valueOf(entry.getKey())).name("value").value(String.valueOf(value)).endObject();
            }
        }
        writer.endArray();
    }
}

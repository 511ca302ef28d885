package app.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Turns the lines read from a label file into the records that LabelTemplateActivity.parseRecord
 * takes: a byte order mark before the first record and line-end characters are dropped, and blank
 * lines are left out. A null list gives null.
 */
public class LabelFileParser {

    public ArrayList<String> parse(Context context, ArrayList<String> entries, String labelSource) {
        if (entries == null) return null;
        ArrayList<String> records = new ArrayList<>();
        for (String entry : entries) {
            if (entry == null) continue;
            String record = entry.replace("\r", "").replace("\n", "");
            if (records.isEmpty() && record.startsWith("\uFEFF")) record = record.substring(1);
            if (!record.isEmpty()) records.add(record);
        }
        return records;
    }
}

package app.pelsavo;

import java.io.Serializable;

public class CutterConfig implements Serializable {
    public CutterConfig(String a, String b, String c, String d, String e, String f, String g) {
    }
}

package app.pelsavo;

import java.io.Serializable;

public class PrinterSettings implements Serializable {
    public PrinterSettings() {
    }

    public PrinterSettings(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k, String l, String m, String n) {
    }
}

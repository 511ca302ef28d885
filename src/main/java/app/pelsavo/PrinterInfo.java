package app.pelsavo;

import java.io.Serializable;

public class PrinterInfo implements Serializable {
    public PrinterInfo(String a, String b, String c) {
    }
}

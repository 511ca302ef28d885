package app.pelsavo;

import java.io.Serializable;

public class DispenserData implements Serializable {
    public DispenserData(String a, String b, String c, String d) {
    }
}

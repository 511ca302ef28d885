package app.pelsavo;

import java.io.Serializable;

/**
 * One applicator as it is kept in applicatorsList.db: Name, Active and Mode.
 */
public class PrinterInfo implements Serializable {

    public String name;
    public String status;
    public String mode;

    public PrinterInfo(String name, String status, String mode) {
        this.name = name;
        this.status = status;
        this.mode = mode;
    }
}

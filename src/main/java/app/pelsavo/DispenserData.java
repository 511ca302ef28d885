package app.pelsavo;

import java.io.Serializable;

/**
 * One dispenser as it is kept in dispensersList.db: Name, Active, Mode and Offset.
 */
public class DispenserData implements Serializable {

    public String name;
    public String status;
    public String mode;
    public String offset;

    public DispenserData(String name, String status, String mode, String offset) {
        this.name = name;
        this.status = status;
        this.mode = mode;
        this.offset = offset;
    }
}

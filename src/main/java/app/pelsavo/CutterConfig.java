package app.pelsavo;

import java.io.Serializable;

/**
 * One cutter as it is kept in cuttersList.db: Active, Name, Mode, Interval, Offset, Doublecut and
 * DoublecutOffset.
 */
public class CutterConfig implements Serializable {

    public String status;
    public String name;
    public String mode;
    public String interval;
    public String offset;
    public String doubleCut;
    public String doubleCutOffset;

    public CutterConfig(String status, String name, String mode, String interval, String offset, String doubleCut,
                        String doubleCutOffset) {
        this.status = status;
        this.name = name;
        this.mode = mode;
        this.interval = interval;
        this.offset = offset;
        this.doubleCut = doubleCut;
        this.doubleCutOffset = doubleCutOffset;
    }
}

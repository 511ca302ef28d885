package app.barcodes;

import java.io.Serializable;

public class DateSource implements Serializable {
}

package app.barcodes;

import java.io.Serializable;

public class DatabaseSource implements Serializable {
}

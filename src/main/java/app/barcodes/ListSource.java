package app.barcodes;

import java.io.Serializable;

public class ListSource implements Serializable {
}

package app.barcodes;

import java.io.Serializable;

public class CounterSource implements Serializable {
}

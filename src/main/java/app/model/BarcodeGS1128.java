package app.model;

import java.io.Serializable;

public class BarcodeGS1128 implements Serializable {
}

package model;

import java.io.Serializable;

public class BarcodeElement implements Serializable {
}

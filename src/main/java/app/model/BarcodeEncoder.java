package app.model;

import java.io.Serializable;

public class BarcodeEncoder implements Serializable {
}

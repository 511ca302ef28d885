package app.model;

import java.io.Serializable;

public class PdfItem implements Serializable {
}

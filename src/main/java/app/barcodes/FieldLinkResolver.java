package app.barcodes;

import java.io.Serializable;

public class FieldLinkResolver implements Serializable {
}

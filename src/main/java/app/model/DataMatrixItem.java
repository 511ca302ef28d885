package app.model;

import java.io.Serializable;

public class DataMatrixItem implements Serializable {
}

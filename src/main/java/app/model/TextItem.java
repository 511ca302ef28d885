package app.model;

import java.io.Serializable;

public class TextItem implements Serializable {
}

package app.model;

import java.io.Serializable;

public class Document2 implements Serializable {
}

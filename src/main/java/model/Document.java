package model;

import java.io.Serializable;

public class Document implements Serializable {
}

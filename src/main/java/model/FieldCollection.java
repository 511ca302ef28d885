package model;

import java.io.Serializable;

public class FieldCollection implements Serializable {
}

package model;

import java.io.Serializable;

public class EllipseElement implements Serializable {
}

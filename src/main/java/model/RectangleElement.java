package model;

import java.io.Serializable;

public class RectangleElement implements Serializable {
}

package model;

import java.io.Serializable;

public class Pdf417Element implements Serializable {
}

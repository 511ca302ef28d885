package model;

import java.io.Serializable;

public class Layout4 implements Serializable {
}

package model;

import java.io.Serializable;

public class DataMatrixElement implements Serializable {
}

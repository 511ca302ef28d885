package model;

import java.io.Serializable;

public class CodabarElement implements Serializable {
}

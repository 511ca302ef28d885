package model;

import java.io.Serializable;

public class Gs1128Element implements Serializable {
}

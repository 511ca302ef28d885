package model;

import java.io.Serializable;

public class QrElement implements Serializable {
}

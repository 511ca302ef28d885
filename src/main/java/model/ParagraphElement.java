package model;

import java.io.Serializable;

public class ParagraphElement implements Serializable {
}

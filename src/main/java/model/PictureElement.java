package model;

import java.io.Serializable;

public class PictureElement implements Serializable {
}

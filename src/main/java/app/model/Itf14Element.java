package app.model;

import java.io.Serializable;

public class Itf14Element implements Serializable {
}

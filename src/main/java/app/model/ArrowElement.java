package app.model;

import java.io.Serializable;

public class ArrowElement implements Serializable {
}

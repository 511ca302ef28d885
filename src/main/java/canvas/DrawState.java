package canvas;

import java.io.Serializable;

public class DrawState implements Serializable {
}

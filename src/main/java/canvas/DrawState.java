package canvas;

/**
 * The drawing state of the design screen, a plain number the screen starts at 0.
 */
public class DrawState {
    public int state;

    public DrawState(int state) {
        this.state = state;
    }
}

package app.state;

/**
 * A state identified by the number its subclass passes in.
 */
public class BaseState {

    public final int state;

    public BaseState(int state) {
        this.state = state;
    }
}

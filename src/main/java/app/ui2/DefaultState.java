/*
 * State type that passes 1 to BaseState's constructor and adds nothing else.
 */
package app.ui2;

import app.state.BaseState;

public class DefaultState extends BaseState {

    public DefaultState() {
        super(1);
    }
}

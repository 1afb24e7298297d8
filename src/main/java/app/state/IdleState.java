/*
 * A BaseState that starts at IdleKey.IDLE, keeps a timeout field, and adds itself to its own
 * listener set while being constructed.
 */
package app.state;

import app.statekeys.IdleKey;
import app.statekeys.Listener;

public class IdleState extends BaseState implements Listener {
    private long timeoutMillis;

    public IdleState() {
        super(IdleKey.IDLE);
        this.timeoutMillis = 60_000L; // default: 1 minute
        addListener(this);
    }
}

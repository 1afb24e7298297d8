package app.statekeys;

/** States of app.state.IdleState. */
public enum IdleKey {
    IDLE
}

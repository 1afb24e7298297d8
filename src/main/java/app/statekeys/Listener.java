package app.statekeys;

/** Listener of a state kept in app.state. */
public interface Listener {
}

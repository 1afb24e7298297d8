package app.events;

/** Listener of Navigator events. */
public interface Navigator {
}

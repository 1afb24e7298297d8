package app.events;

/** Listener of Saver events. */
public interface Saver {
}

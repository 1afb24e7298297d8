package app.events;

/** Listener of Loader events. */
public interface Loader {
}

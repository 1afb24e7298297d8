package app.events;

/** Listener of Formatter events. */
public interface Formatter {
}

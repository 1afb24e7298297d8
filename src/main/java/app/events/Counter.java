package app.events;

/** Listener of Counter events. */
public interface Counter {
}

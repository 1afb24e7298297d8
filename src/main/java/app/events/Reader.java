package app.events;

/** Listener of Reader events. */
public interface Reader {
}

package app.events;

/** Listener of Presenter events. */
public interface Presenter {
}

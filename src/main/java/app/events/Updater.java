package app.events;

/** Listener of Updater events. */
public interface Updater {
}

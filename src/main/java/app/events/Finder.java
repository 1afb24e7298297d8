package app.events;

public interface Finder {
    /** Listener of Finder events. */
    interface Listener {
    }
}

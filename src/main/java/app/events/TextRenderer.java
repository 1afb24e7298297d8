package app.events;

public interface TextRenderer {
    /** Listener of TextRenderer events. */
    interface Listener {
    }
}

package app.events;

/** Listener of Renderer events. */
public interface Renderer {
}

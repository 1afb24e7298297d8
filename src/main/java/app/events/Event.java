package app.events;

/** An event delivered by {@link EventBus} to its {@link EventListener}s. */
public interface Event {
}

package app.events;

public interface EventListener {
    void onEvent(Event event);
}

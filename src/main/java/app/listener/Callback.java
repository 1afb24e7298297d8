/*
 * Listener contract with a single onEvent call; Event is an empty marker type.
 */
package app.listener;

public interface Callback {

    interface Event {
    }

    void onEvent(Event event);
}
